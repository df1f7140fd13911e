/*
 * Draws its children normally and, while the animator runs, overlays a white gradient band whose
 * position follows the animator's progress from 0 to 1. A non-null animator is the running flag:
 * start does nothing when one exists, stop clears it, and dispatchDraw adds the band only while it
 * is set.
 */
package com.cyderia.android.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame whose content a band of light sweeps across while the shimmer animation runs.
 */
public class ShimmerFrameLayout extends FrameLayout {
    private static final int DURATION = 1500;

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mProgress;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // SRC_ATOP keeps the band only where the children already drew pixels, so empty areas stay
        // clear.
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public void startShimmerAnimation() {
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        // Each 1.5-second sweep restarts from the left and repeats until stopShimmerAnimation
        // cancels it.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopShimmerAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Redraws once so the last band frame disappears.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mAnimator == null || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // An offscreen layer holds the children, so SRC_ATOP blends the band only with them and
        // not with whatever lies behind the view.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // The band is a third of the width wide and crosses from left of the view to its right.
        float band = getWidth() / 3f;
        // At progress 0 the band ends at the left edge and at 1 it starts at the right edge; with
        // width 300 the band is 100 wide, and progress 0.5 places it from 100 to 200.
        float left = -band + (getWidth() + band) * mProgress;
        mMaskPaint.setShader(new LinearGradient(left, 0, left + band, 0,
                new int[]{0x00FFFFFF, 0x99FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), mMaskPaint);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }
}
