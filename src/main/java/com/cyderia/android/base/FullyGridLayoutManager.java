/*
 * A GridLayoutManager that sets its own measured size from item sizes instead of taking the
 * RecyclerView's. onMeasure calls measureChild once per item, and measureChild always measures the
 * view for position 0, so every item counts with that one child's size. Along the orientation,
 * that size is added once per row (vertical) or column (horizontal). The cross axis takes the same
 * child's size. An EXACTLY spec replaces the computed value on its axis, and the result is stored
 * in the fields and set as the measured dimension.
 */
package com.cyderia.android.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Last width and height set by onMeasure.
     */
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    /**
     * Scratch array filled by measureChild: [0] is width and [1] is height, margins included. It
     * is reused for every item and every measure pass.
     */
    private int childSize[];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        childSize = new int[2];
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        childSize = new int[2];
    }

    public void setMeasuredWidth(int measuredWidth) {
        this.measuredWidth = measuredWidth;
    }

    public void setMeasuredHeight(int measuredHeight) {
        this.measuredHeight = measuredHeight;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        //先记录GridLayoutManager的模式和尺寸
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        //滑动方向上按列（行）累加子view的尺寸，另一方向取第一个子view的尺寸
        int count = getItemCount();
        int span = getSpanCount();
        // Only indices that start a row add to the total. For example, vertical with span 3, 7
        // items and a child 100 high: i = 0, 3 and 6 add, giving a height of 300.
        for (int i = 0; i < count; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            if (this.getOrientation() == OrientationHelper.HORIZONTAL) {
                if (i % span == 0) {
                    width = width + childSize[0];
                }
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                if (i % span == 0) {
                    height = height + childSize[1];
                }
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }
        //按照测量的尺寸进行拓展
        switch (widthMode) {
            // EXACTLY takes the spec size. The fall-through into the empty AT_MOST and UNSPECIFIED
            // cases does nothing, so those modes keep the summed size as is.
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredHeight(height);
        setMeasuredWidth(width);
        setMeasuredDimension(width,height);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] dimens) {

        // Positions at or past the item count leave dimens unchanged.
        if (position >= getItemCount()) {
            return;
        }
        // An exception during measuring leaves dimens as they were, so the size from the previous
        // item or pass is used.
        try {
            //取第一项的view进行测量
            View view = recycler.getViewForPosition(0);
            if (view == null) {
                return;
            }
            // The child spec subtracts the manager's padding from the given spec; the margins are
            // added to the measured size afterwards.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childWidth =
                    ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), layoutParams.width);
            int childHeight =
                    ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), layoutParams.height);
            view.measure(childWidth, childHeight);

            //记录view的尺寸
            dimens[0] = view.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            dimens[1] = view.getMeasuredHeight() + layoutParams.bottomMargin;
            dimens[1] += layoutParams.topMargin;

            //回收
            recycler.recycleView(view);
        } catch (Exception e) {
        }
    }
}
