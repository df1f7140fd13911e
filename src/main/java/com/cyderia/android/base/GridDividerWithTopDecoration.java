/*
 * Draws grid lines over a RecyclerView's children with the theme's list divider drawable.
 * onDrawOver first draws the horizontal lines and then the vertical ones. Horizontal lines are a
 * top line above each first-row child and a bottom line under every child except the last
 * spanCount. Vertical lines go right of every child outside the last column. getItemOffsets
 * reserves a one-pixel gap around each item for these lines.
 */
package com.cyderia.android.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDividerWithTopDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only android:listDivider is requested, so index 0 in the constructor reads that drawable
     * from the current theme.
     */
    private static final int[] ATTRS = new int[] {
            android.R.attr.listDivider
    };

    private Drawable divider;

    private int spanCount;
    private int topOffset = 0;
    private int bottomOffset = 0;

    public GridDividerWithTopDecoration(Context context, int spanCount) {
        // The TypedArray is recycled as soon as the drawable is taken from it, so it must not be
        // read afterwards.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        this.spanCount = spanCount;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Vertical lines are drawn second, so where the two kinds cross, the vertical ones paint
        // on top.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // Indices count attached children, not adapter positions, so the row and column tests
        // below assume the first attached child starts a row.
        int childCount = parent.getChildCount();
        if (childCount == 0)
            return;// 如果没有子View，当然也不用绘制分割线了

        // 遍历所有子View，底部分割线只绘制前 childCount-spanCount 个
        for (int i = 0; i < childCount; i++) {
            // Example: 10 children, spanCount 3 draws bottom lines for i from 0 to 6, so the last
            // three children get no bottom line.
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // Each horizontal line is widened one pixel past the child's margins on both sides.
            final int left = child.getLeft() - params.leftMargin - 1;
            final int right = child.getRight() + params.rightMargin + 1;
            int top = child.getBottom() + params.bottomMargin + 1;
            int bottom = top + divider.getIntrinsicHeight();

            // Integer division gives 0 only for i < spanCount. With spanCount 3, children 0 to 2
            // get a top line at their top minus margin minus one, shifted down by topOffset.
            if (i / spanCount == 0) {
                divider.setBounds(left, child.getTop() - params.topMargin - 1 + topOffset, right, child.getTop() - params.topMargin-1 + topOffset + divider.getIntrinsicHeight());
                divider.draw(c);
            }
            
            if (i < childCount - spanCount) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // With spanCount 3, indices 2, 5 and 8 make (i + 1) % 3 zero, so the rightmost column
            // gets no line on its right.
            if ((i + 1) % spanCount != 0) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin + 1;
                final int right = left + divider.getIntrinsicWidth();
                // The line covers the child's height plus margins and one pixel each way, trimmed
                // by topOffset at the top and bottomOffset at the bottom.
                final int top = child.getTop() - params.topMargin - 1 + topOffset;
                final int bottom = child.getBottom() + params.bottomMargin + 1 - bottomOffset;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same one-pixel inset on all four sides, whatever its row or column.
        outRect.set(1, 1, 1, 1);
    }
}
