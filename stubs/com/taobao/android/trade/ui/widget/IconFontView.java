// Stand-in for the trade SDK's icon-font view: a TextView showing its icon glyph as text.
package com.taobao.android.trade.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconFontView extends TextView {

    public IconFontView(Context context) {
        super(context);
    }

    public IconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
