/*
 * Tracks a tab indicator position from a ViewPager's scroll. The tab count comes from the
 * Indicator_num attribute, or from setTabSize. notifyScroll turns the pager's horizontal scroll
 * plus initScrollX into a page index and a fractional offset within that page, clamps the index to
 * the text-view list, then requests a redraw. getMoveX computes a horizontal shift from mLeft and
 * a given position around a fixed threshold of 540.
 */
package com.cyderia.android.exchange.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cyderia.android.exchange.R;

import java.util.ArrayList;
import java.util.List;

public class ExchangeIndicatorView extends View {
    public int mLeft = 0;
    private Rect indicatorRect, backgroundRect, textRect;

    private int currentIndex = 0, tabSize = 1, currentPosition = 0, initScrollX;

    private int normalColor = 0x00ffffff, selectedColor = 0xffffffff;

    private Paint normalPaint, selectedPaint;

    private float scrollOffset = 0f;

    private List<TextView> textViewList = new ArrayList<>();


    public ExchangeIndicatorView(Context context) {
        this(context, null);
    }

    public ExchangeIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExchangeIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Indicator);

        // Defaults to one tab when the attribute is absent.
        tabSize = typedArray.getInt(R.styleable.Indicator_num, 1);

        typedArray.recycle();

        indicatorRect = new Rect();
        backgroundRect = new Rect();
        textRect = new Rect();
        normalPaint = new Paint();
        normalPaint.setColor(normalColor);
        normalPaint.setStyle(Paint.Style.FILL);

        selectedPaint = new Paint();
        selectedPaint.setColor(selectedColor);
        selectedPaint.setStyle(Paint.Style.FILL);

    }

    public void setTabSize(int size) {
        this.tabSize = size;
    }

    public void setTextViewList(List<TextView> textViews) {
        textViewList = textViews;
    }

    public void setInitScrollX(int scrollX) {
        initScrollX = scrollX;
    }


    public void notifyScroll(ViewPager viewPager) {
        int screenwidth = viewPager.getWidth();
        // initScrollX shifts the pager's own scroll, so a pager that starts partway along still
        // maps to the correct page.
        int scrollX = viewPager.getScrollX() + initScrollX;

        if (screenwidth != 0) {
            // For example, a width of 1080 and a scroll of 1620 give page 1 with an offset of 0.5.
            // A zero width sets both to 0 and avoids dividing by zero.
            scrollOffset = (float) (scrollX % screenwidth) / screenwidth;
            currentPosition = scrollX / screenwidth;
        } else {
            scrollOffset = 0;
            currentPosition = 0;
        }

        // Clamps the index into the list. An empty list first yields -1 here, which the next check
        // raises to 0.
        if (currentPosition >= textViewList.size()) {
            currentPosition = textViewList.size() - 1;
        }
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        scrolling = false;
        invalidate();
    }

    private boolean scrolling = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    /**
     * Examples: mLeft 1000 and i 100 give 900 - 540 = 360. mLeft 600 and i 200 give a distance of
     * 400, so the result is -(540 - 400) = -140. An i of 0 or less with a distance of at most 540
     * gives 0.
     */
    public int getMoveX(int i) {
        int x = 0;
        if (mLeft - i > 540) {
            x = mLeft - i - 540;
        } else if (i > 0) {
            int moveX = 540 - (mLeft - i);
            if (moveX > 0) {
                x = -moveX;
            }
        }
        return x;
    }
}
