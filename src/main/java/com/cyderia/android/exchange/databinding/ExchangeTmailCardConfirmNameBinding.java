/*
 * Binds a confirmation card to its view model in both directions. Five observables feed listener
 * slots 0 to 4: showRule decides whether the confirm and name rows are visible, userAccount fills
 * the name field, and canConfirm makes that field focusable. The other two, checkedIcon and
 * uncheckedIcon, set the two row icons. Text typed into the name field flows back into userAccount
 * through nameEditandroidTextAttrChanged, taps on the confirm row call onCheckAgree, and taps on
 * the name row or field call onCheckDisagree. Each change sets a bit in mDirtyFlags, and
 * executeBindings takes and clears those bits under the object lock, updating only the views whose
 * inputs are dirty.
 */
package com.cyderia.android.exchange.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.exchange.R;
import com.cyderia.android.exchange.viewmodel.TmailCardConfirmViewModel;

public class ExchangeTmailCardConfirmNameBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only descText is found by id (slot 6); every other view is found through its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout cardLayout;
    private final LinearLayout confirmLayout;
    private final ImageView confirmIcon;
    public final TextView descText;
    public final EditText nameEdit;
    private final LinearLayout nameLayout;
    private final ImageView nameIcon;
    private TmailCardConfirmViewModel mViewModel;
    /**
     * Cached listeners, one per handler, created on the first bind with a non-null view model and
     * re-pointed at each new model afterwards.
     */
    private OnClickListenerImpl mAndroidExchangeViewModelOnCheckAgreeAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mAndroidExchangeViewModelOnCheckDisagreeAndroidViewViewOnClickListener;
    // Writes text typed into the name field back to the view model
    private InverseBindingListener nameEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change once setTextWatcher has installed this listener. The typed
            // text is written to userAccount, whose slot 1 listener marks bit 2, so the field is
            // re-bound from the value it just produced.
            String text = TextViewBindingAdapter.getTextString(ExchangeTmailCardConfirmNameBinding.this.nameEdit);
            TmailCardConfirmViewModel viewModel = ExchangeTmailCardConfirmNameBinding.this.mViewModel;
            // With no view model or no userAccount field, the typed text is dropped and stays only
            // in the view.
            if (viewModel != null) {
                ObservableField<String> viewModelName = viewModel.userAccount;
                if (viewModelName != null) {
                    viewModelName.set(text);
                }
            }
        }
    };
    /**
     * Bit set of pending work: 1 showRule, 2 userAccount, 4 canConfirm, 8 checkedIcon, 16
     * uncheckedIcon, 32 a replaced view model and 64 a full rebind. It starts as all ones until
     * the constructor's invalidateAll sets it to 64.
     */
    private long mDirtyFlags = -1;

    /**
     * Forwards clicks on the confirm row to onCheckAgree of the stored view model.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private TmailCardConfirmViewModel value;

        public OnClickListenerImpl setValue(TmailCardConfirmViewModel value) {
            this.value = value;
            // Null in gives null out, so a missing view model leaves the views with no listener
            // rather than one that would call through null.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onCheckAgree(view);
        }
    }

    /**
     * Same pattern as OnClickListenerImpl but forwards to onCheckDisagree; it serves both the name
     * row and the name field.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private TmailCardConfirmViewModel value;

        public OnClickListenerImpl1 setValue(TmailCardConfirmViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onCheckDisagree(view);
        }
    }

    static {
        sViewsWithIds.put(R.id.tmall_desc, 6);
    }

    public ExchangeTmailCardConfirmNameBinding(DataBindingComponent bindingComponent, View root) {
        // Five listener slots, one per observable, matching localFieldId 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cardLayout = (LinearLayout) bindings[0];
        this.cardLayout.setTag(null);
        this.confirmLayout = (LinearLayout) bindings[1];
        this.confirmLayout.setTag(null);
        this.confirmIcon = (ImageView) bindings[2];
        this.confirmIcon.setTag(null);
        // No tag is cleared here because this view was found by id.
        this.descText = (TextView) bindings[6];
        this.nameEdit = (EditText) bindings[5];
        this.nameEdit.setTag(null);
        this.nameIcon = (ImageView) bindings[4];
        this.nameIcon.setTag(null);
        this.nameLayout = (LinearLayout) bindings[3];
        this.nameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 alone passes every mask in executeBindings, and it is the only bit that
            // installs the text watcher on the name field.
            this.mDirtyFlags = 64;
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

    public void setViewModel(TmailCardConfirmViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 32 makes the next pass re-read all five observables from the new model and
            // re-register their slots. Bit 64 is not set, so setTextWatcher is not called again;
            // the existing watcher reads mViewModel when the text changes.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number picks the dirty bit, and each cast must match the type executeBindings
        // registered in that slot, or a ClassCastException follows.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFlag((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelName((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelEditable((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelConfirmIcon((ObservableInt) object, fieldId);
            case 4:
                return onChangeViewModelNameIcon((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelFlag(ObservableBoolean viewModelFlag, int fieldId) {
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

    private boolean onChangeViewModelName(ObservableField<String> viewModelName, int fieldId) {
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

    private boolean onChangeViewModelEditable(ObservableBoolean viewModelEditable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelConfirmIcon(ObservableInt viewModelConfirmIcon, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelNameIcon(ObservableInt viewModelNameIcon, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TmailCardConfirmViewModel viewModel = this.mViewModel;
        ObservableBoolean viewModelFlagObservable = null;
        int viewModelFlagVisibility = 0;
        String viewModelName;
        boolean viewModelEditable;
        OnClickListenerImpl viewModelOnCheckAgreeAndroidViewViewOnClickListener;
        int viewModelNameIcon;
        OnClickListenerImpl1 viewModelOnCheckDisagreeAndroidViewViewOnClickListener;
        int viewModelConfirmIcon;
        // Example: if canConfirm flips, the flags are 4, and 100 & 4 re-reads it and updates
        // focusability. Every other mask misses bit 4, so those views are left alone.
        if ((127 & mDirtyFlags) != 0) {
            if ((97 & mDirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelFlagObservable = viewModel.showRule;
                }
                // Slot 0 follows the current model's showRule; a null model registers null, so the
                // old field stops triggering rebinds.
                updateRegistration(0, viewModelFlagObservable);
                boolean viewModelFlag;
                if (viewModelFlagObservable != null) {
                    viewModelFlag = viewModelFlagObservable.get();
                } else {
                    viewModelFlag = false;
                }
                if ((97 & mDirtyFlags) != 0) {
                    if (viewModelFlag) {
                        mDirtyFlags |= 256;
                    } else {
                        mDirtyFlags |= 128;
                    }
                }
                // true shows both rows (View.VISIBLE, 0); false, or a missing model or field,
                // hides them (View.GONE, 8).
                viewModelFlagVisibility = viewModelFlag ? 0 : 8;
            }
            if ((98 & mDirtyFlags) != 0) {
                ObservableField<String> viewModelNameObservableField;
                if (viewModel != null) {
                    viewModelNameObservableField = viewModel.userAccount;
                } else {
                    viewModelNameObservableField = null;
                }
                updateRegistration(1, viewModelNameObservableField);
                if (viewModelNameObservableField != null) {
                    viewModelName = viewModelNameObservableField.get();
                } else {
                    viewModelName = null;
                }
            } else {
                viewModelName = null;
            }
            if ((100 & mDirtyFlags) != 0) {
                ObservableBoolean viewModelEditableObservable;
                if (viewModel != null) {
                    viewModelEditableObservable = viewModel.canConfirm;
                } else {
                    viewModelEditableObservable = null;
                }
                updateRegistration(2, viewModelEditableObservable);
                if (viewModelEditableObservable != null) {
                    viewModelEditable = viewModelEditableObservable.get();
                } else {
                    // With no model or no field, the name field ends up not focusable.
                    viewModelEditable = false;
                }
            } else {
                viewModelEditable = false;
            }
            // Mask 96 means a model swap or a full rebind; the listeners depend only on the model
            // object, not on its observables.
            if ((96 & mDirtyFlags) != 0 && viewModel != null) {
                OnClickListenerImpl onClickListenerImpl;
                if (this.mAndroidExchangeViewModelOnCheckAgreeAndroidViewViewOnClickListener == null) {
                    onClickListenerImpl = new OnClickListenerImpl();
                    this.mAndroidExchangeViewModelOnCheckAgreeAndroidViewViewOnClickListener = onClickListenerImpl;
                } else {
                    onClickListenerImpl = this.mAndroidExchangeViewModelOnCheckAgreeAndroidViewViewOnClickListener;
                }
                viewModelOnCheckAgreeAndroidViewViewOnClickListener = onClickListenerImpl.setValue(viewModel);
                OnClickListenerImpl1 onClickListenerImpl1;
                if (this.mAndroidExchangeViewModelOnCheckDisagreeAndroidViewViewOnClickListener == null) {
                    onClickListenerImpl1 = new OnClickListenerImpl1();
                    this.mAndroidExchangeViewModelOnCheckDisagreeAndroidViewViewOnClickListener = onClickListenerImpl1;
                } else {
                    onClickListenerImpl1 = this.mAndroidExchangeViewModelOnCheckDisagreeAndroidViewViewOnClickListener;
                }
                viewModelOnCheckDisagreeAndroidViewViewOnClickListener = onClickListenerImpl1.setValue(viewModel);
            } else {
                viewModelOnCheckDisagreeAndroidViewViewOnClickListener = null;
                viewModelOnCheckAgreeAndroidViewViewOnClickListener = null;
            }
            if ((104 & mDirtyFlags) != 0) {
                ObservableInt viewModelConfirmIconObservable;
                if (viewModel != null) {
                    viewModelConfirmIconObservable = viewModel.checkedIcon;
                } else {
                    viewModelConfirmIconObservable = null;
                }
                updateRegistration(3, viewModelConfirmIconObservable);
                if (viewModelConfirmIconObservable != null) {
                    viewModelConfirmIcon = viewModelConfirmIconObservable.get();
                } else {
                    // 0 is the resource id passed on when the model or the field is missing.
                    viewModelConfirmIcon = 0;
                }
            } else {
                viewModelConfirmIcon = 0;
            }
            if ((112 & mDirtyFlags) != 0) {
                ObservableInt viewModelNameIconObservable;
                if (viewModel != null) {
                    viewModelNameIconObservable = viewModel.uncheckedIcon;
                } else {
                    viewModelNameIconObservable = null;
                }
                updateRegistration(4, viewModelNameIconObservable);
                if (viewModelNameIconObservable != null) {
                    viewModelNameIcon = viewModelNameIconObservable.get();
                } else {
                    viewModelNameIcon = 0;
                }
            } else {
                viewModelNameIcon = 0;
            }
        } else {
            viewModelFlagVisibility = 0;
            viewModelName = null;
            viewModelEditable = false;
            viewModelOnCheckDisagreeAndroidViewViewOnClickListener = null;
            viewModelOnCheckAgreeAndroidViewViewOnClickListener = null;
            viewModelNameIcon = 0;
            viewModelConfirmIcon = 0;
        }
        if ((96 & mDirtyFlags) != 0) {
            // confirmLayout gets the agree handler, while nameLayout and nameEdit share the
            // disagree handler, so a tap on the field acts like a tap on its row.
            this.confirmLayout.setOnClickListener(viewModelOnCheckAgreeAndroidViewViewOnClickListener);
            this.nameLayout.setOnClickListener(viewModelOnCheckDisagreeAndroidViewViewOnClickListener);
            this.nameEdit.setOnClickListener(viewModelOnCheckDisagreeAndroidViewViewOnClickListener);
        }
        if ((97 & mDirtyFlags) != 0) {
            // Both rows take one shared visibility from showRule.
            this.confirmLayout.setVisibility(viewModelFlagVisibility);
            this.nameLayout.setVisibility(viewModelFlagVisibility);
        }
        if ((104 & mDirtyFlags) != 0) {
            DataBindingAdapter.setImageResId(this.confirmIcon, viewModelConfirmIcon);
        }
        if ((112 & mDirtyFlags) != 0) {
            DataBindingAdapter.setImageResId(this.nameIcon, viewModelNameIcon);
        }
        if ((100 & mDirtyFlags) != 0) {
            // Focusability follows canConfirm, so the field can take focus only while that value
            // is true.
            this.nameEdit.setFocusableInTouchMode(viewModelEditable);
            this.nameEdit.setFocusable(viewModelEditable);
        }
        if ((98 & mDirtyFlags) != 0) {
            // On the first pass this text is set before the watcher below is attached, so the
            // initial value is not written back into the view model.
            TextViewBindingAdapter.setText(this.nameEdit, viewModelName);
        }
        if ((64 & mDirtyFlags) != 0) {
            // Installed only on a full rebind (bit 64); the listener looks up mViewModel at change
            // time, so a later setViewModel needs no reinstall.
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, null, null, null, this.nameEditandroidTextAttrChanged);
        }
    }

    public static ExchangeTmailCardConfirmNameBinding bind(View view, DataBindingComponent bindingComponent) {
        // bind rejects, with a RuntimeException, any root whose tag is not this layout's tag.
        if ("layout/exchange_tmail_card_confirm_name_0".equals(view.getTag())) {
            return new ExchangeTmailCardConfirmNameBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
