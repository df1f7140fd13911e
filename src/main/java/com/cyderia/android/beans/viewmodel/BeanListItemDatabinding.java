/*
 * Binds one bean bill row to a BeanListItemViewModel. The constructor maps the nine views of the
 * tagged layout, clears their tags and requests a full bind. setViewModel and invalidateAll raise
 * bits in dirtyFlags under the instance lock. executeBindings takes and clears those bits, copies
 * the view model's strings and color, and pushes them to the views. bind accepts only a view
 * tagged with this layout's name.
 */
package com.cyderia.android.beans.viewmodel;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.beans.adapter.DatabindingAdapter;
import com.taobao.caipiao.R;

public class BeanListItemDatabinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    public final LinearLayout costNumberLayout;
    public final TextView directionText;
    public final TextView dateText;
    public final TextView idText;
    public final TextView tagText;
    /**
     * Bit 1 marks a new view model and bit 2 a full invalidate, and executeBindings tests both
     * with mask 3. Starting at -1 sets every bit before the first bind.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final TextView costText;
    private final LinearLayout tipsLayout;
    private final TextView tipsText;
    private BeanListItemViewModel viewModel;

    public BeanListItemDatabinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Maps nine views by index. Index 0 is the root, and index 8 comes from the id registered
        // in viewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        // costNumberLayout alone keeps its tag; it is found by id rather than by a binding tag.
        this.costNumberLayout = (LinearLayout) bindings[8];
        this.directionText = (TextView) bindings[3];
        this.directionText.setTag(null);
        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);
        this.idText = (TextView) bindings[1];
        this.idText.setTag(null);
        this.tagText = (TextView) bindings[5];
        this.tagText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.costText = (TextView) bindings[4];
        this.costText.setTag(null);
        this.tipsLayout = (LinearLayout) bindings[6];
        this.tipsLayout.setTag(null);
        this.tipsText = (TextView) bindings[7];
        this.tipsText.setTag(null);
        setRootTag(root);
        // With no view model yet, the first bind sets every text to null and hides the tips row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-invalidate bit; 2 still passes the mask 3
            // test.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means a bind is still due.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void setViewModel(BeanListItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps earlier pending bits, such as a pending invalidate.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset together under the lock, so a change made during binding sets
        // new bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelDirection = null;
        String viewModelDate = null;
        String viewModelCost = null;
        String viewModelTips = null;
        String viewModelTag = null;
        int viewModelColorRes = 0;
        String viewModelAccountNo = null;
        BeanListItemViewModel viewModel = this.viewModel;
        int tipsVisibility = 0;
        boolean tipsEmpty = false;
        // Either bit 1 or bit 2 triggers a full read; a null view model leaves every value at its
        // default (null strings, color 0).
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                viewModelDirection = viewModel.direction;
                viewModelDate = viewModel.dateText;
                viewModelCost = viewModel.cost;
                viewModelTips = viewModel.tips;
                viewModelTag = viewModel.tag;
                viewModelColorRes = viewModel.colorRes;
                viewModelAccountNo = viewModel.accountNo;
            }
            // Null and empty tips both count as empty.
            tipsEmpty = TextUtils.isEmpty(viewModelTips);
            if ((dirtyFlags & 3) != 0) {
                if (tipsEmpty) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // hide the tips row (View.GONE) when there are no tips
            tipsVisibility = tipsEmpty ? 8 : 0;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.directionText, viewModelDirection);
            // The color resource id goes boxed to the custom adapter; it is 0 when no view model
            // is set.
            DatabindingAdapter.setTextColorRes(this.directionText, Integer.valueOf(viewModelColorRes));
            TextViewBindingAdapter.setText(this.dateText, viewModelDate);
            // idText shows accountNo, the prefixed statement id.
            TextViewBindingAdapter.setText(this.idText, viewModelAccountNo);
            TextViewBindingAdapter.setText(this.tagText, viewModelTag);
            TextViewBindingAdapter.setText(this.costText, viewModelCost);
            // The tips text is set even when its row is hidden.
            this.tipsLayout.setVisibility(tipsVisibility);
            TextViewBindingAdapter.setText(this.tipsText, viewModelTips);
        }
    }

    public static BeanListItemDatabinding bind(View view, DataBindingComponent component) {
        // Only a root tagged for this layout is accepted; any other tag, including null, throws.
        if ("layout/bean_list_item_layout_0".equals(view.getTag())) {
            return new BeanListItemDatabinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field change. The view model's fields are plain, so new values
        // reach the views only through setViewModel or invalidateAll.
        return false;
    }

    static {
        // Registers the cost number view id at binding index 8, matching bindings[8] in the
        // constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.bean_item_cost_number_tv, 8);
    }
}
