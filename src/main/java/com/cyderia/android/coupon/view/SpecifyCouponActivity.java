/*
 * Runs the voucher-picking screen. onCreate reads a category id and a show-detail flag from the
 * intent, builds a SpecifyCouponViewModel with them, binds it through HotCouponActivityBinding and
 * starts a reload. The view model then sends event codes that toggle the progress bar, show or
 * hide the bottom pay bar, or force an immediate rebind.
 */
package com.cyderia.android.coupon.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.coupon.R;
import com.cyderia.android.coupon.viewmodel.SpecifyCouponViewModel;

/**
 * 热销爆品
 */
public class SpecifyCouponActivity extends BaseActivity {
    public static final String COUPON_CATEGORY_ID_KEY = "coupon_category_id_key";
    public static final String COUPON_SHOW_DETAIL_KEY = "coupon_show_detail_key";
    private SpecifyCouponViewModel mViewModel;
    private HotCouponActivityBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBarDelegate().setTitle("选择代金券");
        getActionBarDelegate().setLeftBackVisible(true);

        mBinding = (HotCouponActivityBinding) DataBindingUtil.setContentView(this, R.layout.coupon_specify_activity);

        Intent intent = getIntent();
        String categoryId = intent.getStringExtra(COUPON_CATEGORY_ID_KEY);
        boolean showDetail = intent.getBooleanExtra(COUPON_SHOW_DETAIL_KEY, false);

        // A missing or empty category id becomes "-1", e.g. an intent with no extra passes "-1" to
        // the view model.
        categoryId = TextUtils.isEmpty(categoryId) ?
                "-1" : categoryId;


        mViewModel = new SpecifyCouponViewModel(this, this, categoryId, showDetail);

        // setViewModel sets dirty bit 4, so the next pass binds every view; the reload starts
        // after that.
        mBinding.setViewModel(mViewModel);
        mViewModel.reload();
    }

    @Override
    protected String onGetCurrentSPM() {
        return "a2126.8837681.0.0";
    }

    @Override
    protected String onGetUsertrackPageName() {
        return "page_coupon_hot_list";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewModel.onDestroy();
    }

    @Override
    public boolean onInterceptEvent(int code, Object object) {
        switch (code) {
            case 10:
                // The event object must be a Boolean here, and again for code 11.
                boolean visibility = (boolean) object;
                DataBindingAdapter.setShowProgress(mBinding.progressBar, visibility);
                return true;
            case 11:
                boolean needLogin = (boolean) object;
                // true shows the pay bar's root view; false makes it GONE so it takes no space.
                mBinding.bottomPayBinding.getRoot().setVisibility(needLogin ? View.VISIBLE : View.GONE);
                return true;
            case 2:
                // Setting the same view model again marks everything dirty, and
                // executePendingBindings applies it now instead of on the next frame.
                mBinding.setViewModel(mViewModel);
                mBinding.executePendingBindings();
                return true;
            default:
                return super.onInterceptEvent(code, object);
        }
    }
}
