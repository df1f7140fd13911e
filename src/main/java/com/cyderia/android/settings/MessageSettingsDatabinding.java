/*
 * Binds the message settings layout to a MessageSettingViewModel. A summary text comes from
 * viewModel.summary. Each of three option rows gets its own click handler and a checkmark whose
 * visibility follows a Boolean observable in viewModel.options. Dirty bits 0x1, 0x2, 0x4 and 0x8
 * mark the four observed slots, 0x10 a replaced model and 0x20 a full refresh. Setters and field
 * callbacks only set bits and request a rebind. executeBindings takes and clears the bits under
 * the lock, re-reads the affected values and touches only the matching views.
 */
package com.cyderia.android.settings;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyderia.android.settings.viewmodel.MessageSettingViewModel;

public class MessageSettingsDatabinding extends ViewDataBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The title and the three option labels are found by resource id at indexes 8 to 11 and
        // keep their tags; no values are bound to them.
        sViewsWithIds.put(com.taobao.caipiao.R.id.message_settings_title_tv, 8);
        sViewsWithIds.put(com.taobao.caipiao.R.id.message_settings_select_open_tv, 9);
        sViewsWithIds.put(com.taobao.caipiao.R.id.message_settings_select_day_tv, 10);
        sViewsWithIds.put(com.taobao.caipiao.R.id.message_settings_select_close_tv, 11);
    }
    // views
    public final android.widget.TextView closeText;
    private final LinearLayout container;
    private final android.widget.TextView messageText;
    public final android.widget.TextView dayText;
    private final RelativeLayout firstOption;
    private final ImageView firstCheck;
    public final android.widget.TextView openText;
    private final RelativeLayout secondOption;
    private final ImageView secondCheck;
    public final android.widget.TextView titleText;
    private final RelativeLayout thirdOption;
    private final ImageView thirdCheck;
    // variables
    private MessageSettingViewModel viewModel;

    // listeners
    private OnClickListenerImpl onClickListener;
    private OnClickListenerImpl1 onClickListener1;
    private OnClickListenerImpl2 onClickListener2;
    // dirty flags
    private long mDirtyFlags = -1L;

    public MessageSettingsDatabinding(DataBindingComponent bindingComponent, View root) {
        // 4 observed slots, numbered as executeBindings registers them: 0 holds options[1], 1
        // holds summary, 2 holds options[0] and 3 holds options[2].
        super(bindingComponent, root, 4);
        // Twelve views: indexes 0 to 7 come from layout tags and 8 to 11 from the id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.closeText = (android.widget.TextView) bindings[11];
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.messageText = (android.widget.TextView) bindings[1];
        this.messageText.setTag(null);
        this.dayText = (android.widget.TextView) bindings[10];
        this.firstOption = (RelativeLayout) bindings[2];
        this.firstOption.setTag(null);
        this.firstCheck = (ImageView) bindings[3];
        this.firstCheck.setTag(null);
        this.openText = (android.widget.TextView) bindings[9];
        this.secondOption = (RelativeLayout) bindings[4];
        this.secondOption.setTag(null);
        this.secondCheck = (ImageView) bindings[5];
        this.secondCheck.setTag(null);
        this.titleText = (android.widget.TextView) bindings[8];
        this.thirdOption = (RelativeLayout) bindings[6];
        this.thirdOption.setTag(null);
        this.thirdCheck = (ImageView) bindings[7];
        this.thirdCheck.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask executeBindings tests, so a full refresh recomputes
                // the summary, all listeners and all three checkmarks.
                mDirtyFlags = 0x20L;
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

    public void setViewModel(MessageSettingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x10 is also in every mask, so replacing the model rebinds everything and
            // re-registers all four slots.
            mDirtyFlags |= 0x10L;
        }
        // binding id of this variable
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls, not option order: slot 0 carries
        // options[1] and sets 0x1, while slot 2 carries options[0] and sets 0x4. Each handler
        // marks its bit only for field id 0, the whole observable.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstFlag((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeMessageText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeSecondFlag((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onChangeThirdFlag((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirstFlag(ObservableField<Boolean> FirstFlag, int fieldId) {
        switch (fieldId) {
            // all properties
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMessageText(ObservableField<String> MessageText, int fieldId) {
        switch (fieldId) {
            // all properties
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSecondFlag(ObservableField<Boolean> SecondFlag, int fieldId) {
        switch (fieldId) {
            // all properties
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeThirdFlag(ObservableField<Boolean> ThirdFlag, int fieldId) {
        switch (fieldId) {
            // all properties
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // Zeroing under the lock lets changes made during this pass set fresh bits for the
            // next one.
            mDirtyFlags = 0;
        }
        java.lang.String messageTextGet = null;
        ObservableField[] options = null;
        com.cyderia.android.settings.MessageSettingsDatabinding.OnClickListenerImpl viewModelOnOpenAllClickAndroidViewViewCom = null;
        com.cyderia.android.settings.viewmodel.MessageSettingViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<String> messageText = null;
        ObservableField firstFlag = null;
        ObservableField secondFlag = null;
        ObservableField thirdFlag = null;
        Boolean firstFlagGet = null;
        Boolean secondFlagGet = null;
        Boolean thirdFlagGet = null;
        int firstCheckVisibility = 0;
        int secondCheckVisibility = 0;
        int thirdCheckVisibility = 0;
        com.cyderia.android.settings.MessageSettingsDatabinding.OnClickListenerImpl1 viewModelCloseClickAndroidViewView = null;
        com.cyderia.android.settings.MessageSettingsDatabinding.OnClickListenerImpl2 viewModelNightClickAndroidViewView = null;

        if ((dirtyFlags & 0x3fL) != 0) {


                // With a null model the three handlers stay null and the rows lose their click
                // listeners. Each listener object is created once and then repointed.
                if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                            // read viewModel.onOpenAllClick(android.view.View)
                            if (onClickListener == null) {
                                onClickListener = new OnClickListenerImpl();
                            }
                            viewModelOnOpenAllClickAndroidViewViewCom = onClickListener.setViewModel(viewModel);
                            // read viewModel.onCloseClick(android.view.View)
                            if (onClickListener1 == null) {
                                onClickListener1 = new OnClickListenerImpl1();
                            }
                            viewModelCloseClickAndroidViewView = onClickListener1.setViewModel(viewModel);
                            // read viewModel.onNightClick(android.view.View)
                            if (onClickListener2 == null) {
                                onClickListener2 = new OnClickListenerImpl2();
                            }
                            viewModelNightClickAndroidViewView = onClickListener2.setViewModel(viewModel);
                }


                // 0x32 = 0x2 | 0x10 | 0x20: a summary change, a new model or a full refresh.
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.summary
                            messageText = viewModel.summary;
                        }
                        updateRegistration(1, messageText);


                        if (messageText != null) {
                            // read viewModel.summary.get()
                            messageTextGet = messageText.get();
                        }
                }


                // 0x3d covers the three flag slots plus model and full refresh, so a summary-only
                // change (0x2) skips reading options.
                if ((dirtyFlags & 0x3dL) != 0) {


                            if (viewModel != null) {
                                // read viewModel.options
                                options = viewModel.options;
                            }


                            // 0x31 = slot 0 bit | 0x10 | 0x20, so this block serves options[1] and
                            // the second checkmark.
                            if ((dirtyFlags & 0x31L) != 0) {

                                    if (options != null) {
                                        // read viewModel.options[1]
                                        secondFlag = getFromArray(options, 1);
                                    }
                                    updateRegistration(0, secondFlag);

                                    if (secondFlag != null) {
                                        // read viewModel.options[1].get()
                                        secondFlagGet = (Boolean) secondFlag.get();
                                    }
                            if((dirtyFlags & 0x31L) != 0) {
                                if(Boolean.TRUE.equals(secondFlagGet)) {
                                        dirtyFlags |= 0x200L;
                                }
                                else {
                                        dirtyFlags |= 0x100L;
                                }
                            }


                                // A null Boolean leaves visibility at 0, which equals
                                // View.VISIBLE. Example: options holding [TRUE, FALSE, null] shows
                                // the first check, hides the second and shows the third.
                                if (secondFlagGet != null) {
                                    // read viewModel.options[1].get() ? View.VISIBLE : View.INVISIBLE
                                    secondCheckVisibility = ((secondFlagGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                                }
                            }
                            // 0x34 = slot 2 bit | 0x10 | 0x20; this block serves options[0] and
                            // the first checkmark.
                            if ((dirtyFlags & 0x34L) != 0) {

                                    if (options != null) {
                                        // read viewModel.options[0]
                                        firstFlag = getFromArray(options, 0);
                                    }
                                    updateRegistration(2, firstFlag);

                                    if (firstFlag != null) {
                                        // read viewModel.options[0].get()
                                        firstFlagGet = (Boolean) firstFlag.get();
                                    }
                            if((dirtyFlags & 0x34L) != 0) {
                                if(Boolean.TRUE.equals(firstFlagGet)) {
                                        dirtyFlags |= 0x80L;
                                }
                                else {
                                        dirtyFlags |= 0x40L;
                                }
                            }


                                if (firstFlagGet != null) {
                                    // read viewModel.options[0].get() ? View.VISIBLE : View.INVISIBLE
                                    firstCheckVisibility = ((firstFlagGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                                }
                            }
                            // 0x38 = slot 3 bit | 0x10 | 0x20. Example: options[2].set(false) sets
                            // only 0x8, which misses 0x31, 0x34, 0x32 and 0x30, so only the third
                            // checkmark is recomputed.
                            if ((dirtyFlags & 0x38L) != 0) {

                                    if (options != null) {
                                        // read viewModel.options[2]
                                        thirdFlag = getFromArray(options, 2);
                                    }
                                    updateRegistration(3, thirdFlag);

                                    if (thirdFlag != null) {
                                        // read viewModel.options[2].get()
                                        thirdFlagGet = (Boolean) thirdFlag.get();
                                    }
                            if((dirtyFlags & 0x38L) != 0) {
                                if(Boolean.TRUE.equals(thirdFlagGet)) {
                                        dirtyFlags |= 0x800L;
                                }
                                else {
                                        dirtyFlags |= 0x400L;
                                }
                            }


                                if (thirdFlagGet != null) {
                                    // read viewModel.options[2].get() ? View.VISIBLE : View.INVISIBLE
                                    thirdCheckVisibility = ((thirdFlagGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                                }
                            }
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.messageText, messageTextGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The first row calls onOpenAllClick, the second onNightClick and the third
            // onCloseClick.
            this.firstOption.setOnClickListener(viewModelOnOpenAllClickAndroidViewViewCom);
            this.secondOption.setOnClickListener(viewModelNightClickAndroidViewView);
            this.thirdOption.setOnClickListener(viewModelCloseClickAndroidViewView);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.firstCheck.setVisibility(firstCheckVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.secondCheck.setVisibility(secondCheckVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.thirdCheck.setVisibility(thirdCheckVisibility);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.cyderia.android.settings.viewmodel.MessageSettingViewModel viewModel;
        public OnClickListenerImpl setViewModel(com.cyderia.android.settings.viewmodel.MessageSettingViewModel viewModel) {
            this.viewModel = viewModel;
            // Null lets setOnClickListener clear the row's handler when no model is set.
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            viewModel.onOpenAllClick(view);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.cyderia.android.settings.viewmodel.MessageSettingViewModel viewModel;
        public OnClickListenerImpl1 setViewModel(com.cyderia.android.settings.viewmodel.MessageSettingViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            viewModel.onCloseClick(view);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.cyderia.android.settings.viewmodel.MessageSettingViewModel viewModel;
        public OnClickListenerImpl2 setViewModel(com.cyderia.android.settings.viewmodel.MessageSettingViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            viewModel.onNightClick(view);
        }
    }
    public static MessageSettingsDatabinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's root tag, so a mismatched view is never
        // bound.
        if (!"layout/message_settings_activity_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageSettingsDatabinding(bindingComponent, view);
    }
}
