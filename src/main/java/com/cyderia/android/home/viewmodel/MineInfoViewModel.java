/*
 * Keeps the current user's nickname, avatar link and bean count in observable fields for a profile
 * header, and opens the bean purchase and exchange pages on tap. Bean counts arrive either from
 * the cached value in refreshUserInfo or from BeanManager through onChanged, with a negative count
 * shown as a placeholder in both paths. Remote events -105 and -102 clear or reload the user info,
 * and onDestroy detaches both the bean listener and those two events.
 */
package com.cyderia.android.home.viewmodel;

import android.databinding.ObservableField;
import android.view.View;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.beanmanager.BeanManager;
import com.cyderia.android.base.beanmanager.IBeanChangedListener;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.taobao.login4android.Login;
import com.taobao.statistic.CT;

public class MineInfoViewModel extends BaseViewModel implements IBeanChangedListener {
    public ObservableField<String> nickName = new ObservableField<>();
    public ObservableField<String> beanText = new ObservableField<>();
    public ObservableField<String> headPicUrl = new ObservableField<>();

    public void refreshUserInfo() {
        long beanCount = BeanManager.getInstance().getCachedBeanCount();
        nickName.set(Login.getNick());
        // A negative cached count shows "???" instead of a number.
        if (beanCount < 0) {
            beanText.set("???");
        } else {
            beanText.set(String.valueOf(beanCount));
        }
        headPicUrl.set(Login.getHeadPicLink());
    }

    public void onBeanAddClick(View view) {
        // The tap is tracked before the page opens, and a dialog-show event is committed
        // afterwards.
        BWUsertrack.commitButtonEvent("btn_mine_bean_add", new String[0]);
        UrlHelper.openUrl(context, "alibwapp://page.bw/coupon/buycenter?spm=a2126.8830259.0.0");
        BWUsertrack.commitControlEvent(CT.Dialog, "event_coupon_dialog_show", "source=my_info");
    }

    public void onExchangeClick(View view) {
        // The spm parts are added by SpmAplus before the URL is opened.
        String url = SpmAplus.appendSpmParts("alibwapp://page.bw/main?internal=exchange", "a2126.8830259.0.0", "0.0");
        UrlHelper.openUrl(context, url);
    }

    @Override
    public void onChanged(long count) {
        if (count < 0) {
            beanText.set("???");
        } else {
            beanText.set(String.valueOf(count));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener and both remote events here stops callbacks into this view model
        // after it is destroyed.
        BeanManager.getInstance().removeBeanChangedListener(this);
        unregisterRemoteEvent(-105);
        unregisterRemoteEvent(-102);
    }

    private void clearUserInfo() {
        nickName.set("");
        beanText.set("");
        // The avatar link becomes null while the text fields become empty strings.
        headPicUrl.set(null);
    }

    @Override
    public boolean onInterceptEvent(int id, Object event) {
        // Event -105 clears the user info and -102 reloads it; every id, handled or not, is still
        // passed to super.
        switch (id) {
            case -105:
                clearUserInfo();
                break;
            case -102:
                refreshUserInfo();
                break;
            default:
                break;
        }
        return super.onInterceptEvent(id, event);
    }
}
