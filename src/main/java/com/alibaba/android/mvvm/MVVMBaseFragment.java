/*
 * A framework Fragment base that forwards each IEventService call to an EventServiceImpl made in
 * onCreate. When the host activity also implements ILocalEventService, that activity is passed to
 * the proxy as a second argument, which links this fragment to it. Otherwise only the fragment is
 * passed. onInterceptEvent is the one method answered here, and onDestroy releases the proxy
 * through destroy().
 */
package com.alibaba.android.mvvm;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.alibaba.android.mvvm.event.EventServiceImpl;
import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.android.mvvm.event.ILocalEventService;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The fragment which implements {@link IEventService} interface as default.
 * It's serve for {@link MVVMBaseViewModel}.
 */

public class MVVMBaseFragment extends Fragment implements IEventService {

    /**
     * Set only in onCreate. Forwarding calls made before that point dereference null and throw.
     */
    private IEventService eventServiceProxy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read during onCreate. If there is no attached activity, getActivity() returns null, the
        // instanceof test fails, and the one-argument branch is taken.
        Activity activity = getActivity();
        // Any activity that implements ILocalEventService passes this test, including one built on
        // an unrelated base class.
        if (activity instanceof ILocalEventService) {
            eventServiceProxy = new EventServiceImpl(this, (ILocalEventService) activity);
        } else {
            // Used for hosts that do not implement ILocalEventService and for a null host. The
            // proxy then gets only this fragment.
            eventServiceProxy = new EventServiceImpl(this);
        }
    }

    @Override
    public void registerRemoteEvent(int... eventIDs) {
        eventServiceProxy.registerRemoteEvent(eventIDs);
    }

    @Override
    public void unregisterRemoteEvent(int... eventIDs) {
        eventServiceProxy.unregisterRemoteEvent(eventIDs);
    }

    @Override
    public void addChildService(ILocalEventService localEventService) {
        eventServiceProxy.addChildService(localEventService);
    }

    @Override
    public List<WeakReference> getChildServices() {
        return eventServiceProxy.getChildServices();
    }

    @Override
    public void removeChildService(ILocalEventService localEventService) {
        eventServiceProxy.removeChildService(localEventService);
    }

    @Override
    public boolean dispatchLocalEvent(int eventID, Object object) {
        return eventServiceProxy.dispatchLocalEvent(eventID, object);
    }

    @Override
    public void dispatchRemoteEvent(int eventID, Object object) {
        eventServiceProxy.dispatchRemoteEvent(eventID, object);
    }

    @Override
    public void destroy() {
        eventServiceProxy.destroy();
    }

    @Override
    public void addChildInterceptor(IEventInterceptor... interceptors) {
        eventServiceProxy.addChildInterceptor(interceptors);
    }

    @Override
    public void removeChildInterceptor(IEventInterceptor... interceptors) {
        eventServiceProxy.removeChildInterceptor(interceptors);
    }

    @Override
    public List<WeakReference> getChildInterceptors() {
        return eventServiceProxy.getChildInterceptors();
    }

    @Override
    public boolean dispatchRecurseDownward(int eventID, Object object) {
        return eventServiceProxy.dispatchRecurseDownward(eventID, object);
    }

    @Override
    public boolean dispatchRecurseUpward(int eventID, Object object) {
        return eventServiceProxy.dispatchRecurseUpward(eventID, object);
    }

    @Override
    public boolean onInterceptEvent(int eventID, Object object) {
        // Returns false for all events without involving the proxy. Override it in a subclass to
        // answer differently.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Forwards to destroy() after super.onDestroy, releasing the proxy that was created in
        // onCreate.
        destroy();
    }
}
