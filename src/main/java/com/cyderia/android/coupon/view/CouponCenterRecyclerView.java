/*
 * Pull-to-refresh coupon list that sets up its RecyclerView on the first initView call and
 * replaces its contents on later calls. The first call installs a linear layout manager,
 * pull-from-start mode, and an EasyRecyclerViewAdapter that maps CouponInfo items to
 * CouponCenterItemViewHolder. It also adds an 8dp top spacing decoration.
 */
package com.cyderia.android.coupon.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.coupon.R;
import com.cyderia.android.coupon.viewholder.CouponCenterItemViewHolder;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.List;

/**
 * 购券中心，使用PullToRefreshRecyclerView
 */

public class CouponCenterRecyclerView extends PullToRefreshRecyclerView {
    public CouponCenterRecyclerView(Context context) {
        super(context);
        mContext = context;
    }

    public CouponCenterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    private EasyRecyclerViewAdapter adapter;
    private Context mContext;

    /**
     * A null adapter marks the first call, so setup and the item decoration happen once and
     * repeated calls do not stack spacing. Later calls clear, refill and notify the existing
     * adapter.
     */
    public void initView(List<CouponInfo> output) {
        if (adapter == null) {
            adapter = new EasyRecyclerViewAdapter(mContext);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            getRefreshableView().setLayoutManager(layoutManager);
            adapter.setParent(mContext);
            adapter
                    .addItemType(CouponInfo.class, CouponCenterItemViewHolder.class,
                            R.layout.coupon_center_item);
            adapter.clear();
            adapter.addAll(output);
            // On the first call the items are loaded before the adapter is attached, so no change
            // notification is needed.
            getRefreshableView().setAdapter(adapter);
            int padding = ScreenUtil.dpToPx(getContext(), 8.0f);
            getRefreshableView().addItemDecoration(new SpaceItemDecoration(padding));
        } else {
            adapter.clear();
            adapter.addAll(output);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the same top offset above every item, the first included, and leaves the other sides at
     * zero.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int offset;

        public SpaceItemDecoration(int topOffset) {
            offset = topOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.top = offset;
        }
    }
}
