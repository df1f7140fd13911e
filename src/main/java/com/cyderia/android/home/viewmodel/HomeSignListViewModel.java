/*
 * Supplies the home sign-in section with the sign configuration and the user's sign data through
 * two observable fields. bindSign always updates the configuration, but it publishes sign data
 * only when there is at least one sign task.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.configservice.data.SignCfgInfo;
import com.cyderia.android.base.configservice.data.SignInfo;

public class HomeSignListViewModel extends BaseViewModel {

    public ObservableField<SignCfgInfo> signCfg;
    public ObservableField<SignInfo> signInfo;

    public HomeSignListViewModel(Context context, SignInfo signInfo, SignCfgInfo signCfgInfo) {
        super(context);

        signCfg = new ObservableField<>();
        this.signInfo = new ObservableField<>();

        bindSign(signInfo, signCfgInfo);
    }

    /**
     * With a null or empty task list, signInfo keeps its previous value, which is null before any
     * successful bind. It is never cleared back to null here.
     */
    public void bindSign(SignInfo signInfo, SignCfgInfo signCfgInfo) {
        //显示配置文案
        signCfg.set(signCfgInfo);

        //有签到任务时才显示签到信息
        if (signInfo != null && signInfo.getTaskList() != null && signInfo.getTaskList()
                .size() != 0) {
            this.signInfo.set(signInfo);
        }
    }

}
