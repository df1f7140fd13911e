/*
 * RecyclerView that shows the selection choices of one event as a grid. The list constructor calls
 * initView, which picks the column count, installs a GridLayoutManager and an
 * EasyRecyclerViewAdapter that maps each Selection to its view holder and layout, then fills and
 * attaches the adapter. The other constructors leave the view without a layout manager or adapter
 * until initView is called.
 */
package com.cyderia.android.home.view.view.welfare;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.home.R;
import com.cyderia.android.home.viewholder.WelfareMatchChoiceVerViewHolder;

import java.util.List;

/**
 * 赛事Item内中间区域View
 *
 */


public class WelfareMatchChoiceGridView extends RecyclerView {
    /**
     * Kept from the constructor because initView builds the layout manager and the adapter from
     * it.
     */
    private Context context;

    public WelfareMatchChoiceGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WelfareMatchChoiceGridView(Context context) {
        super(context);
        this.context = context;
    }

    public WelfareMatchChoiceGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public WelfareMatchChoiceGridView(Context context, List<LotteryGameEventInfo.Selection> listItems, int columnCount) {
        super(context);
        this.context = context;
        initView(listItems, columnCount);

    }

    /**
     * Caps the columns at the item count; for example, 2 selections with columnCount 3 gives 2
     * columns, so no column stays empty. An empty list still gets one column, since
     * GridLayoutManager rejects 0.
     */
    public void initView(List<LotteryGameEventInfo.Selection> listItems, final int columnCount) {
        // 列取最小
        final int realColumnCount = Math.max(1, Math.min(listItems.size(), columnCount));
        // The grid fills rows left to right; for example, 5 selections in 2 columns take 3 rows,
        // with one item in the last.
        GridLayoutManager layout = new GridLayoutManager(context, realColumnCount);
        setLayoutManager(layout);
        // A new adapter is built on each call, so a repeated initView replaces the old adapter and
        // its items.
        EasyRecyclerViewAdapter mAdapter = new EasyRecyclerViewAdapter(context);
        this.setHasFixedSize(true); //让Recyclerview 不去问adapter重新要高度，在setAdapter之前
        mAdapter.addItemType(LotteryGameEventInfo.Selection.class, WelfareMatchChoiceVerViewHolder.class, R.layout.welfare_match_choice_ver_item);

        // The adapter is new and cleared, so after addAll it holds exactly listItems, in list
        // order.
        mAdapter.clear();
        mAdapter.addAll(listItems);
        this.setAdapter(mAdapter);
    }
}
