/*
 * Binds a product detail screen layout to an ExchangeProductDetailViewModel. The constructor maps
 * the inflated view tree into fields. setViewModel or an observed field change only sets bits in
 * dirtyFlags and requests a rebind; executeBindings later consumes those bits to push text,
 * enabled state, visibility and click listeners onto the views. Two included layouts have their
 * own bindings, which receive the same view model and are invalidated, polled and executed
 * together with this one. Each observable read during a pass is registered under a slot number, so
 * its later changes come back through onFieldChange and mark only the bits for the views that
 * depend on it.
 */
package com.cyderia.android.exchange.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.business.beansbanner.BeansBannerView;
import com.cyderia.android.exchange.R;
import com.cyderia.android.exchange.viewmodel.ExchangeProductDetailViewModel;
import com.cyderia.android.exchange.widget.ExchangeScrollView;

public class ExchangeProductDetailActivityBinding extends ViewDataBinding {

    /**
     * Index 2 of the mapped array (the content frame) holds the intro include, whose binding lands
     * at index 8. Index 3 (the bottom layout) holds the header include at index 7.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts.setIncludes(2, new String[]{"exchange_detail_product_intro"}, new int[]{8},
            new int[]{R.layout.exchange_detail_product_intro});
        includedLayouts.setIncludes(3, new String[]{"exchange_detail_product_header"}, new int[]{7},
                new int[]{R.layout.exchange_detail_product_header});
        // The scroll view carries an id rather than a binding tag, so it is found by id and stored
        // at index 9.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.taobao.caipiao.R.id.exchange_detail_scrollview, 9);
    }

    /**
     * Pending-update bitmask: bits 1, 2, 4, 8 and 16 mirror observable slots 0 to 4, 32 marks a
     * new view model and 64 marks a full invalidation. executeBindings tests masks built from
     * these, e.g. 97 = 64 + 32 + 1 for the button text.
     */
    private long dirtyFlags = -1L;
    public final BeansBannerView banner;
    public final ExchangeDetailProductHeaderBinding headerBinding;
    public final ExchangeScrollView scrollView;
    public final ExchangeDetailProductIntroBinding introBinding;
    public final TextView submitButton;
    private final LinearLayout rootLayout;
    private final FrameLayout contentFrame;
    private final LinearLayout bottomLayout;
    private final TextView statusText;
    private final TextView actionText;
    private ExchangeProductDetailViewModel viewModel;
    /**
     * Cached listener instances are reused on each rebind and only repointed at the current view
     * model.
     */
    private OnClickListenerImpl actionClickListener;
    private OnClickListenerImpl1 submitClickListener;

    public ExchangeProductDetailActivityBinding(DataBindingComponent component, View view) {
        // The 5 is the number of observable slots, matching the five cases in onFieldChange.
        super(component, view, 5);
        final Object[] os = mapBindings(component, view, 10, includedLayouts, viewsWithIds);
        this.banner = (BeansBannerView)os[1];
        // Binding tags are cleared once each view is mapped; only the root keeps a tag, through
        // setRootTag.
        this.banner.setTag(null);
        this.headerBinding = (ExchangeDetailProductHeaderBinding)os[7];
        this.scrollView = (ExchangeScrollView)os[9];
        this.introBinding = (ExchangeDetailProductIntroBinding)os[8];
        this.submitButton = (TextView)os[6];
        this.submitButton.setTag(null);
        this.rootLayout = (LinearLayout)os[0];
        this.rootLayout.setTag(null);
        this.contentFrame = (FrameLayout)os[2];
        this.contentFrame.setTag(null);
        this.bottomLayout = (LinearLayout)os[3];
        this.bottomLayout.setTag(null);
        this.statusText = (TextView)os[4];
        this.statusText.setTag(null);
        this.actionText = (TextView)os[5];
        this.actionText.setTag(null);
        setRootTag(view);
        // Starting fully invalidated makes the first executeBindings apply every binding, even
        // before a view model is set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough because 64 lies in every mask executeBindings
            // tests, so every binding reruns.
            dirtyFlags = 64L;
        }
        // The included bindings are invalidated too, so a full refresh also repaints the header
        // and intro sections.
        this.headerBinding.invalidateAll();
        this.introBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first under the lock, then each included binding is polled;
            // pending work in any of the three makes this return true.
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        if (this.introBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setViewModel(ExchangeProductDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 32 makes the next pass re-read every view-model field and rebind the listeners
            // and both included bindings.
            dirtyFlags |= 32L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings; an unknown
        // slot returns false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeText((ObservableField<String>)object, fieldId);
            case 1 :
                return onChangeEnabled((ObservableBoolean)object, fieldId);
            case 2 :
                return onChangeHeader((ExchangeDetailProductHeaderBinding) object, fieldId);
            case 3 :
                return onChangeVisibility((ObservableBoolean)object, fieldId);
            case 4 :
                return onChangeIntro((ExchangeDetailProductIntroBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeText(ObservableField<String> text, int fieldId) {
        // Only fieldId 0 marks the slot dirty; any other id returns false, so no rebind is
        // scheduled.
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeEnabled(ObservableBoolean enabled, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeHeader(ExchangeDetailProductHeaderBinding binding, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeVisibility(ObservableBoolean visibility, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    this.dirtyFlags |= 8L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeIntro(ExchangeDetailProductIntroBinding binding, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    this.dirtyFlags |= 16L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // The flags are copied and cleared under the lock, so a change arriving while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        java.lang.String buttonText = null;
        ObservableField<java.lang.String> viewModelButtonText = null;
        boolean viewModelBuyEnabled = false;
        ObservableBoolean viewModelBuyEnabled1 = null;
        boolean viewModelSoldOut = false;
        OnClickListenerImpl actionClickListenerGetInstance = null;
        ObservableBoolean viewModelSoldOut1 = null;
        BeansBannerView.SelectListener viewModelBeansSelectListener = null;
        int submitButtonEnabledAndroidInteger = 0;
        OnClickListenerImpl1 submitClickListenerGetInstance = null;
        ExchangeProductDetailViewModel viewModel = this.viewModel;
        // 107 = 64 + 32 + 8 + 2 + 1 covers every input read below. A change only to the included
        // bindings (bits 4 or 16) skips reading the view model.
        if ((dirtyFlags & 107) != 0) {
            if ((dirtyFlags & 97) != 0) {
                if (viewModel != null) {
                    viewModelButtonText = viewModel.buttonText;
                } else {
                    viewModelButtonText = null;
                }
                // Registering in slot 0 replaces any previously observed field, so onChangeText
                // fires only for the current one; a null view model clears the registration and
                // yields null button text.
                updateRegistration(0, viewModelButtonText);
                if (viewModelButtonText != null) {
                    buttonText = viewModelButtonText.get();
                } else {
                    buttonText = null;
                }
            }
            if ((dirtyFlags & 98) != 0) {
                if (viewModel != null) {
                    viewModelBuyEnabled1 = viewModel.buyEnabled;
                } else {
                    viewModelBuyEnabled1 = null;
                }
                // A missing view model or field leaves the button disabled (false).
                updateRegistration(1, viewModelBuyEnabled1);
                if (viewModelBuyEnabled1 != null) {
                    viewModelBuyEnabled = viewModelBuyEnabled1.get();
                } else {
                    viewModelBuyEnabled = false;
                }
            }
            if ((dirtyFlags & 104) != 0) {
                if (viewModel != null) {
                    viewModelSoldOut1 = viewModel.soldOut;
                } else {
                    viewModelSoldOut1 = null;
                }
                updateRegistration(3, viewModelSoldOut1);
                if (viewModelSoldOut1 != null) {
                    viewModelSoldOut = viewModelSoldOut1.get();
                } else {
                    viewModelSoldOut = false;
                }
                if ((dirtyFlags & 104) != 0) {
                    if (viewModelSoldOut) {
                        dirtyFlags |= 256L;
                    } else {
                        dirtyFlags |= 128L;
                    }
                }
                // Values are the Android visibility constants GONE (8) and VISIBLE (0). With
                // soldOut true the status text shows; with it false or absent the text is removed
                // from layout.
                if (!viewModelSoldOut) {
                    submitButtonEnabledAndroidInteger = 8;
                } else {
                    submitButtonEnabledAndroidInteger = 0;
                }
            }
            // Listeners and the banner select listener are fetched only when the view model itself
            // changed or everything was invalidated. With a null view model they stay null, so the
            // setters below clear the click handlers.
            if ((dirtyFlags & 96) != 0 && viewModel != null) {
                viewModelBeansSelectListener = viewModel.beansSelectListener;
                if (this.actionClickListener == null) {
                    actionClickListenerGetInstance = new OnClickListenerImpl();
                    this.actionClickListener = actionClickListenerGetInstance;
                } else {
                    actionClickListenerGetInstance = this.actionClickListener;
                }
                // withViewModel returns the same instance for a non-null view model, so this just
                // repoints the cached listener.
                actionClickListenerGetInstance = actionClickListenerGetInstance.withViewModel(
                    viewModel);
                if (this.submitClickListener == null) {
                    submitClickListenerGetInstance = new OnClickListenerImpl1();
                    this.submitClickListener = submitClickListenerGetInstance;
                } else {
                    submitClickListenerGetInstance = this.submitClickListener;
                }
                submitClickListenerGetInstance = submitClickListenerGetInstance.withViewModel(
                    viewModel);
            }
        }
        // All values are computed before any view is written, and each write is guarded by the
        // same mask used to compute its value, so a default from a skipped branch is never
        // applied.
        if ((dirtyFlags & 96) != 0) {
            DataBindingAdapter.setSelectListener(this.banner, viewModelBeansSelectListener);
            // Handing the view model to the included bindings queues their own rebinds, which the
            // executePendingBindings calls at the end run in this same pass.
            this.headerBinding.setViewModel(viewModel);
            this.introBinding.setViewModel(viewModel);
            this.submitButton.setOnClickListener(submitClickListenerGetInstance);
            this.actionText.setOnClickListener(actionClickListenerGetInstance);
        }
        if ((dirtyFlags & 98) != 0) {
            this.submitButton.setEnabled(viewModelBuyEnabled);
        }
        if ((dirtyFlags & 97) != 0) {
            TextViewBindingAdapter.setText(this.submitButton, buttonText);
        }
        if ((dirtyFlags & 104) != 0) {
            this.statusText.setVisibility(submitButtonEnabledAndroidInteger);
        }
        // Running the included bindings last lets them apply the view model set above
        // synchronously rather than on a later frame.
        this.headerBinding.executePendingBindings();
        this.introBinding.executePendingBindings();
    }

    public static ExchangeProductDetailActivityBinding bind(View view, DataBindingComponent dataBindingComponet) {
        // The root must carry this layout's binding tag; any other tag, or none, raises
        // RuntimeException.
        if (!"layout/exchange_product_detail_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExchangeProductDetailActivityBinding(dataBindingComponet, view);
    }

    /**
     * Click handler for actionText. withViewModel returns null when given null, so
     * setOnClickListener then removes the handler instead of installing one with no target.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {

        private ExchangeProductDetailViewModel value;

        public OnClickListenerImpl withViewModel(ExchangeProductDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onGetBeanClick(view);
        }
    }

    /**
     * Same pattern for the submit button, forwarding clicks to onBuyClick on the bound view model.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {

        private ExchangeProductDetailViewModel value;

        public OnClickListenerImpl1 withViewModel(ExchangeProductDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onBuyClick(view);
        }
    }
}
