/*
 * Binds a second-floor view model to a layout holding a container, an image loader view and a
 * plain image view. It feeds an image URL into the loader and gives each of the two image views a
 * click handler. Setters and observable-field callbacks only OR bits into mDirtyFlags and request
 * a rebind. executeBindings later takes a copy of those bits, clears them, and updates only the
 * views each bit covers. Bit 1 marks a change in the observed URL field, bit 2 a new view model,
 * and bit 4 a full invalidation; the two nested listeners are created once and re-pointed at
 * whichever view model is current.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.home.viewmodel.secondfloor.SecondFloorViewModel;

public class HomeSecondfloorViewLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call overwrites it before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout containerLayout;
    private final AnyImageView anyImageView;
    private final ImageView imageView;
    private SecondFloorViewModel viewModel;
    private OnClickListenerImpl onClickListenerImpl;
    private OnClickListenerImpl1 onClickListenerImpl1;

    public HomeSecondfloorViewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable-field slots this binding watches; slot 0 is the image
        // URL field.
        super(bindingComponent, root, 1);
        // The 3 is the count of tagged views in the layout, returned in this order: container,
        // image loader view, plain image view.
        Object[] bindings = mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds);
        this.containerLayout = ((RelativeLayout) bindings[0]);
        this.containerLayout.setTag(null);
        this.anyImageView = ((AnyImageView) bindings[1]);
        this.anyImageView.setTag(null);
        this.imageView = ((ImageView) bindings[2]);
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing resets the flags to the one bit that every mask in
            // executeBindings tests for, so the next pass refreshes all views.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void setViewModel(com.cyderia.android.home.viewmodel.secondfloor.SecondFloorViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 selects both the listener update and the image update in executeBindings.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered field, so any other local id is ignored.
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle,
                                           int fieldId) {
        switch (fieldId) {
            // Only field id 0, the id ObservableField reports when its whole value changes, sets
            // bit 1; any other id returns false and requests no rebind.
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Reading and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String viewModelTitleGet = null;
        SecondFloorViewModel viewModel = this.viewModel;
        OnClickListenerImpl viewModelOnEnterClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelHideViewOnChannelEnterClickAndroidViewViewOnClickListener = null;
        ObservableField<String> viewModelTitle = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // Mask 6 skips listener work when only the URL changed: flags 1 gives 1&6 = 0, so the
            // existing listeners stay and only the image is re-rendered.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    if (onClickListenerImpl == null) {
                        onClickListenerImpl = new OnClickListenerImpl();
                    }
                    // The listener's setter returns null for a null view model, so this local
                    // stays null and the view's listener is cleared below.
                    viewModelOnEnterClickAndroidViewViewOnClickListener = onClickListenerImpl.setViewModel(viewModel);
                    if (onClickListenerImpl1 == null) {
                        onClickListenerImpl1 = new OnClickListenerImpl1();
                    }
                    viewModelHideViewOnChannelEnterClickAndroidViewViewOnClickListener = onClickListenerImpl1.setViewModel(viewModel);
                }
            }
            if (viewModel != null) {
                // The URL field is taken from imageUrl and observed in slot 0, so later sets on it
                // call onFieldChange and land in bit 1.
                viewModelTitle = viewModel.imageUrl;
            }
            // Registering again on each pass moves the observation to the current view model's
            // field; a null field leaves slot 0 with nothing to watch.
            updateRegistration(0, viewModelTitle);

            if (viewModelTitle != null) {
                viewModelTitleGet = viewModelTitle.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs with a null URL when there is no view model or the field holds nothing.
            DataBindingAdapter.renderAnyImageUrl(this.anyImageView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The loader view calls onOpenClick and the plain image view calls onCloseClick on the
            // view model.
            this.anyImageView.setOnClickListener(viewModelOnEnterClickAndroidViewViewOnClickListener);
            this.imageView.setOnClickListener(viewModelHideViewOnChannelEnterClickAndroidViewViewOnClickListener);
        }
    }

    public static HomeSecondfloorViewLayoutBinding bind(View view, android.databinding.DataBindingComponent component) {
        Object tag = view.getTag();
        // A view not inflated from this layout fails here, before the constructor casts its tagged
        // children.
        if (!"layout/home_secondfloor_view_layout_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new HomeSecondfloorViewLayoutBinding(component, view);
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private SecondFloorViewModel viewModel;

        public OnClickListenerImpl setViewModel(SecondFloorViewModel value) {
            this.viewModel = value;
            // Returning null for a null view model lets executeBindings set a null listener rather
            // than one that would dereference null on click.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            viewModel.onOpenClick(view);
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private SecondFloorViewModel viewModel;

        public OnClickListenerImpl1 setViewModel(SecondFloorViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            viewModel.onCloseClick(view);
        }
    }
}
