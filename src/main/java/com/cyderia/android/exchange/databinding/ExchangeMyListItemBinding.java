/*
 * Binds one exchange list row to an ExchangeMyListItemViewModel. Each of thirteen observable
 * fields on the view model gets a listener slot and a dirty bit, and a change to one of them sets
 * its bit and asks for a rebind. executeBindings() takes and clears the dirty bits under the lock,
 * reads only the values whose bits are set, and then pushes them to the row's text views, image
 * view and spannable views. Bits 0x1 to 0x1000 belong to slots 0 to 12, 0x2000 marks a new view
 * model and 0x4000 a full invalidation. Either of the last two forces every value to be read
 * again.
 */
package com.cyderia.android.exchange.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.exchange.R;
import com.cyderia.android.exchange.viewmodel.ExchangeMyListItemViewModel;
import com.cyderia.android.widget.spannable.SpannableTextView;

/**
 * Holds the row's views, resolved once in the constructor, and the currently bound view model.
 * After construction, every read and write of mDirtyFlags is synchronized on this instance.
 */
public class ExchangeMyListItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the resource ids of views that carry no binding tag to their slots in the bindings
     * array (10, 11 and 12), so mapBindings finds them by id rather than by tag.
     */
    private static final  SparseIntArray viewIds = new  SparseIntArray();
    static {
        viewIds.put(R.id.exchange_my_list_item_image_layout, 10);
        viewIds.put(R.id.exchange_my_list_item_title_layout, 11);
        viewIds.put(R.id.exchange_my_list_item_separator, 12);
    }
    // views
    public final  TextView titleView;
    public final AnyImageView imageView;
    public final RelativeLayout imageLayout;
    public final  TextView subtitleView;
    public final SpannableTextView tagsView;
    public final SpannableTextView descView;
    public final View separator;
    public final  TextView priceView;
    public final  TextView hintView;
    public final  TextView amountView;
    public final LinearLayout titleLayout;
    /**
     * The root stays private here; callers reach it through the base class's getRoot().
     */
    private final RelativeLayout rootLayout;
    private final  TextView statusView;
    // variables
    private ExchangeMyListItemViewModel viewModel;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * Views at indices 0 to 9 are found by their layout tags, which are cleared with setTag(null)
     * once fetched. Indices 10 to 12 come through viewIds and keep their tags.
     */
    public ExchangeMyListItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 13 is the count of observed local fields, and it must match the cases 0 to 12
        // handled in onFieldChange(int, Object, int).
        super(bindingComponent, root, 13);
        // The returned array is indexed by binding slot, so each cast below must match the view
        // type at that index in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewIds);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.imageView = (AnyImageView) bindings[1];
        this.imageView.setTag(null);
        this.imageLayout = (RelativeLayout) bindings[10];
        this.subtitleView = (TextView) bindings[5];
        this.subtitleView.setTag(null);
        this.tagsView = (SpannableTextView) bindings[4];
        this.tagsView.setTag(null);
        this.descView = (SpannableTextView) bindings[8];
        this.descView.setTag(null);
        this.separator = (View) bindings[12];
        this.priceView = (TextView) bindings[6];
        this.priceView.setTag(null);
        this.hintView = (TextView) bindings[7];
        this.hintView.setTag(null);
        this.amountView = (TextView) bindings[2];
        this.amountView.setTag(null);
        this.titleLayout = (LinearLayout) bindings[11];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusView = (TextView) bindings[9];
        this.statusView.setTag(null);
        // Stores this binding on the root view. It has to run before invalidateAll(), so that the first pass
        // sees a fully built binding.
        setRootTag(root);
        // Queues the first full pass. If no view model is set yet, that pass writes null texts and
        // View.GONE for the boolean-driven visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces the flags rather than ORing into them. 0x4000 alone lies inside every
                // per-value mask in executeBindings(), so the next pass reads and applies all
                // thirteen values.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // mDirtyFlags starts at -1L, so a new binding reports pending work until its first
            // executeBindings() clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void setViewModel(ExchangeMyListItemViewModel viewModel) {
        // Bit 0x2000 is inside every read mask. Swapping the view model therefore rereads all
        // values and moves all thirteen listener registrations to the new model's observables.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches a change callback by the slot number passed to updateRegistration in
        // executeBindings(). An unknown slot returns false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeImageUrl((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeHint((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeStatusVisible((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeTagsVisible((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangePrice((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeTextColor((ObservableInt) object, fieldId);
            case 8 :
                return onChangeDescList((ObservableArrayList) object, fieldId);
            case 9 :
                return onChangeStatus((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeTitleVisible((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeTags((ObservableArrayList) object, fieldId);
            case 12 :
                return onChangeAmount((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each onChange handler below follows one pattern. For fieldId 0 it ORs in the bit 1 << slot
     * under the lock and returns true, so the base class schedules a rebind. Any other fieldId
     * leaves the flags alone and returns false. For example, slot 0 sets 0x1 and slot 12 sets
     * 0x1000.
     */
    private boolean onChangeImageUrl(ObservableField<String> ImageUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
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
    private boolean onChangeHint(ObservableField<String> Hint, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeStatusVisible(ObservableBoolean StatusVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTagsVisible(ObservableBoolean TagsVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePrice(ObservableField<String> Price, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTextColor(ObservableInt TextColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDescList(ObservableArrayList DescList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeStatus(ObservableField<String> Status, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTitleVisible(ObservableBoolean TitleVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTags(ObservableArrayList Tags, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAmount(ObservableField<String> Amount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A change that arrives while the views
        // are being updated then sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local keeps its default when the view model or its field is null: strings and lists
        // stay null, the color stays 0, and each boolean-driven visibility falls to View.GONE.
        String imageUrl = null;
        String titleText = null;
        int titleVisibility = 0;
        String hintText = null;
        int hintVisibility = 0;
        int statusVisibility = 0;
        String subtitleText = null;
        int tagsVisibility = 0;
        String priceText = null;
        int statusTextColor = 0;
        ObservableArrayList descPieces = null;
        String statusText = null;
        ObservableArrayList tagPieces = null;
        String amountText = null;
        ObservableField<String> viewModelImageUrl = null;
        ObservableField<String> viewModelTitle = null;
        ObservableField<String> viewModelHint = null;
        ObservableBoolean viewModelStatusVisible = null;
        ObservableField<String> viewModelSubtitle = null;
        ObservableBoolean viewModelTagsVisible = null;
        ObservableField<String> viewModelPrice = null;
        ObservableInt viewModelStatusTextColor = null;
        ObservableField<String> viewModelStatus = null;
        ObservableBoolean viewModelTitleVisible = null;
        ObservableField<String> viewModelAmount = null;
        ExchangeMyListItemViewModel viewModel = this.viewModel;

        // 0x7fff covers all fifteen bits. Each inner test pairs one field's bit with 0x6000 (new
        // view model or full invalidation), so a single field change rereads only that field.
        // Example: onChangePrice sets 0x40, and only the two 0x6040 blocks run, one reading and
        // one applying.
        if ((0x7fffL & dirtyFlags) != 0) {

            if ((dirtyFlags & 0x6001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.imageUrl;
                    }
                    // updateRegistration(n, ...) re-registers slot n on the current observable, or unregisters it
                    // when that observable is null. Skipping this call would leave the slot
                    // listening to a stale object.
                    updateRegistration(0, viewModelImageUrl);


                    if (viewModelImageUrl != null) {
                        // read viewModelImageUrl.get()
                        imageUrl = viewModelImageUrl.get();
                    }
            }
            // titleView's text comes from expireText here, while its visibility comes from
            // showExpireText in the 0x6400 block, so the two can change independently.
            if ((dirtyFlags & 0x6002L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.expireText
                        viewModelTitle = viewModel.expireText;
                    }
                    updateRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModelTitle.get()
                        titleText = viewModelTitle.get();
                    }
            }
            // hintVisibility is derived in the same block as hintText, so text and visibility are
            // applied together. A null or empty string, such as "", gives View.GONE.
            if ((dirtyFlags & 0x6004L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.skuText
                        viewModelHint = viewModel.skuText;
                    }
                    updateRegistration(2, viewModelHint);


                    if (viewModelHint != null) {
                        // read viewModelHint.get()
                        hintText = viewModelHint.get();
                    }


                        // the hint is hidden while it is empty
                        hintVisibility = TextUtils.isEmpty(hintText) ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x6008L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.statusVisible
                        viewModelStatusVisible = viewModel.statusVisible;
                    }
                    updateRegistration(3, viewModelStatusVisible);


                    boolean statusVisible = false;
                    if (viewModelStatusVisible != null) {
                        // read viewModelStatusVisible.get()
                        statusVisible = viewModelStatusVisible.get();
                    }
                    // The statusVisible observable is in slot 3, which is handled by
                    // onChangeStatusVisible.
                    statusVisibility = statusVisible ? View.VISIBLE : View.GONE;
            }
            // shopText is what subtitleView shows.
            if ((dirtyFlags & 0x6010L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.shopText
                        viewModelSubtitle = viewModel.shopText;
                    }
                    updateRegistration(4, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModelSubtitle.get()
                        subtitleText = viewModelSubtitle.get();
                    }
            }
            // hasQuantity drives only tagsView's visibility. The tags content comes from
            // originPricePieces under the 0x6800 mask.
            if ((dirtyFlags & 0x6020L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.hasQuantity
                        viewModelTagsVisible = viewModel.hasQuantity;
                    }
                    // Slot 5 holds tagsVisible; its change handler is onChangeTagsVisible.
                    updateRegistration(5, viewModelTagsVisible);


                    boolean tagsVisible = false;
                    if (viewModelTagsVisible != null) {
                        // read viewModelTagsVisible.get()
                        tagsVisible = viewModelTagsVisible.get();
                    }
                    tagsVisibility = tagsVisible ? View.VISIBLE : View.GONE;
            }
            // quantityText is what priceView shows.
            if ((dirtyFlags & 0x6040L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.quantityText
                        viewModelPrice = viewModel.quantityText;
                    }
                    updateRegistration(6, viewModelPrice);


                    if (viewModelPrice != null) {
                        // read viewModelPrice.get()
                        priceText = viewModelPrice.get();
                    }
            }
            // statusColor is an int color applied directly to statusView through setTextColor. The
            // value is 0 when the observable is null.
            if ((dirtyFlags & 0x6080L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.statusColor
                        viewModelStatusTextColor = viewModel.statusColor;
                    }
                    updateRegistration(7, viewModelStatusTextColor);


                    if (viewModelStatusTextColor != null) {
                        // read viewModelStatusTextColor.get()
                        statusTextColor = viewModelStatusTextColor.get();
                    }
            }
            // The list is only registered and handed on; no element is read here. descView
            // receives the current list reference, or null when there is no view model.
            if ((dirtyFlags & 0x6100L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.payPricePieces
                        descPieces = viewModel.payPricePieces;
                    }
                    updateRegistration(8, descPieces);

            }
            if ((dirtyFlags & 0x6200L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.statusText
                        viewModelStatus = viewModel.statusText;
                    }
                    updateRegistration(9, viewModelStatus);


                    if (viewModelStatus != null) {
                        // read viewModelStatus.get()
                        statusText = viewModelStatus.get();
                    }
            }
            if ((dirtyFlags & 0x6400L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showExpireText
                        viewModelTitleVisible = viewModel.showExpireText;
                    }
                    // Slot 10 holds titleVisible, and its handler is onChangeTitleVisible.
                    updateRegistration(10, viewModelTitleVisible);


                    boolean titleVisible = false;
                    if (viewModelTitleVisible != null) {
                        // read viewModelTitleVisible.get()
                        titleVisible = viewModelTitleVisible.get();
                    }
                    titleVisibility = titleVisible ? View.VISIBLE : View.GONE;
            }
            // originPricePieces fills tagsView through the same adapter call that descView uses.
            if ((dirtyFlags & 0x6800L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.originPricePieces
                        tagPieces = viewModel.originPricePieces;
                    }
                    updateRegistration(11, tagPieces);

            }
            // The mask is 0x7000 because slot 12's bit 0x1000 sits next to 0x2000 and 0x4000.
            // titleText is shown in amountView.
            if ((dirtyFlags & 0x7000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelAmount = viewModel.titleText;
                    }
                    updateRegistration(12, viewModelAmount);


                    if (viewModelAmount != null) {
                        // read viewModelAmount.get()
                        amountText = viewModelAmount.get();
                    }
            }
        // Views are written in this second phase only for the masks that matched, using the values
        // gathered above.
        if ((dirtyFlags & 0x6002L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            this.titleView.setVisibility(titleVisibility);
        }
        // The image URL, which is null without a view model or URL, goes to
        // DataBindingAdapter.renderAnyImageUrl rather than straight to the view.
        if ((dirtyFlags & 0x6001L) != 0) {
            DataBindingAdapter.renderAnyImageUrl(this.imageView, imageUrl);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            this.tagsView.setVisibility(tagsVisibility);
        }
        // tagsView's content and visibility are applied under separate masks (0x6800 and 0x6020).
        if ((dirtyFlags & 0x6800L) != 0) {
            DataBindingAdapter.addPieces(this.tagsView, tagPieces);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            DataBindingAdapter.addPieces(this.descView, descPieces);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            TextViewBindingAdapter.setText(this.priceView, priceText);
        }
        // hintView is the one view whose visibility and text both come from a single slot (2).
        if ((dirtyFlags & 0x6004L) != 0) {
            this.hintView.setVisibility(hintVisibility);
            TextViewBindingAdapter.setText(this.hintView, hintText);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            TextViewBindingAdapter.setText(this.amountView, amountText);
        }
        // statusView takes its text, color and visibility from three separate slots (9, 7 and 3),
        // each applied under its own mask.
        if ((dirtyFlags & 0x6200L) != 0) {
            TextViewBindingAdapter.setText(this.statusView, statusText);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            this.statusView.setTextColor(statusTextColor);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            this.statusView.setVisibility(statusVisibility);
        }
        }
    }
    /**
     * Binds an already inflated view. The root's tag must name this layout; otherwise a
     * RuntimeException is thrown before any view is cast.
     */
    public static ExchangeMyListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The flag is used to ensure that ONLY a View compiled layout file can be bound
        if (!"layout/exchange_my_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExchangeMyListItemBinding(bindingComponent, view);
    }
}
