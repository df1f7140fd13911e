/*
 * Wraps the coupon center dialog layout, which holds a pull-to-refresh coupon list, and drives it
 * with a CouponCenterListViewModel. init must be called after construction. It inflates and binds
 * the layout, registers this view as an interceptor on the IEventService context, and hooks
 * pull-down to viewModel.refresh. Event codes 15 and 16 end the refresh animation, and detaching
 * from the window calls onDestroy on the view model.
 */
package com.cyderia.android.coupon.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.coupon.R;
import com.cyderia.android.coupon.databinding.CouponCenterDialogBinding;
import com.cyderia.android.coupon.viewmodel.CouponCenterListViewModel;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;

public class CouponCenterListView extends LinearLayout implements IEventInterceptor {

    CouponCenterRecyclerView couponListView;
    CouponCenterListViewModel viewModel;
    CouponCenterListViewModel.IPayResultListener listener;

    /**
     * Neither constructor calls init, so the list view and view model stay null until init runs.
     */
    public CouponCenterListView(Context context) {
        super(context);
    }

    public CouponCenterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(CouponCenterListViewModel.IPayResultListener listener,
                     Context context) {
        this.listener = listener;
        // The layout is inflated without a parent and then added, which makes it the only child of
        // this LinearLayout.
        CouponCenterDialogBinding binding = (CouponCenterDialogBinding) DataBindingUtil
                .inflate(LayoutInflater.from(getContext()), R.layout.coupon_center_dialog, null, false);
        addView(binding.getRoot());
        couponListView = (CouponCenterRecyclerView)
                binding.getRoot().findViewById(R.id.coupon_recyclerlist);
        IEventService eventService = (IEventService) context;
        eventService.addChildInterceptor(this);
        viewModel = new CouponCenterListViewModel(getContext(), listener,
                new CouponCenterListViewModel.IUpdateListListener() {
                    @Override
                    public void onListUpdated(int counts) {

                    }
                });
        binding.setViewModel(viewModel);
        // Only pulling down does anything; the pull-up callback is empty.
        couponListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                viewModel.refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // viewModel is set only by init, so detaching a view that never ran init throws a
        // NullPointerException.
        viewModel.onDestroy();
    }

    @Override
    public boolean onInterceptEvent(int eventCode, Object args) {
        if (eventCode == 15) {
            couponListView.onRefreshComplete();
        }else if (eventCode == 16) {
            couponListView.onRefreshComplete();
        }
        return false;
    }
}
