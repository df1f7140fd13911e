/*
 * Binds a match list row: a name TextView, a WelfareMatchChoiceControlView, an included match-type
 * tip layout and the LinearLayout root. Three setters (info, choice control, tip view models) and
 * two observables (infoText, selectionEnabled) each set a dirty bit, and invalidateAll sets 0x20.
 * executeBindings clears the bits and updates only the views whose mask they meet. The included
 * HomeIncludeMatchTypeTipBinding is invalidated, checked and executed together with this binding.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.home.R;
import com.cyderia.android.home.view.view.welfare.WelfareMatchChoiceControlView;
import com.cyderia.android.home.viewmodel.welfare.MatchTypeTipIncludeViewModel;
import com.cyderia.android.home.viewmodel.welfare.WelfareMatchChoiceControlViewModel;
import com.cyderia.android.home.viewmodel.welfare.WelfareMatchInfoViewModel;

public class WelfareMatchListItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for four binding indexes. The include inside the root (index 0) places
        // home_include_match_type_tip at index 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"home_include_match_type_tip"},
                        new int[] {3},
                        new int[] {R.layout.home_include_match_type_tip});
        sViewsWithIds = null;
    }

    public final TextView matchName;
    /**
     * The child binding for the include; invalidateAll, hasPendingBindings and executeBindings all
     * forward to it.
     */
    private final HomeIncludeMatchTypeTipBinding matchTypeTipView;
    public final WelfareMatchChoiceControlView choiceControlView;
    public final LinearLayout itemLayoutView;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x20.
     */
    private long mDirtyFlags = -1L;
    private WelfareMatchInfoViewModel matchInfoViewModel;
    private WelfareMatchChoiceControlViewModel choiceControlViewModel;
    private MatchTypeTipIncludeViewModel matchTypeTipViewModel;
    /**
     * Created lazily on the first pass with a match info view model, then re-pointed on each later
     * pass.
     */
    private OnClickListenerImpl matchInfoViewAndroidViewViewOnClickListenerModelOnDetailClickAndroidViewView;
    public WelfareMatchListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 is selectionEnabled and 1 is infoText.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.matchName = (TextView) bindings[1];
        this.matchName.setTag(null);
        this.matchTypeTipView = (HomeIncludeMatchTypeTipBinding) bindings[3];
        this.choiceControlView = (WelfareMatchChoiceControlView) bindings[2];
        this.choiceControlView.setTag(null);
        this.itemLayoutView = (LinearLayout) bindings[0];
        this.itemLayoutView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every group mask, so this refreshes every view. The child is
                // invalidated too.
                mDirtyFlags = 0x20L;
        }
        this.matchTypeTipView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending while this binding or the included one has bits waiting.
        if (matchTypeTipView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setMatchInfoViewModel(WelfareMatchInfoViewModel MatchInfoViewModel) {
        this.matchInfoViewModel = MatchInfoViewModel;
        synchronized(this) {
            // 0x4 drives the name text, its click listener and the infoText registration.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    public void setChoiceControlViewModel(WelfareMatchChoiceControlViewModel ChoiceControlViewModel) {
        this.choiceControlViewModel = ChoiceControlViewModel;
        synchronized(this) {
            // 0x8 drives the row visibility and the control view's model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    public void setMatchTypeTipViewModel(MatchTypeTipIncludeViewModel MatchTypeTipViewModel) {
        this.matchTypeTipViewModel = MatchTypeTipViewModel;
        synchronized(this) {
            // 0x10 only re-feeds the included tip binding.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls in executeBindings. Any other slot returns
        // false.
        switch (localFieldId) {
        case 0 :
            return onChangeChoiceControlViewModelSelectionEnabled((ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeMatchInfoViewModelInfoText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChoiceControlViewModelSelectionEnabled(ObservableBoolean ChoiceControlViewModelSelectionEnabled, int fieldId) {
        // Only fieldId 0 marks the bit and triggers a rebind. Other ids are ignored, as in
        // onChangeMatchInfoViewModelInfoText.
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeMatchInfoViewModelInfoText(ObservableField<String> MatchInfoViewModelInfoText, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so changes made during this pass wait for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WelfareMatchInfoViewModel matchInfoViewModel = this.matchInfoViewModel;
        WelfareMatchChoiceControlViewModel choiceControlViewModel = this.choiceControlViewModel;
        String matchInfoViewModelInfoTextGet = null;
        int choiceControlViewModelSelectionEnabledViewVISIBLEViewGONE = 0;
        MatchTypeTipIncludeViewModel matchTypeTipViewModel = this.matchTypeTipViewModel;
        OnClickListenerImpl matchInfoViewModelOnDetailClick = null;

        if ((dirtyFlags & 0x26L) != 0) {
                // The listener needs a new model or invalidate (0x24). An infoText change alone
                // (0x2) keeps the current listener.
                if ((dirtyFlags & 0x24L) != 0 && matchInfoViewModel != null) {
                    if (matchInfoViewAndroidViewViewOnClickListenerModelOnDetailClickAndroidViewView == null) {
                        matchInfoViewAndroidViewViewOnClickListenerModelOnDetailClickAndroidViewView = new OnClickListenerImpl();
                    }
                    matchInfoViewModelOnDetailClick = matchInfoViewAndroidViewViewOnClickListenerModelOnDetailClickAndroidViewView.setValue(matchInfoViewModel);
                }

                ObservableField<String> matchInfoViewModelInfoText = null;
                if (matchInfoViewModel != null) {
                    // read matchInfoViewModel.infoText
                    matchInfoViewModelInfoText = matchInfoViewModel.infoText;
                }
                // Moves slot 1's listener to the current infoText observable, or drops it when
                // there is no model. This runs before get().
                updateRegistration(1, matchInfoViewModelInfoText);
                if (matchInfoViewModelInfoText != null) {
                    matchInfoViewModelInfoTextGet = matchInfoViewModelInfoText.get();
                }
        }
        // 0x29 is selectionEnabled, the choice control model and invalidate.
        if ((dirtyFlags & 0x29L) != 0) {
                ObservableBoolean choiceControlViewModelSelectionEnabled = null;
                if (choiceControlViewModel != null) {
                    // read choiceControlViewModel.selectionEnabled
                    choiceControlViewModelSelectionEnabled = choiceControlViewModel.selectionEnabled;
                }
                updateRegistration(0, choiceControlViewModelSelectionEnabled);
                boolean choiceControlViewModelSelectionEnabledGet = false;
                if (choiceControlViewModelSelectionEnabled != null) {
                    choiceControlViewModelSelectionEnabledGet = choiceControlViewModelSelectionEnabled.get();
                }
            // The local bits 0x80 and 0x40 record the branch only. For example, a null model or
            // observable reads as false, so the row becomes GONE.
            if((dirtyFlags & 0x29L) != 0) {
                if(choiceControlViewModelSelectionEnabledGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


            // read choiceControlViewModel.selectionEnabled ? View.VISIBLE : View.GONE
            choiceControlViewModelSelectionEnabledViewVISIBLEViewGONE = choiceControlViewModelSelectionEnabledGet ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x26L) != 0) {
            // Shows null text when no match info view model is set.
            TextViewBindingAdapter.setText(this.matchName, matchInfoViewModelInfoTextGet);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // A null listener removes click handling from the name when there is no match info
            // model.
            this.matchName.setOnClickListener(matchInfoViewModelOnDetailClick);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The tip binding gets its model only when the tip model is set or on invalidate.
            this.matchTypeTipView.setViewModel(matchTypeTipViewModel);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // The whole control view model is handed to the custom view.
            this.choiceControlView.setWelfareMatchChoiceControlViewModel(choiceControlViewModel);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // The entire row root is shown only while selection is enabled.
            this.itemLayoutView.setVisibility(choiceControlViewModelSelectionEnabledViewVISIBLEViewGONE);
        }
        // Runs on every pass, so the included layout's pending changes apply in the same frame.
        matchTypeTipView.executePendingBindings();
    }
    public static WelfareMatchListItemBinding bind(View root, DataBindingComponent bindingComponent) {
        // The root must carry this layout tag. Otherwise RuntimeException is thrown with the tag
        // found.
        if (!"layout/welfare_match_list_item_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }

        return new WelfareMatchListItemBinding(bindingComponent, root);
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private WelfareMatchInfoViewModel value;
        public OnClickListenerImpl setValue(WelfareMatchInfoViewModel value) {
            this.value = value;
            // Returns null for a null model, so setOnClickListener clears the listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards the tap to onDetailClick of the last match info model set.
            this.value.onDetailClick(view);
        }
    }
}
