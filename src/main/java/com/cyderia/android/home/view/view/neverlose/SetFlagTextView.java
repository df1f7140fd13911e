/*
 * Spannable text view that draws a straight line across its full width at half its height, over
 * the text like a strikethrough. The line's colour and stroke width come from the
 * setFlagTextViewStyle attributes.
 */
package com.cyderia.android.home.view.view.neverlose;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.cyderia.android.home.R;
import com.cyderia.android.widget.spannable.SpannableTextView;

public class SetFlagTextView extends SpannableTextView {

    private static final String TAG = "SetFlagTextView";

    private Paint mPaint = new Paint();

    private TypedArray mTArray;
    //横线颜色
    private int mFlagColor;
    //横线宽度
    private float mFlagStrokeWidth;

    public SetFlagTextView(Context context) {
        // This constructor skips init, so the colour and width stay 0 and the line is drawn fully
        // transparent.
        super(context);
    }

    public SetFlagTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //获取自定义属性
        mTArray = context.obtainStyledAttributes(attrs, R.styleable.setFlagTextViewStyle);
        mFlagColor = mTArray.getColor(R.styleable.setFlagTextViewStyle_flag_color, ContextCompat.getColor(getContext(), R.color.never_lose_dark_gray));
        // The stroke width defaults to 3 pixels when the attribute is missing.
        mFlagStrokeWidth = mTArray.getDimension(R.styleable.setFlagTextViewStyle_flag_width, 3);

        mTArray.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line is drawn after super.onDraw so that it lies over the text.
        super.onDraw(canvas);

        mPaint.setColor(mFlagColor);
        mPaint.setStrokeWidth(mFlagStrokeWidth);
        canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, mPaint);

    }
}
