/*
 * A node in the local event tree: it keeps weakly held child services and interceptors, dispatches
 * down through children and up through ancestors, and is itself an interceptor.
 */
package com.alibaba.android.mvvm.event;

import java.lang.ref.WeakReference;
import java.util.List;

public interface ILocalEventService extends IEventInterceptor {
    void addChildService(ILocalEventService service);

    List<WeakReference> getChildServices();

    void removeChildService(ILocalEventService service);

    boolean dispatchLocalEvent(int eventId, Object eventData);

    boolean dispatchRecurseDownward(int eventId, Object eventData);

    boolean dispatchRecurseUpward(int eventId, Object eventData);

    void addChildInterceptor(IEventInterceptor... interceptors);

    void removeChildInterceptor(IEventInterceptor... interceptors);

    List<WeakReference> getChildInterceptors();
}
