/*
 * Holds the betting controls for a set of match markets. It collects the selections the user taps,
 * shows a stake and payout summary, and submits the selections as one order string. Selection
 * changes arrive as local events in onInterceptEvent: 53 adds or updates a selection, 12 removes
 * one and 57 checks the stake cap. After adding or removing, refreshSummary rebuilds the summary,
 * and selectedHolders is the state every path reads. onSubmitClick encodes the holders, passes the
 * isRepeatedSubmit throttle and hands the string to submitOrder, which needs a logged-in user and
 * sends it through orderClient. orderListener clears the selection on success or maps the error
 * code to a toast or error dialog, and every outcome dispatches event 19.
 */
package com.cyderia.android.home.viewmodel.welfare;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.fastjson.JSONObject;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.base.business.coupondialog.BuyCouponDialogBuilder;
import com.cyderia.android.base.business.coupondialog.viewmodel.BuyCouponDialogViewModel;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.home.data.MatchChipEventHolder;
import com.cyderia.android.home.data.MatchClickEventHolder;
import com.cyderia.android.home.network.CreateMatchOrderInfoClient;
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

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements OnSlideListener so the chip slider reports the chosen amount through onSlide.
 */
public class WelfareMatchChoiceControlViewModel extends BaseViewModel implements ScaleSliderView.OnSlideListener {
    /**
     * Stake amounts kept as strings; the first one is the initial selectedAmount.
     */
    public static final String[] betAmounts = {"100", "500", "1000", "5000"};
    /**
     * Upper bound on the summed clickCount of the selected holders, enforced when handling event
     * 57.
     */
    private static final int MAX_BET_COUNT_FOR_ONE_MARKET = 999900;
    /**
     * Minimum gap between accepted submits; see isRepeatedSubmit.
     */
    private final long SUBMIT_TIME_INTERVAL_MILLIS = 4000;
    public ObservableBoolean chipSelected;
    public ObservableField<String> selectedAmount;
    public ObservableField<String> betSummary;
    public ObservableBoolean hasSelection;
    public ObservableBoolean marketEnabled;
    public ObservableBoolean selectionEnabled;
    private List<LotteryGameEventInfo.Market> markets;
    /**
     * Holds one holder per selectionId; event 53 updates the clickCount of an existing entry
     * instead of adding a second one.
     */
    private List<MatchClickEventHolder> selectedHolders;
    /**
     * Last order string given to submitOrder; resetSelection clears it, but a successful order
     * leaves it set.
     */
    private String lotteryNumber;
    public ObservableBoolean  contentVisible;

    /**
     * Created only when markets is non-empty, like orderClient, so with no markets no error dialog
     * can be shown.
     */
    private WVDialogBuilder dialogBuilder;

    private CreateMatchOrderInfoClient orderClient;
    /**
     * Time of the last accepted submit; the starting value 0 lets the first submit through.
     */
    private long lastSubmitTime = 0;

    /**
     * The context is cast to IEventService, so it must implement that interface. A null or empty
     * market list hides the content and leaves orderClient and dialogBuilder null.
     */
    public WelfareMatchChoiceControlViewModel(Context context,
                                              List<LotteryGameEventInfo.Market> markets) {
        super(context, (IEventService) context);
        contentVisible = new ObservableBoolean(true);
        chipSelected = new ObservableBoolean(false);
        hasSelection = new ObservableBoolean(false);
        betSummary = new ObservableField<>();
        selectedAmount = new ObservableField<>(betAmounts[0]);
        marketEnabled = new ObservableBoolean(true);
        selectionEnabled = new ObservableBoolean(true);
        this.markets = new ArrayList<>();
        selectedHolders = new ArrayList<>();
        lotteryNumber = "";
        if (markets == null || markets.size() == 0){
            contentVisible.set(false);
        }else {
            // Copies the list into this model's own ArrayList, but the Market objects themselves
            // are shared with the caller.
            this.markets.clear();
            this.markets.addAll(markets);
            for (LotteryGameEventInfo.Market market : this.markets) {
                market.initSelections();
            }
            hasSelection.set(false);
            orderClient = new CreateMatchOrderInfoClient();
            dialogBuilder = new WVDialogBuilder();
        }

    }

    /**
     * Records the clear-button click, then drops every selection through resetSelection.
     */
    public void onClearClick(View v) {
        BWUsertrack.commitButtonEvent("btn_home_match_clear", new String[0]);
        resetSelection();
    }

    public void onDetailClick(View v) {
        dispatchLocalEvent(31, markets);
    }

    /**
     * Clears the order string, the selection flag and every holder, then broadcasts event 54 with
     * the markets. Some order-error branches also call it, so the user has to choose again.
     */
    private void resetSelection() {
        lotteryNumber = "";
        hasSelection.set(false);
        selectedHolders.clear();
        dispatchLocalEvent(54, markets);
    }

    /**
     * Needs at least one selected holder, otherwise it only shows a toast. Each holder whose
     * market is in markets becomes eventId:marketId:selectionId:sp:clickCount, plus :handicap when
     * the current price has a non-empty handicapValue, with commas in the handicap turned into
     * pipes. For example, event 7, market 3, selection 11, sp 2.5, 200 clicks and handicap "-1,5"
     * give 7:3:11:2.5:200:-1|5.
     */
    public void onSubmitClick(View v) {
        int selcted = 0;
        if (selectedHolders.size() == 0) {
            ToastUtil.showToast(context, "请选择选项");
            return;
        }
        if (markets.size() > 0) {
            // Tracking uses the first market's event id for the whole order.
            BWUsertrack.commitButtonEvent("btn_home_match_bet", new String[]{"id=" + markets.get(0).getEventId()});
            SpmAplus.sendGoldLog("/lottery.home.sport_bet", "CLK",
                    "id=" + markets.get(0).getEventId(), "H1479648468", "a2126.8415845.0.0");
        }
        StringBuilder sb = new StringBuilder();
        for (MatchClickEventHolder holder : selectedHolders) {
            long marketId = holder.selection.getMarketId();
            for (LotteryGameEventInfo.Market market : markets) {
                if (market.getMarketId() == marketId) {
                    // Reads handicapValue from the selection's currentPrice prop, so that prop
                    // must be present as a JSONObject.
                    JSONObject currentPriceInfo = (JSONObject) holder.selection.getProps().get("currentPrice");
                    String handicapValue = currentPriceInfo.getString("handicapValue");
                    sb.append(market.getEventId())
                            .append(":")
                            .append(market.getMarketId())
                            .append(":")
                            .append(holder.selection.getSelectionId())
                            .append(":")
                            .append(holder.selection.getSp())
                            .append(":")
                            .append(holder.clickCount);
                    if (!TextUtils.isEmpty(handicapValue)) {
                        handicapValue = handicapValue.replaceAll(",", "|");
                        sb.append(":")
                                .append(handicapValue);
                    }
                    selcted++;
                    // A comma follows each encoded entry until the number of encoded entries
                    // equals the number of selected holders.
                    if (selcted != selectedHolders.size()) {
                        sb.append(",");
                    }
                }
            }
        }
        // The throttle runs after encoding, so a rejected click still builds the string but sends
        // nothing.
        if (isRepeatedSubmit()) {
            return;
        }
        submitOrder(sb.toString());

    }

    /**
     * Stores the string before the login check. When the user is not logged in, only the login
     * flow starts and no request is sent. Event 18 is dispatched right after the request is
     * issued.
     */
    private void submitOrder(String numbers) {
        lotteryNumber = numbers;
        if (!UserLogin.isLoggedIn()) {
            UserLogin.login();
        } else {
            if (orderClient != null) {

                Map<String, String> map = new HashMap<String, String>();
                // These request fields are the same for every order; only lotteryNumber varies.
                map.put("gameId", "17");
                map.put("lotteryNumber", lotteryNumber);
                map.put("orderFrom", "16");
                orderClient.requestWithListener(map, orderListener);
                dispatchLocalEvent(18, null);
            }
        }
    }


    /**
     * Handles events that concern this model's markets, matched by marketId. An event whose holder
     * belongs to no market here, and any code not listed, goes to the superclass.
     */
    @Override
    public boolean onInterceptEvent(int what, Object value) {
        if (what == 53) {
            MatchClickEventHolder holder = (MatchClickEventHolder) value;
            for (LotteryGameEventInfo.Market market : markets) {
                // On a match, an existing holder with the same selectionId takes the new
                // clickCount; otherwise the holder is added. In both cases the summary is rebuilt
                // and the event is consumed.
                if (market.getMarketId().longValue() == holder.selection.getMarketId().longValue()) {
                    hasSelection.set(true);
                    boolean exist = false;
                    for (MatchClickEventHolder selectionHolder : selectedHolders) {
                        if (selectionHolder.selection.getSelectionId().longValue()
                                == holder.selection.getSelectionId().longValue()) {
                            selectionHolder.clickCount = holder.clickCount;
                            exist = true;
                        }
                    }
                    if (!exist) {
                        selectedHolders.add(holder);
                    }
                    refreshSummary();
                    return true;
                }
            }
            return super.onInterceptEvent(what, value);
        }

        if (what == 12) {
            MatchClickEventHolder holder = (MatchClickEventHolder) value;
            for (LotteryGameEventInfo.Market market : markets) {
                if (market.getMarketId().longValue() == holder.selection.getMarketId().longValue()) {
                    // Removes every holder with the given selectionId through the iterator, which
                    // allows removal during the loop.
                    Iterator<MatchClickEventHolder> holderIterator = selectedHolders.iterator();
                    while (holderIterator.hasNext()) {
                        MatchClickEventHolder selectionHolder = holderIterator.next();
                        if (selectionHolder.selection.getSelectionId().longValue()
                                == holder.selection.getSelectionId().longValue()) {
                            holderIterator.remove();
                        }
                    }

                }
            }
            // The summary is rebuilt and the event consumed even when no market matched.
            refreshSummary();
            return true;
        }

        // Closes the order error dialog if it is showing, and still passes the event on.
        if (what == 21) {
            dismissOrderError();
            return super.onInterceptEvent(what, value);
        }


        // The value is a JSON string with numbers and eventId. Unparsable JSON or an empty field
        // shows a parameter-error toast and consumes the event. The order is sent only when
        // eventId equals the first market's event id; otherwise the superclass gets the event.
        if (what == 23) {
            org.json.JSONObject object;
            String numbers, eventId;
            try {
                object = new org.json.JSONObject((String) value);
                numbers = object.optString("numbers");
                eventId = object.optString("eventId");

            } catch (JSONException e) {
                ToastUtil.showToast(context, "下单参数错误");
                return true;
            }
            if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(numbers)) {
                ToastUtil.showToast(context, "下单参数错误");
                return true;
            } else {
                if (markets.size() > 0 && eventId.equals(String.valueOf(markets.get(0).getEventId()))) {
                    submitOrder(numbers);
                    return true;
                }
            }

            return super.onInterceptEvent(what, value);
        }

        // Checks a proposed clickCount against the cap before forwarding it as event 58. The total
        // adds up every selected holder except the one with this selectionId, not only the holders
        // of the same market. For example, others totalling 999000 plus a proposed 1000 make
        // 1000000, which is above 999900, so a toast appears and event 58 is not sent.
        if (what == 57) {
            MatchClickEventHolder holder = (MatchClickEventHolder) value;
            long otherSelectionCount = 0;
            for (LotteryGameEventInfo.Market market : markets) {
                if (market.getMarketId().equals(holder.selection.getMarketId())) {
                    for (MatchClickEventHolder selectionHolder : selectedHolders) {
                        if (!selectionHolder.selection.getSelectionId().equals(holder.selection.getSelectionId())) {
                            otherSelectionCount += selectionHolder.clickCount;
                        }
                    }
                    if (MAX_BET_COUNT_FOR_ONE_MARKET < otherSelectionCount + holder.clickCount) {
                        ToastUtil.showToast(context, String.format("不能超过%d豆", MAX_BET_COUNT_FOR_ONE_MARKET));
                        return true;
                    }
                    dispatchLocalEvent(58, value);
                    return true;
                }
            }
            return super.onInterceptEvent(what, value);
        }

        // Updates chipSelected only when every market of this model appears, by marketId, in the
        // holder's markets; the event always goes on to the superclass. A null holder falls
        // through to the remaining checks.
        if (what == 59) {
            if (markets == null) {
                return super.onInterceptEvent(what, value);
            }
            MatchChipEventHolder holder = (MatchChipEventHolder) value;
            if (holder != null) {
                for (LotteryGameEventInfo.Market su : markets) {
                    boolean find = false;
                    for (LotteryGameEventInfo.Market hu : holder.markets) {
                        if (su.getMarketId().equals(hu.getMarketId())) {
                            find = true;
                        }
                    }
                    if (!find) {
                        return super.onInterceptEvent(what, value);
                    }
                }
                chipSelected.set(holder.matchSelected);
                return super.onInterceptEvent(what, value);
            }
        }

        if (what == 48) {
            // Events 48 and 52 compare against the first market only. With an empty markets list,
            // nothing changes.
            if (!markets.isEmpty() && markets.get(0).getMarketId().equals((long) value)) {
                // Disables the market and clears the selection flag, but selectedHolders keeps its
                // entries.
                marketEnabled.set(false);
                hasSelection.set(false);
            }
            // Returns false here without consulting the superclass.
            return false;
        }

        if (what == 52) {
            // The value must be a boxed Long, or the cast throws. This case then falls through to
            // the superclass.
            long storeMarketId = (long) value;
            if (!markets.isEmpty() && markets.get(0).getMarketId().equals(storeMarketId)) {
                selectionEnabled.set(false);
            }
        }

        return super.onInterceptEvent(what, value);
    }

    /**
     * Builds the stake and payout text from selectedHolders. Each holder's win is clickCount times
     * sp, truncated to an int by intValue. minWin is the smallest win over all holders, and maxWin
     * adds the largest win of each market. totalBets counts only holders whose market is in
     * markets. For example, market 1 with 100×2.0=200 and 100×3.0=300, plus market 2 with
     * 200×1.5=300, give 400 staked, a minimum of 200 and a maximum of 300+300=600.
     */
    private void refreshSummary() {
        int totalBets = 0;
        //最小可得
        int minWin = 0;
        for (MatchClickEventHolder clickEventHolder : selectedHolders) {
            BigDecimal storeCount = new BigDecimal(clickEventHolder.clickCount);
            BigDecimal sp = new BigDecimal(clickEventHolder.selection.getSp());
            BigDecimal result = storeCount.multiply(sp);
            int win = result.intValue();
            // Zero means no value yet, so a win that truncates to 0 is replaced by the next
            // holder's win. The per-market loop below uses the same rule.
            if (minWin == 0) {
                minWin = win;
            }
            if (minWin > win) {
                minWin = win;
            }
        }


        //最大可得
        int maxWin = 0;
        for (LotteryGameEventInfo.Market market : markets) {
            int largestChoiceWin = 0;

            for (MatchClickEventHolder selectedHolder : selectedHolders) {
                if (market.getMarketId().equals(selectedHolder.selection.getMarketId())) {
                    totalBets += selectedHolder.clickCount;

                    BigDecimal storeCount = new BigDecimal(selectedHolder.clickCount);
                    BigDecimal sp = new BigDecimal(selectedHolder.selection.getSp());
                    BigDecimal result = storeCount.multiply(sp);
                    int win = result.intValue();
                    if (largestChoiceWin == 0) {
                        largestChoiceWin = win;
                    }
                    if (largestChoiceWin < win) {
                        largestChoiceWin = win;
                    }
                }
            }
            maxWin += largestChoiceWin;
        }


        String summary;
        // With equal bounds, such as a single holder, one amount is shown instead of a range; with
        // no holders both bounds are 0.
        if (minWin == maxWin) {
            summary = String.format("投%1d豆\n猜中得%2d豆", totalBets, maxWin);
        } else {
            summary = String.format("投%1d豆\n猜中得%2d~%3d豆", totalBets, minWin, maxWin);
        }
        betSummary.set(summary);
    }

    //=====================提交订单请求=====================================

    private IResponseListener orderListener = new IResponseListener() {
        // Does what resetSelection does except clearing lotteryNumber, after dispatching event 19.
        // The remote event -205 is sent only if the user is still logged in.
        @Override
        public void onSuccess(int requestCode, Object response) {
            ToastUtil.showToast(context, "下单成功");
            dispatchLocalEvent(19, null);
            hasSelection.set(false);
            selectedHolders.clear();
            dispatchLocalEvent(54, markets);
            BWUsertrack.commitEvent("event_home_bet_success_show", (Properties) null);
            if (UserLogin.isLoggedIn()) {
                dispatchRemoteEvent(-205, null);
            }
        }

        @Override
        public void onFailure(ApiResponse response) {
            // Error codes are compared with the constant on the right, so a null code throws
            // here.
            if (response.code.equals("1013")) {
                // Code 1013 opens the coupon purchase dialog, which this listener dismisses only
                // after a successful payment.
                final BuyCouponDialogBuilder dialog = new BuyCouponDialogBuilder();
                dialog.show(context, new BuyCouponDialogViewModel.IPayResultListener() {
                    @Override
                    public void onPayFinished(boolean isSuccess, long amount) {
                        if (isSuccess) {
                            dialog.dismiss();
                            BWUsertrack.commitControlEvent(CT.Dialog, "event_coupon_dialog_close", "source=match_choice_control");
                        }
                    }
                }, true);
                BWUsertrack.commitControlEvent(CT.Dialog, "event_coupon_dialog_show", "source=match_choice_control");
            } else if (response.code.equals("1300")) {
                ToastUtil.showToast(context, "无效彩票用户");
            } else if (response.code.equals("1051")) {
                ToastUtil.showToast(context, "无效淘里程用户");
            } else if (response.code.equals("1010")) {
                ToastUtil.showToast(context, "选项无效");
            } else if (response.code.equals("1014")) {
                ToastUtil.showToast(context, "超过限额");
            } else if (response.code.equals("1401")) {
                long canMonthFee;
                // canMonthFee is -1 when data is null. org.json optLong gives 0 for a missing key,
                // which selects the no-more-this-month message. A value of 500 shows the
                // remaining-amount message with 500.
                canMonthFee = response.data != null ? response.data.optLong("canMonthFee") : -1;
                if (canMonthFee > 0) {
                    ToastUtil.showToast(context,
                            String.format("超限了，本月还能下%d豆", canMonthFee));
                } else if (0 == canMonthFee) {
                    ToastUtil.showToast(context, "本月不能再下了，下月再来吧");
                } else {
                    ToastUtil.showToast(context, "超过月限额");
                }
            } else if (response.code.equals("1500") || response.code.equals("1018")) {
                // A salePrompt from the server replaces the default stop-sale message when it is
                // non-empty.
                String printContent = response.data != null ? response.data.optString("salePrompt") : null;
                if (TextUtils.isEmpty(printContent)) {
                    ToastUtil.showToast(context, "定时停售");

                } else {
                    ToastUtil.showToast(context, printContent);
                }
            } else if (response.code.equals("1012")) {
                if (response.data != null) {
                    // When every entry in selectCheckDetailList has failId 6, only a toast
                    // appears. Otherwise the server data goes to the error dialog and the
                    // selection is reset.
                    if (isAllSelectionsFailed(response.data)) {
                        ToastUtil.showToast(context, "老司机,把机会留给新朋友!");
                    } else {
                        showOrderError(context, response.data.toString());
                        resetSelection();
                    }
                } else {
                    ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
                }
            } else if (response.code.equals("1")) {
                // Codes 1 to 4 follow one pattern. With data, the error dialog shows it, the
                // selection is reset and a toast gives the specific reason. Without data, the
                // generic ErrorInfoUtil message is shown.
                if (response.data != null) {
                    showOrderError(context, response.data.toString());
                    resetSelection();
                    ToastUtil.showToast(context, "选项已失效");
                } else {
                    ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
                }
            } else if (response.code.equals("2")) {
                if (response.data != null) {
                    showOrderError(context, response.data.toString());
                    resetSelection();
                    ToastUtil.showToast(context, "奖励倍数发生变化");
                } else {
                    ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
                }
            } else if (response.code.equals("3")) {
                if (response.data != null) {
                    showOrderError(context, response.data.toString());
                    resetSelection();
                    ToastUtil.showToast(context, "盘口值发生变化");
                } else {
                    ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
                }
            } else if (response.code.equals("4")) {
                if (response.data != null) {
                    showOrderError(context, response.data.toString());
                    resetSelection();
                    ToastUtil.showToast(context, "风控限额");
                } else {
                    ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
                }
            } else if (response.code.equals("FAIL_SYS_HSF_ASYNC_TIMEOUT")
                    || response.code.equals("FAIL_SYS_SERVICE_TIMEOUT")) {
                ToastUtil.showToast(context, "网络可能不好，去订单看看吧");
            } else if (response.code.equals("1030")) {
                ToastUtil.showToast(context, "创建订单失败");
            } else {
                // Unlisted codes show the server's own message.
                ToastUtil.showToast(context, response.message);
            }
            // Runs after every branch above, the same event that onSuccess and onNetError send.
            dispatchLocalEvent(19, null);
        }

        @Override
        public void onNetError() {
            // A network failure keeps the current selection and only shows the network message.
            ToastUtil.showToast(context, ErrorInfoUtil.getNetworkErrorMessage());
            dispatchLocalEvent(19, null);
        }
    };


    @Override
    public void onSlide(int index, String text) {
        // Keeps selectedAmount in step with the slider. It then broadcasts the slider index, its
        // text and this model's market list, as the same list object, with event 60.
        selectedAmount.set(text);
        MatchChipEventHolder holder = new MatchChipEventHolder();
        holder.matchCount = index;
        holder.matchBet = text;
        holder.markets = markets;
        dispatchLocalEvent(60, holder);
    }

    //是否所有过关方式都有错误码为6的错误
    private boolean isAllSelectionsFailed(org.json.JSONObject response) {
        // True only when the array is present, non-empty and every entry has failId "6"; a missing
        // or empty array gives false. For example, three entries of which two have failId 6 give
        // count 3 and found 2, so the result is false.
        JSONArray details = response.optJSONArray("selectCheckDetailList");
        if (details != null && details.length() > 0) {
            int count = 0;
            int foundc = 0;
            for (int i = 0; i < details.length(); i++) {
                org.json.JSONObject detail = details.optJSONObject(i);
                if ("6".equals(detail.optString("failId"))) {
                    foundc++;
                }
                count++;
            }
            return count == foundc;
        }

        return false;
    }


    private void showOrderError(Context ctx, String data) {
        // Does nothing without a dialog builder, which happens when there are no markets, or while
        // a dialog is already showing, so repeated errors do not open a second dialog. The page
        // URL comes from the environment config key matchGuessOrderError.
        if (dialogBuilder == null) {
            return;
        }
        if (dialogBuilder.isShowing()) {
            return;
        }

        String url = EnvConfig.getEnv().getH5Url("matchGuessOrderError");
        dialogBuilder.show(ctx, data, url);

        BWUsertrack.commitEvent("event_home_bet_success_show", (Properties) null);

    }

    //清空提示
    private void dismissOrderError() {
        if (dialogBuilder == null) {
            return;
        }
        // Only dismisses the dialog and records the close event when a dialog is actually showing.
        if (!dialogBuilder.isShowing()) {
            return;
        }
        dialogBuilder.dismiss();

        BWUsertrack.commitEvent("event_home_bet_success_close", (Properties) null);

    }

    /**
     * Rejects a submit that comes less than 4000 ms after the last accepted one, and rejected
     * attempts leave lastSubmitTime unchanged. For example, after an accept at 10000, a click at
     * 12500 is rejected and one at 14001 is accepted. A zero or negative interval, as after a
     * clock change, is accepted.
     */
    private boolean isRepeatedSubmit() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastSubmitTime;
        if (timeInterval > 0 && timeInterval < SUBMIT_TIME_INTERVAL_MILLIS) {
            return true;
        }
        lastSubmitTime = currentTime;
        return false;
    }


}
