/*
 * Binds the buy-coupon dialog layout to a BuyCouponDialogViewModel: it maps twelve views, watches
 * four observable fields of the model, and pushes their values into the banner, list, message text
 * and progress view. Each change source sets a bit in mDirtyFlags: 0x1 for backgroundColor, 0x2
 * for items, 0x4 for loaded, 0x8 for hint, 0x10 for a new view model and 0x20 for invalidateAll.
 * executeBindings takes and clears that word under the lock, reads and re-registers only the
 * members whose mask is hit, then writes each matching view. Plain fields such as totalInfo and
 * progressInfo have no observer, so they are re-read only when a watched bit in their mask is set.
 */
package com.cyderia.android.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.coupondialog.BuyCouponDatabindingAdapter;
import com.cyderia.android.base.business.coupondialog.model.BuyCouponItemData;
import com.cyderia.android.base.business.coupondialog.model.BuyCouponTotalInfo;
import com.cyderia.android.base.business.coupondialog.view.BuyCouponBannerView;
import com.cyderia.android.base.business.coupondialog.view.BuyCouponListView;
import com.cyderia.android.base.business.coupondialog.viewmodel.BuyCouponDialogViewModel;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;

public class BuyCouponDialogBinding extends ViewDataBinding {

    public final BuyCouponBannerView bannerView;
    public final BuyCouponListView listView;
    public final FrameLayout container;
    public final TextView messageText;
    public final CustomProgress progressView;
    public final LinearLayout mainContent;
    public final FrameLayout lackBeanLayout;
    public final LinearLayout outerLayout;
    public final FrameLayout contentLayout;
    public final FrameLayout listLayout;
    public final FrameLayout headerLayout;
    public final LinearLayout innerLayout;
    /**
     * Held without an observer; replace it only through setViewModel, so that bit 0x10 is raised.
     */
    private BuyCouponDialogViewModel viewModel;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Views with an id but no expression sit after the bound views, from index 5 of 12.
        viewsWithIds.put(R.id.main_content, 5);
        viewsWithIds.put(R.id.lack_bean_layout, 6);
        viewsWithIds.put(R.id.outer_layout, 7);
        viewsWithIds.put(R.id.content_layout, 8);
        viewsWithIds.put(R.id.list_layout, 9);
        viewsWithIds.put(R.id.header_layout, 10);
        viewsWithIds.put(R.id.inner_layout, 11);
    }

    public BuyCouponDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the number of observable slots, local field ids 0 to 3.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds);
        // Bound views come from slots 0 to 4 and have their binding tags cleared; the id-only
        // views below keep their state.
        this.bannerView = (BuyCouponBannerView) bindings[3];
        this.bannerView.setTag(null);
        this.listView = (BuyCouponListView) bindings[2];
        this.listView.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);
        this.progressView = (CustomProgress) bindings[4];
        this.progressView.setTag(null);
        this.mainContent = (LinearLayout) bindings[5];
        this.lackBeanLayout = (FrameLayout) bindings[6];
        this.outerLayout = (LinearLayout) bindings[7];
        this.contentLayout = (FrameLayout) bindings[8];
        this.listLayout = (FrameLayout) bindings[9];
        this.headerLayout = (FrameLayout) bindings[10];
        this.innerLayout = (LinearLayout) bindings[11];
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // 0x20 is in every mask used later (0x31, 0x32, 0x30, 0x34, 0x38), so every
                    // bound view rebinds.
                    mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(BuyCouponDialogViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every mask as well, so a new model, or null, refreshes all views and
            // moves all four observers.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgress((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelItems((ObservableArrayList<BuyCouponItemData>) object, fieldId);
            case 2 :
                return onChangeViewModelVisible((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProgress(ObservableField<Integer> ViewModelProgress, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other id returns false and triggers no
        // rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelItems(ObservableArrayList<BuyCouponItemData> ViewModelItems, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelVisible(ObservableField<Boolean> ViewModelVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the same lock the change handlers use, so a bit
        // raised during the bind is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableArrayList<BuyCouponItemData> viewModelItems = null;
        BuyCouponDialogViewModel viewModel = this.viewModel;
        Integer viewModelBackgroundColorGet;
        int viewModelVisible;
        String viewModelHintGet;
        BuyCouponTotalInfo viewModelTotalInfo;
        ProgressInfo viewModelProgressInfo;

        // If no bit is set, every local stays null or 0 and no view is written.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is the backgroundColor bit plus the model and invalidate bits. progressInfo is
            // read here because it goes to the progress view together with the color.
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableField<Integer> viewModelBackgroundColor;
                if (viewModel != null) {
                    // read viewModel.backgroundColor
                    viewModelBackgroundColor = viewModel.backgroundColor;
                    // read viewModel.progressInfo
                    viewModelProgressInfo = viewModel.progressInfo;
                } else {
                    viewModelBackgroundColor = null;
                    viewModelProgressInfo = null;
                }
                // Called even with null, so the slot-0 observer is released from the previous
                // model's field.
                updateRegistration(0, viewModelBackgroundColor);
                if (viewModelBackgroundColor != null) {
                    viewModelBackgroundColorGet = viewModelBackgroundColor.get();
                } else {
                    viewModelBackgroundColorGet = null;
                }
            } else {
                viewModelBackgroundColorGet = null;
                viewModelProgressInfo = null;
            }
            // 0x32 is the items bit plus the model and invalidate bits; the new list replaces the
            // slot-1 registration.
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                } else {
                    viewModelItems = null;
                }
                updateRegistration(1, viewModelItems);
            }
            // totalInfo is read only for a new model or invalidateAll. Changes made inside it
            // cause no rebind on their own.
            if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                // read viewModel.totalInfo
                viewModelTotalInfo = viewModel.totalInfo;
            } else {
                viewModelTotalInfo = null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableField<Boolean> viewModelLoaded;
                if (viewModel != null) {
                    // read viewModel.loaded
                    viewModelLoaded = viewModel.loaded;
                } else {
                    viewModelLoaded = null;
                }
                // Slot 2 now watches the current model's loaded field, or nothing if it is null.
                updateRegistration(2, viewModelLoaded);
                Boolean viewModelLoadedGet;
                if (viewModelLoaded != null) {
                    viewModelLoadedGet = viewModelLoaded.get();
                } else {
                    viewModelLoadedGet = null;
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModelLoadedGet != null && viewModelLoadedGet) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // Examples: loaded true gives VISIBLE and false gives GONE. A null field or null
                // value gives 0, which equals View.VISIBLE, so the banner shows.
                if (viewModelLoadedGet != null) {
                    // read viewModel.loaded.get() ? View.VISIBLE : View.GONE
                    viewModelVisible = viewModelLoadedGet.booleanValue() ? View.VISIBLE : View.GONE;
                } else {
                    viewModelVisible = 0;
                }
            } else {
                viewModelVisible = 0;
            }
            // 0x38 is the hint bit plus the model and invalidate bits; slot 3 is re-registered the
            // same way.
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableField<String> viewModelHint;
                if (viewModel != null) {
                    // read viewModel.hint
                    viewModelHint = viewModel.hint;
                } else {
                    viewModelHint = null;
                }
                updateRegistration(3, viewModelHint);
                if (viewModelHint != null) {
                    viewModelHintGet = viewModelHint.get();
                } else {
                    viewModelHintGet = null;
                }
            } else {
                viewModelHintGet = null;
            }
        } else {
            // No dirty bits at all: these defaults are never written because every view update
            // below is masked too.
            viewModelProgressInfo = null;
            viewModelHintGet = null;
            viewModelBackgroundColorGet = null;
            viewModelTotalInfo = null;
            viewModelVisible = 0;
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // May pass null totalInfo when the model is null.
            BuyCouponDatabindingAdapter.bindTotalInfo(this.bannerView, viewModelTotalInfo);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.bannerView.setVisibility(viewModelVisible);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Gets the same list instance that slot 1 observes, so an edit to the list raises 0x2
            // and re-runs this call with that list.
            BuyCouponDatabindingAdapter.bindCouponList(this.listView, viewModelItems);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The message text shows the model's hint value, or null.
            TextViewBindingAdapter.setText(this.messageText, viewModelHintGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Example: a backgroundColor change sets 0x1. That hits only 0x31, so only the
            // progress view rebinds, with progressInfo re-read alongside. A null color is passed
            // as 0.
            DataBindingAdapter.bindProgressInfoWithColor(this.progressView, viewModelProgressInfo, viewModelBackgroundColorGet != null ? viewModelBackgroundColorGet.intValue() : 0);
        }
    }

    /**
     * The root must carry this layout's tag; any other tag throws, reporting the tag that was
     * found.
     */
    public static BuyCouponDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/buy_coupon_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyCouponDialogBinding(bindingComponent, view);
    }
}
