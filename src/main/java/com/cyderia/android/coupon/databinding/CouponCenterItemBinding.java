/*
 * Binds one coupon-center list row to a CouponCenterItemViewModel. The constructor captures eight
 * tagged views, and setViewModel or a change in any of seven observables on the model sets bits in
 * mDirtyFlags. executeBindings later reads those bits and refreshes only the views whose inputs
 * changed. Bits 1 through 64 stand for the model's observables in registration slots 0 to 6, 128
 * marks a new view model and 256 marks a full refresh. Three reusable click-listener classes
 * forward taps on the row, the extra text and the status text to the model, and every flag update
 * is made while synchronized on the binding.
 */
package com.cyderia.android.coupon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.coupon.viewmodel.CouponCenterItemViewModel;
import com.cyderia.android.widget.autofittextview.AutofitTextView;
import com.cyderia.android.widget.spannable.SpannableTextView;

public class CouponCenterItemBinding extends ViewDataBinding {

    /**
     * Both are null: the layout includes no other layouts, and no view is looked up by id, so
     * mapBindings finds every bound view through its tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final AutofitTextView nameText;
    public final SpannableTextView descText;
    public final TextView infoText;
    public final TextView statusText;
    public final SpannableTextView tagsText;
    public final TextView extraText;
    private OnClickListenerImpl mClickListenerImpl;
    private OnClickListenerImpl1 mClickListenerImpl1;
    private OnClickListenerImpl2 mClickListenerImpl2;
    private CouponCenterItemViewModel mViewModel;
    private final RelativeLayout mboundView0;
    private final ImageView mboundView7;
    /**
     * -1L has every bit set until the constructor's invalidateAll replaces it with 256, so a pass
     * is pending from the start either way.
     */
    private long mDirtyFlags = -1L;

    /**
     * The 7 passed to super is the number of observable slots that updateRegistration uses (ids 0
     * to 6). The 8 given to mapBindings is the number of tagged views, indexed 0 to 7 by the casts
     * below.
     */
    public CouponCenterItemBinding(DataBindingComponent dataBindingComponent, View root) {
        super(dataBindingComponent, root, 7);
        Object[] bindings = mapBindings(dataBindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.tagsText = (SpannableTextView) bindings[5];
        this.tagsText.setTag(null);
        this.nameText = (AutofitTextView) bindings[4];
        this.nameText.setTag(null);
        this.descText = (SpannableTextView) bindings[1];
        this.descText.setTag(null);
        this.statusText = (TextView) bindings[6];
        this.statusText.setTag(null);
        this.infoText = (TextView) bindings[3];
        this.infoText.setTag(null);
        this.extraText = (TextView) bindings[2];
        this.extraText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Accepts only a root whose tag equals the layout's tag; any other tag, including null, raises
     * a RuntimeException that names the tag.
     */
    public static CouponCenterItemBinding bind(View root, DataBindingComponent dataBindingComponent) {
        if ("layout/coupon_center_item_0".equals(root.getTag())) {
            return new CouponCenterItemBinding(dataBindingComponent, root);
        }
        throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Bit 128 makes every block in executeBindings run on the next pass, re-reading each
     * observable from the new model and moving the listener registrations to it. A null model sets
     * the three texts to null, hides statusText, leaves the click listeners and background null,
     * and shows mboundView7.
     */
    public void setViewModel(CouponCenterItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 128L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onNameChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onVisibleChanged((ObservableField<Boolean>) object, fieldId);
            case 2:
                return onCouponListChanged((ObservableArrayList) object, fieldId);
            case 3:
                return onStatusChanged((ObservableField<String>) object, fieldId);
            case 4:
                return onTagsChanged((ObservableArrayList) object, fieldId);
            case 5:
                return onIconChanged((ObservableField<Drawable>) object, fieldId);
            case 6:
                return onInfoChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler from here to onInfoChanged follows one pattern: only fieldId 0 ORs that slot's
     * bit (1, 2, 4 and so on up to 64) into mDirtyFlags and returns true; any other fieldId is
     * ignored.
     */
    private boolean onNameChanged(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    private boolean onVisibleChanged(ObservableField<Boolean> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
        }
        return false;
    }

    private boolean onCouponListChanged(ObservableArrayList field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
        }
        return false;
    }

    private boolean onStatusChanged(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }
                return true;
        }
        return false;
    }

    private boolean onTagsChanged(ObservableArrayList field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                }
                return true;
        }
        return false;
    }

    private boolean onIconChanged(ObservableField<Drawable> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 32L;
                }
                return true;
        }
        return false;
    }

    private boolean onInfoChanged(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 64L;
                }
                return true;
        }
        return false;
    }

    /**
     * Reads run first, each inside a block guarded by a mask, and the view writes follow, guarded
     * by the same masks. For example, if only shopName changed, dirtyFlags is 1, so only the 385
     * blocks run and only nameText is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String nameImVmDAndDirtyFlags = null;
        CouponCenterItemViewModel viewModel = mViewModel;
        int visibleImVmGVisibleViewINVISIBLEGoneViewGONEVisibleJava = 0;
        ObservableArrayList couponListImVmE = null;
        String statusImVmHTostring = null;
        String infoImVmCTostring = null;
        ObservableField<String> nameImVmD = null;
        Boolean visibleImVmGTogetVisibleJava = null;
        ObservableArrayList tagsImVmF = null;
        ObservableField<Drawable> iconImVmI = null;
        ObservableField<String> statusImVmH = null;
        ObservableField<Boolean> visibleImVmG = null;
        boolean statusNotEmpty = false;
        int statusVisibility = 0;
        ObservableField<String> infoImVmC = null;
        OnClickListenerImpl itemClickListener = null;
        OnClickListenerImpl1 extraClickListener = null;
        OnClickListenerImpl2 statusClickListener = null;
        Drawable bgDrawable = null;

        // Snapshot and clear happen under one lock, so a change that arrives during the pass sets
        // a fresh bit for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 511 is the union of all nine tracked bits, 1 through 256.
        if ((dirtyFlags & 511L) != 0) {

            // 385 is shopName's bit 1 plus 128 and 256. updateRegistration(0, ...) moves slot 0's
            // listener to the current field, or drops it when there is no model, so that later
            // name changes reach onNameChanged.
            if ((dirtyFlags & 385L) != 0) {

                if (viewModel != null) {
                    nameImVmD = viewModel.shopName;
                }
                updateRegistration(0, nameImVmD);

                if (nameImVmD != null) {
                    // read name.get()
                    nameImVmDAndDirtyFlags = nameImVmD.get();
                }
            }
            if ((dirtyFlags & 386L) != 0) {

                if (viewModel != null) {
                    visibleImVmG = viewModel.present;
                }
                updateRegistration(1, visibleImVmG);

                if (visibleImVmG != null) {
                    // read visible.get()
                    visibleImVmGTogetVisibleJava = visibleImVmG.get();
                }

                if ((dirtyFlags & 386L) != 0) {
                    // A visible field whose value is null takes the else branch here, before the
                    // null check below.
                    if (Boolean.TRUE.equals(visibleImVmGTogetVisibleJava)) {
                        dirtyFlags |= 4096L;
                    } else {
                        dirtyFlags |= 2048L;
                    }
                }

                // If the field or its value is null, the int stays 0, which is View.VISIBLE, so
                // mboundView7 shows; true gives VISIBLE and false gives GONE.
                if (visibleImVmGTogetVisibleJava != null) {
                    // read visible.get() ? View.VISIBLE : View.GONE
                    visibleImVmGVisibleViewINVISIBLEGoneViewGONEVisibleJava = ((visibleImVmGTogetVisibleJava) ? (View.VISIBLE) : (View.GONE));
                }
            }
            // pricePieces is only registered here; the list itself is passed to descText in the
            // write phase.
            if ((dirtyFlags & 388L) != 0) {

                if (viewModel != null) {
                    couponListImVmE = viewModel.pricePieces;
                }
                updateRegistration(2, couponListImVmE);
            }
            // Listeners are built only when a refresh bit is set and a model exists. With no model
            // they stay null, and the setOnClickListener calls below then remove any earlier
            // listener.
            if ((dirtyFlags & 384L) != 0 && viewModel != null) {

                if (mClickListenerImpl == null) {
                    mClickListenerImpl = new OnClickListenerImpl();
                }
                // Each listener object is kept and reused across passes; setValue() only points it at the
                // current view model.
                itemClickListener = mClickListenerImpl.setValue(viewModel);

                if (mClickListenerImpl1 == null) {
                    mClickListenerImpl1 = new OnClickListenerImpl1();
                }
                extraClickListener = mClickListenerImpl1.setValue(viewModel);

                if (mClickListenerImpl2 == null) {
                    mClickListenerImpl2 = new OnClickListenerImpl2();
                }
                statusClickListener = mClickListenerImpl2.setValue(viewModel);
            }
            if ((dirtyFlags & 392L) != 0) {

                if (viewModel != null) {
                    statusImVmH = viewModel.giftTip;
                }
                updateRegistration(3, statusImVmH);

                if (statusImVmH != null) {
                    // read status.get()
                    statusImVmHTostring = statusImVmH.get();
                }

                // read !TextUtils.isEmpty(status.get())
                statusNotEmpty = !TextUtils.isEmpty(statusImVmHTostring);

                if ((dirtyFlags & 392L) != 0) {
                    if (statusNotEmpty) {
                        dirtyFlags |= 1024L;
                    } else {
                        dirtyFlags |= 512L;
                    }
                }

                // TextUtils.isEmpty is true for both null and "", so a missing or empty gift tip
                // hides statusText: "" gives GONE, and "x" gives VISIBLE.
                statusVisibility = statusNotEmpty ? View.VISIBLE : View.GONE;
            }
            // giftPieces takes slot 4, and its list goes to tagsText in the write phase.
            if ((dirtyFlags & 400L) != 0) {

                if (viewModel != null) {
                    tagsImVmF = viewModel.giftPieces;
                }
                updateRegistration(4, tagsImVmF);
            }
            // A null field or a null drawable passes null to setBackground and clears the row's
            // background.
            if ((dirtyFlags & 416L) != 0) {

                if (viewModel != null) {
                    iconImVmI = viewModel.background;
                }
                updateRegistration(5, iconImVmI);

                if (iconImVmI != null) {
                    // read icon.get()
                    bgDrawable = iconImVmI.get();
                }
            }
            // 448 is descriptionText's bit 64 plus 128 and 256, and the value fills infoText.
            if ((dirtyFlags & 448L) != 0) {

                if (viewModel != null) {
                    infoImVmC = viewModel.descriptionText;
                }
                updateRegistration(6, infoImVmC);

                if (infoImVmC != null) {
                    // read info.get()
                    infoImVmCTostring = infoImVmC.get();
                }
            }
        }
        // Each view write uses the same mask as the read that produced its value, so a view is
        // only touched when its input changed or the model was replaced.
        if ((dirtyFlags & 400L) != 0) {
            DataBindingAdapter.addPieces(this.tagsText, tagsImVmF);
        }
        if ((dirtyFlags & 385L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, nameImVmDAndDirtyFlags);
        }
        if ((dirtyFlags & 388L) != 0) {
            DataBindingAdapter.addPieces(this.descText, couponListImVmE);
        }
        if ((dirtyFlags & 392L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, statusImVmHTostring);
            this.statusText.setVisibility(statusVisibility);
        }
        // All three click targets share mask 384, so they are reset only when the model is
        // replaced or invalidateAll runs, not when an observable fires.
        if ((dirtyFlags & 384L) != 0) {
            this.statusText.setOnClickListener(statusClickListener);
            this.extraText.setOnClickListener(extraClickListener);
            this.mboundView0.setOnClickListener(itemClickListener);
        }
        if ((dirtyFlags & 448L) != 0) {
            TextViewBindingAdapter.setText(this.infoText, infoImVmCTostring);
        }
        if ((dirtyFlags & 416L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView0, bgDrawable);
        }
        if ((dirtyFlags & 386L) != 0) {
            this.mboundView7.setVisibility(visibleImVmGVisibleViewINVISIBLEGoneViewGONEVisibleJava);
        }
    }
    /**
     * Sends taps on the row root to the stored model's onSelectClick. setValue returns null for a
     * null model, so a caller that installs its result attaches no listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.cyderia.android.coupon.viewmodel.CouponCenterItemViewModel value;
        public OnClickListenerImpl setValue(CouponCenterItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onSelectClick(view);
        }
    }
    /**
     * Sends taps on extraText to the stored model's onRuleClick; it follows the same null rule in
     * setValue.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.cyderia.android.coupon.viewmodel.CouponCenterItemViewModel value;
        public OnClickListenerImpl1 setValue(CouponCenterItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onRuleClick(view);
        }
    }
    /**
     * Sends taps on statusText to onGiftDetailClick. statusText is GONE when the gift tip is
     * empty, so it gets no taps then.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.cyderia.android.coupon.viewmodel.CouponCenterItemViewModel value;
        public OnClickListenerImpl2 setValue(CouponCenterItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onGiftDetailClick(view);
        }
    }
}
