/*
 * Lays out one row per match in a vertical LinearLayout, taking the row views from an
 * EasyViewAdapter instead of a RecyclerView. initView registers the row type with its view holder
 * and layout, fills the adapter and adds every adapter view as a child. The observer callbacks
 * then keep the children in step with the adapter, either by rebuilding all of them or by adding
 * and removing single views at the same position.
 */
package com.cyderia.android.home.view.view.match;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.easyadapter.EasyViewAdapter;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.home.R;
import com.cyderia.android.home.viewholder.HomeMatchListItemViewHolder;

import java.util.List;

public class MatchListView extends LinearLayout implements EasyViewAdapter.AdapterDataObserver {
    private Context mContext;
    /**
     * Null until initView runs, so the XML constructors need initView to be called before any
     * callback arrives.
     */
    private EasyViewAdapter mAdapter;

    public MatchListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    public MatchListView(Context context) {
        super(context);
        mContext = context;
    }


    public MatchListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public MatchListView(Context context, List<LotteryGameEventInfo> list) {
        super(context);
        mContext = context;
        initView(list);
    }

    public void initView(List<LotteryGameEventInfo> list) {
        setOrientation(LinearLayout.VERTICAL);
        mAdapter = new EasyViewAdapter<>(mContext);
        mAdapter.addItemType(LotteryGameEventInfo.class, HomeMatchListItemViewHolder.class, R.layout.match_list_item);
        mAdapter.clear();
        mAdapter.addAll(list);
        addAllViews();
    }

    private void addAllViews() {
        // Children are cleared first so a rebuild never leaves duplicate rows.
        removeAllViews();
        List<View> views = mAdapter.getViews();
        int size = views.size();
        for (int i = 0; i < size; ++i) {
            addView(views.get(i));
        }
    }

    @Override
    public void onDataChanged() {
        addAllViews();
    }

    @Override
    public void onItemChanged() {
        addAllViews();
    }

    /**
     * Replaces the view at the position with the new one, so the child count stays the same.
     */
    @Override
    public void onItemChanged(int position) {
        removeViewAt(position);
        addView(mAdapter.getView(position), position);
    }

    @Override
    public void onItemInserted(int position) {
        // Child positions match the adapter's because every child is added in adapter order.
        addView(mAdapter.getView(position), position);
    }

    @Override
    public void onItemRemoved(int position) {
        removeViewAt(position);
    }

}
