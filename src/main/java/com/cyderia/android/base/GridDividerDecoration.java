/*
 * Draws grid dividers with the theme's listDivider drawable over a RecyclerView's children, and
 * reserves one pixel on each side of every item. onDrawOver first draws a horizontal line under
 * each attached child except the last spanCount children. It then draws a vertical line to the
 * right of each child whose index is not the last in its row. Rows are inferred from the index
 * among currently attached children, so spanCount has to match the layout's span count. The
 * optional offsets shorten the vertical lines at the top and bottom.
 */
package com.cyderia.android.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * The divider drawable comes from this attribute in the theme of the context passed to the
     * constructor.
     */
    private static final int[] LIST_DIVIDER_ATTRS = {android.R.attr.listDivider};
    private Drawable divider;
    private int spanCount;
    private int topOffset = 0;
    private int bottomOffset = 0;

    public GridDividerDecoration(Context context, int span) {
        TypedArray ta = context.obtainStyledAttributes(LIST_DIVIDER_ATTRS);
        divider = ta.getDrawable(0);
        ta.recycle();
        spanCount = span;
    }

    /**
     * 让divider的长度两边进行指定偏移量
     */
    public GridDividerDecoration(Context context, int span, int topOffset, int bottomOffset) {
        TypedArray ta = context.obtainStyledAttributes(LIST_DIVIDER_ATTRS);
        divider = ta.getDrawable(0);
        ta.recycle();
        spanCount = span;
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //画水平的分割线
        drawHorizontalDividers(c, parent);
        //画垂直的分割线
        drawVerticalDividers(c, parent);
    }

    public void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        //用于跳过最后一行，因为最后一行不需要画分割线
        if(childCount == 0){
            return;
        }
        // Skips the last spanCount attached children. For example, with 8 children and span 3,
        // children 0 to 4 get a line and children 5 to 7 do not.
        for (int i = 0; i < childCount - spanCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line reaches one pixel past the side margins and starts one pixel below the
            // bottom margin, inside the one-pixel gap from getItemOffsets.
            final int left = child.getLeft() - params.leftMargin - 1;
            final int right = child.getRight() + params.rightMargin + 1;
            final int top = child.getBottom() + params.bottomMargin + 1;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawVerticalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            //用于跳过最后一列
            if ((i + 1) % spanCount == 0) {
                continue;
            }
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin + 1;
            final int right = left + divider.getIntrinsicWidth();
            // topOffset moves the top end down and bottomOffset moves the bottom end up,
            // shortening the line on both ends.
            final int top = child.getTop() + topOffset - params.topMargin - 1;
            final int bottom = child.getBottom() + params.bottomMargin + 1 - bottomOffset;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * One pixel on all four sides of every item, whatever the divider drawable's intrinsic size.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //为分割线留出位置
        outRect.set(1, 1, 1, 1);
    }
}
