/*
 * Renders one sellable coupon in the coupon center and takes part in selection among items. bind
 * stores the CouponInfo and builds the description, the gift and price spans, and the background.
 * onSelectClick sends local event 1001 carrying the coupon ID; each item that intercepts 1001
 * marks itself chosen only if the ID matches its own, then recolours its background. The rule and
 * gift-detail handlers read the same stored CouponInfo, so bind must come first.
 */
package com.cyderia.android.coupon.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.coupon.R;
import com.cyderia.android.utils.StringUitls;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.widget.spannable.SpannableTextView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 优惠券中心优惠券列表Item页面
 */

public class CouponCenterItemViewModel extends BaseViewModel {
    /**
     * 是否选中
     */
    public ObservableField<Boolean> chosen = new ObservableField<>(false);
    /**
     * 商家名
     */
    public ObservableField<String> shopName = new ObservableField<>();
    /**
     * 优惠券名
     */
    public ObservableField<String> descriptionText = new ObservableField<>();
    /**
     * 金额
     */
    public ObservableArrayList pricePieces = new ObservableArrayList();
    /**
     * 彩豆
     */
    public ObservableArrayList giftPieces = new ObservableArrayList();
    /**
     * Mirrors couponInfo.present, which together with isChosen picks one of four backgrounds in
     * updateBackground.
     */
    public ObservableField<Boolean> present = new ObservableField<>();
    public ObservableField<String> giftTip = new ObservableField<>();

    public ObservableField<Drawable> background = new ObservableField<>();
    public CouponInfo couponInfo;

    public CouponCenterItemViewModel(Context context, IEventService eventService) {
        super(context, eventService);
    }

    public void bind(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;
        // Selection state comes from the model, so a recycled row shows this coupon's own isChosen
        // value.
        chosen.set(couponInfo.isChosen);
        shopName.set(couponInfo.shopName);
        present.set(couponInfo.present);


        String startDate = "";
        // The threshold suffix is added only for a positive startFee whose formatted amount is
        // non-empty.
        if (couponInfo.startFee > 0 && !TextUtils.isEmpty(StringUitls.divideToString(couponInfo.startFee, 100))) {
            startDate = " | 满" + StringUitls.divideToString(couponInfo.startFee, 100) + "元使用";
        }


        String validityDuration = "";
        // The validity line needs both dates; if either is empty the line stays blank, but the
        // newline before it is still added.
        if (!TextUtils.isEmpty(couponInfo.startDate) && !TextUtils.isEmpty(couponInfo.expiredDate)) {
            validityDuration = "使用期限:" + couponInfo.startDate + "-" + couponInfo.expiredDate;
        }

        // Example: with a formatted value of 10, a formatted start fee of 50 and dates A and B,
        // the text is 10元代金券 | 满50元使用, then a new line with 使用期限:A-B.
        descriptionText.set(StringUitls.divideToString(couponInfo.value, 100) + "元代金券" + startDate + "\n" + validityDuration);

        // The gift pieces always include the label, a bean image and the caiPoints amount. The
        // extra group below is added only when giftAmount is non-zero, which includes negative
        // values.
        giftPieces.clear();

        SpannableTextView.Piece piece1 = new SpannableTextView.Piece.Builder("送 ").build();

        SpannableTextView.Piece caiPiece = new SpannableTextView.Piece.Builder("p").imageResource(R.drawable.ic_beans_banner_gold).build();
        SpannableTextView.Piece piece2 = new SpannableTextView.Piece.Builder(" " + couponInfo.caiPoints).textColor(ContextCompat.getColor(context, R.color.color_yellow)).textSize(ScreenUtil.dpToPx(context, 15)).build();

        giftPieces.add(piece1);
        giftPieces.add(caiPiece);
        giftPieces.add(piece2);


        if (0 != couponInfo.giftAmount) {

            SpannableTextView.Piece piece3 = new SpannableTextView.Piece.Builder(" ").textColor(ContextCompat.getColor(context, R.color.color_yellow)).textSize(ScreenUtil.dpToPx(context, 15)).build();

            SpannableTextView.Piece icon1 = new SpannableTextView.Piece.Builder("pe").imageResource(R.drawable.ic_bean_present_extra).build();

            SpannableTextView.Piece icon2 = new SpannableTextView.Piece.Builder("p").imageResource(R.drawable.ic_beans_banner_gold).build();
            SpannableTextView.Piece piece4 = new SpannableTextView.Piece.Builder(" " + couponInfo.giftAmount).textColor(ContextCompat.getColor(context, R.color.color_yellow)).textSize(ScreenUtil.dpToPx(context, 15)).build();

            // The same spacer piece is added twice, once before each image.
            giftPieces.add(piece3);
            giftPieces.add(icon1);
            giftPieces.add(piece3);
            giftPieces.add(icon2);
            giftPieces.add(piece4);
        }

        // The price is built from a label, a currency line that starts with a newline, and the
        // large formatted price, all in white.
        pricePieces.clear();
        SpannableTextView.Piece piece5 = new SpannableTextView.Piece.Builder("售价").textSize(ScreenUtil.dpToPx(context, 12)).textColor(ContextCompat.getColor(context, R.color.color_white)).build();
        SpannableTextView.Piece piece6 = new SpannableTextView.Piece.Builder("\n" + context.getString(R.string.rmb_symbol)).textSize(ScreenUtil.dpToPx(context, 12)).textColor(ContextCompat.getColor(context, R.color.color_white)).build();
        SpannableTextView.Piece piece7 = new SpannableTextView.Piece.Builder(StringUitls.divideToString(couponInfo.price, 100)).textSize(ScreenUtil.dpToPx(context, 28)).textColor(ContextCompat.getColor(context, R.color.color_white)).build();

        pricePieces.add(piece5);
        pricePieces.add(piece6);
        pricePieces.add(piece7);

        giftTip.set(couponInfo.giftTip);

        // The background depends on isChosen and present, both set above, so it is computed last.
        updateBackground();
    }

    public void onSelectClick(View view) {
        // This handler changes no state itself; chosen is updated in onInterceptEvent when event
        // 1001 reaches an item.
        dispatchLocalEvent(1001, couponInfo.couponID);

    }


    @Override
    public boolean onInterceptEvent(int what, Object msg) {

        // Event 1001 carries a coupon ID: a matching ID marks this coupon chosen and any other ID
        // clears it. Every event, handled or not, is still passed on to the superclass.
        if (what == 1001) {

            if (couponInfo.couponID.equals(msg)) {
                couponInfo.isChosen = true;
            } else {
                couponInfo.isChosen = false;
            }

            chosen.set(couponInfo.isChosen);
            updateBackground();

        }

        return super.onInterceptEvent(what, msg);
    }

    public void onRuleClick(View view) {
        // The category id in the link is the coupon's price field.
        String url = "alibwapp://page.bw/coupon/category?categoryid=" + couponInfo.price + "&showdetail=true";

        String spm = SpmAplus.appendSpmParts(url, "a2126.8830491",
                "0.0");

        UrlHelper.openUrl(view.getContext(), spm);

    }

    public void onGiftDetailClick(View view) {

        // giftDetail is read as a JSON array whose entries are shown one per line in a toast; for
        // example, ["a","b"] shows a and b on two lines. An empty string, an empty array or
        // malformed JSON shows nothing.
        if (!TextUtils.isEmpty(couponInfo.giftDetail)) {
            try {

                JSONArray jsonArray = new JSONArray(couponInfo.giftDetail);

                if (jsonArray != null && jsonArray.length() != 0) {

                    StringBuilder giftDes = new StringBuilder();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (i != 0) {
                            giftDes.append("\n");
                        }
                        giftDes.append(jsonArray.get(i).toString());
                    }

                    ToastUtil.showToast(view.getContext(), giftDes.toString());

                }

            } catch (JSONException e) {
            }
        }
    }

    private void updateBackground() {
        // Four combinations: the selected or normal drawable, red when present and yellow
        // otherwise.
        if (couponInfo.isChosen) {
            if (couponInfo.present) {

                background.set(context.getResources().getDrawable(R.drawable.bg_coupon_center_red_selected));
            } else {
                background.set(context.getResources().getDrawable(R.drawable.bg_coupon_center_yellow_selected));
            }
        } else {
            if (couponInfo.present) {

                background.set(context.getResources().getDrawable(R.drawable.bg_coupon_center_red_normal));
            } else {
                background.set(context.getResources().getDrawable(R.drawable.bg_coupon_center_yellow_normal));
            }
        }
    }
}
