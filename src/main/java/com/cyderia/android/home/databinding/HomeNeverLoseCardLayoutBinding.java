/*
 * Holds the fourteen views of a card layout and keeps twelve of them in step with the observable
 * fields of a HomeNeverLoseCardViewModel: text, piece lists, a text color, visibility, a
 * background, an image URL and a click listener. setViewModel, invalidateAll and the per-slot
 * change handlers only set bits in a shared dirty mask under this object's lock and ask for a
 * rebind. executeBindings later takes and clears that mask, reads the model values whose bits are
 * set, and then writes only the views guarded by those same bits. Each of the fifteen observable
 * slots owns one low bit (slot n is 1 << n), a new view model owns 0x8000 and a full refresh owns
 * 0x10000. Because every update mask contains both high bits, swapping the model or calling
 * invalidateAll redraws every bound view, while one field change redraws only that field's views.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.home.R;
import com.cyderia.android.home.databindadapter.DatabindingAdapter;
import com.cyderia.android.home.view.view.neverlose.GradientTextView;
import com.cyderia.android.home.viewmodel.neverlose.HomeNeverLoseCardViewModel;
import com.cyderia.android.widget.autofittextview.AutofitTextView;
import com.cyderia.android.widget.spannable.SpannableTextView;
import com.cyderia.android.widget.strokedtextview.StrokedTextView;

public class HomeNeverLoseCardLayoutBinding extends ViewDataBinding {
  /**
   * Stays null because this layout pulls in no included layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // This view is found by its resource id, not by a binding tag, and gets index 13 in the mapped
    // array; executeBindings never writes to it.
    sViewsWithIds.put(R.id.neverlose_bet_option_layout, 13);
  }
    public final AutofitTextView autofitText;
    public final AnyImageView anyImage;
    public final RelativeLayout betOptionLayout;
    public final GradientTextView gradientText;
    public final SpannableTextView leftSpannableText;
    public final TextView hintText;
    public final SpannableTextView spannableText;
    public final TextView titleText;
    public final StrokedTextView strokedText;
    public final SpannableTextView rightSpannableText;
    public final TextView labelText;
    public final TextView valueText;
    /**
     * Created on the first bind that has a view model and then reused; each later bind only points
     * it at the current model through setValue.
     */
    private OnClickListenerImpl clickListener;
    private final RelativeLayout rootLayout;
    private final ImageView iconImage;
    /**
     * May be null; every read in executeBindings checks for null and falls back to null text,
     * false, 0 or a null listener.
     */
    private HomeNeverLoseCardViewModel viewModel;

  /**
   * Starts at -1, but the constructor's call to invalidateAll replaces it with 0x10000 before any
   * bind runs.
   */
  private long mDirtyFlags = -1L;
  public HomeNeverLoseCardLayoutBinding(DataBindingComponent bindingComponent, View root) {
    // Fifteen observable slots, matching localFieldId 0 to 14 in onFieldChange and the slot
    // numbers passed to updateRegistration.
    super(bindingComponent, root, 15);

    // Fills an array of fourteen views in which each index names one view; the casts below rely on
    // that order.
    final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);

    this.autofitText = (AutofitTextView) bindings[9];
    // Clearing the tag on each bound view leaves only the root carrying a layout tag once mapping
    // is done.
    this.autofitText.setTag(null);
    this.anyImage = (AnyImageView) bindings[3];
    this.anyImage.setTag(null);
    // Unlike the other views, this one keeps its tag because it was located by id.
    this.betOptionLayout = (RelativeLayout) bindings[13];
    this.gradientText = (GradientTextView) bindings[10];
    this.gradientText.setTag(null);
    this.leftSpannableText = (SpannableTextView) bindings[1];
    this.leftSpannableText.setTag(null);
    this.hintText = (TextView) bindings[7];
    this.hintText.setTag(null);
    this.spannableText = (SpannableTextView) bindings[11];
    this.spannableText.setTag(null);
    this.titleText = (TextView) bindings[8];
    this.titleText.setTag(null);
    this.strokedText = (StrokedTextView) bindings[12];
    this.strokedText.setTag(null);
    this.rightSpannableText = (SpannableTextView) bindings[6];
    this.rightSpannableText.setTag(null);
    this.labelText = (TextView) bindings[4];
    this.labelText.setTag(null);
    this.valueText = (TextView) bindings[5];
    this.valueText.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.iconImage = (ImageView) bindings[2];
    this.iconImage.setTag(null);
    setRootTag(root);
    // Schedules the first full bind so the views show the model's values rather than the layout's
    // defaults.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Replaces the mask instead of OR-ing into it; the single bit is enough because every
        // update block below tests 0x10000.
        mDirtyFlags = 0x10000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // A non-zero mask means some change has not yet been applied by executeBindings.
      return mDirtyFlags != 0;
    }
  }

    /**
     * Stores the model and sets bit 0x8000, which every update mask includes, so the next bind
     * re-reads every field and re-registers each slot against the new model's observables.
     */
    public void setViewModel(HomeNeverLoseCardViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // Tells listeners on this binding that a bindable property changed; the rebind request
        // follows.
        notifyPropertyChanged(43);
        super.requestRebind();
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Routes a change notification from observable slot n to the handler that sets bit 1 << n; an
    // unknown slot returns false and schedules nothing.
    switch (localFieldId) {
      case 0 :
        return onTopPiecesChanged((ObservableArrayList<SpannableTextView.Piece>) object, fieldId);
      case 1 :
        return onHighlightChanged((ObservableBoolean) object, fieldId);
      case 2 :
        return onTitleChanged((ObservableField<String>) object, fieldId);
      case 3 :
        return onBottomPiecesChanged((ObservableArrayList<SpannableTextView.Piece>) object, fieldId);
      case 4 :
        return onDescChanged((ObservableField<String>) object, fieldId);
      case 5 :
        return onCountChanged((ObservableInt) object, fieldId);
      case 6 :
        return onListChanged((ObservableArrayList<SpannableTextView.Piece>) object, fieldId);
      case 7 :
        return onSubtitleChanged((ObservableField<String>) object, fieldId);
      case 8 :
        return onVisibleChanged((ObservableBoolean) object, fieldId);
      case 9 :
        return onValueChanged((ObservableField<String>) object, fieldId);
      case 10 :
        return onLabelChanged((ObservableField<String>) object, fieldId);
      case 11 :
        return onAmountChanged((ObservableField<String>) object, fieldId);
      case 12 :
        return onNoteChanged((ObservableField<String>) object, fieldId);
      case 13 :
        return onSelectedChanged((ObservableBoolean) object, fieldId);
      case 14 :
        return onCodeChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  /**
   * Every handler follows this shape: only fieldId 0, meaning the observable as a whole changed,
   * sets the slot's bit and returns true so a rebind is scheduled; any other fieldId returns false
   * and nothing is redrawn.
   */
  private boolean onTopPiecesChanged(ObservableArrayList<SpannableTextView.Piece> viewModelTopPieces, int fieldId) {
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
  /**
   * Slot 1 sets 0x2, which later drives both the icon's visibility and the spannable text color.
   */
  private boolean onHighlightChanged(ObservableBoolean viewModelHighlight, int fieldId) {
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
  /**
   * Example: a new price string arrives on slot 2, bit 0x4 is set, and in the next bind only the
   * block masked 0x18004 runs, so only strokedText gets new text.
   */
  private boolean onTitleChanged(ObservableField<String> viewModelTitle, int fieldId) {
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
  private boolean onBottomPiecesChanged(ObservableArrayList<SpannableTextView.Piece> viewModelBottomPieces, int fieldId) {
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
  private boolean onDescChanged(ObservableField<String> viewModelDesc, int fieldId) {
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
   * Slot 5 sets 0x20, which only changes the stroked text's size.
   */
  private boolean onCountChanged(ObservableInt viewModelCount, int fieldId) {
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
  private boolean onListChanged(ObservableArrayList<SpannableTextView.Piece> viewModelList, int fieldId) {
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
  private boolean onSubtitleChanged(ObservableField<String> viewModelSubtitle, int fieldId) {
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
  private boolean onVisibleChanged(ObservableBoolean viewModelVisible, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
    }
    return false;
  }
  private boolean onValueChanged(ObservableField<String> viewModelValue, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
    }
    return false;
  }
  private boolean onLabelChanged(ObservableField<String> viewModelLabel, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
    }
    return false;
  }
  private boolean onAmountChanged(ObservableField<String> viewModelAmount, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
    }
    return false;
  }
  private boolean onNoteChanged(ObservableField<String> viewModelNote, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
    }
    return false;
  }
  private boolean onSelectedChanged(ObservableBoolean viewModelSelected, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
    }
    return false;
  }
  /**
   * Slot 14 is the highest slot; its bit 0x4000 sits just below the view-model bit 0x8000.
   */
  private boolean onCodeChanged(ObservableField<String> viewModelCode, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Works on a local copy of the mask, because the steps below add further bits to it.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing inside the lock means a change that arrives while this bind runs sets fresh bits
      // and causes another pass instead of being lost.
      mDirtyFlags = 0;
    }
    // Reads the field once so the whole pass uses one model, even if setViewModel runs again
    // before the pass ends.
    HomeNeverLoseCardViewModel viewModel = this.viewModel;
    ObservableArrayList<SpannableTextView.Piece> viewModelTopPieces1 = null;
    String viewModelDescGet = null;
    ObservableArrayList<SpannableTextView.Piece> viewModelList = null;
    String viewModelTitleGet = null;
    int iconVisibility = 0;
    String viewModelNoteGet;
    ObservableArrayList<SpannableTextView.Piece> viewModelBottomPieces1;
    OnClickListenerImpl forecastClickListener;
    String viewModelSubtitleGet;
    int hintVisibility;
    String viewModelCodeGet;
    String viewModelAmountGet;
    String viewModelValueGet;
    int viewModelCountGet;
    String viewModelLabelGet;
    Drawable confirmBackground;
    int highlightTextColor;

    // 0x1ffff covers bits 0 to 16: the fifteen slots, the model bit and the refresh bit; if none
    // is set, the else branch sets every value to its default.
    if ((dirtyFlags & 0x1ffffL) != 0) {
      // Each block's mask is its slot bit OR 0x8000 OR 0x10000; here 0x18001 is slot 0 plus model
      // plus refresh.
      if ((dirtyFlags & 0x18001L) != 0) {
          if (viewModel != null) {
              // read viewModel.topPieces
              viewModelTopPieces1 = viewModel.beginTimePieces;
          }
          // Runs even when the list is null, so slot 0 is pointed at the current list, or at
          // nothing when there is no model.
          updateRegistration(0, viewModelTopPieces1);
      } else {
          viewModelTopPieces1 = null;
      }
      // Depends only on the model and refresh bits, because the listener changes only when the
      // model itself changes.
      if ((dirtyFlags & 0x18000L) != 0 && viewModel != null) {
          // read viewModel::onForecastClick
          forecastClickListener = (((clickListener == null) ? (clickListener = new OnClickListenerImpl()) : clickListener).setValue(viewModel));
      } else {
          forecastClickListener = null;
      }
      // Slot 1, the excess flag.
      if ((dirtyFlags & 0x18002L) != 0) {
          ObservableBoolean viewModelHighlight;
          if (viewModel != null) {
              // read viewModel.highlight
              viewModelHighlight = viewModel.excess;
          } else {
              viewModelHighlight = null;
          }
          updateRegistration(1, viewModelHighlight);
          boolean viewModelHighlightGet;
          if (viewModelHighlight != null) {
              viewModelHighlightGet = viewModelHighlight.get();
          } else {
              viewModelHighlightGet = false;
          }
          // The extra bits recorded below exist only in this local copy; no guard in the rest of
          // this method tests them.
          if ((dirtyFlags & 0x18002L) != 0) {
              if (viewModelHighlightGet) {
                  dirtyFlags |= 0x400000L;
                  dirtyFlags |= 0x1000000L;
              } else {
                  dirtyFlags |= 0x200000L;
                  dirtyFlags |= 0x800000L;
              }
          }
          // read viewModel.highlight ? R.color.neverlose_light_yellow : R.color.never_lose_dark_gray
          highlightTextColor = ((viewModelHighlightGet) ? (DynamicUtil.getColorFromResource(this.spannableText, com.taobao.caipiao.R.color.neverlose_light_yellow)) : (DynamicUtil.getColorFromResource(this.spannableText, com.taobao.caipiao.R.color.never_lose_dark_gray)));
          // read viewModel.highlight ? View.GONE : View.VISIBLE
          iconVisibility = ((viewModelHighlightGet) ? (View.GONE) : (View.VISIBLE));
      } else {
          // Only reached when no bit of 0x18002 is set, and then the block that applies the color
          // is skipped too, so this 0 is never written to a view.
          highlightTextColor = 0;
      }
      // Slot 2 reads price; viewModelTitleGet stays null when there is no model or no value.
      if ((dirtyFlags & 0x18004L) != 0) {
          ObservableField<String> viewModelTitle;
          if (viewModel != null) {
              // read viewModel.title
              viewModelTitle = viewModel.price;
          } else {
              viewModelTitle = null;
          }
          updateRegistration(2, viewModelTitle);
          if (viewModelTitle != null) {
              viewModelTitleGet = viewModelTitle.get();
          }
      }
      // Slot 3 reads forecastPieces, which goes to spannableText and not to the left or right
      // text.
      if ((dirtyFlags & 0x18008L) != 0) {
          if (viewModel != null) {
              // read viewModel.bottomPieces
              viewModelBottomPieces1 = viewModel.forecastPieces;
          } else {
              viewModelBottomPieces1 = null;
          }
          updateRegistration(3, viewModelBottomPieces1);
      } else {
          viewModelBottomPieces1 = null;
      }
      // Slot 4 reads trumpName, which goes to labelText.
      if ((dirtyFlags & 0x18010L) != 0) {
          ObservableField<String> viewModelDesc;
          if (viewModel != null) {
              // read viewModel.desc
              viewModelDesc = viewModel.trumpName;
          } else {
              viewModelDesc = null;
          }
          updateRegistration(4, viewModelDesc);
          if (viewModelDesc != null) {
              viewModelDescGet = viewModelDesc.get();
          }
      }
      // Slot 5 reads priceTextSize; a missing model or observable gives a size of 0.
      if ((dirtyFlags & 0x18020L) != 0) {
          ObservableInt viewModelCount;
          if (viewModel != null) {
              // read viewModel.count
              viewModelCount = viewModel.priceTextSize;
          } else {
              viewModelCount = null;
          }
          updateRegistration(5, viewModelCount);
          if (viewModelCount != null) {
              viewModelCountGet = viewModelCount.get();
          } else {
              viewModelCountGet = 0;
          }
      } else {
          viewModelCountGet = 0;
      }
      // Slot 6 reads originPricePieces, which goes to rightSpannableText.
      if ((dirtyFlags & 0x18040L) != 0) {
          if (viewModel != null) {
              // read viewModel.list
              viewModelList = viewModel.originPricePieces;
          } else {
              viewModelList = null;
          }
          updateRegistration(6, viewModelList);
      }
      // Slot 7 reads rechargeHint, which becomes hintText's text.
      if ((dirtyFlags & 0x18080L) != 0) {
          ObservableField<String> viewModelSubtitle;
          if (viewModel != null) {
              // read viewModel.subtitle
              viewModelSubtitle = viewModel.rechargeHint;
          } else {
              viewModelSubtitle = null;
          }
          updateRegistration(7, viewModelSubtitle);
          if (viewModelSubtitle != null) {
              viewModelSubtitleGet = viewModelSubtitle.get();
          } else {
              viewModelSubtitleGet = null;
          }
      } else {
          viewModelSubtitleGet = null;
      }
      // Slot 8 reads rechargeVisible; true gives View.VISIBLE, while false or a missing model
      // gives View.GONE, so with no model the hint is hidden.
      if ((dirtyFlags & 0x18100L) != 0) {
          ObservableBoolean viewModelVisible;
          if (viewModel != null) {
              // read viewModel.visible
              viewModelVisible = viewModel.rechargeVisible;
          } else {
              viewModelVisible = null;
          }
          updateRegistration(8, viewModelVisible);
          boolean viewModelVisibleGet;
          if (viewModelVisible != null) {
              viewModelVisibleGet = viewModelVisible.get();
          } else {
              viewModelVisibleGet = false;
          }
          if ((dirtyFlags & 0x18100L) != 0) {
              if (viewModelVisibleGet) {
                  dirtyFlags |= 0x40000L;
              } else {
                  dirtyFlags |= 0x20000L;
              }
          }
          // read viewModel.visible ? View.VISIBLE : View.GONE
          hintVisibility = ((viewModelVisibleGet) ? (View.VISIBLE) : (View.GONE));
      } else {
          // Only used when no bit of 0x18100 is set, and then hintText's visibility is not
          // written.
          hintVisibility = 0;
      }
      // Slot 9 reads marketDesc, which goes to gradientText.
      if ((dirtyFlags & 0x18200L) != 0) {
          ObservableField<String> viewModelValue;
          if (viewModel != null) {
              // read viewModel.value
              viewModelValue = viewModel.marketDesc;
          } else {
              viewModelValue = null;
          }
          updateRegistration(9, viewModelValue);
          if (viewModelValue != null) {
              viewModelValueGet = viewModelValue.get();
          } else {
              viewModelValueGet = null;
          }
      } else {
          viewModelValueGet = null;
      }
      // Slot 10 reads productNum, which goes to valueText.
      if ((dirtyFlags & 0x18400L) != 0) {
          ObservableField<String> viewModelLabel;
          if (viewModel != null) {
              // read viewModel.label
              viewModelLabel = viewModel.productNum;
          } else {
              viewModelLabel = null;
          }
          updateRegistration(10, viewModelLabel);
          if (viewModelLabel != null) {
              viewModelLabelGet = viewModelLabel.get();
          } else {
              viewModelLabelGet = null;
          }
      } else {
          viewModelLabelGet = null;
      }
      // Slot 11 reads eventInfo, which goes to autofitText.
      if ((dirtyFlags & 0x18800L) != 0) {
          ObservableField<String> viewModelAmount;
          if (viewModel != null) {
              // read viewModel.amount
              viewModelAmount = viewModel.eventInfo;
          } else {
              viewModelAmount = null;
          }
          updateRegistration(11, viewModelAmount);
          if (viewModelAmount != null) {
              viewModelAmountGet = viewModelAmount.get();
          } else {
              viewModelAmountGet = null;
          }
      } else {
          viewModelAmountGet = null;
      }
      // 0x19000 is slot 12 (0x1000) plus the model and refresh bits; it reads activityName for
      // titleText.
      if ((dirtyFlags & 0x19000L) != 0) {
          ObservableField<String> viewModelNote;
          if (viewModel != null) {
              // read viewModel.note
              viewModelNote = viewModel.activityName;
          } else {
              viewModelNote = null;
          }
          updateRegistration(12, viewModelNote);
          if (viewModelNote != null) {
              viewModelNoteGet = viewModelNote.get();
          } else {
              viewModelNoteGet = null;
          }
      } else {
          viewModelNoteGet = null;
      }
      // 0x1a000 is slot 13 (0x2000) plus the model and refresh bits; canStart true picks the
      // forecast border drawable, while false or a missing model picks the border selector.
      if ((dirtyFlags & 0x1a000L) != 0) {
          ObservableBoolean viewModelSelected;
          if (viewModel != null) {
              // read viewModel.selected
              viewModelSelected = viewModel.canStart;
          } else {
              viewModelSelected = null;
          }
          updateRegistration(13, viewModelSelected);
          boolean viewModelSelectedGet;
          if (viewModelSelected != null) {
              viewModelSelectedGet = viewModelSelected.get();
          } else {
              viewModelSelectedGet = false;
          }
          if ((dirtyFlags & 0x1a000L) != 0) {
              if (viewModelSelectedGet) {
                  dirtyFlags |= 0x100000L;
              } else {
                  dirtyFlags |= 0x80000L;
              }
          }
          // read viewModel.selected ? @drawable/bg_neverlose_confirm_forecast_border : @drawable/bg_neverlose_confirm_border_selector
          confirmBackground = ((viewModelSelectedGet) ? (DynamicUtil.getDrawableFromResource(this.leftSpannableText, R.drawable.bg_neverlose_confirm_forecast_border)) : (DynamicUtil.getDrawableFromResource(this.leftSpannableText, R.drawable.bg_neverlose_confirm_border_selector)));
      } else {
          confirmBackground = null;
      }
      // 0x1c000 is slot 14 (0x4000) plus the model and refresh bits; it reads trumpPic as the
      // image URL string.
      if ((dirtyFlags & 0x1c000L) != 0) {
          ObservableField<String> viewModelCode;
          if (viewModel != null) {
              // read viewModel.code
              viewModelCode = viewModel.trumpPic;
          } else {
              viewModelCode = null;
          }
          updateRegistration(14, viewModelCode);
          if (viewModelCode != null) {
              viewModelCodeGet = viewModelCode.get();
          } else {
              viewModelCodeGet = null;
          }
      } else {
          viewModelCodeGet = null;
      }
    } else {
      // Defaults for a pass with no relevant bit; every setter below is guarded by a mask inside
      // 0x1ffff, so none of them runs in that case.
      viewModelValueGet = null;
      iconVisibility = 0;
      viewModelTitleGet = null;
      viewModelLabelGet = null;
      viewModelList = null;
      viewModelCodeGet = null;
      viewModelBottomPieces1 = null;
      highlightTextColor = 0;
      confirmBackground = null;
      forecastClickListener = null;
      viewModelSubtitleGet = null;
      viewModelDescGet = null;
      viewModelCountGet = 0;
      viewModelNoteGet = null;
      hintVisibility = 0;
      viewModelTopPieces1 = null;
      viewModelAmountGet = null;
    }

      // Second phase: each view write uses the same mask as the block that computed its value, so
      // a view is written only when its value was read in this pass.
      if ((dirtyFlags & 0x19000L) != 0) {
          TextViewBindingAdapter.setText(this.titleText, viewModelNoteGet);
      }
      // One flag drives two views: excess true hides iconImage and colors spannableText light
      // yellow, while false shows the icon and uses dark gray.
      if ((dirtyFlags & 0x18002L) != 0) {
          this.iconImage.setVisibility(iconVisibility);
          this.spannableText.setTextColor(highlightTextColor);
      }
      if ((dirtyFlags & 0x18400L) != 0) {
          TextViewBindingAdapter.setText(this.valueText, viewModelLabelGet);
      }
      if ((dirtyFlags & 0x18200L) != 0) {
          TextViewBindingAdapter.setText(this.gradientText, viewModelValueGet);
      }
      if ((dirtyFlags & 0x18004L) != 0) {
          TextViewBindingAdapter.setText(this.strokedText, viewModelTitleGet);
      }
      if ((dirtyFlags & 0x18020L) != 0) {
          // strokedText shows the price text in the size the view model picks for that price.
          DatabindingAdapter.setStrokeTextSize(this.strokedText, viewModelCountGet);
      }
      // DataBindingAdapter.addPieces sets the piece lists of three views: this one gets
      // forecastPieces, leftSpannableText gets beginTimePieces and rightSpannableText gets
      // originPricePieces.
      if ((dirtyFlags & 0x18008L) != 0) {
          DataBindingAdapter.addPieces(this.spannableText, viewModelBottomPieces1);
      }
      if ((dirtyFlags & 0x18800L) != 0) {
          TextViewBindingAdapter.setText(this.autofitText, viewModelAmountGet);
      }
      if ((dirtyFlags & 0x18080L) != 0) {
          TextViewBindingAdapter.setText(this.hintText, viewModelSubtitleGet);
      }
      if ((dirtyFlags & 0x18100L) != 0) {
          this.hintText.setVisibility(hintVisibility);
      }
      // leftSpannableText takes three bindings: this background, the click listener and its
      // pieces, each under its own mask.
      if ((dirtyFlags & 0x1a000L) != 0) {
          ViewBindingAdapter.setBackground(this.leftSpannableText, confirmBackground);
      }
      // A null listener, set when there is no model, removes the click handler from
      // leftSpannableText.
      if ((dirtyFlags & 0x18000L) != 0) {
          this.leftSpannableText.setOnClickListener(forecastClickListener);
      }
      if ((dirtyFlags & 0x18001L) != 0) {
          DataBindingAdapter.addPieces(this.leftSpannableText, viewModelTopPieces1);
      }
      if ((dirtyFlags & 0x18040L) != 0) {
          DataBindingAdapter.addPieces(this.rightSpannableText, viewModelList);
      }
      // The image string goes to DataBindingAdapter.renderAnyImageGifUrl, and a null string is
      // passed through as it is.
      if ((dirtyFlags & 0x1c000L) != 0) {
          DataBindingAdapter.renderAnyImageGifUrl(this.anyImage, viewModelCodeGet);
      }
      if ((dirtyFlags & 0x18010L) != 0) {
          TextViewBindingAdapter.setText(this.labelText, viewModelDescGet);
      }
  }
  /**
   * Requires the root view's tag to equal the layout tag string; any other tag, including null,
   * throws a RuntimeException that names the tag.
   */
  public static HomeNeverLoseCardLayoutBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
    if (!"layout/home_never_lose_card_layout_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new HomeNeverLoseCardLayoutBinding(bindingComponent, view);
  }
  /**
   * Click listener that forwards each click on leftSpannableText to onForecastClick of the model
   * it currently holds.
   */
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private HomeNeverLoseCardViewModel value;
    @Override
    public void onClick(android.view.View view) {
      this.value.onForecastClick(view);
    }

    public OnClickListenerImpl setValue(HomeNeverLoseCardViewModel value) {
      this.value = value;
      // Returning null for a null model lets the binding clear the click listener rather than
      // install one without a model.
      return value == null ? null : this;
    }
  }
}
