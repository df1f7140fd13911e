/*
 * Keeps a daily task row's views in step with a DailyTaskItemViewModel. It binds an icon image, a
 * fitted text built from textPieces, a button with text, background and click action, and a
 * progress row with a bar and an "x/y" label. Each observed value owns one bit in mDirtyFlags:
 * taskIcon 1, textPieces 2, buttonText 4, buttonBackground 8, progressMolecular 16 and
 * progressDenominator 32; setViewModel sets 64 and invalidateAll sets 128. Observable callbacks
 * and setters only set bits and request a rebind. executeBindings later takes and clears the bits
 * in one locked step, re-registers the observables it reads, and writes only the views whose mask
 * meets a set bit.
 */
package com.cyderia.android.home.databinding;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.home.viewmodel.dailytask.DailyTaskItemViewModel;
import com.cyderia.android.widget.AutoFitSpannabletextView;

/**
 * Binds a daily task row to a DailyTaskItemViewModel, tracking one dirty bit per observable so executeBindings()
 * only touches the views whose inputs changed.
 */
public class DailyTaskItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Both listener wrappers are created once and then reused; a rebind that sees bit 64 or 128
     * just points them at the current view model.
     */
    private OnClickListenerImpl clickListenerImpl;
    private OnClickListenerImpl1 clickListenerImpl1;
    /**
     * Starts with every bit set; the constructor's invalidateAll() replaces this with 128 before
     * the first bind.
     */
    private long mDirtyFlags = -1;
    private final AutoFitSpannabletextView mboundView3;
    private final ProgressBar mboundView5;
    private final TextView mboundView6;
    private final RelativeLayout mboundView0;
    /**
     * Unlike the other bound views, mboundView1 (icon) and mboundView2 (button) are public, so
     * code holding the binding can reach them directly.
     */
    public final AnyImageView mboundView1;
    public final TextView mboundView2;
    private final RelativeLayout mboundView4;
    private DailyTaskItemViewModel viewModel;

    /**
     * Forwards a click on the icon view mboundView1 to onEntranceClick of the view model it was
     * last given.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private DailyTaskItemViewModel viewModel;

        public OnClickListenerImpl setViewModel(DailyTaskItemViewModel value) {
            this.viewModel = value;
            // Returns null when given null, so a caller that passes the result to
            // setOnClickListener clears the handler.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onEntranceClick(view);
        }
    }

    /**
     * Forwards a click on the button view mboundView2 to onActionClick.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private DailyTaskItemViewModel viewModel;

        public OnClickListenerImpl1 setViewModel(DailyTaskItemViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onActionClick(view);
        }
    }

    public DailyTaskItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 6 is the number of observable slots, matching cases 0 to 5 in onFieldChange;
        // mapBindings then collects the layout's 7 tagged views in index order.
        super(bindingComponent, root, 6);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView2 = (TextView) bindings[2];
        // Each binding tag that mapBindings used to find a view is cleared once the view is held
        // in a field.
        this.mboundView2.setTag(null);
        this.mboundView1 = (AnyImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (AutoFitSpannabletextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        // setRootTag ties this binding to the root view, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 is outside every observable bit but inside each mask in executeBindings(), so every view is
            // refreshed.
            this.mDirtyFlags = 128;
        }
        // requestRebind only schedules executeBindings; no view is written here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings clears the bits, and becomes true again as soon as
            // a callback or setter sets one.
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Bit 64 lies in every mask in executeBindings, so a new model rebinds all views and moves all
     * six observable registrations onto it. Passing null unregisters them and binds null or empty
     * values.
     */
    public void setViewModel(DailyTaskItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    // localFieldId is the registration slot passed to updateRegistration in executeBindings()
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the framework to schedule a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIcon((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelList((ObservableArrayList) object, fieldId);
            case 2:
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 3:
                return onChangeViewModelDrawable((ObservableField) object, fieldId);
            case 4:
                return onChangeViewModelPrefix((ObservableField) object, fieldId);
            case 5:
                return onChangeViewModelCount((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelIcon(ObservableField<String> viewModelIcon, int fieldId) {
        // Only field id 0, the whole-value change, marks the icon dirty; notifications with any
        // other id return false and schedule nothing.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelList(ObservableArrayList viewModelList, int fieldId) {
        // List edits also arrive with field id 0, so any change to textPieces sets bit 2.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelDrawable(ObservableField<Drawable> viewModelDrawable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelPrefix(ObservableField<String> viewModelPrefix, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelCount(ObservableField<String> viewModelCount, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String viewModelTitleget = null;
        Drawable drawable = null;
        ObservableArrayList viewModelList = null;
        String viewModelPrefixget = null;
        String viewModelCountget = null;
        String progressText = null;
        OnClickListenerImpl value = null;
        OnClickListenerImpl1 onClickListenerImpl1 = null;
        synchronized (this) {
            // Flags are copied and zeroed under the lock, so a change that arrives while views are
            // written sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean stringBuilderIsEmpty = false;
        String viewModelIcon = null;
        boolean empty = false;
        ObservableField<String> viewModelCount = null;
        // The view model is read once, so every view in this pass is bound from the same object.
        DailyTaskItemViewModel viewModel = this.viewModel;
        // 0xff covers bits 1 to 128, so this block runs whenever anything is pending; any value it
        // skips, or reads from a null model, stays null, false or 0.
        if (!((0xff & dirtyFlags) == 0)) {
            // Listeners are only re-aimed for a new model or a full refresh. With a null model
            // both stay null and are then cleared from the views below.
            if ((!((dirtyFlags & 192) == 0)) && viewModel != null) {
                OnClickListenerImpl onClickListenerImpl;
                if (this.clickListenerImpl == null) {
                    onClickListenerImpl = new OnClickListenerImpl();
                    this.clickListenerImpl = onClickListenerImpl;
                } else {
                    onClickListenerImpl = this.clickListenerImpl;
                }
                value = onClickListenerImpl.setViewModel(viewModel);
                OnClickListenerImpl1 listenerImpl1;
                if (this.clickListenerImpl1 == null) {
                    listenerImpl1 = new OnClickListenerImpl1();
                    this.clickListenerImpl1 = listenerImpl1;
                } else {
                    listenerImpl1 = this.clickListenerImpl1;
                }
                onClickListenerImpl1 = listenerImpl1.setViewModel(viewModel);
            }
            if (!((dirtyFlags & 193) == 0)) {
                ObservableField<String> viewModelIcon2;
                if (viewModel != null) {
                    viewModelIcon2 = viewModel.taskIcon;
                } else {
                    viewModelIcon2 = null;
                }
                // updateRegistration moves slot 0 onto the current taskIcon field, or drops it
                // when that field is null, so later icon changes reach onFieldChange case 0.
                updateRegistration(0, viewModelIcon2);
                if (viewModelIcon2 != null) {
                    viewModelIcon = viewModelIcon2.get();
                }
            }
            if (!((dirtyFlags & 194) == 0)) {
                if (viewModel != null) {
                    viewModelList = viewModel.textPieces;
                } else {
                    viewModelList = null;
                }
                // textPieces is registered but not read here; the list object itself goes to
                // addFitPieces.
                updateRegistration(1, viewModelList);
            }
            if (!((dirtyFlags & 196) == 0)) {
                ObservableField<String> viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.buttonText;
                } else {
                    viewModelTitle = null;
                }
                updateRegistration(2, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleget = viewModelTitle.get();
                }
            }
            if (!((dirtyFlags & 200) == 0)) {
                ObservableField<Drawable> observableField;
                if (viewModel != null) {
                    observableField = viewModel.buttonBackground;
                } else {
                    observableField = null;
                }
                updateRegistration(3, observableField);
                if (observableField != null) {
                    drawable = observableField.get();
                }
            }
            // 240 is bits 16, 32, 64 and 128, so a change to either progress value, a new model or
            // a full refresh recomputes the label, the visibility and both bar values.
            if (!((dirtyFlags & 240) == 0)) {
                ObservableField<String> viewModelPrefix;
                if (viewModel != null) {
                    viewModelPrefix = viewModel.progressMolecular;
                } else {
                    viewModelPrefix = null;
                }
                updateRegistration(4, viewModelPrefix);
                if (viewModel != null) {
                    viewModelCount = viewModel.progressDenominator;
                }
                // With a null model, viewModelCount is still null from its declaration, so slot 5
                // is unregistered.
                updateRegistration(5, viewModelCount);
                if (viewModelPrefix != null) {
                    viewModelPrefixget = viewModelPrefix.get();
                }
                if (viewModelCount != null) {
                    viewModelCountget = viewModelCount.get();
                }
                // The label is progressMolecular + "/" + progressDenominator: for example, "3" and
                // "10" give "3/10". String.valueOf turns a null numerator into "null", and in that
                // case the row is hidden below.
                String stringBuilder = new StringBuilder(String.valueOf(viewModelPrefixget)).append("/").toString();
                // Despite its name, stringBuilderIsEmpty records whether the denominator text is
                // null or empty.
                stringBuilderIsEmpty = TextUtils.isEmpty(viewModelCountget);
                // Bit 256 (denominator present) or bit 512 (absent) selects the branch below; only
                // 256 leads to checking the numerator.
                if (!((dirtyFlags & 240) == 0)) {
                    if (stringBuilderIsEmpty) {
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }
                progressText = new StringBuilder(String.valueOf(stringBuilder)).append(viewModelCountget).toString();
            }
        }
        // The progress row is hidden when either progress value is empty
        int progressRowVisibility = 0;
        // When a denominator is present, the numerator alone decides: for example, "0" over "10"
        // is shown, while "" over "10" hides the row.
        if (!((dirtyFlags & 256) == 0)) {
            empty = TextUtils.isEmpty(viewModelPrefixget);
        }
        if (!((dirtyFlags & 240) == 0)) {
            if (stringBuilderIsEmpty) {
                empty = true;
            }
            if (!((dirtyFlags & 240) == 0)) {
                if (empty) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            if (empty) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                progressRowVisibility = 8;
            } else {
                progressRowVisibility = 0;
            }
        }
        if (!((dirtyFlags & 200) == 0)) {
            // The buttonBackground drawable and the buttonText text both go onto the same button
            // view, mboundView2.
            ViewBindingAdapter.setBackground(this.mboundView2, drawable);
        }
        if (!((dirtyFlags & 192) == 0)) {
            // Clicks on mboundView2 go to onActionClick and clicks on mboundView1 go to
            // onEntranceClick; null listeners here remove both handlers.
            this.mboundView2.setOnClickListener(onClickListenerImpl1);
            this.mboundView1.setOnClickListener(value);
        }
        if (!((dirtyFlags & 196) == 0)) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleget);
        }
        if (!((dirtyFlags & 193) == 0)) {
            DataBindingAdapter.renderAnyImageUrl(this.mboundView1, viewModelIcon);
        }
        if (!((dirtyFlags & 194) == 0)) {
            DataBindingAdapter.addFitPieces(this.mboundView3, viewModelList);
        }
        if (!((dirtyFlags & 240) == 0)) {
            // Visibility and label text share mask 240, so they always change in the same pass.
            this.mboundView4.setVisibility(progressRowVisibility);
            TextViewBindingAdapter.setText(this.mboundView6, progressText);
        }
        if (!((dirtyFlags & 224) == 0)) {
            // The bar's max comes from the denominator text and its progress from the numerator
            // text. Mask 224 leaves out bit 16 and mask 208 leaves out bit 32, so a numerator
            // change does not rewrite the max.
            DataBindingAdapter.setProgressBarMax(this.mboundView5, viewModelCountget);
        }
        if (!((dirtyFlags & 208) == 0)) {
            DataBindingAdapter.setProgressBarProgress(this.mboundView5, viewModelPrefixget);
        }
    }

    public static DailyTaskItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/daily_task_item_0" is accepted; any other view throws a
        // RuntimeException naming its tag.
        if ("layout/daily_task_item_0".equals(view.getTag())) {
            return new DailyTaskItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
