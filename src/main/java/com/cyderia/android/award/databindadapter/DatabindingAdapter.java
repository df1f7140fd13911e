/*
 * Static data-binding adapters that apply bound values to pull-to-refresh lists and plain views;
 * MatchAwardsDatabinding's executeBindings() calls bindAdapter and setBringToFront directly.
 */
package com.cyderia.android.award.databindadapter;

import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.BaseAdapter;

import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshSectionListViewGroup;

public class DatabindingAdapter {

    @BindingAdapter("bind:adapter")
    public static void bindAdapter(PullToRefreshSectionListViewGroup listView, BaseAdapter adapter) {
        // A null adapter is ignored, so the list keeps its current adapter.
        if (adapter != null)
            listView.getCurrListView().setAdapter(adapter);
    }

    @BindingAdapter("bind:bringToFront")
    public static void setBringToFront(View view, boolean visible) {
        // False is a no-op, so a view once raised stays in front.
        if(visible)  view.bringToFront();
    }

    @BindingAdapter("bind:model")
    public static void bindModel(PullToRefreshListView listView, PullToRefreshBase.Mode mode) {
        listView.setMode(mode);
    }
}
