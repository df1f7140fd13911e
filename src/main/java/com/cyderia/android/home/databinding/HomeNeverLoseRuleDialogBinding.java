/*
 * Holds the three views of a rule dialog layout: a root LinearLayout, an ImageView and a
 * WVWebView, and binds no data to any of them. No observable slots are registered, onFieldChange
 * reports no change, and executeBindings only clears the single refresh bit that invalidateAll
 * sets from the constructor.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.taobao.windvane.webview.WVWebView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyderia.android.home.R;

public class HomeNeverLoseRuleDialogBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.never_lose_default_header, 1);
    // These two views are found by resource id and get indices 1 and 2 in the mapped array; index
    // 0 is the root.
    sViewsWithIds.put(com.taobao.caipiao.R.id.neverlose_rule_url, 2);
  }
    public final ImageView closeImage;
    public final WVWebView ruleWebView;
    public final LinearLayout headerLayout;

  private long mDirtyFlags = -1L;
  public HomeNeverLoseRuleDialogBinding(DataBindingComponent bindingComponent, View root) {
    // Zero observable slots, so nothing in this binding is ever re-registered or redrawn on a
    // change.
    super(bindingComponent, root, 0);

    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

    // The views found by id keep their tags; only the root at index 0 has its tag cleared.
    this.closeImage = (ImageView) bindings[1];
    this.ruleWebView = (WVWebView) bindings[2];
    this.headerLayout = (LinearLayout) bindings[0];
    this.headerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There is nothing to write to the views; clearing the mask is what makes hasPendingBindings
    // return false after a bind.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Accepts only a root whose tag equals the rule dialog's layout tag string and throws a
   * RuntimeException naming the tag otherwise.
   */
  public static HomeNeverLoseRuleDialogBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
    if (!"layout/home_never_lose_rule_dialog_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new HomeNeverLoseRuleDialogBinding(bindingComponent, view);
  }
}
