/*
 * Binds a subject block to a layout made of a title header, a clickable content area with an
 * image, a description text and a name text. Two view models feed it. The title view model goes
 * straight to the header. The subject view model has three observed string fields (title, image
 * URL, type label) that fill the name, image and description. Observed fields set bits 1, 2 and 4
 * of mDirtyFlags, the title view model sets bit 8, the subject view model bit 0x10 and a full
 * invalidation bit 0x20, and executeBindings masks that copy per view so a change touches only the
 * views that depend on it.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.blockmsg.BlockTitleView;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.home.R;
import com.cyderia.android.home.viewmodel.HomeSubjectViewModel;

public class HomeSubjectViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Overwritten by the constructor's invalidateAll call before any binding runs.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout containerLayout;
    private final BlockTitleView titleView;
    private final RelativeLayout contentLayout;
    private final AnyImageView imageView;
    private final TextView descriptionTextView;
    private final TextView nameTextView;
    private TitleViewModel titleViewModel;
    private HomeSubjectViewModel viewModel;
    /**
     * Created on first need, then reused and re-pointed at each new subject view model.
     */
    private OnClickListenerImpl onClickListener;


    public HomeSubjectViewBinding(DataBindingComponent bindingComponent, View root) {
        // Three observable slots: 0 for the title string, 1 for the image URL, 2 for the type
        // label.
        super(bindingComponent, root, 3);
        // Six tagged views, indexed in the order the assignments below read them.
        Object[] bindings = mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds);
        this.containerLayout = ((LinearLayout) bindings[0]);
        this.containerLayout.setTag(null);
        this.titleView = ((BlockTitleView) bindings[1]);
        this.titleView.setTag(null);
        this.contentLayout = ((RelativeLayout) bindings[2]);
        this.contentLayout.setTag(null);
        this.imageView = ((AnyImageView) bindings[3]);
        this.imageView.setTag(null);
        this.descriptionTextView = ((TextView) bindings[4]);
        this.descriptionTextView.setTag(null);
        this.nameTextView = ((TextView) bindings[5]);
        this.nameTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x20 is part of every mask in executeBindings, so a full invalidation refreshes
            // all six bound outputs.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void setTitleViewModel(com.cyderia.android.base.blockmsg.TitleViewModel titleViewModel) {
        this.titleViewModel = titleViewModel;
        synchronized (this) {
            // Bit 8 lies outside 0x37, so a title-model change alone skips the subject block and
            // updates only the header.
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    public void setViewModel(HomeSubjectViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x10 appears in every per-view mask except the header's, so a new subject model
            // refreshes name, image, description and click listener.
            this.mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the slot numbers given to updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelImage((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelName(ObservableField<String> ViewModelName,
                                          int fieldId) {
        switch (fieldId) {
            // Only field id 0, the field's whole-value change, sets bit 1; other ids return false.
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelImage(ObservableField<String> ViewModelImage,
                                           int fieldId) {
        switch (fieldId) {
            // Sets bit 2, which the image mask 0x32 picks up.
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle,
                                              int fieldId) {
        switch (fieldId) {
            // Sets bit 4, which the description mask 0x34 picks up.
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
            }
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copying and resetting under one lock means a change arriving mid-pass sets bits for
            // the next pass.
            this.mDirtyFlags = 0L;
        }
        String viewModelSubtitleGet = null;
        String viewModelNameGet = null;
        ObservableField<String> viewModelSubtitle = null;
        OnClickListenerImpl viewModelOnEnterClickAndroidViewViewOnClickListener = null;
        String viewModelImageGet = null;
        ObservableField<String> viewModelName = null;
        ObservableField<String> viewModelImage = null;
        TitleViewModel titleViewModel = this.titleViewModel;
        HomeSubjectViewModel viewModel = this.viewModel;

        // Mask 0x37 covers the three field bits plus the model and invalidation bits; flags 8
        // alone gives 8&0x37 = 0, so this block is skipped.
        if ((dirtyFlags & 0x37L) != 0) {


            // The name is read on bit 1, 0x10 or 0x20; for example flags 2 (image changed) gives
            // 2&0x31 = 0, so the name field is neither read nor registered again.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // The name text comes from the view model's title field.
                    viewModelName = viewModel.title;
                }
                updateRegistration(0, viewModelName);

                if (viewModelName != null) {
                    viewModelNameGet = viewModelName.get();
                }
            }
            // Listener work needs a new model or a full invalidation; a field change alone keeps
            // the current listener.
            if ((dirtyFlags & 0x30L) != 0) {
                if (viewModel != null) {
                    if (onClickListener == null) {
                        onClickListener = new OnClickListenerImpl();
                    }
                    // Returns null for a null view model, which clears the content area's listener
                    // below.
                    viewModelOnEnterClickAndroidViewViewOnClickListener = onClickListener.setViewModel(viewModel);
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    viewModelImage = viewModel.imageUrl;
                }
                // Registering again points slot 1 at the current model's field, so later sets on
                // it reach onChangeViewModelImage.
                updateRegistration(1, viewModelImage);

                if (viewModelImage != null) {
                    viewModelImageGet = viewModelImage.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // The description text comes from typeLabel.
                    viewModelSubtitle = viewModel.typeLabel;
                }
                updateRegistration(2, viewModelSubtitle);

                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x28L) != 0) {

            // Runs on bit 8 or a full invalidation; for example flags 0x10 gives 0x10&0x28 = 0, so
            // a new subject model leaves the header untouched.
            DataBindingAdapter.setTitleViewModel(this.titleView, titleViewModel);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The click goes on the whole content area, not just the image.
            this.contentLayout.setOnClickListener(viewModelOnEnterClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Uses the GIF render path; the URL is null when there is no model or the field holds
            // nothing.
            DataBindingAdapter.renderAnyImageGifUrl(this.imageView, viewModelImageGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Updated only on bits 4, 0x10 or 0x20, so the description keeps its text when only
            // the name or image changes.
            TextViewBindingAdapter.setText(descriptionTextView, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(nameTextView, viewModelNameGet);
        }
    }

    public static HomeSubjectViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HomeSubjectViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (HomeSubjectViewBinding) DataBindingUtil.inflate(inflater, R.layout.home_subject_view, root, attachToRoot, component);
    }

    public static HomeSubjectViewBinding bind(View view, android.databinding.DataBindingComponent component) {
        Object tag = view.getTag();
        // A view without this layout's tag is rejected before the constructor casts its children.
        if (!"layout/home_subject_view_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new HomeSubjectViewBinding(component, view);
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private HomeSubjectViewModel viewModel;

        public OnClickListenerImpl setViewModel(HomeSubjectViewModel value) {
            this.viewModel = value;
            // Returning null for a null model keeps executeBindings from attaching a listener that
            // would dereference null on click.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Relies on the view model given in setViewModel; executeBindings attaches this
            // instance only after handing it a non-null one.
            viewModel.onEnterClick(view);
        }
    }
}
