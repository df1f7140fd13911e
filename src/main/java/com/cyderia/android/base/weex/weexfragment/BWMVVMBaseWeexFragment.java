/*
 * Makes a Weex fragment act as an event service by forwarding every interface method to an
 * EventServiceImpl. The fragment creates that EventServiceImpl in onCreate, and the host activity
 * is passed to it as well when the activity is an ILocalEventService. The event methods therefore
 * need onCreate to have run first. onInterceptEvent returns false here, so subclasses override it
 * to consume events.
 */
package com.cyderia.android.base.weex.weexfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.mvvm.event.EventServiceImpl;
import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.android.mvvm.event.ILocalEventService;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * <p>默认支持Event的处理</p>
 */
public class BWMVVMBaseWeexFragment extends BWWeexBaseFragment implements IEventService {

  /**
   * Assigned in onCreate and not replaced afterwards. All event calls go through it.
   */
  private IEventService eventServiceProxy;

  @Override
  public boolean onInterceptEvent(int event, Object eventData) {
    // false leaves the event unconsumed. Subclasses override this to handle specific events.
    return false;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FragmentActivity activity = getActivity();
    // A host activity that is itself an ILocalEventService is handed to the proxy too. Otherwise
    // the proxy is built from the fragment alone.
    if (activity instanceof ILocalEventService) {
      eventServiceProxy = new EventServiceImpl(this, (ILocalEventService) activity);
    } else {
      eventServiceProxy = new EventServiceImpl(this);
    }

  }

  @Override
  public void destroy() {
    // Only the proxy is torn down here. The lifecycle onDestroy below does not call this method.
    eventServiceProxy.destroy();
  }

  @Override
  public boolean dispatchLocalEvent(int event, Object eventData) {
    return eventServiceProxy.dispatchLocalEvent(event,eventData);
  }

  @Override
  public void addChildInterceptor(IEventInterceptor... interceptors) {
    eventServiceProxy.addChildInterceptor(interceptors);
  }

  @Override
  public List<WeakReference> getChildInterceptors() {
    // Children are held through WeakReference, so this list does not keep them from being
    // garbage-collected.
    return eventServiceProxy.getChildInterceptors();
  }

  @Override
  public void removeChildInterceptor(IEventInterceptor... interceptors) {
    eventServiceProxy.removeChildInterceptor(interceptors);
  }

  @Override
  public void addChildService(ILocalEventService service) {
    eventServiceProxy.addChildService(service);
  }

  @Override
  public List<WeakReference> getChildServices() {
    return eventServiceProxy.getChildServices();
  }

  @Override
  public void removeChildService(ILocalEventService service) {
    eventServiceProxy.removeChildService(service);
  }

  @Override
  public boolean dispatchRecurseDownward(int event, Object eventData) {
    // The traversal order and return value come entirely from the proxy.
    return eventServiceProxy.dispatchRecurseDownward(event, eventData);
  }

  @Override
  public boolean dispatchRecurseUpward(int event, Object eventData) {
    return eventServiceProxy.dispatchRecurseUpward(event, eventData);
  }

  @Override
  public void registerRemoteEvent(int... events) {
    eventServiceProxy.registerRemoteEvent(events);
  }

  @Override
  public void unregisterRemoteEvent(int... events) {
    eventServiceProxy.unregisterRemoteEvent(events);
  }

  @Override
  public void dispatchRemoteEvent(int event, Object eventData) {
    eventServiceProxy.dispatchRemoteEvent(event,eventData);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }


}
