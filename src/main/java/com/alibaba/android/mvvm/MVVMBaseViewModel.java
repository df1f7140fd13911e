package com.alibaba.android.mvvm;

import android.content.Context;

import com.alibaba.android.mvvm.event.EventServiceImpl;
import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.android.mvvm.event.ILocalEventService;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The base view model, implementing {@link IEventService}, which supply methods for event dispatching.
 *
 * e.g.
 *
 * <pre>class SampleViewModel extends MVVMBaseViewModel {
 *
 *     &#064;Override
 *     public void onResume() {
 *         super.onResume();
 *
 *         // do something
 *     }
 *
 *     ...
 * }</pre>
 *
 * <p></p>
 *
 * <b>Usage scope of {@link IEventService} rules:</b>
 * <pre>Activity &lt;---&gt; ViewModel &lt;---&gt; Fragment</pre>
 *
 * <p/>
 *
 * <b>Usage of local communication methods:</b>
 * <pre>case 1：communication among its own ViewModels
 *=========================================
 *   Activity
 *      |
 * ViewModel --- ViewModel
 *=========================================
 *
 * 1. dispatchLocalEvent(int eventID, Object param);
 *
 *
 * case 2：communication between its activity and viewModels
 *=========================================
 *  Activity&lt;------ViewModel
 *      |
 * ViewModel --- ViewModel
 *=========================================
 *
 * 1. Call {@link #addChildService(ILocalEventService)} to add this ViewModel to its Activity;
 * 2. dispatchRecurseUpward(int eventID, Object param);
 *
 *
 * case 3：communication between its fragment and viewModels
 *=========================================
 *    ViewModel&lt;------|Fragment|
 *         |
 * |Fragment| --- ViewModel
 *=========================================
 *
 * 1. Call {@link #addChildService(ILocalEventService)} to add this ViewModel to its Fragment;
 * 2. dispatchRecurseUpward(int eventID, Object param);
 *
 *
 * case 4：communication between its activity, fragments and viewModels
 *=========================================
 *  Activity&lt;------ViewModel&lt;------|Fragment|
 *      |              |
 * ViewModel --- ViewModel --- |Fragment|
 *=========================================
 *
 * 1. Call {@link #addChildService(ILocalEventService)} to add this ViewModel to its Activity;
 * 2. Call {@link #addChildService(ILocalEventService)} to add this ViewModel to its Fragment;
 * 3. dispatchRecurseUpward(int eventID, Object param);
 *
 *
 * case 5：to broadcast events in downward order to any view component, includes activity, fragment, viewModel child
 *=========================================
 *  Activity-------&gt;ViewModel-------&gt;|Fragment|
 *      |                 |
 * ViewModel -----&gt; ViewModel -----&gt; |Fragment|
 *=========================================
 * 1. dispatchRecurseDownward(int eventID, Object param);
 *</pre>
 */
public class MVVMBaseViewModel implements IEventService {

    /**
     * Set only by onResume and onPause, so it stays false until the owner forwards its lifecycle
     * calls.
     */
    private boolean resume;
    /**
     * Unlike the views, the proxy is built in every constructor, so it is never null once a view
     * model exists.
     */
    private IEventService eventServiceProxy;
    /**
     * Stays null unless the three-argument constructor is used; subclasses must check before use.
     */
    protected Context context;

    /**
     * No parent service, so this view model is a root and upward dispatch stops at it.
     */
    protected MVVMBaseViewModel() {
        eventServiceProxy = new EventServiceImpl(this);
    }

    /**
     * The given service becomes the parent that receives events dispatched upward from this view
     * model.
     */
    protected MVVMBaseViewModel(ILocalEventService eventService) {
        eventServiceProxy = new EventServiceImpl(this, eventService);
    }

    /**
     * Same as the one-argument constructor, and also keeps the context for subclasses.
     */
    protected MVVMBaseViewModel(Context context, ILocalEventService eventService) {
        this.context = context;
        eventServiceProxy = new EventServiceImpl(this, eventService);
    }

    /**
     * Final so subclasses cannot report a state that differs from the onResume and onPause calls.
     */
    public final boolean isResume() {
        return resume;
    }

    /**
     * Subclasses that override this must call super, or isResume keeps returning false.
     */
    public void onResume() {
        this.resume = true;
    }

    /**
     * Subclasses that override this must call super, or isResume keeps returning true after the
     * pause.
     */
    public void onPause() {
        this.resume = false;
    }

    /**
     * The owner must forward its own onDestroy here; nothing in this class calls it on its own.
     */
    public void onDestroy() {
        destroy();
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
    public void addChildInterceptor(IEventInterceptor... interceptors) {
        eventServiceProxy.addChildInterceptor(interceptors);
    }

    @Override
    public void removeChildInterceptor(IEventInterceptor... interceptors) {
        eventServiceProxy.removeChildInterceptor(interceptors);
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
    public void dispatchRemoteEvent(int eventID, Object object) {
        eventServiceProxy.dispatchRemoteEvent(eventID, object);
    }

    @Override
    public List<WeakReference> getChildInterceptors() {
        return eventServiceProxy.getChildInterceptors();
    }

    @Override
    public void destroy() {
        eventServiceProxy.destroy();
    }

    @Override
    public boolean onInterceptEvent(int eventID, Object object) {
        // Returning false lets every event reach this view model; override to consume an event
        // before it is handled.
        return false;
    }
}
