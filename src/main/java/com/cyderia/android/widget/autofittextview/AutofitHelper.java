/*
 * Refits one TextView's text size by binary search whenever its text changes, its width changes or
 * a fitting setting changes. A size fits when the view's paint at that size lays the text out
 * within the content width and the line limit. Fitted sizes are applied with a flag set, so a view
 * that forwards its own setTextSize here does not take them as a new maximum. A size set from
 * outside resets both the base size and the maximum.
 */
package com.cyderia.android.widget.autofittextview;

import android.content.res.Resources;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shrinks a TextView's text size, between a minimum and the size it was given, until its text
 * fits the view's width within its maximum lines.
 */
public class AutofitHelper {
    private static final float DEFAULT_MIN_TEXT_SIZE_SP = 8;
    private static final float DEFAULT_PRECISION = 0.5f;

    public interface OnTextSizeChangeListener {
        void onTextSizeChange(float textSize, float oldTextSize);
    }

    private final TextView mTextView;
    private final TextPaint mPaint = new TextPaint();
    /**
     * The last size set from outside; disabling the helper restores it.
     */
    private float mTextSize;
    private int mMaxLines;
    private float mMinTextSize;
    private float mMaxTextSize;
    private float mPrecision = DEFAULT_PRECISION;
    private boolean mEnabled = true;
    private boolean mIsAutofitting;
    private ArrayList<OnTextSizeChangeListener> mListeners;

    /**
     * The view's own text size (as set from its attributes) becomes the maximum.
     */
    public static AutofitHelper create(TextView view, AttributeSet attrs, int defStyle) {
        return new AutofitHelper(view);
    }

    private AutofitHelper(TextView view) {
        mTextView = view;
        mTextSize = view.getTextSize();
        mMaxTextSize = mTextSize;
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MIN_TEXT_SIZE_SP,
                view.getResources().getDisplayMetrics());
        // getMaxLines is negative when the limit is not a line count, and that case is treated as
        // no line limit.
        mMaxLines = view.getMaxLines() < 0 ? Integer.MAX_VALUE : view.getMaxLines();
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                autofit();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                // Only a width change refits, since fitting checks width and line count but never
                // height.
                if (right - left != oldRight - oldLeft) {
                    autofit();
                }
            }
        });
    }

    public AutofitHelper addOnTextSizeChangeListener(OnTextSizeChangeListener listener) {
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        mListeners.add(listener);
        return this;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public AutofitHelper setEnabled(boolean enabled) {
        if (mEnabled != enabled) {
            mEnabled = enabled;
            if (enabled) {
                autofit();
            } else {
                setRawTextSize(mTextSize);
            }
        }
        return this;
    }

    public float getPrecision() {
        return mPrecision;
    }

    public AutofitHelper setPrecision(float precision) {
        mPrecision = precision;
        autofit();
        return this;
    }

    public float getMinTextSize() {
        return mMinTextSize;
    }

    public AutofitHelper setMinTextSize(int unit, float size) {
        mMinTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        autofit();
        return this;
    }

    public float getMaxTextSize() {
        return mMaxTextSize;
    }

    public AutofitHelper setMaxTextSize(float size) {
        // Without a unit, the size is taken as sp.
        return setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public AutofitHelper setMaxTextSize(int unit, float size) {
        mMaxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        autofit();
        return this;
    }

    public AutofitHelper setMaxLines(int lines) {
        mMaxLines = lines;
        autofit();
        return this;
    }

    /**
     * A size set from outside (not by fitting) becomes the new maximum.
     */
    public void setTextSize(int unit, float size) {
        if (mIsAutofitting) {
            return;
        }
        mTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        mMaxTextSize = mTextSize;
        autofit();
    }

    private Resources getResources() {
        return mTextView.getResources();
    }

    private void autofit() {
        // A line limit of zero or less leaves the size as it is.
        if (!mEnabled || mMaxLines <= 0) {
            return;
        }
        int width = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
        CharSequence text = mTextView.getText();
        // Before layout the width is zero, so nothing is fitted; the layout listener refits once a
        // width exists.
        if (width <= 0 || text == null || text.length() == 0) {
            return;
        }
        float size = mMaxTextSize;
        // Starting from the maximum lets the text grow back to it when it fits again.
        if (!fits(text, size, width)) {
            // Binary search down to the precision: lo always fits, hi never does.
            float lo = mMinTextSize;
            float hi = mMaxTextSize;
            while (hi - lo > mPrecision) {
                // With a 16 px minimum, a 48 px maximum and precision 0.5, the gap halves from 32
                // to 0.5 in six steps; if even the minimum does not fit, lo stays at the minimum
                // and that size is used.
                float mid = (lo + hi) / 2;
                if (fits(text, mid, width)) {
                    lo = mid;
                } else {
                    hi = mid;
                }
            }
            size = lo;
        }
        setRawTextSize(size);
    }

    private boolean fits(CharSequence text, float size, int width) {
        // Measuring with a copy of the view's paint keeps its typeface and style without changing
        // the view's own paint.
        mPaint.set(mTextView.getPaint());
        mPaint.setTextSize(size);
        if (mMaxLines == 1) {
            // With one line there is no wrapping, so the width of the whole text decides.
            return mPaint.measureText(text, 0, text.length()) <= width;
        }
        // Wrapping at the width with no extra spacing counts the lines the view would show; more
        // lines than the limit fails, and so does any line still wider than the width.
        StaticLayout layout = new StaticLayout(text, mPaint, width, Layout.Alignment.ALIGN_NORMAL,
                1.0f, 0.0f, true);
        if (layout.getLineCount() > mMaxLines) {
            return false;
        }
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (layout.getLineWidth(i) > width) {
                return false;
            }
        }
        return true;
    }

    private void setRawTextSize(float size) {
        float oldTextSize = mTextView.getTextSize();
        // An unchanged size skips both the set and the listeners.
        if (size == oldTextSize) {
            return;
        }
        // The flag makes a forwarded setTextSize return early, so the fitted size leaves mTextSize
        // and mMaxTextSize as they were.
        mIsAutofitting = true;
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mIsAutofitting = false;
        if (mListeners != null) {
            for (OnTextSizeChangeListener listener : mListeners) {
                listener.onTextSizeChange(size, oldTextSize);
            }
        }
    }
}
