package com.cyderia.android.widget.strokedtextview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text drawn with an outline of mStrokeColor under the normal fill.
 */
public class StrokedTextView extends TextView {
    private static final float STROKE_WIDTH_DP = 2f;

    private int mStrokeColor = 0xFFFFFFFF;
    private boolean drawingStroke;

    public StrokedTextView(Context context) {
        super(context);
    }

    public StrokedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        invalidate();
    }

    /**
     * Text size in sp.
     */
    public void setmTextSize(int textSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline pass paints the same text with a wide stroke; the normal pass then fills it.
        ColorStateList textColor = getTextColors();
        Paint paint = getPaint();
        drawingStroke = true;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH_DP,
                getResources().getDisplayMetrics()));
        setTextColor(mStrokeColor);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColor);
        drawingStroke = false;
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // setTextColor inside onDraw would otherwise ask for a new frame on every frame.
        if (!drawingStroke) {
            super.invalidate();
        }
    }
}
