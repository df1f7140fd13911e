package com.cyderia.android.widget.autofittextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose text shrinks to fit its width within its maximum lines.
 */
public class AutofitTextView extends TextView {
    private AutofitHelper mHelper;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created after super, so it starts from the size the attributes set.
        mHelper = AutofitHelper.create(this, attrs, 0);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Null while the TextView constructor runs.
        if (mHelper != null) {
            // The helper takes this as its new maximum and refits.
            mHelper.setTextSize(unit, size);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        // Null here too while the TextView constructor applies maxLines from the attributes.
        if (mHelper != null) {
            mHelper.setMaxLines(maxLines);
        }
    }
}
