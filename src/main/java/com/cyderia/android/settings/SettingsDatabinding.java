/*
 * Binds a SettingsListViewModel to a settings layout: a button takes its text from the view
 * model's login text and its clicks go to the login handler, a switch gets the sound listener, and
 * a list view is filled from the cell list. Pending work is kept as bits in mDirtyFlags: 0x1 when
 * the login-text field changes, 0x2 when the cell list changes, 0x4 when the view model is
 * replaced, and 0x8 for a full invalidation. setViewModel and the field-change callbacks set bits
 * and request a rebind. executeBindings then takes and clears the bits under the lock, re-reads
 * only what the set bits need and pushes it to the views.
 */
package com.cyderia.android.settings;

import android.view.View;

public class SettingsDatabinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts
            sIncludes =null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These views have ids but no binding expression, so they get fixed slots 4 and 5 in the
        // array that mapBindings fills; the bound views take slots 0 to 3.
        sViewsWithIds.put(com.taobao.caipiao.R.id.settings_list_cv, 4);
        sViewsWithIds.put(com.taobao.caipiao.R.id.decorator_line, 5);
    }
    // views
    public final android.widget.Button button;
    public final android.view.View decoratorLine;
    public final android.widget.FrameLayout frameLayout;
    public final com.cyderia.android.settings.view.SettingTextLinearVerView settingsListView;
    private final android.widget.RelativeLayout rootLayout;
    private final com.cyderia.android.widget.SwitchButton switchButton;
    // variables
    private com.cyderia.android.settings.SettingsDatabinding.OnClickListenerImpl listener;
    private com.cyderia.android.settings.viewmodel.SettingsListViewModel viewModel;
    /**
     * All bits start set; the constructor's invalidateAll then leaves just 0x8, which still
     * matches every mask in executeBindings (0xc, 0xd, 0xe), so the first pass binds everything.
     */
    private long mDirtyFlags = -1L;

    public SettingsDatabinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable slots this binding registers: slot 0 for loginText and
        // slot 1 for cellInfos, matching the updateRegistration calls.
        super(bindingComponent, root, 2);
        // 6 is the number of views mapped from the layout, in slots 0 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.button = (android.widget.Button) bindings[1];
        this.button.setTag(null);
        this.decoratorLine = (android.view.View) bindings[5];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchButton = (com.cyderia.android.widget.SwitchButton) bindings[3];
        this.switchButton.setTag(null);
        this.settingsListView = (com.cyderia.android.settings.view.SettingTextLinearVerView) bindings[2];
        this.settingsListView.setTag(null);
        // Only the bound views have their tags cleared; frameLayout and decoratorLine keep theirs.
        this.frameLayout = (android.widget.FrameLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including an invalidation that has not been executed yet, counts as
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(com.cyderia.android.settings.viewmodel.SettingsListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
                // 0x4 alone matches the 0xc, 0xd and 0xe masks, so replacing the view model
                // rebinds the listeners, the button text and the list, and re-registers both
                // observed fields.
                mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true tells the base
        // class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelList((android.databinding.ObservableArrayList<com.cyderia.android.widget.data.TextLinearVerCellInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelName(android.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets bit 0x1 and returns true; any other property id is ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelList(android.databinding.ObservableArrayList<com.cyderia.android.widget.data.TextLinearVerCellInfo> ViewModelList, int fieldId) {
        switch (fieldId) {
            case 0: {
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
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives while views are being
            // bound sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelNameGet = null;
        android.databinding.ObservableArrayList<com.cyderia.android.widget.data.TextLinearVerCellInfo> ViewModelList = null;
        com.cyderia.android.settings.SettingsDatabinding.OnClickListenerImpl viewModelLoginClickAndroidViewViewOnClickListener = null;
        com.cyderia.android.settings.viewmodel.SettingsListViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelName = null;
        android.widget.CompoundButton.OnCheckedChangeListener viewModelSoundSwitchListener = null;

        // 0xf is the union of all four bits, so nothing is read when no bit is set.
        if ((dirtyFlags & 0xfL) != 0) {


            // Example: after setViewModel the flags are 0x4, and 0x4 & 0xc is nonzero, so both
            // listeners are rebound; a change only to the login text (0x1) gives 0x1 & 0xc = 0 and
            // skips this block. With a null view model, both listeners stay null and are bound as
            // null.
            if (((dirtyFlags & 0xcL) != 0) && viewModel != null) {
                // read viewModel::soundSwitchListener and bind the click handler
                viewModelSoundSwitchListener = viewModel.soundSwitchListener;


                // One OnClickListenerImpl is created lazily and reused on later passes; setValue
                // only repoints it at the current view model.
                if (listener == null) {
                    listener = new OnClickListenerImpl();
                }
                viewModelLoginClickAndroidViewViewOnClickListener = listener.setValue(viewModel);
            }

            if ((dirtyFlags & 0xdL) != 0) {


                    if (viewModel != null) {
                        // read viewModel::loginText
                        viewModelName = viewModel.loginText;
                    }
                // Puts the current loginText field, which may be null, into slot 0, so its later
                // changes arrive through onChangeViewModelName.
                updateRegistration(0, viewModelName);


                if (viewModelName != null) {
                    // read viewModel.loginText.get()
                    ViewModelNameGet = viewModelName.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel::cellInfos
                        ViewModelList = viewModel.cellInfos;
                    }
                // Slot 1 does the same for cellInfos, which routes list changes to
                // onChangeViewModelList.
                updateRegistration(1, ViewModelList);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.button.setOnClickListener(viewModelLoginClickAndroidViewViewOnClickListener);
            com.cyderia.android.settings.adapter.DatabindingAdapter.bindCheckStatusListener(this.switchButton, viewModelSoundSwitchListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The text is set whenever bit 0x1, 0x4 or 0x8 is present; a null view model or field
            // gives null text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.button, ViewModelNameGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.cyderia.android.base.DataBindingAdapter.setTextItemList(this.settingsListView, ViewModelList);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.cyderia.android.settings.viewmodel.SettingsListViewModel value;
        public OnClickListenerImpl setValue(com.cyderia.android.settings.viewmodel.SettingsListViewModel value) {
            this.value = value;
            // Returns null for a null view model, so the button is left with no listener instead
            // of one that would call onLoginClick on null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onLoginClick(view); 
        }
    }
    public static com.cyderia.android.settings.SettingsDatabinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag string is accepted; any other view throws.
        if (!"layout/settings_list_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.cyderia.android.settings.SettingsDatabinding(bindingComponent, view);
    }
   
}
