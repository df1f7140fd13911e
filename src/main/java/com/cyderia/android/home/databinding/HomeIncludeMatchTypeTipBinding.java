/*
 * Binds a LinearLayout holding one TextView to a MatchTypeTipIncludeViewModel, whose three
 * observables supply the tip text, the right-hand drawable flag and the click handling. Calling
 * setViewModel, or a change in any of those observables, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears the bits under the lock and updates only the view
 * properties whose bits are set. Each observable is registered under a local slot (0 text, 1
 * tipVisible, 2 tipEnabled), and its changes come back through onFieldChange with that slot, so
 * the slot numbers in executeBindings and onFieldChange must stay in step.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.home.databindadapter.DatabindingAdapter;
import com.cyderia.android.home.viewmodel.welfare.MatchTypeTipIncludeViewModel;

public class HomeIncludeMatchTypeTipBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView matchTypeTipText;
    /**
     * One listener instance is created on the first bind that has a view model and is reused
     * afterwards; each later rebind only points it at the current model.
     */
    private OnClickListenerImpl clickListenerImpl;
    // Pending changes: 1 text, 2 visibility, 4 enabled, 8 view model, 16 full rebind.
    private long mDirtyFlags;
    private MatchTypeTipIncludeViewModel viewModel;
    private final LinearLayout rootLayout;

    public HomeIncludeMatchTypeTipBinding(DataBindingComponent component, View root) {
        // The 3 is the number of observable slots, matching local ids 0 to 2 in updateRegistration
        // and onFieldChange. mapBindings then collects the 2 views: the root at index 0 and the
        // text view at index 1.
        super(component, root, 3);
        // All bits are set until invalidateAll below narrows them to the full-rebind bit 16.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(component, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.matchTypeTipText = (TextView) bindings[1];
        this.matchTypeTipText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Bit 16 alone matches every mask checked in
            // executeBindings, so the whole layout is rebound.
            this.mDirtyFlags = 16;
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

    public void setViewModel(MatchTypeTipIncludeViewModel viewModel) {
        // The field is written before the bit is set, so the pass that requestRebind triggers
        // reads the new model. Bit 8 is in the text, drawable and click masks, so all three are
        // rebound.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true tells the base
        // class a rebind is needed; false ignores the change.
        switch (localFieldId) {
            case 0:
                return onChangeTextObservable((ObservableField) object, fieldId);
            case 1:
                return onChangeShowObservable((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeEnabledObservable((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTextObservable(ObservableField<String> observableField, int fieldId) {
        // Only fieldId 0, which reports a change of the observable's whole value, marks the text
        // dirty; any other id is ignored.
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

    private boolean onChangeShowObservable(ObservableBoolean observableBoolean, int fieldId) {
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

    private boolean onChangeEnabledObservable(ObservableBoolean observableBoolean, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean showObservableGet = false;
        // The flags are snapshotted and cleared under the lock. A change that arrives while this
        // pass runs sets a fresh bit and is handled by the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickListenerImpl viewModelOnClickListenerAndroidViewViewOnClickListener = null;
        String textObservableGet = null;
        boolean clickable = false;
        ObservableBoolean enabledObservable = null;
        ObservableField<String> textObservable = null;
        ObservableBoolean showObservable = null;
        MatchTypeTipIncludeViewModel viewModel = this.viewModel;
        // Each mask combines the bits one view property depends on. 29 is everything except
        // visibility; 28 is enabled, model and full; 25 is text, model and full; 26 is visibility,
        // model and full. For example, a tipText change sets only bit 1: 1 & 28 and 1 & 26 are
        // both 0, so only the text is reread and set.
        if ((dirtyFlags & 31) != 0) {
            if ((dirtyFlags & 29) != 0) {
                if ((dirtyFlags & 28) != 0) {
                    // With no view model, the listener stays null and clickable stays false, so
                    // the text view is bound with no click handling.
                    if (viewModel != null) {
                        OnClickListenerImpl cachedListener = this.clickListenerImpl;
                        if (cachedListener == null) {
                            OnClickListenerImpl newListener = new OnClickListenerImpl();
                            this.clickListenerImpl = newListener;
                            cachedListener = newListener;
                        }
                        viewModelOnClickListenerAndroidViewViewOnClickListener = cachedListener.setValue(viewModel);
                    }
                    if (viewModel != null) {
                        enabledObservable = viewModel.tipEnabled;
                    }
                    // Registering in slot 2 makes tipEnabled changes arrive as onFieldChange case
                    // 2. A new model's observable replaces the previous one in this slot.
                    updateRegistration(2, enabledObservable);
                    if (enabledObservable != null) {
                        clickable = enabledObservable.get();
                    }
                }
                if ((dirtyFlags & 25) != 0) {
                    if (viewModel != null) {
                        textObservable = viewModel.tipText;
                    }
                    // Slot 0 ties tipText changes to bit 1 through onChangeTextObservable.
                    updateRegistration(0, textObservable);
                    if (textObservable != null) {
                        textObservableGet = textObservable.get();
                    }
                }
            }
            if ((dirtyFlags & 26) != 0) {
                if (viewModel != null) {
                    showObservable = viewModel.tipVisible;
                }
                updateRegistration(1, showObservable);
                if (showObservable != null) {
                    showObservableGet = showObservable.get();
                }
            }
        }
        if ((dirtyFlags & 25) != 0) {
            TextViewBindingAdapter.setText(this.matchTypeTipText, textObservableGet);
        }
        if ((dirtyFlags & 26) != 0) {
            // The tipVisible value goes to the module's setDrawableRight adapter, not to the
            // view's visibility.
            DatabindingAdapter.setDrawableRight(this.matchTypeTipText, Boolean.valueOf(showObservableGet));
        }
        if ((dirtyFlags & 28) != 0) {
            // The enabled value is passed as the clickable flag together with the listener. Both
            // are reapplied whenever bit 4, 8 or 16 is set.
            ViewBindingAdapter.setOnClick(this.matchTypeTipText, viewModelOnClickListenerAndroidViewViewOnClickListener, clickable);
        }
    }

    public static HomeIncludeMatchTypeTipBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view, including one with
        // no tag, makes this throw.
        if ("layout/home_include_match_type_tip_0".equals(view.getTag())) {
            return new HomeIncludeMatchTypeTipBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    // Forwards clicks to the bound view model.
    public static class OnClickListenerImpl implements View.OnClickListener {
        private MatchTypeTipIncludeViewModel value;

        /**
         * Returning null for a null model means the result can be passed straight to the view, and
         * then no listener is installed.
         */
        public OnClickListenerImpl setValue(MatchTypeTipIncludeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Calls onRuleClick on whichever model the last setValue stored.
            this.value.onRuleClick(view);
        }
    }
}
