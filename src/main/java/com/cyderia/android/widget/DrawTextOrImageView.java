/*
 * Draws a centred text in place of the view's image whenever a non-empty text is set, and falls
 * back to normal image drawing otherwise. The text is drawn with an antialiased dark grey 15sp
 * paint.
 */
package com.cyderia.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * Image view that draws a text instead of its image once a text is set.
 */
public class DrawTextOrImageView extends ImageView {
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mDrawText;

    public DrawTextOrImageView(Context context) {
        this(context, null);
    }

    public DrawTextOrImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics()));
        mTextPaint.setColor(0xFF333333);
    }

    /**
     * Null or empty shows the image again.
     */
    public void setDrawText(String text) {
        mDrawText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(mDrawText)) {
            super.onDraw(canvas);
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Centres the text box vertically, since ascent is negative and descent positive; e.g.
        // height 100, ascent -14 and descent 4 give a baseline of 50 + 5 = 55.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(mDrawText, getWidth() / 2f, baseline, mTextPaint);
    }
}
