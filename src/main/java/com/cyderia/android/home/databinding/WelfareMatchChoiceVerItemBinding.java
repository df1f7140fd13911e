/*
 * Binds one WelfareMatchChoiceItemViewModel to a vertical choice item made of a RelativeLayout
 * root, a LinearLayout that carries the background and click, two AutofitTextViews and a
 * StrokedTextView. Each of the eight observable view-model fields owns one dirty bit, from 0x1 to
 * 0x80. Setting the view model raises 0x100 and invalidateAll raises 0x200. Field listeners and
 * setters only set bits and ask for a rebind. executeBindings later takes and clears the bits
 * under the lock, reads only the groups whose mask meets them, and pushes the values to the views.
 * The highlighted and selected fields together decide the background, the title colour, the click
 * state and the visibility handed to DatabindingAdapter.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableBoolean;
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
import com.cyderia.android.home.viewmodel.welfare.WelfareMatchChoiceItemViewModel;
import com.cyderia.android.widget.autofittextview.AutofitTextView;
import com.cyderia.android.widget.strokedtextview.StrokedTextView;

public class WelfareMatchChoiceVerItemBinding extends ViewDataBinding  {

    /**
     * With no included layouts and no id-only views, mapBindings finds all five views through
     * their binding tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Binding index 4; it receives the background, text, stroke colour and stroke text size from
     * the view model.
     */
    public final StrokedTextView strokedTextView;
    /**
     * Starts at all bits set, until the constructor's invalidateAll replaces it with 0x200. Every
     * read and write of it is guarded by synchronized(this).
     */
    private long mDirtyFlags = -1L;
    private WelfareMatchChoiceItemViewModel mViewModel;
    /**
     * Created on the first rebind that has a view model, then reused and re-pointed at the current
     * view model each time.
     */
    private OnClickListenerImpl mOnClickListener;
    /**
     * Holds the itemVisibility written by the last pass that touched the 0x350 group. It starts at
     * 0, which equals View.VISIBLE, and is handed to setBetTextVisibility as the previous value.
     */
    private int visibility;
    /**
     * Roles of the views: index 0 is the root and gets the bet-text visibility, 1 gets the
     * background and click, 2 gets the title text and colour, and 3 gets the subtitle, which is
     * hidden while highlighted.
     */
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;
    private final AutofitTextView mboundView2;
    private final AutofitTextView mboundView3;
    public WelfareMatchChoiceVerItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 8 reserves observable slots 0 to 7, which match the localFieldId cases in
        // onFieldChange. The 5 passed to mapBindings covers view indexes 0 to 4.
        super(bindingComponent, root, 8);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout's binding tag now that the view has been found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AutofitTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AutofitTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.strokedTextView = (StrokedTextView) bindings[4];
        this.strokedTextView.setTag(null);
        setRootTag(root);
        // Runs after setRootTag so the first pass binds every view from the full-refresh bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only 0x200. Every group mask in executeBindings
                // includes 0x200, so the whole item is refreshed.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any field, setter or invalidate bit is still waiting for executeBindings.
            return mDirtyFlags != 0;
        }
    }

    public void setWelfareMatchChoiceItemViewModel(WelfareMatchChoiceItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x100 is part of every group mask, so a new view model rebinds every view and
            // re-registers every observable. Property id 63 is then announced to listeners before
            // the rebind is requested.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0
        // selectionText, 1 betTip, 2 textColor, 3 background, 4 highlighted, 5 textSize, 6
        // selected, 7 betCountText. An unknown slot returns false.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        case 1 :
            return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
        case 2 :
            return onChangeViewModelCount((ObservableInt) object, fieldId);
        case 3 :
            return onChangeViewModelIcon((ObservableField<Drawable>) object, fieldId);
        case 4 :
            return onChangeViewModelDisabled((ObservableBoolean) object, fieldId);
        case 5 :
            return onChangeViewModelOrder((ObservableInt) object, fieldId);
        case 6 :
            return onChangeViewModelSelected((ObservableField<Boolean>) object, fieldId);
        case 7 :
            return onChangeViewModelLabel((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        // Only fieldId 0 marks the bit and returns true, which lets the base class schedule a
        // rebind. Any other id is ignored. The seven handlers below follow the same pattern with
        // their own bit.
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelCount(ObservableInt ViewModelCount, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelIcon(ObservableField<Drawable> ViewModelIcon, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelDisabled(ObservableBoolean ViewModelDisabled, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelOrder(ObservableInt ViewModelOrder, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x20L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelSelected(ObservableField<Boolean> ViewModelSelected, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x40L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeViewModelLabel(ObservableField<String> ViewModelLabel, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x80L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so the whole pass uses one consistent instance.
        WelfareMatchChoiceItemViewModel ViewModel = mViewModel;
        String viewModelTitleGet = null;
        String viewModelSubtitleGet = null;
        int viewModelCountGet = 0;
        Drawable viewModelIconGet = null;
        boolean viewModelDisabledGet = false;
        Boolean viewModelSelectedGet = null;
        boolean viewModelClickable = false;
        int viewModelDisabledViewGONEViewVISIBLE = 0;
        int viewModelOrderGet = 0;
        String viewModelLabelGet = null;
        OnClickListenerImpl viewModelOnItemClick = null;

        // 0x3ff covers all ten real bits. Bits from 0x400 upward are added only to the local copy,
        // to record branch outcomes inside this pass.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // The listener is built only when a view model exists. Otherwise it stays null, and
            // the 0x310 update later clears the click.
            if ((dirtyFlags & 0x310L) != 0 && ViewModel != null) {
                    if (mOnClickListener == null) {
                        mOnClickListener = new OnClickListenerImpl();
                    }
                    viewModelOnItemClick = mOnClickListener.setValue(ViewModel);
            }
            // Each group mask is its own field bit plus 0x300. For example, a selectionText change
            // sets only 0x1, so only this block and the title setText run.
            if ((dirtyFlags & 0x301L) != 0) {
                    ObservableField<String> viewModelTitle = null;
                    if (ViewModel != null) {
                        // read ViewModel.title
                        viewModelTitle = ViewModel.selectionText;
                    }
                    // Moves slot 0's listener to the current observable, or drops it when null.
                    // This happens before get() so that later changes reach
                    // onChangeViewModelTitle.
                    updateRegistration(0, viewModelTitle);
                    if (viewModelTitle != null) {
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    ObservableField<String> viewModelSubtitle = null;
                    if (ViewModel != null) {
                        // read ViewModel.subtitle
                        viewModelSubtitle = ViewModel.betTip;
                    }
                    updateRegistration(1, viewModelSubtitle);
                    if (viewModelSubtitle != null) {
                        viewModelSubtitleGet = viewModelSubtitle.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                    ObservableInt viewModelCount = null;
                    if (ViewModel != null) {
                        // read ViewModel.count
                        viewModelCount = ViewModel.textColor;
                    }
                    updateRegistration(2, viewModelCount);
                    if (viewModelCount != null) {
                        viewModelCountGet = viewModelCount.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                    ObservableField<Drawable> viewModelIcon = null;
                    if (ViewModel != null) {
                        // read ViewModel.icon
                        viewModelIcon = ViewModel.background;
                    }
                    updateRegistration(3, viewModelIcon);
                    if (viewModelIcon != null) {
                        viewModelIconGet = viewModelIcon.get();
                    }
            }
            // highlighted and selected are read and re-registered together, even if only one
            // changed, because the background, colour and visibility depend on both.
            if ((dirtyFlags & 0x350L) != 0) {
                    ObservableBoolean viewModelDisabled = null;
                    ObservableField<Boolean> viewModelSelected = null;
                    if (ViewModel != null) {
                        // read ViewModel.disabled
                        viewModelDisabled = ViewModel.highlighted;
                        // read ViewModel.selected
                        viewModelSelected = ViewModel.selected;
                    }
                    updateRegistration(4, viewModelDisabled);
                    updateRegistration(6, viewModelSelected);
                    if (viewModelDisabled != null) {
                        viewModelDisabledGet = viewModelDisabled.get();
                    }
                // 0x40000 and 0x100000 mean not highlighted. They gate the selected-background and
                // selected-colour resource lookups below, so a highlighted item skips those reads.
                if((dirtyFlags & 0x350L) != 0) {
                    if(viewModelDisabledGet) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0x310L) != 0) {
                    if(viewModelDisabledGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                    if (viewModelSelected != null) {
                        viewModelSelectedGet = viewModelSelected.get();
                    }
                // These local bits record whether selected is Boolean.TRUE. A null or false value
                // takes the else branch.
                if((dirtyFlags & 0x100000L) != 0) {
                    if(Boolean.TRUE.equals(viewModelSelectedGet)) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x350L) != 0) {
                    if(Boolean.TRUE.equals(viewModelSelectedGet)) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x40000L) != 0) {
                    if(Boolean.TRUE.equals(viewModelSelectedGet)) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // Reached only when the view model, the invalidate bit or highlighted changed. For
                // example, highlighted true gives a GONE subtitle and a non-clickable item.
                if ((dirtyFlags & 0x310L) != 0) {
                    // read ViewModel.disabled ? View.GONE : View.VISIBLE
                    viewModelDisabledViewGONEViewVISIBLE = viewModelDisabledGet ? View.GONE : View.VISIBLE;
                    // read !ViewModel.disabled
                    viewModelClickable = !viewModelDisabledGet;
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                    ObservableInt viewModelOrder = null;
                    if (ViewModel != null) {
                        // read ViewModel.order
                        viewModelOrder = ViewModel.textSize;
                    }
                    updateRegistration(5, viewModelOrder);
                    if (viewModelOrder != null) {
                        viewModelOrderGet = viewModelOrder.get();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                    ObservableField<String> viewModelLabel = null;
                    if (ViewModel != null) {
                        // read ViewModel.label
                        viewModelLabel = ViewModel.betCountText;
                    }
                    updateRegistration(7, viewModelLabel);
                    if (viewModelLabel != null) {
                        viewModelLabelGet = viewModelLabel.get();
                    }
            }
        }
        // When only selected changed (0x40), the 0x310 block is skipped and viewModelClickable is
        // still false. Recomputing it here when selected is true keeps
        // viewModelSelectedAndClickable correct.
        if ((dirtyFlags & 0x8000L) != 0) {
            viewModelClickable = !viewModelDisabledGet;
        }
        // read ViewModel.selected ? @color/choice_selected_tv_color : @color/choice_normal_tv_color
        int viewModelSelectedTextColor = (dirtyFlags & 0x100000L) != 0 && viewModelSelectedGet != null
                ? viewModelSelectedGet.booleanValue() ? DynamicUtil.getColorFromResource(this.mboundView2, R.color.choice_selected_tv_color)
                : DynamicUtil.getColorFromResource(this.mboundView2, R.color.choice_normal_tv_color) : 0;
        // read ViewModel.selected ? @drawable/choice_item_selected_bg : @drawable/choice_item_normal_bg
        Drawable viewModelSelectedBackground = (dirtyFlags & 0x40000L) != 0 && viewModelSelectedGet != null
                ? viewModelSelectedGet.booleanValue() ? DynamicUtil.getDrawableFromResource(this.mboundView1, R.drawable.choice_item_selected_bg)
                : DynamicUtil.getDrawableFromResource(this.mboundView1, R.drawable.choice_item_normal_bg) : null;
        // For example, highlighted false and selected true give choice_item_selected_bg,
        // choice_selected_tv_color and VISIBLE. Highlighted true gives choice_item_disable_bg,
        // gray_b and GONE, whatever selected is.
        Drawable itemBackground = null;
        int titleTextColor = 0;
        int itemVisibility = 0;
        if ((dirtyFlags & 0x350L) != 0) {
            // True only when selected is Boolean.TRUE and the item is clickable. A null selected
            // counts as false.
            boolean viewModelSelectedAndClickable = false;
            if (viewModelSelectedGet != null) {
                if (viewModelSelectedGet) {
                    viewModelSelectedAndClickable = viewModelClickable;
                }
            }
            if((dirtyFlags & 0x350L) != 0) {
                if(viewModelSelectedAndClickable) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // read ViewModel.disabled ? @drawable/choice_item_disable_bg : selected background
            itemBackground = viewModelDisabledGet ? DynamicUtil.getDrawableFromResource(this.mboundView1, R.drawable.choice_item_disable_bg) : viewModelSelectedBackground;
            // read ViewModel.disabled ? @color/gray_b : selected text color
            titleTextColor = viewModelDisabledGet ? DynamicUtil.getColorFromResource(this.mboundView2, R.color.gray_b) : viewModelSelectedTextColor;
            // VISIBLE only for a selected item that is not highlighted.
            itemVisibility = viewModelSelectedAndClickable ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x350L) != 0) {
            // the adapter gets the previous and the new visibility
            DatabindingAdapter.setBetTextVisibility(this.mboundView0, this.visibility, itemVisibility);
            // The highlighted state overrides the selected background. When selected is null and
            // the item is not highlighted, the background is null.
            ViewBindingAdapter.setBackground(this.mboundView1, itemBackground);
            this.mboundView2.setTextColor(titleTextColor);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // The click is enabled only when the item is not highlighted. The listener is null
            // when there is no view model.
            ViewBindingAdapter.setOnClick(this.mboundView1, viewModelOnItemClick, viewModelClickable);
            this.mboundView3.setVisibility(viewModelDisabledViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // Shows selectionText, or null when there is no view model.
            TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // The background Drawable from the view model goes onto the stroked label, independent
            // of the item background on index 1.
            ViewBindingAdapter.setBackground(this.strokedTextView, viewModelIconGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            TextViewBindingAdapter.setText(this.strokedTextView, viewModelLabelGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // The textColor int is applied as the stroke colour. It is 0 when the view model or
            // the observable is missing.
            DatabindingAdapter.setStrokeColor(this.strokedTextView, viewModelCountGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // The textSize int sets the stroke text size.
            DatabindingAdapter.setStrokeTextSize(this.strokedTextView, viewModelOrderGet);
        }
        if ((dirtyFlags & 0x350L) != 0) {
            // Stored after the adapter call, so the next pass hands this value over as the
            // previous visibility.
            this.visibility = itemVisibility;
        }
    }
    public static WelfareMatchChoiceVerItemBinding bind(View root, DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag. Any other tag, including null, throws
        // RuntimeException with the tag found.
        if (!"layout/welfare_match_choice_ver_item_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }

        return new WelfareMatchChoiceVerItemBinding(bindingComponent, root);
    }

    /**
     * Reused by the binding; it holds the view model whose onItemClick handles the tap.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private WelfareMatchChoiceItemViewModel value;
        public OnClickListenerImpl setValue(WelfareMatchChoiceItemViewModel value) {
            this.value = value;
            // Returns null for a null view model, so the caller ends up setting no listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards the tap to the view model set most recently.
            this.value.onItemClick(view);
        }
    }
}
