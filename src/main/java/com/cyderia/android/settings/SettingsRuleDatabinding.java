/*
 * Binds a RuleViewModel's url field to a WebView, using the same dirty-bit scheme: 0x1 when the
 * observed url field changes, 0x2 when the view model is replaced, and 0x4 for a full
 * invalidation. executeBindings reads the url whenever any bit is set, registers its observable in
 * slot 0 and passes the string to bindUrl.
 */
package com.cyderia.android.settings;

import android.view.View;

public class SettingsRuleDatabinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts
            sIncludes =null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No views exist outside expressions, so mapBindings gets null here and maps 2 views: the
        // root in slot 0 and the WebView in slot 1.
        sViewsWithIds = null;
    }
    // views
    public final android.webkit.WebView webView;
    private final android.widget.LinearLayout rootLayout;
    // variables
    private com.cyderia.android.settings.viewmodel.RuleViewModel viewModel;
    private long mDirtyFlags = -1L;

    public SettingsRuleDatabinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, used for the url field.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.webView = (android.webkit.WebView) bindings[1];
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask, so the constructor's call forces the first bind.
                mDirtyFlags = 0x4L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(com.cyderia.android.settings.viewmodel.RuleViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
                // Marks the view model as replaced; because every bit is in 0x7, the url is then
                // read again from the new model.
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUrl((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUrl(android.databinding.ObservableField<java.lang.String> ViewModelUrl, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the url as changed; other property ids return false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelUrlGet = null;
        com.cyderia.android.settings.viewmodel.RuleViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelUrl = null;

        // Every bit is in 0x7, so any change re-reads the url and re-registers slot 0.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel::url
                    viewModelUrl = viewModel.url;
                }
            updateRegistration(0, viewModelUrl);


            if (viewModelUrl != null) {
                // read viewModel.url.get()
                ViewModelUrlGet = viewModelUrl.get();
            }
        }
        // bindUrl skips null and empty strings, so a null view model or url leaves whatever page
        // is already loaded.
        if ((dirtyFlags & 0x7L) != 0) {

            com.cyderia.android.settings.adapter.DatabindingAdapter.bindUrl(this.webView, ViewModelUrlGet);
        }
    }
    public static com.cyderia.android.settings.SettingsRuleDatabinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag string.
        if (!"layout/rule_activity_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.cyderia.android.settings.SettingsRuleDatabinding(bindingComponent, view);
    }
   
}
