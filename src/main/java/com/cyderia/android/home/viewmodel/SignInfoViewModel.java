/*
 * Drives the sign-in task card. bindTaskInfo copies a reward task into observable fields, and
 * bindStatusViews picks texts by the task's sign id and receive status from the matching
 * show-config list of the sign config. onButtonClick routes by sign id, login state, user task id
 * and status: sign id 3 opens an H5 page, and the other ids may force login, report an expired
 * task, or post the user task id through AwardUserSignedClient. A successful claim opens a dialog
 * through SignDialogHelper, which this view model closes when it intercepts event 38. A task must
 * be bound before the button is used.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.configservice.data.SignCfgInfo;
import com.cyderia.android.base.configservice.data.TemplateTaskInfo;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.home.network.AwardUserSignedClient;
import com.cyderia.android.home.view.dialog.SignDialogHelper;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.home.data.TaskResInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInfoViewModel extends BaseViewModel {

    public ObservableField<String> currentTitle = new ObservableField<>();
    public ObservableField<String> currentIconUrl = new ObservableField<>();
    /**
     * Set in bindStatusViews: the award amount for status 0 of ids 1 and 2, a next-day message for
     * status 1, empty for status 2, and a minimum-amount text for id 3 whatever the status.
     */
    public ObservableField<String> statusText = new ObservableField<>();
    public ObservableField<Integer> receiveStatus = new ObservableField<>();

    /**
     * 1:淘金币，2:豆子
     */
    public ObservableField<Integer> signId = new ObservableField<>();
    /**
     * Holds the award number as given; statusText and awardDesc embed the same number in longer
     * text.
     */
    public ObservableField<String> awardNum = new ObservableField<>();

    /**
     * Title of the show config whose status is 0; when several configs have status 0, the last one
     * in the list wins.
     */
    public ObservableField<String> defaultTitle = new ObservableField<>();
    public ObservableField<String> awardDesc = new ObservableField<>();
    /**
     * Fixed text for status 0 and for sign id 3; for statuses 1 and 2 it comes from the first show
     * config with that status, and it keeps its old value if none matches.
     */
    public ObservableField<String> buttonText = new ObservableField<>();
    private SignCfgInfo signCfgInfo;
    private TemplateTaskInfo taskInfo;

    /**
     * Created on the first successful claim and reused for later claims and for dismissal on event
     * 38.
     */
    private SignDialogHelper signDialogHelper;
    private AwardUserSignedClient awardClient;

    /**
     * The context must also implement IEventService, or the cast throws ClassCastException.
     */
    public SignInfoViewModel(Context context) {
        super(context, (IEventService) context);
    }

    /**
     * A null task, or one without a sign config, leaves every text field at its previous value.
     * Only status, sign id, award number and the stored task are set when the config is absent.
     */
    public void bindTaskInfo(TemplateTaskInfo taskInfo) {
        if (taskInfo != null) {
            this.taskInfo = taskInfo;
            int status = taskInfo.getTaskReceiveStatus();
            receiveStatus.set(status);
            signId.set(taskInfo.getTemplateTaskProps().getSignId());
            awardNum.set(taskInfo.getAward().getAwardNum());
            signCfgInfo = taskInfo.getSignCfgInfo();
            if (signCfgInfo != null) {
                bindStatusViews(status, signCfgInfo, taskInfo);
            }
        }
    }

    /**
     * The task is also stored by bindTaskInfo, with or without a sign config. onButtonClick reads
     * this.taskInfo and would throw if no task was ever bound.
     */
    private void bindStatusViews(int status, SignCfgInfo signCfgInfo, TemplateTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
        List<SignCfgInfo.Taocoin.ShowConfig> taocoinCfgs = null;
        List<SignCfgInfo.Beans.ShowConfig> beansCfgs = null;
        List<SignCfgInfo.Fresh.ShowConfig> freshCfgs = null;
        // The branch follows the sign id, not the receive status; an id other than 1, 2 or 3
        // leaves every field unchanged.
        int templateId = taskInfo.getTemplateTaskProps().getSignId();
        switch (templateId) {
            case 1:
                taocoinCfgs = signCfgInfo.getTaocoin().getShowConfig();
                awardDesc.set("+" + taskInfo.getAward().getAwardNum() + "淘金币");
                switch (status) {
                    case 0:
                        statusText.set("+" + taskInfo.getAward().getAwardNum() + "淘金币");
                        buttonText.set("立即点赞");
                        break;
                    case 1:
                        statusText.set("明日还能领");
                        // Stops at the first config with status 1, so a later duplicate never
                        // overrides the button text.
                        for (SignCfgInfo.Taocoin.ShowConfig showConfig : taocoinCfgs) {
                            if (showConfig.getTaskReceiveStatus() == 1) {
                                buttonText.set(showConfig.getTitle());
                                break;
                            }
                        }
                        break;
                    case 2:
                        // Status 2 clears the status text but still takes its button text from the
                        // config list.
                        statusText.set("");
                        for (SignCfgInfo.Taocoin.ShowConfig showConfig : taocoinCfgs) {
                            if (showConfig.getTaskReceiveStatus() == 2) {
                                buttonText.set(showConfig.getTitle());
                                break;
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Unlike the button loops, this scan has no break, so the last match wins for both
                // titles; e.g. configs with statuses 0, 1, 0 under status 1 take defaultTitle from
                // the third and currentTitle and icon from the second.
                for (SignCfgInfo.Taocoin.ShowConfig showConfig : taocoinCfgs) {
                    if (showConfig.getTaskReceiveStatus() == 0) {
                        defaultTitle.set(showConfig.getTitle());
                    }

                    if (showConfig.getTaskReceiveStatus() == status) {
                        currentTitle.set(showConfig.getTitle());
                        currentIconUrl.set(showConfig.getIconUrl());
                    }
                }
                break;
            case 2:
                // Mirrors the coin branch, reading the beans show configs and using the bean unit.
                beansCfgs = signCfgInfo.getBeans().getShowConfig();
                awardDesc.set("+" + taskInfo.getAward().getAwardNum() + "豆");
                switch (status) {
                    case 0:
                        statusText.set("+" + taskInfo.getAward().getAwardNum() + "豆");
                        buttonText.set("立即签到");
                        break;
                    case 1:
                        statusText.set("明日还能领");
                        for (SignCfgInfo.Beans.ShowConfig showConfig : beansCfgs) {
                            if (showConfig.getTaskReceiveStatus() == 1) {
                                buttonText.set(showConfig.getTitle());
                                break;
                            }
                        }
                        break;
                    case 2:
                        statusText.set("");
                        for (SignCfgInfo.Beans.ShowConfig showConfig : beansCfgs) {
                            if (showConfig.getTaskReceiveStatus() == 2) {
                                buttonText.set(showConfig.getTitle());
                                break;
                            }
                        }
                        break;
                    default:
                        break;
                }
                for (SignCfgInfo.Beans.ShowConfig showConfig : beansCfgs) {
                    if (showConfig.getTaskReceiveStatus() == 0) {
                        defaultTitle.set(showConfig.getTitle());
                    }

                    if (showConfig.getTaskReceiveStatus() == status) {
                        currentTitle.set(showConfig.getTitle());
                        currentIconUrl.set(showConfig.getIconUrl());
                    }
                }
                break;
            // Status does not change these texts: e.g. an award of 10 gives 最低10豆 for both
            // statusText and awardDesc, and only the titles and icon depend on status.
            case 3:
                freshCfgs = signCfgInfo.getFresh().getShowConfig();
                statusText.set("最低" + taskInfo.getAward().getAwardNum() + "豆");
                awardDesc.set("最低" + taskInfo.getAward().getAwardNum() + "豆");
                buttonText.set("立即参与");
                for (SignCfgInfo.Fresh.ShowConfig showConfig : freshCfgs) {
                    if (showConfig.getTaskReceiveStatus() == 0) {
                        defaultTitle.set(showConfig.getTitle());
                    }

                    if (showConfig.getTaskReceiveStatus() == status) {
                        currentTitle.set(showConfig.getTitle());
                        currentIconUrl.set(showConfig.getIconUrl());
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onButtonClick(View view) {
        // Sign id 3 opens the page without checking login or the user task id.
        if (taskInfo.getTemplateTaskProps().getSignId() == 3) {
            String url = EnvConfig.getEnv().getH5Url("freshBeansAct");
            UrlHelper.openUrl(context, url);
        } else {
            if (UserLogin.isLoggedIn()) {
                // An empty user task id shows a toast and dispatches event 37, the same event sent
                // after a handled claim response.
                if (TextUtils.isEmpty(taskInfo.getUserTaskId())) {
                    ToastUtil.showToast(context, "活动已过期，请刷新后重试");
                    dispatchLocalEvent(37, null);
                } else {
                    // Only status 0 sends a request; status 1 gets a toast, and any other status
                    // gets no feedback.
                    if (taskInfo.getTaskReceiveStatus() == 0) {
                        requestSign();
                    } else if (taskInfo.getTaskReceiveStatus() == 1) {
                        ToastUtil.showToast(context, "已经领过了");
                    }
                }
            } else {
                // Not logged in: login is forced and nothing is requested, so the user must click
                // again afterwards.
                UserLogin.forceLogin();
            }
        }
    }

    /**
     * The client is created once and reused. Event 18 is dispatched before the request and event
     * 19 at the start of every callback, so the two bracket each request.
     */
    private void requestSign() {
        if (awardClient == null) {
            awardClient = new AwardUserSignedClient();
        }

        Map params = new HashMap();
        params.put("userTaskId", taskInfo.getUserTaskId());
        dispatchLocalEvent(18, null);
        awardClient.requestWithListener(params, new IResponseListener() {
            @Override
            public void onSuccess(int what, Object response) {
                dispatchLocalEvent(19, null);
                // Here event 37 is sent only for a TaskResInfo response, claimed or not. Any
                // other success sends only 19.
                if (response != null && response instanceof TaskResInfo) {
                    if (((TaskResInfo) response).getSuccess()) {
                        if (signDialogHelper == null) {
                            signDialogHelper = new SignDialogHelper();
                        }
                        // The dialog gets the bound task, so it shows the same award and sign id
                        // as this card.
                        signDialogHelper.showDialog(context, true, taskInfo);
                    } else {
                        StringBuilder messageBuilder = new StringBuilder();
                        messageBuilder.append("很抱歉,今日没领到");
                        // Sign ids other than 1 and 2 leave the apology without a unit.
                        switch (taskInfo.getTemplateTaskProps().getSignId()) {
                            case 1:
                                messageBuilder.append("淘金币");
                                break;
                            case 2:
                                messageBuilder.append("豆");
                                break;
                            default:
                                break;
                        }
                        ToastUtil.showToast(context, messageBuilder.toString());
                    }
                    dispatchLocalEvent(37, null);
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                dispatchLocalEvent(19, null);
                ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
            }

            @Override
            public void onNetError() {
                dispatchLocalEvent(19, null);
                ToastUtil.showToast(context, ErrorInfoUtil.getNetworkErrorMessage());
            }
        });
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object arg) {
        // event 38 is sent when the sign dialog's link is opened
        if (38 == eventId) {
            // The null and isShowing checks leave a dialog that was never created or is already
            // closed untouched.
            if (signDialogHelper != null && signDialogHelper.isShowing()) {
                signDialogHelper.dismiss();
            }
        }
        return super.onInterceptEvent(eventId, arg);
    }
}
