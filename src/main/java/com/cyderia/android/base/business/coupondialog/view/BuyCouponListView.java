/*
 * RecyclerView that shows coupon items in a vertical list. A generic adapter maps each item model
 * to its view holder and row layout.
 */
package com.cyderia.android.base.business.coupondialog.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.coupondialog.model.BuyCouponItemData;
import com.cyderia.android.base.business.coupondialog.viewmodel.BuyCouponItemViewHolder;

import java.util.List;

public class BuyCouponListView extends RecyclerView {

    /**
     * Kept so initView can build the layout manager and the adapter.
     */
    private Context context;

    public BuyCouponListView(Context context) {
        super(context);
        this.context = context;
    }

    public BuyCouponListView(Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Each call installs a new layout manager and adapter, replacing the previous ones, so the
     * list shows exactly the items passed in.
     */
    public void initView(List<BuyCouponItemData> list) {
        setLayoutManager(new LinearLayoutManager(context));
        EasyRecyclerViewAdapter adapter = new EasyRecyclerViewAdapter(context);
        adapter.addItemType(BuyCouponItemData.class, BuyCouponItemViewHolder.class, R.layout.buy_coupon_item);
        adapter.clear();
        adapter.addAll(list);
        setAdapter(adapter);
    }
}
