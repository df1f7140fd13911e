/*
 * Provides only a "more" action that opens the configured rebate list page; bindInfo takes its
 * data but does nothing with it.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.view.View;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.home.data.NullInfo;

public class RebateMoreInfoViewModel extends BaseViewModel {
    public RebateMoreInfoViewModel(Context context) {
        super(context);
    }

    public void bindInfo(NullInfo nullInfo) {

    }

    public void onMoreClick(View view) {
        String url = EnvConfig.getEnv().getH5Url("rebateList");
        // The view's own context is used here, not the view model's context.
        UrlHelper.openUrl(view.getContext(), url);
    }
}
