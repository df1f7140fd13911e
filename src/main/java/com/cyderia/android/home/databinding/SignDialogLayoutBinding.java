/*
 * Binds a sign dialog layout to a SignDialogViewModel. The constructor maps the inflated views
 * into fields and marks everything dirty. The model's observables raise bits in mDirtyFlags
 * through onFieldChange, and executeBindings takes and clears those bits under the lock, then
 * pushes only the affected values into the views. Every write to the dirty word happens inside
 * synchronized (this), because the listener callbacks and the binding pass share it. An included
 * game layout gets the same model and is flushed at the end of each pass, and clicks on the
 * receive area reach the model through a cached OnClickListenerImpl.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.home.R;
import com.cyderia.android.home.viewmodel.SignDialogViewModel;
import com.cyderia.android.widget.spannable.SpannableTextView;

public class SignDialogLayoutBinding extends ViewDataBinding {
    /**
     * Describes the single include: the game layout attached under the root (slot 0), whose
     * binding lands in slot 9 of the 13 binding slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views found by id rather than by binding tag, here slots
     * 10 to 12.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView coinIcon;
    public final TextView coinTitle;
    public final ImageView coinImage;
    public final ImageView shadowImage;
    public final TextView titleText;
    private final LinearLayout rootLayout;
    /**
     * Binding of the included game layout; it gets this binding's view model, and its pending
     * state counts toward hasPendingBindings().
     */
    private final SignDialogGameBinding gameBinding;
    private final SpannableTextView spannableTitle;
    private final LinearLayout coinLayout;
    private final SpannableTextView spannableList;
    private final TextView leftText;
    private final RelativeLayout clickArea;
    private final TextView rightText;
    /**
     * Current model; it may be null, in which case every bound value falls back to null, false or
     * 0.
     */
    private SignDialogViewModel viewModel;
    /**
     * Guarded by this. A non-zero value means a rebind is pending; bits above 0x80 are only set on
     * the local copy inside executeBindings().
     */
    private long mDirtyFlags;
    /**
     * One listener kept across binding passes and re-pointed at each new model instead of being
     * allocated again.
     */
    private OnClickListenerImpl onClickListener;

    static {
        // Sized to the same 13 slots that mapBindings fills in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"sign_dialog_game"}, new int[]{9}, new int[]{R.layout.sign_dialog_game});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.taobao.caipiao.R.id.sign_shadow_iv, 10);
        sViewsWithIds.put(R.id.sign_coin_ic, 11);
        sViewsWithIds.put(R.id.sign_coin_title, 12);
    }

    public SignDialogLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the number of observable fields tracked, matching the local field ids 0 to 5 in
        // onFieldChange(int, Object, int).
        super(bindingComponent, root, 6);
        // All bits are set so the binding reads as pending until invalidateAll() narrows the word
        // to the full-rebind bit.
        this.mDirtyFlags = -1L;
        // Fills one array slot per bound view: 0 to 8 hold tagged views, 9 the included binding,
        // and 10 to 12 the views listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.coinIcon = (ImageView) bindings[11];
        this.coinTitle = (TextView) bindings[12];
        this.coinImage = (ImageView) bindings[1];
        // The tags used to locate views are cleared once each view is held in a field.
        this.coinImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.gameBinding = (SignDialogGameBinding) bindings[9];
        this.shadowImage = (ImageView) bindings[10];
        this.spannableTitle = (SpannableTextView) bindings[3];
        this.spannableTitle.setTag(null);
        this.coinLayout = (LinearLayout) bindings[4];
        this.coinLayout.setTag(null);
        this.spannableList = (SpannableTextView) bindings[5];
        this.spannableList.setTag(null);
        this.leftText = (TextView) bindings[6];
        this.leftText.setTag(null);
        this.clickArea = (RelativeLayout) bindings[7];
        this.clickArea.setTag(null);
        this.rightText = (TextView) bindings[8];
        this.rightText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // Schedules the first full pass so every view gets its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 (0x80) alone marks a full rebind, and every mask used in executeBindings() includes it.
            this.mDirtyFlags = 128L;
        }
        // The included binding is invalidated too, so a full refresh also covers the game layout.
        this.gameBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // With no local bits pending, the answer comes from the included game binding.
        return this.gameBinding.hasPendingBindings();
    }

    public void setViewModel(SignDialogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 is the view model bit. Every mask in executeBindings() includes it, so a new view model
            // refreshes all views.
            this.mDirtyFlags |= 0x40;
        }
        // Tells property listeners that the model changed, then schedules a rebind.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id matches the slot passed to updateRegistration in executeBindings():
        // 0 beanPieces, 1 dialogPieces, 2 dialogBeansDesc, 3 awardText, 4 hasReceivedBeans, 5
        // signId.
        switch (localFieldId) {
            case 0:
                return onListChanged((ObservableArrayList) object, fieldId);
            case 1:
                return onSecondListChanged((ObservableArrayList) object, fieldId);
            case 2:
                return onTextChanged((ObservableField) object, fieldId);
            case 3:
                return onSecondTextChanged((ObservableField) object, fieldId);
            case 4:
                return onBooleanChanged((ObservableBoolean) object, fieldId);
            case 5:
                return onIntChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Sets bit 0x1 only when the list reports fieldId 0, so only the work gated by mask 193
     * re-runs. Any other fieldId returns false and no rebind is requested.
     */
    private boolean onListChanged(ObservableArrayList object, int fieldId) {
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

    /**
     * Same pattern for dialogPieces, raising bit 0x2 so only the spannable title is rebuilt.
     */
    private boolean onSecondListChanged(ObservableArrayList object, int fieldId) {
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

    /**
     * Raises bit 0x4 for dialogBeansDesc, which refreshes the two side texts through mask 196.
     */
    private boolean onTextChanged(ObservableField<String> object, int fieldId) {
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

    /**
     * Raises bit 0x8 for awardText, which refreshes only titleText through mask 200.
     */
    private boolean onSecondTextChanged(ObservableField<String> object, int fieldId) {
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

    /**
     * Raises bit 0x10 for hasReceivedBeans; the 240 mask includes it, so the receive area's
     * visibility is recomputed.
     */
    private boolean onBooleanChanged(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x10;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Raises bit 0x20 for signId. Both the 224 and 240 masks include it, so the coin row, the coin
     * icon and the receive area all follow a new id.
     */
    private boolean onIntChanged(ObservableField<Integer> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x20;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Each mask is the OR of the source bits a group of views reads, plus 0x40 and 0x80. For
     * example, 196 = 0x80|0x40|0x4 gates the two texts fed by dialogBeansDesc, and 240 =
     * 0x80|0x40|0x20|0x10 gates the receive area.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        OnClickListenerImpl viewModelOnReceiveClickAndroidViewView = null;
        ObservableArrayList viewModelBeanPieces = null;
        ObservableArrayList viewModelDialogPieces = null;
        String viewModelDialogBeansDescGet = null;
        boolean androidDatabindingViewDataBindingSafeUnboxHasReceivedBeansGet = false;
        String viewModelAwardTextGet = null;
        Integer viewModelSignIdGet = null;
        boolean javaLangObjectNullViewModelReceiveStatus = false;
        int viewModelReceiveStatus = 0;
        int androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerViewModelSignId = 0;
        Drawable iconImageRes = null;
        int stringCoinType = 0;
        // Copying and clearing under the lock means a change arriving during the pass raises fresh
        // bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once into a local so every step of this pass uses the same model.
        SignDialogViewModel viewModel = this.viewModel;
        if ((255 & dirtyFlags) != 0) {
            if ((dirtyFlags & 193) != 0) {
                viewModelBeanPieces = viewModel != null ? viewModel.beanPieces : null;
                // Re-registering moves slot 0 onto the current model's list, so later callbacks
                // come from that list; a null list leaves the slot unobserved.
                updateRegistration(0, viewModelBeanPieces);
            }
            if ((dirtyFlags & 194) != 0) {
                viewModelDialogPieces = viewModel != null ? viewModel.dialogPieces : null;
                updateRegistration(1, viewModelDialogPieces);
            }
            if ((dirtyFlags & 196) != 0) {
                ObservableField<String> viewModelDialogBeansDesc = viewModel != null ? viewModel.dialogBeansDesc : null;
                updateRegistration(2, viewModelDialogBeansDesc);
                if (viewModelDialogBeansDesc != null) {
                    viewModelDialogBeansDescGet = viewModelDialogBeansDesc.get();
                }
            }
            if ((dirtyFlags & 200) != 0) {
                ObservableField<String> viewModelAwardText = viewModel != null ? viewModel.awardText : null;
                updateRegistration(3, viewModelAwardText);
                if (viewModelAwardText != null) {
                    viewModelAwardTextGet = viewModelAwardText.get();
                }
            }
            // Without a model no listener is prepared, so the click area later receives null and
            // loses any earlier listener.
            if ((dirtyFlags & 192) != 0 && viewModel != null) {
                viewModelOnReceiveClickAndroidViewView = this.onClickListener;
                if (viewModelOnReceiveClickAndroidViewView == null) {
                    OnClickListenerImpl onClickListenerImpl = new OnClickListenerImpl();
                    this.onClickListener = onClickListenerImpl;
                }
                viewModelOnReceiveClickAndroidViewView = this.onClickListener;
                // setViewModel returns this for a non-null model, so the cached listener is what
                // gets attached.
                viewModelOnReceiveClickAndroidViewView = viewModelOnReceiveClickAndroidViewView.setViewModel(viewModel);
            }
            if ((dirtyFlags & 240) != 0) {
                // Registered in slot 5 so a later signId change raises 0x20 through onIntChanged.
                ObservableField<Integer> viewModelSignId = viewModel != null ? viewModel.signId : null;
                updateRegistration(5, viewModelSignId);
                if (viewModelSignId != null) {
                    viewModelSignIdGet = viewModelSignId.get();
                }
                // Only an id equal to 1 counts; null or any other value leaves the flag at 0.
                // Example: signId 1 picks the big coin drawable and allows the receive area, while
                // 2 or null picks the bean drawable.
                if (viewModelSignIdGet != null && viewModelSignIdGet == 1) {
                    androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerViewModelSignId = 1;
                }
                if ((dirtyFlags & 240) != 0) {
                    if (androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerViewModelSignId != 0) {
                        // The 8192 bit tells the step after this block to read hasReceivedBeans.
                        dirtyFlags |= 8192;
                    } else {
                        dirtyFlags |= 4096;
                    }
                }
                if ((dirtyFlags & 224) != 0) {
                    if (androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerViewModelSignId != 0) {
                        dirtyFlags |= 32768;
                    } else {
                        dirtyFlags |= 16384;
                    }
                }
                if ((dirtyFlags & 224) != 0) {
                    iconImageRes = androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerViewModelSignId != 0 ? DynamicUtil.getDrawableFromResource(this.coinImage, R.drawable.ic_home_big_coin) : DynamicUtil.getDrawableFromResource(this.coinImage, R.drawable.ic_home_big_bean);
                }
                if ((dirtyFlags & 224) != 0) {
                    // coinLayout is shown (0, View.VISIBLE) only for signId 2 and hidden (8,
                    // View.GONE) for any other id, null included.
                    if (viewModelSignIdGet != null && viewModelSignIdGet == 2) {
                        javaLangObjectNullViewModelReceiveStatus = true;
                    }
                    if ((dirtyFlags & 224) != 0) {
                        if (javaLangObjectNullViewModelReceiveStatus) {
                            dirtyFlags |= 512;
                        } else {
                            dirtyFlags |= 256;
                        }
                    }
                    if (javaLangObjectNullViewModelReceiveStatus) {
                        stringCoinType = 0;
                    } else {
                        stringCoinType = 8;
                    }
                }
            }
        }
        // the received flag is only read when the sign id is 1
        if ((dirtyFlags & 8192) != 0) {
            // The flag is inverted so true means the beans are not yet received; a null observable
            // counts as false and so becomes true.
            ObservableBoolean viewModelHasReceivedBeans = viewModel != null ? viewModel.hasReceivedBeans : null;
            updateRegistration(4, viewModelHasReceivedBeans);
            if (viewModelHasReceivedBeans != null) {
                androidDatabindingViewDataBindingSafeUnboxHasReceivedBeansGet = viewModelHasReceivedBeans.get();
            }
            androidDatabindingViewDataBindingSafeUnboxHasReceivedBeansGet = !androidDatabindingViewDataBindingSafeUnboxHasReceivedBeansGet;
        }
        if ((dirtyFlags & 240) != 0) {
            // Any id other than 1 forces the result to false, so the receive area is hidden
            // whatever the flag holds. Example: id 1 with hasReceivedBeans false gives true and
            // visibility 0 (View.VISIBLE); id 1 with true, or id 2, gives 8 (View.GONE).
            if (androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerViewModelSignId == 0) {
                androidDatabindingViewDataBindingSafeUnboxHasReceivedBeansGet = false;
            }
            if ((dirtyFlags & 240) != 0) {
                if (androidDatabindingViewDataBindingSafeUnboxHasReceivedBeansGet) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            if (androidDatabindingViewDataBindingSafeUnboxHasReceivedBeansGet) {
                viewModelReceiveStatus = 0;
            } else {
                viewModelReceiveStatus = 8;
            }
        }
        if ((dirtyFlags & 192) != 0) {
            // The included binding gets the same model, possibly null, and is flushed at the end
            // of this pass.
            this.gameBinding.setViewModel(viewModel);
            this.clickArea.setOnClickListener(viewModelOnReceiveClickAndroidViewView);
        }
        if ((dirtyFlags & 194) != 0) {
            DataBindingAdapter.addPieces(this.spannableTitle, viewModelDialogPieces);
        }
        if ((dirtyFlags & 224) != 0) {
            this.coinLayout.setVisibility(stringCoinType);
            ViewBindingAdapter.setBackground(this.coinImage, iconImageRes);
        }
        if ((dirtyFlags & 193) != 0) {
            DataBindingAdapter.addPieces(this.spannableList, viewModelBeanPieces);
        }
        if ((dirtyFlags & 196) != 0) {
            TextViewBindingAdapter.setText(this.leftText, viewModelDialogBeansDescGet);
            TextViewBindingAdapter.setText(this.rightText, viewModelDialogBeansDescGet);
        }
        if ((dirtyFlags & 240) != 0) {
            this.clickArea.setVisibility(viewModelReceiveStatus);
        }
        if ((dirtyFlags & 200) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelAwardTextGet);
        }
        // Runs the game binding's pending work now so both layouts reflect the same pass.
        this.gameBinding.executePendingBindings();
    }

    public static SignDialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent that DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SignDialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates sign_dialog_layout and casts the binding DataBindingUtil returns for it.
        return (SignDialogLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.sign_dialog_layout, root, attachToRoot, bindingComponent);
    }

    public static SignDialogLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged as the sign_dialog_layout root is accepted; any other view raises a
        // RuntimeException naming the tag it carries.
        if ("layout/sign_dialog_layout_0".equals(view.getTag())) {
            return new SignDialogLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException(new StringBuilder().append("view tag isn't correct on view:").append(view.getTag()).toString());
    }

    // forwards clicks on the receive area to the view model
    public static class OnClickListenerImpl implements View.OnClickListener {
        private SignDialogViewModel viewModel;

        /**
         * Returns null for a null model so the caller attaches no listener; otherwise returns this
         * for chaining.
         */
        public OnClickListenerImpl setViewModel(SignDialogViewModel value) {
            this.viewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onReceiveClick(view);
        }
    }
}
