/*
 * Binds one vertical choice item layout to a MatchChoiceItemViewModel, keeping five views in step
 * with seven observable fields of that model. Each observable sits in a numbered registration
 * slot, and a change to it sets one bit of dirtyFlags; setting the model sets 0x80 and
 * invalidateAll sets 0x100. A rebind then runs executeBindings, which snapshots and clears the
 * bits, re-reads and re-registers only the observables whose masks match, and pushes the values to
 * the views. The checked state drives three outputs together: the content background, the title
 * color, and a visibility handed to an adapter along with the value from the previous pass.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cyderia.android.home.R;
import com.cyderia.android.home.databindadapter.DatabindingAdapter;
import com.cyderia.android.home.viewmodel.MatchChoiceItemViewModel;

public class MatchChoiceVerItemBinding extends ViewDataBinding {
    /**
     * No included layouts and no views looked up by id, so every view is reached through its index
     * in the array mapBindings returns.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Index 0 of the mapped views; its visibility follows the checked state through
     * DatabindingAdapter.setBetTextVisibility.
     */
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.LinearLayout contentLayout;
    private final com.cyderia.android.widget.autofittextview.AutofitTextView titleView;
    private final com.cyderia.android.widget.autofittextview.AutofitTextView subtitleView;
    /**
     * Gets the count text, the chip drawable as background, and the stroke color and stroke size
     * from the model.
     */
    public final com.cyderia.android.widget.strokedtextview.StrokedTextView choiceText;
    /**
     * Null until setViewModel is called; while null, every read in executeBindings falls back to
     * null or 0 and those defaults reach the views.
     */
    private com.cyderia.android.home.viewmodel.MatchChoiceItemViewModel viewModel;
    /**
     * Created on the first bind that has a model, then reused for later models through setValue.
     */
    private OnClickListenerImpl clickListener;
    // visibility handed to the adapter on the previous binding pass
    private int oldVisibility;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the single
     * full-refresh bit 0x100, which every mask in executeBindings includes.
     */
    private long dirtyFlags = -1;

    public MatchChoiceVerItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven observable slots, numbered 0 to 6, matching the cases in onFieldChange;
        // mapBindings then collects five views by their tag index.
        super(bindingComponent, root, 7);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Each view's layout tag is cleared once the view has been captured, because the tag was
        // only needed for mapBindings to find it.
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.titleView = (com.cyderia.android.widget.autofittextview.AutofitTextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (com.cyderia.android.widget.autofittextview.AutofitTextView) bindings[3];
        this.subtitleView.setTag(null);
        this.choiceText = (com.cyderia.android.widget.strokedtextview.StrokedTextView) bindings[4];
        this.choiceText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views get values even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing because 0x100 alone already matches every mask, so any
            // bits still pending are covered by it.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(com.cyderia.android.home.viewmodel.MatchChoiceItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x80 is part of every 0x18x mask, so a new model makes the next pass re-read all
            // seven observables and move their registrations to the new model's fields.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeSelectedIndex((android.databinding.ObservableInt) object, fieldId);
            case 2:
                return onChangeSubtitle((android.databinding.ObservableField<String>) object, fieldId);
            case 3:
                return onChangeIcon((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 4:
                return onChangeSelected((android.databinding.ObservableField<Boolean>) object, fieldId);
            case 5:
                return onChangeLabel((android.databinding.ObservableField<String>) object, fieldId);
            case 6:
                return onChangeIndex((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 (oddsText). Only fieldId 0, the whole-value id an observable field reports when it is
     * set, marks bit 0x1; any other id returns false and nothing is rebound.
     */
    private boolean onChangeTitle(android.databinding.ObservableField<String> Title, int fieldId) {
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
     * Slot 1 (chipTextColor): bit 0x2 feeds mask 0x182, which reapplies the stroke color on
     * choiceText.
     */
    private boolean onChangeSelectedIndex(android.databinding.ObservableInt SelectedIndex, int fieldId) {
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
     * Slot 2 (countText): bit 0x4 feeds mask 0x184, which resets the choiceText text.
     */
    private boolean onChangeSubtitle(android.databinding.ObservableField<String> Subtitle, int fieldId) {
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
     * Slot 3 (chipDrawable): bit 0x8 feeds mask 0x188, which resets the choiceText background.
     */
    private boolean onChangeIcon(android.databinding.ObservableField<android.graphics.drawable.Drawable> Icon, int fieldId) {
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
     * Slot 4 (checked): bit 0x10 feeds mask 0x190, which recomputes the background, the title
     * color and the visibility together.
     */
    private boolean onChangeSelected(android.databinding.ObservableField<Boolean> Selected, int fieldId) {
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
     * Slot 5 (selectionText): bit 0x20 feeds mask 0x1a0, which resets the titleView text.
     */
    private boolean onChangeLabel(android.databinding.ObservableField<String> Label, int fieldId) {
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
     * Slot 6 (chipTextSize): bit 0x40 feeds mask 0x1c0, which reapplies the stroke text size.
     */
    private boolean onChangeIndex(android.databinding.ObservableInt Index, int fieldId) {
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

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.cyderia.android.home.viewmodel.MatchChoiceItemViewModel value;
        /**
         * Returns null for a null model so no listener would be attached; otherwise returns this,
         * so one instance is rebound to whichever model is current.
         */
        public OnClickListenerImpl setValue(com.cyderia.android.home.viewmodel.MatchChoiceItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is non-null whenever this listener is attached, because executeBindings only
            // uses the result of setValue with a non-null model.
            this.value.onItemClick(view);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are read and cleared under the lock, so a change that arrives while views are being
        // updated sets fresh bits and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These locals keep null or 0 unless their source is read below, so a pass without a model
        // writes null text, color 0 and size 0.
        ObservableField<String> viewModelOddsText = null;
        int viewModelChipTextColor = 0;
        String viewModelOddsTextGet = null;
        OnClickListenerImpl viewModelJavaLangObjectNullViewModelNull = null;
        String viewModelCountTextGet = null;
        MatchChoiceItemViewModel viewModel = this.viewModel;
        Drawable viewModelCheckedBackground = null;
        int viewModelCheckedTextColor = 0;
        String viewModelTitleTextGet = null;
        Drawable viewModelChipDrawableGet = null;
        int viewModelChipTextSize = 0;
        int viewModelCheckedVisibility = 0;

        // 0x1ff covers all nine input bits; with none set, the whole read phase is skipped.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x181 is 0x100 | 0x80 | 0x1: oddsText is re-read on a full refresh, on a new model,
            // or when slot 0 itself changed.
            if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    // read viewModel.oddsText
                    viewModelOddsText = viewModel.oddsText;
                }
                // Called even when the field is null, so a listener left on the previous model's
                // field is removed from slot 0.
                updateRegistration(0, viewModelOddsText);
                if (viewModelOddsText != null) {
                    viewModelOddsTextGet = viewModelOddsText.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                ObservableInt viewModelChipTextColor1 = null;
                if (viewModel != null) {
                    // read viewModel.chipTextColor
                    viewModelChipTextColor1 = viewModel.chipTextColor;
                }
                updateRegistration(1, viewModelChipTextColor1);
                if (viewModelChipTextColor1 != null) {
                    viewModelChipTextColor = viewModelChipTextColor1.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                ObservableField<String> viewModelCountText = null;
                if (viewModel != null) {
                    // read viewModel.countText
                    viewModelCountText = viewModel.countText;
                }
                updateRegistration(2, viewModelCountText);
                if (viewModelCountText != null) {
                    viewModelCountTextGet = viewModelCountText.get();
                }
            }
            // Without a model the listener local stays null, so the apply step below clears the
            // click listener on contentLayout.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                // read viewModel::onItemClick
                viewModelJavaLangObjectNullViewModelNull = (((clickListener == null) ? (clickListener = new OnClickListenerImpl()) : clickListener).setValue(viewModel));
            }
            if ((dirtyFlags & 0x188L) != 0) {
                ObservableField<Drawable> viewModelChipDrawable = null;
                if (viewModel != null) {
                    // read viewModel.chipDrawable
                    viewModelChipDrawable = viewModel.chipDrawable;
                }
                updateRegistration(3, viewModelChipDrawable);
                if (viewModelChipDrawable != null) {
                    viewModelChipDrawableGet = viewModelChipDrawable.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                ObservableField<Boolean> viewModelChecked1 = null;
                if (viewModel != null) {
                    // read viewModel.checked
                    viewModelChecked1 = viewModel.checked;
                }
                updateRegistration(4, viewModelChecked1);
                Boolean viewModelChecked = null;
                if (viewModelChecked1 != null) {
                    viewModelChecked = viewModelChecked1.get();
                }
                if ((dirtyFlags & 0x190L) != 0) {
                    if (viewModelChecked != null && viewModelChecked) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                    }
                }
                // A null Boolean, from a missing model or an unset field, leaves the background
                // null, the title color 0 and the visibility 0, which equals View.VISIBLE; true
                // gives the selected drawable, selected color and VISIBLE, false the normal ones
                // and GONE.
                if (viewModelChecked != null) {
                    // The drawable and color resources are resolved through the contentLayout and
                    // titleView that receive them.
                    viewModelCheckedBackground = viewModelChecked ? DynamicUtil.getDrawableFromResource(this.contentLayout, R.drawable.choice_item_selected_bg)
                            : DynamicUtil.getDrawableFromResource(this.contentLayout, R.drawable.choice_item_normal_bg);
                    viewModelCheckedTextColor = viewModelChecked ? DynamicUtil.getColorFromResource(this.titleView, R.color.choice_selected_tv_color)
                            : DynamicUtil.getColorFromResource(this.titleView, R.color.choice_normal_tv_color);
                    viewModelCheckedVisibility = viewModelChecked ? View.VISIBLE : View.GONE;
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableField<String> viewModelTitleText = null;
                if (viewModel != null) {
                    // read viewModel.selectionText
                    viewModelTitleText = viewModel.selectionText;
                }
                updateRegistration(5, viewModelTitleText);
                if (viewModelTitleText != null) {
                    viewModelTitleTextGet = viewModelTitleText.get();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                ObservableInt viewModelChipTextSize1 = null;
                if (viewModel != null) {
                    // read viewModel.chipTextSize
                    viewModelChipTextSize1 = viewModel.chipTextSize;
                }
                updateRegistration(6, viewModelChipTextSize1);
                if (viewModelChipTextSize1 != null) {
                    viewModelChipTextSize = viewModelChipTextSize1.get();
                }
            }
        }

        // The three checked-driven outputs are always written together, so background, title color
        // and visibility never disagree.
        if ((dirtyFlags & 0x190L) != 0) {
            // The adapter receives both the value it was given on the last pass and the new one.
            DatabindingAdapter.setBetTextVisibility(this.rootLayout, oldVisibility, viewModelCheckedVisibility);
            ViewBindingAdapter.setBackground(this.contentLayout, viewModelCheckedBackground);
            this.titleView.setTextColor(viewModelCheckedTextColor);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Receives null when no model is set, removing any earlier item click.
            this.contentLayout.setOnClickListener(viewModelJavaLangObjectNullViewModelNull);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelOddsTextGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            ViewBindingAdapter.setBackground(this.choiceText, viewModelChipDrawableGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.choiceText, viewModelCountTextGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            DatabindingAdapter.setStrokeColor(this.choiceText, viewModelChipTextColor);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            DatabindingAdapter.setStrokeTextSize(this.choiceText, viewModelChipTextSize);
        }
        // Stored only after the adapter call, so on the next pass oldVisibility still holds the
        // value passed this time; for example GONE here, then VISIBLE next time, arrives as old
        // GONE and new VISIBLE.
        if ((dirtyFlags & 0x190L) != 0) {
            this.oldVisibility = viewModelCheckedVisibility;
        }
    }

    public static MatchChoiceVerItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout tag written at inflation; any other view fails with its
        // tag in the message.
        if (!"layout/match_choice_ver_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MatchChoiceVerItemBinding(bindingComponent, view);
    }
}
