/*
 * Draws a dashed horizontal line along the top edge of the view, in the color read from the
 * dotted_line styleable's line_color attribute.
 */
package com.cyderia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DottedLineView extends View {
    private Paint paint;
    private int lineColor;

    public DottedLineView(Context context) {
        super(context);
        initPaint(context, null);
    }

    public DottedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public DottedLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.dotted_line);
            // The default of 0 is fully transparent, and lineColor also stays 0 when the view is
            // built in code without attributes.
            lineColor = typedArray.getColor(R.styleable.dotted_line_line_color, 0);
            typedArray.recycle();
        }
        paint = new Paint();
        // setColor below replaces this alpha with the color's own alpha.
        paint.setAlpha(255);
        paint.setStrokeWidth(2.0f);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The pattern is 15 px dash and 7 px gap; phase 50 is 6 past two 22 px periods, so drawing
        // starts 6 px into a dash.
        paint.setPathEffect(new DashPathEffect(new float[]{15, 7}, 50));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The 2 px stroke is centred on y = 0, so only its lower half, about 1 px, falls inside
        // the view.
        canvas.drawLine(0, 0, canvas.getWidth(), 0, paint);
    }

}
