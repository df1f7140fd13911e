package com.cyderia.android.base.core.eventcenter;

/**
 * Base interface for event processing.
 */
public interface IEventReceiver<T> {
    /**
     * Called once per delivered event; the entity type is fixed by the receiver's type parameter.
     */
    void onReceive(T entity);
}
