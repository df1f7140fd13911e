/*
 * Binds one grid item's image, title, subtitle and tag views, plus a click handler on the root, to
 * an ImgGridHorViewModel, and watches that model's five ObservableField<String> values.
 * setViewModel and the field callbacks only set bits in dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and rewrites only the views whose masks they
 * hit. Bits 0x1, 0x2, 0x4, 0x8 and 0x10 stand for subtitle, attach color, image url, title and
 * attach text, 0x20 for a new view model and 0x40 for a full rebind; higher bits are set only on
 * the local copy inside executeBindings. The tag shows the attach text only when attach color is
 * also non-empty.
 */
package com.cyderia.android.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.business.multientrance.ImgGridHorViewModel;

public class MultiEntranceImgGridGameItemBinding extends ViewDataBinding {
  /**
   * Both lookups are null, so mapBindings finds every bound view through its binding tag and none
   * by id alone.
   */
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray viewIdMap;
  static {
    includedLayouts = null;
    viewIdMap = null;
  }
  // views
  public final TextView tagView;
  public final AnyImageView imageView;
  public final TextView subtitleView;
  public final TextView titleView;
  public final LinearLayout rootLayout;
  /**
   * Created on the first pass that has a view model, then kept and pointed at each new model, so
   * one instance serves the root for the binding's life.
   */
  private OnClickListenerImpl clickListener;
  // variables
  private ImgGridHorViewModel viewModel;
  /**
   * Starts with every bit set; the constructor's call to invalidateAll then replaces it with the
   * full-rebind bit. Every read and write of this field happens inside synchronized(this).
   */
  private long dirtyFlags = -1L;

  public MultiEntranceImgGridGameItemBinding(DataBindingComponent bindingComponent, View root) {
    // The 5 is the number of observed fields and must match the local field ids 0 to 4 used in
    // onFieldChange(int, Object, int).
    super(bindingComponent, root, 5);
    // Fills five view slots from the layout's binding tags: 0 root layout, 1 image, 2 tag, 3
    // title, 4 subtitle; the casts below depend on that order.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
    this.tagView = (TextView) bindings[2];
    this.tagView.setTag(null);
    this.imageView = (AnyImageView) bindings[1];
    this.imageView.setTag(null);
    this.subtitleView = (TextView) bindings[4];
    this.subtitleView.setTag(null);
    this.titleView = (TextView) bindings[3];
    this.titleView.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Ties this binding to the root view so the binding can later be found from the view.
    setRootTag(root);
    // Ensures the first executeBindings pass writes every bound view even before a view model is
    // set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is the full-rebind bit, which falls inside every mask tested in executeBindings(), so all views
        // are rewritten on the next pass.
        dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the first pass, and again whenever a field callback or
      // setViewModel has set a bit that no pass has consumed yet.
      return dirtyFlags != 0;
    }
  }

  public void setViewModel(ImgGridHorViewModel viewModel) {
    // The reference is stored before the bit is set, so the pass requested below always reads the
    // new model.
    this.viewModel = viewModel;
    synchronized(this) {
      // A new view model sets 0x20, which is also part of every mask in executeBindings(), so each field is
      // re-read and re-observed from the new model.
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(35);
    // Repeated requests before the pass runs are merged, so several field changes plus a new model
    // lead to one executeBindings with all their bits.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field id is the first argument passed to updateRegistration(id, field) in executeBindings(); ids 0 to 4 must stay
    // paired with the same fields there or the wrong dirty bit is set.
    switch (localFieldId) {
      case 0 :
        return onSubtitleChanged((ObservableField<String>) object, fieldId);
      case 1 :
        return onAttachColorChanged((ObservableField<String>) object, fieldId);
      case 2 :
        return onImageUrlChanged((ObservableField<String>) object, fieldId);
      case 3 :
        return onTitleChanged((ObservableField<String>) object, fieldId);
      case 4 :
        return onAttachTextChanged((ObservableField<String>) object, fieldId);
    }
    // Any other local id gets false, which tells the caller no rebind is needed.
    return false;
  }
  /**
   * Each field callback reacts only to fieldId 0, which an ObservableField reports when set()
   * replaces its value. It ORs in that field's bit and returns true so a rebind is scheduled.
   */
  private boolean onSubtitleChanged(ObservableField<String> ImgGridHorViewModelsubTitle, int fieldId) {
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
  /**
   * Sets 0x2, which lies inside mask 0x72, so the tag visibility is recomputed and the color
   * re-read whenever attach text is non-empty.
   */
  private boolean onAttachColorChanged(ObservableField<String> ImgGridHorViewModelattachColor, int fieldId) {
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
   * Sets 0x4, which only mask 0x64 contains, so only the image is reloaded.
   */
  private boolean onImageUrlChanged(ObservableField<String> ImgGridHorViewModelimageUrl, int fieldId) {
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
  private boolean onTitleChanged(ObservableField<String> ImgGridHorViewModeltitle, int fieldId) {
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
  /**
   * Sets 0x10, which reaches both the tag text (mask 0x70) and the tag visibility (mask 0x72).
   */
  private boolean onAttachTextChanged(ObservableField<String> ImgGridHorViewModelattachText, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock, so a field that changes while views are
    // being written sets a fresh bit and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // These locals keep their null, false or 0 defaults when there is no view model: every text
    // becomes null, and subtitle, title and tag all end up GONE.
    java.lang.String stringGet = null;
    java.lang.String stringGet1 = null;
    int tagViewAndroidVisibilityVISIBLEViewVISIBLEViewGONE = 0;
    java.lang.String stringGet2 = null;
    boolean attachTextNotEmpty = false;
    android.databinding.ObservableField<java.lang.String> attachColor = null;
    java.lang.String attachColorGet = null;
    boolean attachColorNotEmpty = false;
    boolean attachTextAndColorNotEmpty = false;
    com.cyderia.android.base.business.multientrance.ImgGridHorViewModel ImgGridHorViewModelViewModel = this.viewModel;
    android.databinding.ObservableField<java.lang.String> subTitle = null;
    int titleViewAndroidVisibilityVISIBLEViewVISIBLEViewGONE = 0;
    java.lang.String stringGet3 = null;
    int subtitleViewAndroidVisibilityVISIBLEViewVISIBLEViewGONE = 0;
    android.databinding.ObservableField<java.lang.String> title = null;
    android.databinding.ObservableField<java.lang.String> imageUrl = null;
    android.view.View.OnClickListener ImgGridHorViewModelViewModelOnClickListener = null;
    boolean stringUtilsIsEmptySubTitleGet = false;
    boolean stringUtilsIsEmptyTitleGet = false;
    android.databinding.ObservableField<java.lang.String> attachText = null;

    // 0x7f covers all seven request bits; each nested mask adds one field's own bit to 0x60, the
    // new-model and full-rebind bits.
    if ((dirtyFlags & 0x7fL) != 0) {

        if ((dirtyFlags & 0x61L) != 0) {

                if (ImgGridHorViewModelViewModel != null) {
                    // read ImgGridHorViewModelViewModel.subTitle
                    subTitle = ImgGridHorViewModelViewModel.subTitle;
                }
                // Moves listener slot 0 onto the current subTitle field and drops any field from
                // an earlier model; passing null just clears the slot.
                updateRegistration(0, subTitle);


                if (subTitle != null) {
                    // read ImgGridHorViewModelViewModel.subTitle.get()
                    stringGet = subTitle.get();
                }
                // read TextUtils.isEmpty(ImgGridHorViewModelViewModel.subTitle.get())
                stringUtilsIsEmptySubTitleGet = TextUtils.isEmpty(stringGet);
            if((dirtyFlags & 0x61L) != 0) {
                if(stringUtilsIsEmptySubTitleGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read TextUtils.isEmpty(ImgGridHorViewModelViewModel.subTitle.get()) ? View.GONE : View.VISIBLE
                subtitleViewAndroidVisibilityVISIBLEViewVISIBLEViewGONE = stringUtilsIsEmptySubTitleGet ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // With no view model the listener stays null, and the end of the pass removes the root's
        // click handler.
        if ((dirtyFlags & 0x60L) != 0 && ImgGridHorViewModelViewModel != null) {
                // one listener instance is kept and rebound to the current view model
                ImgGridHorViewModelViewModelOnClickListener = ((clickListener == null) ? (clickListener = new OnClickListenerImpl()) : clickListener).setValue(ImgGridHorViewModelViewModel);
        }
        if ((dirtyFlags & 0x64L) != 0) {

                if (ImgGridHorViewModelViewModel != null) {
                    // read ImgGridHorViewModelViewModel.imageUrl
                    imageUrl = ImgGridHorViewModelViewModel.imageUrl;
                }
                updateRegistration(2, imageUrl);


                if (imageUrl != null) {
                    // read ImgGridHorViewModelViewModel.imageUrl.get()
                    stringGet2 = imageUrl.get();
                }
        }
        if ((dirtyFlags & 0x68L) != 0) {

                if (ImgGridHorViewModelViewModel != null) {
                    // read ImgGridHorViewModelViewModel.title
                    title = ImgGridHorViewModelViewModel.title;
                }
                updateRegistration(3, title);


                if (title != null) {
                    // read ImgGridHorViewModelViewModel.title.get()
                    stringGet3 = title.get();
                }
                // read TextUtils.isEmpty(ImgGridHorViewModelViewModel.title.get())
                stringUtilsIsEmptyTitleGet = TextUtils.isEmpty(stringGet3);
            if((dirtyFlags & 0x68L) != 0) {
                if(stringUtilsIsEmptyTitleGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read TextUtils.isEmpty(ImgGridHorViewModelViewModel.title.get()) ? View.GONE : View.VISIBLE
                titleViewAndroidVisibilityVISIBLEViewVISIBLEViewGONE = stringUtilsIsEmptyTitleGet ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Worked case: attachColor changes (0x2) while attach text is "Hot"; 0x2 & 0x72 is
        // non-zero, attachTextNotEmpty is true, 0x4000 is set on the local flags, and the block
        // below reads the color.
        if ((dirtyFlags & 0x72L) != 0) {

                if (ImgGridHorViewModelViewModel != null) {
                    // read ImgGridHorViewModelViewModel.attachText
                    attachText = ImgGridHorViewModelViewModel.attachText;
                }
                updateRegistration(4, attachText);


                if (attachText != null) {
                    // read ImgGridHorViewModelViewModel.attachText.get()
                    stringGet1 = attachText.get();
                }
                // read !TextUtils.isEmpty(ImgGridHorViewModelViewModel.attachText.get())
                attachTextNotEmpty = !TextUtils.isEmpty(stringGet1);
            if((dirtyFlags & 0x72L) != 0) {
                if(attachTextNotEmpty) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

        }
    }
    // the attach color only matters when there is an attach text
    if ((dirtyFlags & 0x4000L) != 0) {

            // When attach text is empty the color is neither read nor re-registered here, and
            // attachColorNotEmpty stays false.
            if (ImgGridHorViewModelViewModel != null) {
                // read ImgGridHorViewModelViewModel.attachColor
                attachColor = ImgGridHorViewModelViewModel.attachColor;
            }
            updateRegistration(1, attachColor);


            if (attachColor != null) {
                // read ImgGridHorViewModelViewModel.attachColor.get()
                attachColorGet = attachColor.get();
            }
            // read !TextUtils.isEmpty(ImgGridHorViewModelViewModel.attachColor.get())
            attachColorNotEmpty = !TextUtils.isEmpty(attachColorGet);
    }
    if ((dirtyFlags & 0x72L) != 0) {

            // Example: text "Hot" with an empty color gives false and the tag is GONE; the same
            // text with any non-empty color gives true and VISIBLE.
            attachTextAndColorNotEmpty = attachTextNotEmpty && attachColorNotEmpty;
        if((dirtyFlags & 0x72L) != 0) {
            if(attachTextAndColorNotEmpty) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }


            // the tag is shown only when both attach text and attach color are set
            tagViewAndroidVisibilityVISIBLEViewVISIBLEViewGONE = attachTextAndColorNotEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
    }

    // The text uses 0x70 rather than 0x72, so a color-only change leaves the tag text alone and
    // rewrites only its visibility.
    if ((dirtyFlags & 0x70L) != 0) {

        TextViewBindingAdapter.setText(this.tagView, stringGet1);
    }
    if ((dirtyFlags & 0x72L) != 0) {

        this.tagView.setVisibility(tagViewAndroidVisibilityVISIBLEViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x64L) != 0) {

        // The url goes through as read, null included, when there is no view model or no imageUrl
        // field.
        DataBindingAdapter.renderAnyImageGifUrl(this.imageView, stringGet2);
    }
    if ((dirtyFlags & 0x61L) != 0) {

        TextViewBindingAdapter.setText(this.subtitleView, stringGet);
        this.subtitleView.setVisibility(subtitleViewAndroidVisibilityVISIBLEViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x68L) != 0) {

        TextViewBindingAdapter.setText(this.titleView, stringGet3);
        this.titleView.setVisibility(titleViewAndroidVisibilityVISIBLEViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x60L) != 0) {

        this.rootLayout.setOnClickListener(ImgGridHorViewModelViewModelOnClickListener);
    }
  }

    public static MultiEntranceImgGridGameItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view, or one with no tag
        // at all, makes bind throw.
        if (!"layout/multi_entrance_img_grid_game_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MultiEntranceImgGridGameItemBinding(bindingComponent, view);
    }

    /**
     * Holds the view model that a root click is routed to; setValue returns null for a null model,
     * so no listener is installed then.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.cyderia.android.base.business.multientrance.ImgGridHorViewModel value;
        public OnClickListenerImpl setValue(com.cyderia.android.base.business.multientrance.ImgGridHorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.openLink(view);
        }
    }

}
