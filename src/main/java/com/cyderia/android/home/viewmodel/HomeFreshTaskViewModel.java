/*
 * Drives the new-user gift card, whose single button first claims a reward and then opens a guide
 * page. bindTask resets the card to unclaimed and builds the headline pieces and reward text from
 * the task template. A click calls claimAward, which sends the claim request and starts a delayed
 * "claiming" dot animation. Every request callback stops that animation through animHandler. A
 * successful claim sets claimed, and the next click then opens the guide URL instead of claiming
 * again.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.configservice.data.TemplateTaskInfo;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.home.network.AwardUserSignedClient;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.widget.spannable.SpannableTextView;
import com.cyderia.android.home.data.TaskResInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 新手任务:
 * 未领取时显示"点击领取",点击后按钮显示"领取中..."动画并请求领取;
 * 领取成功后显示引导文案,再次点击跳转到新手引导页。
 */
public class HomeFreshTaskViewModel extends BaseViewModel {
    /**
     * Message what 0 starts the animation, and each later what value is one more than the last and
     * picks the dot count.
     */
    private static final int MSG_SHOW_BTN_TIPS = 0X00;
    public ObservableField<String> buttonText = new ObservableField<>();
    //是否已领取奖励
    public ObservableBoolean claimed = new ObservableBoolean(false);
    /**
     * Text such as "已领取新手大礼包100豆" built in bindTask for the claimed state.
     */
    public ObservableField<String> rewardText = new ObservableField<>();
    /**
     * Headline pieces: a white "新手大礼包" followed by an optional yellow reward amount.
     */
    public ObservableArrayList pieces;
    private TemplateTaskInfo taskInfo;
    private AwardUserSignedClient signedClient;
    private Handler animHandler;

    public HomeFreshTaskViewModel(Context context, TemplateTaskInfo task) {
        super(context);
        this.taskInfo = task;
        pieces = new ObservableArrayList<>();
        // Self-rescheduling animation loop: each message posts the next one 300ms later until
        // removeCallbacksAndMessages clears the queue.
        animHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                StringBuilder stringBuilder = new StringBuilder("领取中");
                if (msg.what == MSG_SHOW_BTN_TIPS) {
                    //第一次ui逻辑
                    buttonText.set(stringBuilder.toString());
                    animHandler.sendEmptyMessageDelayed(MSG_SHOW_BTN_TIPS + 1, 300);
                } else {

                    // what 1 gives two dots, 2 gives three, 3 gives one, 4 gives two again, so the
                    // text cycles "领取中..", "领取中...", "领取中." every 300ms.
                    int count = msg.what % 3;
                    for (int i = 0; i < count + 1; i++) {
                        stringBuilder.append(".");
                    }
                    buttonText.set(stringBuilder.toString());
                    animHandler.sendEmptyMessageDelayed(msg.what + 1, 300);
                }

                return false;
            }
        });
        bindTask(task);
    }

    /**
     * Always resets to the unclaimed state and "点击领取", even for a task that was claimed before.
     * task.getTemplateTaskProps() must be non-null.
     */
    public void bindTask(TemplateTaskInfo task) {
        this.taskInfo = task;
        claimed.set(false);
        buttonText.set("点击领取");
        TemplateTaskInfo.TaskCCLTexture templateTaskProps = task.getTemplateTaskProps()
                .getTaskCCLTexture();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("已领取新手大礼包");
        // Without the texture config the reward text is only "已领取新手大礼包", with no amount or unit.
        if (templateTaskProps != null) {
            String coins = templateTaskProps.getAwardCoin();
            if (!TextUtils.isEmpty(coins)) {
                stringBuilder.append(coins);
            }
            String awardType = task.getAward().getAwardType();
            // Award type "10" appends 金币 and "30" appends 豆; any other type leaves the amount
            // without a unit.
            if ("10".equals(awardType)) {
                stringBuilder.append("金币");
            } else if ("30".equals(awardType)) {
                stringBuilder.append("豆");
            }
        }
        rewardText.set(stringBuilder.toString());

        final int yellow = Color.parseColor("#FFEA39");
        // A color of -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        SpannableTextView.Piece prePiece = new SpannableTextView.Piece.Builder("新手大礼包").textColor(-1)
                .textSize(ScreenUtil.dpToPx(context, 17.0f)).build();
        pieces.clear();
        pieces.add(prePiece);

        // The amount piece is added only when the coin text is non-empty. For example, coins "100"
        // with type "30" give a yellow "100豆".
        if (templateTaskProps != null && !TextUtils.isEmpty(templateTaskProps.getAwardCoin())) {
            String coins = templateTaskProps.getAwardCoin();
            stringBuilder = new StringBuilder();
            stringBuilder.append(coins);
            String awardType = task.getAward().getAwardType();
            if ("10".equals(awardType)) {
                stringBuilder.append("金币");
            } else if ("30".equals(awardType)) {
                stringBuilder.append("豆");
            }
            SpannableTextView.Piece coinPiece = new SpannableTextView.Piece.Builder(stringBuilder
                    .toString()).textColor(yellow).textSize(ScreenUtil.dpToPx(context, 17.0f)).build();
            pieces.add(coinPiece);
        }
    }

    /**
     * The client is created once and reused for later claims.
     */
    private void claimAward() {
        if (signedClient == null) {
            signedClient = new AwardUserSignedClient();
        }
        Map params = new HashMap<>();
        params.put("userTaskId", taskInfo.getUserTaskId());
        // "asac" is sent only when non-empty; "userTaskId" is always sent.
        String asac = taskInfo.getTemplateTaskProps().getAsac();
        if (!TextUtils.isEmpty(asac)) {
            params.put("asac", asac);
        }

        // The 1000ms delay means the dots appear only if the request has not answered within a
        // second, because every callback removes the pending message.
        animHandler.sendEmptyMessageDelayed(MSG_SHOW_BTN_TIPS, 1000);

        signedClient.requestWithListener(params, new IResponseListener() {
            @Override
            public void onSuccess(int tag, Object data) {
                // Stops the animation before setting the final button text, so a queued animation
                // frame cannot overwrite it.
                animHandler.removeCallbacksAndMessages(null);
                // A result other than TaskResInfo, or null, is treated as a system error, not a failed claim.
                if (data != null && data instanceof TaskResInfo) {
                    Boolean result = ((TaskResInfo) data).getSuccess();

                    // A false result resets the button so the user can claim again, and claimed
                    // stays false.
                    if (result) {
                        //领取成功，显示引导文案。
                        buttonText.set(taskInfo.getTemplateTaskProps().getFreshGuide());
                        claimed.set(true);
                    } else {
                        //领取失败，显示点击领取
                        buttonText.set("点击领取");
                        ToastUtil.showToast(context, "领取失败");
                    }

                } else {
                    //领取失败，显示点击领取
                    buttonText.set("点击领取");
                    ToastUtil.showToast(context, "系统异常,请稍后重试");
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                // Error and network-failure paths both reset to "点击领取" so the claim can be
                // retried.
                animHandler.removeCallbacksAndMessages(null);
                buttonText.set("点击领取");
                ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
            }

            @Override
            public void onNetError() {
                animHandler.removeCallbacksAndMessages(null);
                buttonText.set("点击领取");
                ToastUtil.showToast(context, ErrorInfoUtil.getNetworkErrorMessage());
            }
        });
    }

    /**
     * 点击按钮事件。
     */
    public void onButtonClick(View view) {

        if (claimed.get()) {
            BWUsertrack.commitButtonEvent("btn_fresh_task_entrance");
            // When the guide URL is empty, a click in the claimed state only records the tracking
            // event.
            String guideUrl = taskInfo.getTemplateTaskProps().getFreshGuideUrl();
            if (!TextUtils.isEmpty(guideUrl)) {
                // The configured value is passed through getImageUrl before it is opened.
                guideUrl = EnvConfig.getEnv().getImageUrl(guideUrl);
                UrlHelper.openUrl(context, guideUrl);
            }
        } else {
            BWUsertrack.commitButtonEvent("btn_fresh_task_action");
            claimAward();
        }

    }

    /**
     * Clears any queued animation frames, which would otherwise keep rescheduling themselves after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animHandler != null) {
            animHandler.removeCallbacksAndMessages(null);
        }
    }

}
