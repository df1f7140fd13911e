/*
 * Binds a member banner bar from one HomeBeanBannerMemberViewModel and observes three of its
 * fields, so later changes redraw only the views they affect. The setter and the three
 * field-change handlers each set one dirty bit and request a rebind. executeBindings takes and
 * clears the bits under the lock, re-reads and re-registers the observables whose bits are set,
 * then applies the badge, shimmer, image, visibility and click updates. Root clicks go through one
 * reused OnClickListenerImpl to the model's onRightsClick.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.cyderia.android.home.viewmodel.member.HomeBeanBannerMemberViewModel;

/**
 * Binding for the member banner bar. The view model's levelCode drives the badge icons and
 * shimmer, avatarUrl is the banner image URL, and loggedIn shows or hides the whole bar.
 */
public class HomeBeanBarMemberLayoutBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    /**
     * Mapped views are index 0 root frame, 1 banner image, 2 right icon, 3 shimmer layout and 4
     * left icon.
     */
    public final com.alibaba.android.anyimageview.AnyImageView bannerImage;
    public final android.widget.ImageView iconLeft;
    public final android.widget.ImageView iconRight;
    public final com.cyderia.android.widget.ShimmerFrameLayout shimmerLayout;
    // variables
    private HomeBeanBannerMemberViewModel mMemberViewModel;
    /**
     * Kept across passes, so a new model reuses the same listener object instead of creating one.
     */
    private OnClickListenerImpl mMemberViewModelOnRightsClickAndroidViewViewOnClickListener;
    /**
     * Bits are 0x1 levelCode changed, 0x2 loggedIn changed, 0x4 avatarUrl changed, 0x8 new model
     * and 0x10 full rebind. The constructor's invalidateAll sets 0x10.
     */
    private long mDirtyFlags = -1L;

    public HomeBeanBarMemberLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Three observable slots are used: 0 levelCode, 1 loggedIn, 2 avatarUrl.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.bannerImage = (com.alibaba.android.anyimageview.AnyImageView) bindings[1];
        this.bannerImage.setTag(null);
        this.iconLeft = (android.widget.ImageView) bindings[4];
        this.iconLeft.setTag(null);
        this.iconRight = (android.widget.ImageView) bindings[2];
        this.iconRight.setTag(null);
        this.shimmerLayout = (com.cyderia.android.widget.ShimmerFrameLayout) bindings[3];
        this.shimmerLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setMemberViewModel(HomeBeanBannerMemberViewModel MemberViewModel) {
        this.mMemberViewModel = MemberViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number says which observable fired. Each handler reacts only to field id 0; for
        // any other id it returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeMemberViewModelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeMemberViewModelVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeMemberViewModelSubtitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMemberViewModelTitle(android.databinding.ObservableField<java.lang.String> MemberViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMemberViewModelVisible(android.databinding.ObservableBoolean MemberViewModelVisible, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMemberViewModelSubtitle(android.databinding.ObservableField<java.lang.String> MemberViewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String memberViewModelTitleGet = null;
        java.lang.String memberViewModelSubtitleGet = null;
        com.cyderia.android.home.viewmodel.member.HomeBeanBannerMemberViewModel memberViewModel = mMemberViewModel;
        boolean memberViewModelVisibleGet = false;
        android.databinding.ObservableField<java.lang.String> memberViewModelTitle = null;
        com.cyderia.android.home.databinding.HomeBeanBarMemberLayoutBinding.OnClickListenerImpl memberViewModelOnRightsClickAndroidViewViewOnClickListener = null;
        int memberViewModelVisibleViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean memberViewModelVisible = null;
        android.databinding.ObservableField<java.lang.String> memberViewModelSubtitle = null;

        // 0x1f is the union of all five bits, so any pending change enters this block.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means a full rebind, a new model or a levelCode change.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (memberViewModel != null) {
                        // read memberViewModel.title
                        memberViewModelTitle = memberViewModel.levelCode;
                    }
                // Re-registering slot 0 on each pass moves the listener to the current model's
                // levelCode, or removes it when the model is null.
                updateRegistration(0, memberViewModelTitle);

                if (memberViewModelTitle != null) {
                    // read memberViewModel.title.get()
                    memberViewModelTitleGet = memberViewModelTitle.get();
                }
            }
            // 0x1a means a full rebind, a new model or a loggedIn change.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (memberViewModel != null) {
                        // read memberViewModel.visible
                        memberViewModelVisible = memberViewModel.loggedIn;
                    }
                updateRegistration(1, memberViewModelVisible);

                // A null model or a null loggedIn leaves the flag false, so the bar is hidden. For
                // example, loggedIn set to true gives View.VISIBLE, and anything else gives
                // View.GONE.
                if (memberViewModelVisible != null) {
                    // read memberViewModel.visible.get()
                    memberViewModelVisibleGet = memberViewModelVisible.get();
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(memberViewModelVisibleGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read memberViewModel.visible.get() ? View.VISIBLE : View.GONE
                    memberViewModelVisibleViewVISIBLEViewGONE = memberViewModelVisibleGet ? View.VISIBLE : View.GONE;
            }
            // 0x1c means a full rebind, a new model or an avatarUrl change.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (memberViewModel != null) {
                        // read memberViewModel.subtitle
                        memberViewModelSubtitle = memberViewModel.avatarUrl;
                    }
                updateRegistration(2, memberViewModelSubtitle);

                if (memberViewModelSubtitle != null) {
                    // read memberViewModel.subtitle.get()
                    memberViewModelSubtitleGet = memberViewModelSubtitle.get();
                }
            }
            // Only 0x18 is checked here because the listener depends on the model object itself,
            // not on any of its observable values.
            if ((dirtyFlags & 0x18L) != 0) {



                    // When the model is null the listener variable stays null, so the root loses
                    // its click listener further down.
                    if (memberViewModel != null) {
                        // read memberViewModel::onRightsClick
                        memberViewModelOnRightsClickAndroidViewViewOnClickListener = (((mMemberViewModelOnRightsClickAndroidViewViewOnClickListener == null) ? (mMemberViewModelOnRightsClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMemberViewModelOnRightsClickAndroidViewViewOnClickListener).setViewModel(memberViewModel));
                    }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // When the model or its avatarUrl is missing, a null URL goes to the adapter
            // unchanged.
            com.cyderia.android.base.DataBindingAdapter.renderAnyImageGifUrl(this.bannerImage, memberViewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The badge and shimmer adapters all receive the same levelCode string, so one change
            // updates all three views together.
            com.cyderia.android.home.databindadapter.DatabindingAdapter.setMemberLevelBadgeInner(this.iconLeft, memberViewModelTitleGet);
            com.cyderia.android.home.databindadapter.DatabindingAdapter.setMemberLevelBadgeBelow(this.iconRight, memberViewModelTitleGet);
            com.cyderia.android.home.databindadapter.DatabindingAdapter.setShimmerVisibility(this.shimmerLayout, memberViewModelTitleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Hiding the root frame hides the whole bar along with its children.
            this.mboundView0.setVisibility(memberViewModelVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView0.setOnClickListener(memberViewModelOnRightsClickAndroidViewViewOnClickListener);
        }
    }
    public static HomeBeanBarMemberLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Only a view tagged for this layout is accepted; any other view, including one with a
        // null tag, causes a throw.
        if(!"layout/home_bean_bar_member_layout_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new HomeBeanBarMemberLayoutBinding(bindingComponent, view);
    }

    /**
     * Passes each click to the stored model's onRightsClick.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private HomeBeanBannerMemberViewModel value;
        public OnClickListenerImpl setViewModel(HomeBeanBannerMemberViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller install no listener at all, instead
            // of one with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) { 
            // value is not checked here. The binding only installs this listener after
            // setViewModel returned it, and that requires a non-null model.
            this.value.onRightsClick(view); 
        }
    }
}
