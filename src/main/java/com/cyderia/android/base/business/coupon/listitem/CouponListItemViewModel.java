/*
 * Turns one CouponInfo into the observable fields of a coupon list row: image, shop name, present
 * flag, a two-line description, gift tip, and span-piece lists for the bean reward and the price.
 * Its holder keeps one instance for the row. bind therefore clears both piece lists before
 * rebuilding them and overwrites every field. useCoupon marks the coupon as HOME and opens the
 * detail dialog through CouponUtils, and showGiftDetail toasts the gift detail array one entry per
 * line.
 */
package com.cyderia.android.base.business.coupon.listitem;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.business.coupon.CouponUtils;
import com.cyderia.android.utils.StringUitls;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.widget.spannable.SpannableTextView;

import org.json.JSONArray;
import org.json.JSONException;

public class CouponListItemViewModel extends BaseViewModel {
    public ObservableField<String>     imageUrl         = new ObservableField<>();

    public ObservableField<String>     shopName         = new ObservableField<>();

    public ObservableField<String>     descText         = new ObservableField<>();

    public ObservableArrayList         priceSpans       = new ObservableArrayList<>();
    public ObservableArrayList         beanSpans        = new ObservableArrayList<>();
    public ObservableField<Boolean>    present          = new ObservableField<>();
    public ObservableField<String>     giftTip          = new ObservableField<>();

    /**
     * Coupon from the latest bind; useCoupon and showGiftDetail read it, so they need bind to have
     * run first.
     */
    protected CouponInfo               couponInfo;

    public CouponListItemViewModel(Context context) {
        super(context);
    }

    public void bind(CouponInfo couponInfo, int position, int layoutPosition) {
        this.couponInfo = couponInfo;

        imageUrl.set(couponInfo.productImgUrl);
        shopName.set(this.couponInfo.shopName);
        present.set(this.couponInfo.present);
        String descString = "";
        // The threshold prefix is added only for a positive startFee whose divided text is
        // non-empty.
        if (this.couponInfo.startFee > 0 && !TextUtils.isEmpty(StringUitls.divideToString(this.couponInfo.startFee, 100))) {
            descString += "满" + StringUitls.divideToString(this.couponInfo.startFee, 100) + "元减";
        }
        String dateString = "";
        // The date line is included only when both dates are non-empty; otherwise the description
        // ends with the newline after the value.
        if (!TextUtils.isEmpty(couponInfo.startDate) && !TextUtils.isEmpty(couponInfo.expiredDate)) {
            dateString = "使用期限:" + couponInfo.startDate + "-" + couponInfo.expiredDate;
        }
        // The description is the threshold prefix, then divideToString(value, 100) with 元, a line
        // break and the date line. For example, startFee 0 and value 500 give divideToString(500,
        // 100) + 元 on the first line.
        descString = descString + StringUitls.divideToString(couponInfo.value, 100) + "元\n" + dateString;
        descText.set(descString);

        // Clearing is needed because the same view model serves a recycled row; without it, pieces
        // from the previous coupon would remain.
        beanSpans.clear();
        // Unlike the detail screen, every row gets the bean pieces, with no coupon type check.
        SpannableTextView.Piece spacePiece = new SpannableTextView.Piece.Builder("送 ").textColor(Color.parseColor("#F8E81C")).build();
        SpannableTextView.Piece p2 = new SpannableTextView.Piece.Builder("p").imageResource(R.drawable.ic_beans_banner_gold).build();
        SpannableTextView.Piece p3 = new SpannableTextView.Piece.Builder(" " + this.couponInfo.caiPoints).textColor(Color.parseColor("#F8E81C")).textSize(ScreenUtil.dpToPx(context, 15)).build();
        beanSpans.add(spacePiece);
        beanSpans.add(p2);
        beanSpans.add(p3);

        // A nonzero giftAmount adds five more pieces, with the shared space2 piece appearing on
        // both sides of the extra-gift image.
        if (0 != this.couponInfo.giftAmount) {
            SpannableTextView.Piece space2 = new SpannableTextView.Piece.Builder(" ").textColor(ContextCompat.getColor(context, R.color.color_yellow)).textSize(ScreenUtil.dpToPx(context, 15)).build();
            SpannableTextView.Piece p4 = new SpannableTextView.Piece.Builder("pe").imageResource(R.drawable.ic_bean_present_extra).build();
            SpannableTextView.Piece p5 = new SpannableTextView.Piece.Builder("p").imageResource(R.drawable.ic_beans_banner_gold).build();

            SpannableTextView.Piece p6 = new SpannableTextView.Piece.Builder(" " + this.couponInfo.giftAmount).textColor(ContextCompat.getColor(context, R.color.color_yellow)).textSize(ScreenUtil.dpToPx(context,
                    15)).build();
            beanSpans.add(space2);
            beanSpans.add(p4);
            beanSpans.add(space2);
            beanSpans.add(p5);
            beanSpans.add(p6);
        }

        // The price is three pieces: a label, the symbol from R.string.rmb_symbol at 8dp, and
        // price divided by 100 at 11dp.
        priceSpans.clear();
        SpannableTextView.Piece sp1 = new SpannableTextView.Piece.Builder("售价:").textSize(ScreenUtil.dpToPx(context, 11)).textColor(ContextCompat.getColor(context, R.color.color_white)).build();
        SpannableTextView.Piece sp2 = new SpannableTextView.Piece.Builder(context.getString(R.string.rmb_symbol)).textSize(ScreenUtil.dpToPx(context, 8)).textColor(ContextCompat.getColor(context, R.color.color_white)).build();
        SpannableTextView.Piece sp3 = new SpannableTextView.Piece.Builder(StringUitls.divideToString(this.couponInfo.price, 100)).textSize(ScreenUtil.dpToPx(context, 11)).textColor(ContextCompat.getColor(context, R
                .color.color_white)).build();
        priceSpans.add(sp1);
        priceSpans.add(sp2);
        priceSpans.add(sp3);
        giftTip.set(this.couponInfo.giftTip);
    }

    public void useCoupon(View view) {
        // The coupon's type is changed in place before the dialog opens, so the row's CouponInfo
        // keeps HOME afterwards.
        couponInfo.couponType = CouponInfo.CouponType.HOME;
        CouponUtils.showDetailDialog(context, couponInfo);
    }

    public void showGiftDetail(View view) {
        // Empty text, an empty array or unparsable JSON shows nothing; otherwise each array
        // element is toasted on its own line.
        if (TextUtils.isEmpty(couponInfo.giftDetail)) {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(couponInfo.giftDetail);

            if (jsonArray == null || jsonArray.length() == 0) {
                return;
            }

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < jsonArray.length(); i++) {
                if (0 != i) {
                    sb.append("\n");
                }
                sb.append(jsonArray.get(i).toString());
            }

            ToastUtil.showToast(view.getContext(), sb.toString());

        } catch (JSONException e) {
        }
    }
}
