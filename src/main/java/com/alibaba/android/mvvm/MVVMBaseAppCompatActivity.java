/*
 * Brings the same forwarding as the plain activity base to AppCompatActivity. An EventServiceImpl
 * wrapping this activity is made in onCreate, and every IEventService call except onInterceptEvent
 * is passed straight to it. The proxy is released through destroy() when onDestroy runs, so the
 * event methods are meant to be used while the activity is between those two callbacks.
 */
package com.alibaba.android.mvvm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.mvvm.event.EventServiceImpl;
import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.android.mvvm.event.ILocalEventService;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The AppCompatActivity which implements {@link IEventService} interface as default.
 * It's serve for {@link MVVMBaseViewModel}.
 */
public class MVVMBaseAppCompatActivity extends AppCompatActivity implements IEventService {

    /**
     * Holds the single delegate. It is null before onCreate, and calling any forwarding method
     * that early throws a NullPointerException.
     */
    private IEventService eventServiceProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built after the superclass has finished its own creation, with no second argument, so
        // the activity is the only thing handed to the proxy.
        eventServiceProxy = new EventServiceImpl(this);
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
    public void dispatchRemoteEvent(int eventID, Object object) {
        eventServiceProxy.dispatchRemoteEvent(eventID, object);
    }

    @Override
    public boolean onInterceptEvent(int eventID, Object object) {
        // Always returns false and never reaches the proxy. Subclasses override it to change that
        // result for particular event IDs.
        return false;
    }

    @Override
    public void addChildService(ILocalEventService localEventService) {
        eventServiceProxy.addChildService(localEventService);
    }

    @Override
    public List<WeakReference> getChildServices() {
        // Passes back the proxy's list unchanged. Since it holds WeakReference entries, get() on
        // any entry can return null after collection.
        return eventServiceProxy.getChildServices();
    }

    @Override
    public void removeChildService(ILocalEventService localEventService) {
        eventServiceProxy.removeChildService(localEventService);
    }

    @Override
    public boolean dispatchLocalEvent(int eventID, Object object) {
        // The boolean comes straight from the proxy, as it does for the two recursive dispatch
        // methods below.
        return eventServiceProxy.dispatchLocalEvent(eventID, object);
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
    protected void onDestroy() {
        super.onDestroy();

        // Calls destroy() only after the superclass has handled onDestroy, and that call releases
        // the proxy.
        destroy();
    }
}
