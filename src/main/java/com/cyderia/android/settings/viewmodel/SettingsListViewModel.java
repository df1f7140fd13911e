/*
 * Backs the settings screen: it builds the fixed list of settings cells, keeps the login button
 * text in step with the login state, and stores the sound-effect switch state in BwCacheUtil. The
 * login text starts as a literal and is refreshed on every onResume and after a login event.
 * Logging in goes through UserLogin.forceLogin with a remote event registered first, and logging
 * out goes through UserLogin.logout.
 */
package com.cyderia.android.settings.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.view.View;
import android.widget.CompoundButton;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.settings.R;
import com.cyderia.android.widget.data.TextLinearVerCellInfo;

import java.util.ArrayList;
import java.util.List;

public class SettingsListViewModel extends BaseViewModel {
    public ObservableField<String> loginText;
    public ObservableField<Boolean> checked;
    public ObservableArrayList<TextLinearVerCellInfo> cellInfos;
    public CompoundButton.OnCheckedChangeListener soundSwitchListener;

    public SettingsListViewModel(Context context) {
        super(context);
        this.loginText = new ObservableField("登录");
        this.checked = new ObservableField();
        this.cellInfos = new ObservableArrayList<>();
        this.cellInfos.addAll(buildCells());
        // The field is still null at this point, so the listener is always created; it writes each
        // new switch state to the cache under sount_effect_switch_status.
        if (soundSwitchListener == null) {
            soundSwitchListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    BwCacheUtil.getInstance(buttonView.getContext()).setObjectForKey("sount_effect_switch_status", Boolean.valueOf(isChecked), false);
                }
            };
        }
    }

    public void onLoginClick(View v) {
        if (UserLogin.isLoggedIn()) {
            // Logout happens only while EnvConfig.enabled is false; otherwise the click does
            // nothing.
            if (!EnvConfig.enabled) {
                this.loginText.set(this.context.getString(R.string.message_settings_unlogin_tip));
                UserLogin.logout();
            }
        } else {
            // Registering -102 before forcing login lets onInterceptEvent switch the text to the
            // logged-in tip when that event arrives.
            registerRemoteEvent(-102);
            UserLogin.forceLogin();
        }
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object data) {
        if (eventId == -102) {
            this.loginText.set(this.context.getString(R.string.message_settings_login_tip));
        }
        // Every event, including -102, is still passed on to the base class.
        return super.onInterceptEvent(eventId, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Re-reads the UserLogin state each time the screen resumes, so a login state that changed
        // while the screen was hidden shows up.
        updateLoginText();
        super.onResume();
    }

    private void updateLoginText() {
        if (UserLogin.isLoggedIn()) {
            this.loginText.set(this.context.getString(R.string.message_settings_login_tip));
        } else {
            this.loginText.set(this.context.getString(R.string.message_settings_unlogin_tip));
        }
    }

    /**
     * Builds four cells in display order: about, clear cache, agreement and exchange rule; the
     * three web cells take their subtitle from the current environment's H5 URLs.
     */
    private List<TextLinearVerCellInfo> buildCells() {
        List<TextLinearVerCellInfo> infos = new ArrayList<>();
        TextLinearVerCellInfo aboutCell = new TextLinearVerCellInfo();
        aboutCell.setTitle(context.getString(R.string.about_page_name));
        aboutCell.setSubtitle(EnvConfig.getEnv().getH5Url("aboutMe"));
        infos.add(aboutCell);

        TextLinearVerCellInfo cachedCell = new TextLinearVerCellInfo();
        cachedCell.setTitle("清除缓存");
        cachedCell.setContent("(图片、数据、信息等)");
        // This subtitle is the same string that SettingsListItemViewModel.onCellClick checks
        // before clearing the cache.
        cachedCell.setSubtitle("settings/clearcache");
        infos.add(cachedCell);

        TextLinearVerCellInfo agreementCell = new TextLinearVerCellInfo();
        agreementCell.setTitle(context.getString(R.string.agreement_page_name));
        agreementCell.setSubtitle(EnvConfig.getEnv().getH5Url("softWare"));
        infos.add(agreementCell);

        TextLinearVerCellInfo ruleCell = new TextLinearVerCellInfo();
        ruleCell.setTitle(context.getString(R.string.exchange_bean_rule_page_name));
        ruleCell.setSubtitle(EnvConfig.getEnv().getH5Url("serviceAgreement"));
        infos.add(ruleCell);
        return infos;
    }
}
