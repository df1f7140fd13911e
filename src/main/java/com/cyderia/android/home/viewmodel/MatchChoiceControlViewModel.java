/*
 * Drives the betting control for one match. It collects the user's chosen selections and chip
 * counts from local events, keeps a summary of stake and possible winnings, builds an order
 * string, submits it through CreateMatchOrderInfoClient and reacts to the server's answer.
 * Selections arrive as events 10, 12 and 24 and are kept only when their market id belongs to this
 * instance's markets; updateBetSummary recomputes betSummary after each add or cancel. onBetClick
 * serialises the selections and, after a 4-second click throttle, calls submitOrder, which either
 * forces login or sends the request and raises event 18. orderListener raises event 19 on success,
 * on failure and on a network error.
 */
package com.cyderia.android.home.viewmodel;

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

public class MatchChoiceControlViewModel extends BaseViewModel implements ScaleSliderView.OnSlideListener{

    public static final String[] CHIP_VALUES = {"100", "500", "1000", "5000"};   //筹码面值

    /**
     * Set to false only when the constructor receives no markets.
     */
    public ObservableBoolean enabled = new ObservableBoolean(true);          //是否可用
    public ObservableBoolean chipChecked = new ObservableBoolean(false);     //chip是否选中
    /**
     * Becomes true when a related selection event arrives, and false after a reset or a successful
     * order.
     */
    public ObservableBoolean hasPendingBet = new ObservableBoolean(false);   //判断meet是否选中
    /**
     * Two-line text produced by updateBetSummary.
     */
    public ObservableField<String> betSummary = new ObservableField<>();     //投注摘要

    /**
     * Starts at "100" and then holds the label last reported by onSlide.
     */
    public ObservableField<String> sliderValue = new ObservableField<>("100");
    /**
     * Only ever cleared, by event 51; nothing in this class sets it back to true.
     */
    public ObservableBoolean sliderEnabled = new ObservableBoolean(true);


    /**
     * Private copy of the constructor list; it stays empty when that list is null or empty.
     */
    private List<LotteryGameEventInfo.Market> markets = new ArrayList<>();
    /**
     * One holder per selection id; a repeated event for the same id updates clickCount instead of
     * adding an entry.
     */
    private List<MatchClickEventHolder> selections = new ArrayList<>();

    /**
     * Stays null when there are no markets, so showOrderError and hideOrderDialog then do nothing.
     */
    private WVDialogBuilder errorDialogBuilder;
    private String lotteryNumber = "";

    /**
     * Stays null when there are no markets, so submitOrder sends nothing for a logged-in user.
     */
    private CreateMatchOrderInfoClient orderClient;      //订单下单

    /**
     * Time of the last accepted bet click; starting at 0 lets the first click through.
     */
    private long lastClickTime = 0;
    private final long throttleMillis = 4000;

    public MatchChoiceControlViewModel(Context context, List<LotteryGameEventInfo.Market> markets) {
        super(context, (IEventService) context);

        //初始化
        if(markets == null || markets.size() == 0){
            // With no markets, orderClient and errorDialogBuilder are never created.
            this.enabled.set(false);
        }else{
            //当前比赛初始化
            this.markets.clear();
            this.markets.addAll(markets);

            if(this.markets != null && this.markets.size()>0){
                for(LotteryGameEventInfo.Market market: this.markets){
                    // Each market's selections are initialised once here, before any events are
                    // handled.
                    market.initSelections();
                }
            }

            //按钮初始化
            this.hasPendingBet.set(false);

            orderClient = new CreateMatchOrderInfoClient();

            //错误对话框
            errorDialogBuilder = new WVDialogBuilder();
        }
    }

    public void onClearClick(View view){
        BWUsertrack.commitButtonEvent("btn_home_match_clear", new String[0]);

        resetSelections();
    }

    public void onSubmitClick(View view){
        // Broadcasts this control's markets as event 31. MatchChipViewModel instances whose
        // markets all appear in the list toggle themselves.
        dispatchLocalEvent(31, markets);
    }

    /**
     * Shared by the clear button and by the order-failure branches that show the error dialog;
     * event 11 tells listeners to reset the selections for these markets.
     */
    private void resetSelections(){
        this.lotteryNumber = "";
        this.hasPendingBet.set(false);

        selections.clear();
        dispatchLocalEvent(11, markets);
    }

    public void onBetClick(View view){
        // With nothing selected, the user gets a toast and no order is built.
        if(selections.size() == 0){
            ToastUtil.showToast(context,"请选择选项");
            return;
        }

        // Tracking uses the first market's event id as the match id.
        if(markets.size()>0){
            BWUsertrack.commitButtonEvent("btn_home_match_bet", new String[]{"id="+markets.get(0).getEventId()});
            //sp统计
            SpmAplus.sendGoldLog("/lottery.home.sport_bet", "CLK", "id=" + markets.get(0).getEventId(), "H1479648468", "a2126.8415845.0.0");
        }

        //混合投注
        StringBuilder sb = new StringBuilder();
        //<eventId>:<marketId>:<选项id>:<选项赔率>:<筹码数量>[:<盘口值>]
        int index = 0;
        // Example: a selection in market 7 of event 5 with selection id 3, sp "1.85", 200 chips
        // and handicap "-1,+0.5" gives "5:7:3:1.85:200:-1|+0.5". Entries are joined with commas.
        for(MatchClickEventHolder mee: selections){
            long marketId = mee.selection.getMarketId();

            for(LotteryGameEventInfo.Market market: markets){
                if(market.getMarketId().longValue() == marketId){
                    // The handicap comes from the selection's currentPrice prop; an empty value
                    // leaves the optional sixth field off.
                    JSONObject currentPrice = (JSONObject) mee.selection.getProps().get("currentPrice");
                    String handicapValue = currentPrice.getString("handicapValue");

                    sb.append(market.getEventId())
                            .append(":")
                            .append(market.getMarketId())
                            .append(":")
                            .append(mee.selection.getSelectionId())
                            .append(":")
                            .append(mee.selection.getSp())
                            .append(":")
                            .append(mee.clickCount);  //下注筹码数量

                    if(!TextUtils.isEmpty(handicapValue)){
                        // Commas separate entries, so commas inside a handicap value are swapped
                        // for vertical bars.
                        handicapValue = handicapValue.replaceAll(",","|"); //英文逗号用竖线代替

                        sb.append(":")
                                .append(handicapValue);
                    }

                    // The separator is written until the appended count reaches the number of
                    // selections.
                    index += 1;
                    if(index != selections.size()){
                        sb.append(",");
                    }
                }
            }
        }


        // A click within 4000 ms of the last accepted one is dropped silently, after the string
        // has been built.
        if (!isRapidClick()) {
            submitOrder(sb.toString());
        }
    }

    private void submitOrder(String numbers){
        // Stored before the login check. When login is forced, the request is not sent and the
        // user must bet again.
        this.lotteryNumber = numbers;

        if(!UserLogin.isLoggedIn()){
            UserLogin.forceLogin();
        }else{
            if(orderClient != null){
                // Both ids are fixed strings sent with every order.
                Map map = new HashMap<>();
                map.put("gameId", "17");          //彩种的id
                map.put("lotteryNumber", this.lotteryNumber);     //投注的选项
                map.put("orderFrom", "16");        //投注来源

                // The reply arrives asynchronously in orderListener, which ends the loading state
                // started by event 18.
                orderClient.requestWithListener(map, orderListener);      //提交订单信息

                //启动loading
                dispatchLocalEvent(18, null);
            }
        }
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object data) {
        boolean ret = true;
        switch (eventId) {
            case 10:  //选项变化
                MatchClickEventHolder clickHolder = (MatchClickEventHolder) data;

                boolean clickRelated = false;
                for(LotteryGameEventInfo.Market market: markets){
                    // Only selections whose market is one of this control's markets are taken; all
                    // others go to the base class.
                    if(market.getMarketId().equals(clickHolder.selection.getMarketId())){  //关联的是我
                        clickRelated = true;
                        break;
                    }
                }
                if(!clickRelated){
                    return super.onInterceptEvent(eventId, data);
                }

                this.hasPendingBet.set(true);

                boolean exists = false;
                // For an existing selection id only the count is copied; otherwise the incoming
                // holder object itself is stored.
                for(MatchClickEventHolder holder: selections){
                    if(holder.selection.getSelectionId().equals(clickHolder.selection.getSelectionId())){
                        holder.clickCount = clickHolder.clickCount;

                        exists = true;
                    }
                }
                if(!exists){
                    selections.add(clickHolder);
                }

                updateBetSummary();
                // Returning true stops the base class from also seeing the event.
                return ret;
            case 12: //取消某个选项
                MatchClickEventHolder cancelEventHolder = (MatchClickEventHolder) data;
                // Removes every holder with the cancelled selection id, but only when that
                // selection's market belongs here. The summary is recomputed either way.
                for(LotteryGameEventInfo.Market market: markets){
                    if(market.getMarketId().equals(cancelEventHolder.selection.getMarketId())){  //关联的是我
                        Iterator<MatchClickEventHolder> iterable = selections.iterator();
                        while(iterable.hasNext()){
                            MatchClickEventHolder holder = iterable.next();

                            if(holder.selection.getSelectionId().equals(cancelEventHolder.selection.getSelectionId())) {
                                iterable.remove();
                            }
                        }

                    }
                }

                updateBetSummary();
                return ret;
            case 21:  //关闭下单错误对话框
                hideOrderDialog();
                break;
            case 23:       //带下单参数的事件
                // Expects a JSON string with non-empty "numbers" and "eventId"; a parse error or
                // an empty field shows a toast and consumes the event.
                String jsonStr = (String) data;

                String orderNumbers = "";
                String matchEventId = "";

                try {
                    org.json.JSONObject object = new org.json.JSONObject(jsonStr);
                    orderNumbers = object.optString("numbers");
                    matchEventId = object.optString("eventId");
                } catch (JSONException e) {
                    ToastUtil.showToast(context,"下单参数错误");
                    return ret;
                }

                if (TextUtils.isEmpty(matchEventId) || TextUtils.isEmpty(orderNumbers)) {
                    ToastUtil.showToast(context,"下单参数错误");
                    return ret;
                }

                //只处理当前的比赛
                if(markets.size() > 0) {
                    // Only an order for this control's match, judged by the first market's event
                    // id, is submitted. Orders for other matches fall through to the base class.
                    String currentEventId = String.valueOf(markets.get(0).getEventId());
                    if(matchEventId.equals(currentEventId)){
                        submitOrder(orderNumbers);
                        return ret;
                    }
                }

                break;
            case 24:   //自增某个筹码
                // Checks the new count of one selection against a cap of 999900 on the total
                // across all selections.
                MatchClickEventHolder incMatchClickEventHolder = (MatchClickEventHolder) data;

                boolean incRelated = false;
                for(LotteryGameEventInfo.Market market: markets){
                    if(market.getMarketId().longValue() == incMatchClickEventHolder.selection.getMarketId().longValue()){  //关联的是我
                        incRelated = true;
                        break;
                    }
                }
                if(!incRelated){
                    return super.onInterceptEvent(eventId, data);
                }

                long clickTotal = 0;

                //先统计筹码总数
                for(MatchClickEventHolder holder: selections){
                    // The selection being increased is left out so that its old count is not added
                    // twice.
                    if(!holder.selection.getSelectionId().equals(incMatchClickEventHolder.selection.getSelectionId())){
                        clickTotal += holder.clickCount;
                    }
                }

                //是否能添加？
                if(999900L < (clickTotal + incMatchClickEventHolder.clickCount)){
                    ToastUtil.showToast(context, String.format("不能超过%d豆", 999900));
                    return ret;
                }

                //通知父级操作
                dispatchLocalEvent(25, incMatchClickEventHolder);
                return ret;
            case 33:
                if(markets == null) break;

                // Copies the chip group's selected flag into chipChecked only when every one of
                // these markets is in the holder's list by event id. In all cases the event is
                // still passed to the base class.
                MatchChipEventHolder holder = (MatchChipEventHolder) data;
                if(holder != null){
                    for(LotteryGameEventInfo.Market market: markets){
                        boolean has = false;
                        for(LotteryGameEventInfo.Market m: holder.markets){
                            if(market.getEventId().equals(m.getEventId())){
                                has = true;
                            }
                        }
                        if(!has){
                            return super.onInterceptEvent(eventId, data);
                        }
                    }

                    chipChecked.set(holder.matchSelected);  //配置当前是否可选？

                    return super.onInterceptEvent(eventId, data);
                }
                break;
            case 51:
                // The data must be a boxed Long market id; unboxing a null throws.
                long currentMarketId = (Long) data;
                for(LotteryGameEventInfo.Market market: markets){
                    if(market.getMarketId().equals(currentMarketId)){  //关联的是我
                        sliderEnabled.set(false);
                    }
                }
                break;
        }
        ret = super.onInterceptEvent(eventId, data);
        return ret;
    }

    /**
     * guessMin is the smallest single payout, where a payout is clickCount × sp cut to an int.
     * guessMax adds, for each market, the largest payout in that market. totalCount adds the chips
     * staked in these markets.
     */
    private void updateBetSummary(){
        int guessMin = 0;
        int guessMax = 0;

        for(MatchClickEventHolder mEvent: selections){
            BigDecimal mTotal = new BigDecimal(mEvent.clickCount);
            String sp = mEvent.selection.getSp();

            BigDecimal mResult = mTotal.multiply(new BigDecimal(sp)); //倍率

            // intValue drops the fraction: 3 chips at 1.85 gives 5.55, which becomes 5.
            int mBet = mResult.intValue();

            // Zero is treated as not yet set, so the first payout seeds the minimum.
            if(guessMin == 0){
                guessMin = mBet;
            }
            guessMin = guessMin <= mBet ? guessMin : mBet;
        }

        int totalCount = 0;       //投注的筹码量
        for(LotteryGameEventInfo.Market market: markets){
            int maxResultEachMarket = 0;  //每个玩法中单个场次最大的结果

            for(MatchClickEventHolder el: selections){
                if(market.getMarketId().equals(el.selection.getMarketId())){

                    //投注的总筹码
                    totalCount += el.clickCount;


                    BigDecimal moremTotal = new BigDecimal(el.clickCount);
                    String sp = el.selection.getSp();

                    BigDecimal moreResult = moremTotal.multiply(new BigDecimal(sp)); //倍率
                    int moreBet = moreResult.intValue();

                    if(maxResultEachMarket == 0){
                        maxResultEachMarket = moreBet;
                    }
                    maxResultEachMarket = maxResultEachMarket >= moreBet ? maxResultEachMarket : moreBet;
                }
            }

            //某一个玩法取得最大的结果累加到最终的结果中
            guessMax += maxResultEachMarket;
        }

        String ret = "";
        String format = "";
        // Equal bounds, including both 0 when nothing is selected, give the single-value form.
        if(guessMin == guessMax){  //如果最小值和最大值相等
            format = "投%1d豆\n猜中得%2d豆";
            ret = String.format(format, totalCount, guessMax);
        }else{
            format = "投%1d豆\n猜中得%2d~%3d豆";
            ret = String.format(format, totalCount, guessMin, guessMax);
        }

        betSummary.set(ret);
    }

    /**
     * On success it clears the pending state and the selections, and broadcasts event 11 so that
     * listeners reset. Event -205 is sent as a remote event only while the user is logged in.
     */
    private IResponseListener orderListener = new IResponseListener() {
        @Override
        public void onSuccess(int tag, Object object) {
            ToastUtil.showToast(context, "下单成功");

            //取消订单读取状态
            dispatchLocalEvent(19, null);

            hasPendingBet.set(false);

            //清空选中选项
            selections.clear();

            dispatchLocalEvent(11, markets);

            //订单下注成功
            BWUsertrack.commitEvent("event_home_bet_success_show", (Properties) null);

            if (UserLogin.isLoggedIn()) {
                dispatchRemoteEvent(-205, null);
            }
        }

        @Override
        public void onFailure(ApiResponse response) {
            // Each server code maps to its own message. Code 1013 opens the coupon purchase dialog
            // instead of a toast.
            if (response.code.equals("1013")) {
                //购买彩票操作
                final BuyCouponDialogBuilder dialog = new BuyCouponDialogBuilder();
                dialog.show(context, new BuyCouponDialogViewModel.IPayResultListener() {
                    @Override
                    public void onPayFinished(boolean success, long amount) {
                        if (success) {
                            dialog.dismiss();
                            BWUsertrack.commitControlEvent(CT.Dialog, "event_coupon_dialog_close", "source=match_choice_control");
                        }
                    }
                }, true);
                BWUsertrack.commitControlEvent(CT.Dialog, "event_coupon_dialog_show", "source=match_choice_control");
            } else if (response.code.equals("1300")) {
                ToastUtil.showToast(context, "无效彩票用户");
            } else if (response.code.equals("1051")) {   //1051: 无效淘里程用户
                ToastUtil.showToast(context, "无效淘里程用户");
            } else if (response.code.equals("1010")) {
                ToastUtil.showToast(context, "选项无效");
            } else if (response.code.equals("1014")) {
                ToastUtil.showToast(context, "超过限额");
            } else if (response.code.equals("1401")) { //每月超限
                // org.json optLong returns 0 when the key is absent, so data without canMonthFee
                // shows the no-more-this-month text. A null data gives -1, which shows the generic
                // limit text.
                long amount = response.data != null ? response.data.optLong("canMonthFee") : -1L;
                if (amount > 0) {
                    ToastUtil.showToast(context, String.format("超限了，本月还能下%d豆", amount));
                } else if (amount == 0) {
                    ToastUtil.showToast(context, "本月不能再下了，下月再来吧");
                } else {
                    ToastUtil.showToast(context, "超过月限额");
                }
            } else if (response.code.equals("1500") || response.code.equals("1018")) {
                // The server's salePrompt is shown when present, otherwise a default text.
                String message = response.data != null ? response.data.optString("salePrompt") : null;
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(context, "定时停售");
                } else {
                    ToastUtil.showToast(context, message);
                }
            } else if (response.code.equals("1012")) {
                if (response.data != null) {
                    // When every checked entry has the same fail id, only a toast is shown.
                    // Otherwise the error dialog opens and the selections are reset.
                    if (allSelectionsFailed(response.data)) {
                        ToastUtil.showToast(context, "老司机,把机会留给新朋友!");
                    } else {
                        showOrderError(context, response.data.toString());
                        resetSelections();
                    }
                } else {
                    ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
                }
            } else if (response.code.equals("1")) {
                if (response.data != null) {
                    // Codes 1 to 4 with data open the error dialog with the raw JSON, reset the
                    // selections and add a toast for each code.
                    showOrderError(context, response.data.toString());
                    resetSelections();

                    ToastUtil.showToast(context, "选项已失效");
                } else {
                    ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
                }
            } else if (response.code.equals("2")) {
                if (response.data != null) {
                    showOrderError(context, response.data.toString());
                    resetSelections();

                    ToastUtil.showToast(context, "奖励倍数发生变化");
                } else {
                    ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
                }
            } else if (response.code.equals("3")) {
                if (response.data != null) {
                    showOrderError(context, response.data.toString());
                    resetSelections();

                    ToastUtil.showToast(context, "盘口值发生变化");
                } else {
                    ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
                }
            } else if (response.code.equals("4")) {
                if (response.data != null) {
                    showOrderError(context, response.data.toString());
                    resetSelections();

                    ToastUtil.showToast(context, "风控限额");
                } else {
                    ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
                }
            } else if (response.code.equals("FAIL_SYS_HSF_ASYNC_TIMEOUT")|| response.code.equals("FAIL_SYS_SERVICE_TIMEOUT")) {
                //超时
                ToastUtil.showToast(context, "网络可能不好，去订单看看吧");
            } else if (response.code.equals("1030")) {
                ToastUtil.showToast(context, "创建订单失败");
            } else {
                ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
            }

            //取消订单读取状态
            dispatchLocalEvent(19, null);
        }

        @Override
        public void onNetError() {
            // Network errors also end the loading state, so the spinner never stays up.
            ToastUtil.showToast(context, ErrorInfoUtil.getNetworkErrorMessage());

            //取消订单读取状态
            dispatchLocalEvent(19, null);
        }
    };

    /**
     * Gives false when the list is missing or empty. Example: 3 entries that all have failId "6"
     * give true; only 2 of 3 give false.
     */
    private boolean allSelectionsFailed(org.json.JSONObject data){
        boolean ret = false;

        JSONArray array = data.optJSONArray("selectCheckDetailList");

        if(array != null && array.length() > 0){
            int totalCount = 0;
            int failCount = 0;
            for(int i = 0; i<array.length(); i++) {
                org.json.JSONObject jsonObject = array.optJSONObject(i);

                String failId = jsonObject.optString("failId");
                if("6".equals(failId)){
                    failCount += 1;
                }
                totalCount += 1;
            }

            ret = totalCount == failCount;
        }

        return ret;
    }

    private void showOrderError(Context context, String message) {
        // The isShowing check stops repeated failures from stacking dialogs. The page URL comes
        // from the current environment config.
        if (errorDialogBuilder != null && !errorDialogBuilder.isShowing()) {
            final String url = EnvConfig.getEnv().getH5Url("matchGuessOrderError");
            errorDialogBuilder.show(context, message, url);

            //订单下注失败
            BWUsertrack.commitEvent("event_home_bet_success_show", (Properties) null);
        }
    }

    /**
     * Reached through event 21; it only dismisses and tracks when a dialog is actually showing.
     */
    private void hideOrderDialog() {
        if (errorDialogBuilder != null && errorDialogBuilder.isShowing()) {
            errorDialogBuilder.dismiss();

            //订单下注失败关闭
            BWUsertrack.commitEvent("event_home_bet_success_close", (Properties) null);
        }
    }

    private boolean isRapidClick() {
        boolean rapid = false;
        long now = System.currentTimeMillis();
        long timespan = now - lastClickTime;
        // lastClickTime moves only on accepted clicks, so rapid taps do not extend the window.
        // Example: a click accepted at 10000 ms blocks a tap at 12000 and accepts one at 14500. A
        // zero or negative gap, such as after a clock change, is accepted.
        if (timespan > 0 && timespan < throttleMillis) {
            rapid = true;
        } else {
            lastClickTime = now;
        }

        return rapid;
    }

    @Override
    public void onSlide(int pos, String guessBet) {
        sliderValue.set(guessBet);

        MatchChipEventHolder holder = new MatchChipEventHolder();
        holder.matchCount = pos;
        holder.matchBet = guessBet;
        holder.markets = markets;  //要操作的表达式

        dispatchLocalEvent(32, holder);
    }
}
