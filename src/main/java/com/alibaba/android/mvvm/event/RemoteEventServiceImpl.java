/*
 * Links an IEventService to the greenrobot EventBus. dispatchRemoteEvent posts a SimpleEvent to
 * the default bus, which reaches every subscriber, including this instance when the id is
 * registered. The instance subscribes itself to the bus only while at least one event id is
 * registered, and unsubscribes when the set becomes empty or is cleared. Received events with a
 * registered id go to the service's onInterceptEvent, and a consumed event stops further delivery.
 */
package com.alibaba.android.mvvm.event;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

public class RemoteEventServiceImpl implements IRemoteEventService {
    IEventService service;
    private Set<Integer> registeredEvents;

    public RemoteEventServiceImpl(IEventService service) {
        this.service = service;
    }

    @Override
    public void registerRemoteEvent(int... eventIds) {
        // A null or empty array is a no-op and does not subscribe to the bus.
        if (eventIds == null || eventIds.length == 0) {
            return;
        }

        if (registeredEvents == null) {
            registeredEvents = new HashSet<>();
            // Subscribes only once, when the set is first created; later calls just add ids to it.
            EventBus.getDefault().register(this);
        }
        for (int eventId : eventIds) {
            registeredEvents.add(eventId);
        }
    }

    @Override
    public void unregisterRemoteEvent(int... eventIds) {
        // A null array means unregister everything; registeredEvents becomes null, so the block
        // below is skipped.
        if (eventIds == null && registeredEvents != null) {
            registeredEvents.clear();
            registeredEvents = null;
            EventBus.getDefault().unregister(this);
        }

        if (registeredEvents != null) {
            for (int eventId : eventIds) {
                registeredEvents.remove(eventId);
            }
            // Removing the last id unsubscribes, so a later registerRemoteEvent subscribes again.
            // Example: registered {5, 7}, unregister 5 then 7 leaves the set empty and leaves the
            // bus.
            if (registeredEvents.size() == 0) {
                registeredEvents = null;
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    public void dispatchRemoteEvent(int eventId, Object eventData) {
        EventBus.getDefault().post(new SimpleEvent(eventId, eventData));
    }

    /**
     * Called by EventBus by the onEvent naming convention on the posting thread; ids not in the
     * set are ignored, so one bus post only reaches services that registered that id.
     */
    public void onEvent(SimpleEvent event) {
        if (registeredEvents != null && registeredEvents.contains(event.getEventId())) {
            if (service.onInterceptEvent(event.getEventId(), event.getData())) {
                // A consumed event is not delivered to the remaining subscribers.
                EventBus.getDefault().cancelEventDelivery(event);
            }
        }
    }
}
