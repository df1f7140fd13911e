/*
 * Settings screen. onCreate binds a SettingsListViewModel to the settings list layout and sets up
 * the action bar. The activity forwards onResume and onDestroy to the view model, so the model
 * runs its own onResume each time the screen returns to the foreground, and its onDestroy before
 * the activity's own.
 */
package com.cyderia.android.settings.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.settings.R;
import com.cyderia.android.settings.SettingsDatabinding;
import com.cyderia.android.settings.viewmodel.SettingsListViewModel;

/**
 * 描述：设置页（alibwapp://page.bw/settings/main）
 */
public class SettingsActivity extends BaseActivity {

    private SettingsListViewModel mViewModel;
    private SettingsDatabinding mDatabinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDatabinding = DataBindingUtil.setContentView(this, R.layout.settings_list_layout);
        mViewModel = new SettingsListViewModel(this);
        mDatabinding.setViewModel(mViewModel);
        getActionBarDelegate().setTitle(getString(R.string.settings_page_name));
        getActionBarDelegate().setLeftBackVisible(true);
    }

    @Override
    protected void onResume() {
        // Called after super.onResume and on every return to the foreground, not only the first.
        super.onResume();
        mViewModel.onResume();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the activity is still intact.
        mViewModel.onDestroy();
        super.onDestroy();
    }
}
