/*
 * Backs the help-and-feedback screen: its feedback click opens the feedback detail page through
 * UrlHelper and records a button event under btn_feedback. onDestroy chains to the base class and
 * then marks the model destroyed.
 */
package com.cyderia.android.settings.viewmodel;

import android.content.Context;
import android.view.View;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.statistic.BWUsertrack;

public class HelpAndFeedbackViewModel extends BaseViewModel {

    private boolean destroyed = false;

    public HelpAndFeedbackViewModel(Context context) {
        super(context);
    }

    public void onFeedbackClick(View v) {
        // The feedback page opens, and the click is tracked, only while EnvConfig.enabled is
        // false.
        if (!EnvConfig.enabled) {
            UrlHelper.openUrl(context, "alibwapp://page.bw/settings/feedback/detail");
            BWUsertrack.commitButtonEvent("btn_feedback", new String[0]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }
}
