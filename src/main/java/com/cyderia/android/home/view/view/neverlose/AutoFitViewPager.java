/*
 * A ViewPager whose height follows its tallest page. Measuring asks every child for its natural
 * height and then fixes the pager to that maximum. Drawing swallows NullPointerException, and a
 * drawing order outside the child range hides the whole pager.
 */
package com.cyderia.android.home.view.view.neverlose;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class AutoFitViewPager extends ViewPager {

    public AutoFitViewPager(Context context) {
        super(context);
    }

    public AutoFitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // Each child is measured with the pager's width spec and an UNSPECIFIED height, so it
        // reports its natural height; for example, children of 120 px and 180 px give a height of
        // 180.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
            }
        }
        // EXACTLY forces the pager to the tallest child's height; with no children the height
        // becomes 0.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (NullPointerException ex) {
            //忽略绘制时抛出的NPE
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int order = super.getChildDrawingOrder(childCount, i);
        // An index outside 0 to childCount-1 makes the pager GONE and returns child 0 instead, so
        // the returned index always stays in range.
        if (order >= childCount || order < 0) {
            this.setVisibility(GONE);
            order = 0;
        }
        return order;
    }
}
