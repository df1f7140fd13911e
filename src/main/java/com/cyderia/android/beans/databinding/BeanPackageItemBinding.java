/*
 * Maps a package row's seven tagged views and copies plain fields from the view model into them.
 * It observes no fields: it has zero slots and onFieldChange always returns false. It updates only
 * when a new view model is set or everything is invalidated, so changing a model's fields later
 * shows nothing until one of those happens. With no view model, every text is set to null and both
 * the total count and the stamp are hidden.
 */
package com.cyderia.android.beans.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.beans.R;
import com.cyderia.android.beans.viewmodel.BeanPackageItemViewModel;

/**
 * Binds one bean package row: title, available and total counts (the total only when partly
 * used), validity, time obtained and the used/expired stamp. Dirty bits: 0x1 a new view model,
 * 0x2 a full invalidate.
 */
public class BeanPackageItemBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final LinearLayout rootLayout;
    private final TextView titleText;
    private final TextView availCountText;
    private final TextView totalCountText;
    private final TextView validityText;
    private final TextView obtainTimeText;
    private final ImageView statusImage;
    private BeanPackageItemViewModel viewModel;
    /**
     * All bits start set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long dirtyFlags = -1L;

    public BeanPackageItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable fields are registered.
        super(bindingComponent, root, 0);
        // Seven tagged views, from the root at index 0 to the stamp image at index 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.availCountText = (TextView) bindings[2];
        this.availCountText.setTag(null);
        this.totalCountText = (TextView) bindings[3];
        this.totalCountText.setTag(null);
        this.validityText = (TextView) bindings[4];
        this.validityText.setTag(null);
        this.obtainTimeText = (TextView) bindings[5];
        this.obtainTimeText.setTag(null);
        this.statusImage = (ImageView) bindings[6];
        this.statusImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void setViewModel(BeanPackageItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 lies inside the 0x3 mask, so the next executeBindings rewrites the whole
            // row.
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Since nothing is registered, no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a setViewModel arriving mid-pass
            // triggers a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BeanPackageItemViewModel viewModel = this.viewModel;
        String title = null;
        String availCount = null;
        String totalCount = null;
        String validity = null;
        String obtainTime = null;
        boolean partiallyUsed = false;
        int statusCode = 0;
        // 0x3 covers both a new model (0x1) and a full invalidate (0x2); either one rewrites every
        // view.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                title = viewModel.packageTitle;
                availCount = viewModel.availCountText;
                totalCount = viewModel.totalCountText;
                validity = viewModel.validityText;
                obtainTime = viewModel.obtainTimeText;
                partiallyUsed = viewModel.partiallyUsed;
                statusCode = viewModel.statusCode;
            }
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.availCountText, availCount);
            TextViewBindingAdapter.setText(this.totalCountText, totalCount);
            // When partiallyUsed is false the total count is hidden. This includes the case with
            // no model, where the default false gives View.GONE.
            this.totalCountText.setVisibility(partiallyUsed ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.validityText, validity);
            TextViewBindingAdapter.setText(this.obtainTimeText, obtainTime);
            // 1 used, 2 expired: stamped; available and unknown packages show no stamp
            if (statusCode == 1) {
                this.statusImage.setImageResource(R.drawable.used);
            } else if (statusCode == 2) {
                this.statusImage.setImageResource(R.drawable.expired);
            }
            // For any other code, including the default 0 with no model, the image is hidden; the
            // last drawable stays set on it but is not shown.
            this.statusImage.setVisibility(statusCode == 1 || statusCode == 2 ? View.VISIBLE : View.GONE);
        }
    }

    public static BeanPackageItemBinding bind(View view, DataBindingComponent component) {
        // Only a view carrying this layout's tag can be bound; any other view throws.
        if ("layout/bean_package_item_0".equals(view.getTag())) {
            return new BeanPackageItemBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
