/*
 * Routes local events through a tree of services and hands remote events to a bus-backed helper.
 * Each instance acts for an owner and, when given a parent, registers that owner as one of the
 * parent's children. It keeps weak references to child services and interceptors in lists created
 * on first use. dispatchLocalEvent offers an event first down through this node's subtree and then
 * up through siblings and ancestors, stopping at the first handler that returns true. Remote
 * registration and posting go to a RemoteEventServiceImpl created lazily for the owner, and
 * destroy detaches the owner from the tree and drops every remote registration.
 */
package com.alibaba.android.mvvm.event;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventServiceImpl implements IEventService {
    /**
     * Receives onInterceptEvent last at this node, and is the object registered in the parent's
     * child list, so upward dispatch compares siblings against it.
     */
    protected IEventService owner;
    protected ILocalEventService parent;
    /**
     * Weak references, so a child does not stay alive just because it is listed here; entries
     * whose referent has been collected are skipped during dispatch.
     */
    protected List<WeakReference> childServices;
    protected List<WeakReference> childInterceptors;

    protected IRemoteEventService remoteService;

    public EventServiceImpl(IEventService owner) {
        this.owner = owner;
    }

    public EventServiceImpl(IEventService owner, ILocalEventService parent) {
        this.owner = owner;
        if (parent != null) {
            this.parent = parent;
            // The owner, not this helper, is added to the parent, so the parent's child list holds
            // the objects callers actually use.
            this.parent.addChildService(this.owner);
        }
    }

    @Override
    public void addChildService(ILocalEventService service) {
        if (childServices == null) {
            childServices = new CopyOnWriteArrayList<>();
        }
        // No duplicate check: adding the same service twice gives two entries, and it is then
        // visited twice during dispatch.
        childServices.add(new WeakReference(service));
    }

    @Override
    public List<WeakReference> getChildServices() {
        return childServices;
    }

    @Override
    public void removeChildService(ILocalEventService service) {
        if (childServices != null) {
            for (WeakReference ref : childServices) {
                if (ref != null && ref.get() == service) {
                    // CopyOnWriteArrayList iterators work on a snapshot, so removing inside the
                    // loop is allowed; the break means only the first matching entry is removed.
                    childServices.remove(ref);
                    break;
                }
            }
        }
    }

    @Override
    public boolean dispatchLocalEvent(int eventId, Object eventData) {
        // Downward runs first; upward runs only if nothing in this node's subtree, its
        // interceptors or its owner consumed the event.
        return dispatchRecurseDownward(eventId, eventData) || dispatchRecurseUpward(eventId, eventData);
    }

    @Override
    public boolean dispatchRecurseDownward(int eventId, Object eventData) {
        if (childServices != null) {
            for (WeakReference ref : childServices) {
                if (ref != null && ref.get() != null) {
                    ILocalEventService service = (ILocalEventService) ref.get();
                    // Children are tried in insertion order, each exploring its own subtree fully
                    // before the next child; this node's interceptors and owner are asked only
                    // after every child declines.
                    if (service.dispatchRecurseDownward(eventId, eventData)) {
                        return true;
                    }
                }
            }
            return onInterceptEvent(eventId, eventData);
        } else {
            //always present to owner for interception
            return onInterceptEvent(eventId, eventData);
        }
    }

    @Override
    public boolean dispatchRecurseUpward(int eventId, Object eventData) {
        if (parent != null) {
            for (WeakReference ref : parent.getChildServices()) {
                // Skipping the owner avoids visiting again the subtree that
                // dispatchRecurseDownward has just covered. Example: parent A with children B and
                // C, dispatched from B: C's subtree is offered the event, then A's interceptors, A
                // itself, then A's own parent.
                if (ref != null && ref.get() != null && ref.get() != owner) {
                    ILocalEventService service = (ILocalEventService) ref.get();
                    if (service.dispatchRecurseDownward(eventId, eventData)) {
                        return true;
                    }
                }
            }
            List<WeakReference> interceptors = parent.getChildInterceptors();
            if (interceptors != null) {
                for (WeakReference ref : interceptors) {
                    if (ref != null && ref.get() != null) {
                        IEventInterceptor interceptor = (IEventInterceptor) ref.get();
                        if (interceptor.onInterceptEvent(eventId, eventData)) {
                            return true;
                        }
                    }
                }
                // After siblings and the parent's interceptors decline, the parent itself is
                // asked, and only then does the walk continue from the parent toward the root.
                return parent.onInterceptEvent(eventId, eventData) || parent.dispatchRecurseUpward(eventId, eventData);
            } else {
                return parent.onInterceptEvent(eventId, eventData) || parent.dispatchRecurseUpward(eventId, eventData);
            }
        } else {
            return false;
        }
    }

    @Override
    public void addChildInterceptor(IEventInterceptor... interceptors) {
        if (childInterceptors == null) {
            childInterceptors = new CopyOnWriteArrayList<>();
        }
        for (IEventInterceptor interceptor : interceptors) {
            childInterceptors.add(new WeakReference(interceptor));
        }
    }

    @Override
    public void removeChildInterceptor(IEventInterceptor... interceptors) {
        if (childInterceptors != null) {
            if (interceptors == null) {
                // An explicit null array clears every interceptor; an empty array removes nothing.
                childInterceptors.clear();
            } else {
                for (IEventInterceptor interceptor : interceptors) {
                    for (WeakReference ref : childInterceptors) {
                        if (ref != null && ref.get() == interceptor) {
                            childInterceptors.remove(ref);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public List<WeakReference> getChildInterceptors() {
        return childInterceptors;
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object eventData) {
        // Interceptors go in insertion order before the owner, so any interceptor returning true
        // keeps the event from the owner.
        if (childInterceptors != null) {
            for (WeakReference ref : childInterceptors) {
                if (ref != null && ref.get() != null) {
                    IEventInterceptor interceptor = (IEventInterceptor) ref.get();
                    if (interceptor.onInterceptEvent(eventId, eventData)) {
                        return true;
                    }
                }
            }
            return owner.onInterceptEvent(eventId, eventData);
        } else {
            return owner.onInterceptEvent(eventId, eventData);
        }
    }

    @Override
    public void registerRemoteEvent(int... eventIds) {
        if (remoteService == null) {
            // The remote helper delivers bus events back to the owner's onInterceptEvent, which
            // joins remote events to the same handling as local ones.
            remoteService = new RemoteEventServiceImpl(owner);
        }
        remoteService.registerRemoteEvent(eventIds);
    }

    @Override
    public void unregisterRemoteEvent(int... eventIds) {
        if (remoteService != null) {
            remoteService.unregisterRemoteEvent(eventIds);
        }
    }

    @Override
    public void dispatchRemoteEvent(int eventId, Object eventData) {
        if (remoteService == null) {
            // Posting creates the helper too, although posting does not need any event ids to be
            // registered.
            remoteService = new RemoteEventServiceImpl(owner);
        }
        remoteService.dispatchRemoteEvent(eventId, eventData);
    }

    @Override
    public void destroy() {
        if (childServices != null) {
            // Only the child service list is cleared here; childInterceptors are left as they are.
            childServices.clear();
        }
        if (parent != null) {
            parent.removeChildService(owner);
        }
        //unregister all remote events
        if (remoteService != null) {
            // A null array tells the remote helper to drop all ids and unsubscribe from the bus.
            remoteService.unregisterRemoteEvent(null);
        }
    }
}
