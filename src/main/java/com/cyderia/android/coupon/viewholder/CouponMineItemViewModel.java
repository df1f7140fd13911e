/*
 * Drives one row in the list of coupons the user has bought. bind copies a CouponInfo into
 * observable fields, then updateState sets availability, the remaining count, the background and
 * the two-piece value text, and updateCountText builds the total and received counts. The row
 * keeps the bound CouponInfo and changes it in place when an obtain request succeeds, then reruns
 * updateState and updateCountText so the bindings refresh. onObtainClick, onDetailClick and
 * onShopClick all read that stored coupon, so bind must run before any click handler.
 */
package com.cyderia.android.coupon.viewholder;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.business.coupon.CouponUtils;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.coupon.R;
import com.cyderia.android.coupon.data.ResultInfo;
import com.cyderia.android.coupon.network.QueryObtainCouponClient;
import com.cyderia.android.utils.StringUitls;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.utils.Utils;
import com.cyderia.android.widget.AutoFitSpannabletextView;
import com.cyderia.android.widget.spannable.SpannableTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的购买的优惠券
 */

public class CouponMineItemViewModel extends BaseViewModel {


    public ObservableField<String> shopName = new ObservableField<>();

    /**
     * Start and expiry dates joined with a hyphen, exactly as the coupon holds them.
     */
    public ObservableField<String> validityText = new ObservableField<>();

    /**
     * Holds the unclaimed count, 已全部领取, or the expired total, depending on the coupon type.
     */
    public ObservableField<String> remainingText = new ObservableField<>();

    /**
     * Empty unless there is a positive start fee; otherwise the spending threshold text.
     */
    public ObservableField<String> thresholdText = new ObservableField<>();

    public ObservableBoolean expired = new ObservableBoolean(false);

    /**
     * Gates onObtainClick; it ends up true only while an available-type coupon still has unclaimed
     * copies.
     */
    public ObservableBoolean obtainable = new ObservableBoolean(false);

    /**
     * Drawable resource id for the row background; INVALID coupons switch it to the unavailable
     * drawable.
     */
    public ObservableInt backgroundRes = new ObservableInt(R.drawable.bg_my_coupon_avaliable);

    /**
     * Currency sign followed by the coupon value, rebuilt on every updateState.
     */
    public ObservableArrayList<AutoFitSpannabletextView.Piece> valuePieces = new ObservableArrayList<>();
    /**
     * Seven pieces: the total count, a separator, and the received count.
     */
    public ObservableArrayList<SpannableTextView.Piece> countPieces = new ObservableArrayList<>();

    /**
     * Hidden while no copies have been sent.
     */
    public ObservableBoolean sentVisible = new ObservableBoolean(true);

    /**
     * Kept apart from the inherited context and used only to open the detail dialog.
     */
    private Context hostContext;

    private int position;
    private CouponInfo couponInfo;

    public CouponMineItemViewModel(Context context, IEventService eventService) {
        super(context, eventService);
        hostContext = context;
    }

    /**
     * Fills the plain text fields first, then the state, the threshold and the counts.
     */
    public void bind(CouponInfo item, int position, int relativePosition) {

        this.position = position;
        this.couponInfo = item;

        shopName.set(item.shopName);
        validityText.set(item.startDate + "-" + item.expiredDate);

        updateState(item);

        String startFree = "";

        // The threshold shows only when startFee is positive and its formatted amount is
        // non-empty; otherwise an empty string is set, which also clears text left by an earlier
        // bind.
        if (item.startFee > 0 && !TextUtils.isEmpty(StringUitls.divideToString(item.startFee, 100))) {

            startFree = "满" + StringUitls.divideToString(item.startFee, 100) + "元可用";
        }
        thresholdText.set(startFree);

        updateCountText(item);
    }

    private void updateState(CouponInfo item) {
        // AVALIABLE_UNOBTAIN, AVALIABLE and UNOBTAIN share the active look and INVALID gets the
        // expired look; any other type leaves the flags, background and remainingText as they
        // were.
        if (item.couponType == CouponInfo.CouponType.AVALIABLE_UNOBTAIN || item.couponType == CouponInfo.CouponType.AVALIABLE || item.couponType == CouponInfo.CouponType.UNOBTAIN) {
            obtainable.set(true);
            expired.set(false);


            backgroundRes.set(R.drawable.bg_my_coupon_avaliable);
            if (item.sentCount == 0) {
                sentVisible.set(false);
            } else {
                sentVisible.set(true);
            }
            // Example: totalCount 10 and sentCount 3 give remaining 7, so the text is 7张未领取 and
            // obtainable stays true; sentCount 10 gives 0, which turns obtainable off, and a
            // negative result is treated the same way.
            int remaining = item.totalCount - item.sentCount;
            if (remaining > 0) {
                obtainable.set(true);
                remainingText.set(remaining + "张未领取");
            } else {
                obtainable.set(false);
                remainingText.set("已全部领取");
            }
        } else if (item.couponType == CouponInfo.CouponType.INVALID) {
            expired.set(true);
            obtainable.set(false);
            backgroundRes.set(R.drawable.bg_my_coupon_unavaliable);
            remainingText.set(item.totalCount + "张已失效");
        }
        // The value piece uses the same divisor-100 formatting as the start fee.
        String prize = StringUitls.divideToString(item.value, 100);

        int colorRed = Color.parseColor("#FF433D");
        int colorGrey = Color.parseColor("#C2C2C2");
        // Cleared first so that rerunning this after a successful obtain replaces the two pieces
        // instead of appending to them.
        valuePieces.clear();
        AutoFitSpannabletextView.Piece.Builder signBuilder = new AutoFitSpannabletextView.Piece.Builder(context.getString(R.string.rmb_symbol));
        signBuilder.textSize(ScreenUtil.dpToPx(context, 13.3f));
        // expired was set just above, so INVALID coupons get grey and active types get red; for a
        // type outside both branches the previous expired state decides.
        if (expired.get()) {
            signBuilder.color(colorGrey);
        } else {
            signBuilder.color(colorRed);
        }

        AutoFitSpannabletextView.Piece sign = new AutoFitSpannabletextView.Piece(signBuilder);

        AutoFitSpannabletextView.Piece.Builder contentBuilder = new AutoFitSpannabletextView.Piece.Builder(prize);
        contentBuilder.textSize(ScreenUtil.dpToPx(context, 26.6f));
        if (expired.get()) {
            contentBuilder.color(colorGrey);
        } else {
            contentBuilder.color(colorRed);
        }
        AutoFitSpannabletextView.Piece content = new AutoFitSpannabletextView.Piece(contentBuilder);
        valuePieces.add(sign);
        valuePieces.add(content);

    }

    private void updateCountText(CouponInfo item) {
        // Cleared so that rebinding a recycled row, or refreshing after an obtain, does not
        // duplicate the pieces.
        countPieces.clear();

        int colorGrey = Color.parseColor("#4B4B4B");
        int colorOrange = Color.parseColor("#FB9F00");
        int colorLightGrey = Color.parseColor("#BBBBBB");

        // All seven pieces share one text size and only the two numbers are orange; for example,
        // totalCount 10 and sentCount 3 render as 共10张 | 已领取3张.
        SpannableTextView.Piece woodPiece = new SpannableTextView.Piece.Builder("共").textSize(ScreenUtil.dpToPx(context, 10.6f)).textColor(colorGrey).build();
        SpannableTextView.Piece countPiece = new SpannableTextView.Piece.Builder(String.valueOf(item.totalCount)).textSize(ScreenUtil.dpToPx(context, 10.6f)).textColor(colorOrange).build();
        SpannableTextView.Piece sheetPiece = new SpannableTextView.Piece.Builder("张").textSize(ScreenUtil.dpToPx(context, 10.6f)).textColor(colorGrey).build();

        SpannableTextView.Piece linePiece = new SpannableTextView.Piece.Builder(" | ").textSize(ScreenUtil.dpToPx(context, 10.6f)).textColor(colorLightGrey).build();

        SpannableTextView.Piece woodPiece2 = new SpannableTextView.Piece.Builder("已领取").textSize(ScreenUtil.dpToPx(context, 10.6f)).textColor(colorGrey).build();
        SpannableTextView.Piece countPiece2 = new SpannableTextView.Piece.Builder(String.valueOf(item.sentCount)).textSize(ScreenUtil.dpToPx(context, 10.6f)).textColor(colorOrange).build();
        SpannableTextView.Piece sheetPiece2 = new SpannableTextView.Piece.Builder("张").textSize(ScreenUtil.dpToPx(context, 10.6f)).textColor(colorGrey).build();

        countPieces.add(woodPiece);
        countPieces.add(countPiece);
        countPieces.add(sheetPiece);

        countPieces.add(linePiece);

        countPieces.add(woodPiece2);
        countPieces.add(countPiece2);
        countPieces.add(sheetPiece2);

    }

    public void onDetailClick(View view) {

        CouponUtils.showDetailDialog(hostContext, couponInfo);
    }

    public void onObtainClick(View view) {
        // Taps within 500 ms of the previous one, as judged by Utils.isFastClick, are dropped, and
        // so are taps when no copies remain; neither case sends an event or a request.
        if (Utils.isFastClick(500)) {
            return;
        }
        if (!obtainable.get()) {
            return;
        }


        // Event 8 goes out with true here and with false in each of the three callbacks below, so
        // listeners get a matching pair for every answered request.
        dispatchLocalEvent(8, true);

        QueryObtainCouponClient obtainCouponClient = new QueryObtainCouponClient();

        String couponId = couponInfo.couponID;

        // Asks for a single copy of this coupon, keyed by its couponID.
        Map<String, String> params = new HashMap<>();
        params.put("couponKey", couponId);
        params.put("count", "1");

        obtainCouponClient.requestWithListener(params, new IResponseListener() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                onObtainResult(statusCode, (ResultInfo) data);

            }

            public void onObtainResult(int statusCode, ResultInfo result) {

                // On success, the response's code and total overwrite sentCount and totalCount on
                // the stored CouponInfo, event 9 carries the updated object, and both views are
                // rebuilt. When success is false, only event 8 is sent.
                if (result.success) {

                    couponInfo.sentCount = result.code;

                    couponInfo.totalCount = result.total;
                    ToastUtil.showToast(context, "领取成功");


                    dispatchLocalEvent(9, couponInfo);

                    updateState(couponInfo);

                    updateCountText(couponInfo);
                }

                dispatchLocalEvent(8, false);
            }

            @Override
            public void onFailure(ApiResponse response) {
                // For USER_NO_COUPON both counts on the stored CouponInfo are set to 0; every
                // failure then shows the server's display message and closes the event 8 pair.
                if ("USER_NO_COUPON".equals(response.code)) {

                    couponInfo.totalCount = couponInfo.sentCount = 0;

                }

                ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
                dispatchLocalEvent(8, false);
            }

            @Override
            public void onNetError() {
                // A network error shows a generic message and leaves the coupon unchanged.
                ToastUtil.showToast(context, ErrorInfoUtil.getNetworkErrorMessage());

                dispatchLocalEvent(8, false);
            }

        });

    }

    public void onShopClick(View v) {
        // Opens the shop page through a deep link restricted to one app package. If startActivity
        // throws, for example an ActivityNotFoundException, a toast asks the user to install that
        // app.
        try {

            Intent intent = new Intent();
            intent.setPackage("com.taobao.taobao");
            intent.setData(Uri
                    .parse("taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=" + couponInfo.shopId));

            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(context, "请先安装手机淘宝");
        }
    }

}
