/*
 * Draws one circle per page for a ViewPager, filling the current page's circle, and listens to the
 * pager to track its position and scroll offset. The page count comes from setmTotalCount when
 * that is positive, else from the pager's adapter. The pager position is reduced modulo that
 * count, so an endlessly repeating pager still maps onto the real pages. Circles run horizontally
 * or vertically, with a gap of one radius between them.
 */
package com.cyderia.android.widget.carouselview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of circles, one per page, with the current page's circle filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private ViewPager mViewPager;
    private int mCurrentPage;
    private float mPageOffset;
    private boolean mSnap;
    private int mOrientation = LinearLayout.HORIZONTAL;
    /** Number of real pages; the pager may repeat them endlessly. */
    private int mTotalCount;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default radius is 3 dp in pixels, and unselected circles are half-transparent white.
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPaintPageFill.setColor(0x80FFFFFF);
        mPaintFill.setColor(0xFFFFFFFF);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setStrokeWidth(0);
    }

    public void setViewPager(ViewPager viewPager) {
        // Stops listening to the old pager, so only the new one moves the filled circle.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setmTotalCount(int totalCount) {
        mTotalCount = totalCount;
        invalidate();
    }

    /** The filled circle's page, within the real pages. */
    public int getCurrentPage() {
        int count = getCount();
        // E.g. pager position 1002 with 5 real pages fills circle 1002 % 5 = 2.
        return count == 0 ? 0 : mCurrentPage % count;
    }

    public void setFillColor(int color) {
        mPaintFill.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        mPaintPageFill.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        mPaintStroke.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        mPaintStroke.setStrokeWidth(width);
        invalidate();
    }

    public void setRadius(float radius) {
        mRadius = radius;
        // The view's size depends on the radius, so it must be measured again; colour changes only
        // redraw.
        requestLayout();
    }

    /** Snapping moves the filled circle only when a page is selected, not while scrolling. */
    public void setSnap(boolean snap) {
        mSnap = snap;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        requestLayout();
    }

    private int getCount() {
        if (mTotalCount > 0) {
            return mTotalCount;
        }
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Holds count circles of diameter 2r with count - 1 gaps of r, plus padding and one pixel;
        // e.g. 5 circles of radius 6 need 60 + 24 + 1 = 85 px plus padding.
        int along = (int) (count * 2 * mRadius + (count - 1) * mRadius + getPaddingLeft() + getPaddingRight() + 1);
        int across = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom() + 1 + mPaintStroke.getStrokeWidth());
        if (mOrientation == LinearLayout.HORIZONTAL) {
            setMeasuredDimension(resolveSize(along, widthMeasureSpec), resolveSize(across, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(across, widthMeasureSpec), resolveSize(along, heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Centres are three radii apart, one diameter plus one gap, and the first centre sits one
        // radius inside the padding.
        float step = 3 * mRadius;
        float start = mRadius + (mOrientation == LinearLayout.HORIZONTAL ? getPaddingLeft() : getPaddingTop());
        float across = mRadius + (mOrientation == LinearLayout.HORIZONTAL ? getPaddingTop() : getPaddingLeft());
        for (int i = 0; i < count; i++) {
            float along = start + i * step;
            drawCircle(canvas, along, across, mRadius, mPaintPageFill);
            // The outline is drawn only with a positive stroke width, so the default width of 0
            // draws none.
            if (mPaintStroke.getStrokeWidth() > 0) {
                drawCircle(canvas, along, across, mRadius, mPaintStroke);
            }
        }
        // Without snapping, the filled circle slides with the scroll; e.g. page 2 at offset 0.4 is
        // filled 2.4 steps from the first centre.
        float current = getCurrentPage() + (mSnap ? 0 : mPageOffset);
        drawCircle(canvas, start + current * step, across, mRadius, mPaintFill);
    }

    private void drawCircle(Canvas canvas, float along, float across, float radius, Paint paint) {
        if (mOrientation == LinearLayout.HORIZONTAL) {
            canvas.drawCircle(along, across, radius, paint);
        } else {
            // Vertical orientation swaps the two coordinates.
            canvas.drawCircle(across, along, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        // Selecting a page clears the offset, so the filled circle sits exactly on that page.
        mPageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
