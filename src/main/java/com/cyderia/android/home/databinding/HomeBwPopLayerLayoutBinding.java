/*
 * Binds a container layout that holds two view stubs, one for a big pop layer and one for a small
 * one, and has no variables of its own. Its executeBindings only clears its single dirty bit and
 * flushes the bindings of whichever stubs have been inflated. So pending work in an inflated
 * stub's layout runs when this binding executes.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.cyderia.android.home.R;

public class HomeBwPopLayerLayoutBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The stubs are found by resource id and placed at indices 1 and 2, which the constructor
        // then wraps in ViewStubProxy objects.
        sViewsWithIds.put(R.id.home_big_pop_layer_viewstub, 1);
        sViewsWithIds.put(R.id.home_small_pop_layer_viewstub, 2);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    public final android.databinding.ViewStubProxy bigPopLayerStub;
    public final android.databinding.ViewStubProxy smallPopLayerStub;
    private long mDirtyFlags = -1L;

    public HomeBwPopLayerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bigPopLayerStub = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[1]);
        this.bigPopLayerStub.setContainingBinding(this);
        this.smallPopLayerStub = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[2]);
        this.smallPopLayerStub.setContainingBinding(this);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one bit exists, since there are no variables or observables to track.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A stub that has no binding yet is skipped, so flushing never touches a layout that was
        // not inflated.
        if (bigPopLayerStub.getBinding() != null) {
            bigPopLayerStub.getBinding().executePendingBindings();
        }
        if (smallPopLayerStub.getBinding() != null) {
            smallPopLayerStub.getBinding().executePendingBindings();
        }
    }
    public static HomeBwPopLayerLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Only a view tagged for this layout is accepted; any other view causes a throw.
        if(!"layout/home_bw_pop_layer_layout_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new HomeBwPopLayerLayoutBinding(bindingComponent, view);
    }
}
