/*
 * Presents one coupon on a detail screen. bindCoupon copies a CouponInfo into observable fields
 * for data binding, builds the discount and price texts from values divided by 100, and assembles
 * span pieces showing the bean reward for highlighted coupon types. It owns a
 * BuyCouponNormalViewModel that is told to report payment success with event -207 and is bound
 * only for HOME coupons. When event -401 reaches onInterceptEvent, it is turned into the
 * progressInfo status. The remaining handlers open the shop through an intent or toast the gift
 * detail list.
 */
package com.cyderia.android.base.business.coupon.detail;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.widget.progress.ProgressEmptyData;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.utils.StringUitls;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.widget.spannable.SpannableTextView;

import org.json.JSONArray;
import org.json.JSONException;

public class CouponDetailViewModel extends BaseViewModel {
    /**
     * Coupon from the last bindCoupon call; openShop and showGiftDetail read shopId and giftDetail
     * from it, so they rely on bindCoupon having run first.
     */
    CouponInfo couponInfo;

    public BuyCouponNormalViewModel buyViewModel;

    public ObservableField<String> iconUrl = new ObservableField<>();
    public ObservableField<String> shopName = new ObservableField<>();
    public ObservableField<String> validPeriod = new ObservableField<>();
    public ObservableBoolean isHomeCoupon = new ObservableBoolean();
    public ObservableBoolean isAvailableCoupon = new ObservableBoolean();
    public ObservableBoolean isInvalidCoupon = new ObservableBoolean(false);
    public ObservableField<String> discountText = new ObservableField<>();
    /**
     * Span pieces for the bean reward line, rebuilt on each bind and left empty for types without
     * highlighting.
     */
    public ObservableArrayList pieces = new ObservableArrayList<>();
    public ObservableField<String> priceText = new ObservableField<>();
    public ObservableBoolean showBeans = new ObservableBoolean();
    public ObservableField<String> giftTip = new ObservableField<>();

    public ObservableField<String> useRule = new ObservableField<>();

    /**
     * Drives the loading indicator; it starts stopped and switches with each -401 event.
     */
    public ProgressInfo progressInfo;

    public CouponDetailViewModel(Context context) {
        super(context);

        progressInfo = new ProgressInfo();
        progressInfo.emptyData = new ProgressEmptyData();
        progressInfo.status.set(ProgressInfo.Status.stop);

        // The context doubles as the IEventService container, so it must implement that interface
        // or the cast throws.
        buyViewModel = new BuyCouponNormalViewModel(context, (IEventService) context);
        // -207 is the local event the buy model dispatches with the bean count after payment, in
        // place of opening its success page.
        buyViewModel.setResultEventId(-207);
    }

    public void bindCoupon(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;

        String text = context.getString(R.string.coupon_use_rule);
        // A cached String under "useRuleConfig" overrides the bundled rule text. The resource text
        // is passed as objectForKey's second argument, and any null or non-String result falls
        // back to that text.
        Object cachedObject = BwCacheUtil.getInstance(context).objectForKey("useRuleConfig", text);
        if (cachedObject != null && cachedObject instanceof String) {
            String config = ((String) cachedObject);
            useRule.set(config);
        } else {
            useRule.set(text);
        }

        iconUrl.set(couponInfo.iconImgURL);
        shopName.set(couponInfo.shopName);
        // Dates are shown as received, joined by a tilde, even when one is empty.
        validPeriod.set("使用期限:" + couponInfo.startDate + "~" + couponInfo.expiredDate);

        isHomeCoupon.set(couponInfo.couponType == CouponInfo.CouponType.HOME);
        isAvailableCoupon.set(couponInfo.couponType == CouponInfo.CouponType.AVALIABLE);

        // Pieces from a previous coupon are cleared first, since the list is only appended to
        // below.
        pieces.clear();

        StringBuilder dsb = new StringBuilder();

        // The threshold prefix appears only when startFee is positive and its divided text is
        // non-empty. With startFee 0 the text is just divideToString(value, 100) followed by 元券.
        if (couponInfo.startFee > 0 && !TextUtils.isEmpty(StringUitls.divideToString(couponInfo.startFee, 100))) {
            dsb.append("满").append(StringUitls.divideToString(couponInfo.startFee, 100)).append("元减");
        }

        dsb.append(StringUitls.divideToString(couponInfo.value, 100)).append("元券");
        discountText.set(dsb.toString());

        StringBuilder psb = new StringBuilder();
        psb.append("售价: ¥").append(StringUitls.divideToString(couponInfo.price, 100));
        priceText.set(psb.toString());

        // Bean pieces are added and showBeans set only for HOME, BUY_CENTER and HOT coupons.
        boolean textHighlighted = couponInfo.couponType == CouponInfo.CouponType.HOME || couponInfo.couponType == CouponInfo.CouponType.BUY_CENTER || couponInfo.couponType == CouponInfo.CouponType.HOT;
        if (textHighlighted) {
            SpannableTextView.Piece p1 = new SpannableTextView.Piece.Builder("送: ").build();
            // This image piece carries the text "p" with the gold bean drawable.
            SpannableTextView.Piece p2 = new SpannableTextView.Piece.Builder("p").imageResource(R.drawable.ic_beans_banner_gold).build();
            SpannableTextView.Piece p3 = new SpannableTextView.Piece.Builder(couponInfo.caiPoints + "").build();
            pieces.add(p1);
            pieces.add(p2);
            pieces.add(p3);

            // A nonzero giftAmount appends five more pieces, with spacePiece added both before and
            // after the extra-gift image.
            if (0 != couponInfo.giftAmount) {
                SpannableTextView.Piece spacePiece = new SpannableTextView.Piece.Builder(" ").textColor(ContextCompat.getColor(context, R.color.color_yellow)).textSize(ScreenUtil.dpToPx(context, 15)).build();
                SpannableTextView.Piece p4 = new SpannableTextView.Piece.Builder("pe").imageResource(R.drawable.ic_bean_present_extra).build();
                SpannableTextView.Piece p5 = new SpannableTextView.Piece.Builder("p").imageResource(R.drawable.ic_beans_banner_gold).build();

                SpannableTextView.Piece p6 = new SpannableTextView.Piece.Builder(" " + couponInfo.giftAmount).textColor(ContextCompat.getColor(context, R.color.color_yellow)).textSize(ScreenUtil.dpToPx(context, 15)).build();
                pieces.add(spacePiece);
                pieces.add(p4);
                pieces.add(spacePiece);
                pieces.add(p5);
                pieces.add(p6);
            }
            showBeans.set(true);
        } else {
            showBeans.set(false);
        }

        // INVALID is not in the highlight set, so an invalid coupon has no bean pieces and
        // showBeans false.
        isInvalidCoupon.set(couponInfo.couponType == CouponInfo.CouponType.INVALID);

        if (couponInfo.couponType == CouponInfo.CouponType.HOME) {
            // Only HOME coupons are bound to the buy model; for other types it keeps whatever
            // coupon it held before.
            buyViewModel.bind(this.couponInfo);
        }
        giftTip.set(couponInfo.giftTip);
    }

    @Override
    public boolean onInterceptEvent(int event, Object object) {
        // Consumes event -401, whose payload must be a Boolean: true starts progress and false
        // stops it. Every other event goes to the parent.
        if (-401 == event) {
            boolean show = (Boolean) object;
            progressInfo.status.set(show ? ProgressInfo.Status.start : ProgressInfo.Status.stop);
            return true;
        }
        return super.onInterceptEvent(event, object);
    }

    public void openShop(View view) {
        try {
            Intent intent = new Intent();
            // The intent is limited to the com.taobao.taobao package; if starting it throws, the
            // install prompt toast is shown instead.
            intent.setPackage("com.taobao.taobao");
            intent.setData(Uri.parse("taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=" + couponInfo.shopId));
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(context, "请先安装手机淘宝");
        }
    }

    public void showGiftDetail(View view) {
        if (TextUtils.isEmpty(couponInfo.giftDetail)) {
            return;
        }

        try {
            // giftDetail is parsed as a JSON array and its elements are toasted one per line, so
            // ["a","b"] shows a and b on two lines. Empty text, an empty array or unparsable JSON
            // shows nothing.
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
