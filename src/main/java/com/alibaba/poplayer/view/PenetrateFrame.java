package com.alibaba.poplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A frame that lets a touch through to what lies below wherever its drawn pixel under the touch is
 * more transparent than the penetrate alpha (0..255; 0 lets nothing through).
 */
public class PenetrateFrame extends FrameLayout {

    private int mPenetrateAlpha;
    private Bitmap mPixel;

    public PenetrateFrame(Context context) {
        super(context);
    }

    public PenetrateFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PenetrateFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPenetrateAlpha(int alpha) {
        mPenetrateAlpha = alpha;
    }

    public int getPenetrateAlpha() {
        return mPenetrateAlpha;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the ACTION_DOWN is tested. Returning false there means this frame receives none of
        // the gesture's later events, so the whole gesture goes below. An alpha of 0 skips the
        // pixel draw entirely.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mPenetrateAlpha > 0
                && alphaAt(ev.getX(), ev.getY()) < mPenetrateAlpha) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    private int alphaAt(float x, float y) {
        if (mPixel == null) {
            mPixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        // Clears the previous sample, so a spot where nothing is drawn reads as alpha 0 and lets
        // the touch through.
        mPixel.eraseColor(0);
        Canvas canvas = new Canvas(mPixel);
        // Shifts the drawing so the touched point lands on the buffer's single pixel at (0, 0).
        canvas.translate(-x, -y);
        draw(canvas);
        // The unsigned shift keeps only the alpha byte, so the result is always in 0..255.
        return mPixel.getPixel(0, 0) >>> 24;
    }

    /**
     * Lets go of the children and the pixel buffer; the frame is not used again.
     */
    public void destroy() {
        removeAllViews();
        if (mPixel != null) {
            mPixel.recycle();
            mPixel = null;
        }
    }
}
