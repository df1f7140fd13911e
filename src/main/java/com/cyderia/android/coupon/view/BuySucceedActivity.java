/*
 * Shows the screen that follows a successful purchase. It reads a count and a limit from the
 * launching intent and binds them into a BuySucceedViewModel, together with the coupon config's
 * image and open URLs. It then sizes the top image to a 5:1 width-to-height ratio. When the config
 * service returns no coupon config, the view model still gets the count and limit, but with null
 * URLs.
 */
package com.cyderia.android.coupon.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.base.configservice.ConfigService;
import com.cyderia.android.base.configservice.data.CouponConfigInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.coupon.R;
import com.cyderia.android.coupon.databinding.CouponBuySuccessBinding;
import com.cyderia.android.coupon.viewmodel.BuySucceedViewModel;
import com.cyderia.android.utils.ScreenUtil;

public class BuySucceedActivity extends BaseActivity {

    CouponBuySuccessBinding mBinding;
    BuySucceedViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "count" extra yields 0 and a missing "limit" extra leaves limit null, and both
        // reach bind unchanged.
        long count = getIntent().getLongExtra("count", 0);
        String limit = getIntent().getStringExtra("limit");
        getActionBarDelegate().setTitle("\u8d2d\u4e70\u6210\u529f");
        getActionBarDelegate().setLeftBackVisible(true);

        // The content view has to be set first, because the view model binding and successImage
        // both need the inflated layout.
        mBinding = (CouponBuySuccessBinding) DataBindingUtil.setContentView(this, R.layout.coupon_buy_success);

        mViewModel = new BuySucceedViewModel(this);
        mBinding.setViewModel(mViewModel);
        CouponConfigInfo couponConfig = ConfigService.getInstance().getCouponConfig();
        if (couponConfig != null) {
            mViewModel.bind(couponConfig.imgUrl, couponConfig.openUrl, count, limit);
        } else {
            mViewModel.bind(null, null, count, limit);
        }
        // The image is screen width minus 20dp wide and a fifth of that tall; for example, a
        // 1080px screen where 20dp is 60px gives width 1020 and height (1020 + 0.1) / 5 = 204.02,
        // truncated to 204.
        int width = GlobalService.getScreenWidth() - ScreenUtil.dpToPx(this, 20);
        float height = (width + 0.1f) / 5f;
        mBinding.successImage.getLayoutParams().height = (int) height;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String onGetUsertrackPageName() {
        return "page_pay_success";
    }

    @Override
    protected String onGetCurrentSPM() {
        return "a2126.8837658.0.0";
    }
}
