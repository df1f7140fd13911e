/*
 * Binds an ExchangeProductDetailViewModel to the product header layout by handing it to the
 * included product-intro binding, which does the actual view work. Bit 1 in mDirtyFlags marks a
 * change reported by that nested binding, bit 2 a new view model and bit 4 invalidateAll.
 * executeBindings passes the view model on only for bits 2 or 4, and it always lets the nested
 * binding run its own pending bindings.
 */
package com.cyderia.android.exchange.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.cyderia.android.exchange.R;
import com.cyderia.android.exchange.viewmodel.ExchangeProductDetailViewModel;

public class ExchangeDetailProductHeaderBinding extends ViewDataBinding {
    /**
     * Four slots are allocated, but mapBindings is asked for three (indices 0–2).
     */
    private static final IncludedLayouts includedLayouts = new IncludedLayouts(4);
    private static final SparseIntArray viewsWithIds;
    private ExchangeProductDetailViewModel mViewModel;
    private long mDirtyFlags = -1L;
    public final View introContainer;
    public final ExchangeDetailProductIntroBinding exchangeProductInfo;
    private final LinearLayout mboundView0;
    private final LinearLayout exchangeDetailProductHeader;

    static {
        // The intro layout included under slot 1 becomes slot 2 and is returned as its binding
        // object.
        includedLayouts.setIncludes(1, new String[]{"exchange_detail_product_intro"}, new int[]{2},
                new int[]{R.layout.exchange_detail_product_intro});
        // No view is matched by id; every slot comes from tags or includes.
        viewsWithIds = null;
    }

    public ExchangeDetailProductHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, local id 0, which is the nested intro binding.
        super(bindingComponent, root, 1);
        Object[] binding = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        // introContainer and exchangeDetailProductHeader both take slot 1, so they refer to the
        // same view.
        this.introContainer = (View)binding[1];
        this.introContainer.setTag(null);
        this.exchangeProductInfo = (ExchangeDetailProductIntroBinding)binding[2];
        this.mboundView0 = (LinearLayout)binding[0];
        this.mboundView0.setTag(null);
        this.exchangeDetailProductHeader = (LinearLayout)binding[1];
        this.exchangeDetailProductHeader.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 passes the (flags & 6) test, so invalidation passes the view model on again.
            this.mDirtyFlags = 4L;
        }

        this.exchangeProductInfo.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the nested intro binding also counts as pending here.
        return this.exchangeProductInfo.hasPendingBindings();
    }

    public void setViewModel(ExchangeProductDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 2 makes the next executeBindings pass the new view model to the intro binding.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        boolean result = false;
        switch (localFieldId) {
            case 0:
                result = this.onChangeExchangeProductInfo((ExchangeDetailProductIntroBinding)variable, fieldId);
        }

        return result;
    }

    /**
     * Only fieldId 0 marks the slot dirty, setting bit 1; bit 1 alone does not pass the view model
     * on again, because executeBindings tests only bits 2 and 4.
     */
    private boolean onChangeExchangeProductInfo(ExchangeDetailProductIntroBinding viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 1L;
                }

                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        ExchangeProductDetailViewModel viewModelExchangeProductDetailViewModel;
        synchronized(this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        viewModelExchangeProductDetailViewModel = this.mViewModel;
        // 6 means bits 2 and 4, a new view model or invalidateAll; when only bit 1 is set, this
        // step is skipped.
        if((flags & 6L) != 0L) {
            this.exchangeProductInfo.setViewModel(viewModelExchangeProductDetailViewModel);
        }

        // Runs on every pass, so changes pending inside the intro binding are applied even when
        // this binding had nothing to do.
        this.exchangeProductInfo.executePendingBindings();
    }

    public static ExchangeDetailProductHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view throws before a binding is
        // created.
        if (!"layout/exchange_detail_product_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExchangeDetailProductHeaderBinding(bindingComponent, view);
    }
}
