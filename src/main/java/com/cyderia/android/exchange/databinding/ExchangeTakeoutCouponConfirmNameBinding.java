/*
 * Holds the coupon description text view of a layout that has no bound data. There are no
 * observable slots and no view model, and executeBindings only clears the pending flag; bind
 * checks the root's layout tag before constructing.
 */
package com.cyderia.android.exchange.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.exchange.R;

public class ExchangeTakeoutCouponConfirmNameBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView descText;
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    static {
        // descText is found by this id and stored in slot 1 of the binding array.
        sViewsWithIds.put(R.id.takeout_coupon_desc, 1);
    }

    public ExchangeTakeoutCouponConfirmNameBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable listener slots, so there is nothing for onFieldChange to handle.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root's binding tag is cleared; descText was found by id, not by tag.
        this.mboundView0.setTag(null);
        this.descText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, and it just marks that a bind pass is pending.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to apply; clearing the flags is what lets hasPendingBindings return
            // false afterwards.
            this.mDirtyFlags = 0;
        }
    }

    public static ExchangeTakeoutCouponConfirmNameBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with anything but this layout's tag throws a RuntimeException naming the tag
        // found.
        if ("layout/exchange_takeout_coupon_confirm_name_0".equals(view.getTag())) {
            return new ExchangeTakeoutCouponConfirmNameBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
