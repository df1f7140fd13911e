/*
 * Binds one choice item view to a ChoiceItemViewModel through Android data binding, filling a root
 * layout, a badge layout, a title, a description and a stroked count text. Each of the view
 * model's eight observable fields is registered in its own slot, and a change in slot n sets bit
 * 1<<n of mDirtyFlags; setViewModel sets 0x100 and invalidateAll sets 0x200. When the framework
 * later runs executeBindings, it snapshots and clears the flags and rewrites only the views whose
 * mask matches. The disabled and checked values are combined there: checked picks the item
 * background and description color, and disabled replaces both and hides the title.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyderia.android.home.R;
import com.cyderia.android.home.databindadapter.DatabindingAdapter;
import com.cyderia.android.home.viewmodel.ChoiceItemViewModel;
import com.cyderia.android.widget.autofittextview.AutofitTextView;
import com.cyderia.android.widget.strokedtextview.StrokedTextView;

/**
 * Bit layout of mDirtyFlags: 0x1 spText, 0x2 textColor, 0x4 countText, 0x8 background, 0x10
 * disabled, 0x20 checked, 0x40 contentText, 0x80 textSize, 0x100 view model replaced, 0x200 full
 * rebind. Bits from 0x400 to 0x200000 exist only in the local copy inside executeBindings and
 * record which branch of disabled or checked was taken. A mask such as 0x301 therefore means that
 * spText changed, the model changed, or everything is dirty.
 */
public class ChoiceHorItemBinding extends ViewDataBinding  {

    /**
     * Both are null, so mapBindings maps nothing from included layouts and no views that only have
     * an id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout mLayoutBadge;
    private final RelativeLayout layoutRoot;
    private final AutofitTextView tvDescription;
    public final AutofitTextView tvTitle;
    public final StrokedTextView tvStroked;
    /**
     * May be null, in which case every bound value falls back to null, 0 or a visible state.
     */
    private ChoiceItemViewModel viewModel;
    // visibility last passed to the badge adapter
    private int oldCheckedVisibility;
    /**
     * Created lazily once and reused across rebinds; only its target view model is swapped.
     */
    private OnClickListenerImpl viewModelOnChipClickListener;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x200.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings returns the five bound views in index order: 0 badge, 1 root, 2 title, 3
     * description, 4 stroked text.
     */
    public ChoiceHorItemBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the number of observable slots, matching the registration ids 0 to 7 used in
        // executeBindings and onFieldChange.
        super(bindingComponent, root, 8);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mLayoutBadge = (RelativeLayout) bindings[0];
        // Each view's binding tag is cleared once the view has been mapped.
        this.mLayoutBadge.setTag(null);
        this.layoutRoot = (RelativeLayout) bindings[1];
        this.layoutRoot.setTag(null);
        this.tvDescription = (AutofitTextView) bindings[3];
        this.tvDescription.setTag(null);
        this.tvTitle = (AutofitTextView) bindings[2];
        this.tvTitle.setTag(null);
        this.tvStroked = (StrokedTextView) bindings[4];
        this.tvStroked.setTag(null);
        // Attaches this binding to the root so it can be found again from the view.
        setRootTag(root);
        // Only schedules the first full bind; no view is written until executeBindings runs.
        invalidateAll();
    }

    /**
     * Replaces all dirty bits with 0x200 alone, which matches every mask in executeBindings, so
     * the next pass rewrites every view and re-registers every slot.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including an unprocessed model swap; executeBindings resets the
     * flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The field is assigned before the flag is raised, so the scheduled pass sees the new model.
     * Bit 0x100 forces every property to be re-read and every slot to be re-registered against the
     * new model's fields; null is accepted.
     */
    public void setViewModel(ChoiceItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies listeners of this binding that property id 9 changed, then schedules a rebind.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Called when a registered observable fires. localFieldId is the slot passed to
     * updateRegistration, from 0 for spText to 7 for textSize; the return value tells the
     * framework whether a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSpText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelTextColor((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelCountText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelBackground((ObservableField<Drawable>) object, fieldId);
            case 4 :
                return onChangeViewModelDisabled((ObservableField<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelChecked((ObservableField<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelContentText((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelTextSize((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id an ObservableField or ObservableInt reports when its whole value is
     * set, marks the slot dirty; any other id returns false and causes no rebind. The handlers
     * below follow the same pattern with bits 0x2 to 0x80.
     */
    private boolean onChangeViewModelSpText(ObservableField<String> viewModelSpText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTextColor(ObservableInt viewModelTextColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCountText(ObservableField<String> viewModelCountText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelBackground(ObservableField<Drawable> viewModelBackground, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10 feeds both mask 0x310, for the title visibility, and mask 0x330, for the background
     * and description color.
     */
    private boolean onChangeViewModelDisabled(ObservableField<Boolean> viewModelDisabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x20 is part of mask 0x330 as well as 0x320, so a checked change recomputes the
     * background and description color, not only the badge.
     */
    private boolean onChangeViewModelChecked(ObservableField<Boolean> viewModelChecked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelContentText(ObservableField<String> viewModelContentText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTextSize(ObservableInt viewModelTextSize, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Reads only the view-model fields whose bits are dirty, then writes only the matching views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a field change that arrives during
        // this pass sets fresh bits and is handled by a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ObservableField<String> viewModelSpText = null;
        int viewModelTextColorValue = 0;
        String viewModelSpTextValue = null;
        OnClickListenerImpl viewModelOnChipClick = null;
        String viewModelCountTextValue = null;
        Drawable viewModelBackgroundValue = null;
        ObservableField<Boolean> viewModelChecked = null;
        Boolean viewModelDisabledValue = null;
        // Read once into a local, so the whole pass works on one view model even if setViewModel
        // is called meanwhile.
        ChoiceItemViewModel viewModelSelector = viewModel;
        Boolean viewModelCheckedValue = null;
        int viewModelCheckedVisibility;
        String viewModelContentTextValue;
        int viewModelTextSizeValue;
        int viewModelDisabledVisibility;

        // 0x3ff covers the ten change bits; when none is set, no write mask below can match and no
        // view is touched.
        if ((dirtyFlags & 0x3ffL) != 0L) {
            // Each property follows the same steps: take the field from the model (null when there
            // is no model), re-register its slot so the binding listens to this field instead of
            // one from an earlier model, then read its value.
            if ((dirtyFlags & 0x301L) != 0L) {
                if (viewModelSelector != null) {
                    // read viewModel.spText
                    viewModelSpText = viewModelSelector.spText;
                }
                // Registering null drops the slot's listener, so a null model leaves nothing
                // observed in this slot.
                updateRegistration(0, viewModelSpText);
                if (viewModelSpText != null) {
                    // read viewModel.spText.get()
                    viewModelSpTextValue = viewModelSpText.get();
                }
            }
            if ((dirtyFlags & 0x302L) != 0L) {
                ObservableInt viewModelTextColor;
                if (viewModelSelector != null) {
                    // read viewModel.textColor
                    viewModelTextColor = viewModelSelector.textColor;
                } else {
                    viewModelTextColor = null;
                }
                updateRegistration(1, viewModelTextColor);
                if (viewModelTextColor != null) {
                    // read viewModel.textColor.get()
                    viewModelTextColorValue = viewModelTextColor.get();
                }
            }
            if ((dirtyFlags & 0x304L) != 0L) {
                ObservableField<String> viewModelCountText;
                if (viewModelSelector != null) {
                    // read viewModel.countText
                    viewModelCountText = viewModelSelector.countText;
                } else {
                    viewModelCountText = null;
                }
                updateRegistration(2, viewModelCountText);
                if (viewModelCountText != null) {
                    // read viewModel.countText.get()
                    viewModelCountTextValue = viewModelCountText.get();
                }
            }
            // The listener only needs refreshing when the model itself changed or everything is
            // dirty; with a null model it stays null and the root's click listener is cleared
            // below.
            if ((dirtyFlags & 0x300L) != 0L && viewModelSelector != null) {
                // read viewModel::onChipClick
                OnClickListenerImpl listener;
                if (viewModelOnChipClickListener == null) {
                    listener = new OnClickListenerImpl();
                    viewModelOnChipClickListener = listener;
                } else {
                    listener = viewModelOnChipClickListener;
                }
                // setValue returns null for a null model, so a listener with no target is never
                // installed.
                viewModelOnChipClick = listener.setValue(viewModelSelector);
            }
            if ((dirtyFlags & 0x308L) != 0L) {
                ObservableField<Drawable> viewModelBackground;
                if (viewModelSelector != null) {
                    // read viewModel.background
                    viewModelBackground = viewModelSelector.background;
                } else {
                    viewModelBackground = null;
                }
                updateRegistration(3, viewModelBackground);
                if (viewModelBackground != null) {
                    // read viewModel.background.get()
                    viewModelBackgroundValue = viewModelBackground.get();
                }
            }
            // Runs on checked-only changes too, because the disabled value is needed to decide the
            // colors below.
            if ((dirtyFlags & 0x330L) != 0L) {
                ObservableField<Boolean> viewModelDisabled;
                if (viewModelSelector != null) {
                    // read viewModel.disabled
                    viewModelDisabled = viewModelSelector.disabled;
                } else {
                    viewModelDisabled = null;
                }
                updateRegistration(4, viewModelDisabled);
                if (viewModelDisabled != null) {
                    // read viewModel.disabled.get()
                    viewModelDisabledValue = viewModelDisabled.get();
                }
                // Disabled true sets 0x2000 and 0x20000; anything else, null included, sets 0x1000
                // and 0x10000, which later allow the checked-based color and background. For
                // example, disabled false after invalidateAll turns 0x200 into 0x11200.
                if ((dirtyFlags & 0x330L) != 0L) {
                    if (Boolean.TRUE.equals(viewModelDisabledValue)) {
                        dirtyFlags = 0x2000L | dirtyFlags | 0x20000L;
                    } else {
                        dirtyFlags = 0x1000L | dirtyFlags | 0x10000L;
                    }
                }
                // These bits only record the title branch; the visibility itself is computed just
                // below.
                if ((dirtyFlags & 0x310L) != 0L) {
                    if (Boolean.TRUE.equals(viewModelDisabledValue)) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                // the title is hidden while the item is disabled
                if ((dirtyFlags & 0x310L) != 0L && viewModelDisabledValue != null) {
                    // 8 is View.GONE and 0 is View.VISIBLE; a null disabled value leaves the title
                    // visible.
                    viewModelDisabledVisibility = viewModelDisabledValue.booleanValue() ? 8 : 0;
                } else {
                    viewModelDisabledVisibility = 0;
                }
            } else {
                viewModelDisabledVisibility = 0;
                viewModelDisabledValue = null;
            }
            if ((dirtyFlags & 0x320L) != 0L) {
                if (viewModelSelector != null) {
                    // read viewModel.checked
                    viewModelChecked = viewModelSelector.checked;
                } else {
                    viewModelChecked = null;
                }
                updateRegistration(5, viewModelChecked);
                if (viewModelChecked != null) {
                    // read viewModel.checked.get()
                    viewModelCheckedValue = viewModelChecked.get();
                }
                // The bits set from checked record which combination of disabled and checked was
                // seen; of these, 0x10000 gates the background choice and 0x1000 the description
                // color.
                if ((dirtyFlags & 0x10000L) != 0L) {
                    if (Boolean.TRUE.equals(viewModelCheckedValue)) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x1000L) != 0L) {
                    if (Boolean.TRUE.equals(viewModelCheckedValue)) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x320L) != 0L) {
                    if (Boolean.TRUE.equals(viewModelCheckedValue)) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                // The badge is visible (0) when checked is true and gone (8) when false; a null
                // checked value leaves it visible.
                if (viewModelCheckedValue != null) {
                    viewModelCheckedVisibility = viewModelCheckedValue.booleanValue() ? 0 : 8;
                } else {
                    viewModelCheckedVisibility = 0;
                }
            } else {
                viewModelCheckedValue = null;
                viewModelCheckedVisibility = 0;
            }
            if ((dirtyFlags & 0x340L) != 0L) {
                ObservableField<String> viewModelContentText;
                if (viewModelSelector != null) {
                    // read viewModel.contentText
                    viewModelContentText = viewModelSelector.contentText;
                } else {
                    viewModelContentText = null;
                }
                updateRegistration(6, viewModelContentText);
                if (viewModelContentText != null) {
                    // read viewModel.contentText.get()
                    viewModelContentTextValue = viewModelContentText.get();
                } else {
                    viewModelContentTextValue = null;
                }
            } else {
                viewModelContentTextValue = null;
            }
            // A missing model or field yields text size 0, which is still passed to the stroke
            // adapter below.
            if ((dirtyFlags & 0x380L) != 0L) {
                ObservableInt viewModelTextSize;
                if (viewModelSelector != null) {
                    // read viewModel.textSize
                    viewModelTextSize = viewModelSelector.textSize;
                } else {
                    viewModelTextSize = null;
                }
                updateRegistration(7, viewModelTextSize);
                if (viewModelTextSize != null) {
                    // read viewModel.textSize.get()
                    viewModelTextSizeValue = viewModelTextSize.get();
                } else {
                    viewModelTextSizeValue = 0;
                }
            } else {
                viewModelTextSizeValue = 0;
            }
        } else {
            // Nothing is dirty, so every value takes its default.
            viewModelCheckedValue = null;
            viewModelCheckedVisibility = 0;
            viewModelContentTextValue = null;
            viewModelChecked = null;
            viewModelDisabledVisibility = 0;
            viewModelTextSizeValue = 0;
            viewModelCountTextValue = null;
            viewModelDisabledValue = null;
            viewModelOnChipClick = null;
            viewModelTextColorValue = 0;
            viewModelBackgroundValue = null;
            viewModelSpTextValue = null;
        }
        Drawable layoutRootBackground;
        int tvDescriptionTextColor;
        // Reached only when disabled is not true, since only that branch sets 0x1000 or 0x10000.
        // Checked is read and its slot registered again so the value is at hand on this path; true
        // selects the selected background and color, false the normal ones, and null gives no
        // background and color 0.
        if ((dirtyFlags & 0x11000L) != 0L) {
            if (viewModelSelector != null) {
                // read viewModel.checked
                viewModelChecked = viewModelSelector.checked;
            }
            updateRegistration(5, viewModelChecked);
            if (viewModelChecked != null) {
                // read viewModel.checked.get()
                viewModelCheckedValue = viewModelChecked.get();
            }
            if ((dirtyFlags & 0x10000L) != 0L) {
                if (Boolean.TRUE.equals(viewModelCheckedValue)) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x1000L) != 0L) {
                if (Boolean.TRUE.equals(viewModelCheckedValue)) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x320L) != 0L) {
                if (Boolean.TRUE.equals(viewModelCheckedValue)) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            // read viewModel.checked.get() ? @drawable/choice_item_selected_bg : @drawable/choice_item_normal_bg
            layoutRootBackground = (dirtyFlags & 0x10000L) != 0L && viewModelCheckedValue != null
                    ? viewModelCheckedValue.booleanValue() ? DynamicUtil.getDrawableFromResource(this.layoutRoot, R.drawable.choice_item_selected_bg)
                    : DynamicUtil.getDrawableFromResource(this.layoutRoot, R.drawable.choice_item_normal_bg) : null;
            // read viewModel.checked.get() ? @color/choice_selected_tv_color : @color/choice_normal_tv_color
            tvDescriptionTextColor = (dirtyFlags & 0x1000L) != 0L && viewModelCheckedValue != null
                    ? viewModelCheckedValue.booleanValue() ? DynamicUtil.getColorFromResource(this.tvDescription, R.color.choice_selected_tv_color)
                    : DynamicUtil.getColorFromResource(this.tvDescription, R.color.choice_normal_tv_color) : 0;
        } else {
            tvDescriptionTextColor = 0;
            layoutRootBackground = null;
        }
        // a disabled item overrides the checked colors
        if ((dirtyFlags & 0x330L) != 0L && viewModelDisabledValue != null) {
            // With disabled true, the disabled background and gray_b color replace whatever
            // checked chose; with disabled false the checked results stay. Example: disabled false
            // and checked true give choice_item_selected_bg and choice_selected_tv_color.
            if (viewModelDisabledValue) {
                tvDescriptionTextColor = DynamicUtil.getColorFromResource(this.tvDescription, R.color.gray_b);
            }
            if (viewModelDisabledValue) {
                layoutRootBackground = DynamicUtil.getDrawableFromResource(this.layoutRoot, R.drawable.choice_item_disable_bg);
            }
        } else {
            // When disabled is null, as with no view model, the checked results are dropped too:
            // the root gets a null background and the description color 0.
            layoutRootBackground = null;
            tvDescriptionTextColor = 0;
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            // The badge adapter receives both the visibility last applied and the new one;
            // oldCheckedVisibility is only updated at the end of the pass.
            DatabindingAdapter.setBetTextVisibility(this.mLayoutBadge, this.oldCheckedVisibility, viewModelCheckedVisibility);
        }
        // Background and description color are always written together, because both come from the
        // same disabled and checked values.
        if ((dirtyFlags & 0x330L) != 0L) {
            ViewBindingAdapter.setBackground(this.layoutRoot, layoutRootBackground);
            this.tvDescription.setTextColor(tvDescriptionTextColor);
        }
        if ((dirtyFlags & 0x300L) != 0L) {
            // A null listener here removes the click handler from the root.
            this.layoutRoot.setOnClickListener(viewModelOnChipClick);
        }
        if ((dirtyFlags & 0x340L) != 0L) {
            TextViewBindingAdapter.setText(this.tvDescription, viewModelContentTextValue);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTitle, viewModelSpTextValue);
        }
        // Title text and title visibility use separate masks, so a disabled change never rewrites
        // the title text.
        if ((dirtyFlags & 0x310L) != 0L) {
            this.tvTitle.setVisibility(viewModelDisabledVisibility);
        }
        if ((dirtyFlags & 0x308L) != 0L) {
            ViewBindingAdapter.setBackground(this.tvStroked, viewModelBackgroundValue);
        }
        if ((dirtyFlags & 0x304L) != 0L) {
            TextViewBindingAdapter.setText(this.tvStroked, viewModelCountTextValue);
        }
        // Stroke color and stroke text size go through the project's own adapters; 0 is passed
        // when the model or field is missing.
        if ((dirtyFlags & 0x302L) != 0L) {
            DatabindingAdapter.setStrokeColor(this.tvStroked, viewModelTextColorValue);
        }
        if ((dirtyFlags & 0x380L) != 0L) {
            DatabindingAdapter.setStrokeTextSize(this.tvStroked, viewModelTextSizeValue);
        }
        // Stored under the same mask as the badge call, so it always equals the value most
        // recently given to the badge adapter; it starts at 0.
        if ((dirtyFlags & 0x320L) != 0L) {
            this.oldCheckedVisibility = viewModelCheckedVisibility;
        }
    }

    /**
     * Accepts only a view whose tag equals this layout's root tag string; any other tag, null
     * included, throws a RuntimeException that names the tag.
     */
    public static ChoiceHorItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/choice_hor_item_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ChoiceHorItemBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Click target, set through setValue before the listener is installed on the root.
         */
        private ChoiceItemViewModel viewModel;
        public OnClickListenerImpl setValue(ChoiceItemViewModel viewModel) {
            this.viewModel = viewModel;
            // Returns this for chaining, or null so that a null model produces no click listener.
            return viewModel == null ? null : this;
        }

		/**
		 * Forwards each click on the root to the model's onChipClick, passing the clicked view.
		 */
		@Override public void onClick(android.view.View view){
			viewModel.onChipClick(view);
		}

    }
}
