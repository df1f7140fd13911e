package com.cyderia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fragment tab host whose tabs can be hidden and shown again.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows or hides the indicator of the tab at this position; the tab keeps its position.
     */
    public void changeTabVisibility(int index, int visibility) {
        View tabView = getTabWidget().getChildTabViewAt(index);
        if (tabView != null) {
            tabView.setVisibility(visibility);
        }
    }
}
