/*
 * Backs the purchase-success screen. The constructor sets a fixed icon; bind fills the title,
 * value, name and tip, and copies the configured exchange-guide images into imgList along with a
 * column count. The click handlers close the screen or open URLs tagged with SPM parts.
 * onBannerClick opens the couponUrl saved by bind, so bind must run first.
 */
package com.cyderia.android.coupon.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.TextUtils;
import android.view.View;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.configservice.ConfigService;
import com.cyderia.android.base.configservice.data.CouponExchangeConfigInfo;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.coupon.R;
import com.cyderia.android.widget.data.ImgInfo;
import com.taobao.statistic.CT;

public class BuySucceedViewModel extends BaseViewModel {

    public ObservableField<String> title = new ObservableField<>();

    public ObservableField<String> valueText = new ObservableField<>();

    public ObservableField<String> couponName = new ObservableField<>();

    public ObservableField<Integer> iconRes = new ObservableField<>();

    public ObservableField<String> tipText = new ObservableField<>();

    private String couponUrl;
    public ObservableArrayList<ImgInfo> imgList = new ObservableArrayList<>();

    public ObservableInt columnCount = new ObservableInt();

    public BuySucceedViewModel(Context context) {
        super(context);
        iconRes.set(R.drawable.ic_cartoon_ok);
    }

    /**
     * couponName receives the imgUrl argument and valueText the raw value with no scaling. tipText
     * changes only for a non-empty subTitle and otherwise keeps its prior value.
     */
    public void bind(String imgUrl, String url, long value, String subTitle) {

        couponUrl = url;

        title.set("购券成功!");
        couponName.set(imgUrl);
        valueText.set("" + value);

        if (!TextUtils.isEmpty(subTitle)) {
            tipText.set(subTitle);
        }

        // Images and columns are set only when both the guide config and its image list are
        // non-null; otherwise imgList and columnCount stay as they were.
        CouponExchangeConfigInfo exchangeInfo = ConfigService.getInstance().getCouponExchangeGuide();
        if (exchangeInfo != null && exchangeInfo.couponImgList != null) {


            // Each image's open URL is rewritten in place on the config objects. An exception
            // silently stops the loop and leaves the later URLs untagged, but the list is still
            // added.
            try
            {
                for(ImgInfo imgInfo : exchangeInfo.couponImgList) {
                    String openUrl = imgInfo.getOpenUrl();
                    String spm = SpmAplus.appendSpmParts(openUrl, "a2126.8837658", "0.0");
                    imgInfo.setOpenUrl(spm);
                }

            } catch (Exception e) {

            }

            // Appends rather than replaces, so calling bind twice duplicates the entries.
            imgList.addAll(exchangeInfo.couponImgList);

            // A zero or negative column count becomes 3, and that default is written back into the
            // config object.
            if(exchangeInfo.couponColumn <= 0) {
                exchangeInfo.couponColumn = 3;
            }


            columnCount.set(exchangeInfo.couponColumn);

        }

    }

    public void onCloseClick(View view) {
        // Only an Activity context can be finished; any other context makes this a no-op.
        if(context instanceof Activity) {

            ((Activity)context).finish();
        }
    }
    public void onMineClick(View view) {

        // Logs the tap, then opens the mine page with refreshUnObtain=true, tagged with the same
        // SPM parts as the other links.
        BWUsertrack.commitControlEvent(CT.Button , "btn_pay_success_mine_coupon" );

        String url = "alibwapp://page.bw/coupon/mine?refreshUnObtain=true";
        String spm = SpmAplus.appendSpmParts(url, "a2126.8837658",
                "0.0");

        UrlHelper.openUrl(view.getContext(), spm);

    }


    public void onBannerClick(final View view) {
        // Logs couponUrl along with the tap, then opens it after SPM tagging.
        BWUsertrack.commitControlEvent(CT.Button, "btn_pay_success_banner", "url=" + couponUrl);

        String spm = SpmAplus.appendSpmParts(couponUrl, "a2126.8837658",
                "0.0");

        UrlHelper.openUrl(view.getContext(), spm);
    }


}
