/*
 * A horizontal RecyclerView of ProductTagItem tabs, each bound by ExchangeHomeTabHolder with the
 * exchange_tab_item layout. initView hides the view when there are no tags; otherwise it fills the
 * view with a new adapter. This view can be paired with a second ProductTabView.
 * processSuspendBannerShow compares the two views' vertical positions on screen to decide which
 * one is visible. isInScreen reports the same comparison without changing visibility.
 */
package com.cyderia.android.base.business.product.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.product.data.ProductTagItem;
import com.cyderia.android.base.business.product.viewholder.ExchangeHomeTabHolder;

import java.util.List;

public class ProductTabView extends RecyclerView{

    private Context context;

    public ProductTabView(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
    }

    public ProductTabView(Context context) {
        super(context);
        this.context = context;
    }

    public ProductTabView(Context context,@Nullable AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
        this.context = context;
    }

    public ProductTabView(Context context,List<ProductTagItem> datas) {
        super(context);
        this.context = context;
        initView(datas);
    }

    /**
     * Null or empty input sets the view to GONE and returns before any adapter is set. A later
     * call with data never resets visibility, so the view stays GONE.
     */
    public void initView(List<ProductTagItem> datas) {
        if(datas == null || datas.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setBackgroundColor(Color.WHITE);
        LinearLayoutManager infoLinearLayoutManager = new LinearLayoutManager(context);
        infoLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(infoLinearLayoutManager);
        // Each call creates a new adapter and layout manager, replacing any earlier ones.
        EasyRecyclerViewAdapter exchangeHomeAdapter = new EasyRecyclerViewAdapter(context);
        exchangeHomeAdapter.addItemType(ProductTagItem.class, ExchangeHomeTabHolder.class, R.layout.exchange_tab_item);
        setHasFixedSize(true);
        exchangeHomeAdapter.addAll(datas);
        setAdapter(exchangeHomeAdapter);
    }

    /**
     * Whichever view sits lower on screen stays visible, and the other becomes INVISIBLE but keeps
     * its space. Example: with this view at y=300 and the other at y=120, this view is shown. With
     * both at y=120, the other view is shown.
     */
    public void processSuspendBannerShow(ProductTabView suspendtabView) {
        int stickTabScreenY = getScreenY(this);
        int suspendTabScreenY = getScreenY(suspendtabView);
        if(stickTabScreenY > suspendTabScreenY) {
            suspendtabView.setVisibility(View.INVISIBLE);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.INVISIBLE);
            suspendtabView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the top edge in screen coordinates, since getLocationOnScreen puts x at index 0 and
     * y at index 1.
     */
    private int getScreenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * True only when this view is strictly below the other on screen, the same test that makes
     * processSuspendBannerShow show this view.
     */
    public boolean isInScreen(ProductTabView suspendtabView) {
        int stickTabScreenY = getScreenY(this);
        int suspendTabScreenY = getScreenY(suspendtabView);
        return stickTabScreenY > suspendTabScreenY;
    }
}
