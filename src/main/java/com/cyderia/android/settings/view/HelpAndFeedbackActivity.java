/*
 * Help-and-feedback screen. onCreate sets the layout with data binding, binds a new
 * HelpAndFeedbackViewModel built on this activity, and sets the action bar title and back button.
 * The model is created after setContentView and before setViewModel, so the binding never holds a
 * half-built model. onDestroy calls the view model's onDestroy before the activity's own.
 */
package com.cyderia.android.settings.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.settings.R;
import com.cyderia.android.settings.viewmodel.HelpAndFeedbackDatabinding;
import com.cyderia.android.settings.viewmodel.HelpAndFeedbackViewModel;

/**
 * 描述：帮助与反馈页（alibwapp://page.bw/settings/feedback/list）
 */
public class HelpAndFeedbackActivity extends BaseActivity {

    private HelpAndFeedbackViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HelpAndFeedbackDatabinding databinding = DataBindingUtil.setContentView(this, R.layout.help_and_feedback_fragment_layout);
        mViewModel = new HelpAndFeedbackViewModel(this);
        databinding.setViewModel(mViewModel);
        getActionBarDelegate().setTitle(getString(R.string.help_page_name));
        getActionBarDelegate().setLeftBackVisible(true);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the activity is still intact.
        mViewModel.onDestroy();
        super.onDestroy();
    }
}
