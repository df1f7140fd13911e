/*
 * Binds a list row whose root LinearLayout holds a ChoiceControlView and a GuessInfoView, and
 * passes one ChoiceControlViewModel to the choice control. setViewModel sets a dirty bit and
 * schedules a rebind. executeBindings then copies and clears the bits under the lock, and pushes
 * the model only when that bit or the full-rebind bit is set. bind() wraps a view that is already
 * inflated.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.cyderia.android.home.viewmodel.ChoiceControlViewModel;
import com.taobao.caipiao.R;

public class GuessListItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // guess_info_view is found by its resource id and stored at index 2 of the mapped bindings
        // array, which is why guessInfoView reads bindings[2].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guess_info_view, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final com.cyderia.android.home.view.view.ChoiceControlView mboundView1;
    public final com.cyderia.android.home.view.view.guess.GuessInfoView guessInfoView;
    // variables
    private ChoiceControlViewModel mViewModel;
    /**
     * Starts with every bit set, then invalidateAll in the constructor narrows it to 0x2. Bit 0x1
     * means the view model changed and 0x2 means everything must be rebound.
     */
    private long mDirtyFlags = -1L;

    public GuessListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three views are collected: index 0 is the root layout, 1 the choice control and 2 the
        // guess info view.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.guessInfoView = (com.cyderia.android.home.view.view.guess.GuessInfoView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags were read during mapping and are cleared here so they do not stay on the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.cyderia.android.home.view.view.ChoiceControlView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setViewModel(ChoiceControlViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyderia.android.home.viewmodel.ChoiceControlViewModel viewModel = mViewModel;
        // Mask 0x3 joins the view-model bit 0x1 and the full-rebind bit 0x2. So the first pass
        // after construction pushes the model even if setViewModel was never called, and passes
        // null in that case.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setChoiceControlViewModel(viewModel);
        }
    }

    public static GuessListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Throws for any view not inflated from this layout, including one with a null tag.
        if(!"layout/guess_list_item_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new GuessListItemBinding(bindingComponent, view);
    }
}
