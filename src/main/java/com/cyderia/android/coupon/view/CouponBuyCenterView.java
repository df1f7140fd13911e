/*
 * Hosts the purchase center layout inside a LinearLayout and joins a CouponCenterViewModel to a
 * CouponCenterActivityBinding. The context must implement IEventService, because init registers
 * this view there as a child interceptor. onInterceptEvent then handles event codes 2, 10, 11 and
 * 14 by changing the binding directly. Each time the view is attached to a window, the view model
 * is bound and reloaded; on detach the interceptor is removed and the view model destroyed.
 */
package com.cyderia.android.coupon.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.coupon.R;
import com.cyderia.android.coupon.viewmodel.CouponCenterViewModel;

/**
 * 购买中心
 */
public class CouponBuyCenterView extends LinearLayout implements IEventInterceptor {

    private CouponCenterActivityBinding mBinding;
    private CouponCenterViewModel mViewModel;
    private Context mContext;

    public CouponBuyCenterView(Context context) {
        this(context, null);
    }

    public CouponBuyCenterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponBuyCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here, so the binding and view model exist before any setter or attach
     * callback runs. Casting mContext to IEventService throws ClassCastException if the context
     * does not implement it.
     */
    public void init(Context context) {
        mContext = context;
        View root = View.inflate(context, R.layout.coupon_buy_center_activity, null);
        mBinding = (CouponCenterActivityBinding) DataBindingUtil.bind(root);
        IEventService eventService = (IEventService) mContext;
        eventService.addChildInterceptor(this);
        mViewModel = new CouponCenterViewModel(context, eventService);
        // The banner height keeps a 400:1080 ratio to screen width; on a 720px screen that is (720
        // * 400 + 0.1) / 1080 = 266.67, truncated to 266.
        mBinding.bannerView.getLayoutParams().height =
                (int) ((GlobalService.getScreenWidth() * 400 + 0.1f) / 1080f);
        LayoutParams lp = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(root, lp);
    }

    public void setPaySuccessEvent(int buyCount) {
        mViewModel.setBuyCount(buyCount);
    }

    public void setShowBanner(boolean showBanner) {
        mViewModel.setBannerEnabled(showBanner);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding is deferred until attach, and reload runs on every attach rather than once at
        // construction.
        mBinding.setViewModel(mViewModel);
        mViewModel.reload();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((IEventService) mContext).removeChildInterceptor(this);
        mViewModel.destroy();
    }

    @Override
    public boolean onInterceptEvent(int eventCode, Object args) {
        boolean handled = false;
        switch (eventCode) {
            case 2: {
                mBinding.setViewModel(mViewModel);
                // Executing pending bindings here applies the view model at once, so the banner
                // update that follows sees the bound data rather than waiting for the next frame.
                mBinding.executePendingBindings();
                mBinding.bannerView.update();
                handled = true;
            }
            break;
            case 10: {
                boolean show = (Boolean) args;
                DataBindingAdapter.setShowProgress(mBinding.progress, show);
                handled = true;
            }
            break;
            case 11: {
                boolean show = (Boolean) args;
                mBinding.bottomPay.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
                handled = true;
            }
            break;
            case 14 :{
                int count = (Integer) args;
                mBinding.bottomPay.quantityLayout.setCount(count, 2);
                handled = true;
            }
        }
        return handled;
    }
}
