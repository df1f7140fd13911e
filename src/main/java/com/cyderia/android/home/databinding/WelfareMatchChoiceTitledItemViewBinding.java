/*
 * Binds a titled item layout to two view models. A WelfareMatchChipViewModel's selected flag
 * decides the chip visibility, while a WelfareMatchChoiceGridViewModel supplies the title text and
 * the position and selections passed to the grid. The dirty mask works as in the other binding:
 * bits 0x1 to 0x8 for observed fields, 0x10 and 0x20 for the two setters and 0x40 for
 * invalidateAll. executeBindings recomputes and writes only the groups whose mask intersects the
 * copied bits.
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

import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.home.databindadapter.DatabindingAdapter;
import com.cyderia.android.home.view.view.match.HomeMatchView;
import com.cyderia.android.home.view.view.welfare.WelfareMatchChoiceGridView;
import com.cyderia.android.home.viewmodel.welfare.WelfareMatchChipViewModel;
import com.cyderia.android.home.viewmodel.welfare.WelfareMatchChoiceGridViewModel;
import com.cyderia.android.widget.autofittextview.AutofitTextView;
import com.cyderia.android.widget.ssv.ScaleSliderView;
import com.taobao.caipiao.R;

public class WelfareMatchChoiceTitledItemViewBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = (ViewDataBinding.IncludedLayouts)null;
  
  /**
   * Filled by the static block at the end of the class: chip_rl maps to index 3 and comboSeekBar
   * to index 4, so those two views are found by id instead of by tag.
   */
  private static final SparseIntArray sViewsWithIds;
  
  public final RelativeLayout chipRoot;
  
  /**
   * Holds the visibility applied on the previous pass so the chip adapter gets both the old and
   * the new value.
   */
  private int chipVisibility;
  
  public final ScaleSliderView comboSeekBar;
  
  // Dirty-flag bits: 0x1-0x8 observed fields, 0x10 chip view model, 0x20 grid view model, 0x40 invalidate all.
  private long dirtyFlags = -1L;
  
  private WelfareMatchChipViewModel chipViewModel;
  
  private WelfareMatchChoiceGridViewModel gridViewModel;
  
  private final LinearLayout matchChipLayout;
  
  private final WelfareMatchChoiceGridView choiceGrid;
  
  private final AutofitTextView titleText;
  
  /**
   * Four observable local ids (0 to 3) and five mapped views.
   */
  public WelfareMatchChoiceTitledItemViewBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    super(paramDataBindingComponent, paramView, 4);
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 5, sIncludes, sViewsWithIds);
    // chipRoot and comboSeekBar are not tag-cleared because they are looked up by id and carry no
    // binding tag.
    this.chipRoot = (RelativeLayout)arrayOfObject[3];
    this.comboSeekBar = (ScaleSliderView)arrayOfObject[4];
    this.matchChipLayout = (LinearLayout)arrayOfObject[0];
    this.matchChipLayout.setTag((Object)null);
    this.titleText = (AutofitTextView)arrayOfObject[1];
    this.titleText.setTag((Object)null);
    this.choiceGrid = (WelfareMatchChoiceGridView)arrayOfObject[2];
    this.choiceGrid.setTag((Object)null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  public static WelfareMatchChoiceTitledItemViewBinding bind(View paramView, DataBindingComponent paramDataBindingComponent) {
    if ("layout/welfare_match_choice_titled_item_view_0".equals(paramView.getTag()))
      return new WelfareMatchChoiceTitledItemViewBinding(paramDataBindingComponent, paramView); 
    throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag());
  }
  
  /**
   * Marks bit 0x1 only for property id 0; the value comes from the grid view model's position
   * field.
   */
  private boolean onChangeGridViewModelColumnCount(ObservableInt paramObservableInt, int paramInt) {
    boolean bool = true;
    switch (paramInt) {
      default:
        bool = false;
        return bool;
      case 0:
        break;
    } 
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
      return true;
    } 
  }
  
  /**
   * Same rule for marketDesc, which maps to bit 0x2.
   */
  private boolean onChangeGridViewModelTitle(ObservableField<String> paramObservableField, int paramInt) {
    boolean bool = true;
    switch (paramInt) {
      default:
        bool = false;
        return bool;
      case 0:
        break;
    } 
    synchronized (this) {
      this.dirtyFlags |= 0x2L;
      return true;
    } 
  }
  
  /**
   * Same rule for the chip view model's selected flag, which maps to bit 0x4.
   */
  private boolean onChangeChipViewModelVisible(ObservableBoolean paramObservableBoolean, int paramInt) {
    boolean bool = true;
    switch (paramInt) {
      default:
        bool = false;
        return bool;
      case 0:
        break;
    } 
    synchronized (this) {
      this.dirtyFlags |= 0x4L;
      return true;
    } 
  }
  
  /**
   * Same rule for the selections list, which maps to bit 0x8.
   */
  private boolean onChangeGridViewModelSelections(ObservableArrayList<LotteryGameEventInfo.Selection> paramObservableArrayList, int paramInt) {
    boolean bool = true;
    switch (paramInt) {
      default:
        bool = false;
        return bool;
      case 0:
        break;
    } 
    synchronized (this) {
      this.dirtyFlags |= 0x8L;
      return true;
    } 
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 64 is 0x40, which appears in every group mask below, so a full pass follows.
      this.dirtyFlags = 64L;
    } 
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // The local ids must match the updateRegistration calls: 0 position, 1 marketDesc, 2 selected,
    // 3 selections.
    switch (paramInt1) {
      default:
        return false;
      case 0:
        return onChangeGridViewModelColumnCount((ObservableInt)paramObject, paramInt2);
      case 1:
        return onChangeGridViewModelTitle((ObservableField<String>)paramObject, paramInt2);
      case 2:
        return onChangeChipViewModelVisible((ObservableBoolean)paramObject, paramInt2);
      case 3:
        return onChangeGridViewModelSelections((ObservableArrayList<LotteryGameEventInfo.Selection>)paramObject, paramInt2);
    } 
  }
  
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Copying and clearing under the lock lets a change made during the pass schedule another
    // pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
    WelfareMatchChipViewModel chipViewModel = this.chipViewModel;
    ObservableBoolean visibleField = null;
    int visibility = 0;
    ObservableArrayList<LotteryGameEventInfo.Selection> selections = null;
    WelfareMatchChoiceGridViewModel gridViewModel = this.gridViewModel;
    // 0x54 is selected (0x4), chip view model (0x10) and invalidate all (0x40); the grid setter
    // does not touch the chip.
    if ((dirtyFlags & 0x54L) != 0L) {
      if (chipViewModel != null)
        visibleField = chipViewModel.selected; 
      updateRegistration(2, visibleField);
      boolean visible;
      if (visibleField != null) {
        visible = visibleField.get();
      } else {
        visible = false;
      } 
      if ((dirtyFlags & 0x54L) != 0L) {
        if (visible) {
          dirtyFlags |= 0x100L;
        } else {
          dirtyFlags |= 0x80L;
        } 
      } 
      // Uses 4 (View.INVISIBLE) rather than GONE, so a hidden chip still takes up its layout
      // space.
      visibility = visible ? 0 : 4;
    } 
    int columnCount;
    String title;
    // 0x6B covers every grid bit (0x1, 0x2, 0x8, 0x20) plus invalidate all.
    if ((dirtyFlags & 0x6BL) != 0L) {
      // position and selections are read together because one adapter call uses both. For example,
      // a title-only change sets 0x2, and 0x2 & 0x69 is 0, so the grid is not rebound.
      if ((dirtyFlags & 0x69L) != 0L) {
        ObservableInt columnCountField;
        if (gridViewModel != null) {
          columnCountField = gridViewModel.position;
          selections = gridViewModel.selections;
        } else {
          selections = null;
          columnCountField = null;
        } 
        // With a null grid view model, both registrations are dropped and the adapter receives
        // null selections and a column count of 0.
        updateRegistration(0, columnCountField);
        updateRegistration(3, selections);
        if (columnCountField != null) {
          columnCount = columnCountField.get();
        } else {
          columnCount = 0;
        } 
      } else {
        columnCount = 0;
      } 
      if ((dirtyFlags & 0x62L) != 0L) {
        ObservableField<String> titleField;
        if (gridViewModel != null) {
          titleField = gridViewModel.marketDesc;
        } else {
          titleField = null;
        } 
        updateRegistration(1, titleField);
        if (titleField != null) {
          title = titleField.get();
        } else {
          title = null;
        } 
      } else {
        title = null;
      } 
    } else {
      title = null;
      columnCount = 0;
    } 
    if ((dirtyFlags & 0x54L) != 0L)
      HomeMatchView.setMatchChipVisibility(this.matchChipLayout, this.chipVisibility, visibility); 
    if ((dirtyFlags & 0x62L) != 0L)
      TextViewBindingAdapter.setText(this.titleText, title); 
    if ((dirtyFlags & 0x69L) != 0L)
      DatabindingAdapter.setWelfareMatchChoiceGridSelections(this.choiceGrid, selections, columnCount); 
    // Saved after the chip call so the next pass passes it as the previous value.
    if ((dirtyFlags & 0x54L) != 0L)
      this.chipVisibility = visibility; 
  }
  
  /**
   * Marks 0x10, so only the chip group is recomputed, notifies id 60 and schedules a rebind.
   */
  public void setChipViewModel(WelfareMatchChipViewModel paramWelfareMatchChipViewModel) {
    this.chipViewModel = paramWelfareMatchChipViewModel;
    synchronized (this) {
      this.dirtyFlags |= 0x10L;
    } 
    notifyPropertyChanged(60);
    super.requestRebind();
  }
  
  /**
   * Marks 0x20, so only the title and grid groups are recomputed, notifies id 62 and schedules a
   * rebind.
   */
  public void setGridViewModel(WelfareMatchChoiceGridViewModel paramWelfareMatchChoiceGridViewModel) {
    this.gridViewModel = paramWelfareMatchChoiceGridViewModel;
    synchronized (this) {
      this.dirtyFlags |= 0x20L;
    } 
    notifyPropertyChanged(62);
    super.requestRebind();
  }
  
  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.chip_rl, 3);
    sViewsWithIds.put(R.id.comboSeekBar, 4);
  }
}
