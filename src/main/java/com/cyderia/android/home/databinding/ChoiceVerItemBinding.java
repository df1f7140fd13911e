/*
 * Binds a ChoiceItemViewModel to a five-view list item: a root RelativeLayout, a clickable
 * LinearLayout, two AutofitTextViews and a StrokedTextView label. Setting the model, or a change
 * in any of its eight observable fields, sets a bit in dirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits and re-reads only the affected fields. It
 * re-registers them in slots 0 to 7, so onFieldChange can map later changes back to bits, and
 * writes the results to the views. The checked and disabled fields together pick the clickable
 * background and title color, with a true disabled value overriding checked, while checked alone
 * decides whether the root is shown.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyderia.android.home.R;
import com.cyderia.android.home.databindadapter.DatabindingAdapter;
import com.cyderia.android.home.viewmodel.ChoiceItemViewModel;
import com.cyderia.android.widget.autofittextview.AutofitTextView;
import com.cyderia.android.widget.strokedtextview.StrokedTextView;

/**
 * Vertical choice list item binding.
 */
public class ChoiceVerItemBinding extends ViewDataBinding {

    /**
     * No included layouts, and with a null viewIdMap mapBindings locates the five views only
     * through their binding tags, not by view id.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = null;
    private final RelativeLayout rootLayout;
    private final LinearLayout clickableLayout;
    /**
     * The only view exposed to callers; it shows countText with the model's background, textColor
     * and textSize.
     */
    public final StrokedTextView labelView;
    /**
     * Shows viewModel.contentText in the checked or disabled title color; subtitleView below shows
     * viewModel.spText and is hidden when disabled is true.
     */
    private final AutofitTextView titleView;
    private final AutofitTextView subtitleView;
    // view model
    private ChoiceItemViewModel viewModel;
    // root visibility applied in the previous binding pass
    private int viewVisibility;
    /**
     * Created on the first pass that has a non-null model and reused afterward; each pass only
     * swaps the model it forwards to.
     */
    private OnClickListenerImpl clickListener;
    /**
     * Pending-change bits: 0x1 spText, 0x2 textColor, 0x4 countText, 0x8 background, 0x10
     * disabled, 0x20 checked, 0x40 contentText, 0x80 textSize, 0x100 a new model, 0x200
     * invalidateAll; higher bits exist only in the local copy inside executeBindings. It is all
     * ones until the constructor's invalidateAll sets it to 0x200.
     */
    private long dirtyFlags = -1L;

    public ChoiceVerItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eight observable slots, matching the localFieldId values 0 to 7 handled in
        // onFieldChange.
        super(bindingComponent, root, 8);
        // Five tagged views, with index 0 being the root RelativeLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickableLayout = (LinearLayout) bindings[1];
        this.clickableLayout.setTag(null);
        this.titleView = (AutofitTextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (AutofitTextView) bindings[3];
        this.subtitleView.setTag(null);
        this.labelView = (StrokedTextView) bindings[4];
        this.labelView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass reads every field and registers every
        // observable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing loses nothing, because every field mask in
            // executeBindings includes 0x200, so this bit alone forces a full pass.
            this.dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true while any bit, including an unprocessed invalidateAll or model change, is
            // still set.
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Bit 0x100 is in every field mask, so the next pass re-reads all eight fields from the new
     * model and moves each registration to its new observable; a null model binds nulls, zeros and
     * no click listener.
     */
    public void setViewModel(ChoiceItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x100L;
        }
        // Reports property id 9 to anything observing this binding itself.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps a registration slot, assigned by updateRegistration in executeBindings, to the
        // handler for that field; an unknown slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0:
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onCountChanged((ObservableInt) object, fieldId);
            case 2:
                return onLabelChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onIconChanged((ObservableField<Drawable>) object, fieldId);
            case 4:
                return onSelectedChanged((ObservableField<Boolean>) object, fieldId);
            case 5:
                return onActiveChanged((ObservableField<Boolean>) object, fieldId);
            case 6:
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 7:
                return onLevelChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 holds viewModel.spText, whose text goes to subtitleView; only field id 0 sets bit
     * 0x1, and any other id returns false without a rebind.
     */
    private boolean onTitleChanged(ObservableField<String> spText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 1 holds viewModel.textColor; bit 0x2 affects only the label's color.
     */
    private boolean onCountChanged(ObservableInt color, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 2 holds viewModel.countText; bit 0x4 updates only the label's text.
     */
    private boolean onLabelChanged(ObservableField<String> countText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 3 holds the label's background drawable; bit 0x8.
     */
    private boolean onIconChanged(ObservableField<Drawable> background, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 4 holds viewModel.disabled; bit 0x10 reaches the subtitle visibility and, through mask
     * 0x330, the clickable background and title color.
     */
    private boolean onSelectedChanged(ObservableField<Boolean> disabled, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 5 holds viewModel.checked; bit 0x20 is in masks 0x320 and 0x330, so it updates root
     * visibility as well as background and title color.
     */
    private boolean onActiveChanged(ObservableField<Boolean> checked, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 6 holds viewModel.contentText, which is shown in titleView.
     */
    private boolean onSubtitleChanged(ObservableField<String> contentText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 7 holds viewModel.textSize, which is applied to labelView.
     */
    private boolean onLevelChanged(ObservableInt textSize, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlag = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a field change during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<String> spText = null;
        int color = 0;
        String stringSpText = null;
        OnClickListenerImpl clickListenerValue = null;
        String stringCountText = null;
        Drawable background = null;
        ObservableField<Boolean> checked = null;
        Boolean booleanDisabled = null;
        ChoiceItemViewModel viewModel = this.viewModel;
        Boolean booleanChecked = null;
        int rootVisibility;
        String stringContentText;
        int textSize;
        int subtitleVisibility;
        // 0x3ff covers the ten input bits; when none are set every value keeps its empty default
        // and every view write below is skipped.
        if ((dirtyFlag & 0x3ffL) != 0) {

            // 0x301 is spText's own bit plus the model and invalidate bits; each block below uses
            // the same pattern with its own bit.
            if ((dirtyFlag & 0x301L) != 0) {

                if (viewModel != null) {
                    // read viewModel.spText
                    spText = viewModel.spText;
                }
                // Registering even a null value moves slot 0 to the current model's field, so
                // later changes route through onTitleChanged and an old model's field is no longer
                // followed.
                updateRegistration(0, spText);

                if (spText != null) {
                    // read viewModel.spText.get()
                    stringSpText = spText.get();
                }
            }
            if ((dirtyFlag & 0x302L) != 0) {

                ObservableInt colorField;
                if (viewModel != null) {
                    // read viewModel.color
                    colorField = viewModel.textColor;
                } else {
                    colorField = null;
                }
                updateRegistration(1, colorField);

                if (colorField != null) {
                    // read viewModel.color.get()
                    color = colorField.get();
                }
            }
            if ((dirtyFlag & 0x304L) != 0) {

                ObservableField<String> countText;
                if (viewModel != null) {
                    // read viewModel.countText
                    countText = viewModel.countText;
                } else {
                    countText = null;
                }
                updateRegistration(2, countText);

                if (countText != null) {
                    // read viewModel.countText.get()
                    stringCountText = countText.get();
                }
            }
            // A listener is prepared only when the model was set or everything was invalidated and
            // the model is non-null; otherwise clickListenerValue stays null and null is installed
            // below.
            if ((dirtyFlag & 0x300L) != 0 && viewModel != null) {

                OnClickListenerImpl listener;
                if (clickListener == null) {
                    listener = new OnClickListenerImpl();
                    clickListener = listener;
                } else {
                    listener = clickListener;
                }
                // Returns the listener itself here, since the model is known to be non-null.
                clickListenerValue = listener.setViewModel(viewModel);
            }
            if ((dirtyFlag & 0x308L) != 0) {

                ObservableField<Drawable> backgroundField;
                if (viewModel != null) {
                    // read viewModel.background
                    backgroundField = viewModel.background;
                } else {
                    backgroundField = null;
                }
                updateRegistration(3, backgroundField);

                if (backgroundField != null) {
                    // read viewModel.background.get()
                    background = backgroundField.get();
                }
            }
            // Mask 0x330 includes the checked bit 0x20, because a change to checked alone still
            // needs the disabled value to choose the background and title color.
            if ((dirtyFlag & 0x330L) != 0) {

                ObservableField<Boolean> disabled;
                if (viewModel != null) {
                    // read viewModel.disabled
                    disabled = viewModel.disabled;
                } else {
                    disabled = null;
                }
                updateRegistration(4, disabled);

                if (disabled != null) {
                    // read viewModel.disabled.get()
                    booleanDisabled = disabled.get();
                }
                if ((dirtyFlag & 0x330L) != 0) {
                    // A null disabled value, from a null model or a null field, counts as false
                    // here.
                    if (Boolean.TRUE.equals(booleanDisabled)) {
                        // 0x4000 and 0x10000 mark the not-disabled case (false or null), and they
                        // are what later makes the code re-read checked to choose selected or
                        // normal styling; 0x8000 and 0x20000 mark the disabled case.
                        dirtyFlag = 0x8000L | dirtyFlag | 0x20000L;
                    } else {
                        dirtyFlag = 0x4000L | dirtyFlag | 0x10000L;
                    }
                }
                if ((dirtyFlag & 0x310L) != 0) {
                    if (Boolean.TRUE.equals(booleanDisabled)) {
                        dirtyFlag |= 0x200000L;
                    } else {
                        dirtyFlag |= 0x100000L;
                    }
                }
                // read viewModel.disabled ? View.GONE : View.VISIBLE
                if ((dirtyFlag & 0x310L) != 0 && booleanDisabled != null) {
                    subtitleVisibility = booleanDisabled.booleanValue() ? View.GONE : View.VISIBLE;
                } else {
                    // 0 equals View.VISIBLE, so a null disabled value leaves the subtitle shown;
                    // for example true gives GONE and false gives VISIBLE.
                    subtitleVisibility = 0;
                }
            } else {
                subtitleVisibility = 0;
                booleanDisabled = null;
            }
            if ((dirtyFlag & 0x320L) != 0) {

                if (viewModel != null) {
                    // read viewModel.checked
                    checked = viewModel.checked;
                } else {
                    checked = null;
                }
                updateRegistration(5, checked);

                if (checked != null) {
                    // read viewModel.checked.get()
                    booleanChecked = checked.get();
                }
                if ((dirtyFlag & 0x10000L) != 0) {
                    // A null checked value counts as false here, as with disabled.
                    if (Boolean.TRUE.equals(booleanChecked)) {
                        dirtyFlag |= 0x800L;
                    } else {
                        dirtyFlag |= 0x400L;
                    }
                }
                if ((dirtyFlag & 0x4000L) != 0) {
                    if (Boolean.TRUE.equals(booleanChecked)) {
                        dirtyFlag |= 0x2000L;
                    } else {
                        dirtyFlag |= 0x1000L;
                    }
                }
                if ((dirtyFlag & 0x320L) != 0) {
                    if (Boolean.TRUE.equals(booleanChecked)) {
                        dirtyFlag |= 0x80000L;
                    } else {
                        dirtyFlag |= 0x40000L;
                    }
                }
                // read viewModel.checked ? View.VISIBLE : View.GONE
                if (booleanChecked != null) {
                    // Example: checked true shows the root, false hides it with GONE, and a null
                    // value gives 0, which is View.VISIBLE.
                    rootVisibility = booleanChecked.booleanValue() ? View.VISIBLE : View.GONE;
                } else {
                    rootVisibility = 0;
                }
            } else {
                booleanChecked = null;
                rootVisibility = 0;
            }
            if ((dirtyFlag & 0x340L) != 0) {

                ObservableField<String> contentText;
                if (viewModel != null) {
                    // read viewModel.contentText
                    contentText = viewModel.contentText;
                } else {
                    contentText = null;
                }
                updateRegistration(6, contentText);

                if (contentText != null) {
                    // read viewModel.contentText.get()
                    stringContentText = contentText.get();
                } else {
                    stringContentText = null;
                }
            } else {
                stringContentText = null;
            }
            if ((dirtyFlag & 0x380L) != 0) {

                ObservableInt textSizeField;
                if (viewModel != null) {
                    // read viewModel.textSize
                    textSizeField = viewModel.textSize;
                } else {
                    textSizeField = null;
                }
                updateRegistration(7, textSizeField);

                if (textSizeField != null) {
                    // read viewModel.textSize.get()
                    textSize = textSizeField.get();
                } else {
                    textSize = 0;
                }
            } else {
                textSize = 0;
            }
        } else {
            booleanChecked = null;
            rootVisibility = 0;
            stringContentText = null;
            checked = null;
            subtitleVisibility = 0;
            textSize = 0;
            stringCountText = null;
            booleanDisabled = null;
            clickListenerValue = null;
            color = 0;
            background = null;
            stringSpText = null;
        }

        Drawable clickableBackground;
        int titleColor;
        // Runs only in the not-disabled case; it re-reads and re-registers checked because the
        // checked block above is skipped when only disabled changed, which would leave
        // booleanChecked null.
        if ((dirtyFlag & 0x14000L) != 0) {

            if (viewModel != null) {
                // read viewModel.checked
                checked = viewModel.checked;
            }
            updateRegistration(5, checked);

            if (checked != null) {
                // read viewModel.checked.get()
                booleanChecked = checked.get();
            }
            // Both choices below depend only on checked: true picks choice_item_selected_bg and
            // choice_selected_tv_color, false picks the normal pair, and null leaves a null
            // background and color 0.
            if ((dirtyFlag & 0x10000L) != 0) {
                if (Boolean.TRUE.equals(booleanChecked)) {
                    dirtyFlag |= 0x800L;
                } else {
                    dirtyFlag |= 0x400L;
                }
            }
            if ((dirtyFlag & 0x4000L) != 0) {
                if (Boolean.TRUE.equals(booleanChecked)) {
                    dirtyFlag |= 0x2000L;
                } else {
                    dirtyFlag |= 0x1000L;
                }
            }
            if ((dirtyFlag & 0x320L) != 0) {
                if (Boolean.TRUE.equals(booleanChecked)) {
                    dirtyFlag |= 0x80000L;
                } else {
                    dirtyFlag |= 0x40000L;
                }
            }

            // selected or normal background of the clickable layout
            clickableBackground = (dirtyFlag & 0x10000L) != 0 && booleanChecked != null
                    ? booleanChecked.booleanValue() ? DynamicUtil.getDrawableFromResource(clickableLayout, R.drawable.choice_item_selected_bg)
                    : DynamicUtil.getDrawableFromResource(clickableLayout, R.drawable.choice_item_normal_bg) : null;
            // selected or normal title color
            titleColor = (dirtyFlag & 0x4000L) != 0 && booleanChecked != null
                    ? booleanChecked.booleanValue() ? DynamicUtil.getColorFromResource(this.titleView, R.color.choice_selected_tv_color)
                    : DynamicUtil.getColorFromResource(this.titleView, R.color.choice_normal_tv_color) : 0;
        } else {
            titleColor = 0;
            clickableBackground = null;
        }
        // a disabled item overrides the title color and background
        if ((dirtyFlag & 0x330L) != 0 && booleanDisabled != null) {
            // A true disabled value replaces both results with gray_b and choice_item_disable_bg,
            // while false keeps the values chosen from checked.
            if (booleanDisabled) {
                titleColor = DynamicUtil.getColorFromResource(this.titleView, R.color.gray_b);
            }
            if (booleanDisabled) {
                clickableBackground = DynamicUtil.getDrawableFromResource(clickableLayout, R.drawable.choice_item_disable_bg);
            }
        } else {
            // A null disabled value, or a pass without its bits, resets both to null and 0; they
            // are only written to views when 0x330 is set.
            clickableBackground = null;
            titleColor = 0;
        }
        if ((dirtyFlag & 0x320L) != 0) {
            // Receives the visibility applied in the previous pass and the new one; viewVisibility
            // is only updated at the end of this pass.
            DatabindingAdapter.setBetTextVisibility(this.rootLayout, this.viewVisibility, rootVisibility);
        }
        if ((dirtyFlag & 0x330L) != 0) {
            ViewBindingAdapter.setBackground(this.clickableLayout, clickableBackground);
            // A titleColor of 0 is the ARGB value for fully transparent.
            this.titleView.setTextColor(titleColor);
        }
        if ((dirtyFlag & 0x300L) != 0) {
            // Null when there is no model, which removes any earlier click handling.
            this.clickableLayout.setOnClickListener(clickListenerValue);
        }
        if ((dirtyFlag & 0x340L) != 0) {
            // titleView takes contentText from slot 6, while subtitleView takes spText from slot
            // 0.
            TextViewBindingAdapter.setText(this.titleView, stringContentText);
        }
        if ((dirtyFlag & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, stringSpText);
        }
        if ((dirtyFlag & 0x310L) != 0) {
            this.subtitleView.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlag & 0x308L) != 0) {
            ViewBindingAdapter.setBackground(this.labelView, background);
        }
        if ((dirtyFlag & 0x304L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, stringCountText);
        }
        if ((dirtyFlag & 0x302L) != 0) {
            DatabindingAdapter.setColor(this.labelView, color);
        }
        if ((dirtyFlag & 0x380L) != 0) {
            DatabindingAdapter.setTextSize(this.labelView, textSize);
        }
        if ((dirtyFlag & 0x320L) != 0) {
            // Saved so the next setBetTextVisibility call receives this pass's value as the old
            // visibility.
            this.viewVisibility = rootVisibility;
        }
    }

    /**
     * Accepts only a view carrying the choice_ver_item layout tag; any other tag, including null,
     * throws a RuntimeException.
     */
    public static ChoiceVerItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/choice_ver_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChoiceVerItemBinding(bindingComponent, view);
    }

    /**
     * View click listener, call {@link ChoiceItemViewModel#onChipClick(View)}.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {

        private ChoiceItemViewModel viewModel;

        /**
         * Returning null for a null model lets the binding install no listener instead of one
         * whose onClick would dereference null.
         */
        public OnClickListenerImpl setViewModel(ChoiceItemViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // The binding installs this listener only after a non-null model was set, so viewModel
            // is present when a click arrives.
            viewModel.onChipClick(view);
        }
    }
}
