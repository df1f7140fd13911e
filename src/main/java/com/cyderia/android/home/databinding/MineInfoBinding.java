/*
 * Binds a MineInfoViewModel to a seven-view layout. Three observable strings on the view model
 * drive the avatar image and its visibility, the title text and the description text, and two
 * reusable listeners forward taps on the left and right action texts to the view model. Each
 * observable change sets one bit in mDirtyFlags through onFieldChange, and executeBindings later
 * reads and clears those bits and rewrites only the views whose masks match. Bit 1 tracks
 * headPicUrl, bit 2 beanText, bit 4 nickName, bit 8 the view model reference and bit 16 a full
 * rebind from invalidateAll. Every read and write of the flags happens under the object's lock.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.home.R;
import com.cyderia.android.home.viewmodel.MineInfoViewModel;
import com.cyderia.android.widget.autofittextview.AutofitTextView;

public class MineInfoBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by resource id rather than by a binding tag; only the bean image is found this
     * way.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView actionLeftText;
    public final ImageView beanImageView;
    public final AutofitTextView titleTextView;
    public final TextView actionRightText;
    private MineInfoViewModel viewModel;
    private OnClickListenerImpl exchangeClickListener;
    private OnClickListenerImpl1 beanAddClickListener;
    private final LinearLayout rootLayout;
    private final AnyImageView avatarImageView;
    private final TextView descriptionTextView;
    /**
     * Pending-work bit set: 1, 2 and 4 follow the three observed fields, 8 the view model and 16 a
     * full rebind; zero means nothing left to bind.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // The bean image lands in slot 6 of the bindings array built in the constructor.
        sViewsWithIds.put(R.id.bean_iv, 6);
    }

    public MineInfoBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of observable slots this binding can register, matching local ids 0
        // to 2 used in onFieldChange and executeBindings.
        super(bindingComponent, root, 3);
        this.mDirtyFlags = -1;

        // Collects the 7 views into an array indexed by binding slot, 0 being the root; each cast
        // below relies on its slot holding that widget type.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.actionLeftText = (TextView) bindings[3];
        // The layout tag used to find the view is cleared once the view is captured; the same is
        // done for every tagged view below.
        this.actionLeftText.setTag(null);
        // Found through sViewsWithIds by id rather than by a tag, so its tag is left untouched.
        this.beanImageView = (ImageView) bindings[6];
        this.titleTextView = (AutofitTextView) bindings[5];
        this.titleTextView.setTag(null);
        this.actionRightText = (TextView) bindings[4];
        this.actionRightText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImageView = (AnyImageView) bindings[1];
        this.avatarImageView.setTag(null);
        this.descriptionTextView = (TextView) bindings[2];
        this.descriptionTextView.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll then replaces the initial
        // -1 flags with bit 16 and schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone forces a full rebind because every mask in executeBindings includes it.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0)
                return true;
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelNote((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelAvatar((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Serves slot 0, which executeBindings registers to headPicUrl; a change with fieldId 0 sets
     * bit 1, picked up by the avatar mask 25, and any other fieldId returns false without marking
     * work.
     */
    private boolean onChangeViewModelName(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    /**
     * Serves slot 1, registered to beanText; fieldId 0 sets bit 2, picked up by the title mask 26.
     */
    private boolean onChangeViewModelNote(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    /**
     * Serves slot 2, registered to nickName; fieldId 0 sets bit 4, read by mask 28 for the
     * description text.
     */
    private boolean onChangeViewModelAvatar(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Take a snapshot of the dirty flags and clear them before binding
        long dirtyFlags;
        // Clearing inside the lock means a field change that arrives while views are being written
        // sets its bit again and is bound on a later pass rather than lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String viewModelBeanText = null;
        int viewModelAvatarVisible = 0;
        OnClickListenerImpl exchangeListener = null;
        String viewModelAvatar = null;
        String viewModelName = null;
        OnClickListenerImpl1 beanAddListener = null;
        ObservableField viewModelHeadPicUrl = null;
        ObservableField viewModelName1 = null;
        ObservableField viewModelNote = null;
        MineInfoViewModel viewModel = this.viewModel;
        // Mask 31 covers bits 1 through 16. Example: a headPicUrl change alone gives flags 1,
        // which matches 25 but not 26, 24 or 28, so only the avatar is refreshed.
        if ((dirtyFlags & 31) != 0) {
            if ((dirtyFlags & 25) != 0) {
                if (viewModel != null) {
                    viewModelHeadPicUrl = viewModel.headPicUrl;
                }
                // Re-registering slot 0 on each pass moves observation to whichever headPicUrl
                // object the current view model holds.
                updateRegistration(0, viewModelHeadPicUrl);
                if (viewModelHeadPicUrl != null) {
                    viewModelAvatar = (String) viewModelHeadPicUrl.get();
                }
                // Only a null URL counts as no avatar: null hides the image with GONE (8), and any
                // non-null string shows it with VISIBLE (0).
                boolean viewModelAvatarIsEmpty = viewModelAvatar == null;
                if ((dirtyFlags & 25) != 0) {
                    if (viewModelAvatarIsEmpty)
                        dirtyFlags |= 64;
                    else
                        dirtyFlags |= 32;
                }
                viewModelAvatarVisible = viewModelAvatarIsEmpty ? 8 : 0;
            }
            if ((dirtyFlags & 26) != 0) {
                if (viewModel != null)
                    viewModelName1 = viewModel.beanText;
                updateRegistration(1, viewModelName1);
                if (viewModelName1 != null)
                    viewModelBeanText = (String) viewModelName1.get();
            }
            // Listeners are rebuilt only when bit 8 or 16 is set; with a null view model both stay
            // null and the taps are cleared below.
            if ((dirtyFlags & 24) != 0 &&
                    viewModel != null) {
                // Each listener object is created once and reused, only its view model reference
                // being replaced.
                if (this.exchangeClickListener == null) {
                    this.exchangeClickListener = new OnClickListenerImpl();
                }
                exchangeListener = this.exchangeClickListener.setViewModel(viewModel);
                if (this.beanAddClickListener == null) {
                    this.beanAddClickListener = new OnClickListenerImpl1();
                }
                beanAddListener = this.beanAddClickListener.setViewModel(viewModel);
            }
            if ((dirtyFlags & 28) != 0) {
                if (viewModel != null)
                    viewModelNote = viewModel.nickName;
                updateRegistration(2, viewModelNote);
                if (viewModelNote != null) {
                    viewModelName = (String) viewModelNote.get();
                }
            }
        }
        if ((dirtyFlags & 24) != 0) {
            this.actionLeftText.setOnClickListener(exchangeListener);
            this.actionRightText.setOnClickListener(beanAddListener);
        }
        if ((dirtyFlags & 26) != 0) {
            TextViewBindingAdapter.setText(this.titleTextView, viewModelBeanText);
        }
        if ((dirtyFlags & 25) != 0) {
            this.avatarImageView.setVisibility(viewModelAvatarVisible);
            // The URL goes to DataBindingAdapter.renderAnyImageUrl after visibility is set, and is
            // null when there is no avatar.
            DataBindingAdapter.renderAnyImageUrl(this.avatarImageView, viewModelAvatar);
        }
        if ((dirtyFlags & 28) != 0)
            TextViewBindingAdapter.setText(this.descriptionTextView, viewModelName);
    }

    public static MineInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's tag; any other view, including an untagged
        // one, throws RuntimeException before a binding is built.
        if (!"layout/mine_info_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new MineInfoBinding(bindingComponent, view);
    }

    /**
     * Forwards a tap on the right action text to the view model's onBeanAddClick.
     */
    public static class OnClickListenerImpl1
            implements View.OnClickListener {
        private MineInfoViewModel viewModel;

        /**
         * Returns null for a null view model so the caller attaches no listener; otherwise returns
         * this.
         */
        public OnClickListenerImpl1 setViewModel(MineInfoViewModel value) {
            this.viewModel = value;
            return this.viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onBeanAddClick(view);
        }
    }

    /**
     * Forwards a tap on the left action text to the view model's onExchangeClick.
     */
    public static class OnClickListenerImpl
            implements View.OnClickListener {
        private MineInfoViewModel viewModel;

        public OnClickListenerImpl setViewModel(MineInfoViewModel value) {
            this.viewModel = value;
            return this.viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onExchangeClick(view);
        }
    }
}
