/*
 * Binds an UpDownViewModel to a small layout: a value text, two texts whose color follows two
 * Boolean enabled flags, and a container shown or hidden by a visible flag. setViewModel and the
 * four field-change callbacks OR bits into dirtyFlags under synchronized(this) and request a
 * rebind. executeBindings takes a snapshot of the flags and clears them, re-reads only the dirty
 * fields, and updates only the matching views.
 */
package com.cyderia.android.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.widget.updown.UpDownViewModel;

public class GuessPayLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, all four views come from the numbered slots of the mapBindings array.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // Bits 0-3: observed view model fields, bit 4: the view model itself, bit 5: full rebind
    private long dirtyFlags = -1;
    private final RelativeLayout payContainer;
    public final TextView downText;
    public final TextView upText;
    public final TextView valueText;

    private UpDownViewModel viewModel;

    public GuessPayLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Four observable slots, matching local field ids 0 through 3.
        super(bindingComponent, root, 4);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.valueText = (TextView) bindings[2];
        this.valueText.setTag(null);
        this.upText = (TextView) bindings[1];
        this.upText.setTag(null);
        this.downText = (TextView) bindings[3];
        this.downText.setTag(null);
        this.payContainer = (RelativeLayout) bindings[0];
        this.payContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is bit 5 alone, which every mask in executeBindings includes, so one bit
            // refreshes all four views.
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public static GuessPayLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/guess_pay_layout_0".equals(view.getTag())) {
            return new GuessPayLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setViewModel(UpDownViewModel viewModel) {
        // Bit 4 (16) makes the next pass read all four fields from the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot mapping as registered in executeBindings: 0 visible, 1 displayText, 2 plusEnabled,
        // 3 minusEnabled.
        switch (localFieldId) {
            case 0:
                return onVisibleChanged((ObservableField) object, fieldId);
            case 1:
                return onValueChanged((ObservableField) object, fieldId);
            case 2:
                return onDownChanged((ObservableField) object, fieldId);
            case 3:
                return onUpChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onVisibleChanged(ObservableField<Boolean> visible, int fieldId) {
        // Only a whole-field change (fieldId 0) sets the bit and returns true; the other three
        // handlers do the same with bits 2, 4 and 8.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onValueChanged(ObservableField<String> displayText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 2 holds plusEnabled, which colors downText.
     */
    private boolean onDownChanged(ObservableField<Boolean> plusEnabled, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 3 holds minusEnabled, which colors upText.
     */
    private boolean onUpChanged(ObservableField<Boolean> minusEnabled, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset under the lock, so changes that arrive during the view updates
            // set fresh bits.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UpDownViewModel viewModel = this.viewModel;
        int visibility = 0;
        String displayText = null;
        ObservableField<Boolean> visibleField = null;
        Boolean plusEnabled;
        Boolean minusEnabled;
        // 63 covers bits 0 through 5, meaning any pending change.
        if ((63 & dirtyFlags) != 0) {
            // 49 is 32 | 16 | 1: a full rebind, a new model, or a change to visible.
            if ((49 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    visibleField = viewModel.visible;
                }
                updateRegistration(0, visibleField);
                Boolean visible;
                if (visibleField != null) {
                    visible = visibleField.get();
                } else {
                    visible = null;
                }
                if ((49 & dirtyFlags) != 0) {
                    // A null visible value takes the else branch here, like false. Bits 6
                    // and 7 exist only in the local copy and are never read.
                    if (Boolean.TRUE.equals(visible)) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                if (visible != null) {
                    // true gives 0 (View.VISIBLE) and false gives 8 (View.GONE); a null value
                    // keeps the initial 0, so the container stays shown.
                    visibility = visible.booleanValue() ? 0 : 8;
                }
            }
            // 50 is 32 | 16 | 2; displayText stays null without a model or field, and that null is
            // what gets set on valueText.
            if ((50 & dirtyFlags) != 0) {
                ObservableField<String> displayTextField;
                if (viewModel != null) {
                    displayTextField = viewModel.displayText;
                } else {
                    displayTextField = null;
                }
                updateRegistration(1, displayTextField);
                if (displayTextField != null) {
                    displayText = displayTextField.get();
                }
            }
            // 52 is 32 | 16 | 4, the plusEnabled slot.
            if ((52 & dirtyFlags) != 0) {
                ObservableField<Boolean> plusEnabledField;
                if (viewModel != null) {
                    plusEnabledField = viewModel.plusEnabled;
                } else {
                    plusEnabledField = null;
                }
                updateRegistration(2, plusEnabledField);
                if (plusEnabledField != null) {
                    plusEnabled = plusEnabledField.get();
                } else {
                    plusEnabled = null;
                }
            } else {
                plusEnabled = null;
            }
            // 56 is 32 | 16 | 8, the minusEnabled slot.
            if ((56 & dirtyFlags) != 0) {
                ObservableField<Boolean> minusEnabledField;
                if (viewModel != null) {
                    minusEnabledField = viewModel.minusEnabled;
                } else {
                    minusEnabledField = null;
                }
                updateRegistration(3, minusEnabledField);
                if (minusEnabledField != null) {
                    minusEnabled = minusEnabledField.get();
                } else {
                    minusEnabled = null;
                }
            } else {
                minusEnabled = null;
            }
        } else {
            // Reached only when no bits were set, so these defaults are never applied to a view.
            plusEnabled = null;
            minusEnabled = null;
            displayText = null;
            visibility = 0;
        }
        if ((50 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.valueText, displayText);
        }
        if ((56 & dirtyFlags) != 0) {
            // upText's color follows minusEnabled, and downText's color follows plusEnabled;
            // either may be passed as null.
            DataBindingAdapter.setUpDownTextColor(this.upText, minusEnabled);
        }
        if ((52 & dirtyFlags) != 0) {
            DataBindingAdapter.setUpDownTextColor(this.downText, plusEnabled);
        }
        if ((49 & dirtyFlags) != 0) {
            // Applies the visibility only under the same 49 mask that computed it.
            this.payContainer.setVisibility(visibility);
        }
    }
}
