/*
 * Layout for the coupon purchase dialog. It inflates the dialog binding, sizes it to the screen,
 * and lets the dialog view model resize it whenever the coupon list changes. init must run first,
 * because it creates the view model that onDetachedFromWindow destroys and onLoadingDelete reads.
 * When the view model reports the new item count, the callback recomputes every section height
 * from fixed dp sizes.
 */
package com.cyderia.android.base.business.coupondialog.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyderia.android.base.R;
import com.cyderia.android.base.business.coupondialog.viewmodel.BuyCouponDialogViewModel;
import com.cyderia.android.base.databinding.BuyCouponDialogBinding;

public class BuyCouponDialog extends LinearLayout {

    BuyCouponListView couponListView;

    BuyCouponDialogViewModel viewModel;

    BuyCouponDialogViewModel.IPayResultListener listener;

    /**
     * Height of the lack-of-beans strip in pixels: 35 dp when beans are short, 10 dp otherwise.
     * Each list resize reuses it.
     */
    private int lackBeanHeight;

    public BuyCouponDialog(Context context) {
        super(context);
    }

    public BuyCouponDialog(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void init(BuyCouponDialogViewModel.IPayResultListener listener, boolean isNotEnoughBean) {
        this.listener = listener;
        final BuyCouponDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.buy_coupon_dialog, null, false);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (!isNotEnoughBean) {
            lackBeanHeight = (int)(metrics.density * 10);
        } else {
            lackBeanHeight = (int)(metrics.density * 35);
        }
        binding.lackBeanLayout.getLayoutParams().height = lackBeanHeight;
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, (int)(0.6 * metrics.heightPixels));
        addView(binding.getRoot(), layoutParams);
        couponListView = (BuyCouponListView) binding.getRoot().findViewById(R.id.coupon_list);
        viewModel = new BuyCouponDialogViewModel(
                getContext(), listener, new BuyCouponDialogViewModel.IUpdateListListener() {
                    @Override
                    public void onListUpdated(final int count) {
                        // Posting moves the resize onto the UI thread. Reading getLayoutParams
                        // there requires this view to already have layout params from a parent.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                binding.lackBeanLayout.getLayoutParams().height = lackBeanHeight;
                                // at most five rows are shown
                                int realVisibleCount = count > 5 ? 5 :  count;
                                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                                // The height is the strip plus a 62 dp header plus 53 dp per
                                // visible row. At density 3 with 7 coupons and no bean shortage,
                                // that is 30 + 186 + 5 * 159 = 1011 px.
                                layoutParams.height = (int) (lackBeanHeight + (metrics.density * 62) + (metrics.density * 53) * realVisibleCount);
                                binding.outerLayout.getLayoutParams().height = layoutParams.height;
                                binding.contentLayout.getLayoutParams().height = layoutParams.height;
                                binding.listLayout.getLayoutParams().height = (int)(realVisibleCount * (metrics.density * 53));
                                binding.headerLayout.getLayoutParams().height = (int)(metrics.density * 62);
                                binding.innerLayout.getLayoutParams().height = layoutParams.height;

                                requestLayout();
                            }
                        });
                        // Runs immediately, before the posted resize has applied the new heights.
                        BuyCouponDialog.this.postInvalidate();
                    }
                }, isNotEnoughBean);
        binding.setViewModel(viewModel);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewModel.onDestroy();
    }

    /**
     * Rebuilds the list from the view model's current items, using a new adapter.
     */
    public void onLoadingDelete() {
        couponListView.initView(viewModel.items);
    }

    public interface ILoadingListener {
        void onLoadingDelete();
    }
}
