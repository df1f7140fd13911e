/*
 * Binds a toolbar layout's views to the ObservableField members of a WebFragmentViewModel and
 * forwards clicks on three views to it. Each observed field has a registration slot and a dirty
 * bit. A field change, setViewModel or invalidateAll sets bits and requests a rebind.
 * executeBindings then takes and clears the bits, re-reads and re-registers only the fields that
 * changed, and pushes their values into the views. The dirty bits are shared between the change
 * callbacks and executeBindings, and access to them is synchronized on the binding. Instances come
 * from bind, which checks the root tag before constructing one.
 */
package com.cyderia.android.web;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.web.databindadapter.DatabindingAdapter;
import com.cyderia.android.web.viewmodel.WebFragmentViewModel;

public class ActionBarDatabinding extends ViewDataBinding {
    /**
     * The layout has no included layouts, so mapBindings has none to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIndexById = new SparseIntArray();

    static {
        // Only ab_left_back_img is found by its id. It fills index 10 of the bindings array, the
        // backImage slot, and is the one view whose tag the constructor leaves unchanged.
        viewIndexById.put(R.id.ab_left_back_img, 10);
    }

    /**
     * The listener objects are created lazily in executeBindings and reused on later rebinds; only
     * their view model is swapped. This one calls onRightItemClick and is attached to
     * leftContainer.
     */
    private OnClickListenerImpl leftClickListener;

    /**
     * Calls onTitleClick and is attached to titleContainer.
     */
    private OnClickListenerImpl1 rightClickListener;

    /**
     * Calls onRightMenuClick and is attached to closeImage.
     */
    private OnClickListenerImpl2 closeClickListener;

    // One bit per observed field (0x1 - 0x400), 0x800 for the view model, 0x1000 for invalidateAll
    private long dirtyFlags = -1L;

    /**
     * No expression in executeBindings touches this view.
     */
    public final ImageView backImage;

    /**
     * Takes its drawable from moreIcon and its visibility from rightVisible, and sends clicks to
     * onRightMenuClick.
     */
    public final ImageView closeImage;

    /**
     * Only its click listener is bound, to onTitleClick.
     */
    private final LinearLayout titleContainer;
    /**
     * Takes its visibility from naviItemVisible and sends clicks to onRightItemClick.
     */
    private final RelativeLayout leftContainer;
    /**
     * Shows viewModel.rightText and takes its visibility from leftVisible.
     */
    public final TextView titleText;
    /**
     * Visible when leftVisible is false or null and GONE when it is true, the opposite of
     * titleText.
     */
    private final FrameLayout rightContainer;
    /**
     * Takes its image from titleArrowRes and its visibility from titleMenuVisible.
     */
    public final ImageView iconImage;

    /**
     * Shows viewModel.titleText.
     */
    public final TextView subtitleText;

    /**
     * Shows viewModel.rightIcon in the iconTypeface typeface.
     */
    private final TextView menuText;

    public final Toolbar toolbar;
    private WebFragmentViewModel viewModel;
    /**
     * Filled from viewModel.leftText through DatabindingAdapter.setBitmapSrc.
     */
    private final ImageView menuImage;

    public ActionBarDatabinding(DataBindingComponent bindingComponent, View root) {
        // The 11 passed here sizes the observer slots used by updateRegistration, one for each
        // localFieldId from 0 to 10.
        super(bindingComponent, root, 11);
        // Here 11 is the length of the returned view array; the casts below take indices 0 to 10
        // and assume this layout's structure.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIndexById);
        this.backImage = (ImageView) bindings[10];
        this.closeImage = (ImageView) bindings[9];
        // The tags the layout used to locate each view are cleared. backImage, found by its id,
        // keeps its tag.
        this.closeImage.setTag(null);
        this.titleText = (TextView) bindings[5];
        this.titleText.setTag(null);
        this.iconImage = (ImageView) bindings[3];
        this.iconImage.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.toolbar = (Toolbar) bindings[0];
        this.toolbar.setTag(null);
        this.titleContainer = (LinearLayout) bindings[1];
        this.titleContainer.setTag(null);
        this.leftContainer = (RelativeLayout) bindings[4];
        this.leftContainer.setTag(null);
        this.rightContainer = (FrameLayout) bindings[6];
        this.rightContainer.setTag(null);
        this.menuText = (TextView) bindings[7];
        this.menuText.setTag(null);
        this.menuImage = (ImageView) bindings[8];
        this.menuImage.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every view and registers
        // every field even before setViewModel is called. With no view model, every field reads as
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than ORed because 0x1000 is part of every mask in
            // executeBindings, which makes the other bits redundant.
            dirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any change until executeBindings takes the flags and zeroes them.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * May be called with null. The next rebind then reads every field as null, drops every slot
     * registration and clears the three click listeners.
     */
    public void setViewModel(WebFragmentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x800L;
        }
        // Announces the change to observers of this binding, then requests the rebind.
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class calls this when a field registered through updateRegistration changes.
        // localFieldId is the slot given there, not the handler's name, so slot 0
        // (onChangeViewModelBackVisible) belongs to viewModel.naviItemVisible. Returning true asks
        // for a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelBackVisible((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelIconVisible((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelSubtitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewModelMenuText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeViewModelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onChangeViewModelCloseVisible((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6:
                return onChangeViewModelTypeface((android.databinding.ObservableField<android.graphics.Typeface>) object, fieldId);
            case 7:
                return onChangeViewModelIconResource((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 8:
                return onChangeViewModelMenuTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9:
                return onChangeViewModelRightVisible((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 10:
                return onChangeViewModelImage((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }

    /**
     * Bit 0x1, slot 0: naviItemVisible, which sets leftContainer visibility. The bit is set only
     * for fieldId 0, the whole-value change an ObservableField reports on set; other fieldIds
     * return false. Each handler below follows the same pattern with its own bit.
     */
    private boolean onChangeViewModelBackVisible(android.databinding.ObservableField<java.lang.Boolean> viewModelBackVisible, int fieldId) {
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
     * Bit 0x2, slot 1: titleMenuVisible, which sets iconImage visibility.
     */
    private boolean onChangeViewModelIconVisible(android.databinding.ObservableField<java.lang.Boolean> viewModelIconVisible, int fieldId) {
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
     * Bit 0x4, slot 2: rightIcon, the menuText text.
     */
    private boolean onChangeViewModelSubtitle(android.databinding.ObservableField<java.lang.String> viewModelSubtitle, int fieldId) {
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
     * Bit 0x8, slot 3: leftText, which is fed to menuImage.
     */
    private boolean onChangeViewModelMenuText(android.databinding.ObservableField<java.lang.String> viewModelMenuText, int fieldId) {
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
     * Bit 0x10, slot 4: titleText, the subtitleText text.
     */
    private boolean onChangeViewModelTitle(android.databinding.ObservableField<java.lang.String> viewModelTitle, int fieldId) {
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
     * Bit 0x20, slot 5: rightVisible, which sets closeImage visibility.
     */
    private boolean onChangeViewModelCloseVisible(android.databinding.ObservableField<java.lang.Boolean> viewModelCloseVisible, int fieldId) {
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

    /**
     * Bit 0x40, slot 6: iconTypeface, applied to menuText.
     */
    private boolean onChangeViewModelTypeface(android.databinding.ObservableField<android.graphics.Typeface> viewModelTypeface, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x80, slot 7: titleArrowRes, the iconImage source.
     */
    private boolean onChangeViewModelIconResource(android.databinding.ObservableField<java.lang.Integer> viewModelIconResource, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x100, slot 8: rightText, the titleText text.
     */
    private boolean onChangeViewModelMenuTitle(android.databinding.ObservableField<java.lang.String> viewModelMenuTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x200, slot 9: leftVisible, which sets the visibility of titleText and rightContainer.
     */
    private boolean onChangeViewModelRightVisible(android.databinding.ObservableField<java.lang.Boolean> viewModelRightVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x400, slot 10: moreIcon, the closeImage drawable.
     */
    private boolean onChangeViewModelImage(android.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelImage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change that arrives during binding
        // sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The visibility values start at 0, which is View.VISIBLE, so a null Boolean leaves its
        // view visible.
        int viewModelNaviItemVisibleViewVISIBLEViewGONE = 0;
        int viewModelBackVisibleViewMODELVISIBLEViewGONE = 0;
        int viewModelCloseVisibleGetViewMODELVISIBLEViewGONE = 0;
        int viewModelIconVisibleGetViewMODELVISIBLEViewGONE = 0;
        int viewModelRightVisibleGetViewMODELVISIBLEViewGONE = 0;
        java.lang.String viewModelSubtitleGet = null;
        ObservableField<java.lang.Integer> viewModelIconResource = null;
        java.lang.Integer viewModelIconResourceGet = null;
        ObservableField<android.graphics.Typeface> viewModelTypeface = null;
        android.graphics.Typeface viewModelTypefaceGet = null;
        ObservableField<java.lang.Boolean> viewModelBackVisible = null;
        ObservableField<java.lang.Boolean> viewModelNaviItemVisible = null;
        android.graphics.drawable.Drawable viewModelImageGet = null;
        ObservableField<java.lang.String> viewModelTitle = null;
        OnClickListenerImpl viewModelRightItemClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelTitleClickAndroidViewViewOnClickListener = null;
        java.lang.String viewModelTitleGet = null;
        ObservableField<java.lang.String> viewModelSubtitle = null;
        ObservableField<java.lang.Boolean> viewModelIconVisible = null;
        OnClickListenerImpl2 viewModelRightMenuClickAndroidViewViewOnClickListener = null;
        ObservableField<java.lang.String> viewModelMenuText = null;
        java.lang.String viewModelMenuTextGet = null;
        ObservableField<java.lang.String> viewModelMenuTitle = null;
        ObservableField<android.graphics.drawable.Drawable> viewModelImage = null;
        java.lang.String viewModelMenuTitleGet = null;
        ObservableField<java.lang.Boolean> viewModelRightVisible = null;
        // The view model is read once into a local, so every section below works with the same
        // object.
        WebFragmentViewModel viewModel = this.viewModel;

        // 0x1fff covers every bit that the callbacks, setViewModel and invalidateAll can set.
        if ((dirtyFlags & 0x1fffL) != 0) {
            if ((dirtyFlags & 0x1800L) != 0
                    && viewModel != null) {
                if (leftClickListener == null) {
                    leftClickListener = new OnClickListenerImpl();
                }
                // setViewModel returns the listener itself, or null for a null view model.
                viewModelRightItemClickAndroidViewViewOnClickListener = leftClickListener.setViewModel(viewModel);

                if (rightClickListener == null) {
                    rightClickListener = new OnClickListenerImpl1();
                }
                viewModelTitleClickAndroidViewViewOnClickListener = rightClickListener.setViewModel(viewModel);

                if (closeClickListener == null) {
                    closeClickListener = new OnClickListenerImpl2();
                }
                viewModelRightMenuClickAndroidViewViewOnClickListener = closeClickListener.setViewModel(viewModel);

            }
            if ((dirtyFlags & 0x1801L) != 0) {
                if (viewModel != null) {
                    // read viewModel.naviItemVisible
                    viewModelNaviItemVisible = viewModel.naviItemVisible;
                }
                // updateRegistration moves slot 0's observer to the ObservableField the view model
                // holds now, and drops it when given null. This keeps callbacks on the current
                // field object after either the field or the view model is replaced.
                updateRegistration(0, viewModelNaviItemVisible);

                // read viewModel.naviItemVisible.get()
                java.lang.Boolean viewModelNaviItemVisibleGet = null;
                if (viewModelNaviItemVisible != null) {
                    viewModelNaviItemVisibleGet = viewModelNaviItemVisible.get();
                }

                if ((dirtyFlags & 0x1801L) != 0) {
                    if (viewModelNaviItemVisibleGet != null && viewModelNaviItemVisibleGet) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }

                // True maps to VISIBLE and false to GONE; null keeps the default 0.
                if (viewModelNaviItemVisibleGet != null) {
                    // read viewModel.naviItemVisible.get() ? VISIBLE : GONE
                    viewModelNaviItemVisibleViewVISIBLEViewGONE = viewModelNaviItemVisibleGet ? View.VISIBLE : View.GONE;
                }
            }
            // Slot 1 goes through the same steps for titleMenuVisible, which feeds iconImage
            // visibility.
            if ((dirtyFlags & 0x1802L) != 0) {
                if (viewModel != null) {
                    // read viewModel.titleMenuVisible
                    viewModelIconVisible = viewModel.titleMenuVisible;
                }
                updateRegistration(1, viewModelIconVisible);

                // read viewModel.titleMenuVisible.get()
                java.lang.Boolean viewModelIconVisibleGet = null;
                if (viewModelIconVisible != null) {
                    viewModelIconVisibleGet = viewModelIconVisible.get();
                }

                if ((dirtyFlags & 0x1802L) != 0) {
                    if (viewModelIconVisibleGet != null && viewModelIconVisibleGet) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }

                if (viewModelIconVisibleGet != null) {
                    // read viewModel.titleMenuVisible.get() ? VISIBLE : GONE
                    viewModelIconVisibleGetViewMODELVISIBLEViewGONE = viewModelIconVisibleGet ? View.VISIBLE : View.GONE;
                }
            }
            // Text values are read only when the field exists; otherwise they stay null and the
            // adapter receives null.
            if ((dirtyFlags & 0x1804L) != 0) {
                if (viewModel != null) {
                    // read viewModel.rightIcon
                    viewModelMenuText = viewModel.rightIcon;
                }
                updateRegistration(2, viewModelMenuText);

                if (viewModelMenuText != null) {
                    // read viewModel.rightIcon.get()
                    viewModelMenuTextGet = viewModelMenuText.get();
                }
            }
            // leftText becomes a String passed to setBitmapSrc for menuImage.
            if ((dirtyFlags & 0x1808L) != 0) {
                if (viewModel != null) {
                    // read viewModel.leftText
                    viewModelMenuTitle = viewModel.leftText;
                }
                updateRegistration(3, viewModelMenuTitle);

                if (viewModelMenuTitle != null) {
                    // read viewModel.leftText.get()
                    viewModelMenuTitleGet = viewModelMenuTitle.get();
                }
            }
            // titleText's value ends up in the subtitleText view.
            if ((dirtyFlags & 0x1810L) != 0) {
                if (viewModel != null) {
                    // read viewModel.titleText
                    viewModelTitle = viewModel.titleText;
                }
                updateRegistration(4, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.titleText.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            // rightVisible becomes VISIBLE or GONE for closeImage, with null leaving 0.
            if ((dirtyFlags & 0x1820L) != 0) {
                if (viewModel != null) {
                    // read viewModel.rightVisible
                    viewModelRightVisible = viewModel.rightVisible;
                }
                updateRegistration(5, viewModelRightVisible);

                // read viewModel.rightVisible.get()
                java.lang.Boolean viewModelRightVisibleGet = null;
                if (viewModelRightVisible != null) {
                    viewModelRightVisibleGet = viewModelRightVisible.get();
                }

                if ((dirtyFlags & 0x1820L) != 0) {
                    if (viewModelRightVisibleGet != null && viewModelRightVisibleGet) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }

                if (viewModelRightVisibleGet != null) {
                    // read viewModel.rightVisible.get() ? VISIBLE : GONE
                    viewModelRightVisibleGetViewMODELVISIBLEViewGONE = viewModelRightVisibleGet ? View.VISIBLE : View.GONE;
                }
            }
            // The typeface may be null, and null is still passed to setTypeface.
            if ((dirtyFlags & 0x1840L) != 0) {
                if (viewModel != null) {
                    // read viewModel.iconTypeface
                    viewModelTypeface = viewModel.iconTypeface;
                }
                updateRegistration(6, viewModelTypeface);

                if (viewModelTypeface != null) {
                    // read viewModel.iconTypeface.get()
                    viewModelTypefaceGet = viewModelTypeface.get();
                }
            }
            // The Integer resource id may be null when the field or its value is missing; it goes
            // to setSrcResId as it is.
            if ((dirtyFlags & 0x1880L) != 0) {
                if (viewModel != null) {
                    // read viewModel.titleArrowRes
                    viewModelIconResource = viewModel.titleArrowRes;
                }
                updateRegistration(7, viewModelIconResource);

                if (viewModelIconResource != null) {
                    // read viewModel.titleArrowRes.get()
                    viewModelIconResourceGet = viewModelIconResource.get();
                }
            }
            // rightText's value ends up in the titleText view.
            if ((dirtyFlags & 0x1900L) != 0) {
                if (viewModel != null) {
                    // read viewModel.rightText
                    viewModelSubtitle = viewModel.rightText;
                }
                updateRegistration(8, viewModelSubtitle);

                if (viewModelSubtitle != null) {
                    // read viewModel.rightText.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            // leftVisible drives two views in opposite directions. True makes titleText VISIBLE
            // and rightContainer GONE, false does the reverse, and null leaves both at 0
            // (VISIBLE).
            if ((dirtyFlags & 0x1a00L) != 0) {
                if (viewModel != null) {
                    // read viewModel.leftVisible
                    viewModelBackVisible = viewModel.leftVisible;
                }
                updateRegistration(9, viewModelBackVisible);

                // read viewModel.leftVisible.get()
                java.lang.Boolean viewModelBackVisibleGet = null;
                if (viewModelBackVisible != null) {
                    viewModelBackVisibleGet = viewModelBackVisible.get();
                }

                if ((dirtyFlags & 0x1a00L) != 0) {
                    if (viewModelBackVisibleGet != null && viewModelBackVisibleGet) {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x200000L;
                    }
                }

                if (viewModelBackVisibleGet != null) {
                    // read viewModel.leftVisible.get() ? GONE : VISIBLE
                    viewModelBackVisibleViewMODELVISIBLEViewGONE = viewModelBackVisibleGet ? View.GONE : View.VISIBLE;
                    // read viewModel.leftVisible.get() ? VISIBLE : GONE
                    viewModelCloseVisibleGetViewMODELVISIBLEViewGONE = viewModelBackVisibleGet ? View.VISIBLE : View.GONE;
                }
            }
            // moreIcon's Drawable goes to closeImage.
            if ((dirtyFlags & 0x1c00L) != 0) {
                if (viewModel != null) {
                    // read viewModel.moreIcon
                    viewModelImage = viewModel.moreIcon;
                }
                updateRegistration(10, viewModelImage);

                if (viewModelImage != null) {
                    // read viewModel.moreIcon.get()
                    viewModelImageGet = viewModelImage.get();
                }
            }
        }
        // Listeners are applied only when the view model changed or everything was invalidated,
        // since a field change never alters them.
        if ((dirtyFlags & 0x1800L) != 0) {
            this.closeImage.setOnClickListener(viewModelRightMenuClickAndroidViewViewOnClickListener);
            this.titleContainer.setOnClickListener(viewModelTitleClickAndroidViewViewOnClickListener);
            this.leftContainer.setOnClickListener(viewModelRightItemClickAndroidViewViewOnClickListener);
        }
        // Each apply block below runs under the same mask as the read block that produced its
        // value.
        if ((dirtyFlags & 0x1820L) != 0) {
            this.closeImage.setVisibility(viewModelRightVisibleGetViewMODELVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            DatabindingAdapter.setSrcDrawable(this.closeImage, viewModelImageGet);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            // leftVisible drives both views with the opposite values computed earlier.
            this.titleText.setVisibility(viewModelCloseVisibleGetViewMODELVISIBLEViewGONE);
            this.rightContainer.setVisibility(viewModelBackVisibleViewMODELVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            this.iconImage.setVisibility(viewModelIconVisibleGetViewMODELVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            DatabindingAdapter.setSrcResId(this.iconImage, viewModelIconResourceGet);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            // leftContainer follows naviItemVisible; a null value leaves it visible.
            this.leftContainer.setVisibility(viewModelNaviItemVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            TextViewBindingAdapter.setText(this.menuText, viewModelMenuTextGet);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            // menuText gets its text and its typeface from two separate fields, so either one can
            // update alone.
            DatabindingAdapter.setTypeface(this.menuText, viewModelTypefaceGet);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            DatabindingAdapter.setBitmapSrc(this.menuImage, viewModelMenuTitleGet);
        }
    }

    public static ActionBarDatabinding bind(View root, DataBindingComponent bindingComponent) {
        // Throws unless root's tag is exactly this layout's tag string, so a view inflated from
        // another layout, or one with a null tag, is rejected.
        if (!"layout/web_fragment_actionbar_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ActionBarDatabinding(bindingComponent, root);
    }

    /**
     * All three listener classes share a pattern. setViewModel stores the model and returns this,
     * or returns null when the model is null so the view gets no listener; onClick forwards the
     * clicked view. This one calls onRightItemClick.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private WebFragmentViewModel viewModel;

        public OnClickListenerImpl setViewModel(WebFragmentViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            viewModel.onRightItemClick(view);
        }
    }

    /**
     * Calls onTitleClick; attached to titleContainer.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private WebFragmentViewModel viewModel;

        public OnClickListenerImpl1 setViewModel(WebFragmentViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            viewModel.onTitleClick(view);
        }
    }

    /**
     * Calls onRightMenuClick; attached to closeImage.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private WebFragmentViewModel viewModel;

        public OnClickListenerImpl2 setViewModel(WebFragmentViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            viewModel.onRightMenuClick(view);
        }
    }
}
