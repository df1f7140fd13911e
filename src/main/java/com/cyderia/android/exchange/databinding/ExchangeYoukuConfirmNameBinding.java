/*
 * Binds a name field and a web view to a view model. The title field fills the name field and also
 * receives edits typed into it, and account is passed with the web view to
 * DataBindingAdapter.setWebViewUrl. The two observables sit in listener slots 0 and 1 and set
 * dirty bits 1 and 2; setViewModel sets bit 4 and invalidateAll sets bit 8. executeBindings
 * snapshots and clears the bits under the lock and updates each view only when its mask matches.
 */
package com.cyderia.android.exchange.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.exchange.viewmodel.YoukuConfirmViewModel;

public class ExchangeYoukuConfirmNameBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * There is no id table, so all three views are located through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final EditText nameEdit;
    private final LinearLayout rootLayout;
    private final WebView webView;
    private long mDirtyFlags = -1;
    private YoukuConfirmViewModel mViewModel;
    // Writes text typed into the name field back to the view model
    private InverseBindingListener nameEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the typed text into title, whose slot 0 listener then marks bit 1 for a
            // rebind of the same field. The text is dropped when there is no model or no title
            // field.
            String text = TextViewBindingAdapter.getTextString(ExchangeYoukuConfirmNameBinding.this.nameEdit);
            YoukuConfirmViewModel viewModel = ExchangeYoukuConfirmNameBinding.this.mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelName = viewModel.title;
                if (viewModelName != null) {
                    viewModelName.set(text);
                }
            }
        }
    };

    public ExchangeYoukuConfirmNameBinding(DataBindingComponent bindingComponent, View root) {
        // Two listener slots: title in slot 0 and account in slot 1.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.nameEdit = (EditText) bindings[1];
        this.nameEdit.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.webView = (WebView) bindings[2];
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in masks 13, 14 and 15, and it is the only bit that installs the text
            // watcher.
            this.mDirtyFlags = 8;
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

    public void setViewModel(YoukuConfirmViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 4 makes both fields be re-read and re-registered from the new model.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is title and slot 1 is account; the casts rely on executeBindings registering
        // those types in those slots.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelName((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelUrl((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelName(ObservableField<String> viewModelName, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelUrl(ObservableField<String> viewModelUrl, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags = 0;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String stringGetViewModelUrl = null;
        String stringGetViewModelName = null;
        YoukuConfirmViewModel viewModel = this.mViewModel;
        // Example: if only account changed, the flags are 2, so 14 & 2 updates the web view, while
        // 13 & 2 is 0 and the name field is left as it is.
        if ((15 & mDirtyFlags) != 0) {
            if ((13 & mDirtyFlags) != 0) {
                ObservableField<String> viewModelNameObservableField;
                if (viewModel != null) {
                    viewModelNameObservableField = viewModel.title;
                } else {
                    viewModelNameObservableField = null;
                }
                // A null model registers null in slot 0, detaching the old title field.
                updateRegistration(0, viewModelNameObservableField);
                if (viewModelNameObservableField != null) {
                    stringGetViewModelName = viewModelNameObservableField.get();
                }
            }
            if ((14 & mDirtyFlags) != 0) {
                ObservableField<String> viewModelUrlObservableField;
                if (viewModel != null) {
                    viewModelUrlObservableField = viewModel.account;
                } else {
                    viewModelUrlObservableField = null;
                }
                updateRegistration(1, viewModelUrlObservableField);
                if (viewModelUrlObservableField != null) {
                    stringGetViewModelUrl = viewModelUrlObservableField.get();
                }
            }
        }
        if ((14 & mDirtyFlags) != 0) {
            // A missing model or account field passes null to setWebViewUrl.
            DataBindingAdapter.setWebViewUrl(this.webView, stringGetViewModelUrl);
        }
        if ((13 & mDirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.nameEdit, stringGetViewModelName);
        }
        if ((8 & mDirtyFlags) != 0) {
            // The watcher looks up mViewModel when text changes, so it is set only on a full
            // rebind and needs no reinstall after a model swap.
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, null, null, null, this.nameEditandroidTextAttrChanged);
        }
    }

    public static ExchangeYoukuConfirmNameBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws a RuntimeException quoting the tag found.
        if ("layout/exchange_youku_confirm_name_0".equals(view.getTag())) {
            return new ExchangeYoukuConfirmNameBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
