package com.alibaba.android.mvvm.event;

/**
 * when an event dispatching, it will first try to find out whether or not to interpret itself.
 * this is onInterceptEvent
 */
public interface IEventInterceptor {
    /**
     * Returns true when the event is consumed, which stops further dispatch.
     */
    boolean onInterceptEvent(int eventId, Object eventData);
}
