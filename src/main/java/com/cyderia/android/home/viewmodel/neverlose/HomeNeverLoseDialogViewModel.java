/*
 * Builds the two styled text lines of a dialog for a never-lose activity and submits that
 * activity's order. The constructor and updateActivityInfo rebuild pieces (the bet line, showing
 * the price) and gainPieces (the gain line, showing the price times the first selection's sp) from
 * the same activity info. onSubmitClick dispatches local event 46 and then, only for a logged-in
 * user, sends the order with a lottery number built from that info. Local event 18 is dispatched
 * just before the request, and OrderResponseListener dispatches 19 on success, failure or network
 * error before it turns a failure code into a toast or the coupon purchase dialog.
 */
package com.cyderia.android.home.viewmodel.neverlose;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.coupondialog.BuyCouponDialogBuilder;
import com.cyderia.android.base.business.coupondialog.viewmodel.BuyCouponDialogViewModel;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.NeverLoseActivityInfo;
import com.cyderia.android.home.network.CreateNeverLoseOrderInfoClient;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.widget.spannable.SpannableTextView;
import com.taobao.statistic.CT;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeNeverLoseDialogViewModel extends BaseViewModel {
    /**
     * Each list is cleared and refilled with exactly three pieces (prefix string, yellow amount,
     * suffix string), never appended to; pieces uses 18dp text and gainPieces uses 15dp.
     */
    public ObservableArrayList<SpannableTextView.Piece> pieces = new ObservableArrayList();
    public ObservableArrayList<SpannableTextView.Piece> gainPieces = new ObservableArrayList();
    private NeverLoseActivityInfo activityInfo;
    private Context hostContext;
    /**
     * One client and one listener are created with the view model and reused for every submission.
     */
    private CreateNeverLoseOrderInfoClient orderClient = new CreateNeverLoseOrderInfoClient();
    private IResponseListener responseListener = new OrderResponseListener();

    class OrderResponseListener implements IResponseListener {
        OrderResponseListener() {
        }

        @Override
        public void onSuccess(int requestType, Object data) {
            // Event 19 comes first in every callback, closing what event 18 opened in submitOrder;
            // remote event -205 is sent only while the user is still logged in.
            HomeNeverLoseDialogViewModel.this.dispatchLocalEvent(19, null);
            if (UserLogin.isLoggedIn()) {
                HomeNeverLoseDialogViewModel.this.dispatchRemoteEvent(-205, null);
            }
            ToastUtil.showToast(HomeNeverLoseDialogViewModel.this.hostContext, "下单成功");
        }

        @Override
        public void onFailure(ApiResponse apiResponse) {
            Logger.logDebug("HomeNeverLoseDialogViewModel", apiResponse.toString() + apiResponse.code + " " + apiResponse.message);
            HomeNeverLoseDialogViewModel.this.dispatchLocalEvent(19, null);
            // The comparison is made on apiResponse.code itself, so a null code throws here; the
            // later TextUtils.equals branches would be null-tolerant but are never reached.
            if (apiResponse.code.equals("1300")) {
                ToastUtil.showToast(HomeNeverLoseDialogViewModel.this.context, "[" + apiResponse.code + "]服务器泡妞去了，参与失败");
                return;
            }
            if (apiResponse.code.equals("1001")) {
                ToastUtil.showToast(HomeNeverLoseDialogViewModel.this.context, "[" + apiResponse.code + "]服务器泡妞去了，参与失败");
            } else if (apiResponse.code.equals("1051")) {
                ToastUtil.showToast(HomeNeverLoseDialogViewModel.this.context, "[" + apiResponse.code + "]服务器泡妞去了，参与失败");
            } else if (TextUtils.equals(apiResponse.code, "1013")) {
                // The builder is final so the pay listener can dismiss it; the dialog closes only
                // when the payment succeeds, and the show event is logged right after show is
                // called.
                final BuyCouponDialogBuilder dialog = new BuyCouponDialogBuilder();
                dialog.show(HomeNeverLoseDialogViewModel.this.context, new BuyCouponDialogViewModel.IPayResultListener() {
                    @Override
                    public void onPayFinished(boolean isSuccess, long couponNum) {
                        if (isSuccess) {
                            dialog.dismiss();
                            BWUsertrack.commitControlEvent(CT.Dialog, "event_coupon_dialog_close", "source=match_choice_control");
                        }
                    }
                }, true);
                BWUsertrack.commitControlEvent(CT.Dialog, "event_coupon_dialog_show", "source=match_choice_control");
            } else if (TextUtils.equals(apiResponse.code, "2000")) {
                // Codes 2000 to 2004 show the server's own message text unchanged.
                ToastUtil.showToast(HomeNeverLoseDialogViewModel.this.context, apiResponse.message);
            } else if (TextUtils.equals(apiResponse.code, "2001")) {
                ToastUtil.showToast(HomeNeverLoseDialogViewModel.this.context, apiResponse.message);
            } else if (TextUtils.equals(apiResponse.code, "2002")) {
                ToastUtil.showToast(HomeNeverLoseDialogViewModel.this.context, apiResponse.message);
            } else if (TextUtils.equals(apiResponse.code, "2003")) {
                ToastUtil.showToast(HomeNeverLoseDialogViewModel.this.context, apiResponse.message);
            } else if (TextUtils.equals(apiResponse.code, "2004")) {
                ToastUtil.showToast(HomeNeverLoseDialogViewModel.this.context, apiResponse.message);
            } else if (apiResponse.code.equals("1010")) {
                ToastUtil.showToast(HomeNeverLoseDialogViewModel.this.context, "[" + apiResponse.code + "]服务器泡妞去了，参与失败");
            } else if (apiResponse.code.equals("1014")) {
                ToastUtil.showToast(HomeNeverLoseDialogViewModel.this.context, "[" + apiResponse.code + "]服务器泡妞去了，参与失败");
            } else if (apiResponse.code.equals("1401")) {
                ToastUtil.showToast(HomeNeverLoseDialogViewModel.this.context, "[" + apiResponse.code + "]服务器泡妞去了，参与失败");
            } else if (apiResponse.code.equals("1500") || apiResponse.code.equals("1018")) {
                ToastUtil.showToast(HomeNeverLoseDialogViewModel.this.context, "当前竞猜已停止");
            } else if (apiResponse.code.equals("1012")) {
                // Code 1012 carries per-selection details in apiResponse.data, which
                // showSelectCheckFailure reads; a null data would throw there.
                HomeNeverLoseDialogViewModel.this.showSelectCheckFailure(apiResponse.data);
            } else if (apiResponse.code.equals("FAIL_SYS_HSF_ASYNC_TIMEOUT") || apiResponse.code.equals("FAIL_SYS_SERVICE_TIMEOUT")) {
                ToastUtil.showToast(HomeNeverLoseDialogViewModel.this.context, "网络可能不好，去订单看看吧");
            } else if (apiResponse.code.equals("1030")) {
                ToastUtil.showToast(HomeNeverLoseDialogViewModel.this.context, "创建订单失败");
            } else {
                ToastUtil.showToast(HomeNeverLoseDialogViewModel.this.context, ErrorInfoUtil.getDisplayMessage(apiResponse));
            }
        }

        @Override
        public void onNetError() {
            HomeNeverLoseDialogViewModel.this.dispatchLocalEvent(19, null);
            ToastUtil.showToast(HomeNeverLoseDialogViewModel.this.context, ErrorInfoUtil.getNetworkErrorMessage());
        }
    }

    public HomeNeverLoseDialogViewModel(Context context, NeverLoseActivityInfo activityInfo) {
        // The context is cast to ILocalEventService, so it must implement that interface or
        // construction throws ClassCastException.
        super(context, (ILocalEventService) context);
        this.hostContext = context;
        this.activityInfo = activityInfo;
        // The constructor builds both text lists straight away, so activityInfo must already hold
        // at least one market with one selection; a null price leaves both lists empty.
        refreshViews();
    }

    /**
     * Replaces the info and rebuilds both lists, so the same preconditions as the constructor
     * apply to the new info.
     */
    public void updateActivityInfo(NeverLoseActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
        refreshViews();
    }

    private void refreshViews() {
        buildBetPieces();
        buildGainPieces();
    }

    /**
     * Only logs and dispatches local event 45; no order is sent from here.
     */
    public void onConfirmClick(View v) {
        Logger.logDebug("HomeNeverLoseDialogViewModel", "confirm dialog onclick");
        dispatchLocalEvent(45, null);
    }

    public void onSubmitClick(View v) {
        // Event 46 is dispatched before the login check, so it fires even when submitOrder only
        // starts a login.
        dispatchLocalEvent(46, null);
        submitOrder();
    }

    private void submitOrder() {
        // When not logged in, login is started and nothing is sent; the user has to submit again
        // afterwards.
        if (!UserLogin.isLoggedIn()) {
            UserLogin.login();
        } else if (this.orderClient != null) {
            dispatchLocalEvent(18, null);
            // gameId and orderFrom are fixed values; buildLotteryNumber returns an empty string on
            // error, and the request is still sent with that empty value.
            Map<String, String> params = new HashMap(3);
            params.put("gameId", "17");
            params.put("lotteryNumber", buildLotteryNumber(this.activityInfo));
            params.put("orderFrom", "16");
            this.orderClient.requestWithListener(params, this.responseListener);
        }
    }

    private void buildBetPieces() {
        // The price is shown exactly as the string it is, with no parsing, so a non-numeric price
        // still displays here even though buildGainPieces would throw on it.
        String songAmount = this.activityInfo.getLoseReturnActivityDetail().getPrice();
        if (songAmount != null) {
            // Clearing happens only inside the null check, so a null price keeps the previous
            // three pieces.
            this.pieces.clear();
            SpannableTextView.Piece prefixPiece = new SpannableTextView.Piece.Builder(this.hostContext.getString(R.string.neverlose_dialog_bet_prefix)).textSize(ScreenUtil.dpToPx(this.context, 18.0f)).textColor(ContextCompat.getColor(this.context, R.color.home_dark_black)).build();
            SpannableTextView.Piece amountPiece = new SpannableTextView.Piece.Builder(songAmount).textSize(ScreenUtil.dpToPx(this.context, 18.0f)).textColor(ContextCompat.getColor(this.context, R.color.neverlose_dark_yellow)).build();
            SpannableTextView.Piece suffixPiece = new SpannableTextView.Piece.Builder(this.hostContext.getString(R.string.neverlose_dialog_bet_suffix)).textSize(ScreenUtil.dpToPx(this.context, 18.0f)).textColor(ContextCompat.getColor(this.context, R.color.home_dark_black)).build();
            this.pieces.add(prefixPiece);
            this.pieces.add(amountPiece);
            this.pieces.add(suffixPiece);
        }
    }

    private void buildGainPieces() {
        String songAmount = this.activityInfo.getLoseReturnActivityDetail().getPrice();
        // As in buildBetPieces, a null price leaves the previous pieces unchanged; otherwise the
        // price must be an integer string, or NumberFormatException is thrown.
        if (songAmount == null) {
            return;
        }
        int betSongNumber = Integer.parseInt(songAmount);
        // The gain is the price times the first selection's sp, truncated toward zero: for a price
        // of "10" and an sp of "1.85", 10 × 1.85 = 18.5, which becomes 18. An empty markets or
        // selections list throws IndexOutOfBoundsException.
        int gainSongNumber = (int) (((float) betSongNumber) * Float.parseFloat(this.activityInfo.getLotteryGameEventInfo().getMarkets().get(0).getSelections().get(0).getSp()));
        this.gainPieces.clear();
        SpannableTextView.Piece prefixPiece = new SpannableTextView.Piece.Builder(this.hostContext.getString(R.string.neverlose_dialog_gain_prefix)).textSize(ScreenUtil.dpToPx(this.context, 15.0f)).textColor(ContextCompat.getColor(this.context, R.color.home_dark_black)).build();
        SpannableTextView.Piece amountPiece = new SpannableTextView.Piece.Builder(String.valueOf(gainSongNumber)).textSize(ScreenUtil.dpToPx(this.context, 15.0f)).textColor(ContextCompat.getColor(this.context, R.color.neverlose_dark_yellow)).build();
        SpannableTextView.Piece suffixPiece = new SpannableTextView.Piece.Builder(this.hostContext.getString(R.string.neverlose_dialog_gain_suffix)).textSize(ScreenUtil.dpToPx(this.context, 15.0f)).textColor(ContextCompat.getColor(this.context, R.color.home_dark_black)).build();
        this.gainPieces.add(prefixPiece);
        this.gainPieces.add(amountPiece);
        this.gainPieces.add(suffixPiece);
    }

    // Format: eventId:marketId:selectionId:sp:price:
    public String buildLotteryNumber(NeverLoseActivityInfo info) {
        StringBuilder sb = new StringBuilder();
        try {
            String eventId = info.getLoseReturnActivityDetail().getEventId();
            String marketId = info.getLoseReturnActivityDetail().getMarketId();
            String selectionId = String.valueOf(info.getLotteryGameEventInfo().getMarkets().get(0).getSelections().get(0).getSelectionId());
            String betSalePrice = info.getLotteryGameEventInfo().getMarkets().get(0).getSelections().get(0).getSp();
            String price = info.getLoseReturnActivityDetail().getPrice();
            sb.append(eventId).append(":").append(marketId).append(":").append(selectionId).append(":").append(betSalePrice).append(":").append(price).append(":");
            Logger.logDebug("HomeNeverLoseDialogViewModel", sb.toString());
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(this.context, "当前竞猜有更新，请刷新页面继续竞猜");
            return "";
        }
    }

    // Shows a message for the failId of a single failed selection check
    private void showSelectCheckFailure(JSONObject data) {
        JSONArray selectCheckDetailList = data.optJSONArray("selectCheckDetailList");
        // A toast is shown only when the array has exactly one entry; a missing array, an empty
        // one or several entries show nothing.
        if (selectCheckDetailList != null && selectCheckDetailList.length() > 0 && selectCheckDetailList.length() == 1) {
            for (int i = 0; i < selectCheckDetailList.length(); i++) {
                String failId = selectCheckDetailList.optJSONObject(i).optString("failId");
                Logger.logDebug("HomeNeverLoseDialogViewModel", "failid:" + failId);
                // A failId of "4" or "6" gets its own message, and any other value, including a
                // missing one, gets the generic message.
                if (TextUtils.equals(failId, "4")) {
                    ToastUtil.showToast(this.context, "您已达到本次竞猜上限，请下次参与");
                } else if (TextUtils.equals(failId, "6")) {
                    ToastUtil.showToast(this.context, "老司机，请把机会留给新朋友吧");
                } else {
                    ToastUtil.showToast(this.context, "当前竞猜有更新，请刷新页面继续竞猜");
                }
            }
        }
    }
}
