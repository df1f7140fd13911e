package com.alibaba.poplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.poplayer.utils.PopLayerLog;

/**
 * Penetrate frame that reports its new bounds to one listener after each layout.
 */
public class PopLayerPenetrateFrame extends PenetrateFrame {
    /**
     * OnFrameChangeListener for
     * checking what is the frame of PopLayerView
     */
    private OnFrameChangeListener mFrameChangedListener;


    public void setOnFrameChangeListener(OnFrameChangeListener listener) {
        mFrameChangedListener = listener;
    }

    public interface OnFrameChangeListener {
        /**
         * @param l left
         * @param t top
         * @param w width
         * @param h height
         */
        void onFrameChanged(int l, int t, int w, int h);
    }

    public PopLayerPenetrateFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PopLayerPenetrateFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopLayerPenetrateFrame(Context context) {
        super(context);
    }


    /**
     * notifies the listener when the frame has changed
     * @param changed changed
     * @param left left
     * @param top top
     * @param right right
     * @param bottom bottom
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            super.onLayout(changed, left, top, right, bottom);
            if (mFrameChangedListener != null && changed) {
                mFrameChangedListener.onFrameChanged(left,top, getWidth(), getHeight());
            }

        } catch (Throwable e) {
            PopLayerLog.logException("PopLayerPenetrateFrame.onLayout", e);

        }
    }
}
