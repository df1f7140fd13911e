/*
 * Turns a list of SKU values into tag views for FlowTagLayout. Each tag shows the value's text,
 * and selection and validity are read straight from the value's status field, so the tag layout's
 * state follows the model objects.
 */
package com.cyderia.android.exchange.sku.adapterview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyderia.android.base.business.product.data.ProductSkuValue;
import com.cyderia.android.exchange.R;
import com.cyderia.android.widget.tagselector.TagAdapter;

public class SkuTagAdapter extends TagAdapter<ProductSkuValue> {
    public SkuTagAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is not reused; the text view is
        // found by its "tag_tv" view tag, not by id.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_selector_item, null);
        TextView text = (TextView) view.findViewWithTag("tag_tv");
        text.setText(mDataList.get(position).valueText);
        return view;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return mDataList.get(position).status == ProductSkuValue.Status.selected;
    }

    @Override
    public boolean isValidPosition(int position) {
        // Only the invalid status makes a position invalid; normal and selected both count as
        // valid.
        return mDataList.get(position).status != ProductSkuValue.Status.invalid;
    }
}
