/*
 * Shows ImgInfo items as a fixed-size grid of GridViewGameHolder cells. When there are more items
 * than two rows can hold, it starts folded to those two rows and switches between the folded and
 * full lists through the GameGridListener callbacks. initView must run before onExpand or
 * onPackUp, because they read the adapter, item list and span count it sets; only the
 * three-argument constructor calls it by itself.
 */
package com.cyderia.android.base.business.multientrance;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.cyderia.android.base.R;
import com.cyderia.android.widget.data.ImgInfo;

import java.util.List;

public class ImageGameGridView extends RecyclerView implements GameGridListener {
    private List<ImgInfo> items;
    private List<ImgInfo> collapsedItems;
    private int spanCount;
    private Context context;

    public ImageGameGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ImageGameGridView(Context context) {
        super(context);
        this.context = context;
    }

    public ImageGameGridView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public ImageGameGridView(Context context, List<ImgInfo> items, int spanCount) {
        super(context);
        this.context = context;
        initView(items, spanCount);
    }

    public void initView(List<ImgInfo> items, int spanCount) {
        this.items = items;
        this.spanCount = spanCount;
        // A zero change duration makes change animations finish at once instead of crossfading
        // cells.
        getItemAnimator().setChangeDuration(0L);
        setLayoutManager(new GridLayoutManager(context, spanCount));
        setBackgroundColor(Color.WHITE);
        setNestedScrollingEnabled(false);
        final EasyRecyclerViewAdapter<ImgInfo> adapter = new EasyRecyclerViewAdapter<ImgInfo>(context);
        adapter.addItemType(ImgInfo.class, GridViewGameHolder.class, R.layout.multi_entrance_img_grid_game_item);
        setHasFixedSize(true);

        // Two rows hold spanCount * 2 cells, e.g. with 4 columns and 11 items the first 8 form the
        // folded list; with 8 or fewer items collapsedItems stays null and every item is shown.
        if (items.size() > this.spanCount * 2) {
            collapsedItems = items.subList(0, this.spanCount * 2);
        }

        adapter.addAll(items.size() > this.spanCount * 2 ? collapsedItems : items);
        setAdapter(adapter);
    }

    @Override
    public void onExpand() {
        EasyRecyclerViewAdapter<ImgInfo> adapter = (EasyRecyclerViewAdapter<ImgInfo>) getAdapter();
        // Acts only when the adapter is not already showing every item; e.g. 11 items at 4 columns
        // reports 3 insertions starting at position 8.
        if (adapter.getItemCount() != items.size()) {
            adapter.clear();
            adapter.addAll(items);
            adapter.notifyItemRangeInserted(spanCount * 2, items.size() - spanCount * 2);
            requestLayout();
        }
    }

    @Override
    public void onPackUp() {
        EasyRecyclerViewAdapter<ImgInfo> adapter = (EasyRecyclerViewAdapter<ImgInfo>) getAdapter();
        int oldCount = adapter.getItemCount();
        // Folds only when more than two rows are shown, which can only happen once collapsedItems
        // was set; e.g. 11 shown at 4 columns reports 3 removals from position 8.
        if ( oldCount > spanCount * 2) {
            adapter.clear();
            adapter.addAll(collapsedItems);
            adapter.notifyItemRangeRemoved(spanCount * 2, oldCount - collapsedItems.size());
            requestLayout();
        }
    }
}
