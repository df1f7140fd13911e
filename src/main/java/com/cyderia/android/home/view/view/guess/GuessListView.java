/*
 * Lays out one child view per TopicInfo in a vertical LinearLayout, taking the views from an
 * EasyViewAdapter instead of recycling them. initView builds the adapter and fills the children.
 * The observer callbacks keep the children in step with the adapter, either by rebuilding them all
 * or by changing a single position.
 */
package com.cyderia.android.home.view.view.guess;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.easyadapter.EasyViewAdapter;
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.TopicInfo;
import com.cyderia.android.home.viewholder.HomeGuessListItemViewHolder;

import java.util.List;

public class GuessListView extends LinearLayout implements EasyViewAdapter.AdapterDataObserver {
    private Context mContext;
    private EasyViewAdapter mAdapter;

    public GuessListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public GuessListView(Context context) {
        super(context);
        this.mContext = context;
    }

    public GuessListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Only this constructor fills the list; the others need a later initView call.
     */
    public GuessListView(Context context, List<TopicInfo> topicInfos){
        super(context);
        this.mContext = context;

        initView(topicInfos);
    }

    /**
     * Each call replaces the adapter, using one item type and layout for TopicInfo.
     */
    public void initView(List<TopicInfo> topicInfos){
        setOrientation(VERTICAL);

        mAdapter = new EasyViewAdapter(mContext);
        mAdapter.addItemType(TopicInfo.class, HomeGuessListItemViewHolder.class, R.layout.guess_list_item);
        mAdapter.clear();
        mAdapter.addAll(topicInfos);

        addAllViews();
    }

    /**
     * Removing the old children first keeps views from being added twice, since a view that
     * already has a parent can't be added again.
     */
    private void addAllViews(){
        removeAllViews();

        List<View> views =  mAdapter.getViews();
        for(int i = 0, n = views.size(); i < n; i ++){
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
     * Replaces the view at the position with the new one, so the count of child views stays the
     * same.
     */
    @Override
    public void onItemChanged(int position) {
        View view = mAdapter.getView(position);
        removeViewAt(position);
        addView(view, position);
    }

    /**
     * The position must be within 0 and the child count, as addView indexes the child list
     * directly.
     */
    @Override
    public void onItemInserted(int position) {
        View view = mAdapter.getView(position);
        addView(view, position);
    }

    @Override
    public void onItemRemoved(int position) {
        removeViewAt(position);
    }
}
