/*
 * Combines tree-based local dispatch and bus-based remote events with a destroy step.
 */
package com.alibaba.android.mvvm.event;

public interface IEventService extends ILocalEventService, IRemoteEventService {
    void destroy();
}
