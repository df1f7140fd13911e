/*
 * Recycler view holder for one product tile. The constructor binds the layout to a new
 * ChargeListItemViewModel, registers the holder as a child interceptor on the parent's event
 * service and sizes the tile from the screen width. bindDataToBinder forwards each product to the
 * view model, and detaching the item view from the window tears the view model down.
 */
package com.cyderia.android.base.business.charge.viewholder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.alibaba.android.easyadapter.binder.IViewBinder;
import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.charge.viewmodel.ChargeListItemViewModel;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.databinding.ChargeListItemBinding;
import com.cyderia.android.utils.ScreenUtil;

import java.lang.ref.WeakReference;

public class ChargeListItemViewHolder extends RecyclerView.ViewHolder implements IDataBinder<ProductInfo>,
        IEventInterceptor {

    private ChargeListItemViewModel mChargeListItemViewModel;

    private ChargeListItemBinding mChargeListItemBinding;

    private LinearLayout borderView;

    /**
     * The item view must carry a WeakReference tagged with the adapter's parent key, or this throws. If that
     * reference is cleared, the view model gets a null event service.
     */
    public ChargeListItemViewHolder(View itemView) {
        super(itemView);
        mChargeListItemBinding = DataBindingUtil.bind(itemView);
        WeakReference<IEventService> weakReference
                = (WeakReference<IEventService>) itemView.getTag(IViewBinder.TAG_PARENT_KEY);
        IEventService eventService = null;
        if (weakReference.get() != null) {
            eventService = weakReference.get();
            // The holder is registered as an interceptor, but onInterceptEvent returns false, so
            // it never consumes an event.
            eventService.addChildInterceptor(this);
        }
        mChargeListItemViewModel = new ChargeListItemViewModel(itemView.getContext(), eventService);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Teardown runs on each detach from the window; the attach callback does nothing.
                mChargeListItemViewModel.onDestroy();
            }
        });

        borderView = (LinearLayout) itemView.findViewById(R.id.charge_list_item_border);
        // Half of what is left after taking 2.5 times 14dp of spacing off the screen width. On a
        // 1080px screen where 14dp is 42px, (1080 - 105) / 2 = 487.5, truncated to 487.
        int borderViewWidth = (int) (((GlobalService.getScreenWidth() - ScreenUtil.dpToPx(borderView.getContext(), 14) * (2.5F)) / 2F));
        // Keeps a 49:27 width-to-height ratio: 487 wide gives 487 * 27 / 49 = 268.35, truncated to
        // 268.
        int borderViewHeight = (int) (borderViewWidth * 27F / 49);
        ViewGroup.LayoutParams borderViewLayoutParams = borderView.getLayoutParams();
        borderViewLayoutParams.height = borderViewHeight;
        borderViewLayoutParams.width = borderViewWidth;
        // The price area takes 19/27 of the tile height and the description area gets the rest, so
        // the two always add up to the tile height: 268 splits into 188 and 80.
        int priceHeight = (int) (borderViewHeight * 19F / 27);
        mChargeListItemBinding.priceLayout.getLayoutParams().height = priceHeight;
        mChargeListItemBinding.descLayout.getLayoutParams().height = borderViewHeight - priceHeight;
        mChargeListItemBinding.setViewModel(mChargeListItemViewModel);
    }

    @Override
    public void bindDataToBinder(ProductInfo data, int position, int type) {
        mChargeListItemViewModel.bindProduct(data, position, type);
    }

    @Override
    public boolean onInterceptEvent(int eventCode, Object eventData) {
        return false;
    }
}
