// Stand-in for the floating-window library's Window: the frame of one floating window.
package com.alibaba.poplayer.utils.libs.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class Window extends FrameLayout {
    public Window(Context context) {
        super(context);
    }
}
