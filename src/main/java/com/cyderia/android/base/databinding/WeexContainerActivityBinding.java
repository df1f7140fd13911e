/*
 * Passes the progressInfoUL value of a WeexContainerViewModel to the CustomProgress view through
 * DataBindingAdapter.bindProgressInfo, and exposes the container FrameLayout, which is found by id
 * and never written. No field is observed, so only bit 0x1 (new view model) and bit 0x2 (full
 * rebind) trigger a pass. As a result progressInfoUL is read once per setViewModel or
 * invalidateAll call, and a later reassignment of it on the same model is not picked up until one
 * of those is called again.
 */
package com.cyderia.android.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.R;
import com.cyderia.android.base.weex.WeexContainerViewModel;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;

public class WeexContainerActivityBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray viewIdMap;
  static {
    includedLayouts = null;
    viewIdMap = new SparseIntArray();
    // The container has an id but no bound expression, so it lands in slot 2 and keeps its tag.
    viewIdMap.put(R.id.weex_container, 2);
  }
  // views
  private final FrameLayout rootLayout;
  public final CustomProgress progressView;
  public final FrameLayout containerView;
  // variables
  private WeexContainerViewModel viewModel;
  private long dirtyFlags = -1L;

  public WeexContainerActivityBinding(DataBindingComponent bindingComponent, View root) {
    // Zero observed fields, matching onFieldChange(int, Object, int) always returning false.
    super(bindingComponent, root, 0);
    // Three view slots: 0 root, 1 progress view, 2 container.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.containerView = (FrameLayout) bindings[2];
    this.progressView = (CustomProgress) bindings[1];
    this.progressView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 lies in mask 0x3, so the first pass binds the progress view even before a view model
        // is set.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  public void setViewModel(WeexContainerViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(58);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ProgressInfo weexContainerViewModelProgressInfo0 = null;
    WeexContainerViewModel WeexContainerViewModelViewModel = this.viewModel;

    // Either bit leads to reading progressInfoUL; with no view model, null is passed to
    // bindProgressInfo.
    if ((dirtyFlags & 0x3L) != 0) {

                if (WeexContainerViewModelViewModel != null) {
                    // read WeexContainerViewModelViewModel.progressInfoUL
                    weexContainerViewModelProgressInfo0 = WeexContainerViewModelViewModel.progressInfoUL;
                }
    }
        if ((dirtyFlags & 0x3L) != 0) {

            DataBindingAdapter.bindProgressInfo(this.progressView, weexContainerViewModelProgressInfo0);
        }
  }

  public static WeexContainerActivityBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only a root carrying this layout's tag is accepted; otherwise bind throws with the tag it
    // found.
    if (!"layout/weex_container_activity_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new WeexContainerActivityBinding(bindingComponent, view);
  }
}
