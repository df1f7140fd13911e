/*
 * Feedback screen. onCreate inflates the layout with data binding, builds the view model with this
 * activity, binds it, and sets the action bar title and back button. The view model reports
 * outcomes back through onInterceptEvent as integer codes. This activity turns those codes into
 * toasts and finishes itself after a successful send. onDestroy calls the view model's onDestroy
 * before the activity's own.
 */
package com.cyderia.android.settings.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.settings.FeedbackDatabinding;
import com.cyderia.android.settings.R;
import com.cyderia.android.settings.viewmodel.FeedbackViewModel;
import com.cyderia.android.utils.ToastUtil;

/**
 * 描述：意见反馈页（alibwapp://page.bw/settings/feedback/detail）
 */
public class FeedbackActivity extends BaseActivity {

    private FeedbackViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FeedbackDatabinding databinding = DataBindingUtil.setContentView(this, R.layout.feedback_activity_layout);
        mViewModel = new FeedbackViewModel(this, this);
        // the binding hands the watcher to the text box, so it is made first
        mViewModel.initTextWatcher();
        databinding.setViewModel(mViewModel);
        getActionBarDelegate().setTitle(getString(R.string.settings_feedback_button));
        getActionBarDelegate().setLeftBackVisible(true);
    }

    @Override
    public boolean onInterceptEvent(int eventType, Object data) {
        // 1 sent, 2 text too short or too long, 3 refused by the server, 4 network error
        if (eventType == 1) {
            // The toast is posted before finish, so it remains visible as the activity closes.
            ToastUtil.showToastById(this, R.string.subcribe_feedback_success_tips);
            finish();
        } else if (eventType == 2) {
            ToastUtil.showToastById(this, R.string.settings_feedback_length_tips);
        } else if (eventType == 3) {
            ToastUtil.showToastById(this, R.string.subcribe_feedback_failed_tips);
        } else if (eventType == 4) {
            // The network error text comes from ErrorInfoUtil rather than a string resource, so
            // showToast is used here instead of showToastById.
            ToastUtil.showToast(this, ErrorInfoUtil.getNetworkErrorMessage());
        } else {
            // Any other code is left to the base class, whose return value is passed through
            // unchanged.
            return super.onInterceptEvent(eventType, data);
        }
        // Returning true marks the event as handled here.
        return true;
    }

    @Override
    protected void onDestroy() {
        // The view model's onDestroy runs before super.onDestroy, while the activity is still
        // intact.
        mViewModel.onDestroy();
        super.onDestroy();
    }
}
