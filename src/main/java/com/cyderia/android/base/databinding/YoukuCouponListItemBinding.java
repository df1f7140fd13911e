/*
 * Binds a coupon list item view model to a row layout. The constructor looks up ten views by slot,
 * and executeBindings copies the model's observable title, image URL, badge flag, span lists and
 * description into those views. Dirty bits in mDirtyFlags record what changed: observable
 * callbacks and setViewModel set bits, and invalidateAll sets the full-refresh bit.
 * executeBindings takes and clears those bits in one locked step, then rereads only the flagged
 * fields. Each observable is registered under a local slot 0-5 that onFieldChange maps back to its
 * bit, and clicks on the root layout go through a reused OnClickListenerImpl to the model.
 */
package com.cyderia.android.base.databinding;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.R;

public class YoukuCouponListItemBinding extends android.databinding.ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 7, 8 and 9 are filled from these view ids; the expression-bound slots 0-6 have no
     * entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coupon_list_item_img_rl, 7);
        sViewsWithIds.put(R.id.coupon_icon_container_fly, 8);
        sViewsWithIds.put(R.id.coupon_list_item_price_ll, 9);
    }
    // views
    public final android.widget.FrameLayout flyIconContainer;
    public final com.alibaba.android.anyimageview.AnyImageView couponImage;
    public final android.widget.RelativeLayout itemLayout;
    public final com.cyderia.android.widget.autofittextview.AutofitTextView titleText;
    public final android.widget.RelativeLayout imageContainer;
    public final android.widget.LinearLayout priceLayout;
    public final android.widget.TextView subtitleText;
    private final android.widget.ImageView badgeImage;
    private final com.cyderia.android.widget.spannable.SpannableTextView tagsView;
    private final com.cyderia.android.widget.spannable.SpannableTextView serviceTagsView;
    // values
    private com.cyderia.android.base.business.coupon.listitem.YoukuCouponListItemViewModel viewModel;
    // listeners
    private OnClickListenerImpl clickListener;
    // runtime
    private long mDirtyFlags = -1L;

    public YoukuCouponListItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 6 is the number of observable slots, matching local ids 0-5 that onFieldChange
        // handles and executeBindings registers.
        super(bindingComponent, root, 6);
        // There are ten slots: 0-6 hold views driven by expressions, and 7-9 hold the views named
        // in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.flyIconContainer = (android.widget.FrameLayout) bindings[8];
        this.couponImage = (com.alibaba.android.anyimageview.AnyImageView) bindings[1];
        // Bound views have their lookup tags cleared; the id-only views in slots 7-9 are left as
        // they are.
        this.couponImage.setTag(null);
        this.itemLayout = (android.widget.RelativeLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.titleText = (com.cyderia.android.widget.autofittextview.AutofitTextView) bindings[5];
        this.titleText.setTag(null);
        this.imageContainer = (android.widget.RelativeLayout) bindings[7];
        this.priceLayout = (android.widget.LinearLayout) bindings[9];
        this.subtitleText = (android.widget.TextView) bindings[4];
        this.subtitleText.setTag(null);
        this.badgeImage = (android.widget.ImageView) bindings[2];
        this.badgeImage.setTag(null);
        this.tagsView = (com.cyderia.android.widget.spannable.SpannableTextView) bindings[3];
        this.tagsView.setTag(null);
        this.serviceTagsView = (com.cyderia.android.widget.spannable.SpannableTextView) bindings[6];
        this.serviceTagsView.setTag(null);
        // Tags the root with this binding so it can be fetched from the view later; invalidateAll
        // then queues the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * The field is set outside the lock, then 0x40 is ORed in. Since 0x40 is in every mask,
     * swapping the model rereads every observable and moves the registrations to the new model's
     * fields. Passing null binds null text, a null image URL and a null click listener, and leaves
     * the badge visible.
     */
    public void setViewModel(com.cyderia.android.base.business.coupon.listitem.YoukuCouponListItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        // Property id 58 is announced to this binding's own observers before the rebind is
        // scheduled.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTitleChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onImageUrlChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return onBadgeVisibleChanged((android.databinding.ObservableField<Boolean>) object, fieldId);
            case 3:
                return onTagsChanged((android.databinding.ObservableArrayList) object, fieldId);
            case 4:
                return onServiceTagsChanged((android.databinding.ObservableArrayList) object, fieldId);
            case 5:
                return onSubtitleChanged((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 sets the title bit 0x1, and any other id returns false. The five handlers
     * below follow the same pattern for slots 1-5, using bits 0x2, 0x4, 0x8, 0x10 and 0x20.
     */
    private boolean onTitleChanged(android.databinding.ObservableField<String> title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onImageUrlChanged(android.databinding.ObservableField<String> imageUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onBadgeVisibleChanged(android.databinding.ObservableField<Boolean> badgeVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTagsChanged(android.databinding.ObservableArrayList tags, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onServiceTagsChanged(android.databinding.ObservableArrayList serviceTags, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSubtitleChanged(android.databinding.ObservableField<String> subtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and clearing it under the lock means a change arriving during this
        // pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelImageUrlGet = null;
        int viewModelBadgeVisibleBooleanViewERror0 = 0;
        com.cyderia.android.base.business.coupon.listitem.YoukuCouponListItemViewModel viewModel = this.viewModel;
        android.databinding.ObservableArrayList viewModelTags = null;
        android.databinding.ObservableArrayList viewModelServiceTags = null;
        java.lang.String viewModelSubtitleGet = null;
        OnClickListenerImpl viewModelErrorProfessor = null;

        // 0xff covers all eight dirty bits. With none set, no reads happen and the apply blocks
        // below skip as well.
        if ((dirtyFlags & 0xffL) != 0) {


                // 0xc1 = 0x80 | 0x40 | 0x1, so the title is reread on a full refresh, a model swap
                // or a title change. For example, setViewModel leaves the flags at 0x40, which
                // hits 0xc1, 0xc2 and every other mask, so all fields are reread.
                if ((dirtyFlags & 0xc1L) != 0) {

                        // read viewModel.title
                        android.databinding.ObservableField<String> viewModelTitle = viewModel != null ? viewModel.title : null;
                        // Re-registers slot 0 on the current title observable, so a replaced
                        // model's field no longer marks this row dirty; a null observable leaves
                        // the slot unregistered.
                        updateRegistration(0, viewModelTitle);
                        viewModelTitleGet = viewModelTitle != null ? viewModelTitle.get() : null;
                }
                if ((dirtyFlags & 0xc2L) != 0) {

                        // read viewModel.imageUrl
                        android.databinding.ObservableField<String> viewModelImageUrl = viewModel != null ? viewModel.imageUrl : null;
                        updateRegistration(1, viewModelImageUrl);
                        viewModelImageUrlGet = viewModelImageUrl != null ? viewModelImageUrl.get() : null;
                }
                // The badge is VISIBLE for true and GONE for false; a null value, missing field or
                // missing model also gives VISIBLE.
                if ((dirtyFlags & 0xc4L) != 0) {

                        // read viewModel.present
                        android.databinding.ObservableField<Boolean> viewModelBadgeVisible = viewModel != null ? viewModel.present : null;
                        updateRegistration(2, viewModelBadgeVisible);
                        java.lang.Boolean viewModelBadgeVisibleGet = viewModelBadgeVisible != null ? viewModelBadgeVisible.get() : null;

                        if((dirtyFlags & 0xc4L) != 0) {
                            // A null view model, badgeVisible field or value takes the false
                            // branch here.
                            if(java.lang.Boolean.TRUE.equals(viewModelBadgeVisibleGet)) {
                                    dirtyFlags |= 0x200L;
                            } else {
                                    dirtyFlags |= 0x100L;
                            }
                        }
                    // read viewModel.present
                    viewModelBadgeVisibleBooleanViewERror0 = viewModelBadgeVisibleGet != null ? (viewModelBadgeVisibleGet ? android.view.View.VISIBLE : android.view.View.GONE) : android.view.View.VISIBLE;
                }
                // Tags come from beanSpans (slot 3, bit 0x8); only the list reference is read, and
                // addPieces receives the list whole.
                if ((dirtyFlags & 0xc8L) != 0) {

                        // read viewModel.beanSpans
                        viewModelTags = viewModel != null ? viewModel.beanSpans : null;
                        updateRegistration(3, viewModelTags);
                }
                if ((dirtyFlags & 0xc0L) != 0) {

                    // The listener is created once and reused. With a null model it stays null
                    // here, so the row gets a null click listener.
                    if (viewModel != null) {
                        // read viewModel.openConfirmPage(view)
                        viewModelErrorProfessor = (((clickListener == null) ? (clickListener = new OnClickListenerImpl()) : clickListener).setViewModel(viewModel));
                    }
                }
                // Service tags come from priceSpans in slot 4; the mask is 0xd0 = 0x80 | 0x40 |
                // 0x10.
                if ((dirtyFlags & 0xd0L) != 0) {

                        // read viewModel.priceSpans
                        viewModelServiceTags = viewModel != null ? viewModel.priceSpans : null;
                        updateRegistration(4, viewModelServiceTags);
                }
                // The subtitle reads desc in slot 5, bit 0x20, with mask 0xe0.
                if ((dirtyFlags & 0xe0L) != 0) {

                        // read viewModel.desc
                        android.databinding.ObservableField<String> viewModelSubtitle = viewModel != null ? viewModel.desc : null;
                        updateRegistration(5, viewModelSubtitle);
                        viewModelSubtitleGet = viewModelSubtitle != null ? viewModelSubtitle.get() : null;
                }
        }
        // batch finished
        if ((dirtyFlags & 0xc2L) != 0) {

            // Image loading is handed to DataBindingAdapter, which receives null when the model or
            // URL is absent.
            DataBindingAdapter.renderAnyImageUrl(this.couponImage, viewModelImageUrlGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.itemLayout.setOnClickListener(viewModelErrorProfessor);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.badgeImage.setVisibility(viewModelBadgeVisibleBooleanViewERror0);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Both span views are filled by the same adapter, from beanSpans and priceSpans
            // respectively.
            DataBindingAdapter.addPieces(this.tagsView, viewModelTags);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            DataBindingAdapter.addPieces(this.serviceTagsView, viewModelServiceTags);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.cyderia.android.base.business.coupon.listitem.YoukuCouponListItemViewModel viewModel;
        /**
         * Stores the model and returns this, or null for a null model, so in that case the caller
         * ends up with no listener at all.
         */
        public OnClickListenerImpl setViewModel(com.cyderia.android.base.business.coupon.listitem.YoukuCouponListItemViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards every click to the model's openConfirmPage, passing the clicked view.
            viewModel.openConfirmPage(view);
        }
    }

    /**
     * Binds a row that is already inflated. The root must carry the layout tag checked below;
     * otherwise a RuntimeException quoting the actual tag is thrown.
     */
    public static YoukuCouponListItemBinding bindView(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/youku_coupon_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new YoukuCouponListItemBinding(bindingComponent, view);
    }
}
