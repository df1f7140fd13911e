/*
 * Renders one entry of the user's exchange list through data binding and decides where a tap
 * leads. One view model is created per holder and rebound to each item; it is destroyed when the
 * item view detaches from the window. Taps on cancelled orders and on unsupported item types show
 * a toast instead of navigating, and all other items open the exchange detail page with the item
 * info passed along.
 */
package com.cyderia.android.exchange.viewholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.business.product.ProductUtils;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.exchange.R;
import com.cyderia.android.exchange.data.MyExchangeInfo;
import com.cyderia.android.exchange.databinding.ExchangeMyListItemBinding;
import com.cyderia.android.exchange.viewmodel.ExchangeMyListItemViewModel;
import com.cyderia.android.utils.ToastUtil;

public class ExchangeMyListItemViewHolder extends RecyclerView.ViewHolder implements IDataBinder<MyExchangeInfo> {
    private ExchangeMyListItemBinding mExchangeMyListItemBinding;
    private ExchangeMyListItemViewModel mExchangeMyListItemViewModel;

    public ExchangeMyListItemViewHolder(View itemView) {
        super(itemView);
        mExchangeMyListItemBinding = DataBindingUtil.bind(itemView);
        // The view model is created without an event service, and the status area is shown for
        // every row.
        mExchangeMyListItemViewModel = new ExchangeMyListItemViewModel(itemView.getContext(), null);
        mExchangeMyListItemViewModel.setStatusVisible(true);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            // onDestroy runs on each detach, and the same view model is reused if the holder is
            // bound again later.
            @Override
            public void onViewDetachedFromWindow(View v) {
                mExchangeMyListItemViewModel.onDestroy();
            }

            @Override
            public void onViewAttachedToWindow(View v) {
            }
        });
    }

    /**
     * A null info leaves the previous binding and click listener in place.
     */
    @Override
    public void bindDataToBinder(final MyExchangeInfo info, int position, int type) {
        if (info != null) {
            mExchangeMyListItemViewModel.bindItem(info);
            if (mExchangeMyListItemViewModel != null) {
                mExchangeMyListItemBinding.setViewModel(mExchangeMyListItemViewModel);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info != null) {
                        Context context = itemView.getContext();
                        // Checks run in order. A showStatus of "2" shows the cancellation toast
                        // unless the item is a peak product; e.g. showStatus "2" with orderType
                        // "2" and itemType "10" falls through to the support check. An unsupported
                        // item type then shows a toast, and everything else navigates.
                        if (TextUtils.equals(info.showStatus, "2") && !isPeakProduct(info)) {
                            ToastUtil.showToast(context, "订单已取消");
                        } else if (!ProductUtils.isSupportedItemType(info.itemType)) {
                            ToastUtil.showToastById(context, R.string.exchange_list_item_not_supported);
                        } else {
                            // Spm parts are appended to the detail URL before it opens, and the
                            // info object is handed to openUrl.
                            UrlHelper.openUrl(context,
                                    SpmAplus.appendSpmParts("alibwapp://page.bw/exchange/detail", "a2126.8835744", "0.0"), info, false);

                        }
                    }
                }
            });
        }
    }

    /**
     * True only when orderType is "2" and itemType is "10". Both are compared as strings, so a
     * null field gives false.
     */
    public boolean isPeakProduct(MyExchangeInfo info) {
        return "2".equals(info.orderType) && "10".equals(info.itemType);
    }
}
