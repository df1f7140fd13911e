/*
 * Binds the match image layout to a MatchInfoViewModel: six observable string fields of the model,
 * each in its own registration slot, drive text, visibility and image loading on seven views, and
 * two click listeners forward taps to the model. A slot change sets one of bits 0x1 to 0x20, a new
 * model sets 0x40 and invalidateAll sets 0x80. executeBindings snapshots and clears those bits,
 * re-reads and re-registers only the fields whose masks match, then writes the results to the
 * views. An empty or missing event image hides the whole root layout, and an empty detail URL
 * hides the action view.
 */
package com.cyderia.android.home.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.view.View;

import com.cyderia.android.base.DataBindingAdapter;

public class MatchImageBinding extends ViewDataBinding {
    /**
     * No included layouts and no id lookups; all seven views come from their index in the
     * mapBindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Public; shows marketCountText from slot 4.
     */
    public final com.cyderia.android.widget.autofittextview.AutofitTextView titleView;
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Receives the eventImage string through DataBindingAdapter.renderAnyImageUrl.
     */
    private final com.alibaba.android.anyimageview.AnyImageView imageView;
    /**
     * Target of the URL click; it is GONE while detailUrl is empty.
     */
    private final android.widget.TextView actionView;
    private final android.widget.TextView subtitleView;
    /**
     * Shows titleText from slot 1.
     */
    private final android.widget.TextView labelView;
    private final android.widget.TextView footerView;
    private com.cyderia.android.home.viewmodel.MatchInfoViewModel viewModel;
    /**
     * A forwards to onDetailClick and is attached to rootLayout; B forwards to onUrlClick and is
     * attached to actionView. Both are created on first use and reused afterwards.
     */
    private OnClickListenerImpl1 clickListenerA;
    private OnClickListenerImpl clickListenerB;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x80, the
     * full-refresh bit contained in every mask below.
     */
    private long dirtyFlags = -1;

    public MatchImageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Six observable slots (0 to 5) matching onFieldChange, and seven mapped views.
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.titleView = (com.cyderia.android.widget.autofittextview.AutofitTextView) bindings[3];
        this.titleView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (com.alibaba.android.anyimageview.AnyImageView) bindings[1];
        this.imageView.setTag(null);
        this.actionView = (android.widget.TextView) bindings[2];
        this.actionView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[4];
        this.subtitleView.setTag(null);
        this.labelView = (android.widget.TextView) bindings[5];
        this.labelView.setTag(null);
        this.footerView = (android.widget.TextView) bindings[6];
        this.footerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 alone is enough because every mask in executeBindings includes it.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(com.cyderia.android.home.viewmodel.MatchInfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 is in every 0xc?/0xd0/0xe0 mask, so a new model re-reads all six fields and
            // rebinds both listeners on the next pass.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeImageUrl((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeTitle((android.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return onChangeSubtitle((android.databinding.ObservableField<String>) object, fieldId);
            case 3:
                return onChangeTag((android.databinding.ObservableField<String>) object, fieldId);
            case 4:
                return onChangeFooter((android.databinding.ObservableField<String>) object, fieldId);
            case 5:
                return onChangeDescription((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 (eventImage). Only fieldId 0, the whole-value change id, marks bit 0x1; other ids
     * return false and cause no rebind.
     */
    private boolean onChangeImageUrl(android.databinding.ObservableField<String> ImageUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 (titleText): bit 0x2 feeds mask 0xc2 and the labelView text.
     */
    private boolean onChangeTitle(android.databinding.ObservableField<String> Title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 (eventDateText): bit 0x4 feeds mask 0xc4 and the subtitleView text.
     */
    private boolean onChangeSubtitle(android.databinding.ObservableField<String> Subtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 (detailUrl): bit 0x8 feeds mask 0xc8, which recomputes the actionView visibility.
     */
    private boolean onChangeTag(android.databinding.ObservableField<String> Tag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 (marketCountText): bit 0x10 feeds mask 0xd0 and the titleView text.
     */
    private boolean onChangeFooter(android.databinding.ObservableField<String> Footer, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 (typeText): bit 0x20 feeds mask 0xe0 and the footerView text.
     */
    private boolean onChangeDescription(android.databinding.ObservableField<String> Description, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.cyderia.android.home.viewmodel.MatchInfoViewModel value;
        public OnClickListenerImpl setValue(com.cyderia.android.home.viewmodel.MatchInfoViewModel value) {
            this.value = value;
            // A null model yields no listener; otherwise the same instance is reused with the new
            // model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Fires from actionView; value is set whenever this listener is attached.
            this.value.onUrlClick(view);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.cyderia.android.home.viewmodel.MatchInfoViewModel value;
        public OnClickListenerImpl1 setValue(com.cyderia.android.home.viewmodel.MatchInfoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Fires from rootLayout, so a tap anywhere on the item that nothing else consumes
            // reaches onDetailClick.
            this.value.onDetailClick(view);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes arriving during this pass schedule another
        // one instead of being erased.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelTitleTextGet = null;
        int viewModelEventImageVisibility = 0;
        String viewModelEventImageGet = null;
        OnClickListenerImpl1 viewModelOnDetailClick = null;
        com.cyderia.android.home.viewmodel.MatchInfoViewModel viewModel = this.viewModel;
        String viewModelEventDateTextGet = null;
        int viewModelDetailUrlVisibility = 0;
        String viewModelTypeTextGet = null;
        String viewModelCountTextGet = null;
        OnClickListenerImpl viewModelOnUrlClick = null;

        // 0xff covers all eight input bits; with none set, the read phase is skipped.
        if ((dirtyFlags & 0xffL) != 0) {
            // Both listeners depend only on the model, so they are rebuilt together; with no model
            // both stay null and are cleared in the apply step.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                // read viewModel::onUrlClick
                viewModelOnUrlClick = (((clickListenerB == null) ? (clickListenerB = new OnClickListenerImpl()) : clickListenerB).setValue(viewModel));
                // read viewModel::onDetailClick
                viewModelOnDetailClick = (((clickListenerA == null) ? (clickListenerA = new OnClickListenerImpl1()) : clickListenerA).setValue(viewModel));
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableField<String> viewModelEventImage = null;
                if (viewModel != null) {
                    // read viewModel.eventImage
                    viewModelEventImage = viewModel.eventImage;
                }
                // Called even with a null field, so slot 0 drops its listener on the previous
                // model's field.
                updateRegistration(0, viewModelEventImage);
                if (viewModelEventImage != null) {
                    viewModelEventImageGet = viewModelEventImage.get();
                }
                // TextUtils.isEmpty is true for both null and "", so a missing model, an unset
                // field or an empty string all give GONE; a non-empty value such as "a.png" gives
                // VISIBLE.
                boolean viewModelEventImageGetIsEmpty = TextUtils.isEmpty(viewModelEventImageGet);
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModelEventImageGetIsEmpty) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                viewModelEventImageVisibility = viewModelEventImageGetIsEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableField<String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.titleText
                    viewModelTitle = viewModel.titleText;
                }
                updateRegistration(1, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleTextGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    // read viewModel.eventDateText
                    viewModelSubtitle = viewModel.eventDateText;
                }
                updateRegistration(2, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelEventDateTextGet = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<String> viewModelDetailUrl = null;
                if (viewModel != null) {
                    // read viewModel.detailUrl
                    viewModelDetailUrl = viewModel.detailUrl;
                }
                // Registered before reading, so later edits to detailUrl trigger bit 0x8.
                updateRegistration(3, viewModelDetailUrl);
                // Only the emptiness of the URL is used in this layout; the string itself is not
                // shown.
                boolean viewModelDetailUrlGetIsEmpty = TextUtils.isEmpty(viewModelDetailUrl != null ? viewModelDetailUrl.get() : null);
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (viewModelDetailUrlGetIsEmpty) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                viewModelDetailUrlVisibility = viewModelDetailUrlGetIsEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableField<String> viewModelCountText = null;
                if (viewModel != null) {
                    // read viewModel.countText
                    viewModelCountText = viewModel.marketCountText;
                }
                updateRegistration(4, viewModelCountText);
                if (viewModelCountText != null) {
                    viewModelCountTextGet = viewModelCountText.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField<String> viewModelFooter = null;
                if (viewModel != null) {
                    // read viewModel.typeText
                    viewModelFooter = viewModel.typeText;
                }
                updateRegistration(5, viewModelFooter);
                if (viewModelFooter != null) {
                    viewModelTypeTextGet = viewModelFooter.get();
                }
            }
        }

        // The apply phase writes only the views whose masks matched in this pass.
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelCountTextGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // Hiding rootLayout hides the whole item; renderAnyImageUrl is still called with the
            // empty or null value in that case.
            this.rootLayout.setVisibility(viewModelEventImageVisibility);
            DataBindingAdapter.renderAnyImageUrl(this.imageView, viewModelEventImageGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Null listeners, produced when no model is set, remove the detail and URL clicks.
            this.rootLayout.setOnClickListener(viewModelOnDetailClick);
            this.actionView.setOnClickListener(viewModelOnUrlClick);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.actionView.setVisibility(viewModelDetailUrlVisibility);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelEventDateTextGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.footerView, viewModelTypeTextGet);
        }
    }

    public static MatchImageBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout tag written at inflation; any other view fails with its
        // tag in the message.
        if (!"layout/match_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MatchImageBinding(bindingComponent, view);
    }
}
