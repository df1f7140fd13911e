/*
 * A FrameLayout that keeps the context it is built with so it can inflate the product_list_item
 * layout into itself.
 */
package com.cyderia.android.base.business.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.cyderia.android.base.R;

public class ProductListItemView extends FrameLayout {
    /**
     * Kept for inflating the layout in initView.
     */
    private Context mContext;

    public ProductListItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    public ProductListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public ProductListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * The body is empty, so this class gives its children no position during layout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    /**
     * Inflates product_list_item with this view as the parent, so the inflated views become its
     * children.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.product_list_item, this);
    }
}
