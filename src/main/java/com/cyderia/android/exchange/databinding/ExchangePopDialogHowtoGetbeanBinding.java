/*
 * Binds a dialog of four clickable rows inside a scroll view to an ExchangeGetBeanViewModel,
 * turning the view model into one click listener per row. No observable fields are watched, so a
 * rebind happens only after invalidation. executeBindings() then installs or clears all four row
 * listeners together. Each row uses its own small listener class that holds the view model and
 * forwards the click to one view-model method, and the binding keeps and reuses one instance of
 * each.
 */
package com.cyderia.android.exchange.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.cyderia.android.exchange.viewmodel.ExchangeGetBeanViewModel;

/**
 * Row 1 calls onBuyCenterClick, row 2 onSportClick, row 3 onGameClick and row 4 onGuessClick.
 */
public class ExchangePopDialogHowtoGetbeanBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No view is looked up by id. Every view is reached through its tag index in mapBindings.
     */
    private static final  SparseIntArray viewIds = null;
    // views
    public final  ScrollView scrollView;
    private final RelativeLayout row1Layout;
    private final RelativeLayout row2Layout;
    private final RelativeLayout row3Layout;
    private final RelativeLayout row4Layout;
    // variables
    private ExchangeGetBeanViewModel viewModel;
    // listeners
    private OnClickListenerImpl listenerImpl;
    /**
     * These listener fields start null. Each is created on the first pass with a non-null view
     * model and repointed to the current model on later passes.
     */
    private OnClickListenerImpl1 listenerImpl1;
    private OnClickListenerImpl2 listenerImpl2;
    private OnClickListenerImpl3 listenerImpl3;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ExchangePopDialogHowtoGetbeanBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields are passed here, so onFieldChange(int, Object, int) never has a slot to
        // route and always returns false. The 5 below is the count of tagged views: the root plus
        // four rows.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.row1Layout = (RelativeLayout) bindings[1];
        this.row1Layout.setTag(null);
        this.row2Layout = (RelativeLayout) bindings[2];
        this.row2Layout.setTag(null);
        this.row3Layout = (RelativeLayout) bindings[3];
        this.row3Layout.setTag(null);
        this.row4Layout = (RelativeLayout) bindings[4];
        this.row4Layout.setTag(null);
        setRootTag(root);
        // Queues the first pass. With the view model still null, that pass sets every row's
        // listener to null.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The full rebind sets 0x2, which is covered by the 0x3 mask in executeBindings().
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // mDirtyFlags starts at -1L, so this stays true until the first pass clears it.
            if (mDirtyFlags != 0) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing the flags under the lock means a later invalidateAll() sets them again and
            // triggers a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelBuyCenterClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelGuessClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelGameClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelSportClickAndroidViewViewOnClickListener = null;
        com.cyderia.android.exchange.viewmodel.ExchangeGetBeanViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // When viewModel is null, all four listeners stay null, so the rows lose any
                // handler set earlier.
                if (viewModel != null) {
                    // read viewModel::onGameClick
                    viewModelGameClickAndroidViewViewOnClickListener = (((listenerImpl == null) ? (listenerImpl = new OnClickListenerImpl()) : listenerImpl).setViewModel(viewModel));
                }
                if (viewModel != null) {
                    // read viewModel::onBuyCenterClick
                    viewModelBuyCenterClickAndroidViewViewOnClickListener = (((listenerImpl1 == null) ? (listenerImpl1 = new OnClickListenerImpl1()) : listenerImpl1).setViewModel(viewModel));
                }
                if (viewModel != null) {
                    // read viewModel::onSportClick
                    viewModelSportClickAndroidViewViewOnClickListener = (((listenerImpl2 == null) ? (listenerImpl2 = new OnClickListenerImpl2()) : listenerImpl2).setViewModel(viewModel));
                }
                if (viewModel != null) {
                    // read viewModel::onGuessClick
                    viewModelGuessClickAndroidViewViewOnClickListener = (((listenerImpl3 == null) ? (listenerImpl3 = new OnClickListenerImpl3()) : listenerImpl3).setViewModel(viewModel));
                }
        }
        // All four rows are set together. Passing null removes a row's click handler.
        if ((dirtyFlags & 0x3L) != 0) {
            this.row1Layout.setOnClickListener(viewModelBuyCenterClickAndroidViewViewOnClickListener);
            this.row2Layout.setOnClickListener(viewModelSportClickAndroidViewViewOnClickListener);
            this.row3Layout.setOnClickListener(viewModelGameClickAndroidViewViewOnClickListener);
            this.row4Layout.setOnClickListener(viewModelGuessClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * Throws unless the root's tag names this layout.
     */
    public static ExchangePopDialogHowtoGetbeanBinding bind(View view, DataBindingComponent bindingComponent) {
        // The flag is used to ensure that ONLY a View compiled layout file can be bound
        if (!"layout/exchange_pop_dialog_howto_getbean_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExchangePopDialogHowtoGetbeanBinding(bindingComponent, view);
    }
    /**
     * Forwards clicks to onGameClick. setViewModel returns null for a null model, so a binding
     * without a model installs no listener rather than one that holds null.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ExchangeGetBeanViewModel viewModel;
        public OnClickListenerImpl setViewModel(ExchangeGetBeanViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Uses whatever model the last setViewModel call stored. The binding installs this
            // listener only after passing a non-null model.
            viewModel.onGameClick(view);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding to onBuyCenterClick for row 1.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ExchangeGetBeanViewModel viewModel;
        public OnClickListenerImpl1 setViewModel(ExchangeGetBeanViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            viewModel.onBuyCenterClick(view);
        }
    }
    /**
     * Same pattern, forwarding to onSportClick for row 2.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ExchangeGetBeanViewModel viewModel;
        public OnClickListenerImpl2 setViewModel(ExchangeGetBeanViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            viewModel.onSportClick(view);
        }
    }
    /**
     * Same pattern, forwarding to onGuessClick for row 4.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private ExchangeGetBeanViewModel viewModel;
        public OnClickListenerImpl3 setViewModel(ExchangeGetBeanViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            viewModel.onGuessClick(view);
        }
    }
}
