/*
 * Binds a BuySucceedViewModel to the purchase-success layout. It shows a price text and a tip text
 * whose visibility follows whether the tip is null. It loads an image from the couponName field,
 * feeds an image grid from imgList and columnCount, and attaches three click forwarders. Each
 * observed field, the view model variable and a full-invalidate flag own one bit in
 * pendingDirtyFlags. Change callbacks set their bit under the object's lock. executeBindings takes
 * and clears the bits, re-reads only the values whose mask is dirty, then writes them to the
 * views. The constructor ends with invalidateAll so the first pass binds every view.
 */
package com.cyderia.android.coupon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.business.multientrance.ImageGameGridView;
import com.cyderia.android.coupon.R;
import com.cyderia.android.coupon.viewmodel.BuySucceedViewModel;
import com.cyderia.android.widget.data.ImgInfo;

public class CouponBuySuccessBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * succeed_img is looked up by id rather than by binding tag; it lands in slot 7 of the
     * mapBindings array, which becomes logoImage.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.succeed_img, 7);
    }

    public final AnyImageView successImage;
    /**
     * Set only through setViewModel and copied into a local at the start of each pass, so one pass
     * works against a single instance.
     */
    private BuySucceedViewModel viewModel;
    /**
     * Listener wrappers are created lazily on the first bind that has a view model and reused
     * afterwards; each pass only retargets them.
     */
    private OnClickListenerImpl clickListenerImpl;
    private OnClickListenerImpl1 clickListenerImpl1;
    private OnClickListenerImpl2 clickListenerImpl2;
    public final TextView titleText;

    private final LinearLayout rootLayout;
    public final TextView subtitleText;
    private final TextView priceText;
    private final LinearLayout closeLayout;
    private final ImageGameGridView gameGridView;
    public final AnyImageView logoImage;
    // one bit per observed field and variable, set while a rebind is pending
    private long pendingDirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them under the lock. A field that changes while the
        // views are being written then sets a fresh bit and causes another pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = pendingDirtyFlags;
            pendingDirtyFlags = 0;
        }
        OnClickListenerImpl1 viewModelOnMineClickAndroidViewViewAndroidViewViewOnClickListener = null;
        ObservableArrayList<ImgInfo> viewModelImages = null;
        OnClickListenerImpl2 viewModelOnBannerClickAndroidViewViewAndroidViewViewOnClickListener = null;
        String viewModelBannerImageUrlGet = null;
        int viewModelCount = 0;
        OnClickListenerImpl viewModelOnCloseClickAndroidViewViewAndroidViewViewOnClickListener = null;
        ObservableField<String> viewModelPrice = null;
        int viewModelTipVisibility = 0;
        String viewModelPriceGet = null;
        String viewModelTipGet = null;
        ObservableField<String> viewModelTip = null;
        BuySucceedViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelBannerImageUrl = null;
        ObservableInt viewModelCountGetTIP = null;

        // Bit map: 1 columnCount, 2 valueText, 4 couponName, 8 imgList, 16 tipText, 32
        // setViewModel, 64 invalidateAll. 0x7f covers all seven, so this read block runs whenever
        // anything is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x60 is only the view-model and invalidate bits: the click listeners depend on which
            // view model is set, not on any observable field.
            if ((dirtyFlags & 0x60L) != 0) {

                    // With a null view model the three listener locals stay null, so the views
                    // below get their click listeners cleared.
                    if (viewModel != null) {
                        // read viewModel::onCloseClick
                        if (clickListenerImpl == null) {clickListenerImpl = new OnClickListenerImpl();
                        }
                        // setViewModel hands back the same wrapper for a non-null model, so the
                        // same object is reattached on every pass.
                        viewModelOnCloseClickAndroidViewViewAndroidViewViewOnClickListener = clickListenerImpl.setViewModel(viewModel);
                        // read viewModel::onMineClick
                        if (clickListenerImpl1 == null) {clickListenerImpl1 = new OnClickListenerImpl1();
                        }
                        viewModelOnMineClickAndroidViewViewAndroidViewViewOnClickListener = clickListenerImpl1.setViewModel(viewModel);
                        // read viewModel::onBannerClick
                        if (clickListenerImpl2 == null) {clickListenerImpl2 = new OnClickListenerImpl2();
                        }
                        viewModelOnBannerClickAndroidViewViewAndroidViewViewOnClickListener = clickListenerImpl2.setViewModel(viewModel);
                    }
            }
            // Count and image list share mask 0x69, so a change to either re-reads both and
            // redraws the grid. For example, a count change alone gives flags 1, and 1 & 0x69 is
            // 1.
            if ((dirtyFlags & 0x69L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.count
                        viewModelCountGetTIP = viewModel.columnCount;
                        // read viewModel.images
                        viewModelImages = viewModel.imgList;
                    }
                // Registers observers under local ids 0 and 3. With a null view model, null is
                // passed, which drops the observer on the previously bound fields.
                updateRegistration(0, viewModelCountGetTIP);
                updateRegistration(3, viewModelImages);


                    // When columnCount is null the count sent to the grid stays 0.
                    if (viewModelCountGetTIP != null) {
                        // read viewModel.count.get()
                        viewModelCount = viewModelCountGetTIP.get();
                    }
            }
            // A price change alone gives flags 2. 2 & 0x62 is nonzero, but 2 & 0x60, 0x69, 0x64
            // and 0x70 are all 0, so only priceText is updated.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.price
                        viewModelPrice = viewModel.valueText;
                    }
                updateRegistration(1, viewModelPrice);


                    if (viewModelPrice != null) {
                        // read viewModel.price.get()
                        viewModelPriceGet = viewModelPrice.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // couponName is read here and later handed to the image renderer as the URL
                    // for successImage.
                    if (viewModel != null) {
                        // read viewModel.bannerImageUrl
                        viewModelBannerImageUrl = viewModel.couponName;
                    }
                updateRegistration(2, viewModelBannerImageUrl);


                    if (viewModelBannerImageUrl != null) {
                        // read viewModel.bannerImageUrl.get()
                        viewModelBannerImageUrlGet = viewModelBannerImageUrl.get();
                    }
            }
            // The tip drives both the title text and its visibility, so both are recomputed under
            // mask 0x70. An empty tip string is still non-null and keeps the title visible.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tip
                        viewModelTip = viewModel.tipText;
                    }
                updateRegistration(4, viewModelTip);


                    if (viewModelTip != null) {
                        // read viewModel.tip.get()
                        viewModelTipGet = viewModelTip.get();
                    }


                    // read (viewModel.tip.get()) != null
                    boolean viewModelTipGetNotNull = ((viewModelTipGet) != null);
                // Records which branch of the null test was taken (0x100 non-null, 0x80 null) in
                // the local copy of the flags only; pendingDirtyFlags is not touched.
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelTipGetNotNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read (viewModel.tip.get()) != null ? View.VISIBLE : View.GONE
                    viewModelTipVisibility = ((viewModelTipGetNotNull) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // The apply phase uses the same masks as the reads, so a local that was not re-read, and
        // still holds null or 0, is never written to a view.
        if ((dirtyFlags & 0x60L) != 0) {
            this.successImage.setOnClickListener(viewModelOnBannerClickAndroidViewViewAndroidViewViewOnClickListener);
            this.subtitleText.setOnClickListener(viewModelOnMineClickAndroidViewViewAndroidViewViewOnClickListener);
            this.closeLayout.setOnClickListener(viewModelOnCloseClickAndroidViewViewAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // A null view model or a null couponName value passes null to the renderer.
            com.cyderia.android.base.DataBindingAdapter.renderAnyImageUrl(this.successImage, viewModelBannerImageUrlGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTipGet);
            this.titleText.setVisibility(viewModelTipVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.priceText, viewModelPriceGet);
        }
        if ((dirtyFlags & 0x69L) != 0) {
            // The image list and column count always reach the grid adapter together.
            DataBindingAdapter.setImageGameGridData(this.gameGridView, viewModelImages, viewModelCount);
        }
    }

    public CouponBuySuccessBinding(DataBindingComponent bindingComponent, View root) {
        // 5 is the number of observable local ids, 0 to 4, that onFieldChange dispatches.
        super(bindingComponent, root, 5);
        // Collects 8 views: slots 0 to 6 come from binding tags, and slot 7 comes from the id map
        // above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.successImage = (com.alibaba.android.anyimageview.AnyImageView) bindings[6];
        // Clears the binding tag once the view has been captured.
        this.successImage.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceText = (android.widget.TextView) bindings[1];
        this.priceText.setTag(null);
        this.closeLayout = (android.widget.LinearLayout) bindings[4];
        this.closeLayout.setTag(null);
        this.gameGridView = (com.cyderia.android.base.business.multientrance.ImageGameGridView) bindings[5];
        this.gameGridView.setTag(null);
        // logoImage came from the id map, so its tag is left as it is.
        this.logoImage = (com.alibaba.android.anyimageview.AnyImageView) bindings[7];
        setRootTag(root);
        // Replaces the initial -1 flags with 64 and schedules the first full pass.
        invalidateAll();
    }

    public static CouponBuySuccessBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout's root, putting the actual tag in the
        // exception message.
        if(!"layout/coupon_buy_success_0".equals(view.getTag())) {
            throw new RuntimeException((("view tag isn\'t correct on view:") + view.getTag()));
        }

        return new CouponBuySuccessBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: bit 64 is in every read and apply mask, so this one bit
            // rebinds every view and any older bits are redundant.
            this.pendingDirtyFlags = 64;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit, including the invalidate bit, still waits for executeBindings.
            return (this.pendingDirtyFlags) != 0;
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the local id given to updateRegistration: 0 columnCount, 1 valueText, 2
        // couponName, 3 imgList, 4 tipText. Unknown ids return false and schedule nothing.
        switch (localFieldId) {
            case 0 : {
                return this.onChangeViewModelCount(((ObservableInt) object), fieldId);
            }
            case 1 : {
                return this.onChangeViewModelPrice(((ObservableField<String>) object), fieldId);
            }
            case 2 : {
                return this.onChangeViewModelBannerImageUrl(((ObservableField<String>) object), fieldId);
            }
            case 3 : {
                return this.onChangeViewModelImages(((ObservableArrayList<ImgInfo>) object), fieldId);
            }
            case 4 : {
                return this.onChangeViewModelTip(((ObservableField<String>) object), fieldId);
            }
        }

        return false;
    }

    private boolean onChangeViewModelCount(ObservableInt count, int fieldId) {
        // Only field id 0, a change of the whole observable, sets the bit. Returning true makes
        // the framework schedule a rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        this.pendingDirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelPrice(ObservableField<String> price, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        this.pendingDirtyFlags |= 2;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelBannerImageUrl(ObservableField<String> bannerImageUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        this.pendingDirtyFlags |= 4;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelImages(ObservableArrayList<ImgInfo> images, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        this.pendingDirtyFlags |= 8;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelTip(ObservableField<String> tip, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        this.pendingDirtyFlags |= 16;
                }
                return true;
            }
        }
        return false;
    }

    public void setViewModel(BuySucceedViewModel viewModel) {
        // Bit 32 is in every mask, so a new view model, or null, re-reads all five fields,
        // re-registers their observers and reattaches the listeners.
        this.viewModel = viewModel;
        synchronized(this) {
            pendingDirtyFlags |= 32;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    /**
     * Forwards clicks to onCloseClick of the stored view model and is attached to closeLayout.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private BuySucceedViewModel value;
        /**
         * Returns null for a null model, so a view is given this listener only while it holds a
         * model to call.
         */
        public OnClickListenerImpl setViewModel(BuySucceedViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onCloseClick(view);
        }
    }
    /**
     * Same pattern, forwarding to onMineClick; it is attached to subtitleText.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private BuySucceedViewModel value;
        public OnClickListenerImpl1 setViewModel(BuySucceedViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onMineClick(view);
        }
    }
    /**
     * Same pattern, forwarding to onBannerClick; it is attached to successImage.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        private BuySucceedViewModel value;
        public OnClickListenerImpl2 setViewModel(BuySucceedViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onBannerClick(view);
        }
    }
}
