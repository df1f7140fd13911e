/*
 * Vertical LinearLayout that adds every item view an EasyViewAdapter produces, with no recycling,
 * and keeps its children in step with the adapter's change callbacks. The list constructor, or a
 * direct initView call, registers the event item type with its view holder and layout, fills the
 * adapter and adds all its views. The observer methods either rebuild every child or insert,
 * remove or replace one child at an adapter position.
 */
package com.cyderia.android.home.view.view.welfare;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.easyadapter.EasyViewAdapter;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.home.R;
import com.cyderia.android.home.viewholder.HomeWelfareMatchListItemViewHolder;

import java.util.List;


public class WelfareListView extends LinearLayout implements EasyViewAdapter.AdapterDataObserver {
    private EasyViewAdapter mAdapter;
    private Context mContext;

    public WelfareListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public WelfareListView(Context context) {
        super(context);
        mContext = context;
    }

    public WelfareListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public WelfareListView(Context context, List<LotteryGameEventInfo> welfareItems) {
        super(context);
        mContext = context;
        initView(welfareItems);
    }

    /**
     * Builds a fresh adapter on each call, so calling it again drops the old adapter and rebuilds
     * the children from the new list. Of the constructors, only the one taking a list calls this;
     * the others leave mAdapter null until it is called.
     */
    public void initView(List<LotteryGameEventInfo> listItems) {
        setOrientation(LinearLayout.VERTICAL);
        mAdapter = new EasyViewAdapter(mContext);
        mAdapter.addItemType(LotteryGameEventInfo.class, HomeWelfareMatchListItemViewHolder.class, R.layout.welfare_match_list_item);

        mAdapter.clear();
        mAdapter.addAll(listItems);

        addAllViews();
    }


    /**
     * Clearing the children first keeps repeated calls from duplicating views; children are added
     * in adapter order.
     */
    private void addAllViews() {
        this.removeAllViews();
        List views = mAdapter.getViews();
        int size = views.size();

        for (int i = 0; i < size; ++i) {
            View view = (View) views.get(i);
            this.addView(view);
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
        this.removeViewAt(position);
        this.addView(mAdapter.getView(position), position);
    }

    /**
     * Child indexes must match adapter positions, so the adapter must already hold the new item at
     * this position.
     */
    @Override
    public void onItemInserted(int position) {
        this.addView(mAdapter.getView(position), position);
    }

    @Override
    public void onItemRemoved(int position) {
        // Later children shift down one index, which keeps them aligned with the adapter after its
        // removal.
        this.removeViewAt(position);
    }
}
