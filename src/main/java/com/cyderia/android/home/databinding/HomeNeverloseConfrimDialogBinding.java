/*
 * Binds a confirm dialog layout to a HomeNeverLoseDialogViewModel. An image view and a text view
 * forward clicks to the view model's confirm and submit handlers. Two SpannableTextViews are
 * filled from the view model's pieces and gainPieces lists. Both lists are watched through
 * registration slots 0 and 1, so a list change ORs bit 1 or bit 2 into mDirtyFlags and schedules a
 * rebind. executeBindings then clears the flags under the lock and pushes only the parts whose
 * mask matches to the views.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.home.R;
import com.cyderia.android.home.viewmodel.neverlose.HomeNeverLoseDialogViewModel;
import com.cyderia.android.widget.spannable.SpannableTextView;

public class HomeNeverloseConfrimDialogBinding extends ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the title text view's id to slot 5, since that view has no binding expression and is
     * reached only by id.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    private final AnyImageView mboundView1;
    /**
     * Reused across rebinds; only the view model held inside is replaced on each pass.
     */
    private OnClickListenerImpl mViewModelOnConfirmClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnSubmitClickAndroidViewViewOnClickListener;
    // Dirty bits: 1 pieces, 2 gainPieces, 4 view model, 8 rebind all
    private long mDirtyFlags;

    public final SpannableTextView firstSpannableTextView;
    public final SpannableTextView secondSpannableTextView;
    private final TextView mboundView4;
    private final RelativeLayout mboundView0;
    public final TextView titleTextView;
    private HomeNeverLoseDialogViewModel viewModel;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.neverlose_dialog_title_textview, 5);
    }

    public HomeNeverloseConfrimDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: id 0 for pieces and id 1 for gainPieces.
        super(bindingComponent, root, 2);
        // All bits set during construction; invalidateAll then leaves only bit 8, which every mask
        // in executeBindings contains.
        this.mDirtyFlags = -1;
        // Six slots: 0 to 4 are tagged views, and 5 is the title found through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AnyImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.firstSpannableTextView = (SpannableTextView) bindings[3];
        this.firstSpannableTextView.setTag(null);
        this.secondSpannableTextView = (SpannableTextView) bindings[2];
        this.secondSpannableTextView.setTag(null);
        // The title keeps its tag because it is not part of any binding.
        titleTextView =(TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 satisfies masks 15, 13, 14 and 12, so the first pass writes both lists and
            // both listeners.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void setViewModel(HomeNeverLoseDialogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 makes masks 12, 13 and 14 all match, so both lists are re-read and
            // re-registered and the listeners are repointed.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 (pieces) sets bit 1 and slot 1 (gainPieces) sets bit 2; any other slot reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeFirstList((ObservableArrayList) object, fieldId);
            case 1:
                return onChangeSecondList((ObservableArrayList) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeFirstList(ObservableArrayList<SpannableTextView.Piece> FirstList, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 dirties the binding; other ids return false and schedule nothing.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeSecondList(ObservableArrayList<SpannableTextView.Piece> SecondList, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset happen under the lock, so list changes arriving mid-pass mark the
        // next pass dirty.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HomeNeverLoseDialogViewModel viewModel = this.viewModel;
        OnClickListenerImpl viewModelOnConfirmClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnSubmitClickAndroidViewViewOnClickListener = null;
        ObservableArrayList<SpannableTextView.Piece> secondSpannableTextViewAndroidListPieceViewModelSecondList = null;
        ObservableArrayList<SpannableTextView.Piece> firstSpannableTextViewAndroidListPieceViewModelFirstList = null;
        if ((dirtyFlags & 15) != 0) {
            // 12 = 4|8. With a null view model, both listeners stay null and the two views end up
            // with their click listeners cleared.
            if ((dirtyFlags & 12) != 0 && viewModel != null) {
                if (this.mViewModelOnConfirmClickAndroidViewViewOnClickListener == null) {
                    viewModelOnConfirmClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    this.mViewModelOnConfirmClickAndroidViewViewOnClickListener = viewModelOnConfirmClickAndroidViewViewOnClickListener;
                } else {
                    viewModelOnConfirmClickAndroidViewViewOnClickListener = this.mViewModelOnConfirmClickAndroidViewViewOnClickListener;
                }
                // setValue returns this for a non-null view model, so the same cached listener
                // object is installed on every rebind.
                viewModelOnConfirmClickAndroidViewViewOnClickListener = viewModelOnConfirmClickAndroidViewViewOnClickListener.setValue(viewModel);
                if (this.mViewModelOnSubmitClickAndroidViewViewOnClickListener == null) {
                    viewModelOnSubmitClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    this.mViewModelOnSubmitClickAndroidViewViewOnClickListener = viewModelOnSubmitClickAndroidViewViewOnClickListener;
                } else {
                    viewModelOnSubmitClickAndroidViewViewOnClickListener = this.mViewModelOnSubmitClickAndroidViewViewOnClickListener;
                }
                viewModelOnSubmitClickAndroidViewViewOnClickListener = viewModelOnSubmitClickAndroidViewViewOnClickListener.setValue(viewModel);
            }
            // 13 = 1|4|8: re-read pieces when the list changed, the view model changed, or
            // everything was invalidated.
            if ((dirtyFlags & 13) != 0) {
                ObservableArrayList<SpannableTextView.Piece> firstList;
                if (viewModel != null) {
                    firstList = viewModel.pieces;
                } else {
                    firstList = null;
                }
                // Moves the slot-0 observer to the current list. Null drops it, so edits to a
                // previous view model's list no longer rebind.
                updateRegistration(0, firstList);
                if ((dirtyFlags & 13) != 0) {
                    firstSpannableTextViewAndroidListPieceViewModelFirstList = firstList;
                }
            }
            if ((dirtyFlags & 14) != 0) {
                ObservableArrayList<SpannableTextView.Piece> secondList;
                if (viewModel != null) {
                    secondList = viewModel.gainPieces;
                } else {
                    secondList = null;
                }
                // Same for slot 1 and the gainPieces list.
                updateRegistration(1, secondList);
                if ((dirtyFlags & 14) != 0) {
                    secondSpannableTextViewAndroidListPieceViewModelSecondList = secondList;
                }
            }
        }
        if ((dirtyFlags & 12) != 0) {
            // The image view triggers onConfirmClick and the text view in slot 4 triggers
            // onSubmitClick.
            this.mboundView1.setOnClickListener(viewModelOnConfirmClickAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(viewModelOnSubmitClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 14) != 0) {
            // Guarded by 14, so only a gainPieces change, a new view model or a full invalidation
            // rewrites this view; a null list is passed through to addPieces as is.
            DataBindingAdapter.addPieces(this.firstSpannableTextView, secondSpannableTextViewAndroidListPieceViewModelSecondList);
        }
        if ((dirtyFlags & 13) != 0) {
            // Guarded by 13, the pieces-side mask.
            DataBindingAdapter.addPieces(this.secondSpannableTextView, firstSpannableTextViewAndroidListPieceViewModelFirstList);
        }
    }

    public static HomeNeverloseConfrimDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's tag; anything else throws a RuntimeException
        // that includes the tag it found.
        if ("layout/home_neverlose_confrim_dialog_0".equals(view.getTag())) {
            return new HomeNeverloseConfrimDialogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private HomeNeverLoseDialogViewModel value;

        public OnClickListenerImpl setValue(HomeNeverLoseDialogViewModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            // Delegates to the view model's confirm handler.
            this.value.onConfirmClick(view);
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private HomeNeverLoseDialogViewModel value;

        public OnClickListenerImpl1 setValue(HomeNeverLoseDialogViewModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            // Delegates to the view model's submit handler.
            this.value.onSubmitClick(view);
        }
    }
}
