/*
 * Maps the statement layout's six tagged views and watches two observable flags from the view
 * model. In executeBindings it sets the list and status visibility and hands the listeners,
 * adapter and progress info to the views. Field changes and setViewModel only set dirty bits under
 * the lock and request a rebind. executeBindings takes and clears those bits atomically, then
 * reruns only the groups the bits select. The listener-and-adapter group runs only for a new view
 * model or a full invalidate, and only when a view model is set.
 */
package com.cyderia.android.beans;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.business.beansbanner.BeansBannerView;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.beans.viewmodel.BeanListViewModel;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * Binds the bean statement layout: the status area with the type banner and the recharge button,
 * the statement list and the progress view. Dirty bits: 0x1 contentVisible, 0x2 statusVisible,
 * 0x4 a new view model, 0x8 a full invalidate.
 */
public class BeanListDatabinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    public final BeansBannerView bannerView;
    public final PullToRefreshListView listView;
    private final LinearLayout rootLayout;
    private final LinearLayout statusLayout;
    private final TextView rechargeButton;
    private final CustomProgress progress;
    private BeanListViewModel viewModel;
    /**
     * All bits start set until the constructor's invalidateAll replaces them with 0x8.
     */
    private long dirtyFlags = -1L;

    public BeanListDatabinding(DataBindingComponent bindingComponent, View root) {
        // Two observed fields: slot 0 contentVisible, slot 1 statusVisible.
        super(bindingComponent, root, 2);
        // There are six tagged views: bindings[0] is the root and bindings[5] is the progress
        // view, matching the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusLayout = (LinearLayout) bindings[1];
        this.statusLayout.setTag(null);
        this.bannerView = (BeansBannerView) bindings[2];
        this.bannerView.setTag(null);
        this.rechargeButton = (TextView) bindings[3];
        this.rechargeButton.setTag(null);
        this.listView = (PullToRefreshListView) bindings[4];
        this.listView.setTag(null);
        this.progress = (CustomProgress) bindings[5];
        this.progress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x8 alone already selects every group in
            // executeBindings, as it is part of 0xd, 0xe and 0xc.
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void setViewModel(BeanListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // The 0x4 bit is part of 0xd, 0xe and 0xc, so a new model reruns all three groups.
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 is acted on; any other id returns false and marks nothing dirty.
        if (fieldId != 0) {
            return false;
        }
        // localFieldId is the slot passed to updateRegistration: slot 0 (contentVisible) sets 0x1,
        // and slot 1 (statusVisible) sets 0x2.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared inside the lock, so a change that arrives during
            // this pass sets bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BeanListViewModel viewModel = this.viewModel;
        ObservableField<Boolean> contentVisible = null;
        ObservableField<Boolean> statusVisible = null;
        Boolean contentVisibleGet = null;
        Boolean statusVisibleGet = null;

        // 0xd is 0x1, 0x4 and 0x8 together. A change to statusVisible alone gives 0x2, and 0x2 &
        // 0xd is 0, so this block is skipped.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                contentVisible = viewModel.contentVisible;
            }
            // This registers slot 0 on the current field, or unregisters it when the field is
            // null, so a replaced view model's field no longer triggers rebinds.
            updateRegistration(0, contentVisible);
            if (contentVisible != null) {
                contentVisibleGet = contentVisible.get();
            }
            // a null or false flag hides the list (View.GONE)
            this.listView.setVisibility(Boolean.TRUE.equals(contentVisibleGet) ? View.VISIBLE : View.GONE);
        }
        // 0xe is 0x2, 0x4 and 0x8 together: the status flag changed, a new model was set, or
        // everything was invalidated.
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                statusVisible = viewModel.statusVisible;
            }
            updateRegistration(1, statusVisible);
            if (statusVisible != null) {
                statusVisibleGet = statusVisible.get();
            }
            // A null or false status flag hides the status area with View.GONE.
            this.statusLayout.setVisibility(Boolean.TRUE.equals(statusVisibleGet) ? View.VISIBLE : View.GONE);
        }
        // 0xc is 0x4 and 0x8 together, so flag changes alone never rebind listeners. With a null
        // model, the views keep whatever they were last given.
        if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
            DataBindingAdapter.setSelectListener(this.bannerView, viewModel.bannerSelectListener);
            this.rechargeButton.setOnClickListener(viewModel.rechargeClickListener);
            DataBindingAdapter.setListAdapter(this.listView, viewModel.listAdapter);
            DataBindingAdapter.setRefreshListener(this.listView, viewModel.refreshListener);
            DataBindingAdapter.bindProgressInfo(this.progress, viewModel.progressInfo);
        }
    }

    public static BeanListDatabinding bind(View view, DataBindingComponent component) {
        // Only a view carrying this layout's tag can be bound; any other view throws.
        if ("layout/bean_list_layout_0".equals(view.getTag())) {
            return new BeanListDatabinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
