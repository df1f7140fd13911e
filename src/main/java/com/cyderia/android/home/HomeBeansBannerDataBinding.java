/*
 * Binds a banner view model's observable fields to the views of the banner layout and sends the
 * banner's clicks back to that view model. Changes to observed fields arrive through
 * onFieldChange, which passes each registered slot to a handler that sets one bit in dirtyFlags.
 * setViewModel sets bit 0x40 and invalidateAll sets bit 0x80. requestRebind leads to
 * executeBindings, which takes and clears the flags under the object lock. It then reads only the
 * fields whose masks are hit, registers them again for observation, and applies text, text size,
 * image URL, visibility and click listeners. Five small listener classes each forward one click to
 * a method of the bound view model.
 */
package com.cyderia.android.home;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.home.databindadapter.DatabindingAdapter;
import com.cyderia.android.home.view.view.member.HomeBeansBannerMemberView;
import com.cyderia.android.home.viewmodel.HomeBeansBannerViewModel;

/**
 * Dirty bits follow the observed slots: 0x1 beanCountStyle, 0x2 freezeVisible, 0x4 moreTip, 0x8
 * beanCount, 0x10 showBeans and 0x20 moreTipVisible. Bit 0x40 is a new view model and 0x80 is a
 * full refresh.
 */
public class HomeBeansBannerDataBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots 8 to 12 of the bindings array. Slots 0 to 7 are the views whose tags
     * the constructor clears.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(com.taobao.caipiao.R.id.banner_status_bar_bg, 8);
        viewIdMap.put(R.id.home_beans_banner_bean_ll, 9);
        viewIdMap.put(R.id.beans_number_icon_iv, 10);
        viewIdMap.put(R.id.bean_charge_iv, 11);
        viewIdMap.put(R.id.home_beans_banner_view_member_view, 12);
    }

    public final ImageView beanChargeIcon;
    public final TextView beansNumberText;
    public final ImageView beansNumberIcon;
    public final TextView memberTip;
    public final LinearLayout chargeLayout;
    private final LinearLayout beanChargeLayout;
    public final ImageView closeIcon;
    public final LinearLayout beanLayout;
    public final TextView viewMemberButton;
    public final HomeBeansBannerMemberView memberView;
    public final ImageView statusBarBg;
    private final AnyImageView bannerImage;
    /**
     * May be null. In that case executeBindings clears all five click listeners and passes null
     * text, a null image URL and text size 0. It also hides the banner image, member tip and close
     * icon, and leaves the charge layouts and the member button at View.VISIBLE, because their
     * visibility ints stay 0.
     */
    private HomeBeansBannerViewModel viewModel;

    /**
     * Each listener is created the first time executeBindings needs it and is reused on later
     * passes. setValue points it at the current view model.
     */
    private OnClickListenerImpl onClickListenerImpl;
    private OnClickListenerImpl1 onClickListenerImpl1;
    private OnClickListenerImpl2 onClickListenerImpl2;
    private OnClickListenerImpl3 onClickListenerImpl3;
    private OnClickListenerImpl4 onClickListenerImpl4;
    /**
     * Starts with every bit set, so the object counts as having pending changes until the
     * constructor's call to invalidateAll() replaces the flags.
     */
    private long dirtyFlags = -1;

    private final RelativeLayout rootLayout;

    /**
     * The 6 passed to the base class matches the six observed slots handled in onFieldChange. The
     * 13 passed to mapBindings is the size of the bindings array, slots 0 to 12.
     */
    public HomeBeansBannerDataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 6);
        Object[] bindings = mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap);
        this.beanChargeIcon = (ImageView) bindings[11];
        this.beansNumberText = (TextView) bindings[2];
        // Only views from slots 0 to 7 have their tags cleared. The views in slots 8 to 12 are
        // found through viewIdMap.
        this.beansNumberText.setTag(null);
        this.beansNumberIcon = (ImageView) bindings[10];
        this.memberTip = (TextView) bindings[7];
        this.memberTip.setTag(null);
        this.chargeLayout = (LinearLayout) bindings[6];
        this.chargeLayout.setTag(null);
        this.beanLayout = (LinearLayout) bindings[9];
        this.viewMemberButton = (TextView) bindings[5];
        this.viewMemberButton.setTag(null);
        this.memberView = (HomeBeansBannerMemberView) bindings[12];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.beanChargeLayout = (LinearLayout) bindings[1];
        this.beanChargeLayout.setTag(null);
        this.bannerImage = (AnyImageView) bindings[3];
        this.bannerImage.setTag(null);
        this.closeIcon = (ImageView) bindings[4];
        this.closeIcon.setTag(null);
        this.statusBarBg = (ImageView) bindings[8];
        // Stores this binding on the root view so the library can find it from that view.
        setRootTag(root);
        // Runs last, after every view field is assigned, because it schedules executeBindings,
        // which uses those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x80 alone is enough because every first-level mask in
            // executeBindings includes it.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Derived bits from 0x100 upward live only in the local copy inside executeBindings.
            // So only the six field bits, 0x40 and 0x80 can make this true.
            return dirtyFlags != 0;
        }
    }


    /**
     * Marks bit 0x40, the view-model bit. Every mask in executeBindings() also includes it, so a new view model
     * refreshes all views. 58 is the property id passed on to listeners.
     */
    public void setViewModel(HomeBeansBannerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBeansNumber((ObservableInt) object, fieldId);
            case 1:
                return onChangeMemberFlag((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeLoggedIn((ObservableField<Boolean>) object, fieldId);
            case 5:
                return onChangeChargeFlag((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only a whole-object change (field id 0) marks the bit. Any other field id returns false and
     * leaves the flags untouched.
     */
    private boolean onChangeBeansNumber(ObservableInt field, int fieldId) {
        boolean result = true;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * Same rule as onChangeBeansNumber, for slot 1 (freezeVisible), setting 0x2, which feeds the
     * close icon's visibility.
     */
    private boolean onChangeMemberFlag(ObservableBoolean field, int fieldId) {
        boolean result = true;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * Slot 2 (moreTip) sets 0x4, which drives the banner image URL.
     */
    private boolean onChangeTitle(ObservableField<String> observableField, int fieldId) {
        boolean result = true;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * Slot 3 (beanCount) sets 0x8, which drives the text of beansNumberText.
     */
    private boolean onChangeSubtitle(ObservableField<String> observableField, int fieldId) {
        boolean result = true;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * Slot 4 (showBeans) sets 0x10. That bit is in the masks 0xf2, 0xd0, 0xf0 and 0xd2, so a login
     * change recomputes every visibility.
     */
    private boolean onChangeLoggedIn(ObservableField<Boolean> observableField, int fieldId) {
        boolean result = true;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * Slot 5 (moreTipVisible) sets 0x20. That bit is in 0xf0 and 0xf2, so it refreshes the banner
     * image and member tip visibility but not the charge layouts.
     */
    private boolean onChangeChargeFlag(ObservableBoolean field, int fieldId) {
        boolean result = true;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                break;
            default:
                result = false;
        }
        return result;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HomeBeansBannerViewModel viewModel = this.viewModel;
        OnClickListenerImpl mViewModelOnCouponClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 mViewModelOnExchangeClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 mViewModelOnFreezeInfoClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 mViewModelOnLoginClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 mViewModelOnHowToGetClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableInt viewModelBeansNumber = null;
        int viewModelBeansNumber1 = 0;
        android.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
        java.lang.String viewModelSubtitleGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGet = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelLoggedIn = null;
        java.lang.Boolean viewModelLoggedInGet = null;
        java.lang.Boolean notLoggedIn = null;
        android.databinding.ObservableBoolean viewModelMemberFlag = null;
        boolean viewModelMemberFlagGet = false;
        android.databinding.ObservableBoolean viewModelChargeFlag = null;
        boolean booleanViewModelChargeFlagGet = false;
        boolean showMemberTip = false;
        int chargeLayoutVisibility = 0;
        int viewMemberButtonVisibility = 0;
        int memberTipVisibility = 0;
        int bannerImageVisibility = 0;
        int closeIconVisibility = 0;

        // Bits below 0x100 are the stored ones. Bits from 0x100 upward are derived below from the
        // login state and only steer later blocks of this same pass.
        if ((dirtyFlags & 0xffL) != 0) {
            // Mask 0xc1 is beanCountStyle plus the two refresh bits. updateRegistration is called
            // even with a null view model, passing null for slot 0.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.beansNumber
                    viewModelBeansNumber = viewModel.beanCountStyle;
                }
                updateRegistration(0, viewModelBeansNumber);

                if (viewModelBeansNumber != null) {
                    // read viewModel.beansNumber.get()
                    viewModelBeansNumber1 = viewModelBeansNumber.get();
                }
            }
            // No observed-field bit is in 0xc0, so listeners change only with the view model or a
            // full refresh.
            if ((dirtyFlags & 0xc0L) != 0) {
                if (viewModel != null) {
                    // read viewModel::onExchangeClick
                    mViewModelOnExchangeClickAndroidViewViewOnClickListener = (((this.onClickListenerImpl1 == null) ? (this.onClickListenerImpl1 = new OnClickListenerImpl1()) : this.onClickListenerImpl1).setValue(viewModel));
                    // read viewModel::onCouponClick
                    mViewModelOnCouponClickAndroidViewViewOnClickListener = (((this.onClickListenerImpl == null) ? (this.onClickListenerImpl = new OnClickListenerImpl()) : this.onClickListenerImpl).setValue(viewModel));
                    // read viewModel::onHowToGetClick
                    mViewModelOnHowToGetClickAndroidViewViewOnClickListener = (((this.onClickListenerImpl4 == null) ? (this.onClickListenerImpl4 = new OnClickListenerImpl4()) : this.onClickListenerImpl4).setValue(viewModel));
                    // read viewModel::onFreezeInfoClick
                    mViewModelOnFreezeInfoClickAndroidViewViewOnClickListener = (((this.onClickListenerImpl2 == null) ? (this.onClickListenerImpl2 = new OnClickListenerImpl2()) : this.onClickListenerImpl2).setValue(viewModel));
                    // read viewModel::onLoginClick
                    mViewModelOnLoginClickAndroidViewViewOnClickListener = (((this.onClickListenerImpl3 == null) ? (this.onClickListenerImpl3 = new OnClickListenerImpl3()) : this.onClickListenerImpl3).setValue(viewModel));
                }
            }
            // Slot 2 holds moreTip, whose string is later used as the banner image URL.
            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.moreTip;
                }
                updateRegistration(2, viewModelSubtitle);

                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            // Slot 3 holds beanCount, the string later shown in beansNumberText.
            if ((dirtyFlags & 0xc8L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.beanCount;
                }
                updateRegistration(3, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            // Mask 0xf2 is the union of the login-dependent masks below. showBeans is therefore
            // read again even when only freezeVisible (0x2) or moreTipVisible (0x20) changed.
            if ((dirtyFlags & 0xf2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loggedIn
                    viewModelLoggedIn = viewModel.showBeans;
                }
                updateRegistration(4, viewModelLoggedIn);

                if (viewModelLoggedIn != null) {
                    // read viewModel.loggedIn.get()
                    viewModelLoggedInGet = viewModelLoggedIn.get();
                }

                // Boolean.TRUE.equals treats a null showBeans the same as false when choosing
                // these bits.
                if ((dirtyFlags & 0xd0L) != 0) {
                    if (Boolean.TRUE.equals(viewModelLoggedInGet)) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0xf0L) != 0) {
                    if (Boolean.TRUE.equals(viewModelLoggedInGet)) {
                        // 0x2000 (logged in) is one of the two bits that let the moreTipVisible
                        // block below run.
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // 0x80000 is set only when showBeans is TRUE. It gates the freezeVisible block
                // below, so a logged-out pass neither reads nor registers slot 1.
                if ((dirtyFlags & 0xd2L) != 0) {
                    if (Boolean.TRUE.equals(viewModelLoggedInGet)) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }

                // A null showBeans leaves both ints at 0, which is View.VISIBLE. The charge
                // layouts and the member button then all show.
                if ((dirtyFlags & 0xd0L) != 0 && viewModelLoggedInGet != null) {
                    // read viewModel.loggedIn.get() ? View.VISIBLE : View.GONE
                    chargeLayoutVisibility = ((viewModelLoggedInGet) ? (View.VISIBLE) : (View.GONE));
                    // read viewModel.loggedIn.get() ? View.GONE : View.VISIBLE
                    viewMemberButtonVisibility = ((viewModelLoggedInGet) ? (View.GONE) : (View.VISIBLE));
                }

                if ((dirtyFlags & 0xf0L) != 0) {
                    // read !viewModel.loggedIn.get()
                    notLoggedIn = (viewModelLoggedInGet != null) ? !viewModelLoggedInGet : null;
                    if ((dirtyFlags & 0xf0L) != 0) {
                        if (Boolean.TRUE.equals(notLoggedIn)) {
                            // 0x200000 (known to be logged out) does not open the moreTipVisible
                            // block. 0x100000 (logged in or unknown) does.
                            dirtyFlags |= 0x200000L;
                        } else {
                            dirtyFlags |= 0x100000L;
                        }
                    }
                }
            }
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            if (viewModel != null) {
                // read viewModel.memberFlag
                viewModelMemberFlag = viewModel.freezeVisible;
            }
            updateRegistration(1, viewModelMemberFlag);

            if (viewModelMemberFlag != null) {
                // read viewModel.memberFlag.get()
                viewModelMemberFlagGet = viewModelMemberFlag.get();
            }
        }
        // Runs when logged in (0x2000) or when not known to be logged out (0x100000). For example,
        // showBeans TRUE with moreTipVisible false sets both bits, and showMemberTip starts here
        // as true.
        if ((dirtyFlags & 0x102000L) != 0) {
            if (viewModel != null) {
                // read viewModel.chargeFlag
                viewModelChargeFlag = viewModel.moreTipVisible;
            }
            updateRegistration(5, viewModelChargeFlag);

            if (viewModelChargeFlag != null) {
                // read viewModel.chargeFlag.get()
                booleanViewModelChargeFlagGet = viewModelChargeFlag.get();
            }

            if ((dirtyFlags & 0x100000L) != 0) {
                showMemberTip = !booleanViewModelChargeFlagGet;
            }
        }
        if ((dirtyFlags & 0xf0L) != 0) {
            // read viewModel.loggedIn.get() ? viewModel.chargeFlag.get() : false
            boolean showBanner = ((viewModelLoggedInGet != null) ? ((viewModelLoggedInGet) ? (booleanViewModelChargeFlagGet) : (false)) : (false));
            if ((dirtyFlags & 0xf0L) != 0) {
                if (showBanner) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }

            // read !viewModel.loggedIn.get() ? true : !viewModel.chargeFlag.get()
            if (notLoggedIn != null) {
                if (notLoggedIn) {
                    showMemberTip = true;
                }
            } else {
                showMemberTip = false;
            }
            if ((dirtyFlags & 0xf0L) != 0) {
                if (showMemberTip) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }

            bannerImageVisibility = ((showBanner) ? (View.VISIBLE) : (View.GONE));
            memberTipVisibility = ((showMemberTip) ? (View.VISIBLE) : (View.GONE));
        }
        // The close icon shows only when showBeans is TRUE and freezeVisible is true. A FALSE or
        // null showBeans replaces the flag with false, so the icon is GONE.
        if ((dirtyFlags & 0xd2L) != 0) {
            // read viewModel.loggedIn.get() ? viewModel.memberFlag.get() : false
            if (viewModelLoggedInGet != null) {
                if (!viewModelLoggedInGet) {
                    viewModelMemberFlagGet = false;
                }
            } else {
                viewModelMemberFlagGet = false;
            }
            if ((dirtyFlags & 0xd2L) != 0) {
                if (viewModelMemberFlagGet) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

            closeIconVisibility = ((viewModelMemberFlagGet) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0xc8L) != 0) {
            // Both this line and the next write to beansNumberText: its text here, its size below.
            TextViewBindingAdapter.setText(this.beansNumberText, viewModelTitleGet);
        }
        // The int from beanCountStyle is passed as the text size; with no view model it is 0.
        if ((dirtyFlags & 0xc1L) != 0) {
            DatabindingAdapter.setTextSize(this.beansNumberText, viewModelBeansNumber1);
        }
        // With a null view model these all pass null, which removes any listener left from an
        // earlier view model.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.memberTip.setOnClickListener(mViewModelOnHowToGetClickAndroidViewViewOnClickListener);
            this.chargeLayout.setOnClickListener(mViewModelOnExchangeClickAndroidViewViewOnClickListener);
            this.viewMemberButton.setOnClickListener(mViewModelOnLoginClickAndroidViewViewOnClickListener);
            this.beanChargeLayout.setOnClickListener(mViewModelOnCouponClickAndroidViewViewOnClickListener);
            this.closeIcon.setOnClickListener(mViewModelOnFreezeInfoClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xf0L) != 0) {
            this.memberTip.setVisibility(memberTipVisibility);
            this.bannerImage.setVisibility(bannerImageVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.chargeLayout.setVisibility(chargeLayoutVisibility);
            this.viewMemberButton.setVisibility(viewMemberButtonVisibility);
            // beanChargeLayout shares chargeLayout's visibility, and the member button takes the
            // opposite. The exception is a null login state, which shows all three.
            this.beanChargeLayout.setVisibility(chargeLayoutVisibility);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // moreTip's string becomes the image URL. The image's visibility is set separately
            // from moreTipVisible and the login state.
            DataBindingAdapter.renderAnyImageUrl(this.bannerImage, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0xd2L) != 0) {
            this.closeIcon.setVisibility(closeIconVisibility);
        }
    }
    // Listener Stub Implementations

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private HomeBeansBannerViewModel value;

        /**
         * Returns null for a null view model, so the caller sets no listener; otherwise it returns
         * this same cached instance.
         */
        public OnClickListenerImpl setValue(HomeBeansBannerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Relies on setValue having stored a view model. executeBindings calls setValue only
            // when its view model is non-null.
            this.value.onCouponClick(view);
        }
    }

    /**
     * Same pattern as OnClickListenerImpl, forwarding to onExchangeClick. executeBindings attaches
     * it to chargeLayout.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private HomeBeansBannerViewModel value;

        public OnClickListenerImpl1 setValue(HomeBeansBannerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onExchangeClick(view);
        }
    }

    /**
     * Same pattern, forwarding to onFreezeInfoClick. executeBindings attaches it to closeIcon.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private HomeBeansBannerViewModel value;

        public OnClickListenerImpl2 setValue(HomeBeansBannerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onFreezeInfoClick(view);
        }
    }

    /**
     * Same pattern, forwarding to onLoginClick. executeBindings attaches it to viewMemberButton.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener {
        private HomeBeansBannerViewModel value;

        public OnClickListenerImpl3 setValue(HomeBeansBannerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onLoginClick(view);
        }
    }

    /**
     * Same pattern, forwarding to onHowToGetClick. executeBindings attaches it to memberTip.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener {
        private HomeBeansBannerViewModel value;

        public OnClickListenerImpl4 setValue(HomeBeansBannerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onHowToGetClick(view);
        }
    }
    /**
     * Uses the default binding component held by DataBindingUtil.
     */
    public static HomeBeansBannerDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HomeBeansBannerDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HomeBeansBannerDataBinding)DataBindingUtil.inflate(inflater, R.layout.home_beans_banner_view, root, attachToRoot, bindingComponent);
    }
    public static HomeBeansBannerDataBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, so the constructor only
        // receives the root of this layout.
        if (!"layout/home_beans_banner_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeBeansBannerDataBinding(bindingComponent, view);
    }
}
