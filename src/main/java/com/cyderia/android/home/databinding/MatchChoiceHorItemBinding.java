/*
 * Binds one horizontal choice item's views to a MatchChoiceItemViewModel and keeps them in step
 * with its seven observable fields. Each observable change or setViewModel call sets a bit in
 * mDirtyFlags under the instance lock and asks for a rebind. executeBindings later takes and
 * clears those bits, re-reads only the groups whose bits are set, and pushes the values into the
 * container, selector layout, label, title and stroked text. Bit 0x80 (new view model) and bit
 * 0x100 (invalidateAll) are part of every group mask, so either one refreshes all views. Clicks go
 * through a cached OnClickListenerImpl that forwards to the view model's onItemClick.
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
import com.cyderia.android.home.viewmodel.MatchChoiceItemViewModel;
import com.cyderia.android.widget.autofittextview.AutofitTextView;
import com.cyderia.android.widget.strokedtextview.StrokedTextView;

public class MatchChoiceHorItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final StrokedTextView strokedText;
    private MatchChoiceItemViewModel viewModel;
    /**
     * Container visibility from the previous pass. It is handed to setBetTextVisibility together
     * with the new value and is overwritten only after that call.
     */
    private int mPrevVisibility;
    public final AutofitTextView titleText;
    /**
     * Pending-change bits: 0x1 to 0x40 follow the seven observables in local-id order 0 to 6, 0x80
     * marks a new view model and 0x100 a full refresh. The field starts at -1 (every bit set), and
     * the constructor replaces that with 0x100 through invalidateAll.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mContainer;
    private final RelativeLayout mSelectorLayout;
    private final AutofitTextView mLabelText;
    /**
     * Created lazily on the first bind that has a non-null view model and reused afterwards; later
     * binds only change the view model it targets.
     */
    private OnClickListenerImpl mViewModelOnItemClickListener;

    public MatchChoiceHorItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 7 is the number of observable slots this binding tracks (local ids 0 to 6), and
        // mapBindings collects 5 tagged views from the layout into indexes 0 to 4.
        super(bindingComponent, root, 7);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mContainer = (android.widget.RelativeLayout) bindings[0];
        // Each looked-up view has its binding tag cleared, while the root gets setRootTag so the
        // binding stays attached to it.
        this.mContainer.setTag(null);
        this.mSelectorLayout = (android.widget.RelativeLayout) bindings[1];
        this.mSelectorLayout.setTag(null);
        this.mLabelText = (com.cyderia.android.widget.autofittextview.AutofitTextView) bindings[3];
        this.mLabelText.setTag(null);
        this.titleText = (com.cyderia.android.widget.autofittextview.AutofitTextView) bindings[2];
        this.titleText.setTag(null);
        this.strokedText = (com.cyderia.android.widget.strokedtextview.StrokedTextView) bindings[4];
        this.strokedText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it the views would show layout defaults until
        // some field changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning rather than OR-ing is enough because 0x100 is inside every mask tested
                // in executeBindings, so this bit alone forces every group to re-read and
                // re-apply.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x80 is included in every group mask, so all fields are re-read from the new object and
     * their observable registrations move to it. A null view model leaves the texts null, the
     * click handler cleared and the numbers at 0.
     */
    public void setViewModel(MatchChoiceItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies listeners on this binding with property id 9 before the rebind that applies the
        // new flag is requested.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeCount((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeSubtitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeBackground((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 4 :
                return onChangeSelected((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeLabel((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeStatus((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only a callback reporting field id 0 counts as a change: it sets bit 0x1 and returns true,
     * and any other id leaves the flags alone. The six handlers below follow the same pattern with
     * bits 0x2 to 0x40.
     */
    private boolean onChangeTitle(android.databinding.ObservableField<java.lang.String> viewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCount(android.databinding.ObservableInt viewModelCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSubtitle(android.databinding.ObservableField<java.lang.String> viewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeBackground(android.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelBackground, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSelected(android.databinding.ObservableField<java.lang.Boolean> viewModelSelected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLabel(android.databinding.ObservableField<java.lang.String> viewModelLabel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeStatus(android.databinding.ObservableInt viewModelStatus, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitleGet = null;
        int viewModelCountGet = 0;
        String viewModelSubtitleGet = null;
        OnClickListenerImpl viewModelOnItemClickListener = null;
        Drawable viewModelBackgroundGet = null;
        Drawable selectorBackground = null;
        int labelTextColor = 0;
        int containerVisibility = 0;
        String viewModelLabelGet = null;
        int viewModelStatusGet = 0;
        MatchChoiceItemViewModel viewModel = this.viewModel;

        // 0x1ff covers all nine tracked bits, and each inner block tests its own bit together with
        // 0x80 and 0x100. For example, if only checked changed, dirtyFlags is 0x10: the 0x190
        // block runs but 0x181 fails, so the title is neither re-read nor re-set.
        if ((dirtyFlags & 0x1ffL) != 0) {

                if ((dirtyFlags & 0x181L) != 0) {
                        ObservableField<String> viewModelTitle = null;
                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.selectionText;
                        }
                        // Registering under local id 0 routes later changes of this observable to
                        // onFieldChange case 0. Because registration is redone on each pass, it
                        // follows the field when the view model is replaced, and a null field
                        // drops the old registration.
                        updateRegistration(0, viewModelTitle);

                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
                }
                if ((dirtyFlags & 0x182L) != 0) {
                        ObservableInt viewModelCount = null;
                        if (viewModel != null) {
                            // read viewModel.count
                            viewModelCount = viewModel.chipTextColor;
                        }
                        updateRegistration(1, viewModelCount);

                    if (viewModelCount != null) {
                        // read viewModel.count.get()
                        viewModelCountGet = viewModelCount.get();
                    }
                }
                if ((dirtyFlags & 0x184L) != 0) {
                        ObservableField<String> viewModelSubtitle = null;
                        if (viewModel != null) {
                            // read viewModel.subtitle
                            viewModelSubtitle = viewModel.countText;
                        }
                        updateRegistration(2, viewModelSubtitle);

                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.get()
                        viewModelSubtitleGet = viewModelSubtitle.get();
                    }
                }
                if ((dirtyFlags & 0x180L) != 0) {

                    // The same listener instance is retargeted at the current view model. With no
                    // view model this local stays null, and the selector layout's click handler is
                    // cleared below.
                    if (viewModel != null) {
                        // read viewModel::onItemClick
                        viewModelOnItemClickListener = (((mViewModelOnItemClickListener == null) ? (mViewModelOnItemClickListener = new OnClickListenerImpl()) : mViewModelOnItemClickListener).setValue(viewModel));
                    }
                }
                if ((dirtyFlags & 0x188L) != 0) {
                        ObservableField<Drawable> viewModelBackground = null;
                        if (viewModel != null) {
                            // read viewModel.background
                            viewModelBackground = viewModel.chipDrawable;
                        }
                        updateRegistration(3, viewModelBackground);

                    if (viewModelBackground != null) {
                        // read viewModel.background.get()
                        viewModelBackgroundGet = viewModelBackground.get();
                    }
                }
                if ((dirtyFlags & 0x190L) != 0) {
                        ObservableField<Boolean> viewModelSelected = null;
                        if (viewModel != null) {
                            // read viewModel.selected
                            viewModelSelected = viewModel.checked;
                        }
                        updateRegistration(4, viewModelSelected);

                    // Kept as a nullable Boolean: if checked is missing or holds null, the branch
                    // below is skipped, so the background stays null, the label color stays 0
                    // (fully transparent) and the visibility stays 0, which equals View.VISIBLE.
                    Boolean viewModelSelectedGet = null;
                    if (viewModelSelected != null) {
                        // read viewModel.selected.get()
                        viewModelSelectedGet = viewModelSelected.get();
                    }

                    if ((dirtyFlags & 0x190L) != 0) {
                        if(viewModelSelectedGet != null && viewModelSelectedGet) {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x2000L;
                        }
                    }

                    if (viewModelSelectedGet != null) {
                        // read viewModel.selected.get() ? R.drawable.choice_item_selected_bg : R.drawable.choice_item_normal_bg
                        selectorBackground = ((viewModelSelectedGet) ? (DynamicUtil.getDrawableFromResource(this.mSelectorLayout, R.drawable.choice_item_selected_bg)) : (DynamicUtil.getDrawableFromResource(this.mSelectorLayout, R.drawable.choice_item_normal_bg)));
                        // read viewModel.selected.get() ? R.color.choice_selected_tv_color : R.color.choice_normal_tv_color
                        labelTextColor = ((viewModelSelectedGet) ? (DynamicUtil.getColorFromResource(this.mLabelText, R.color.choice_selected_tv_color)) : (DynamicUtil.getColorFromResource(this.mLabelText, R.color.choice_normal_tv_color)));
                        // read viewModel.selected.get() ? View.VISIBLE : View.GONE
                        containerVisibility = ((viewModelSelectedGet) ? (View.VISIBLE) : (View.GONE));
                    }
                }
                if ((dirtyFlags & 0x1a0L) != 0) {
                        ObservableField<String> viewModelLabel = null;
                        if (viewModel != null) {
                            // read viewModel.label
                            viewModelLabel = viewModel.oddsText;
                        }
                        updateRegistration(5, viewModelLabel);

                    if (viewModelLabel != null) {
                        // read viewModel.label.get()
                        viewModelLabelGet = viewModelLabel.get();
                    }
                }
                if ((dirtyFlags & 0x1c0L) != 0) {
                        ObservableInt viewModelStatus = null;
                        if (viewModel != null) {
                            // read viewModel.status
                            viewModelStatus = viewModel.chipTextSize;
                        }
                        updateRegistration(6, viewModelStatus);

                    if (viewModelStatus != null) {
                        // read viewModel.status.get()
                        viewModelStatusGet = viewModelStatus.get();
                    }
                }
        }
        // Container visibility, selector background and label color all derive from checked, so
        // they are applied together under its bit.
        if ((dirtyFlags & 0x190L) != 0) {
                // Both the old and the new visibility are passed, and mPrevVisibility is only
                // overwritten at the end of this method, after this call.
                DatabindingAdapter.setBetTextVisibility(this.mContainer, this.mPrevVisibility, containerVisibility);
            ViewBindingAdapter.setBackground(this.mSelectorLayout, selectorBackground);
            this.mLabelText.setTextColor(labelTextColor);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.mSelectorLayout.setOnClickListener(viewModelOnItemClickListener);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextViewBindingAdapter.setText(this.mLabelText, viewModelLabelGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        // strokedText takes four independently tracked values (background from chipDrawable, text
        // from countText, stroke color from chipTextColor, text size from chipTextSize), and each
        // is applied only when its own bit is set.
        if ((dirtyFlags & 0x188L) != 0) {
            ViewBindingAdapter.setBackground(this.strokedText, viewModelBackgroundGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.strokedText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {
                DatabindingAdapter.setStrokeColor(this.strokedText, viewModelCountGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
                DatabindingAdapter.setStrokeTextSize(this.strokedText, viewModelStatusGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {
                // remembered so the next change knows the previous visibility
                this.mPrevVisibility = containerVisibility;
        }
    }

    /**
     * Accepts only a root view tagged with this layout's binding tag. Any other view, including an
     * untagged one, throws RuntimeException instead of having its children bound.
     */
    public static MatchChoiceHorItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/match_choice_hor_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MatchChoiceHorItemBinding(bindingComponent, view);
    }

    /**
     * Forwards clicks to the view model held from the latest setValue call. Each binding reuses
     * one instance across rebinds.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MatchChoiceItemViewModel value;
        public OnClickListenerImpl setValue(MatchChoiceItemViewModel value) {
            this.value = value;
            // Returning null for a null model lets a caller pass the result straight to
            // setOnClickListener and so clear the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onItemClick(view);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.count
        flag 2 (0x4L): viewModel.subtitle
        flag 3 (0x8L): viewModel.background
        flag 4 (0x10L): viewModel.selected
        flag 5 (0x20L): viewModel.label
        flag 6 (0x40L): viewModel.status
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
