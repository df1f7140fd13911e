/*
 * Binds a window layout to a HomeFreezeBeanWindowViewModel: its observable pieces list is drawn
 * into a SpannableTextView by DataBindingAdapter.addPieces, and clicks on a TextView go to the
 * model's onOrderClick. The setter and the list-change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings then reads and clears those bits and updates only the views
 * whose inputs changed.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.home.R;
import com.cyderia.android.home.viewmodel.HomeFreezeBeanWindowViewModel;
import com.cyderia.android.widget.spannable.SpannableTextView;

public class HomeFreezeBeanWindowBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView topImageView;
    private final RelativeLayout mboundView0;
    private final SpannableTextView mboundView1;
    private final TextView mboundView2;
    private HomeFreezeBeanWindowViewModel mViewModel;
    private HomeFreezeBeanWindowBinding.OnClickListenerImpl mViewModelOnOrderClickAndroidViewViewOnClickListener;
    // Bits mark which variables and observed fields changed since the last binding pass
    private long mDirtyFlags = -1L;

    static {
        // Only the top image has an ID, and index 3 makes mapBindings place it after the three
        // bound views. No binding pass writes to it.
        sViewsWithIds.put(R.id.freeze_bean_window_top_iv, 3);
    }

    public HomeFreezeBeanWindowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.topImageView = (ImageView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (SpannableTextView) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag((Object) null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-refresh bit and lies inside both masks 7 and 6 in executeBindings,
            // so every view is rebound.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void setViewModel(HomeFreezeBeanWindowViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 2 marks a new model and falls in both masks, so the listener is rebuilt and the
            // list is re-read and re-registered.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangePieces((ObservableArrayList) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangePieces(ObservableArrayList<SpannableTextView.Piece> Pieces, int fieldId) {
        // Only field id 0 marks the list dirty (bit 1); any other id returns false, so no rebind
        // is asked for.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Bits are read and cleared under the lock, so changes that arrive during this pass
            // set fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        HomeFreezeBeanWindowBinding.OnClickListenerImpl viewModelOnOrderClickAndroidViewViewOnClickListener = null;
        ObservableArrayList<SpannableTextView.Piece> Pieces = null;
        HomeFreezeBeanWindowViewModel ViewModel = this.mViewModel;
        if ((dirtyFlags & 7L) != 0L) {
            // Example: a list change alone gives flags 1. Since 1 & 7 is nonzero the pieces are
            // drawn again, but 1 & 6 is 0, so the click listener is left as it was.
            if ((dirtyFlags & 6L) != 0L) {
                if (ViewModel != null) {
                    if (this.mViewModelOnOrderClickAndroidViewViewOnClickListener == null) {
                        this.mViewModelOnOrderClickAndroidViewViewOnClickListener = new HomeFreezeBeanWindowBinding.OnClickListenerImpl();
                    }

                    viewModelOnOrderClickAndroidViewViewOnClickListener = this.mViewModelOnOrderClickAndroidViewViewOnClickListener.setValue(ViewModel);
                }
            }

            if (ViewModel != null) {
                Pieces = ViewModel.pieces;
            }

            // Moves slot 0 onto the current list, or off any list when it is null, so
            // onChangePieces fires only for the list now shown.
            this.updateRegistration(0, Pieces);
        }

        if ((dirtyFlags & 7L) != 0L) {
            DataBindingAdapter.addPieces(this.mboundView1, Pieces);
        }

        if ((dirtyFlags & 6L) != 0L) {
            // When ViewModel is null the listener local stays null, which removes any click
            // handler.
            this.mboundView2.setOnClickListener(viewModelOnOrderClickAndroidViewViewOnClickListener);
        }

    }

    public static HomeFreezeBeanWindowBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view throws a RuntimeException instead
        // of being bound.
        if (!"layout/home_freeze_bean_window_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new HomeFreezeBeanWindowBinding(bindingComponent, view);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private HomeFreezeBeanWindowViewModel value;

        public HomeFreezeBeanWindowBinding.OnClickListenerImpl setValue(HomeFreezeBeanWindowViewModel value) {
            this.value = value;
            return this.value == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.value.onOrderClick(view);
        }
    }
}
