/*
 * Hosts a pop-up layer as a FrameLayout that inflates pop_layer_container and keeps its
 * PopLayerPenetrateFrame, close button and SandoContainer. A caller attaches a web view with
 * setWebView, which configures it through WebViewCompat and makes it the frame's child; loadUrl,
 * getUrl and event firing then go to that web view. displayMe makes the container visible and
 * frontmost, reports it to the PopLayer singleton, fires PopLayer.Displayed into the page and
 * notifies the listener. removeMe tears it down on the main thread: it detaches the container,
 * destroys the web view, frame and SandO, then notifies the listener and asks PopLayer to dismiss
 * it.
 */
package com.alibaba.poplayer.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.taobao.windvane.webview.IWVWebView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.R;
import com.alibaba.poplayer.exception.PoplayerException;
import com.alibaba.poplayer.norm.IConfigItem;
import com.alibaba.poplayer.sando.SandO;
import com.alibaba.poplayer.utils.PopLayerLog;
import com.alibaba.poplayer.utils.WebViewCompat;

import java.lang.ref.WeakReference;

public class PenetrateWebViewContainer extends FrameLayout {
    /**
     * container of PopLayerView
     */
    private PopLayerPenetrateFrame mPopLayerView;
    /**
     * Close button from the inflated layout; initialize wires its click to removeMe.
     */
    private View mBtnClose;


    /**
     * Null until setWebView is called; loadUrl and getUrl throw PoplayerException while it is
     * null.
     */
    private IWVWebView mWebView;

    /**
     * Optional; displayMe and removeMeOnMainThread call it while holding the listener object's own
     * monitor.
     */
    private OnEventListener mEventListener;
    /**
     * Weak so this view does not keep the activity alive; getActivity yields null if it was never
     * set or has been collected.
     */
    private WeakReference<Activity> mActivityAttachTo;
    /**
     * This flag and the timeout below are only stored here and read back through their accessors.
     */
    private boolean mEmbed;
    private double mTimeoutWhenNext;


    /**
     * Looked up in the inflated layout and given a back reference to this container in initialize.
     */
    private SandoContainer mSandoContainer;

    /**
     * config item of this PopLayerView
     */
    private IConfigItem mConfig;
    /**
     * PopLayer event of this PopLayerView
     */
    private PopLayer.Event mEvent;
    /**
     * exactly the time of PenetrateWebViewContainer was created.
     */
    public final long birthday = System.currentTimeMillis();
    /**
     * Built with this container as its argument; removeMeOnMainThread calls its end during
     * teardown.
     */
    public final SandO sando = new SandO(this);


    /**
     * Callback interface for displayed and removed
     * of PenetrateWebViewContainer as a popLayerView.
     */
    public interface OnEventListener {
        /**
         * Called from displayMe after PopLayer and the page have been told.
         */
        void onPopLayerViewDisplayed();

        /**
         * Called from removeMeOnMainThread once the view is detached and destroyed, before
         * PopLayer dismisses it.
         */
        void onPopLayerViewRemoved();
    }

    private class CloseButtonLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Catches any Throwable so a failure during teardown is logged instead of escaping the
            // click dispatch.
            try {
                removeMe();

            } catch (Throwable e) {
                PopLayerLog.logException("CloseButtonLsn.onClick.fail." + e.toString(), e);
            }
        }
    }

    /**
     * Every constructor runs initialize after the FrameLayout setup, so the child views exist
     * before any other method is used.
     */
    public PenetrateWebViewContainer(Context context) {
        super(context);
        initialize(context);
    }

    public PenetrateWebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public PenetrateWebViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public PopLayerPenetrateFrame getPopLayerView() {
        return mPopLayerView;
    }


    private void initialize(Context context) {
        // Inflating with this as root attaches the layout's views to the container; the lookups
        // below depend on that and on the ids having the cast types.
        View.inflate(context, R.layout.pop_layer_container, this);
        mPopLayerView = (PopLayerPenetrateFrame)findViewById(R.id.poplayer_view);
        mBtnClose = findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(new CloseButtonLsn());
        mSandoContainer = (SandoContainer)findViewById(R.id.sando_container);
        mSandoContainer.setPopLayerContainer(this);

        PopLayerLog.log("PenetrateWebViewContainer.initialize.success?this=%s", this);
    }


    public void loadUrl(String url) {
        if (mWebView == null) {
            throw new PoplayerException("PenetrateWebViewContainer haven't been setted a webview");
        }

        mWebView.loadUrl(url);
    }


    public String getUrl() {
        if (mWebView == null) {
            throw new PoplayerException("PenetrateWebViewContainer haven't been setted a webview");
        }
        return mWebView.getUrl();
    }

    public void setWebView(IWVWebView webView) {
        // Passing the same instance again does nothing; a new one is configured first, then
        // replaces the old child in the frame, and it must be a View for the casts to hold.
        if (webView != mWebView) {
            this.initializeWebView(getContext(), webView);
            if (mWebView != null) {
                mPopLayerView.removeView((View) mWebView);
            }
            mPopLayerView.addView((View) webView);
            mWebView = webView;
            PopLayerLog.log("PenetrateWebViewContainer.setWebView.success");
        }
    }

    public void setEventListener(OnEventListener listener) {
        mEventListener = listener;
    }

    public IWVWebView getWebView() {
        return mWebView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initializeWebView(Context context, IWVWebView webView) {
        WebViewCompat.configureWebView(context, webView, this);
    }


    public void setPenetrateAlpha(int alpha) {
        mPopLayerView.setPenetrateAlpha(alpha);
    }

    public int getPenetrateAlpha() {
        return mPopLayerView.getPenetrateAlpha();
    }


    /**
     * 此渲染是否为内嵌
     * @param embed
     */
    public void setEmbed(boolean embed) {
        mEmbed = embed;
    }

    /**
     *  此渲染是否为内嵌式
     * @return
     */
    public boolean isEmbed() {
        return mEmbed;
    }

    public void setTimeoutWhenNext(double timeoutWhenNext) {
        mTimeoutWhenNext = timeoutWhenNext;
    }

    public double getTimeoutWhenNext() {
        return mTimeoutWhenNext;
    }

    /**
     * remove this PopLayerView; only takes effect on the main thread
     */
    public void removeMe() {
        // Decides by comparing the caller's thread id with that of the main looper's thread.
        long currentThreadId = Thread.currentThread().getId();
        long uiThreadId = Looper.getMainLooper().getThread().getId();
        if (currentThreadId == uiThreadId) {
            removeMeOnMainThread();
        }
    }


    /**
     * If this PopLayerView was added into the container of ViewParent,
     *
     * remove this PopLayerView from his ViewParent.
     */
    private void removeMeOnMainThread() {
        // remove this view from the container of parent
        ViewParent parent = this.getParent();
        // Only acts while the container has a ViewGroup parent; removeView clears that parent, so
        // a second call finds none and does nothing.
        if (parent instanceof ViewGroup) {
            // The page is blanked before the view leaves the hierarchy, so mWebView must already
            // be set here.
            mWebView.loadUrl("about:blank");
            ViewGroup vp = (ViewGroup) parent;
            vp.removeView(this);

            // Web view, frame and SandO are destroyed in that order, after the container has been
            // detached.
            WebViewCompat.destroyWebView(mWebView);
            mPopLayerView.destroy();
            sando.end();

            if (mEventListener != null) {
                synchronized (mEventListener) {
                    mEventListener.onPopLayerViewRemoved();
                }
            }
            // PopLayer is told last, after the listener has seen the removal.
            PopLayer.getInstance().dismiss(this);

            PopLayerLog.log("PenetrateWebViewContainer.removeMe.success");
        }
    }


    /**
     * shows this view in front of its siblings
     * and tells PopLayer it is displayed
     */
    public void displayMe() {
        this.setVisibility(View.VISIBLE);

        this.bringToFront();

        PopLayer pop = PopLayer.getInstance();
        // The singleton is checked for null before the display is reported.
        if (pop != null) {
            pop.display(this);
        }
        // Fires into the page held by mWebView, so a web view must have been set before displayMe.
        this.sendEventToWindVane("PopLayer.Displayed");
        if (mEventListener != null) {
            synchronized (mEventListener) {
                mEventListener.onPopLayerViewDisplayed();
            }
        }

        PopLayerLog.log("PenetrateWebViewContainer.displayMe.success");
    }


    public void showCloseButton(boolean show) {
        // GONE rather than INVISIBLE, so a hidden button takes no layout space; showSandoContainer
        // uses the same rule.
        int visibility = show ? View.VISIBLE : View.GONE;
        mBtnClose.setVisibility(visibility);
        PopLayerLog.log("PenetrateWebViewContainer.showCloseButton.show{%s}", show);
    }


    public void showSandoContainer(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mSandoContainer.setVisibility(visibility);
        PopLayerLog.log("PenetrateWebViewContainer.showSandoContainer?show=%s", show);
    }

    public SandoContainer getSandoContainer() {
        return mSandoContainer;
    }


    public void setConfigItem(IConfigItem config) {
        mConfig = config;
    }

    /**
     * add event support
     *
     * @param event
     */
    public void setPopLayerEvent(PopLayer.Event event) {
        mEvent = event;
    }

    /**
     * to get the configItem support
     * @return
     */
    public IConfigItem getConfigItem() {
        return mConfig;
    }

    /**
     * to get the event support
     * @return
     */
    public PopLayer.Event getPopLayerEvent() {
        return mEvent;
    }


    /**
     * set activity for showing PopLayerView in the activity.
     * @param activity
     */
    public void setActivity(Activity activity) {
        mActivityAttachTo = new WeakReference<Activity>(activity);
    }

    /**
     * get the activity which was attached by PopLayerView
     * @return
     */
    public Activity getActivity() {
        return mActivityAttachTo == null ? null : mActivityAttachTo.get();
    }


    /**
     * @param eventType  event name fired to the web view, e.g. "PopLayer.Displayed"
     */
    private void sendEventToWindVane(String eventType) {
        PopLayerLog.log("sendEventToWindVane eventType:%s.", eventType);
        IWVWebView webView = this.getWebView();
        // Fires the named event with no data payload.
        webView.fireEvent(eventType, null);
    }


}
