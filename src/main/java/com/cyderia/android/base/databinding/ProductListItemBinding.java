/*
 * Binds a product list row's title, shop-name subtitle and a spannable line of pieces to a
 * ProductListItemViewModel, and leaves the image view unbound. Changes to the shopName and title
 * fields or to the pieces list set bits 0x1, 0x2 and 0x4, a new view model sets 0x8 and
 * invalidateAll sets 0x10. executeBindings clears the flags and redraws only the views whose masks
 * include a set bit. The subtitle hides only when shopName holds null, not when it is empty.
 */
package com.cyderia.android.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.product.viewmodel.ProductListItemViewModel;
import com.cyderia.android.widget.spannable.SpannableTextView;

public class ProductListItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray viewIdMap;
  static {
    includedLayouts = null;
    viewIdMap = new SparseIntArray();
    // The image view has an id but no bound expression, so it is looked up by id into slot 4 and
    // is never updated in executeBindings().
    viewIdMap.put(R.id.product_list_item_image, 4);
  }
  // views
  public final LinearLayout rootLayout;
  public final SpannableTextView spannableView;
  public final TextView subtitleView;
  public final TextView titleView;
  public final AnyImageView imageView;
  // variables
  private ProductListItemViewModel viewModel;
  /**
   * Starts with every bit set until the constructor's invalidateAll narrows it to the full-rebind
   * bit; guarded by synchronized(this).
   */
  private long dirtyFlags = -1L;

  public ProductListItemBinding(DataBindingComponent bindingComponent, View root) {
    // Three observed slots: 0 shopName, 1 title, 2 pieces; the ids passed to updateRegistration in
    // executeBindings must stay paired with these.
    super(bindingComponent, root, 3);
    // Five view slots: 0 root, 1 title, 2 spannable, 3 subtitle, and 4 the image found by id.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.spannableView = (SpannableTextView) bindings[2];
    this.spannableView.setTag(null);
    this.subtitleView = (TextView) bindings[3];
    this.subtitleView.setTag(null);
    this.titleView = (TextView) bindings[1];
    this.titleView.setTag(null);
    this.imageView = (AnyImageView) bindings[4];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 lies in every mask below, so the first pass writes all bound views.
        dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  public void setViewModel(ProductListItemViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x8 lies in masks 0x19, 0x1a and 0x1c, so each field is re-read from the new model and
      // re-registered.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(36);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onSubtitleChanged((ObservableField<String>) object, fieldId);
      case 1 :
        return onTitleChanged((ObservableField<String>) object, fieldId);
      case 2 :
        return onTagsChanged((ObservableArrayList) object, fieldId);
    }
    return false;
  }
  /**
   * Watches the shopName field that feeds the subtitle, and sets 0x1 on a whole-value change
   * (fieldId 0).
   */
  private boolean onSubtitleChanged(ObservableField<String> ProductListItemViewModelshopName, int fieldId) {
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
  private boolean onTitleChanged(ObservableField<String> ProductListItemViewModeltitle, int fieldId) {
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
   * Registered on the pieces list; list changes arrive with fieldId 0 and set 0x4, so addPieces
   * runs again.
   */
  private boolean onTagsChanged(ObservableArrayList ProductListItemViewModelpieces, int fieldId) {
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

  @Override
  protected void executeBindings() {
    // Copying and clearing under the lock keeps a change made during the pass from being lost; it
    // sets a new bit and another pass follows.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // These locals stay null or false without a view model, so texts are cleared, the subtitle is
    // GONE and addPieces receives null.
    android.databinding.ObservableArrayList productListItemViewModelPieces = null;
    java.lang.String productListItemViewModelShopNameGet = null;
    java.lang.String productListItemViewModelTitleGet = null;
    int subtitleViewAndroidVisibilityProductListItemViewModelShopNameGetNullVISIBLEGONE = 0;
    com.cyderia.android.base.business.product.viewmodel.ProductListItemViewModel ProductListItemViewModelViewModel = this.viewModel;
    boolean productListItemViewModelShopNameGetNull = false;
    android.databinding.ObservableField<java.lang.String> productListItemViewModelShopName = null;
    android.databinding.ObservableField<java.lang.String> productListItemViewModelTitle = null;

    if ((dirtyFlags & 0x1fL) != 0) {

        if ((dirtyFlags & 0x19L) != 0) {

                if (ProductListItemViewModelViewModel != null) {
                    // read ProductListItemViewModelViewModel.shopName
                    productListItemViewModelShopName = ProductListItemViewModelViewModel.shopName;
                }
                updateRegistration(0, productListItemViewModelShopName);


                if (productListItemViewModelShopName != null) {
                    // read ProductListItemViewModelViewModel.shopName.get()
                    productListItemViewModelShopNameGet = productListItemViewModelShopName.get();
                }


                // read ProductListItemViewModelViewModel.shopName.get() == null
                productListItemViewModelShopNameGetNull = productListItemViewModelShopNameGet == null;
            if((dirtyFlags & 0x19L) != 0) {
                if(productListItemViewModelShopNameGetNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read ProductListItemViewModelViewModel.shopName.get() == null ? View.GONE : View.VISIBLE
                subtitleViewAndroidVisibilityProductListItemViewModelShopNameGetNullVISIBLEGONE = productListItemViewModelShopNameGetNull ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (ProductListItemViewModelViewModel != null) {
                    // read ProductListItemViewModelViewModel.title
                    productListItemViewModelTitle = ProductListItemViewModelViewModel.title;
                }
                updateRegistration(1, productListItemViewModelTitle);


                if (productListItemViewModelTitle != null) {
                    // read ProductListItemViewModelViewModel.title.get()
                    productListItemViewModelTitleGet = productListItemViewModelTitle.get();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                if (ProductListItemViewModelViewModel != null) {
                    // read ProductListItemViewModelViewModel.pieces
                    productListItemViewModelPieces = ProductListItemViewModelViewModel.pieces;
                }
                // Because the list itself is observed, adding or removing pieces redraws the
                // spannable view, not only replacing the model.
                updateRegistration(2, productListItemViewModelPieces);

        }
    }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The same list object is passed on each pass where one of its bits is set; any
            // rendering from it happens inside addPieces.
            DataBindingAdapter.addPieces(this.spannableView, productListItemViewModelPieces);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Visibility and text come from the same get() in this pass, so they always agree.
            this.subtitleView.setVisibility(subtitleViewAndroidVisibilityProductListItemViewModelShopNameGetNullVISIBLEGONE);
            TextViewBindingAdapter.setText(this.subtitleView, productListItemViewModelShopNameGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.titleView, productListItemViewModelTitleGet);
        }
  }

  public static ProductListItemBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only a root carrying this layout's tag is accepted; otherwise bind throws with the tag it
    // found.
    if (!"layout/product_list_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ProductListItemBinding(bindingComponent, view);
  }
}
