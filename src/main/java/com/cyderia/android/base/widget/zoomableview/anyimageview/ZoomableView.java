package com.cyderia.android.base.widget.zoomableview.anyimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.alibaba.android.anyimageview.AnyImageView;

/**
 * Image view that zooms with a pinch, between its original size and MAX_SCALE times it; taps
 * and long presses still reach the listeners while no pinch is under way.
 */
public class ZoomableView extends AnyImageView {
    /**
     * Upper bound on the view's scale. The lower bound is 1, the original size.
     */
    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;

    public ZoomableView(Context context) {
        this(context, null);
    }

    public ZoomableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale is the current scaleX times this gesture step, clamped to [1,
                // MAX_SCALE]. For example, 2.5 × 1.5 = 3.75 becomes 3. The view scales about its
                // pivot and keeps its layout size.
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                // Y follows X, so the zoom stays uniform; scaleY is never read.
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is fed to the detector first, so it sees the whole gesture, including the
        // second finger going down.
        scaleDetector.onTouchEvent(event);
        // Multi-finger events are consumed here, so taps and long presses in the parent view fire
        // only for single-finger touches.
        if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Undoes any pinch zoom.
     */
    public void resetOriginalSize() {
        setScaleX(1f);
        setScaleY(1f);
    }
}
