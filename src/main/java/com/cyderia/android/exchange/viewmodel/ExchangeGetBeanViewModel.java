/*
 * Click handlers for a screen that sends the user to other in-app pages, each opened as a URL
 * through UrlHelper.
 */
package com.cyderia.android.exchange.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.widget.bottomdialog.CustomBottomDialog;

public class ExchangeGetBeanViewModel extends BaseViewModel {

    /**
     * When set, it is cancelled by the buy-center and guess handlers.
     */
    private CustomBottomDialog bottomDialog;

    public ExchangeGetBeanViewModel(Context context, IEventService eventService) {
        super(context, eventService);
    }

    /**
     * After opening the buy center, it cancels the dialog if there is one and finishes the host
     * when the context is an Activity.
     */
    public void onBuyCenterClick(View view) {
        String buyCenterUrl = "alibwapp://page.bw/coupon/buycenter";
        UrlHelper.openUrl(context, buyCenterUrl);
        if (bottomDialog != null) {
            bottomDialog.cancel();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void onSportClick(View view) {
        String url = "alibwapp://page.bw/main?internal=" + "sport";
        UrlHelper.openUrl(context, url);
    }

    public void onGameClick(View view) {
        String url = "alibwapp://page.bw/main?internal=" + "game";
        UrlHelper.openUrl(context, url);
    }

    /**
     * The guess page URL comes from the environment config. Unlike the buy-center handler, this
     * one leaves the activity open.
     */
    public void onGuessClick(View view) {
        String url = EnvConfig.getEnv().getH5Url("guessMain");
        UrlHelper.openUrl(context, url);
        if (bottomDialog != null) {
            bottomDialog.cancel();
        }
    }
}
