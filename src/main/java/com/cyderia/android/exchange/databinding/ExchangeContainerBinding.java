/*
 * Binds the exchange container layout to an ExchangeProductListViewModel. The constructor maps the
 * view tree into fields, and executeBindings pushes view-model state into those views. Setting the
 * view model, or a change reported by an observed object, sets bits in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under a lock to decide which views to
 * refresh. Five small listener classes each hold the view model and forward clicks to one of its
 * handlers, and the included coupon pay binding is invalidated, checked and executed together with
 * this one.
 */
package com.cyderia.android.exchange.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.databinding.CouponBottomPayBinding;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.exchange.R;
import com.cyderia.android.exchange.viewmodel.ExchangeProductListViewModel;
import com.cyderia.android.exchange.viewmodel.ExchangeRechargeViewModel;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshRecyclerView;
import com.cyderia.android.widget.spannable.SpannableTextView;

public class ExchangeContainerBinding extends ViewDataBinding {
    /**
     * Sixteen slots in total: indexes 0–8 are bound or included views, and indexes 9–15 are views
     * looked up only by id.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(16);
    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array, so
     * mapBindings can place them.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();
    public final CouponBottomPayBinding couponBottomPay;
    public final PullToRefreshRecyclerView list;
    public final RelativeLayout mobileChargeNoteBar;
    public final LinearLayout sublistBar;
    public final TextView sublistSelectedTv1;
    public final TextView sublistSelectedTv2;
    public final TextView sublistSelectedTv3;
    public final LinearLayout topContainer;
    public final SpannableTextView spannableText;
    public final TextView actionText;
    private OnClickListenerImpl availableFilterListener;
    private OnClickListenerImpl1 rechargeNoticeListener;
    private OnClickListenerImpl2 latestFilterListener;
    private OnClickListenerImpl3 ruleListener;
    private OnClickListenerImpl4 defaultFilterListener;
    private final LinearLayout rootLayout;
    private ExchangeProductListViewModel viewModel;
    private final RelativeLayout rowOne;
    private final RelativeLayout rowTwo;
    private final RelativeLayout rowThree;
    private final RelativeLayout rowFour;
    private final CustomProgress progress;
    /**
     * Dirty bits: 1 means the included pay binding changed, 2 means the sublist pieces list
     * changed, 4 means a new view model was set, and 8 means everything must be refreshed. The
     * constructor's invalidateAll replaces the initial -1 with 8.
     */
    private long mDirtyFlags = -1;

    static {
        // The coupon_bottom_pay layout is included under the view at slot 4, and its binding
        // object is stored at slot 8.
        includes.setIncludes(4, new String[]{"coupon_bottom_pay"}, new int[]{8}, new int[]{R.layout.coupon_bottom_pay});
        viewIdToIndex.put(com.taobao.caipiao.R.id.exchange_container_sublist_bar, 9);
        viewIdToIndex.put(com.taobao.caipiao.R.id.exchange_container_sublist_selected_tv_1, 10);
        viewIdToIndex.put(com.taobao.caipiao.R.id.exchange_container_sublist_selected_tv_2, 11);
        viewIdToIndex.put(com.taobao.caipiao.R.id.exchange_container_sublist_selected_tv_3, 12);
        viewIdToIndex.put(R.id.exchange_container_top, 13);
        viewIdToIndex.put(com.taobao.caipiao.R.id.exchange_container_mobile_charge_note_bar, 14);
        viewIdToIndex.put(com.taobao.caipiao.R.id.exchange_container_list, 15);
    }

    public ExchangeContainerBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable slots this binding can watch; onFieldChange handles
        // slot ids 0 and 1.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 16, includes, viewIdToIndex);
        this.list = (PullToRefreshRecyclerView) bindings[15];
        this.spannableText = (SpannableTextView) bindings[5];
        // Clearing the tag on each bound view removes the marker mapBindings used to find it, so
        // the view's tag is free again.
        this.spannableText.setTag(null);
        this.mobileChargeNoteBar = (RelativeLayout) bindings[14];
        this.actionText = (TextView) bindings[6];
        this.actionText.setTag(null);
        this.couponBottomPay = (CouponBottomPayBinding) bindings[8];
        this.sublistBar = (LinearLayout) bindings[9];
        this.sublistSelectedTv1 = (TextView) bindings[10];
        this.sublistSelectedTv2 = (TextView) bindings[11];
        this.sublistSelectedTv3 = (TextView) bindings[12];
        this.topContainer = (LinearLayout) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rowOne = (RelativeLayout) bindings[1];
        this.rowOne.setTag(null);
        this.rowTwo = (RelativeLayout) bindings[2];
        this.rowTwo.setTag(null);
        this.rowThree = (RelativeLayout) bindings[3];
        this.rowThree.setTag(null);
        this.rowFour = (RelativeLayout) bindings[4];
        this.rowFour.setTag(null);
        this.progress = (CustomProgress) bindings[7];
        this.progress.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 8 rather than ORing it in, because bit 8 is already in both masks 14 and 12
            // that executeBindings tests, so every step reruns.
            mDirtyFlags = 8;
        }
        // The included binding keeps its own dirty state, so it is invalidated separately.
        couponBottomPay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The check is made under the lock because observer callbacks may set bits from
            // another thread.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included pay binding counts as pending for this binding too.
        if (couponBottomPay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setViewModel(ExchangeProductListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 4 falls inside both masks 12 and 14, so the next pass rebinds the listeners,
            // progress, recharge model and pieces.
            mDirtyFlags |= 4;
        }
        // Tells this binding's property listeners that its view model changed, using a fixed
        // property id.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true marks the binding dirty and schedules a rebind; false ignores the
        // notification.
        switch (localFieldId) {
            case 0:
                return onChangeCouponBottomPay((CouponBottomPayBinding) object, fieldId);
            case 1:
                return onChangeSublistPieces((ObservableArrayList<SpannableTextView.Piece>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCouponBottomPay(CouponBottomPayBinding object, int fieldId) {
        switch (fieldId) {
            // Only field id 0 from the pay binding sets bit 1; any other id returns false and
            // causes no rebind.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeSublistPieces(ObservableArrayList<SpannableTextView.Piece> object, int fieldId) {
        switch (fieldId) {
            // Only field id 0 from the pieces list sets bit 2. Bit 2 alone passes mask 14 but not
            // mask 12, so only the pieces get redrawn.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying the flags and clearing them under the lock means any change that arrives during
        // binding sets fresh bits for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListenerImpl viewModelOnAvailableFilterClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnRechargeNoticeClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelOnLatestFilterClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 viewModelOnRuleClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 viewModelOnDefaultFilterClickAndroidViewViewOnClickListener = null;
        ExchangeRechargeViewModel viewModelRechargeSales = null;
        ObservableArrayList<SpannableTextView.Piece> viewModelSublistPieces = null;
        ExchangeProductListViewModel viewModel = this.viewModel;
        ProgressInfo viewModelSelectProgressInfo = null;
        // Mask 14 covers bits 2, 4 and 8. Mask 12 covers only bits 4 and 8, so a change to the
        // pieces list alone leaves the listeners untouched.
        if ((dirtyFlags & 14) != 0) {
            // With a null view model every local stays null. The block at mask 12 then clears all
            // click listeners and passes null to the pay binding and to bindProgressInfo.
            if ((dirtyFlags & 12) != 0 && viewModel != null) {
                {
                    if (availableFilterListener == null) {
                        availableFilterListener = new OnClickListenerImpl();
                    }
                    // setViewModel returns the cached listener, or null if the view model is null,
                    // so one instance per handler is reused across rebinds.
                    viewModelOnAvailableFilterClickAndroidViewViewOnClickListener = availableFilterListener.setViewModel(viewModel);
                }
                {
                    if (rechargeNoticeListener == null) {
                        rechargeNoticeListener = new OnClickListenerImpl1();
                    }
                    viewModelOnRechargeNoticeClickAndroidViewViewOnClickListener = rechargeNoticeListener.setViewModel(viewModel);
                }
                {
                    if (latestFilterListener == null) {
                        latestFilterListener = new OnClickListenerImpl2();
                    }
                    viewModelOnLatestFilterClickAndroidViewViewOnClickListener = latestFilterListener.setViewModel(viewModel);
                }
                {
                    if (ruleListener == null) {
                        ruleListener = new OnClickListenerImpl3();
                    }
                    viewModelOnRuleClickAndroidViewViewOnClickListener = ruleListener.setViewModel(viewModel);
                }
                {
                    if (defaultFilterListener == null) {
                        defaultFilterListener = new OnClickListenerImpl4();
                    }
                    viewModelOnDefaultFilterClickAndroidViewViewOnClickListener = defaultFilterListener.setViewModel(viewModel);
                }
                viewModelSelectProgressInfo = viewModel.progressInfo;
                viewModelRechargeSales = viewModel.rechargeViewModel;
            }
            // The pieces are read even when only bit 2 is set, because the list object on the view
            // model may have been replaced.
            if (viewModel != null) {
                viewModelSublistPieces = viewModel.spannablePieces;
            }
            // Observing slot 1 means later changes to the list reach onChangeSublistPieces. A null
            // list is passed when there is no view model.
            updateRegistration(1, viewModelSublistPieces);
        }
        // Example: after setViewModel, the flags are 4, 4 & 12 is 4, which is not zero, so this
        // block runs. A pieces-only change gives 2 & 12, which is 0, so it is skipped.
        if ((dirtyFlags & 12) != 0) {
            this.spannableText.setOnClickListener(viewModelOnRuleClickAndroidViewViewOnClickListener);
            this.actionText.setOnClickListener(viewModelOnRechargeNoticeClickAndroidViewViewOnClickListener);
            this.couponBottomPay.setViewModel(viewModelRechargeSales);
            this.rowOne.setOnClickListener(viewModelOnDefaultFilterClickAndroidViewViewOnClickListener);
            this.rowTwo.setOnClickListener(viewModelOnLatestFilterClickAndroidViewViewOnClickListener);
            this.rowThree.setOnClickListener(viewModelOnAvailableFilterClickAndroidViewViewOnClickListener);
            DataBindingAdapter.bindProgressInfo(this.progress, viewModelSelectProgressInfo);
        }
        if ((dirtyFlags & 14) != 0) {
            DataBindingAdapter.addPieces(this.spannableText, viewModelSublistPieces);
        }
        // Always runs, whatever the flags, so the included binding applies its own pending
        // changes, including the view model set just above.
        this.couponBottomPay.executePendingBindings();
    }

    public static ExchangeContainerBinding bind(View view, DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // The root view must carry this layout's tag, otherwise the view tree would not match the
        // slot layout that the constructor casts from.
        if (!"layout/exchange_container_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ExchangeContainerBinding(bindingComponent, view);
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private ExchangeProductListViewModel viewModel;

        public OnClickListenerImpl setViewModel(ExchangeProductListViewModel viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null view model makes the caller attach no listener instead of
            // one that has no target.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // The view model is read when the click happens, so a listener re-pointed by a later
            // rebind calls the current view model.
            this.viewModel.onAvailableFilterClick(view);
        }
    }

    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private ExchangeProductListViewModel viewModel;

        public OnClickListenerImpl1 setViewModel(ExchangeProductListViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onRechargeNoticeClick(view);
        }
    }

    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private ExchangeProductListViewModel viewModel;

        public OnClickListenerImpl2 setViewModel(ExchangeProductListViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onLatestFilterClick(view);
        }
    }

    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener {
        private ExchangeProductListViewModel viewModel;

        public OnClickListenerImpl3 setViewModel(ExchangeProductListViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onRuleClick(view);
        }
    }

    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener {
        private ExchangeProductListViewModel viewModel;

        public OnClickListenerImpl4 setViewModel(ExchangeProductListViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onDefaultFilterClick(view);
        }
    }
}
