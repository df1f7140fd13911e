/*
 * A vertical LinearLayout that mirrors the views an EasyViewAdapter supplies as its children, and
 * stays in sync by registering itself as that adapter's data observer. setAdapter must run before
 * any observer callback, because every callback reads the stored adapter. A full data change
 * rebuilds every child, while an insert or a removal touches only one child at the given index.
 */
package com.cyderia.android.exchange.sku.adapterview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.easyadapter.EasyViewAdapter;

import java.util.List;

public class SkuSelectorAdapterView extends LinearLayout implements EasyViewAdapter.AdapterDataObserver {

    private EasyViewAdapter mAdapter;

    public SkuSelectorAdapterView(Context context) {
        this(context, null);
    }

    public SkuSelectorAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkuSelectorAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
    }

    /**
     * A null adapter is ignored, so the previous adapter and children stay. Otherwise the view
     * registers as the observer and rebuilds its children at once.
     */
    public void setAdapter(EasyViewAdapter adapter) {
        if (adapter != null) {
            mAdapter = adapter;
            mAdapter.setDataObserver(this);
            onDataChanged();
        }
    }

    /**
     * Clears first so a rebuild never leaves duplicate children; child order follows the adapter's
     * list order.
     */
    private void addAllViews() {
        removeAllViews();

        List<View> views = mAdapter.getViews();
        int viewCount = views.size();
        for (int i = 0; i < viewCount; i += 1) {
            addView(views.get(i));
        }
    }

    @Override
    public void onDataChanged() {

        addAllViews();
    }

    @Override
    public void onItemInserted(int position) {
        // The position is used both to fetch the view and as the child index, so adapter and
        // layout indices must match.
        addView(mAdapter.getView(position), position);
    }

    @Override
    public void onItemRemoved(int position) {
        removeViewAt(position);
    }

    @Override
    public void onItemChanged() {

    }

    @Override
    public void onItemChanged(int position) {

    }
}
