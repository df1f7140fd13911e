/*
 * Backs the screen shown after an exchange completes. bindExchangeInfo stores the exchange record,
 * derives display flags and guide text from its item-type code, and loads coupon images and a
 * column count from ConfigService. bindBanner fills the banner image and its visibility, then
 * resizes the banner view. The click handlers open in-app routes through UrlHelper after appending
 * spm parts. onCheckClick, onYoukuClick and onCloseClick read exchangeInfo, so bindExchangeInfo
 * must run before any of them is clicked.
 */
package com.cyderia.android.exchange.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.configservice.ConfigService;
import com.cyderia.android.base.configservice.data.CouponExchangeConfigInfo;
import com.cyderia.android.base.configservice.data.ExchangeConfigInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.exchange.ExchangeResultActivity;
import com.cyderia.android.exchange.ExchangeUtils;
import com.cyderia.android.exchange.R;
import com.cyderia.android.exchange.data.MyExchangeInfo;
import com.cyderia.android.widget.data.ImgInfo;

public class ExchangeResultViewModel extends BaseViewModel {

    private MyExchangeInfo exchangeInfo;
    public ObservableBoolean bannerVisible = new ObservableBoolean();
    /**
     * Starts true, so layouts bound before bindExchangeInfo treat the item as code "0".
     */
    public ObservableBoolean isZeroItemType = new ObservableBoolean(true);
    public ObservableBoolean isSixItemType = new ObservableBoolean(false);
    public ImgInfo bannerImage = new ImgInfo();
    public ObservableBoolean showTmailCardOther = new ObservableBoolean(false);
    public ObservableArrayList<ImgInfo> couponImages = new ObservableArrayList<>();
    public ObservableInt exchangeColumns = new ObservableInt();
    public ObservableField<String> guideText = new ObservableField<>();

    public ExchangeResultViewModel(Context context, IEventService jsEventService) {
        super(context, jsEventService);
        bannerVisible.set(false);
    }

    public void bindExchangeInfo(MyExchangeInfo info) {
        exchangeInfo = info;
        // True only for code "0"; every other code, including null, clears it.
        isZeroItemType.set(TextUtils.equals(exchangeInfo.itemType, "0"));
        // Codes "3" and "5" take the flag from the record, while "4" and unknown codes clear it.
        // Code "6" only raises isSixItemType and leaves showTmailCardOther at its previous value.
        // Nothing here ever sets isSixItemType back to false.
        if (TextUtils.equals(exchangeInfo.itemType, "3") ||
                TextUtils.equals(exchangeInfo.itemType, "5")) {
            showTmailCardOther.set(exchangeInfo.isTmailCardOther);
        } else if (TextUtils.equals(exchangeInfo.itemType, "4")) {
            showTmailCardOther.set(false);
        } else if (TextUtils.equals(exchangeInfo.itemType, "6")) {
            isSixItemType.set(true);
        } else {
            showTmailCardOther.set(false);
        }
        // Guide text is set only for codes "3" and "5"; other codes keep whatever guideText
        // already held.
        if (TextUtils.equals(exchangeInfo.itemType, "3")) {
            guideText.set(context.getString(R.string.exchange_tmail_card_other_guide));
        } else if (TextUtils.equals(exchangeInfo.itemType, "5")) {
            guideText.set(context.getString(R.string.exchange_tmall_coupon_other_guide));
        }
        CouponExchangeConfigInfo guide = ConfigService.getInstance().getCouponExchangeGuide();
        if (guide != null && guide.couponImgList != null) {
            // Any exception stops the rewriting loop and is swallowed, so the entries after the
            // failing one keep their old URLs while binding carries on.
            try {
                for(ImgInfo info1 : guide.couponImgList) {
                    // This changes the ImgInfo objects held by the config in place, so calling
                    // bindExchangeInfo again appends the spm parts a second time.
                    info1.setOpenUrl(SpmAplus.appendSpmParts(info1.getOpenUrl(), "a2126.8830598", "0.0"));
                }
            } catch (Exception e) {

            }

            // addAll appends, so each call to bindExchangeInfo adds another copy of the entries to
            // couponImages.
            couponImages.addAll(guide.exchangeImgList);
            // A missing or non-positive column count falls back to 3, for example 0 becomes 3. The
            // fallback is written back into the config object, so later readers also see 3.
            if (guide.exchangeColumn <= 0) {
                guide.exchangeColumn = 3;
            }
            exchangeColumns.set(guide.exchangeColumn);
        }
    }

    public void onExchangeClick(View view) {
        BWUsertrack.commitButtonEvent("btn_pay_success_exchange");
        String target = "alibwapp://page.bw/main?internal=exchange";
        target = SpmAplus.appendSpmParts(target, "a2126.8830598", "0.0");
        UrlHelper.openUrl(context, target);
    }

    public void onCheckClick(View view) {
        BWUsertrack.commitButtonEvent("btn_pay_success_check");
        String target = "alibwapp://page.bw/exchange/detail";
        target = SpmAplus.appendSpmParts(target, "a2126.8830598", "0.0");
        // Passes the bound exchange record to the detail page together with the route.
        UrlHelper.openUrl(context, target, exchangeInfo, false);
    }

    public void onYoukuClick(View view) {
        // Code "4" opens an external web page through an ACTION_VIEW intent. Every other code is
        // handed to ExchangeUtils along with its item-type code.
        if (TextUtils.equals(exchangeInfo.itemType, "4")) {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("https://m.vip.youku.com/index.php?c=index&a=my&spm=a2h12.8251612.2408663.3");
            intent.setData(uri);
            context.startActivity(intent);
        } else {
            ExchangeUtils.openTaobao(context, exchangeInfo.itemType);
        }
    }

    public void onCloseClick(View view) {
        // Codes "3", "4" and "5" go to the exchange tab instead of closing. Other codes finish the
        // screen only when the context is an Activity; otherwise the click does nothing.
        if ("3".equals(exchangeInfo.itemType) || "4".equals(exchangeInfo.itemType) || "5".equals(exchangeInfo.itemType)) {
            String target = "alibwapp://page.bw/main?internal=exchange";
            target = SpmAplus.appendSpmParts(target, "a2126.8830598", "0.0");
            UrlHelper.openUrl(context, target);
        } else {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public void bindBanner(ExchangeConfigInfo info) {
        // When info or its openUrl is missing, the banner is hidden, but bannerImage keeps any
        // values from an earlier call.
        if (info == null || TextUtils.isEmpty(info.openUrl)) {
            bannerVisible.set(false);
        } else {
            // An empty image URL is stored as "" rather than passed through as it came.
            if (TextUtils.isEmpty(info.imgUrl)) {
                bannerImage.setImgUrl("");
            } else {
                bannerImage.setImgUrl(info.imgUrl);
            }
            bannerImage.setOpenUrl(info.openUrl);
            bannerVisible.set(true);
        }
        // The resize runs whether or not the banner is visible. It makes the view full width with
        // a height of one fifth of the screen width, so a 1080 px wide screen gives 216 px.
        if (context instanceof ExchangeResultActivity) {
            AnyImageView bannerImage = (AnyImageView)((ExchangeResultActivity) context).findViewById(R.id.exchange_result_banner);
            if(bannerImage != null) {
                int itemHeight = GlobalService.getScreenWidth() / 5;
                bannerImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            }
        }
    }

    public View.OnClickListener onBannerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logs the banner URL before opening it. If bindBanner never set a URL, the open URL
            // is whatever ImgInfo holds by default.
            if (bannerImage != null) {
                BWUsertrack.commitButtonEvent("btn_pay_success_banner", "url=" + bannerImage.getOpenUrl());
                UrlHelper.openUrl(v.getContext(), bannerImage.getOpenUrl());
            }
        }
    };

}
