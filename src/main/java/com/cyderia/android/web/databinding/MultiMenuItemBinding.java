/*
 * Binds one menu row: the image, title and subtitle views follow a MultiMenuItemModel's observable
 * fields, and a click on the row root is forwarded to the model. Pending work is tracked as bits
 * in mDirtyFlags. Field changes set bits 0 to 2, setModel sets bit 3, and invalidateAll sets bit
 * 4. executeBindings takes and clears those bits under the object lock and then updates only the
 * views whose masks match. Each observable field is registered under a local id in
 * executeBindings, so later framework calls to onFieldChange can map a change back to its bit.
 */
package com.cyderia.android.web.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.view.View;

import com.cyderia.android.base.DataBindingAdapter;

public class MultiMenuItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    // views
    private final android.widget.LinearLayout mboundView0;
    public final com.alibaba.android.anyimageview.AnyImageView image;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    // variables
    private com.cyderia.android.web.viewmodel.MultiMenuItemModel mModel;
    /**
     * Listener instance created once and reused across rebinds; each rebind only repoints it at
     * the current model.
     */
    private OnClickListenerImpl mModelOnClickAndroidViewViewOnClickListener;

    public MultiMenuItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observable fields tracked, matching local ids 0 to 2
        // used in onFieldChange and updateRegistration.
        super(bindingComponent, root, 3);
        // Collects the four views of the layout into slots 0 to 3: root, image, title and
        // subtitle.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.image = (com.alibaba.android.anyimageview.AnyImageView) bindings[1];
        // Each tag used to locate a view is cleared once the view is held in a field.
        this.image.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is included in every mask checked in executeBindings (0x19, 0x1a, 0x18,
                // 0x1c), so the next pass rereads and rewrites every view.
                mDirtyFlags = 0x10L;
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

    /**
     * There is no comparison with the previous model. Bit 0x8 is in every per-view mask, so any
     * call, even with the same model, refreshes all four views on the next pass.
     */
    public void setModel(com.cyderia.android.web.viewmodel.MultiMenuItemModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument given to updateRegistration: 0 for imageUrl, 1 for
        // title, 2 for subtitle. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelImageUrl((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelSubtitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelImageUrl(android.databinding.ObservableField<java.lang.String> ModelImageUrl, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the image dirty; any other id returns false and schedules
            // nothing.
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelTitle(android.databinding.ObservableField<java.lang.String> ModelTitle, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelSubtitle(android.databinding.ObservableField<java.lang.String> ModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a change that arrives during the
            // update sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> ModelImageUrl = null;
        java.lang.String modelTitle = null;
        com.cyderia.android.web.viewmodel.MultiMenuItemModel Model = mModel;
        android.databinding.ObservableField<java.lang.String> ModelTitle = null;
        java.lang.String modelSubtitle = null;
        java.lang.String modelImageUrl = null;
        int modelSubtitleViewVISIBLEInvisible = 0;
        OnClickListenerImpl modelModelOnClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.String> ModelSubtitle = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means the image URL changed, the model was replaced, or everything was
            // invalidated. Example: setModel alone leaves 0x8, and 0x8 & 0x19 = 0x8, so the URL is
            // reread.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (Model != null) {
                        // read Model.imageUrl
                        ModelImageUrl = Model.imageUrl;
                    }
                    // Called even when the field is null, so the listener moves off the old
                    // model's field and a replaced model stops marking this row dirty.
                    updateRegistration(0, ModelImageUrl);


                    if (ModelImageUrl != null) {
                        // read Model.imageUrl.get()
                        modelImageUrl = ModelImageUrl.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (Model != null) {
                        // read Model.title
                        ModelTitle = Model.title;
                    }
                    updateRegistration(1, ModelTitle);


                    if (ModelTitle != null) {
                        // read Model.title.get()
                        modelTitle = ModelTitle.get();
                    }
            }
            // Only a model change or full invalidate (0x18) touches the listener; title or
            // subtitle changes leave it alone.
            if ((dirtyFlags & 0x18L) != 0) {



                        if (Model != null) {
                                if (mModelOnClickAndroidViewViewOnClickListener == null) {
                                    mModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                                }
                                // With a null model this branch is skipped, the local stays null,
                                // and the row's click listener is cleared below.
                                modelModelOnClickAndroidViewViewOnClickListener = mModelOnClickAndroidViewViewOnClickListener.setValue(Model);
                        }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (Model != null) {
                        // read Model.subtitle
                        ModelSubtitle = Model.subtitle;
                    }
                    updateRegistration(2, ModelSubtitle);


                    if (ModelSubtitle != null) {
                        // read Model.subtitle.get()
                        modelSubtitle = ModelSubtitle.get();
                    }


                    // hide the subtitle when it is empty
                    modelSubtitleViewVISIBLEInvisible = TextUtils.isEmpty(modelSubtitle) ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }
        // Views are written only for the masks whose values were reread above, so unchanged views
        // are not touched.
        if ((dirtyFlags & 0x19L) != 0) {

            DataBindingAdapter.renderAnyImageGifUrl(this.image, modelImageUrl);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView0.setOnClickListener(modelModelOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, modelTitle);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, modelSubtitle);
            // An empty or null subtitle makes the view GONE, so the title gets the row's space.
            this.mboundView3.setVisibility(modelSubtitleViewVISIBLEInvisible);
        }
    }

    public static MultiMenuItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying the tag for this layout is accepted; any other view throws instead
        // of binding to the wrong views.
        if (!"layout/multi_menu_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MultiMenuItemBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.cyderia.android.web.viewmodel.MultiMenuItemModel value;
        public OnClickListenerImpl setValue(com.cyderia.android.web.viewmodel.MultiMenuItemModel value) {
            this.value = value;
            // Returning null for a null model means the row gets no listener, rather than one with
            // nothing to forward to.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.imageUrl
        flag 1 (0x2L): model.title
        flag 2 (0x4L): model.subtitle
        flag 3 (0x8L): model
        flag 4 (0x10L): null
        flag mapping end*/
}
