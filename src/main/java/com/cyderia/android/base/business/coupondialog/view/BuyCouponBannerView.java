/*
 * Banner view that shows the purchase totals through a data-bound layout and listens for count
 * updates on the event service of its hosting context. Construction registers the view as a child
 * interceptor, so the context must implement IEventService. setTotalInfo then builds the view
 * model and inflates the layout. Only after that can onInterceptEvent update the counter.
 */
package com.cyderia.android.base.business.coupondialog.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.coupondialog.model.BuyCouponTotalInfo;
import com.cyderia.android.base.business.coupondialog.viewmodel.BuyCouponBannerViewModel;
import com.cyderia.android.base.databinding.BuyCouponBannerBinding;

public class BuyCouponBannerView extends RelativeLayout implements IEventInterceptor {

    private BuyCouponBannerViewModel bannerViewModel;

    private BuyCouponTotalInfo totalInfo;

    private BuyCouponBannerBinding bannerBinding;


    public BuyCouponBannerView(Context context) {
        super(context);
        // Any other context type throws, so this view can only be created inside an event-service
        // host.
        if (context instanceof IEventService) {
            ((IEventService) context).addChildInterceptor(this);
        } else {
            throw new IllegalArgumentException("content不是IEventService类型，无法加到子节点");
        }
    }

    public BuyCouponBannerView(Context context, AttributeSet attr) {
        super(context, attr);
        if (context instanceof IEventService) {
            ((IEventService) context).addChildInterceptor(this);
        } else {
            throw new IllegalArgumentException("content不是IEventService类型，无法加到子节点");
        }
    }

    /**
     * Each call creates a fresh view model and inflates the banner layout again as a child of this
     * view.
     */
    public void setTotalInfo(BuyCouponTotalInfo totalInfo) {
        this.totalInfo = totalInfo;
        init();
    }

    private void init() {
        bannerViewModel = new BuyCouponBannerViewModel(getContext());
        // attachToRoot is true, so the inflated banner becomes a child of this RelativeLayout.
        bannerBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.buy_coupon_banner, this, true);
        bannerViewModel.setTotalInfo(totalInfo);
        bannerBinding.setViewModel(bannerViewModel);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * Event 1002 with an Integer count shows it with the argument 2; the dialog sends 1002 with
     * null after a coupon change, which leaves the count. It throws if this event arrives before
     * setTotalInfo has inflated the binding. The event is never consumed.
     */
    @Override
    public boolean onInterceptEvent(int type, Object data) {
        if (type == 1002 && data != null) {
            bannerBinding.upDownLayout.setCount((Integer)data, 2);

        }
        return false;
    }
}
