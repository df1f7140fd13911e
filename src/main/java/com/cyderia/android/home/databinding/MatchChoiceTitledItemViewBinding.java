/*
 * Binds a titled match-choice row to two view models: a MatchChoiceGridViewModel that feeds the
 * tag text, title and choice grid, and a MatchChipViewModel whose selected flag drives chip
 * visibility on the root layout. Setters and six observable fields set bits in mDirtyFlags under
 * the lock and request a rebind, and executeBindings then takes and clears the bits and re-reads
 * only the affected groups. Grid-model changes (0x40) and chip-model changes (0x80) are tracked
 * separately, so swapping one view model leaves the views fed by the other untouched, while 0x100
 * from invalidateAll refreshes everything. chipLayout and comboSlider are exposed by id, but
 * nothing here binds them.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.home.databindadapter.DatabindingAdapter;
import com.cyderia.android.home.view.view.match.HomeMatchView;
import com.cyderia.android.home.view.view.match.MatchChoiceGridView;
import com.cyderia.android.home.viewmodel.MatchChipViewModel;
import com.cyderia.android.home.viewmodel.MatchChoiceGridViewModel;
import com.cyderia.android.widget.autofittextview.AutofitTextView;
import com.cyderia.android.widget.ssv.ScaleSliderView;
import com.taobao.caipiao.R;

public class MatchChoiceTitledItemViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits 0x1 to 0x20 follow the local observable ids 0 to 5, 0x40 marks a new grid view model,
     * 0x80 a new chip view model and 0x100 a full refresh. The initial -1 is replaced by 0x100
     * when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mRootLayout;
    private final TextView mTagText;
    private final AutofitTextView mTitleText;
    private final MatchChoiceGridView mChoiceGrid;
    public final RelativeLayout chipLayout;
    private MatchChoiceGridViewModel gridViewModel;
    private MatchChipViewModel chipViewModel;
    /**
     * Chip visibility from the previous pass. It is handed to setMatchChipVisibility before being
     * overwritten at the end of executeBindings.
     */
    private int mPrevChipVisibility;
    public final ScaleSliderView comboSlider;

    static {
        // These views are found by resource id rather than by binding tag: chip_rl goes to index 4
        // and comboSeekBar to index 5, which is why the constructor does not clear their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chip_rl, 4);
        sViewsWithIds.put(R.id.comboSeekBar, 5);
    }

    public MatchChoiceTitledItemViewBinding(DataBindingComponent bindingComponent, View root) {
        // Six observable slots (local ids 0 to 5) and six views (indexes 0 to 5, the last two
        // coming from sViewsWithIds).
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.chipLayout = (android.widget.RelativeLayout) bindings[4];
        this.comboSlider = (com.cyderia.android.widget.ssv.ScaleSliderView) bindings[5];
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mTagText = (android.widget.TextView) bindings[1];
        this.mTagText.setTag(null);
        this.mTitleText = (com.cyderia.android.widget.autofittextview.AutofitTextView) bindings[2];
        this.mTitleText.setTag(null);
        this.mChoiceGrid = (com.cyderia.android.home.view.view.match.MatchChoiceGridView) bindings[3];
        this.mChoiceGrid.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x100 is part of every mask tested in executeBindings (0x16f, 0x149, 0x142,
                // 0x144, 0x160, 0x190), so this bit alone forces every group to refresh.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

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
     * Marks only bit 0x40. The grid masks include it and the chip mask 0x190 does not, so chip
     * visibility is not recomputed. A null model empties both texts, hides the tag and passes null
     * selections with index 0 to the grid.
     */
    public void setGridViewModel(MatchChoiceGridViewModel GridViewModel) {
        this.gridViewModel = GridViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Marks only bit 0x80, which the 0x190 chip block tests and none of the grid blocks do. A null
     * model counts as not selected, which makes the chip visibility INVISIBLE.
     */
    public void setChipViewModel(MatchChipViewModel ChipViewModel) {
        this.chipViewModel = ChipViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGridViewModelSelectedCount((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeGridViewModelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeGridViewModelTagText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeGridViewModelSelections((android.databinding.ObservableArrayList<com.cyderia.android.base.bonus.LotteryGameEventInfo.Selection>) object, fieldId);
            case 4 :
                return onChangeChipViewModelChipsVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeGridViewModelTagEnabled((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Like the five handlers after it, this reacts only to field id 0, setting its own bit (0x1
     * here, up to 0x20 for tagEnabled). It returns true so the base class schedules a rebind.
     */
    private boolean onChangeGridViewModelSelectedCount(android.databinding.ObservableInt gridViewModelSelectedCount, int fieldId) {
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
    private boolean onChangeGridViewModelTitle(android.databinding.ObservableField<java.lang.String> gridViewModelTitle, int fieldId) {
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
    private boolean onChangeGridViewModelTagText(android.databinding.ObservableField<java.lang.String> gridViewModelTagText, int fieldId) {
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
    private boolean onChangeGridViewModelSelections(android.databinding.ObservableArrayList<com.cyderia.android.base.bonus.LotteryGameEventInfo.Selection> gridViewModelSelections, int fieldId) {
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
    private boolean onChangeChipViewModelChipsVisible(android.databinding.ObservableBoolean chipViewModelChipsVisible, int fieldId) {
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
    private boolean onChangeGridViewModelTagEnabled(android.databinding.ObservableBoolean gridViewModelTagEnabled, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes arriving during this pass set new bits for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int gridViewModelSelectedCountGet = 0;
        ObservableArrayList<LotteryGameEventInfo.Selection> gridViewModelSelections = null;
        String gridViewModelTitleGet = null;
        String gridViewModelTagTextGet = null;
        int tagVisibility = 0;
        int chipVisibility = 0;
        MatchChoiceGridViewModel gridViewModel = this.gridViewModel;
        MatchChipViewModel chipViewModel = this.chipViewModel;

        // 0x16f holds every grid bit plus 0x100 but leaves out the chip bits 0x10 and 0x80, so a
        // chip-only change skips the whole grid section.
        if ((dirtyFlags & 0x16fL) != 0) {

                // selectedIndex and selections share mask 0x149 because the grid adapter takes
                // both: a list change (0x8) also re-reads the index, and an index change (0x1)
                // also passes the list. For example, dirtyFlags 0x8 passes 0x149 but fails 0x142,
                // 0x144 and 0x160, so only the grid is updated.
                if ((dirtyFlags & 0x149L) != 0) {
                        ObservableInt gridViewModelSelectedCount = null;
                        if (gridViewModel != null) {
                            // read gridViewModel.selectedCount
                            gridViewModelSelectedCount = gridViewModel.selectedIndex;
                            // read gridViewModel.selections
                            gridViewModelSelections = gridViewModel.selections;
                        }
                        updateRegistration(0, gridViewModelSelectedCount);
                        updateRegistration(3, gridViewModelSelections);

                    if (gridViewModelSelectedCount != null) {
                        // read gridViewModel.selectedCount.get()
                        gridViewModelSelectedCountGet = gridViewModelSelectedCount.get();
                    }
                }
                if ((dirtyFlags & 0x142L) != 0) {
                        ObservableField<String> gridViewModelTitle = null;
                        if (gridViewModel != null) {
                            // read gridViewModel.title
                            gridViewModelTitle = gridViewModel.marketDesc;
                        }
                        updateRegistration(1, gridViewModelTitle);

                    if (gridViewModelTitle != null) {
                        // read gridViewModel.title.get()
                        gridViewModelTitleGet = gridViewModelTitle.get();
                    }
                }
                if ((dirtyFlags & 0x144L) != 0) {
                        ObservableField<String> gridViewModelTagText = null;
                        if (gridViewModel != null) {
                            // read gridViewModel.tagText
                            gridViewModelTagText = gridViewModel.tagText;
                        }
                        updateRegistration(2, gridViewModelTagText);

                    if (gridViewModelTagText != null) {
                        // read gridViewModel.tagText.get()
                        gridViewModelTagTextGet = gridViewModelTagText.get();
                    }
                }
                if ((dirtyFlags & 0x160L) != 0) {
                        ObservableBoolean gridViewModelTagEnabled = null;
                        if (gridViewModel != null) {
                            // read gridViewModel.tagEnabled
                            gridViewModelTagEnabled = gridViewModel.tagEnabled;
                        }
                        updateRegistration(5, gridViewModelTagEnabled);

                    // A missing tagEnabled counts as false, so the tag text stays GONE until an
                    // enabled flag says otherwise.
                    boolean gridViewModelTagEnabledGet = false;
                    if (gridViewModelTagEnabled != null) {
                        // read gridViewModel.tagEnabled.get()
                        gridViewModelTagEnabledGet = gridViewModelTagEnabled.get();
                    }

                    if ((dirtyFlags & 0x160L) != 0) {
                        if(gridViewModelTagEnabledGet) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }

                        // read gridViewModel.tagEnabled.get() ? View.VISIBLE : View.GONE
                        tagVisibility = ((gridViewModelTagEnabledGet) ? (View.VISIBLE) : (View.GONE));
                }
        }
        // Chip visibility is handled outside the grid section because it depends only on the chip
        // bits 0x10 and 0x80 plus 0x100.
        if ((dirtyFlags & 0x190L) != 0) {
                ObservableBoolean chipViewModelChipsVisible = null;
                if (chipViewModel != null) {
                    // read chipViewModel.chipsVisible
                    chipViewModelChipsVisible = chipViewModel.selected;
                }
                updateRegistration(4, chipViewModelChipsVisible);

            // Defaults to false when there is no chip model or observable. False maps to
            // View.INVISIBLE, which keeps the chip's space in the layout, unlike the tag's
            // View.GONE.
            boolean chipViewModelChipsVisibleGet = false;
            if (chipViewModelChipsVisible != null) {
                // read chipViewModel.chipsVisible.get()
                chipViewModelChipsVisibleGet = chipViewModelChipsVisible.get();
            }

            if ((dirtyFlags & 0x190L) != 0) {
                if(chipViewModelChipsVisibleGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // read chipViewModel.chipsVisible.get() ? View.VISIBLE : View.INVISIBLE
                chipVisibility = ((chipViewModelChipsVisibleGet) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x190L) != 0) {
                // Receives both the old and the new visibility, because mPrevChipVisibility is
                // updated only at the end of this method.
                HomeMatchView.setMatchChipVisibility(this.mRootLayout, this.mPrevChipVisibility, chipVisibility);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            TextViewBindingAdapter.setText(this.mTagText, gridViewModelTagTextGet);
        }
        if ((dirtyFlags & 0x160L) != 0) {
            this.mTagText.setVisibility(tagVisibility);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            TextViewBindingAdapter.setText(this.mTitleText, gridViewModelTitleGet);
        }
        if ((dirtyFlags & 0x149L) != 0) {
                // The observable list itself is passed along with the selected index. Both are
                // null and 0 when there is no grid view model.
                DatabindingAdapter.setMatchChoiceGridSelections(this.mChoiceGrid, gridViewModelSelections, gridViewModelSelectedCountGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {
                // remembered so the next change knows the previous visibility
                this.mPrevChipVisibility = chipVisibility;
        }
    }

    /**
     * Any view whose tag is not this layout's binding tag, including an untagged one, causes a
     * RuntimeException, so a mismatched layout is never bound.
     */
    public static MatchChoiceTitledItemViewBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/match_choice_titled_item_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MatchChoiceTitledItemViewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): gridViewModel.selectedCount
        flag 1 (0x2L): gridViewModel.title
        flag 2 (0x4L): gridViewModel.tagText
        flag 3 (0x8L): gridViewModel.selections
        flag 4 (0x10L): chipViewModel.chipsVisible
        flag 5 (0x20L): gridViewModel.tagEnabled
        flag 6 (0x40L): gridViewModel
        flag 7 (0x80L): chipViewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
