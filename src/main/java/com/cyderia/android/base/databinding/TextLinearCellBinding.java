/*
 * Binds a text cell's icon, title, subtitle and root click to a TextLinearCellViewModel, and
 * watches its index, title, visible and subtitle fields. Field callbacks and setViewModel only set
 * bits in dirtyFlags (0x1 index, 0x2 title, 0x4 visible, 0x8 subtitle, 0x10 new model, 0x20 full
 * rebind) and request a rebind. executeBindings then takes and clears the bits, re-reads and
 * re-registers the affected fields, and writes only the views those bits reach. The icon takes its
 * visibility from visible and its background from index, each under its own mask.
 */
package com.cyderia.android.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.widget.TextLinearRecyclerView.TextLinearCellViewModel;

public class TextLinearCellBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray viewIdMap;
  static {
    includedLayouts = null;
    viewIdMap = null;
  }
  // views
  public final ImageView iconView;
  private final RelativeLayout rootLayout;
  private final TextView titleView;
  public final TextView subtitleView;
  /**
   * Created on the first pass that has a view model and then re-pointed at each new one.
   */
  private OnClickListenerImpl clickListener;
  // variables
  private TextLinearCellViewModel viewModel;
  /**
   * All bits set until the constructor's invalidateAll replaces them with 0x20; always touched
   * inside synchronized(this).
   */
  private long dirtyFlags = -1L;

  public TextLinearCellBinding(DataBindingComponent bindingComponent, View root) {
    // Four observed slots: 0 index, 1 title, 2 visible, 3 subtitle; onFieldChange and
    // updateRegistration must keep these ids.
    super(bindingComponent, root, 4);
    // Four view slots: 0 root, 1 icon, 2 subtitle, 3 title; the casts below rely on that order.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
    this.iconView = (ImageView) bindings[1];
    this.iconView.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView = (TextView) bindings[3];
    this.titleView.setTag(null);
    this.subtitleView = (TextView) bindings[2];
    this.subtitleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 lies in every mask in executeBindings, so the next pass writes every view.
        dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  public void setViewModel(TextLinearCellViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x10 is in every field mask and in 0x30, so all fields are re-read and the click listener
      // is re-pointed at the new model.
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(56);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onIndexChanged((ObservableInt) object, fieldId);
      case 1 :
        return onTitleChanged((ObservableField<String>) object, fieldId);
      case 2 :
        return onVisibleChanged((ObservableBoolean) object, fieldId);
      case 3 :
        return onSubtitleChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  /**
   * ObservableInt reports set() with fieldId 0 like the other fields; setting 0x1 makes the pass
   * redo only the icon background.
   */
  private boolean onIndexChanged(ObservableInt TextLinearCellViewModelindex, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onTitleChanged(ObservableField<String> TextLinearCellViewModeltitle, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Sets 0x4, which reaches only the icon's visibility.
   */
  private boolean onVisibleChanged(ObservableBoolean TextLinearCellViewModelvisible, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onSubtitleChanged(ObservableField<String> TextLinearCellViewModelsubtitle, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock, so a change made during the pass sets a
    // fresh bit and causes another pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Without a view model the defaults apply: index 0, boolean1 false so the icon is GONE, both
    // texts null and the click handler removed.
    int iconViewAndroidVisibilityTextLinearCellViewModelVisibleInt1VISIBLEGONE = 0;
    android.view.View.OnClickListener TextLinearCellViewModelViewModelOnClickListener = null;
    com.cyderia.android.base.widget.TextLinearRecyclerView.TextLinearCellViewModel TextLinearCellViewModelViewModel = this.viewModel;
    android.databinding.ObservableInt TextLinearCellViewModelindex = null;
    int textLinearCellViewModelVisibleInt1 = 0;
    android.databinding.ObservableBoolean TextLinearCellViewModelvisible = null;
    java.lang.String textLinearCellViewModelTitleGet = null;
    int textLinearCellViewModelIndexGet = 0;
    android.databinding.ObservableField<java.lang.String> TextLinearCellViewModeltitle = null;
    boolean boolean1 = false;
    java.lang.String textLinearCellViewModelSubtitleGet = null;
    android.databinding.ObservableField<java.lang.String> TextLinearCellViewModelsubtitle = null;

    if ((dirtyFlags & 0x3fL) != 0) {

        // 0x31 combines the index bit with the new-model and full-rebind bits.
        if ((dirtyFlags & 0x31L) != 0) {

                if (TextLinearCellViewModelViewModel != null) {
                    // read TextLinearCellViewModelViewModel.index
                    TextLinearCellViewModelindex = TextLinearCellViewModelViewModel.index;
                }
                // Moves listener slot 0 onto the current index field and drops any older one; null
                // just clears the slot.
                updateRegistration(0, TextLinearCellViewModelindex);


                if (TextLinearCellViewModelindex != null) {
                    // read TextLinearCellViewModelViewModel.index.get()
                    textLinearCellViewModelIndexGet = TextLinearCellViewModelindex.get();
                }
        }
        if ((dirtyFlags & 0x30L) != 0 && TextLinearCellViewModelViewModel != null) {
                // one listener instance is kept and rebound to the current view model
                TextLinearCellViewModelViewModelOnClickListener = ((clickListener == null) ? (clickListener = new OnClickListenerImpl()) : clickListener).setValue(TextLinearCellViewModelViewModel);
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (TextLinearCellViewModelViewModel != null) {
                    // read TextLinearCellViewModelViewModel.title
                    TextLinearCellViewModeltitle = TextLinearCellViewModelViewModel.title;
                }
                updateRegistration(1, TextLinearCellViewModeltitle);


                if (TextLinearCellViewModeltitle != null) {
                    // read TextLinearCellViewModelViewModel.title.get()
                    textLinearCellViewModelTitleGet = TextLinearCellViewModeltitle.get();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {

                if (TextLinearCellViewModelViewModel != null) {
                    // read TextLinearCellViewModelViewModel.visible
                    TextLinearCellViewModelvisible = TextLinearCellViewModelViewModel.visible;
                }
                updateRegistration(2, TextLinearCellViewModelvisible);


                if (TextLinearCellViewModelvisible != null) {
                    // read TextLinearCellViewModelViewModel.visible.get()
                    boolean1 = TextLinearCellViewModelvisible.get();
                }
            if((dirtyFlags & 0x34L) != 0) {
                if(boolean1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read TextLinearCellViewModelViewModel.visible.get() ? View.VISIBLE : View.GONE
                textLinearCellViewModelVisibleInt1 = boolean1 ? android.view.View.VISIBLE : android.view.View.GONE;


                iconViewAndroidVisibilityTextLinearCellViewModelVisibleInt1VISIBLEGONE = textLinearCellViewModelVisibleInt1;
        }
        if ((dirtyFlags & 0x38L) != 0) {

                if (TextLinearCellViewModelViewModel != null) {
                    // read TextLinearCellViewModelViewModel.subtitle
                    TextLinearCellViewModelsubtitle = TextLinearCellViewModelViewModel.subtitle;
                }
                // Registering subtitle in slot 3 pairs it with onSubtitleChanged, which sets 0x8
                // for the next pass.
                updateRegistration(3, TextLinearCellViewModelsubtitle);


                if (TextLinearCellViewModelsubtitle != null) {
                    // read TextLinearCellViewModelViewModel.subtitle.get()
                    textLinearCellViewModelSubtitleGet = TextLinearCellViewModelsubtitle.get();
                }
        }
    }
        // Visibility and background use different masks, so toggling visible leaves the background
        // as it was, and a new index leaves visibility alone.
        if ((dirtyFlags & 0x34L) != 0) {
            this.iconView.setVisibility(iconViewAndroidVisibilityTextLinearCellViewModelVisibleInt1VISIBLEGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Index 0 is passed when the view model or its index field is null.
            DataBindingAdapter.setImageBackgroundRes(this.iconView, textLinearCellViewModelIndexGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // A null listener, when there is no view model, removes click handling from the root.
            this.rootLayout.setOnClickListener(TextLinearCellViewModelViewModelOnClickListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, textLinearCellViewModelTitleGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, textLinearCellViewModelSubtitleGet);
        }
  }

  public static TextLinearCellBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only a root carrying this layout's tag is accepted; otherwise bind throws with the tag it
    // found.
    if (!"layout/text_linear_cell_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new TextLinearCellBinding(bindingComponent, view);
  }

  /**
   * Routes a root click to onCellClick of the stored view model; setValue returns null for a null
   * model, so no listener is installed then.
   */
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private com.cyderia.android.base.widget.TextLinearRecyclerView.TextLinearCellViewModel value;
    public OnClickListenerImpl setValue(com.cyderia.android.base.widget.TextLinearRecyclerView.TextLinearCellViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
      this.value.onCellClick(view);
    }
  }
}
