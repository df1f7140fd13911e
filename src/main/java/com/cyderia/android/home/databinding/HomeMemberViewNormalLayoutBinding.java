/*
 * Binds a member card layout to a HomeNormalMemberViewModel. Four observable string fields fill
 * four text views: title, nextLevelHint, levelName and giftHint go to the title, subtitle,
 * gradient and description views. A click on the root layout is forwarded to the view model's
 * onClick. Setting the view model, or a change in any observed field, sets a bit in dirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the lock,
 * re-registers observers for the affected fields and writes only the views whose bits are set.
 * bind accepts only a view whose tag names this layout.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.home.R;
import com.cyderia.android.home.view.view.neverlose.GradientTextView;
import com.cyderia.android.home.viewmodel.member.HomeNormalMemberViewModel;

public class HomeMemberViewNormalLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the crown and rights text binding slots 5 and 6 so mapBindings can find them by id;
     * nothing in this class ever writes to them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView goldenCrown;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView descriptionText;
    public final TextView rightsText;
    private final RelativeLayout rootLayout;
    private final GradientTextView gradientText;
    private OnClickListenerImpl clickListener;
    private HomeNormalMemberViewModel viewModel;
    // Bits 1, 2, 4, 8: observed view model fields; 16: view model; 32: full rebind.
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.home_member_view_golden_crown, 5);
        sViewsWithIds.put(R.id.look_for_member_rights_tv, 6);
    }

    public HomeMemberViewNormalLayoutBinding(DataBindingComponent papaBinding, View root) {
        // Four observable slots, matching localFieldId 0 to 3 in onFieldChange.
        super(papaBinding, root, 4);
        // Seven slots: 0 to 4 are the bound views, 5 and 6 come from sViewsWithIds.
        Object[] bindings = mapBindings(papaBinding, root, 7, sIncludes, sViewsWithIds);
        goldenCrown = (ImageView) bindings[5];
        titleText = (TextView) bindings[1];
        // Only the bound views have their tags cleared; the crown and rights text keep theirs.
        titleText.setTag(null);
        subtitleText = (TextView) bindings[2];
        subtitleText.setTag(null);
        descriptionText = (TextView) bindings[4];
        descriptionText.setTag(null);
        rightsText = (TextView) bindings[6];
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        gradientText = (GradientTextView) bindings[3];
        gradientText.setTag(null);
        setRootTag(root);
        // Sets bit 32 so the first pass writes every view, with null texts and no click listener
        // if no view model has been set yet.
        invalidateAll();
    }

    public static HomeMemberViewNormalLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag fails the equals check and throws.
        if ("layout/home_member_view_normal_layout_0".equals(view.getTag())) {
            return new HomeMemberViewNormalLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, since bit 32 is part of every mask tested in
            // executeBindings (48, 49, 50, 52, 56).
            dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setViewModel(HomeNormalMemberViewModel homeNormalMemberViewModel) {
        this.viewModel = homeNormalMemberViewModel;
        synchronized (this) {
            // Bit 16 is also in every one of those masks, so a new view model refreshes all four
            // texts and the listener.
            dirtyFlags |= 16;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 title, 1 nextLevelHint, 2
        // levelName, 3 giftHint.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelGradientText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelDescription((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the title dirty; any other id returns false and leaves the
            // flags unchanged.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelSubtitle(ObservableField<String> viewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelGradientText(ObservableField<String> viewModelGradientText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelDescription(ObservableField<String> viewModelDescription, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelSubtitleGet = null;
        ObservableField<String> viewModelTitle = null;
        String viewModelGradientTextGet = null;
        ObservableField<String> viewModelSubtitle = null;
        String viewModelDescriptionGet = null;
        ObservableField<String> viewModelGradientText = null;
        ObservableField<String> viewModelDescription = null;
        String viewModelTitleGet = null;
        OnClickListenerImpl viewModelAndroidViewViewOnClickAndroidViewView = null;
        HomeNormalMemberViewModel viewModel = this.viewModel;
        // 63 covers all six bits.
        if ((dirtyFlags & 63) != 0) {
            // 49 is 32, 16 and 1. For example, if only the subtitle changed (flags 2), then 2 & 49
            // is 0 and the title is skipped, while 2 & 50 is 2 and the subtitle is refreshed.
            if ((dirtyFlags & 49) != 0) {
                viewModelTitle = viewModel != null ? viewModel.title : null;
                // Moves slot 0's observation to the current title field, or to none when the view
                // model is null.
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            // 48 is 32 and 16, so the listener only changes on a full rebind or a new view model,
            // never on a text change.
            if ((dirtyFlags & 48) != 0) {
                if (viewModel != null) {
                    // One listener object is kept and reused; each pass only swaps the view model
                    // it points to.
                    if (clickListener == null) {
                        clickListener = new OnClickListenerImpl();
                    }
                    viewModelAndroidViewViewOnClickAndroidViewView = clickListener.setValue(viewModel);
                } else {
                    viewModelAndroidViewViewOnClickAndroidViewView = null;
                }
            }
            if ((dirtyFlags & 50) != 0) {
                viewModelSubtitle = viewModel != null ? viewModel.nextLevelHint : null;
                updateRegistration(1, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 52) != 0) {
                viewModelGradientText = viewModel != null ? viewModel.levelName : null;
                updateRegistration(2, viewModelGradientText);
                if (viewModelGradientText != null) {
                    viewModelGradientTextGet = viewModelGradientText.get();
                }
            }
            if ((dirtyFlags & 56) != 0) {
                viewModelDescription = viewModel != null ? viewModel.giftHint : null;
                updateRegistration(3, viewModelDescription);
                if (viewModelDescription != null) {
                    viewModelDescriptionGet = viewModelDescription.get();
                }
            }
        }
        // Views are written outside the lock from the snapshot. A null view model or field leaves
        // the text null.
        if ((dirtyFlags & 56) != 0) {
            TextViewBindingAdapter.setText(descriptionText, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 50) != 0) {
            TextViewBindingAdapter.setText(subtitleText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 52) != 0) {
            TextViewBindingAdapter.setText(gradientText, viewModelGradientTextGet);
        }
        if ((dirtyFlags & 48) != 0) {
            // When the view model is null this passes null, which removes the click handler.
            rootLayout.setOnClickListener(viewModelAndroidViewViewOnClickAndroidViewView);
        }
        if ((dirtyFlags & 49) != 0) {
            TextViewBindingAdapter.setText(titleText, viewModelTitleGet);
        }
    }

    /**
     * Holds the current view model and forwards clicks to it.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private HomeNormalMemberViewModel viewModel;

        public OnClickListenerImpl setValue(HomeNormalMemberViewModel viewModel) {
            this.viewModel = viewModel;
            // Returns null for a null view model so that the caller installs no listener.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Only reached through a listener returned by setValue, which it returns only for a
            // non-null view model.
            viewModel.onClick(view);
        }
    }
}
