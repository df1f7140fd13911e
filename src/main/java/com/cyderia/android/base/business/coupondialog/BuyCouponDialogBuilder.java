/*
 * Shows the coupon purchase flow in one of two ways: as a separate buy-center page, or as a bottom
 * pay dialog whose footer is a view resolved from a page URL. show picks the route from the UI
 * config and keeps the created dialog in a field. While the dialog is visible, the detail flag in
 * the global bundle is marked. dismiss closes the last dialog that show created.
 */
package com.cyderia.android.base.business.coupondialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.alibaba.android.resourcelocator.LocateResult;
import com.cyderia.android.base.business.coupon.CouponBottomPayDialog;
import com.cyderia.android.base.business.coupondialog.viewmodel.BuyCouponDialogViewModel;
import com.cyderia.android.base.configservice.ConfigService;
import com.cyderia.android.base.configservice.data.UIConfigInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.UrlHelper;

public class BuyCouponDialogBuilder {
    private CouponBottomPayDialog dialog;

    public void show(Context context, BuyCouponDialogViewModel.IPayResultListener listener, boolean isNotEnoughBean) {
        UIConfigInfo uiConfig = ConfigService.getInstance().getUIConfig();
        // A missing config falls through to the dialog route. Only an explicit false for
        // quickChargeBtn opens the buy-center page.
        if (uiConfig != null && !uiConfig.quickChargeBtn) {
            UrlHelper.openUrl(context, "alibwapp://page.bw/coupon/buycenter");
        } else {
            CouponBottomPayDialog.BuilderExtend builder = new CouponBottomPayDialog.BuilderExtend(context);
            LocateResult result;
            if (isNotEnoughBean) {
                result = UrlHelper.openUrl(context,
                        "alibwapp://function.bw/get_coupon_page?notenoughbean=true");
            } else {
                result = UrlHelper.openUrl(context,
                        "alibwapp://function.bw/get_coupon_page");
            }
            // The dialog is built only when the URL resolves to a View payload. Any other payload
            // shows nothing and leaves the dialog field unchanged.
            if (result.payload instanceof View) {
                builder.setHideFirstChild(View.GONE);
                builder.setFooterView((View) result.payload);
                dialog = builder.create();
                dialog.setPayResultListener(listener);
                dialog.getContentView().getLayoutParams().height = dialog.getMaxHeight();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        // The flag is false only while the dialog is shown. On dismiss it is
                        // removed, not reset, so readers find it absent afterwards.
                        GlobalService.getGlobalBundle().putBoolean("coupon_show_detail", false);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        GlobalService.getGlobalBundle().remove("coupon_show_detail");
                    }
                });
                dialog.show();
            }

        }
    }

    public void dismiss() {
        if (dialog != null) {
            // Exceptions from dismiss are swallowed, so a failure here does not reach the caller.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // Ignore ...
            }
        }
    }
}
