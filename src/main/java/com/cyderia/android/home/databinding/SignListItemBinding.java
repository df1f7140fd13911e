/*
 * Binds one sign list row to a SignInfoViewModel using a dirty-bit cycle. onFieldChange raises
 * bits under the lock, and executeBindings snapshots and clears them, then recomputes only the
 * values whose bits are set. signId and receiveStatus choose the check mark, title colour and icon
 * background, while receiveStatus and awardNum decide whether the subtitle shows. Clicks on the
 * row go to the model through a cached OnClickListenerImpl, which is attached only while a model
 * is set.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.home.R;
import com.cyderia.android.home.viewmodel.SignInfoViewModel;
import com.cyderia.android.widget.autofittextview.AutofitTextView;

public class SignListItemBinding extends ViewDataBinding {
    /**
     * Both tables are null: the row has no includes and no views that are found only by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    public final AnyImageView itemImage;
    public final ImageView checkImage;
    private final RelativeLayout rootLayout;
    private final LinearLayout iconLayout;
    private final AutofitTextView titleText;
    private final AutofitTextView subtitleText;
    /**
     * Current model; it may be null, in which case the texts are null, the check mark and subtitle
     * are hidden, and the disabled background is used.
     */
    private SignInfoViewModel viewModel;
    /**
     * Dirty bits guarded by this: 0x1 awardNum, 0x2 currentTitle, 0x4 statusText, 0x8
     * currentIconUrl, 0x10 signId, 0x20 receiveStatus, 0x40 model replaced, 0x80 full rebind.
     */
    private long mDirtyFlags;
    /**
     * One listener reused across passes and re-pointed at each new model.
     */
    private OnClickListenerImpl onClickListener;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SignListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six observable slots, matching local field ids 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6);
        this.mDirtyFlags = -1L;
        // Six slots, all located by binding tag: 0 the root, 1 the check image, 2 the icon layout,
        // 3 the item image, 4 and 5 the two texts.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The tags used to locate each view are cleared once the view is held in a field.
        this.rootLayout.setTag(null);
        this.iconLayout = (LinearLayout) bindings[2];
        this.iconLayout.setTag(null);
        this.titleText = (AutofitTextView) bindings[4];
        this.titleText.setTag(null);
        this.subtitleText = (AutofitTextView) bindings[5];
        this.subtitleText.setTag(null);
        this.itemImage = (AnyImageView) bindings[3];
        this.itemImage.setTag(null);
        this.checkImage = (ImageView) bindings[1];
        this.checkImage.setTag(null);
        setRootTag(root);
        // Starts with a full pass so each view gets its first value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x80 is set, and every mask in executeBindings() covers it.
            this.mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // There are no included bindings, so the local bits are the whole answer.
        return false;
    }

    public void setViewModel(SignInfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 is part of every mask in executeBindings(), so a new view model refreshes every view.
            this.mDirtyFlags |= 0x40;
        }
        // Notifies property listeners of the model change, then schedules the rebind.
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each id matches the updateRegistration slot in executeBindings(): 0 awardNum, 1
        // currentTitle, 2 statusText, 3 currentIconUrl, 4 signId, 5 receiveStatus.
        switch (localFieldId) {
            case 0:
                return onAwardNumChanged((ObservableField) object, fieldId);
            case 1:
                return onCurrentTitleChanged((ObservableField) object, fieldId);
            case 2:
                return onStatusTextChanged((ObservableField) object, fieldId);
            case 3:
                return onCurrentIconUrlChanged((ObservableField) object, fieldId);
            case 4:
                return onSignIdChanged((ObservableField) object, fieldId);
            case 5:
                return onReceiveStatusChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Bit 0x1 is part of masks 225 and 241 only, so an awardNum change re-reads receiveStatus and
     * recomputes the subtitle's visibility but no other view. Any fieldId other than 0 returns
     * false, so no rebind is requested.
     */
    private boolean onAwardNumChanged(ObservableField<String> object, int fieldId) {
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
     * Raises 0x2; mask 194 then resets titleText's text.
     */
    private boolean onCurrentTitleChanged(ObservableField<String> object, int fieldId) {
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
     * Raises 0x4; mask 196 then resets the subtitle text.
     */
    private boolean onStatusTextChanged(ObservableField<String> object, int fieldId) {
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
     * Raises 0x8; mask 200 then reloads the item image.
     */
    private boolean onCurrentIconUrlChanged(ObservableField<String> object, int fieldId) {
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
     * Raises 0x10; mask 240 then recomputes the check mark and title colour.
     */
    private boolean onSignIdChanged(ObservableField<Integer> object, int fieldId) {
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
     * Raises 0x20, which appears in masks 224, 225, 240 and 241. A new receive status therefore
     * updates the background, check mark, title colour and subtitle visibility.
     */
    private boolean onReceiveStatusChanged(ObservableField<Integer> object, int fieldId) {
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
     * Works in two stages. The first block reads the observables whose bits are set and derives
     * booleans; later blocks combine those booleans into visibilities, colours and drawables
     * before the views are updated. Masks are OR-ed source bits plus 0x40 and 0x80; for example,
     * 225 = 0x80|0x40|0x20|0x1 covers everything the subtitle's visibility depends on.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean viewModelReceiveStatusJavaLangIntegerViewModelReceiveStatusGet = false;
        int androidTextTextUtilsIsEmptyViewModelAwardNum = 0;
        OnClickListenerImpl viewModelOnButtonClickAndroidViewView = null;
        // A single raw ObservableField local is reused for each observable in turn and cast to
        // String or Integer on read.
        ObservableField receiveStatusJavaLangIntegerViewModelReceiveStatus = null;
        String viewModelCurrentTitleGet = null;
        String viewModelStatusTextGet = null;
        boolean viewModelSignIdJavaLangIntegerViewModelSignId = false;
        Integer viewModelReceiveStatusGet = null;
        boolean viewModelReceiveStatusJavaLangIntegerViewModelReceiveStatusGet2 = false;
        int androidDatabindingViewDataBindingSafeUnboxViewModelReceiveStatusGet = 0;
        String viewModelCurrentIconUrlGet = null;
        int textViewAndroidColorBlack = 0;
        boolean androidTextTextUtilsIsEmptyViewModelAwardNum2 = false;
        Drawable iconLayoutAndroidDrawableSignItemEnableBg = null;
        boolean viewModelSignIdJavaLangIntegerViewModelSignId2 = false;
        // Clearing under the lock means a change during the pass raises fresh bits and triggers
        // another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SignInfoViewModel viewModel = this.viewModel;
        if ((255 & dirtyFlags) != 0) {
            // No listener is prepared without a model, so the row's listener is cleared below.
            if ((dirtyFlags & 192) != 0 && viewModel != null) {
                viewModelOnButtonClickAndroidViewView = this.onClickListener;
                if (viewModelOnButtonClickAndroidViewView == null) {
                    OnClickListenerImpl onClickListenerImpl = new OnClickListenerImpl();
                    this.onClickListener = onClickListenerImpl;
                }
                viewModelOnButtonClickAndroidViewView = this.onClickListener;
                viewModelOnButtonClickAndroidViewView = viewModelOnButtonClickAndroidViewView.setViewModel(viewModel);
            }
            if ((dirtyFlags & 194) != 0) {
                receiveStatusJavaLangIntegerViewModelReceiveStatus = viewModel != null ? viewModel.currentTitle : null;
                updateRegistration(1, receiveStatusJavaLangIntegerViewModelReceiveStatus);
                if (receiveStatusJavaLangIntegerViewModelReceiveStatus != null) {
                    viewModelCurrentTitleGet = (String) receiveStatusJavaLangIntegerViewModelReceiveStatus.get();
                }
            }
            if ((dirtyFlags & 196) != 0) {
                receiveStatusJavaLangIntegerViewModelReceiveStatus = viewModel != null ? viewModel.statusText : null;
                updateRegistration(2, receiveStatusJavaLangIntegerViewModelReceiveStatus);
                if (receiveStatusJavaLangIntegerViewModelReceiveStatus != null) {
                    viewModelStatusTextGet = (String) receiveStatusJavaLangIntegerViewModelReceiveStatus.get();
                }
            }
            if ((dirtyFlags & 200) != 0) {
                receiveStatusJavaLangIntegerViewModelReceiveStatus = viewModel != null ? viewModel.currentIconUrl : null;
                updateRegistration(3, receiveStatusJavaLangIntegerViewModelReceiveStatus);
                if (receiveStatusJavaLangIntegerViewModelReceiveStatus != null) {
                    viewModelCurrentIconUrlGet = (String) receiveStatusJavaLangIntegerViewModelReceiveStatus.get();
                }
            }
            if ((dirtyFlags & 240) != 0) {
                receiveStatusJavaLangIntegerViewModelReceiveStatus = viewModel != null ? viewModel.signId : null;
                updateRegistration(4, receiveStatusJavaLangIntegerViewModelReceiveStatus);

                // Integer.valueOf(3).equals(...) is false for null, so a missing model or value
                // counts as a signId other than 3.
                viewModelSignIdJavaLangIntegerViewModelSignId2 = Integer.valueOf(3).equals(receiveStatusJavaLangIntegerViewModelReceiveStatus != null ? (Integer) receiveStatusJavaLangIntegerViewModelReceiveStatus.get() : null);
                if ((dirtyFlags & 240) != 0) {
                    if (viewModelSignIdJavaLangIntegerViewModelSignId2) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
            }
            if ((dirtyFlags & 241) != 0) {
                receiveStatusJavaLangIntegerViewModelReceiveStatus = viewModel != null ? viewModel.receiveStatus : null;
                updateRegistration(5, receiveStatusJavaLangIntegerViewModelReceiveStatus);
                // Mask 241 adds the awardNum bit to 240 because whether awardNum gets read depends
                // on receiveStatus.
                viewModelReceiveStatusGet = receiveStatusJavaLangIntegerViewModelReceiveStatus != null ? (Integer) receiveStatusJavaLangIntegerViewModelReceiveStatus.get() : null;
                if ((dirtyFlags & 225) != 0) {
                    // Status 2 decides the hidden state on its own; null counts as not 2.
                    if (Integer.valueOf(2).equals(viewModelReceiveStatusGet)) {
                        viewModelReceiveStatusJavaLangIntegerViewModelReceiveStatusGet2 = true;
                    }
                    if ((dirtyFlags & 225) != 0) {
                        if (viewModelReceiveStatusJavaLangIntegerViewModelReceiveStatusGet2) {
                            dirtyFlags |= 32768;
                        } else {
                            dirtyFlags |= 16384;
                        }
                    }
                }
                if ((dirtyFlags & 240) != 0) {
                    // Status 0 is the only value that selects the enabled background, and it also
                    // feeds the check mark and title colour below.
                    viewModelReceiveStatusJavaLangIntegerViewModelReceiveStatusGet = Integer.valueOf(0).equals(viewModelReceiveStatusGet);
                    if ((dirtyFlags & 240) != 0) {
                        if (viewModelReceiveStatusJavaLangIntegerViewModelReceiveStatusGet) {
                            dirtyFlags |= 131072;
                        } else {
                            dirtyFlags |= 65536;
                        }
                    }
                    if ((dirtyFlags & 224) != 0) {
                        if (viewModelReceiveStatusJavaLangIntegerViewModelReceiveStatusGet) {
                            dirtyFlags |= 524288;
                        } else {
                            dirtyFlags |= 262144;
                        }
                    }
                    if ((dirtyFlags & 224) != 0) {
                        iconLayoutAndroidDrawableSignItemEnableBg = viewModelReceiveStatusJavaLangIntegerViewModelReceiveStatusGet ? DynamicUtil.getDrawableFromResource(this.iconLayout, R.drawable.sign_item_enable_bg) : DynamicUtil.getDrawableFromResource(this.iconLayout, R.drawable.sign_item_disable_bg);
                    }
                }
            }
        }
        // the award number is only read when the receive status is not 2
        if ((dirtyFlags & 16384) != 0) {
            // Registered in slot 0 so later awardNum changes raise 0x1. TextUtils.isEmpty treats
            // null as empty, so a missing value hides the subtitle.
            receiveStatusJavaLangIntegerViewModelReceiveStatus = viewModel != null ? viewModel.awardNum : null;
            updateRegistration(0, receiveStatusJavaLangIntegerViewModelReceiveStatus);
            androidTextTextUtilsIsEmptyViewModelAwardNum2 = TextUtils.isEmpty(receiveStatusJavaLangIntegerViewModelReceiveStatus != null ? (String) receiveStatusJavaLangIntegerViewModelReceiveStatus.get() : null);
        }
        if ((dirtyFlags & 240) != 0) {
            // Order matters here. The check-mark flag must copy status 0 while the variable still
            // means signId 3, before that variable is widened to "signId 3 or status 0". Example:
            // (3, 0) shows the check mark with a black title; (3, 1) and (5, 0) hide it but keep
            // black; (5, 1) hides it and uses drak_gray.
            if (viewModelSignIdJavaLangIntegerViewModelSignId2) {
                viewModelSignIdJavaLangIntegerViewModelSignId = viewModelReceiveStatusJavaLangIntegerViewModelReceiveStatusGet;
            }
            if (viewModelReceiveStatusJavaLangIntegerViewModelReceiveStatusGet) {
                viewModelSignIdJavaLangIntegerViewModelSignId2 = true;
            }
            if ((dirtyFlags & 240) != 0) {
                if (viewModelSignIdJavaLangIntegerViewModelSignId) {
                    dirtyFlags |= 2097152;
                } else {
                    dirtyFlags |= 1048576;
                }
            }
            if ((dirtyFlags & 240) != 0) {
                if (viewModelSignIdJavaLangIntegerViewModelSignId2) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE.
            if (viewModelSignIdJavaLangIntegerViewModelSignId) {
                androidDatabindingViewDataBindingSafeUnboxViewModelReceiveStatusGet = 0;
            } else {
                androidDatabindingViewDataBindingSafeUnboxViewModelReceiveStatusGet = 8;
            }
            if (viewModelSignIdJavaLangIntegerViewModelSignId2) {
                textViewAndroidColorBlack = DynamicUtil.getColorFromResource(this.titleText, R.color.black);
            } else {
                textViewAndroidColorBlack = DynamicUtil.getColorFromResource(this.titleText, R.color.drak_gray);
            }
        }
        if ((dirtyFlags & 225) != 0) {
            // Status 2 forces the hidden state whatever awardNum holds. Example: status 1 with
            // awardNum "5" gives 0 (visible); status 1 with an empty or null awardNum, or status
            // 2, gives 8 (gone).
            if (viewModelReceiveStatusJavaLangIntegerViewModelReceiveStatusGet2) {
                androidTextTextUtilsIsEmptyViewModelAwardNum2 = true;
            }
            if ((dirtyFlags & 225) != 0) {
                if (androidTextTextUtilsIsEmptyViewModelAwardNum2) {
                    dirtyFlags |= 8192;
                } else {
                    dirtyFlags |= 4096;
                }
            }
            if (androidTextTextUtilsIsEmptyViewModelAwardNum2) {
                androidTextTextUtilsIsEmptyViewModelAwardNum = 8;
            } else {
                androidTextTextUtilsIsEmptyViewModelAwardNum = 0;
            }
        }
        if ((dirtyFlags & 192) != 0) {
            // A null listener here removes any earlier one from the row.
            this.rootLayout.setOnClickListener(viewModelOnButtonClickAndroidViewView);
        }
        if ((dirtyFlags & 224) != 0) {
            ViewBindingAdapter.setBackground(this.iconLayout, iconLayoutAndroidDrawableSignItemEnableBg);
        }
        if ((dirtyFlags & 194) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelCurrentTitleGet);
        }
        if ((dirtyFlags & 240) != 0) {
            this.titleText.setTextColor(textViewAndroidColorBlack);
            this.checkImage.setVisibility(androidDatabindingViewDataBindingSafeUnboxViewModelReceiveStatusGet);
        }
        if ((dirtyFlags & 196) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelStatusTextGet);
        }
        if ((dirtyFlags & 225) != 0) {
            this.subtitleText.setVisibility(androidTextTextUtilsIsEmptyViewModelAwardNum);
        }
        if ((dirtyFlags & 200) != 0) {
            // Passes the URL as read, which is null when the model or field is missing.
            DataBindingAdapter.renderAnyImageUrl(this.itemImage, viewModelCurrentIconUrlGet);
        }
    }

    public static SignListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged as the sign_list_item root is accepted; any other view raises a
        // RuntimeException naming the tag it carries.
        if ("layout/sign_list_item_0".equals(view.getTag())) {
            return new SignListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException(new StringBuilder().append("view tag isn't correct on view:").append(view.getTag()).toString());
    }

    // forwards clicks on the item to the view model
    public static class OnClickListenerImpl implements View.OnClickListener {
        private SignInfoViewModel viewModel;

        /**
         * Returns null for a null model so no listener gets attached; otherwise returns this.
         */
        public OnClickListenerImpl setViewModel(SignInfoViewModel value) {
            this.viewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            // Relies on the non-null model that executeBindings() checks before it attaches this listener.
            this.viewModel.onButtonClick(view);
        }
    }
}
