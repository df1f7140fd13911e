// Stand-in for Weex's WXScrollView: the scroller a Weex list draws into.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.widget.ScrollView;

public class WXScrollView extends ScrollView {
    public WXScrollView(Context context) {
        super(context);
    }
}
