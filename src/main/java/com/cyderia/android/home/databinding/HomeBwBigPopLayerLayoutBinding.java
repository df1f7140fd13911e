/*
 * Binds a large pop layer made of three images. A background image loads a URL and handles a pop
 * click, a small image has its own click, and a close image is shown or hidden by a flag. One
 * HomeBigPopLayerViewModel drives everything, and its closeButtonShown and imageUrl observables
 * are watched, so later changes set dirty bits and request a rebind. executeBindings takes and
 * clears the bits, re-reads and re-registers the observables it needs, then updates the image,
 * listeners and visibility. Two small listener classes, each kept in a field and reused across
 * passes, pass clicks to the model.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.cyderia.android.home.viewmodel.HomeBigPopLayerViewModel;

public class HomeBwBigPopLayerLayoutBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Mapped views are index 0 root, 1 the small image (mboundView2), 2 the background image and 3
     * the close image (mboundView3).
     */
    public final com.alibaba.android.anyimageview.AnyImageView backgroundImage;
    private final android.widget.ImageView mboundView2;
    private final android.widget.ImageView mboundView3;
    // variables
    private HomeBigPopLayerViewModel mViewModel;
    private OnClickListenerImpl mViewModelOnPopClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnMiniPicClickAndroidViewViewOnClickListener;
    /**
     * Bits are 0x1 closeButtonShown changed, 0x2 imageUrl changed, 0x4 new model and 0x8 full
     * rebind, which invalidateAll sets.
     */
    private long mDirtyFlags = -1L;

    public HomeBwBigPopLayerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots are used: 0 closeButtonShown and 1 imageUrl.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.backgroundImage = (com.alibaba.android.anyimageview.AnyImageView) bindings[2];
        this.backgroundImage.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[1];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setViewModel(HomeBigPopLayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the close-button flag and slot 1 the image URL. Field id 0 sets the
                // matching bit and returns true so a rebind follows.
                return onChangeViewModelVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisible(android.databinding.ObservableBoolean ViewModelVisible, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTitle(android.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean viewModelVisible = null;
        boolean viewModelVisibleGet = false;
        java.lang.String viewModelTitleGet = null;
        int mboundView3ViewVISIBLEViewGONE = 0;
        com.cyderia.android.home.databinding.HomeBwBigPopLayerLayoutBinding.OnClickListenerImpl viewModelOnPopClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        com.cyderia.android.home.databinding.HomeBwBigPopLayerLayoutBinding.OnClickListenerImpl1 viewModelOnMiniPicClickAndroidViewViewOnClickListener = null;
        com.cyderia.android.home.viewmodel.HomeBigPopLayerViewModel viewModel = mViewModel;

        // 0xf covers all four bits.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd means a full rebind, a new model or a flag change.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.visible
                        viewModelVisible = viewModel.closeButtonShown;
                    }
                // The registration follows the current model, dropping the old observable when the
                // model changes or becomes null.
                updateRegistration(0, viewModelVisible);

                // Without a model or observable the flag stays false, which gives View.GONE; true
                // gives View.VISIBLE.
                if (viewModelVisible != null) {
                    // read viewModel.visible.get()
                    viewModelVisibleGet = viewModelVisible.get();
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelVisibleGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.visible.get() ? View.VISIBLE : View.GONE
                    mboundView3ViewVISIBLEViewGONE = viewModelVisibleGet ? View.VISIBLE : View.GONE;
            }
            // Only 0xc is checked because the listeners depend only on the model object, so
            // changes to its observables alone do not rebind them.
            if ((dirtyFlags & 0xcL) != 0) {


                    // Each cached listener is created on first use and then reused. setViewModel
                    // returns null for a null model, and the views then get no listener.
                    if (viewModel != null) {
                        // read viewModel::onPopClick
                        viewModelOnPopClickAndroidViewViewOnClickListener = (((mViewModelOnPopClickAndroidViewViewOnClickListener == null) ? (mViewModelOnPopClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnPopClickAndroidViewViewOnClickListener).setViewModel(viewModel));
                    }
                    if (viewModel != null) {
                        // read viewModel::onMiniPicClick
                        viewModelOnMiniPicClickAndroidViewViewOnClickListener = (((mViewModelOnMiniPicClickAndroidViewViewOnClickListener == null) ? (mViewModelOnMiniPicClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnMiniPicClickAndroidViewViewOnClickListener).setViewModel(viewModel));
                    }
            }
            // 0xe means a full rebind, a new model or an image URL change.
            if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.imageUrl;
                    }
                updateRegistration(1, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The URL can be null when there is no model or observable, and that null goes
            // straight to the adapter.
            com.cyderia.android.base.DataBindingAdapter.renderAnyImageGifUrl(this.backgroundImage, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Clicks on the background image go to onPopClick, and clicks on the small image go to
            // onMiniPicClick.
            this.backgroundImage.setOnClickListener(viewModelOnPopClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(viewModelOnMiniPicClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView3.setVisibility(mboundView3ViewVISIBLEViewGONE);
        }
    }
    public static HomeBwBigPopLayerLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Only a view tagged for this layout is accepted; any other view causes a throw.
        if(!"layout/home_bw_big_pop_layer_layout_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new HomeBwBigPopLayerLayoutBinding(bindingComponent, view);
    }

    /**
     * Passes clicks on the small image to the model's onMiniPicClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private HomeBigPopLayerViewModel value;
        public OnClickListenerImpl1 setViewModel(HomeBigPopLayerViewModel value) {
            this.value = value;
            // A null model returns null, so the caller installs no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) { 
            // value is not checked for null here. The binding only installs this listener when
            // setViewModel returned it for a non-null model.
            this.value.onMiniPicClick(view); 
        }
    }

    /**
     * Passes clicks on the background image to the model's onPopClick.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private HomeBigPopLayerViewModel value;
        public OnClickListenerImpl setViewModel(HomeBigPopLayerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) { 
            this.value.onPopClick(view); 
        }
    }
}
