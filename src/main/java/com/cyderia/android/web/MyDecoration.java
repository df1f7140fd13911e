/*
 * Paints a drawable as a divider after each RecyclerView item and reserves room for it. The
 * orientation set in the constructor or in setOrientation picks both the drawing path in onDraw
 * and the space reserved in getItemOffsets. This keeps the reserved gap and the painted divider
 * aligned. Vertical dividers are inset on the left.
 */
package com.cyderia.android.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyderia.android.utils.Utils;

public class MyDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private int orientation;
    private Context context;

    /**
     * The drawable is loaded before the orientation check. An orientation other than HORIZONTAL or
     * VERTICAL makes the constructor throw.
     */
    public MyDecoration(Context context, int orientation, @DrawableRes int drawableId) {
        this.context = context;
        divider = ContextCompat.getDrawable(context, drawableId);
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (orientation == LinearLayoutManager.HORIZONTAL)
            drawHorizontal(c, parent, state);
        else {
            drawVertical(c, parent, state);
        }
    }

    /**
     * Draws a divider under each attached child across the parent's padded width, with the left
     * edge moved right by Utils.dpToPx(context, 20). Example: child bottom 300, bottomMargin 4 and
     * intrinsic height 2 give bounds top 304, bottom 306.
     */
    public void drawVertical(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            //拿到该view
            final View child = parent.getChildAt(i);
            //获取params
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left + Utils.dpToPx(context, 20), top, right, bottom);
            divider.draw(canvas);

        }
    }

    /**
     * Draws a divider to the right of each attached child over the parent's padded height. It
     * starts at the child's right edge plus its right margin and is as wide as the drawable's
     * intrinsic width.
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Horizontal mode reserves the divider's width at the right edge, where
            // drawHorizontal paints it.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);//这四个参数其实没有很好的理论依据，只需要能够画出divider的空间就可以
        } else
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());//GradientDrawable会返回-1
    }
}
