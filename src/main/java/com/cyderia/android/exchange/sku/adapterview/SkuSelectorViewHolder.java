/*
 * Binds one SKU property, meaning its title and its value list, into a titled single-choice tag
 * layout, and writes the user's pick back into the status fields of the bound value objects. The
 * tag adapter reads those statuses to draw selection, so the model list is the state both sides
 * share. After each tap the holder dispatches a local event carrying the row position through the
 * Context, which must implement IEventService.
 */
package com.cyderia.android.exchange.sku.adapterview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.business.product.data.ProductSkuTypeValue;
import com.cyderia.android.base.business.product.data.ProductSkuValue;
import com.cyderia.android.exchange.R;
import com.cyderia.android.widget.tagselector.FlowTagLayout;
import com.cyderia.android.widget.tagselector.OnTagSelectListener;

import java.util.List;

public class SkuSelectorViewHolder implements IDataBinder<ProductSkuTypeValue> {

    private Context mContext;
    private TextView titleTv;
    private FlowTagLayout tagLayout;
    private SkuTagAdapter mTagAdapter;

    private IEventService mEventService;

    public SkuSelectorViewHolder(View view) {
        mContext = view.getContext();
        titleTv = (TextView) view.findViewById(R.id.tag_title_tv);
        tagLayout = (FlowTagLayout) view.findViewById(R.id.tag_selector_ftl);
        // single selection mode
        tagLayout.setTagCheckedMode(1);

        // Throws ClassCastException unless the hosting Context implements IEventService.
        mEventService = (IEventService) mContext;
        mTagAdapter = new SkuTagAdapter(mContext);
        tagLayout.setAdapter(mTagAdapter);
    }

    @Override
    public void bindDataToBinder(final ProductSkuTypeValue skuType, final int position, int extra) {
        titleTv.setText(skuType.propertyText);
        mTagAdapter.clearAndAddAll(skuType.propertyValueList);
        // The listener is replaced on every bind so that it captures the current skuType and row
        // position.
        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int clickedPosition, List<Integer> selectedList) {
                // With a non-empty selection, every selected value is first reset to normal and
                // then only the first selected index is marked, so at most one value per property
                // is selected; e.g. picking index 2 after index 0 leaves only index 2 selected.
                // The loop resets only selected values, so other statuses such as invalid stay as
                // they are. An empty list means the tapped tag was deselected, so just that value
                // returns to normal.
                if (selectedList.size() > 0) {
                    for (ProductSkuValue skuValue : skuType.propertyValueList) {
                        if (skuValue.status == ProductSkuValue.Status.selected) {
                            skuValue.status = ProductSkuValue.Status.normal;
                        }
                    }
                    skuType.propertyValueList.get(selectedList.get(0)).status = ProductSkuValue.Status.selected;
                } else {
                    skuType.propertyValueList.get(clickedPosition).status = ProductSkuValue.Status.normal;
                }
                // Dispatched only after the statuses are updated, with this property's row
                // position as the payload.
                mEventService.dispatchLocalEvent(119, position);
            }
        });
    }
}
