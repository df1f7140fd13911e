/*
 * Reuses the list pull-to-refresh unchanged and adds one accessor for its inner ListView.
 */
package com.cyderia.android.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh list for section adapters.
 */
public class PullToRefreshSectionListViewGroup extends PullToRefreshListView {

    public PullToRefreshSectionListViewGroup(Context context) {
        super(context);
    }

    public PullToRefreshSectionListViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the same ListView as getRefreshableView().
     */
    public ListView getCurrListView() {
        return getRefreshableView();
    }
}
