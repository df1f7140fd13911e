/*
 * Registers event ids for bus delivery, removes them, and posts events.
 */
package com.alibaba.android.mvvm.event;

public interface IRemoteEventService {
    void registerRemoteEvent(int... eventIds);

    void unregisterRemoteEvent(int... eventIds);

    void dispatchRemoteEvent(int eventId, Object eventData);
}
