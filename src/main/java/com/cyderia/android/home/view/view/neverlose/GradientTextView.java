/*
 * Text view that can paint its text with a two-colour linear gradient and that forwards text size
 * and line limits to an AutofitHelper. The colours and the orientation are read once from the
 * GradientTextViewStyle attributes during construction. onDraw then either leaves drawing to
 * TextView or draws the text itself, centred, with a gradient shader set on the view's own paint.
 * The autofit getters and setters pass their calls to the helper created in init.
 */
package com.cyderia.android.home.view.view.neverlose;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.cyderia.android.base.core.Logger;
import com.cyderia.android.home.R;
import com.cyderia.android.widget.autofittextview.AutofitHelper;

public class GradientTextView extends TextView implements AutofitHelper.OnTextSizeChangeListener {
    private static final String TAG = "GradientTextView";
    /**
     * Null until init has run, and the setter overrides below check for that.
     */
    private AutofitHelper mHelper;
    private int mViewWidth = 0;
    private int mViewHeight = 0;
    /**
     * Only used inside init and recycled there, so it must not be read afterwards.
     */
    private TypedArray mTArray;
    private int mStartColor;
    private int mEndColor;
    private String mOrientation;
    private Paint mPaint;
    /**
     * Built on the first gradient draw and then reused, so its span stays at the width or height
     * measured at that time; a later size change keeps the old span.
     */
    private LinearGradient mLinearGradient;


    /**
     * Reused buffer for the text's pixel bounds, refilled on every gradient draw.
     */
    private Rect mTextBound = new Rect();

    public GradientTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The view registers as its own size-change listener, but onTextSizeChange does nothing.
        mHelper = AutofitHelper.create(this, attrs, defStyle).addOnTextSizeChangeListener((AutofitHelper.OnTextSizeChangeListener) this);
        //获取自定义属性
        mTArray = context.obtainStyledAttributes(attrs, R.styleable.GradientTextViewStyle);
        // Both colours default to the same gray, so with neither attribute set the gradient is a
        // flat colour.
        mStartColor = mTArray.getColor(R.styleable.GradientTextViewStyle_start_color, ContextCompat.getColor(getContext(), R.color.never_lose_dark_gray));
        mEndColor = mTArray.getColor(R.styleable.GradientTextViewStyle_end_color, ContextCompat.getColor(getContext(), R.color.never_lose_dark_gray));
        // Only "vertical" and "horizontal" turn on the gradient path in onDraw.
        mOrientation = mTArray.getString(R.styleable.GradientTextViewStyle_orientation);
        mTArray.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // With no orientation, or a value other than the two handled, the plain text is drawn
        // by super.onDraw without a gradient.
        if (TextUtils.isEmpty(mOrientation)) {
            Logger.logDebug(TAG, "orientation is null");
            super.onDraw(canvas);
        } else {
            if (TextUtils.equals(mOrientation, "vertical")) {
                Logger.logDebug(TAG, "orientation is vertical");
                mViewHeight = getMeasuredHeight();
                mPaint = getPaint();
                String mTipText = getText().toString();
                mPaint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);

                if (mLinearGradient == null) {
                    // The vertical gradient runs from y=0 to the measured height, with the start
                    // colour at the top; REPEAT tiles it beyond that span.
                    mLinearGradient = new LinearGradient(0, 0, 0, mViewHeight, new int[]{mStartColor, mEndColor}, null, Shader.TileMode.REPEAT);
                }
                mPaint.setShader(mLinearGradient);
                // Draws the text as one line centred on its bounds: for a 200x60 view and 80x20
                // text, x = 100-40 = 60 and the baseline y = 30+10 = 40. This replaces
                // super.onDraw, so TextView gravity, padding and wrapping play no part here.
                canvas.drawText(mTipText, getMeasuredWidth() / 2 - mTextBound.width() / 2, getMeasuredHeight() / 2 + mTextBound.height() / 2, mPaint);

            } else if (TextUtils.equals(mOrientation, "horizontal")) {
                Logger.logDebug(TAG, "orientation is horizontal");
                mViewWidth = getMeasuredWidth();
                mPaint = getPaint();
                String mTipText = getText().toString();
                mPaint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);

                if (mLinearGradient == null) {
                    // The horizontal gradient runs from x=0 to the measured width, with the start
                    // colour at the left.
                    mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0, new int[]{mStartColor, mEndColor}, null, Shader.TileMode.REPEAT);
                }
                mPaint.setShader(mLinearGradient);
                canvas.drawText(mTipText, getMeasuredWidth() / 2 - mTextBound.width() / 2, getMeasuredHeight() / 2 + mTextBound.height() / 2, mPaint);
            } else {
                super.onDraw(canvas);
            }
        }
    }


    /**
     * Size changes reported by the helper need no reaction in this view.
     */
    @Override
    public void onTextSizeChange(float textSize, float oldTextSize) {

    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Passes the size to the helper as well, so autofit starts from the new value.
        if (mHelper != null) {
            mHelper.setTextSize(unit, size);
        }
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);

        // Both line setters feed the helper's max lines, so setLines(2) also limits autofit to 2
        // lines.
        if (mHelper != null) {
            mHelper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);

        if (mHelper != null) {
            mHelper.setMaxLines(maxlines);
        }
    }


    public AutofitHelper getAutofitHelper() {
        return mHelper;
    }

    /**
     * These pass straight to mHelper without a null check, so they need init to have completed.
     */
    public boolean isSizeToFit() {
        return mHelper.isEnabled();
    }

    public void setSizeToFit() {
        setSizeToFit(true);
    }

    public void setSizeToFit(boolean sizeToFit) {
        mHelper.setEnabled(sizeToFit);
    }

    public float getMaxTextSize() {
        return mHelper.getMaxTextSize();
    }

    public void setMaxTextSize(float size) {
        mHelper.setMaxTextSize(size);
    }

    public void setMaxTextSize(int unit, float size) {
        mHelper.setMaxTextSize(unit, size);
    }

    public float getMinTextSize() {
        return mHelper.getMinTextSize();
    }

    /**
     * An int size is taken as sp.
     */
    public void setMinTextSize(int size) {
        mHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setMinTextSize(int unit, float size) {
        mHelper.setMinTextSize(unit, size);
    }

    public float getPrecision() {
        return mHelper.getPrecision();
    }

    public void setPrecision(float precision) {
        mHelper.setPrecision(precision);
    }
}
