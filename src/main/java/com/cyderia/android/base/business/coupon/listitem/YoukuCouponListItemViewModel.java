/*
 * Fills a Youku coupon row from a CouponInfo. The image, title, description, present flag and gift
 * tip become observable fields, and the bean reward and price become span-piece lists. bind clears
 * both lists before rebuilding them, since one instance serves a recycled row. openConfirmPage
 * opens a confirmation page whose address comes from EnvConfig for the key youkuCouponConfirm,
 * with the coupon id added as a query parameter.
 */
package com.cyderia.android.base.business.coupon.listitem;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.utils.StringUitls;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.widget.spannable.SpannableTextView;

public class YoukuCouponListItemViewModel extends BaseViewModel {
    public ObservableField<String>     imageUrl         = new ObservableField<>();

    public ObservableField<String>     title            = new ObservableField<>();

    public ObservableField<String>     desc             = new ObservableField<>();

    public ObservableArrayList         priceSpans       = new ObservableArrayList<>();
    public ObservableArrayList         beanSpans        = new ObservableArrayList<>();
    public ObservableField<Boolean>    present          = new ObservableField<>();
    public ObservableField<String>     giftTip          = new ObservableField<>();

    /**
     * Coupon from the latest bind; openConfirmPage reads its couponID, so bind must run first.
     */
    protected CouponInfo               couponInfo;

    public YoukuCouponListItemViewModel(Context context) {
        super(context);
    }

    public void bind(CouponInfo couponInfo, int position, int layoutPosition) {
        this.couponInfo = couponInfo;

        imageUrl.set(couponInfo.productImgUrl);
        // The row shows the coupon title where the plain coupon row shows the shop name.
        title.set(this.couponInfo.title);
        present.set(this.couponInfo.present);
        String descString = "";
        if (this.couponInfo.startFee > 0 && !TextUtils.isEmpty(StringUitls.divideToString(this.couponInfo.startFee, 100))) {
            descString += "满" + StringUitls.divideToString(this.couponInfo.startFee, 100) + "元减";
        }
        if (!TextUtils.isEmpty(couponInfo.startDate) && !TextUtils.isEmpty(couponInfo.expiredDate)) {
            String dateString = "使用期限:" + couponInfo.startDate + "-" + couponInfo.expiredDate;
            descString += dateString;
        }
        // The visible description is the coupon's own desc field as received.
        desc.set(couponInfo.desc);

        // Clearing keeps pieces from a previously bound coupon out of the recycled row.
        beanSpans.clear();
        // The bean label and amount use fixed colors at 14dp, while the extra-gift pieces below
        // use color_yellow at 15dp.
        SpannableTextView.Piece spacePiece = new SpannableTextView.Piece.Builder("送 ").textColor(Color.parseColor("#000000")).textSize(ScreenUtil.dpToPx(context, 14)).build();
        SpannableTextView.Piece p2 = new SpannableTextView.Piece.Builder("p").imageResource(R.drawable.ic_beans_banner_gold).build();
        SpannableTextView.Piece p3 = new SpannableTextView.Piece.Builder(" " + this.couponInfo.caiPoints).textColor(Color.parseColor("#FB9F00")).textSize(ScreenUtil.dpToPx(context, 14)).build();
        beanSpans.add(spacePiece);
        beanSpans.add(p2);
        beanSpans.add(p3);

        // For a nonzero giftAmount five more pieces follow, with space2 added on both sides of the
        // extra-gift image.
        if (0 != this.couponInfo.giftAmount) {
            SpannableTextView.Piece space2 = new SpannableTextView.Piece.Builder(" ").textColor(ContextCompat.getColor(context, R.color.color_yellow)).textSize(ScreenUtil.dpToPx(context, 15)).build();
            SpannableTextView.Piece p4 = new SpannableTextView.Piece.Builder("pe").imageResource(R.drawable.ic_bean_present_extra).build();
            SpannableTextView.Piece p5 = new SpannableTextView.Piece.Builder("p").imageResource(R.drawable.ic_beans_banner_gold).build();

            SpannableTextView.Piece p6 = new SpannableTextView.Piece.Builder(" " + couponInfo.giftAmount).textColor(ContextCompat.getColor(context, R.color.color_yellow)).textSize(ScreenUtil.dpToPx(context, 15)).build();
            beanSpans.add(space2);
            beanSpans.add(p4);
            beanSpans.add(space2);
            beanSpans.add(p5);
            beanSpans.add(p6);
        }

        priceSpans.clear();
        // The price has only the currency symbol at 12dp and the amount divided by 100 at 24dp,
        // without the label piece of the plain row.
        SpannableTextView.Piece sp2 = new SpannableTextView.Piece.Builder(context.getString(R.string.rmb_symbol)).textSize(ScreenUtil.dpToPx(context, 12)).textColor(ContextCompat.getColor(context, R.color.color_white)).build();
        SpannableTextView.Piece sp3 = new SpannableTextView.Piece.Builder(StringUitls.divideToString(this.couponInfo.price, 100)).textSize(ScreenUtil.dpToPx(context, 24)).textColor(ContextCompat.getColor(context, R
                .color.color_white)).build();
        priceSpans.add(sp2);
        priceSpans.add(sp3);

        giftTip.set(this.couponInfo.giftTip);
    }

    public void openConfirmPage(View view) {
        // buildUpon keeps any query already in the configured address, and appendQueryParameter
        // URL-encodes the coupon id before it is added.
        Uri.Builder builder = Uri.parse(EnvConfig.getEnv().getH5Url("youkuCouponConfirm")).buildUpon();
        builder.appendQueryParameter("couponId", couponInfo.couponID);
        UrlHelper.openUrl(context, builder.build().toString());
    }
}
