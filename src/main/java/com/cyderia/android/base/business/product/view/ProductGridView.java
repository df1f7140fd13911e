/*
 * A RecyclerView that lays out ProductInfo items as a grid of product cards, each bound by
 * HomeProductListItemViewHolder with the product_list_item layout. The constructor that takes a
 * list sets it up at once with two columns. The other constructors leave it empty until initView
 * is called. initView builds the adapter, layout manager and divider only on the first call; after
 * that it swaps the data in the existing adapter.
 */
package com.cyderia.android.base.business.product.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.cyderia.android.base.GridDividerWithTopDecoration;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.business.product.viewholder.HomeProductListItemViewHolder;

import java.util.List;

public class ProductGridView extends RecyclerView{
    public ProductGridView(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
    }

    public ProductGridView(Context context) {
        super(context);
    }

    public ProductGridView(Context context,@Nullable AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
    }

    public ProductGridView(Context context,List<ProductInfo> datas) {
        super(context);
        initView(datas,2);
    }

    /**
     * The first call, when no adapter is set yet, does the one-time setup. Each later call only
     * replaces the adapter's contents, so a different column count passed later has no effect.
     */
    public void initView(List<ProductInfo> datas,int column) {
        if(getAdapter() == null) {
            setBackgroundColor(Color.WHITE);
            // Nested scrolling is turned off, so this grid does not take part in nested scrolling
            // with its parent.
            setNestedScrollingEnabled(false);
            EasyRecyclerViewAdapter recyclerViewAdapter = new EasyRecyclerViewAdapter(getContext());
            recyclerViewAdapter.setParent(getContext());
            recyclerViewAdapter.addItemType(ProductInfo.class,HomeProductListItemViewHolder.class,R.layout.product_list_item);
            setLayoutManager(new GridLayoutManager(getContext(),column));
            // The decoration gets the same column count as the layout manager, so the dividers
            // match the grid.
            addItemDecoration(new GridDividerWithTopDecoration(getContext(),column));
            setHasFixedSize(true);
            recyclerViewAdapter.addAll(datas);
            setAdapter(recyclerViewAdapter);
        } else {
            // The cast relies on the adapter having been created by the first branch.
            EasyRecyclerViewAdapter recyclerViewAdapter = (EasyRecyclerViewAdapter)getAdapter();
            recyclerViewAdapter.clear();
            recyclerViewAdapter.addAll(datas);
            recyclerViewAdapter.notifyDataSetChanged();
        }
    }
}
