/*
 * Backs the beans banner: the bean count and its text style, a frozen-beans indicator, a tip line,
 * and click actions for login, coupons, exchange and help. It listens to BeanManager for count,
 * frozen-count and tip changes and to UserLogin for login results, and shows the count only while
 * logged in. Several views may share one instance, so registerListeners and onDestroy keep a
 * reference count: listeners are added on the first register and removed, along with the base
 * teardown, on the last destroy.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.beanmanager.BeanManager;
import com.cyderia.android.base.beanmanager.IBeanChangedListener;
import com.cyderia.android.base.beanmanager.IFreezeBeanCountChangeListener;
import com.cyderia.android.base.beanmanager.IMoreBeanTipChangedListener;
import com.cyderia.android.base.beanmanager.MarketInfo;
import com.cyderia.android.base.business.coupondialog.BuyCouponDialogBuilder;
import com.cyderia.android.base.business.coupondialog.viewmodel.BuyCouponDialogViewModel;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.login.ILoginCallBack;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.home.R;
import com.taobao.statistic.CT;

public class HomeBeansBannerViewModel extends BaseViewModel implements IBeanChangedListener, IFreezeBeanCountChangeListener, IMoreBeanTipChangedListener, ILoginCallBack {

    /**
     * The number of registerListeners calls not yet matched by onDestroy.
     */
    private int refCount = 0;

    public ObservableField<Boolean> showBeans = new ObservableField<>(false);
    public ObservableField<String> beanCount = new ObservableField<>();
    public ObservableField<String> moreTip = new ObservableField<>();
    public ObservableInt beanCountStyle = new ObservableInt();
    public ObservableBoolean moreTipVisible = new ObservableBoolean(false);
    public ObservableBoolean freezeVisible = new ObservableBoolean(false);
    /**
     * The last frozen count received. It is 0 until the first callback and is sent with event 69.
     */
    private int freezeCount = 0;

    public HomeBeansBannerViewModel(Context context) {
        super(context, (ILocalEventService) context);
    }

    /**
     * BeanManager pushes each new bean count here.
     */
    @Override
    public void onChanged(long l) {
        updateBeanCount(l);
    }

    /**
     * A successful login shows the cached count. A failed or cancelled login, or a logout, clears
     * only showBeans and leaves the tip and freeze flags as they were.
     */
    @Override
    public void onSuccess() {
        showBeanCount();
    }

    @Override
    public void onFailed() {
        hideBeans();
    }

    @Override
    public void onCancel() {
        hideBeans();
    }

    @Override
    public void onLogout() {
        hideBeans();
    }

    @Override
    public void isInLogin() {

    }

    /**
     * Listeners are added only on the first call, but the visible state is refreshed on every
     * call. While logged out, the tip and the freeze indicator are hidden as well.
     */
    public void registerListeners() {
        if (refCount == 0) {
            BeanManager.getInstance().addBeanChangedListener(this);
            BeanManager.getInstance().addFreezeBeanCountChangeListener(this);
            BeanManager.getInstance().addMoreBeanTipChangedListener(this);
            UserLogin.addCallBack(this);
        }
        refCount++;
        if (UserLogin.isLoggedIn()) {
            showBeanCount();
        } else {
            hideBeans();
            moreTipVisible.set(false);
            freezeVisible.set(false);
        }
    }

    /**
     * Calls must pair one for one with registerListeners, so that the count reaches zero only when
     * the last user leaves.
     */
    @Override
    public void onDestroy() {
        refCount--;
        Logger.logDebug("HomeBeansBannerView", "onDestroy mRefCount=" + refCount);
        // listeners are shared by all users of this model; release them with the last one
        if (refCount == 0) {
            Logger.logDebug("HomeBeansBannerView", "onDestroy");
            BeanManager.getInstance().removeBeanChangedListener(this);
            BeanManager.getInstance().removeFreezeBeanCountChangeListener(this);
            BeanManager.getInstance().removeMoreBeanTipChangedListener(this);
            UserLogin.removeCallBack(this);
            super.onDestroy();
        }
    }

    /**
     * The dialog is dismissed, and its close event logged, only when payment succeeds. The show
     * event is logged as soon as the dialog is requested.
     */
    public void onCouponClick(View view) {
        final BuyCouponDialogBuilder couponDialog = new BuyCouponDialogBuilder();
        couponDialog.show(view.getContext(), new BuyCouponDialogViewModel.IPayResultListener() {
            @Override
            public void onPayFinished(boolean success, long payAmount) {
                if (success) {
                    couponDialog.dismiss();
                    BWUsertrack.commitControlEvent(CT.Dialog, "event_coupon_dialog_close", "source=beans_banner");
                }
            }
        }, false);
        BWUsertrack.commitControlEvent(CT.Dialog, "event_coupon_dialog_show", "source=beans_banner");
    }

    public void onHowToGetClick(View view) {
        openHowToGetBeans();
    }

    /**
     * Sends event 69 with the last known frozen count.
     */
    public void onFreezeInfoClick(View view) {
        dispatchLocalEvent(69, freezeCount);
    }

    private void openHowToGetBeans() {
        Logger.logDebug("HomeBeansBannerView", "popDialog@" + toString());
        BWUsertrack.commitButtonEvent("btn_how_get_bean", new String[0]);
        UrlHelper.openUrl(context, context.getString(R.string.url_how_to_get_beans));
    }

    public void onLoginClick(View view) {
        UserLogin.forceLogin();
    }

    private void hideBeans() {
        showBeans.set(false);
    }

    private void showBeanCount() {
        showBeans.set(true);
        updateBeanCount(BeanManager.getInstance().getCachedBeanCount());
    }

    /**
     * A negative count shows "???" with style 12. A count above 9999999, which has eight or more
     * digits, gets style 10; for example 12345678 shows as "12345678" with style 10. Smaller
     * counts get style 12.
     */
    private void updateBeanCount(long beanCount) {
        if (beanCount < 0) {
            this.beanCount.set("???");
            this.beanCountStyle.set(12);
        } else {
            this.beanCount.set(beanCount + "");
            if (beanCount > 9999999) {
                this.beanCountStyle.set(10);
            } else {
                this.beanCountStyle.set(12);
            }
        }
    }

    /**
     * Opens the internal exchange page with SPM parts appended by SpmAplus.
     */
    public void onExchangeClick(View view) {
        BWUsertrack.commitButtonEvent("btn_bean_bar_exchange", new String[0]);
        String url = SpmAplus.appendSpmParts("alibwapp://page.bw/main?internal=exchange", "a2126.8415845", "beansbanner.0");
        UrlHelper.openUrl(context, url);
    }

    /**
     * Any non-zero count, negative ones included, shows the indicator.
     */
    @Override
    public void onFreezeBeanCountChanged(int freezeCount) {
        if (freezeCount == 0) {
            this.freezeVisible.set(false);
        } else {
            this.freezeVisible.set(true);
        }
        this.freezeCount = freezeCount;
    }

    /**
     * The tip row shows only for a non-empty message, and an empty message leaves the previous
     * text in moreTip.
     */
    @Override
    public void onMoreBeanTipChanged(MarketInfo marketInfo) {
        if (!TextUtils.isEmpty(marketInfo.getMsg())) {
            this.moreTipVisible.set(true);
            this.moreTip.set(marketInfo.getMsg());
        } else {
            this.moreTipVisible.set(false);
        }
    }
}
