/*
 * Drives a match choice control made of an expandable chip row, a label with a clear button and
 * trash icon, a confirm text and two autofit text views from one MatchChoiceControlViewModel. Five
 * observable fields of the model are registered in slots 0 to 4, and their change callbacks,
 * setViewModel and invalidateAll each set their own bit in mDirtyFlags. executeBindings first
 * reads and derives values only for the dirty bits, then writes only the views those bits feed.
 * Three reusable click listeners forward row and button clicks back to the model. chipVisibility
 * carries the last value-text visibility between passes so HomeMatchView.setMatchChipVisibility
 * sees both the old and the new value.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.home.R;
import com.cyderia.android.home.view.view.match.HomeMatchView;
import com.cyderia.android.home.viewmodel.MatchChoiceControlViewModel;
import com.cyderia.android.widget.autofittextview.AutofitTextView;

public class MatchChoiceControlViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private MatchChoiceControlViewModel viewModel;
    /**
     * Holds valueTextVisibility from the last pass that handled bit 0x8 or a new model or
     * invalidation. It starts at 0, which equals View.VISIBLE, and is passed with the new value to
     * setMatchChipVisibility.
     */
    private int chipVisibility;
    /**
     * Bits 0x1 to 0x10 match slots 0 to 4 (chipChecked, betSummary, sliderValue, hasPendingBet,
     * sliderEnabled), 0x20 marks a new view model and 0x40 a full invalidation. The value -1 holds
     * all bits until invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    public final ImageView arrowImage;
    public final LinearLayout clearButton;
    public final TextView confirmText;
    private final LinearLayout chipContainer;
    private final ImageView trashIcon;
    private final TextView labelText;
    private final RelativeLayout firstRow;
    private final AutofitTextView summaryText;
    private final RelativeLayout secondRow;
    private final AutofitTextView valueText;

    public MatchChoiceControlViewBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 reserves one observable slot for each tracked model field, and mapBindings
        // collects the 10 views by the indices used below.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.arrowImage = ((ImageView) bindings[5]);
        this.arrowImage.setTag(null);
        this.clearButton = ((LinearLayout) bindings[1]);
        this.clearButton.setTag(null);
        this.confirmText = ((TextView) bindings[8]);
        this.confirmText.setTag(null);
        this.chipContainer = ((LinearLayout) bindings[0]);
        this.chipContainer.setTag(null);
        this.trashIcon = ((ImageView) bindings[2]);
        this.trashIcon.setTag(null);
        this.labelText = ((TextView) bindings[3]);
        this.labelText.setTag(null);
        this.firstRow = ((RelativeLayout) bindings[4]);
        this.firstRow.setTag(null);
        this.summaryText = ((AutofitTextView) bindings[6]);
        this.summaryText.setTag(null);
        this.secondRow = ((RelativeLayout) bindings[7]);
        this.secondRow.setTag(null);
        this.valueText = ((AutofitTextView) bindings[9]);
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone is enough because every mask in executeBindings includes it, so an
            // invalidation rebinds every view and re-registers all five slots.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setViewModel(MatchChoiceControlViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x20 is in every mask from 0x60 to 0x7f, so a new model refreshes all views,
            // listeners and registrations, not only those tied to one field.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings, and each
        // handler sets bit 1 << slot. For example, slot 3 (hasPendingBet) goes to onChangeEnabled,
        // which sets 0x8.
        switch (localFieldId) {
            case 0:
                return onChangeSelectedState((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeValue((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeChecked((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectedState(ObservableBoolean SelectedState, int fieldId) {
        // Only fieldId 0 counts as a change of the observable's value. Any other id returns false
        // and leaves the flags alone, and the four handlers below follow the same rule.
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
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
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
    private boolean onChangeValue(ObservableField<String> Value, int fieldId) {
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
    private boolean onChangeEnabled(ObservableBoolean Enabled, int fieldId) {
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
    private boolean onChangeChecked(ObservableBoolean Checked, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are snapshotted and cleared under the lock, so changes that arrive while
            // views are being written set new bits and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean viewModelExpanded = null;
        String viewModelSummaryTextGet = null;
        MatchChoiceControlViewModel viewModel = this.viewModel;
        Drawable viewModelExpandedArrowDrawable = null;
        String viewModelValueTextGet = null;
        ObservableField<String> viewModelValueText = null;
        ObservableField<String> viewModelSummaryText = null;
        ObservableBoolean viewModelHasSelection = null;
        ObservableBoolean viewModelControlVisible = null;
        boolean viewModelExpandedGet = false;
        boolean viewModelHasSelectionGet = false;
        boolean viewModelControlVisibleGet = false;
        String confirmTextString = null;
        int confirmTextColor = 0;
        int labelTextColor = 0;
        int chipContainerVisibility = 0;
        int confirmTextSmallPadding = 0;
        OnClickListenerImpl viewModelOnBetClick = null;
        Drawable trashIconDrawable = null;
        Drawable clearButtonBackground = null;
        OnClickListenerImpl1 viewModelOnSubmitClick = null;
        int confirmTextLargePadding = 0;
        int valueTextVisibility = 0;
        OnClickListenerImpl2 viewModelOnClearClick = null;

        // 0x7f is any of the seven tracked bits. Each nested mask pairs one slot bit with 0x60, so
        // a field is re-read when it changed, when the model was replaced or on invalidation.
        if ((dirtyFlags & 0x7fL) != 0) {

                // chipChecked picks the arrow: true gives ic_navi_arrow_up, and false, a null
                // model or a null field gives ic_navi_arrow_down.
                if ((dirtyFlags & 0x61L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.expanded
                            viewModelExpanded = viewModel.chipChecked;
                        }
                        // Registering slot 0 on every pass, even with null, keeps the observed
                        // object in step with the current model, so later chipChecked changes come
                        // back through onChangeSelectedState.
                        updateRegistration(0, viewModelExpanded);

                        if (viewModelExpanded != null) {
                            // read viewModel.expanded.get()
                            viewModelExpandedGet = viewModelExpanded.get();
                        }
                        if ((dirtyFlags & 0x61L) != 0) {
                            if (viewModelExpandedGet) {
                                    dirtyFlags |= 0x1000L;
                            }
                            else {
                                    dirtyFlags |= 0x800L;
                            }
                        }

                            // read viewModel.expanded ? @drawable/ic_navi_arrow_up : @drawable/ic_navi_arrow_down
                            viewModelExpandedArrowDrawable = viewModelExpandedGet ? DynamicUtil.getDrawableFromResource(arrowImage, R.drawable.ic_navi_arrow_up) : DynamicUtil.getDrawableFromResource(arrowImage, R.drawable.ic_navi_arrow_down);
                    }
                if ((dirtyFlags & 0x62L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.valueText
                            viewModelValueText = viewModel.betSummary;
                        }
                        // Slot 1 tracks betSummary, and its current string later goes into
                        // valueText. It is null when either the model or the field is null.
                        updateRegistration(1, viewModelValueText);

                        if (viewModelValueText != null) {
                            // read viewModel.valueText.get()
                            viewModelValueTextGet = viewModelValueText.get();
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.summaryText
                            viewModelSummaryText = viewModel.sliderValue;
                        }
                        // Slot 2 tracks sliderValue, whose string is later written to summaryText.
                        updateRegistration(2, viewModelSummaryText);

                        if (viewModelSummaryText != null) {
                            // read viewModel.summaryText.get()
                            viewModelSummaryTextGet = viewModelSummaryText.get();
                        }
                }
                // Worked case: hasPendingBet flips to true, onChangeEnabled sets 0x8, and the next
                // pass starts with dirtyFlags 0x8. Only this block and the 0x68 write blocks below
                // run, restyling the clear button, trash icon, label and confirm text and showing
                // valueText, while the arrow, the two texts and the listeners stay as they were.
                if ((dirtyFlags & 0x68L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.hasSelection
                            viewModelHasSelection = viewModel.hasPendingBet;
                        }
                        updateRegistration(3, viewModelHasSelection);

                        if (viewModelHasSelection != null) {
                            // read viewModel.hasSelection.get()
                            viewModelHasSelectionGet = viewModelHasSelection.get();
                        }
                        // One boolean drives eight derived values. True gives 5dp start and 14dp
                        // end padding, white confirm and label text, the enabled clear and trash
                        // drawables, and a visible valueText. False, including a null model, gives
                        // 0dp paddings, half_white and gray_b colours, the disabled drawables and
                        // a GONE valueText.
                        if ((dirtyFlags & 0x68L) != 0) {
                            if (viewModelHasSelectionGet) {
                                    dirtyFlags |= 0x100L;
                                    dirtyFlags |= 0x4000L;
                                    dirtyFlags |= 0x10000L;
                                    dirtyFlags |= 0x40000L;
                                    dirtyFlags |= 0x100000L;
                                    dirtyFlags |= 0x400000L;
                                    dirtyFlags |= 0x1000000L;
                                    dirtyFlags |= 0x4000000L;
                            }
                            else {
                                    dirtyFlags |= 0x80L;
                                    dirtyFlags |= 0x2000L;
                                    dirtyFlags |= 0x8000L;
                                    dirtyFlags |= 0x20000L;
                                    dirtyFlags |= 0x80000L;
                                    dirtyFlags |= 0x200000L;
                                    dirtyFlags |= 0x800000L;
                                    dirtyFlags |= 0x2000000L;
                            }
                        }

                            // read viewModel.hasSelection ? (@dimen/dis_5_dp) : (@dimen/dis_0_dp)
                            confirmTextSmallPadding = viewModelHasSelectionGet ? (int) confirmText.getResources().getDimension(R.dimen.dis_5_dp) : (int) confirmText.getResources().getDimension(com.taobao.caipiao.R.dimen.dis_0_dp);
                            // read viewModel.hasSelection ? (@string/confirm) : (@string/confirm_selected)
                            confirmTextString = viewModelHasSelectionGet ? confirmText.getResources().getString(com.taobao.caipiao.R.string.confirm) : confirmText.getResources().getString(R.string.confirm_selected);
                            // read viewModel.hasSelection ? @drawable/btn_clear_bg : @drawable/btn_clear_bg_disable
                            clearButtonBackground = viewModelHasSelectionGet ? DynamicUtil.getDrawableFromResource(clearButton, R.drawable.btn_clear_bg) : DynamicUtil.getDrawableFromResource(clearButton, R.drawable.btn_clear_bg_disable);
                            // read viewModel.hasSelection ? @drawable/ic_home_trash : @drawable/ic_home_trash_disable
                            trashIconDrawable = viewModelHasSelectionGet ? DynamicUtil.getDrawableFromResource(trashIcon, R.drawable.ic_home_trash) : DynamicUtil.getDrawableFromResource(trashIcon, R.drawable.ic_home_trash_disable);
                            // read viewModel.hasSelection ? (@color/white) : (@color/half_white)
                            confirmTextColor = viewModelHasSelectionGet ? DynamicUtil.getColorFromResource(confirmText, com.taobao.caipiao.R.color.white) : DynamicUtil.getColorFromResource(confirmText, R.color.half_white);
                            // read viewModel.hasSelection ? (@dimen/dis_14_dp) : (@dimen/dis_0_dp)
                            confirmTextLargePadding = viewModelHasSelectionGet ? (int) confirmText.getResources().getDimension(com.taobao.caipiao.R.dimen.dis_14_dp) : (int) confirmText.getResources().getDimension(com.taobao.caipiao.R.dimen.dis_0_dp);
                            // read viewModel.hasSelection ? (@color/white) : (@color/gray_b)
                            labelTextColor = viewModelHasSelectionGet ? DynamicUtil.getColorFromResource(labelText, com.taobao.caipiao.R.color.white) : DynamicUtil.getColorFromResource(labelText, R.color.gray_b);
                            // read viewModel.hasSelection ? View.VISIBLE : View.GONE
                            valueTextVisibility = viewModelHasSelectionGet ? View.VISIBLE : View.GONE;
                    }
                if ((dirtyFlags & 0x70L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.controlVisible
                            viewModelControlVisible = viewModel.sliderEnabled;
                        }
                        // Slot 4 tracks sliderEnabled. True makes chipContainer VISIBLE, and
                        // false, a null model or a null field makes it GONE.
                        updateRegistration(4, viewModelControlVisible);

                        if (viewModelControlVisible != null) {
                            // read viewModel.controlVisible.get()
                            viewModelControlVisibleGet = viewModelControlVisible.get();
                        }
                        if ((dirtyFlags & 0x70L) != 0) {
                            if (viewModelControlVisibleGet) {
                                    dirtyFlags |= 0x400L;
                            }
                            else {
                                    dirtyFlags |= 0x200L;
                            }
                        }

                            // read viewModel.controlVisible ? View.VISIBLE : View.GONE
                            chipContainerVisibility = viewModelControlVisibleGet ? View.VISIBLE : View.GONE;
                    }
                // The listeners depend only on the model itself, so they are refreshed on 0x60 and
                // not on field changes. Each of the three is created once and then re-pointed at
                // the current model.
                if ((dirtyFlags & 0x60L) != 0) {
                        if (viewModel != null) {
                            // read viewModel::onBetClick
                            viewModelOnBetClick = (((mOnClickListener == null) ? (mOnClickListener = new OnClickListenerImpl()) : mOnClickListener).setViewModel(viewModel));
                            // read viewModel::onSubmitClick
                            viewModelOnSubmitClick = (((mOnClickListener1 == null) ? (mOnClickListener1 = new OnClickListenerImpl1()) : mOnClickListener1).setViewModel(viewModel));
                            // read viewModel::onClearClick
                            viewModelOnClearClick = (((mOnClickListener2 == null) ? (mOnClickListener2 = new OnClickListenerImpl2()) : mOnClickListener2).setViewModel(viewModel));
                        }
                }
        }
        // The write phase repeats the read masks, so each view is written only when a bit it
        // depends on is dirty, and views whose inputs are unchanged keep their state.
        if ((dirtyFlags & 0x61L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.arrowImage, viewModelExpandedArrowDrawable);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            ViewBindingAdapter.setBackground(this.clearButton, clearButtonBackground);
            this.confirmText.setTextColor(confirmTextColor);
            ViewBindingAdapter.setPaddingEnd(this.confirmText, confirmTextLargePadding);
            ViewBindingAdapter.setPaddingStart(this.confirmText, confirmTextSmallPadding);
            TextViewBindingAdapter.setText(this.confirmText, confirmTextString);
            // Receives the previous valueTextVisibility through chipVisibility and the new one.
            // The field is updated only at the end of this method, so this call must stay ahead of
            // that store.
            HomeMatchView.setMatchChipVisibility(this.chipContainer, chipVisibility, valueTextVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.trashIcon, trashIconDrawable);
            this.labelText.setTextColor(labelTextColor);
            this.valueText.setVisibility(valueTextVisibility);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // A null model yields null listeners here, which removes the click handlers from the
            // clear button and both rows.
            this.clearButton.setOnClickListener(viewModelOnClearClick);
            this.firstRow.setOnClickListener(viewModelOnSubmitClick);
            this.secondRow.setOnClickListener(viewModelOnBetClick);
        }
        // When 0x68 and 0x70 are both dirty, this direct visibility write runs after the
        // setMatchChipVisibility call above on the same container.
        if ((dirtyFlags & 0x70L) != 0) {

            this.chipContainer.setVisibility(chipContainerVisibility);
        }
        // summaryText shows sliderValue's string, and valueText below shows betSummary's string.
        // Each is written only when its own slot bit, the model bit or the invalidation bit is
        // dirty.
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.summaryText, viewModelSummaryTextGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.valueText, viewModelValueTextGet);
        }
        // Runs last so the stored value becomes the previous visibility for the next pass. For
        // example, after a pass with hasPendingBet false it holds View.GONE.
        if ((dirtyFlags & 0x68L) != 0) {
            // remember the last chip visibility for the next rebind
            chipVisibility = valueTextVisibility;
        }
    }
    public static MatchChoiceControlViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the root view carries this layout's tag, so the view
        // indices used by the constructor match the layout.
        if (!"layout/match_choice_control_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MatchChoiceControlViewBinding(bindingComponent, view);
    }
    private OnClickListenerImpl mOnClickListener;
    private OnClickListenerImpl1 mOnClickListener1;
    private OnClickListenerImpl2 mOnClickListener2;
    /**
     * Installed on secondRow and forwards clicks to onBetClick. setViewModel returns null for a
     * null model so no listener is set, and the same applies to the two classes below.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private MatchChoiceControlViewModel viewModel;
        public OnClickListenerImpl setViewModel(MatchChoiceControlViewModel viewModel) {
            this.viewModel = viewModel;
            return ((viewModel == null) ? null : this);
        }
        @Override
        public void onClick(View view) {
            viewModel.onBetClick(view);
        }
    }
    /**
     * Installed on firstRow, it forwards clicks to onSubmitClick on the model it was last given.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private MatchChoiceControlViewModel viewModel;
        public OnClickListenerImpl1 setViewModel(MatchChoiceControlViewModel viewModel) {
            this.viewModel = viewModel;
            return ((viewModel == null) ? null : this);
        }
        @Override
        public void onClick(View view) {
            viewModel.onSubmitClick(view);
        }
    }
    /**
     * Installed on clearButton, it forwards clicks to onClearClick, whatever the hasPendingBet
     * styling currently shows.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private MatchChoiceControlViewModel viewModel;
        public OnClickListenerImpl2 setViewModel(MatchChoiceControlViewModel viewModel) {
            this.viewModel = viewModel;
            return ((viewModel == null) ? null : this);
        }
        @Override
        public void onClick(View view) {
            viewModel.onClearClick(view);
        }
    }
}
