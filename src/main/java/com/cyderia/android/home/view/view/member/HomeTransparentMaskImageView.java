/*
 * An image overlay that shows itself on event 50 or 69 and hides on 47 or -105. On the first
 * touch-down it hides itself and answers the event that showed it: 47 for 50, and 70 for 69. It
 * reaches the event system through an EventServiceImpl built around the hosting context. It
 * registers remote events -105 and -102 at construction, and again on any attach after a detach.
 * Detaching unregisters them and destroys the proxy.
 */
package com.cyderia.android.home.view.view.member;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.alibaba.android.mvvm.event.EventServiceImpl;
import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.core.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 透明蒙层View
 */
public class HomeTransparentMaskImageView extends ImageView implements IEventService {

    private static final String TAG="HomeTransparentMaskImageView";
    /**
     * Holds the last show event seen, 50 or 69. It is 0 until one arrives, and it is not cleared
     * when the mask hides, so a later touch answers the most recent one.
     */
    private int mCurrentEventId;
    private IEventService eventServiceProxy;


    public HomeTransparentMaskImageView(Context context) {
        super(context);
        initEvent(context);
    }

    public HomeTransparentMaskImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initEvent(context);
    }

    public HomeTransparentMaskImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEvent(context);
    }

    /**
     * The hosting context must implement IEventService or this cast throws ClassCastException.
     */
    private void initEvent(Context context) {
        IEventService iEventService = (IEventService) context;
        eventServiceProxy = new EventServiceImpl(this, iEventService);
        registerRemoteEvent(-105);
        registerRemoteEvent(-102);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The proxy is rebuilt only when a detach has cleared it, so the first attach keeps the
        // one the constructor made.
        if (eventServiceProxy == null) {
            initEvent(getContext());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering must come before the proxy is destroyed and nulled, since
        // unregisterRemoteEvent does nothing once it is null.
        unregisterRemoteEvent(-105);
        unregisterRemoteEvent(-102);
        if (eventServiceProxy!= null) {
            eventServiceProxy.destroy();
            eventServiceProxy = null;
        }
    }

    /**
     * On touch-down the mask hides itself and dispatches the reply event. Returning true consumes
     * the down, so the rest of the gesture comes to this view and goes to ImageView's handling.
     * With no show event yet (id 0), it hides without dispatching anything.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setVisibility(GONE);
                if (mCurrentEventId == 50) {
                    dispatchLocalEvent(47, null);
                }else if (mCurrentEventId == 69) {
                    dispatchLocalEvent(70, null);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }

    }

    /**
     * Destroys the proxy but keeps the reference; only the detach path sets it to null, which lets
     * a later attach rebuild it.
     */
    @Override
    public void destroy() {
        if (null != eventServiceProxy) {
            eventServiceProxy.destroy();
        }
    }

    /**
     * The null-checked forwarding methods do nothing once detach has cleared the proxy, and
     * getChildServices then returns null.
     */
    @Override
    public void registerRemoteEvent(int... eventType) {
        if (null != eventServiceProxy) {
            eventServiceProxy.registerRemoteEvent(eventType);
        }
    }

    @Override
    public void unregisterRemoteEvent(int... eventType) {
        if (null != eventServiceProxy) {
            eventServiceProxy.unregisterRemoteEvent(eventType);
        }
    }

    @Override
    public void dispatchRemoteEvent(int eventType, Object object) {
        if (null != eventServiceProxy) {
            eventServiceProxy.dispatchRemoteEvent(eventType, object);
        }
    }

    @Override
    public boolean dispatchLocalEvent(int eventType, Object object) {
        return eventServiceProxy.dispatchLocalEvent(eventType, object);
    }

    @Override
    public void addChildInterceptor(IEventInterceptor... iEventInterceptors) {
        eventServiceProxy.addChildInterceptor(iEventInterceptors);
    }

    @Override
    public List<WeakReference> getChildInterceptors() {
        return eventServiceProxy.getChildInterceptors();
    }

    @Override
    public void removeChildInterceptor(IEventInterceptor... iEventInterceptors) {
        eventServiceProxy.removeChildInterceptor(iEventInterceptors);
    }

    @Override
    public void addChildService(ILocalEventService iLocalEventService) {
        if (null != eventServiceProxy) {
            eventServiceProxy.addChildService(iLocalEventService);
        }
    }

    @Override
    public List<WeakReference> getChildServices() {
        return null != eventServiceProxy ? eventServiceProxy.getChildServices() : null;
    }

    @Override
    public void removeChildService(ILocalEventService iLocalEventService) {
        if (null != eventServiceProxy) {
            eventServiceProxy.removeChildService(iLocalEventService);
        }
    }

    @Override
    public boolean dispatchRecurseDownward(int eventType, Object object) {
        return eventServiceProxy.dispatchRecurseDownward(eventType, object);
    }

    @Override
    public boolean dispatchRecurseUpward(int eventType, Object object) {
        return eventServiceProxy.dispatchRecurseUpward(eventType, object);
    }

    /**
     * Every event returns false. Hiding on -105 or 47 leaves mCurrentEventId unchanged.
     */
    @Override
    public boolean onInterceptEvent(int eventType, Object object) {

        if (50 == eventType) {
            if(getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
            mCurrentEventId = 50;
        } else if (eventType == -105) {
            if (getVisibility() != GONE) {
                setVisibility(GONE);
                Logger.logDebug(TAG,"gone");
            }
        } else if (eventType == 47) {
            if (getVisibility() != GONE) {
                setVisibility(GONE);
                Logger.logDebug(TAG,"gone");
            }
        } else if (eventType == 69) {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
            mCurrentEventId = 69;
        }
        return false;
    }
}
