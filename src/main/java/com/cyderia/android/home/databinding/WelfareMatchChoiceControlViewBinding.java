/*
 * Binds one choice control layout to a WelfareMatchChoiceControlViewModel and writes to a view
 * only when something that view depends on has changed. A dirty bit mask records what changed: the
 * field-change callbacks set one bit per observed field, setViewModel sets 0x40 and invalidateAll
 * sets 0x80. executeBindings takes a copy of the mask and clears it under the lock. It then reads
 * each observable from the view model and re-registers it with updateRegistration, using local ids
 * 0 to 5 that must match the switch in onFieldChange. After that it writes only the view groups
 * whose mask intersects the copy. The three click listener objects are cached and pointed at the
 * current view model on each pass that rebuilds them.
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
import com.cyderia.android.home.viewmodel.welfare.WelfareMatchChoiceControlViewModel;
import com.cyderia.android.widget.autofittextview.AutofitTextView;

public class WelfareMatchChoiceControlViewBinding extends ViewDataBinding {
  /**
   * Null because this layout includes no other layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = (ViewDataBinding.IncludedLayouts)null;
  
  /**
   * Null because no view is looked up by id alone, so all ten views are found through their
   * binding tags.
   */
  private static final SparseIntArray sViewsWithIds = (SparseIntArray)null;
  
  public final ImageView arrowImage;
  
  /**
   * Holds the selectionVisibility applied on the previous pass, so
   * HomeMatchView.setMatchChipVisibility can receive both the old and the new value;
   * executeBindings updates it only after that call.
   */
  private int chipVisibility;
  
  public final LinearLayout clearLayout;
  
  private final TextView clearText;
  
  private final AutofitTextView choiceText;
  
  private final RelativeLayout choiceLayout;
  
  public final TextView confirmText;
  
  // Dirty-flag bits: 0x1-0x20 observed view model fields, 0x40 view model, 0x80 invalidate all.
  private long dirtyFlags = -1L;
  
  private final LinearLayout matchChipLayout;
  
  /**
   * Listener objects created lazily and reused on later passes; each setValue rebinds them to the
   * current view model.
   */
  private OnClickListenerImpl onClickListenerImpl;
  
  private OnClickListenerImpl1 onClickListenerImpl1;
  
  private OnClickListenerImpl2 onClickListenerImpl2;
  
  public final RelativeLayout rootLayout;
  
  private final AutofitTextView selectedCountText;
  
  private final ImageView trashImage;
  
  private WelfareMatchChoiceControlViewModel viewModel;
  
  /**
   * The 6 passed to super is the number of observable local ids (0 to 5), and 10 is the number of
   * views mapBindings collects by tag. Each setTag(null) clears a binding tag once the view has
   * been captured. The closing invalidateAll marks everything dirty, so the first executeBindings
   * writes every view.
   */
  public WelfareMatchChoiceControlViewBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    super(paramDataBindingComponent, paramView, 6);
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 10, sIncludes, sViewsWithIds);
    this.arrowImage = (ImageView)arrayOfObject[5];
    this.arrowImage.setTag((Object)null);
    this.clearLayout = (LinearLayout)arrayOfObject[1];
    this.clearLayout.setTag((Object)null);
    this.confirmText = (TextView)arrayOfObject[8];
    this.confirmText.setTag((Object)null);
    this.matchChipLayout = (LinearLayout)arrayOfObject[0];
    this.matchChipLayout.setTag((Object)null);
    this.trashImage = (ImageView)arrayOfObject[2];
    this.trashImage.setTag((Object)null);
    this.clearText = (TextView)arrayOfObject[3];
    this.clearText.setTag((Object)null);
    this.choiceLayout = (RelativeLayout)arrayOfObject[4];
    this.choiceLayout.setTag((Object)null);
    this.choiceText = (AutofitTextView)arrayOfObject[6];
    this.choiceText.setTag((Object)null);
    this.selectedCountText = (AutofitTextView)arrayOfObject[9];
    this.selectedCountText.setTag((Object)null);
    this.rootLayout = (RelativeLayout)arrayOfObject[7];
    this.rootLayout.setTag((Object)null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  /**
   * Accepts only a view whose tag equals this layout's binding tag; any other tag, including null,
   * throws a RuntimeException.
   */
  public static WelfareMatchChoiceControlViewBinding bind(View paramView, DataBindingComponent paramDataBindingComponent) {
    if ("layout/welfare_match_choice_control_view_0".equals(paramView.getTag()))
      return new WelfareMatchChoiceControlViewBinding(paramDataBindingComponent, paramView); 
    throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag());
  }
  
  /**
   * Only property id 0 marks bit 0x1 and returns true so the framework schedules a rebind; any
   * other property id returns false and changes nothing.
   */
  private boolean onChangeViewModelEnabled(ObservableBoolean paramObservableBoolean, int paramInt) {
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
   * Same rule as the enabled callback, for the contentVisible flag, which maps to bit 0x2.
   */
  private boolean onChangeViewModelVisible(ObservableBoolean paramObservableBoolean, int paramInt) {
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
   * Same rule, for hasSelection, which maps to bit 0x4.
   */
  private boolean onChangeViewModelHasSelection(ObservableBoolean paramObservableBoolean, int paramInt) {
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
   * Same rule, for chipSelected, which maps to bit 0x20 and local id 5 even though it is declared
   * before the string callbacks.
   */
  private boolean onChangeViewModelExpanded(ObservableBoolean paramObservableBoolean, int paramInt) {
    boolean bool = true;
    switch (paramInt) {
      default:
        bool = false;
        return bool;
      case 0:
        break;
    } 
    synchronized (this) {
      this.dirtyFlags |= 0x20L;
      return true;
    } 
  }
  
  /**
   * Same rule, for selectedAmount, which maps to bit 0x8.
   */
  private boolean onChangeViewModelChoiceText(ObservableField<String> paramObservableField, int paramInt) {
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
  
  /**
   * Same rule, for betSummary, which maps to bit 0x10.
   */
  private boolean onChangeViewModelSelectedCountText(ObservableField<String> paramObservableField, int paramInt) {
    boolean bool = true;
    switch (paramInt) {
      default:
        bool = false;
        return bool;
      case 0:
        break;
    } 
    synchronized (this) {
      this.dirtyFlags |= 0x10L;
      return true;
    } 
  }
  
  /**
   * True while any dirty bit is set, including the initial -1 before the first pass.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  /**
   * Assigns 0x80 instead of ORing it in; 0x80 is part of every group mask in executeBindings, so
   * it alone forces every group to be recomputed and written.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 128L;
    } 
    requestRebind();
  }
  
  /**
   * paramInt1 is the local id given to updateRegistration, so case 0 is marketEnabled, 1
   * contentVisible, 2 hasSelection, 3 selectedAmount, 4 betSummary and 5 chipSelected; the two
   * lists must stay in step.
   */
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    switch (paramInt1) {
      default:
        return false;
      case 0:
        return onChangeViewModelEnabled((ObservableBoolean)paramObject, paramInt2);
      case 1:
        return onChangeViewModelVisible((ObservableBoolean)paramObject, paramInt2);
      case 2:
        return onChangeViewModelHasSelection((ObservableBoolean)paramObject, paramInt2);
      case 3:
        return onChangeViewModelChoiceText((ObservableField<String>)paramObject, paramInt2);
      case 4:
        return onChangeViewModelSelectedCountText((ObservableField<String>)paramObject, paramInt2);
      case 5:
        return onChangeViewModelExpanded((ObservableBoolean)paramObject, paramInt2);
    } 
  }
  
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Copying and clearing under the lock means a field that changes during this pass sets a fresh
    // bit and schedules another pass, so the change is not lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
    OnClickListenerImpl clearClickListener = null;
    ObservableBoolean enabledField = null;
    OnClickListenerImpl1 choiceClickListener = null;
    Drawable confirmBackground = null;
    int layoutVisibility = 0;
    WelfareMatchChoiceControlViewModel viewModel = this.viewModel;
    boolean enabled = false;
    OnClickListenerImpl2 confirmClickListener = null;
    int selectionVisibility;
    int confirmInnerPadding;
    int confirmTextColor;
    int clearTextColor;
    String selectedCount;
    String choice;
    Drawable trashDrawable;
    int confirmOuterPadding;
    Drawable clearBackground;
    Drawable arrowDrawable;
    String confirmLabel;
    // 0xFF covers every bit that can be set outside this pass; with none set, the else branch
    // below leaves all values at their defaults and no view is written.
    if ((dirtyFlags & 0xFFL) != 0L) {
      // 0xC1 is marketEnabled (0x1), view model (0x40) and invalidate all (0x80). For example, a
      // change to contentVisible alone sets only 0x2, and 0x2 & 0xC1 is 0, so the listeners and
      // the confirm background stay as they are.
      if ((dirtyFlags & 0xC1L) != 0L) {
        // With a null view model, the listeners stay null, enabledField stays null and enabled
        // stays false, so the clickable views are bound with no listener and set not clickable.
        if (viewModel != null) {
          OnClickListenerImpl listener;
          if (this.onClickListenerImpl == null) {
            listener = new OnClickListenerImpl();
            this.onClickListenerImpl = listener;
          } else {
            listener = this.onClickListenerImpl;
          } 
          clearClickListener = listener.setValue(viewModel);
          enabledField = viewModel.marketEnabled;
          OnClickListenerImpl1 listener1;
          if (this.onClickListenerImpl1 == null) {
            listener1 = new OnClickListenerImpl1();
            this.onClickListenerImpl1 = listener1;
          } else {
            listener1 = this.onClickListenerImpl1;
          } 
          choiceClickListener = listener1.setValue(viewModel);
          OnClickListenerImpl2 listener2;
          if (this.onClickListenerImpl2 == null) {
            listener2 = new OnClickListenerImpl2();
            this.onClickListenerImpl2 = listener2;
          } else {
            listener2 = this.onClickListenerImpl2;
          } 
          confirmClickListener = listener2.setValue(viewModel);
        } 
        // Registers enabledField under local id 0, replacing whatever was registered there before;
        // if enabledField is null, the old registration is dropped.
        updateRegistration(0, enabledField);
        if (enabledField != null)
          enabled = enabledField.get(); 
        if ((dirtyFlags & 0xC1L) != 0L) {
          if (enabled) {
            // The high bits set here are recorded only inside this pass; they never reach
            // this.dirtyFlags and no view write tests them.
            dirtyFlags |= 0x80000L;
          } else {
            dirtyFlags |= 0x40000L;
          } 
        } 
        // The chosen drawable becomes the background of rootLayout, which is also the view that
        // gets the submit listener.
        if (enabled) {
          confirmBackground = DynamicUtil.getDrawableFromResource(this.rootLayout, R.drawable.buy_coupon_confirm_btn_bg);
        } else {
          confirmBackground = DynamicUtil.getDrawableFromResource(this.rootLayout, R.drawable.shape_btn_red_empty_round_unable);
        } 
      } else {
        // These nulls are never applied, because the listener writes below are gated by the same
        // 0xC1 mask.
        confirmClickListener = null;
        choiceClickListener = null;
        clearClickListener = null;
      } 
      if ((dirtyFlags & 0xC2L) != 0L) {
        ObservableBoolean visibleField;
        if (viewModel != null) {
          visibleField = viewModel.contentVisible;
        } else {
          visibleField = null;
        } 
        updateRegistration(1, visibleField);
        boolean visible;
        if (visibleField != null) {
          visible = visibleField.get();
        } else {
          visible = false;
        } 
        if ((dirtyFlags & 0xC2L) != 0L) {
          if (visible) {
            dirtyFlags |= 0x200000L;
          } else {
            dirtyFlags |= 0x100000L;
          } 
        } 
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden layout takes up no space.
        layoutVisibility = visible ? 0 : 8;
      } 
      if ((dirtyFlags & 0xC4L) != 0L) {
        ObservableBoolean hasSelectionField;
        if (viewModel != null) {
          hasSelectionField = viewModel.hasSelection;
        } else {
          hasSelectionField = null;
        } 
        updateRegistration(2, hasSelectionField);
        boolean hasSelection;
        if (hasSelectionField != null) {
          hasSelection = hasSelectionField.get();
        } else {
          hasSelection = false;
        } 
        if ((dirtyFlags & 0xC4L) != 0L) {
          if (hasSelection) {
            dirtyFlags = dirtyFlags | 0x200L | 0x800L | 0x2000L | 0x8000L | 0x20000L | 0x2000000L | 0x8000000L | 0x20000000L;
          } else {
            dirtyFlags = dirtyFlags | 0x100L | 0x400L | 0x1000L | 0x4000L | 0x10000L | 0x1000000L | 0x4000000L | 0x10000000L;
          } 
        } 
        // hasSelection selects every value in this block as a pair. For example, with true the
        // confirm text gets end padding dis_14_dp, start padding dis_5_dp and the confirm string.
        // With false, both paddings are dis_0_dp and the text reads confirm_selected in
        // half_white.
        if (hasSelection) {
          confirmTextColor = DynamicUtil.getColorFromResource(this.confirmText, com.taobao.caipiao.R.color.white);
        } else {
          confirmTextColor = DynamicUtil.getColorFromResource(this.confirmText, R.color.half_white);
        } 
        if (hasSelection) {
          clearBackground = DynamicUtil.getDrawableFromResource(this.clearLayout, R.drawable.btn_clear_bg);
        } else {
          clearBackground = DynamicUtil.getDrawableFromResource(this.clearLayout, R.drawable.btn_clear_bg_disable);
        } 
        if (hasSelection) {
          clearTextColor = DynamicUtil.getColorFromResource(this.clearText, com.taobao.caipiao.R.color.white);
        } else {
          clearTextColor = DynamicUtil.getColorFromResource(this.clearText, R.color.gray_b);
        } 
        if (hasSelection) {
          confirmOuterPadding = (int)this.confirmText.getResources().getDimension(com.taobao.caipiao.R.dimen.dis_14_dp);
        } else {
          confirmOuterPadding = (int)this.confirmText.getResources().getDimension(com.taobao.caipiao.R.dimen.dis_0_dp);
        } 
        if (hasSelection) {
          confirmInnerPadding = (int)this.confirmText.getResources().getDimension(R.dimen.dis_5_dp);
        } else {
          confirmInnerPadding = (int)this.confirmText.getResources().getDimension(com.taobao.caipiao.R.dimen.dis_0_dp);
        } 
        if (hasSelection) {
          confirmLabel = this.confirmText.getResources().getString(com.taobao.caipiao.R.string.confirm);
        } else {
          confirmLabel = this.confirmText.getResources().getString(R.string.confirm_selected);
        } 
        // The same VISIBLE/GONE value drives both selectedCountText and the chip visibility call.
        if (hasSelection) {
          selectionVisibility = 0;
        } else {
          selectionVisibility = 8;
        } 
        if (hasSelection) {
          trashDrawable = DynamicUtil.getDrawableFromResource(this.trashImage, R.drawable.ic_home_trash);
        } else {
          trashDrawable = DynamicUtil.getDrawableFromResource(this.trashImage, R.drawable.ic_home_trash_disable);
        } 
      } else {
        // These defaults never reach the views, because the writes that use them are gated by the
        // same 0xC4 mask.
        trashDrawable = null;
        selectionVisibility = 0;
        confirmLabel = null;
        confirmInnerPadding = 0;
        confirmOuterPadding = 0;
        clearTextColor = 0;
        clearBackground = null;
        confirmTextColor = 0;
      } 
      if ((dirtyFlags & 0xC8L) != 0L) {
        ObservableField<String> choiceField;
        if (viewModel != null) {
          // selectedAmount provides the text shown in choiceText.
          choiceField = viewModel.selectedAmount;
        } else {
          choiceField = null;
        } 
        updateRegistration(3, choiceField);
        if (choiceField != null) {
          choice = choiceField.get();
        } else {
          choice = null;
        } 
      } else {
        choice = null;
      } 
      if ((dirtyFlags & 0xD0L) != 0L) {
        ObservableField<String> selectedCountField;
        if (viewModel != null) {
          // betSummary provides the text shown in selectedCountText.
          selectedCountField = viewModel.betSummary;
        } else {
          selectedCountField = null;
        } 
        updateRegistration(4, selectedCountField);
        if (selectedCountField != null) {
          selectedCount = selectedCountField.get();
        } else {
          selectedCount = null;
        } 
      } else {
        selectedCount = null;
      } 
      if ((dirtyFlags & 0xE0L) != 0L) {
        ObservableBoolean expandedField;
        if (viewModel != null) {
          // chipSelected only switches the arrow image between its up and down drawables.
          expandedField = viewModel.chipSelected;
        } else {
          expandedField = null;
        } 
        updateRegistration(5, expandedField);
        boolean expanded;
        if (expandedField != null) {
          expanded = expandedField.get();
        } else {
          expanded = false;
        } 
        if ((dirtyFlags & 0xE0L) != 0L) {
          if (expanded) {
            dirtyFlags |= 0x800000L;
          } else {
            dirtyFlags |= 0x400000L;
          } 
        } 
        if (expanded) {
          arrowDrawable = DynamicUtil.getDrawableFromResource(this.arrowImage, R.drawable.ic_navi_arrow_up);
        } else {
          arrowDrawable = DynamicUtil.getDrawableFromResource(this.arrowImage, R.drawable.ic_navi_arrow_down);
        } 
      } else {
        arrowDrawable = null;
      } 
    } else {
      // Only reached when no dirty bit was set, in which case every write below is skipped.
      choice = null;
      enabled = false;
      selectionVisibility = 0;
      confirmLabel = null;
      arrowDrawable = null;
      layoutVisibility = 0;
      confirmInnerPadding = 0;
      confirmOuterPadding = 0;
      clearTextColor = 0;
      clearBackground = null;
      confirmTextColor = 0;
      clearClickListener = null;
      trashDrawable = null;
      choiceClickListener = null;
      confirmClickListener = null;
      selectedCount = null;
      confirmBackground = null;
    } 
    // Each write is gated by the same mask as the value it uses, so a group's default value is
    // never written to a view.
    if ((dirtyFlags & 0xE0L) != 0L)
      ImageViewBindingAdapter.setImageDrawable(this.arrowImage, arrowDrawable); 
    if ((dirtyFlags & 0xC4L) != 0L) {
      ViewBindingAdapter.setBackground(this.clearLayout, clearBackground);
      ViewBindingAdapter.setPaddingEnd(this.confirmText, confirmOuterPadding);
      ViewBindingAdapter.setPaddingStart(this.confirmText, confirmInnerPadding);
      TextViewBindingAdapter.setText(this.confirmText, confirmLabel);
      this.confirmText.setTextColor(confirmTextColor);
      // Receives this.chipVisibility, still holding the previous pass's value, together with the
      // new selectionVisibility; the field is updated only at the end of the method.
      HomeMatchView.setMatchChipVisibility(this.matchChipLayout, this.chipVisibility, selectionVisibility);
      ImageViewBindingAdapter.setImageDrawable(this.trashImage, trashDrawable);
      this.clearText.setTextColor(clearTextColor);
      this.selectedCountText.setVisibility(selectionVisibility);
    } 
    if ((dirtyFlags & 0xC1L) != 0L) {
      // The third argument sets whether the view is clickable, so with marketEnabled false all
      // three click targets stop responding even though listeners are attached.
      ViewBindingAdapter.setOnClick(this.clearLayout, clearClickListener, enabled);
      ViewBindingAdapter.setOnClick(this.choiceLayout, choiceClickListener, enabled);
      ViewBindingAdapter.setBackground(this.rootLayout, confirmBackground);
      ViewBindingAdapter.setOnClick(this.rootLayout, confirmClickListener, enabled);
    } 
    if ((dirtyFlags & 0xC2L) != 0L)
      this.matchChipLayout.setVisibility(layoutVisibility); 
    if ((dirtyFlags & 0xC8L) != 0L)
      TextViewBindingAdapter.setText(this.choiceText, choice); 
    if ((dirtyFlags & 0xD0L) != 0L)
      TextViewBindingAdapter.setText(this.selectedCountText, selectedCount); 
    // Updated after the chip call so the next pass passes this value as the previous one.
    if ((dirtyFlags & 0xC4L) != 0L)
      this.chipVisibility = selectionVisibility; 
  }
  
  /**
   * Marks bit 0x40, which is part of every group mask, notifies property listeners with id 61 and
   * schedules a rebind; the views change on the next executeBindings, not inside this call.
   */
  public void setViewModel(WelfareMatchChoiceControlViewModel paramWelfareMatchChoiceControlViewModel) {
    this.viewModel = paramWelfareMatchChoiceControlViewModel;
    synchronized (this) {
      this.dirtyFlags |= 0x40L;
    } 
    notifyPropertyChanged(61);
    super.requestRebind();
  }
  
  /**
   * Sends clicks on rootLayout to onSubmitClick. setValue returns null for a null view model, so
   * the binding then attaches no listener.
   */
  public static class OnClickListenerImpl2 implements View.OnClickListener {
    private WelfareMatchChoiceControlViewModel value;
    
    public WelfareMatchChoiceControlViewBinding.OnClickListenerImpl2 setValue(WelfareMatchChoiceControlViewModel param1WelfareMatchChoiceControlViewModel) {
      this.value = param1WelfareMatchChoiceControlViewModel;
      if (param1WelfareMatchChoiceControlViewModel == null)
        return null; 
      return this;
    }
    
    @Override
    public void onClick(View param1View) {
      this.value.onSubmitClick(param1View);
    }
  }
  
  /**
   * Sends clicks on choiceLayout to onDetailClick; setValue follows the same null rule.
   */
  public static class OnClickListenerImpl1 implements View.OnClickListener {
    private WelfareMatchChoiceControlViewModel value;
    
    public WelfareMatchChoiceControlViewBinding.OnClickListenerImpl1 setValue(WelfareMatchChoiceControlViewModel param1WelfareMatchChoiceControlViewModel) {
      this.value = param1WelfareMatchChoiceControlViewModel;
      if (param1WelfareMatchChoiceControlViewModel == null)
        return null; 
      return this;
    }
    
    @Override
    public void onClick(View param1View) {
      this.value.onDetailClick(param1View);
    }
  }
  
  /**
   * Sends clicks on clearLayout to onClearClick; setValue follows the same null rule.
   */
  public static class OnClickListenerImpl implements View.OnClickListener {
    private WelfareMatchChoiceControlViewModel value;
    
    public WelfareMatchChoiceControlViewBinding.OnClickListenerImpl setValue(WelfareMatchChoiceControlViewModel param1WelfareMatchChoiceControlViewModel) {
      this.value = param1WelfareMatchChoiceControlViewModel;
      if (param1WelfareMatchChoiceControlViewModel == null)
        return null; 
      return this;
    }
    
    @Override
    public void onClick(View param1View) {
      this.value.onClearClick(param1View);
    }
  }
}
