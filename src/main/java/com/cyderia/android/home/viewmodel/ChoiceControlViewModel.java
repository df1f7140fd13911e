/*
 * Drives the bet-placing area of one topic: it collects the answers the player has bet on, shows
 * the bet total and winnings range, and places an order on submit. Items and chip view models talk
 * to it through numbered local events: an item proposes a new count with 16, this class checks the
 * cap and echoes 17, the item then reports its total with 14, while 15 removes an answer;
 * selectedAnswers and summaryText follow. Submitting builds a bet string, drops rapid repeats,
 * forces login when needed and posts the request, with event 18 on start and 19 on every outcome.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.business.coupondialog.BuyCouponDialogBuilder;
import com.cyderia.android.base.business.coupondialog.viewmodel.BuyCouponDialogViewModel;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.home.data.ChipEventHolder;
import com.cyderia.android.home.data.ClickEventHolder;
import com.cyderia.android.home.data.TopicInfo;
import com.cyderia.android.home.network.CreateGuessOrderInfoClient;
import com.cyderia.android.home.wvdialog.WVDialogBuilder;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.widget.ssv.ScaleSliderView;
import com.taobao.statistic.CT;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页竞猜下单控制区域的ViewModel
 */
public class ChoiceControlViewModel extends BaseViewModel implements ScaleSliderView.OnSlideListener {
    /**
     * Shared across all instances and overwritten by ChipViewModel whenever it loads a chip table
     * through event 34.
     */
    public static String[] betValues = new String[]{"100", "200", "1000", "10000", "100000"};

    /**
     * Minimum gap between accepted submits, used by isDuplicateSubmit.
     */
    private final long submitIntervalMs = 4000;
    private long lastSubmitTime = 0;
    private TopicInfo topicInfo;
    private String accessToken = "";
    public ObservableBoolean chipsSelected = new ObservableBoolean(false);
    public ObservableBoolean hasSelection = new ObservableBoolean(false);
    public ObservableField<String> summaryText = new ObservableField<>();
    public ObservableBoolean saleClosed = new ObservableBoolean(false);
    public ObservableField<String> betAmount = new ObservableField<>("100");

    /**
     * One holder per answer id of this topic, in the order first selected; its clickCount is that
     * answer's running bet total.
     */
    private List<ClickEventHolder> selectedAnswers = new ArrayList<>();
    /**
     * Holds the last request body sent to the server; resetSelection clears it.
     */
    private String pendingRequest = "";
    private CreateGuessOrderInfoClient orderClient;
    private WVDialogBuilder dialogBuilder;
    private IResponseListener orderListener = new IResponseListener() {
        @Override
        public void onSuccess(int responseCode, final Object responseData) {
            ToastUtil.showToast(context, "下单成功");
            dispatchLocalEvent(19, null);
            resetSelection();
            BWUsertrack.commitEvent("event_home_bet_success_show", (Properties) null);
            if (UserLogin.isLoggedIn()) {
                dispatchRemoteEvent(-205, null);
            }
        }

        @Override
        public void onFailure(ApiResponse response) {
            dispatchLocalEvent(19, null);
            // An SP_CHANGE_ERROR shows the order-error dialog with the response data and resets
            // the selection; other failures keep the current selection.
            if ("SP_CHANGE_ERROR".equals(response.code)) {
                showOrderError(context, response.data.toString());
                resetSelection();
            } else if ("CREATEORDER_YUENOTENOUGH_ERROR".equals(response.code)) {
                final BuyCouponDialogBuilder builder = new BuyCouponDialogBuilder();
                // The coupon dialog is dismissed here only after a successful payment; on a failed
                // payment nothing is dismissed here.
                builder.show(context, new BuyCouponDialogViewModel.IPayResultListener() {
                    @Override
                    public void onPayFinished(boolean successed, long balance) {
                        if (successed) {
                            builder.dismiss();
                            BWUsertrack.commitControlEvent(CT.Dialog, "event_coupon_dialog_close", "source=choice_control");
                        }
                    }
                }, true);
                BWUsertrack.commitControlEvent(CT.Dialog, "event_coupon_dialog_show", "source=choice_control");
            } else {
                // For the timeout and 1500 codes the specific toast is followed by the generic
                // message from ErrorInfoUtil, which every code in this branch gets; 1500 prefers
                // the server's salePrompt text.
                if (response.code.equals("FAIL_SYS_HSF_ASYNC_TIMEOUT") ||
                        response.code.equals("FAIL_SYS_SERVICE_TIMEOUT")) {          // 服务请求超时
                    ToastUtil.showToast(context, "网络可能不好，去订单看看吧");
                } else if (response.code.equals("1500")) {    // 到达销售截至时间
                    String errorMsg = response.data.optString("salePrompt");
                    if (TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.showToast(context, "定时停售");
                    } else {
                        ToastUtil.showToast(context, errorMsg);
                    }
                }

                ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
            }
        }

        @Override
        public void onNetError() {
            ToastUtil.showToast(context, ErrorInfoUtil.getNetworkErrorMessage());
            dispatchLocalEvent(19, null);
        }
    };

    public ChoiceControlViewModel(Context context, TopicInfo topicInfo) {
        super(context, (IEventService) context);
        this.topicInfo = topicInfo;
        // The access token is read once here and sent with every order; topicInfo must be
        // non-null.
        this.accessToken = this.topicInfo.getAccessToken();
        this.hasSelection.set(false);

        this.orderClient = new CreateGuessOrderInfoClient();
        dialogBuilder = new WVDialogBuilder();

    }

    public void onCleanClick(View view) {
        BWUsertrack.commitButtonEvent("btn_home_topic_clean", new String[0]);
        resetSelection();
    }


    public void onChipClick(View view) {
        // just dispatch check state event
        dispatchLocalEvent(28, topicInfo);
    }

    /**
     * Clears local state before broadcasting event 13 with this topic, so the answer items of this
     * topic zero their counts and uncheck.
     */
    private void resetSelection() {
        pendingRequest = "";
        hasSelection.set(false);
        selectedAnswers.clear();

        dispatchLocalEvent(13, topicInfo);
    }

    public void onSubmitClick(View view) {
        if (selectedAnswers.size() == 0) {
            ToastUtil.showToast(context, "请选择选项");
            return;
        }
        // Tracking is sent before the duplicate check, so every tap with a selection is logged,
        // even one that is then dropped.
        BWUsertrack.commitButtonEvent("btn_home_topic_bet", new String[]{"id=" + topicInfo.getTopicDO().getTopicId()});
        SpmAplus.sendGoldLog("/lottery.home.guess_bet", "CLK", "id=" + topicInfo.getTopicDO().getTopicId(), "H1479648468",
                "a2126.8415845.0.0");

        StringBuilder buffer = new StringBuilder();
        int i = 0;
        // Each answer becomes flag:count:sp joined by underscores; e.g. flag 1 with 200 at sp 1.5
        // and flag 3 with 100 at sp 3.2 give "1:200:1.5_3:100:3.2".
        for (ClickEventHolder holder : selectedAnswers) {
            buffer.append(String.valueOf(holder.topicAnswer.getFlag()) + ":" + String.valueOf(holder.clickCount) + ":" + holder.topicAnswer.getSp());
            i++;
            if (i != selectedAnswers.size()) {
                buffer.append("_");
            }
        }
        String betNumber = buffer.toString();

        if (isDuplicateSubmit()) {
            return;
        }

        buildOrderRequest(betNumber);
    }

    private void buildOrderRequest(String betNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("betNumber", betNumber);
        params.put("topicId", String.valueOf(topicInfo.getTopicDO().getTopicId()));
        // The body is a JSON object with betNumber and topicId as strings, the same shape event 22
        // parses.
        createOrder(new JSONObject(params).toString());
    }

    private void createOrder(String createOrderRequest) {
        // 未登录时先跳转登录
        if (!UserLogin.isLoggedIn()) {
            UserLogin.forceLogin();
        } else {
            pendingRequest = createOrderRequest;
            //网络请求
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put("createOrderRequest", pendingRequest);
            extraParams.put("accessToken", accessToken);
            orderClient.requestWithListener(extraParams, orderListener);

            // Event 18 goes out right after the request starts; each listener callback answers
            // with event 19.
            dispatchLocalEvent(18, null);
        }
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object message) {
        if (eventId == 14) {
            ClickEventHolder holder = (ClickEventHolder) message;
            // Counts from items of other topics are ignored; a repeated answer id updates the
            // stored count rather than adding a second holder.
            if (topicInfo.getTopicDO().getTopicId() == holder.topicAnswer.getTopicId()) {
                hasSelection.set(true);

                //已选中的选项更新购买数，否则加入选中列表
                boolean isExist = false;
                for (ClickEventHolder holder2 : selectedAnswers) {
                    if (holder2.topicAnswer.getAnswerId() == holder.topicAnswer.getAnswerId()) {
                        holder2.clickCount = holder.clickCount; // 购买数更新
                        isExist = true;
                    }
                }
                if (!isExist) {
                    selectedAnswers.add(holder);
                }
                // 汇总购买数显示
                refreshSummary();
                return true;
            }
        } else if (eventId == 15) {
            ClickEventHolder holder = (ClickEventHolder) message;
            if (topicInfo.getTopicDO().getTopicId() == holder.topicAnswer.getTopicId()) {

                // Every holder with the answer id is removed; the summary is refreshed and the
                // event consumed even when the topic differs.
                Iterator<ClickEventHolder> iterable = selectedAnswers.iterator();
                while (iterable.hasNext()) {
                    ClickEventHolder holder2 = iterable.next();
                    if (holder2.topicAnswer.getAnswerId() == holder.topicAnswer.getAnswerId()) {
                        iterable.remove();
                    }
                }
            }
            // 汇总购买数显示
            refreshSummary();
            return true;
        } else if (eventId == 20) {
            hideOrderDialog();
        } else if (eventId == 22) {
            String orderInfo = (String) message;
            String betNumber;
            String topicId;
            try {
                JSONObject jsonObject = new JSONObject(orderInfo);
                betNumber = jsonObject.optString("betNumber");
                topicId = jsonObject.optString("topicId");
            } catch (JSONException e) {
                ToastUtil.showToast(context, "下单参数错误");
                return true;
            }

            // A malformed body or a missing field is consumed with an error toast; a body for
            // another topic falls through to the base handler, and a matching one is ordered as
            // is.
            if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(betNumber)) {
                ToastUtil.showToast(context, "下单参数错误");
                return true;
            }

            if (topicId.equals(String.valueOf(topicInfo.getTopicDO().getTopicId()))) {
                createOrder(orderInfo);
                return true;
            }

        } else if (eventId == 16) {
            ClickEventHolder holder = (ClickEventHolder) message;
            if (topicInfo.getTopicDO().getTopicId() == holder.topicAnswer.getTopicId()) {
                //判断是否已经超过最大投注
                long totalCount = 0;
                // The cap counts all other answers plus the proposed new total of this one; e.g.
                // others at 900000 and a proposal of 100000 make 1000000, above 999900, so the tap
                // is refused.
                for (ClickEventHolder holderTmp : selectedAnswers) {
                    if (holder.topicAnswer.getAnswerId() != holderTmp.topicAnswer.getAnswerId()) {
                        totalCount = totalCount + holderTmp.clickCount;
                    }
                }
                if (999900L < totalCount + holder.clickCount) {
                    ToastUtil.showToast(context, String.format("不能超过%d豆", 999900));
                    return true;
                }
                // 回填当前选中item的的购买数
                dispatchLocalEvent(17, holder);
                return true;
            }
        } else if (eventId == 26) {
            TopicInfo topic = (TopicInfo) message;
            if (topic.getTopicDO().getTopicId() == topicInfo.getTopicDO().getTopicId()) {
                this.saleClosed.set(true);
            }
        } else if (eventId == 30) {
            ChipEventHolder holder = (ChipEventHolder) message;
            if (holder != null && holder.topicInfo.getTopicDO().getTopicId() == topicInfo.getTopicDO().getTopicId()) {
                chipsSelected.set(holder.chipSelected);
            }
        } else if (eventId == 35) {
            ChipEventHolder holder = (ChipEventHolder) message;
            // Event 35 is not filtered by topic, and is passed on as event 36 so every answer item
            // takes the new chip value.
            betAmount.set(holder.chipBet);
            dispatchLocalEvent(36, holder);
        }
        return super.onInterceptEvent(eventId, message);
    }

    private void refreshSummary() {
        // Award per answer is count times sp, truncated to an int: 100 at sp 2.35 gives 235. With
        // 200 at 1.5 and 100 at 3.2 the awards are 300 and 320, so the text shows 300 bet and a
        // 300~320 range; equal awards show one number.
        int totalBet = 0;
        int minAward = 0;
        int maxAward = 0;
        for (ClickEventHolder holder : selectedAnswers) {
            totalBet += holder.clickCount;

            BigDecimal itemAward = new BigDecimal(holder.clickCount).multiply(new BigDecimal(holder.topicAnswer.getSp()));
            int award = itemAward.intValue();
            if (maxAward == 0) maxAward = award;
            if (minAward == 0) minAward = award;

            maxAward = (maxAward < award) ? award : maxAward;
            minAward = (minAward > award) ? award : minAward;
        }

        String summary;
        if (minAward == maxAward) {
            summary = String.format("投%1d豆\n猜中得%2d豆", totalBet, maxAward);
        } else {
            summary = String.format("投%1d豆\n猜中得%2d~%3d豆", totalBet, minAward, maxAward);
        }

        summaryText.set(summary);
    }

    /**
     * 展示下单出错的dialog窗口
     */
    private void showOrderError(Context context, String errorMessage) {
        // Only one error dialog is shown at a time; a second error while it is open is dropped.
        if (!dialogBuilder.isShowing()) {
            String url = EnvConfig.getEnv().getH5Url("amuseGuessOrderError");
            dialogBuilder.show(context, errorMessage, url);
            BWUsertrack.commitEvent("event_home_bet_success_show", (Properties) null);
        }
    }

    /**
     * 关闭下单出错的dialog窗口
     */
    private void hideOrderDialog() {
        if (dialogBuilder.isShowing()) {
            dialogBuilder.dismiss();
            BWUsertrack.commitEvent("event_home_bet_success_close", (Properties) null);
        }
    }

    /**
     * 下单的时候判定当前点击是否重复点击
     *
     * @return true, 认为时重复点击，
     */
    private boolean isDuplicateSubmit() {
        boolean result = false;
        long now = System.currentTimeMillis();
        long timeSinceLastSubmit = now - lastSubmitTime;

        // A gap under 4000 ms marks a duplicate and leaves lastSubmitTime unchanged; e.g. accepted
        // at 10000, a tap at 12000 is dropped and one at 14500 is accepted and recorded. The first
        // submit compares against 0, so it is accepted.
        if (timeSinceLastSubmit > 0 && timeSinceLastSubmit < submitIntervalMs) {
            result = true;
        } else {
            lastSubmitTime = now;
        }
        return result;
    }

    @Override
    public void onSlide(int chip, String bet) {
        betAmount.set(bet);
        ChipEventHolder holder = new ChipEventHolder();
        holder.chipCount = chip;
        holder.chipBet = bet;
        holder.topicInfo = this.topicInfo;
        dispatchLocalEvent(29, holder);
    }
}
