/*
 * Binding for the main multi-web layout. It finds the drawer layout, content frame, drawer panel
 * and drawer list and exposes them as fields, but binds no data. setModel ignores its argument,
 * onFieldChange has no fields to handle, and executeBindings only clears the dirty flags, so a
 * rebind never changes any view.
 */
package com.cyderia.android.web.databinding;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.caipiao.R;

public class MultiWebMainBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. frame_content comes from the app's
        // resource class, while the drawer ids come from the web module's.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frame_content, 1);
        sViewsWithIds.put(com.cyderia.android.web.R.id.drawer_panel, 2);
        sViewsWithIds.put(com.cyderia.android.web.R.id.drawer_list, 3);
    }
    
    // views
    public final DrawerLayout drawerLayout;
    public final RecyclerView drawerList;
    public final android.widget.LinearLayout drawerPanel;
    public final android.widget.FrameLayout frameContent;

    public MultiWebMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable fields, since nothing in this layout is bound to data.
        super(bindingComponent, root, 0);
        // Slot 0 holds the root drawer layout; slots 1 to 3 are filled by the id mapping above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.drawerLayout = (DrawerLayout) bindings[0];
        // Only the root's tag is cleared, because the other views are found by id.
        this.drawerLayout.setTag(null);
        this.drawerList = (RecyclerView) bindings[3];
        this.drawerPanel = (android.widget.LinearLayout) bindings[2];
        this.frameContent = (android.widget.FrameLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind; executeBindings only clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setModel(com.cyderia.android.web.viewmodel.MultiWebViewModel Model) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static MultiWebMainBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws instead of being bound.
        if (!"layout/multi_web_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MultiWebMainBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
