/*
 * Immutable pair of an event id and its payload, posted on the bus.
 */
package com.alibaba.android.mvvm.event;

public class SimpleEvent {
    private int eventId;
    private Object data;

    public SimpleEvent(int eventId, Object data) {
        this.eventId = eventId;
        this.data = data;
    }

    public int getEventId() {
        return eventId;
    }

    public Object getData() {
        return data;
    }
}
