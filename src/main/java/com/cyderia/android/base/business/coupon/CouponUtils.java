/*
 * Builds coupon records from JSON and shows a coupon's detail in a bottom pay dialog. fromJson
 * reads each key with an opt getter, so a missing key yields an empty string, zero or false rather
 * than an exception. showDetailDialog inflates the detail layout, binds a fresh
 * CouponDetailViewModel holding the coupon, and puts the layout into a CouponBottomPayDialog as
 * its footer.
 */
package com.cyderia.android.base.business.coupon;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.cyderia.android.base.R;
import com.cyderia.android.base.business.coupon.detail.CouponDetailViewModel;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.databinding.CouponBottomDetailBinding;
import com.cyderia.android.utils.TimeUtils;

import org.json.JSONObject;

public class CouponUtils {

    public static CouponInfo fromJson(JSONObject obj) {
        CouponInfo result = new CouponInfo();
        // The icon path is turned into a full image URL through the environment config.
        result.iconImgURL = EnvConfig.getEnv().getImageUrl(obj.optString("iconImgURL"));
        result.title = obj.optString("title");
        result.totalCount = obj.optInt("totalCount");
        result.sentCount = obj.optInt("sentCount");
        // Dates arrive as longs and are stored already formatted; a missing key passes 0 to
        // formatDate.
        result.expiredDate = TimeUtils.formatDate(obj.optLong("expiredDate"));
        result.startDate = TimeUtils.formatDate(obj.optLong("startDate"));
        result.useRule = obj.optString("useRule");
        result.couponID = obj.optString("id");
        result.shopId = obj.optString("shopId");
        result.shopName = obj.optString("shopName");
        result.price = obj.optInt("price");
        result.value = obj.optLong("value");
        result.startFee = obj.optLong("startFee");
        result.caiPoints = obj.optInt("caiPoints");
        result.giftAmount = obj.optLong("giftAmount");
        result.giftTip = obj.optString("giftTip");
        result.giftDetail = obj.optString("giftDetail");
        result.present = obj.optBoolean("present", false);
        // The JSON key couponType fills couponStyle, not the couponType enum field.
        result.couponStyle = obj.optString("couponType");
        result.desc = obj.optString("desc");
        result.couponID = obj.optString("id");
        return result;
    }

    public static void showDetailDialog(final Context context, final CouponInfo item) {
        CouponDetailViewModel viewModel = new CouponDetailViewModel(context);
        View couponDetailContainer = View.inflate(context, R.layout.coupon_bottom_detail, null);
        final CouponBottomDetailBinding binding = DataBindingUtil.bind(couponDetailContainer);
        // The pay section inside the detail layout is forced visible before the view model is
        // bound.
        binding.payBinding.getRoot().setVisibility(View.VISIBLE);
        binding.setViewModel(viewModel);
        viewModel.bindCoupon(item);
        CouponBottomPayDialog.BuilderExtend builder = new CouponBottomPayDialog.BuilderExtend(context);
        builder.setFooterView(couponDetailContainer);
        // create builds the dialog, so it is registered on the EventBus and closes itself on
        // events -207 and -210.
        CouponBottomPayDialog dialog = builder.create();
        dialog.show();
    }

}
