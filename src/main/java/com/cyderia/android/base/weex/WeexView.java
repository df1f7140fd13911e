/*
 * Hosts a single Weex page inside a frame. init parses the URL, reads an optional height ratio and
 * hands rendering to a fresh WeexViewRender, which reports back through this view's
 * ISimpleWXRenderListener methods. The view the render delivers, whether Weex output or a
 * downgraded replacement, replaces the frame's children. Downgrades and errors are passed on to
 * the optional IRenderListener. The owner forwards its lifecycle through the onWeexView methods,
 * which do nothing before init has made a render and again after onWeexViewDestroy.
 */
package com.cyderia.android.base.weex;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * A view that shows one Weex page given by URL; _wx_ratio in the URL sets its height as a share
 * of its width.
 */
public class WeexView extends FrameLayout implements ISimpleWXRenderListener {

    /**
     * Callbacks for the owner; onDownGrade is called only when the page shown is not the Weex
     * rendering itself.
     */
    public interface IRenderListener {
        void onRenderError(WeexViewRender render, String errorCode, String description);

        void onDownGrade(WeexViewRender render, View view, int width, int height, WeexDowngradeType type);
    }

    /**
     * What a page module reports of itself: whether its card shows, and at which ratio.
     */
    public static class ModuleInfo {
        public String moduleId;
        public String subModuleId;
        public boolean show;
        public float ratio;
    }

    private WeexViewRender mRender;
    private IRenderListener mRenderListener;
    /**
     * Height as a share of width; zero or below leaves the height to the parent's measure spec.
     */
    private float mRatio;

    public WeexView(Context context) {
        super(context);
    }

    public WeexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderListener(IRenderListener listener) {
        mRenderListener = listener;
    }

    /**
     * Starts rendering url; false when there is no URL to render.
     */
    public boolean init(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // A URL without a scheme is refused before any render is made, and the current render, if
        // any, is kept.
        if (TextUtils.isEmpty(uri.getScheme())) {
            return false;
        }
        String ratio = uri.getQueryParameter("_wx_ratio");
        if (!TextUtils.isEmpty(ratio)) {
            try {
                // For example "_wx_ratio=0.5" gives mRatio 0.5; a value that is not a number sets
                // it to 0, so the normal height applies.
                mRatio = Float.parseFloat(ratio);
            } catch (NumberFormatException e) {
                mRatio = 0;
            }
        }
        // The earlier render is destroyed before it is replaced, so a second init does not leave
        // its Weex instance or web view running.
        if (mRender != null) {
            mRender.performDestroy();
        }
        // The render gets the view's current size, which is 0 by 0 before the first layout.
        mRender = new WeexViewRender(getContext(), this, uri, getHeight(), getWidth(), url, null);
        mRender.performCreate();
        mRender.startRender();
        return true;
    }

    /**
     * Lays the page out at this height in pixels; the caller requests the layout.
     */
    public void setHeight(int height) {
        getLayoutParams().height = height;
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Worked: with a measured width of 1080 and mRatio 0.5, the height spec becomes EXACTLY
        // 540, whatever the parent asked for.
        if (mRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * mRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRenderSuccess(WeexViewRender render, View view, int width, int height, WeexDowngradeType type) {
        // Each result replaces what the frame showed, so a later downgrade swaps out an earlier
        // view.
        removeAllViews();
        addView(view);
        if (type != WeexDowngradeType.NONE && mRenderListener != null) {
            mRenderListener.onDownGrade(render, view, width, height, type);
        }
    }

    @Override
    public void onRenderError(WeexViewRender render, String errorCode, String description) {
        if (mRenderListener != null) {
            mRenderListener.onRenderError(render, errorCode, description);
        }
    }

    public void fireGlobalEvent(String eventName, Map<String, Object> params) {
        if (mRender != null) {
            mRender.fireGlobalEvent(eventName, params);
        }
    }

    public void onWeexViewCreate() {
        if (mRender != null) {
            mRender.performCreate();
        }
    }

    public void onWeexViewStart() {
        if (mRender != null) {
            mRender.performStart();
        }
    }

    public void onWeexViewResume() {
        if (mRender != null) {
            mRender.performResume();
        }
    }

    public void onWeexViewPause() {
        if (mRender != null) {
            mRender.performPause();
        }
    }

    public void onWeexViewStop() {
        if (mRender != null) {
            mRender.performStop();
        }
    }

    /**
     * True when the render consumed back, through web history or the Weex instance; false lets the
     * caller handle it.
     */
    public boolean onWeexViewBack() {
        return mRender != null && mRender.performBack();
    }

    public void onWeexViewDestroy() {
        if (mRender != null) {
            mRender.performDestroy();
            // Clearing mRender turns later lifecycle and event calls into no-ops until init runs
            // again.
            mRender = null;
        }
    }
}
