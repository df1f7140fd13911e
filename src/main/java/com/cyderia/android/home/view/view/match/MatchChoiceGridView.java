/*
 * A RecyclerView grid that lists the selections of one market. When built with a selection list
 * and a column count, it configures itself at once; when built from XML, it stays empty until
 * initView is called. initView picks the grid width and, from it, one of two item layouts, then
 * fills a new adapter.
 */
package com.cyderia.android.home.view.view.match;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.home.R;
import com.cyderia.android.home.viewholder.MatchChoiceHorViewHolder;
import com.cyderia.android.home.viewholder.MatchChoiceVerViewHolder;

import java.util.List;

public class MatchChoiceGridView extends RecyclerView {

    /**
     * Context kept for the layout manager and the adapter that initView creates.
     */
    private Context gridContext;

    public MatchChoiceGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gridContext = context;

    }

    public MatchChoiceGridView(Context context) {
        super(context);
        gridContext = context;
    }


    public MatchChoiceGridView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gridContext = context;
    }

    public MatchChoiceGridView(Context context, List<LotteryGameEventInfo.Selection> selections, int cols) {
        super(context);
        gridContext = context;
        initView(selections, cols);
    }

    /**
     * The column count is capped at the number of selections, e.g. 2 selections with cols 3 give 2
     * columns; an empty list still gets 1, since GridLayoutManager rejects 0.
     */
    public void initView(List<LotteryGameEventInfo.Selection> selections, int cols) {
        cols = Math.max(1, Math.min(selections.size(), cols));
        setLayoutManager(new GridLayoutManager(gridContext, cols));
        EasyRecyclerViewAdapter<LotteryGameEventInfo.Selection> mAdapter = new EasyRecyclerViewAdapter(gridContext);
        setHasFixedSize(true);
        // Grids with several columns use the vertical item layout and a single column uses the
        // horizontal one. For example, 3 selections with cols 3 get the vertical layout, while 1
        // selection with cols 3 is capped to 1 column and gets the horizontal one.
        boolean isVertical = cols != 1;

        if (isVertical) {
            mAdapter.addItemType(LotteryGameEventInfo.Selection.class, MatchChoiceVerViewHolder.class, R.layout.match_choice_ver_item);
        } else {
            mAdapter.addItemType(LotteryGameEventInfo.Selection.class, MatchChoiceHorViewHolder.class, R.layout.match_choice_hor_item);
        }

        // Each call builds a fresh adapter, which replaces any earlier one once it is set.
        mAdapter.clear();
        mAdapter.addAll(selections);
        setAdapter(mAdapter);
    }
}
