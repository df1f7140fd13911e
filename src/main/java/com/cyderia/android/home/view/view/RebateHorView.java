/*
 * Horizontally scrolling rebate list whose adapter always ends with a NullInfo item, shown by
 * HomeRebateViewMoreHolder after the RebateInfo items. On the first call initView builds the
 * adapter, the horizontal layout manager and the spacing. Later calls only replace the adapter's
 * items, so the method can be called again with fresh data. SpacesItemDecoration gives each item
 * 12dp on its right and the first item another 12dp on its left.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.NullInfo;
import com.cyderia.android.home.data.RebateInfo;
import com.cyderia.android.home.viewholder.HomeRebateViewHolder;
import com.cyderia.android.home.viewholder.HomeRebateViewMoreHolder;
import com.cyderia.android.utils.ScreenUtil;

import java.util.List;

/**
 * 返现列表，横向滑动
 */
public class RebateHorView extends RecyclerView {

    public RebateHorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RebateHorView(Context context) {
        super(context);
    }

    public RebateHorView(Context context, @Nullable AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    public RebateHorView(Context context, List<RebateInfo> list) {
        super(context);
        initView(list);
    }


    public void initView(List<RebateInfo> list) {
        // Setup runs only while no adapter is set, so repeated calls never stack decorations or
        // replace the layout manager.
        if (getAdapter() == null) {
            setBackgroundColor(0xffffffff);
            EasyRecyclerViewAdapter adapter = new EasyRecyclerViewAdapter(getContext());
            adapter.setParent(getContext());
            adapter.addItemType(RebateInfo.class, HomeRebateViewHolder.class, R.layout.rebate_list_item);
            adapter.addItemType(NullInfo.class, HomeRebateViewMoreHolder.class, R.layout.rebate_list_item_more);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            setLayoutManager(linearLayoutManager);
            addItemDecoration(new SpacesItemDecoration(ScreenUtil.dpToPx(getContext(), 12), ScreenUtil.dpToPx(getContext(), 12)));
            setHasFixedSize(true);
            adapter.addAll(list);
            // The trailing NullInfo comes after the real items, so three rebates give four adapter
            // items.
            adapter.add(new NullInfo());
            setAdapter(adapter);
        } else {
            EasyRecyclerViewAdapter adapter = (EasyRecyclerViewAdapter)getAdapter();
            // Clearing first drops the old trailing NullInfo, so exactly one remains at the end
            // after the refill.
            adapter.clear();
            adapter.addAll(list);
            adapter.add(new NullInfo());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 控制item间隔的类
     */
    public class SpacesItemDecoration extends ItemDecoration {

        private int leftOffset;

        private int rightOffset;

        public SpacesItemDecoration(int leftOffset, int rightOffset) {
            this.leftOffset = leftOffset;
            this.rightOffset = rightOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.right = rightOffset;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = leftOffset;
            }
        }
    }
}
