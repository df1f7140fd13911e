/*
 * Holds weak references to the views it mirrors. onDraw shifts the canvas by each view's screen
 * offset from this layer and has the view draw itself there, so each copy lines up over its
 * original. hitMirrorView uses the same offsets to tell whether a point lands on a mirror. Once
 * any real-time view has been added, every call to updateMirrorViewsIfNeed invalidates, and the
 * caller decides how often that happens.
 */
package com.alibaba.poplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws copies of selected views of the activity where they stand, above the pop layer; real-time
 * mirrors are redrawn before every frame, the others once.
 */
public class MirrorLayer extends View {

    /**
     * Entries whose views have been collected stay in the list, and drawing and hit tests skip
     * them.
     */
    private final List<WeakReference<View>> mMirroredViews = new ArrayList<WeakReference<View>>();
    /**
     * Once true this flag stays true, because it is only OR-ed with later values.
     */
    private boolean mRealTime;
    /**
     * These buffers are reused so that drawing does not allocate on every frame.
     */
    private final int[] mSelfLocation = new int[2];
    private final int[] mTmpLocation = new int[2];

    public MirrorLayer(Context context) {
        super(context);
    }

    public MirrorLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addMirrorViewIfNotExist(boolean isRealTime, View... views) {
        for (View view : views) {
            // Views are compared by identity, so one already present is not added twice.
            if (indexOf(view) < 0) {
                mMirroredViews.add(new WeakReference<View>(view));
            }
        }
        mRealTime |= isRealTime;
        invalidate();
    }

    private int indexOf(View view) {
        for (int i = 0; i < mMirroredViews.size(); i++) {
            if (mMirroredViews.get(i).get() == view) {
                return i;
            }
        }
        return -1;
    }

    public void updateMirrorViewsIfNeed() {
        if (mRealTime && !mMirroredViews.isEmpty()) {
            invalidate();
        }
    }

    /**
     * Whether (x, y), in this layer's coordinates, falls on a mirrored view.
     */
    public boolean hitMirrorView(float x, float y) {
        getLocationOnScreen(mSelfLocation);
        for (WeakReference<View> ref : mMirroredViews) {
            View view = ref.get();
            if (view != null) {
                view.getLocationOnScreen(mTmpLocation);
                float left = mTmpLocation[0] - mSelfLocation[0];
                float top = mTmpLocation[1] - mSelfLocation[1];
                // Example: with the layer at screen (0, 100) and a 40x30 view at (20, 150), left
                // is 20 and top is 50. The point (30, 60) hits, and (60, 60) does not, because the
                // right edge is exclusive.
                if (x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getLocationOnScreen(mSelfLocation);
        for (WeakReference<View> ref : mMirroredViews) {
            View view = ref.get();
            // Views that are not visible are skipped here, but hitMirrorView still counts them.
            if (view != null && view.getVisibility() == VISIBLE) {
                view.getLocationOnScreen(mTmpLocation);
                // Saving and restoring around each translation keeps one view's offset from adding
                // to the next.
                int saveCount = canvas.save();
                canvas.translate(mTmpLocation[0] - mSelfLocation[0], mTmpLocation[1] - mSelfLocation[1]);
                view.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        }
    }
}
