/*
 * Backs one daily-task row. bindTaskInfo turns a TemplateTaskInfo into observable icon, progress,
 * button text and background, and a list of styled text pieces. It also records in actionType what
 * a button tap should do. onActionClick logs the tap and then, based on actionType, calls
 * receiveAward, opens the task's guide URL, or opens the dailyTaskList H5 page in raffle mode.
 * receiveAward sends the claim through AwardUserSignedClient while the shared handler animates the
 * button text, and each response callback stops that animation and sets the final button state.
 */
package com.cyderia.android.home.viewmodel.dailytask;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.configservice.data.TemplateTaskInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.TaskResInfo;
import com.cyderia.android.home.network.AwardUserSignedClient;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.widget.AutoFitSpannabletextView;

import java.util.HashMap;

public class DailyTaskItemViewModel extends BaseViewModel {

    /**
     * Delay in milliseconds between frames of the button-text animation run by handler.
     */
    private static final int INTERVAL = 300;
    /**
     * Values for actionType. onActionClick has no case for ACTION_SUCCESS, so a tap in that state
     * is only logged.
     */
    private static final int ACTION_EXECUTE_TASK = 10;
    private static final int ACTION_LUCK_DRAW = 11;
    private static final int ACTION_DO_TASK = 12;
    private static final int ACTION_SUCCESS = 13;

    private TemplateTaskInfo taskInfo;

    public ObservableField<String> taskIcon = new ObservableField<>();
    public ObservableField<String> progressDenominator = new ObservableField<>();
    public ObservableField<String> progressMolecular = new ObservableField<>();
    public ObservableField<String> buttonText = new ObservableField<>();
    public ObservableBoolean showAwardIcon = new ObservableBoolean();
    public ObservableField<Drawable> awardIcon = new ObservableField<>();
    public ObservableField<Drawable> buttonBackground = new ObservableField<>();
    /**
     * Styled pieces for AutoFitSpannabletextView, rebuilt on every bindTaskInfo in this order:
     * task name, optional award icon, then award amount.
     */
    public ObservableArrayList textPieces = new ObservableArrayList();

    /**
     * Chosen by bindTaskInfo, changed by receiveAward and its callbacks, and read by onActionClick
     * to decide what a tap does.
     */
    private int actionType;
    private Drawable yellowButtonDrawable;
    private Drawable redButtonDrawable;
    private Drawable greySuccessButtonDrawable;
    private Drawable greyFailButtonDrawable;
    private Drawable greyLuckButtonDrawable;
    private Drawable coinIcon;
    private Drawable beanIcon;

    /**
     * Drives the claim animation; the message's what value is a frame counter starting at 0.
     */
    private Handler handler;

    private AwardUserSignedClient awardClient;

    public DailyTaskItemViewModel(Context context, TemplateTaskInfo taskInfo) {
        super(context);
        this.taskInfo = taskInfo;

        // Frame 0 shows the base text. Each later frame n shows the base text followed by (n % 3)
        // + 1 dots and schedules frame n + 1 after INTERVAL, so the dots cycle 2, 3, 1, 2 until
        // the messages are removed.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                StringBuilder sb = new StringBuilder("领取中");
                if (msg.what == 0) {
                    buttonText.set(sb.toString());
                    handler.sendEmptyMessageDelayed(1, INTERVAL);
                } else {
                    int num = msg.what;
                    int i = 0;
                    int r = num % 3;
                    while (i < r + 1) {
                        sb.append(".");
                        i++;
                    }
                    buttonText.set(sb.toString());
                    handler.sendEmptyMessageDelayed(num + 1, INTERVAL);
                }
                return false;
            }
        });

        bindTaskInfo(taskInfo);
    }

    public void bindTaskInfo(TemplateTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
        taskIcon.set(taskInfo.getTaskIcon());
        // A denominator of "0" is published as null instead of being shown.
        if ("0".equals(taskInfo.getTaskProgressDenominator())) {
            progressDenominator.set(null);
        } else {
            progressDenominator.set(taskInfo.getTaskProgressDenominator());
        }
        progressMolecular.set(taskInfo.getTaskProgressMolecular());

        TemplateTaskInfo.Award award = taskInfo.getAward();
        String awardType = award.getAwardType();
        int taskStatus = taskInfo.getTaskStatus();
        int receiveStatus = taskInfo.getTaskReceiveStatus();

        String award_num = null;

        // Drawables are reloaded on every bind and kept in fields so receiveAward's callbacks can
        // reuse them.
        yellowButtonDrawable = ContextCompat.getDrawable(context, R.drawable.bg_daily_task_yellow_btn);
        redButtonDrawable = ContextCompat.getDrawable(context, R.drawable.bg_daily_task_red_btn);
        greySuccessButtonDrawable = ContextCompat.getDrawable(context, R.drawable.bg_daily_grey_suc_btn);
        greyFailButtonDrawable = ContextCompat.getDrawable(context, R.drawable.bg_daily_grey_fail_btn);
        greyLuckButtonDrawable = ContextCompat.getDrawable(context, R.drawable.bg_daily_grey_luck_suc_btn);

        coinIcon = ContextCompat.getDrawable(context, R.drawable.ic_daily_coin);
        beanIcon = ContextCompat.getDrawable(context, R.drawable.ic_daily_bean);

        // Cleared first because bindTaskInfo may be called again for the same row.
        textPieces.clear();

        AutoFitSpannabletextView.Piece first_text = new AutoFitSpannabletextView.Piece.Builder(taskInfo.getTaskName() + "，奖励：")
                .color(Color.parseColor("#4B4B4B"))
                .build();

        // Status 1 with receive status 0 makes the button claimable, and any other receive status
        // greys it out. Status 0 means the task is not done yet. Other status values leave the
        // button fields, showAwardIcon and actionType as they were.
        if (taskStatus == 1) {
            // 未领取
            if (receiveStatus == 0) {
                buttonBackground.set(redButtonDrawable);
                if ("10".equals(awardType)) {
                    buttonText.set("领取\n" + award.getAwardNum() + "淘金币");
                    award_num = award.getAwardNum();
                    actionType = ACTION_EXECUTE_TASK;
                    showAwardIcon.set(true);
                    awardIcon.set(coinIcon);
                } else if ("30".equals(awardType)) {
                    buttonText.set("领取\n" + award.getAwardNum() + "豆");
                    award_num = award.getAwardNum();
                    actionType = ACTION_EXECUTE_TASK;
                    showAwardIcon.set(true);
                    awardIcon.set(beanIcon);
                } else if ("40".equals(awardType)) {
                    buttonText.set("去抽奖");
                    // Award type 40 shows a count instead of an icon. For example, award number 2
                    // becomes "2次抽奖", and a tap goes to the raffle page.
                    award_num = award.getAwardNum() + "次抽奖";
                    actionType = ACTION_LUCK_DRAW;
                    showAwardIcon.set(false);
                    awardIcon.set(null);
                }
            } else {
                // 已经领取
                if ("10".equals(awardType)) {
                    buttonBackground.set(greySuccessButtonDrawable);
                    buttonText.set("");
                    award_num = award.getAwardNum();
                    actionType = ACTION_SUCCESS;
                    showAwardIcon.set(true);
                    awardIcon.set(coinIcon);
                } else if ("30".equals(awardType)) {
                    buttonBackground.set(greySuccessButtonDrawable);
                    buttonText.set("");
                    award_num = award.getAwardNum();
                    actionType = ACTION_SUCCESS;
                    showAwardIcon.set(true);
                    awardIcon.set(beanIcon);
                } else if ("40".equals(awardType)) {
                    buttonBackground.set(greyLuckButtonDrawable);
                    buttonText.set("");
                    award_num = award.getAwardNum() + "次抽奖";
                    actionType = ACTION_SUCCESS;
                    showAwardIcon.set(false);
                    awardIcon.set(null);
                }
            }
        } else if (taskStatus == 0) {
            // 未做
            buttonBackground.set(yellowButtonDrawable);
            buttonText.set("做任务");
            if ("10".equals(awardType)) {
                award_num = award.getAwardNum();
                showAwardIcon.set(true);
                awardIcon.set(coinIcon);
            } else if ("30".equals(awardType)) {
                award_num = award.getAwardNum();
                showAwardIcon.set(true);
                awardIcon.set(beanIcon);
            } else if ("40".equals(awardType)) {
                award_num = award.getAwardNum() + "次抽奖";
                showAwardIcon.set(false);
                awardIcon.set(null);
            } else {
                award_num = null;
            }

            actionType = ACTION_DO_TASK;
        }

        // Worked example: award type 10 with award number 5 yields three pieces: the name text,
        // the coin icon and "5" in orange. Type 40 with number 2 yields two pieces: the name text
        // and "2次抽奖".
        textPieces.add(first_text);

        if (showAwardIcon.get()) {
            Drawable awardDrawable = awardIcon.get();
            AutoFitSpannabletextView.Piece icon = new AutoFitSpannabletextView.Piece.Builder("p").drawable(awardDrawable).build();
            textPieces.add(icon);
        }

        // An award type other than 10, 30 or 40 leaves award_num null, so no amount piece is
        // added.
        if (!TextUtils.isEmpty(award_num)) {
            AutoFitSpannabletextView.Piece other_text = new AutoFitSpannabletextView.Piece.Builder(award_num)
                    .color(Color.parseColor("#FB9F00")).build();
            textPieces.add(other_text);
        }
    }

    /**
     * Claims the award for a finished task and is reached only from the ACTION_EXECUTE_TASK case.
     * It sets ACTION_SUCCESS at once so repeated taps during the request are only logged. The
     * failure paths set ACTION_EXECUTE_TASK back so the claim can be retried.
     */
    private void receiveAward() {
        if (awardClient == null) {
            awardClient = new AwardUserSignedClient();
        }

        // Saved so the failure paths can restore the claim label after the animation has
        // overwritten it.
        final String tempButtonText = buttonText.get();
        actionType = ACTION_SUCCESS;

        HashMap map = new HashMap();
        map.put("userTaskId", taskInfo.getUserTaskId());
        String asac = taskInfo.getTemplateTaskProps().getAsac();
        if (!TextUtils.isEmpty(asac)) {
            map.put("asac", asac);
        }
        // The animation starts only if the request takes longer than 1000 ms. Every callback
        // removes all handler messages, including this one if it has not fired yet.
        handler.sendEmptyMessageDelayed(0, 1000);

        dispatchLocalEvent(18, null);

        awardClient.requestWithListener(map, new IResponseListener() {
            @Override
            public void onSuccess(int uniqueSeq, Object data) {
                handler.removeCallbacksAndMessages(null);
                // A response that is not a TaskResInfo is handled like a failure: the label is
                // restored and the claim is re-enabled.
                if (data != null && data instanceof TaskResInfo) {
                    TaskResInfo taskResInfo = (TaskResInfo) data;
                    // actionType stays ACTION_SUCCESS, set when the request was sent, so a later
                    // click on the greyed button only logs it.
                    if (taskResInfo.getSuccess()) {
                        buttonBackground.set(greySuccessButtonDrawable);
                        buttonText.set("");
                        ToastUtil.showToast(context, "领取成功");
                    } else {
                        // A rejected claim greys the button with the fail background, and the
                        // server message is toasted only when it is present.
                        buttonBackground.set(greyFailButtonDrawable);
                        buttonText.set("");
                        String errMsg = taskResInfo.getErrMsg();
                        if (!TextUtils.isEmpty(errMsg)) {
                            ToastUtil.showToast(context, errMsg);
                        }
                    }
                } else {
                    buttonText.set(tempButtonText);
                    actionType = ACTION_EXECUTE_TASK;
                    ToastUtil.showToast(context, "系统异常,请稍后重试");
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                handler.removeCallbacksAndMessages(null);
                buttonText.set(tempButtonText);
                actionType = ACTION_EXECUTE_TASK;
                ToastUtil.showToast(context, "领取失败");
            }

            @Override
            public void onNetError() {
                handler.removeCallbacksAndMessages(null);
                buttonText.set(tempButtonText);
                actionType = ACTION_EXECUTE_TASK;
                ToastUtil.showToast(context, ErrorInfoUtil.getNetworkErrorMessage());
            }
        });
    }

    /**
     * Logs the tap, adding the task name when there is one, then acts on actionType.
     */
    public void onActionClick(View view) {
        if (taskInfo != null) {
            if (TextUtils.isEmpty(taskInfo.getTaskName())) {
                BWUsertrack.commitButtonEvent("btn_daily_task_action");
            } else {
                BWUsertrack.commitButtonEvent("btn_daily_task_action", "taskname=" + taskInfo.getTaskName());
            }

            switch (actionType) {
                case ACTION_EXECUTE_TASK:
                    receiveAward();
                    break;
                case ACTION_DO_TASK:
                    // Stores the task name under last_daily_task before leaving the screen.
                    // LastTaskItemViewModel later overwrites this key.
                    BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey("last_daily_task",
                            taskInfo.getTaskName(), false);
                    Uri guideUri = Uri.parse(taskInfo.getGuideUrl());
                    // Adds taskSheetVisible=false unless the guide URL already has a non-empty
                    // value for it. It joins with & when the URL has any query parameter and with
                    // ? otherwise. For example, a URL ending in ?id=7 gets
                    // &taskSheetVisible=false, and one with no query gets ?taskSheetVisible=false.
                    String guideUrl = !TextUtils.isEmpty(guideUri.getQueryParameter("taskSheetVisible")) ?
                            guideUri.toString() : guideUri.getQueryParameterNames().size() > 0 ?
                            guideUri.toString() + "&taskSheetVisible=false" : guideUri.toString() + "?taskSheetVisible=false";
                    guideUrl = SpmAplus.appendSpmParts(guideUrl, "a2126.8415845", "dailytask.dotaskbtn");
                    UrlHelper.openUrl(context, guideUrl);
                    break;
                case ACTION_LUCK_DRAW:
                    BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey("last_daily_task",
                            taskInfo.getTaskName(), false);
                    String url = EnvConfig.getEnv().getH5Url("dailyTaskList");
                    // Joined with & directly, so the raffle flag and user task id are appended to
                    // whatever the configured dailyTaskList URL ends with.
                    String dailyUrl = url + "&runRaffle=true&outOrderId=" + taskInfo.getUserTaskId();
                    dailyUrl = SpmAplus.appendSpmParts(dailyUrl, "a2126.8415845", "dailytask.luckaward");
                    UrlHelper.openUrl(context, dailyUrl);
                    break;
            }
        }
    }

    public void onEntranceClick(View view) {
        // Opens the guide URL as given, without the taskSheetVisible parameter that onActionClick
        // adds.
        String guideUrl = SpmAplus.appendSpmParts(taskInfo.getGuideUrl(), "a2126.8415845", "dailytask.icon");
        UrlHelper.openUrl(context, guideUrl);
        BWUsertrack.commitButtonEvent("btn_daily_task_entrance");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes pending animation frames so the handler stops posting new ones after
        // destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
