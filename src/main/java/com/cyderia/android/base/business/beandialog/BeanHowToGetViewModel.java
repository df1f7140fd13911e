/*
 * Holds the how-to-get-beans panel's state and click handlers. tabGame controls whether the game
 * entry is shown. Every handler records a button event, dispatches local event 1901, then opens an
 * in-app page using the clicked view's context.
 */
package com.cyderia.android.base.business.beandialog;

import android.content.Context;
import android.databinding.ObservableField;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.configservice.ConfigService;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.statistic.BWUsertrack;

public class BeanHowToGetViewModel extends BaseViewModel {
    /**
     * Defaults to true; the constructor overwrites it from the UI config when one exists.
     */
    public ObservableField<Boolean> tabGame = new ObservableField<>(true);

    public BeanHowToGetViewModel(Context context) {
        this(context, null);
    }

    public BeanHowToGetViewModel(Context context, IEventService eventService) {
        super(context, eventService);
        // Without a UI config, the game entry stays visible.
        if (ConfigService.getInstance().getUIConfig() != null) {
            tabGame.set(ConfigService.getInstance().getUIConfig().tabGame);
        } else {
            tabGame.set(true);
        }
    }

    public void onCouponClick(View view) {
        BWUsertrack.commitButtonEvent("btn_how_get_beans_coupon");
        // Event 1901 is the id that HowToGetBeanDialogHelper.onInterceptEvent consumes to dismiss
        // its dialog, so the dialog is closed as the page opens.
        dispatchLocalEvent(1901, null);
        UrlHelper.openUrl(view.getContext(), "alibwapp://page.bw/coupon/buycenter");
    }

    public void onGameClick(View view) {
        BWUsertrack.commitButtonEvent("btn_how_get_beans_game");
        dispatchLocalEvent(1901, null);
        UrlHelper.openUrl(view.getContext(), "alibwapp://page.bw/main?internal=game");
    }

    public void onExchangeClick(View view) {
        BWUsertrack.commitButtonEvent("btn_how_get_beans_product");
        dispatchLocalEvent(1901, null);
        UrlHelper.openUrl(view.getContext(), "alibwapp://page.bw/main?internal=exchange");
    }

    public void onSportClick(View view) {
        BWUsertrack.commitButtonEvent("btn_how_get_beans_sport");
        dispatchLocalEvent(1901, null);
        UrlHelper.openUrl(view.getContext(), "alibwapp://page.bw/main?internal=sport");
    }

    public void onGuessClick(View view) {
        BWUsertrack.commitButtonEvent("btn_how_get_beans_guess");
        dispatchLocalEvent(1901, null);
        UrlHelper.openUrl(view.getContext(), "alibwapp://page.bw/tab/guess");
    }
}
