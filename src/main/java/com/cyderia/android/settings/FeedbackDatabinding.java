/*
 * Keeps the feedback layout's views in step with a FeedbackViewModel through bits in mDirtyFlags:
 * 0x1 means the word count changed, 0x2 the submitting state changed, 0x4 the view model was
 * replaced, and 0x8 a full refresh. setViewModel, invalidateAll and the observed-field callbacks
 * only set bits and request a rebind. executeBindings later takes and clears the bits under the
 * lock and updates just the views whose mask matches. The model's wordCount and submitting fields
 * are watched in slots 0 and 1 through updateRegistration, so their set() calls come back through
 * onFieldChange.
 */
package com.cyderia.android.settings;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.settings.adapter.DatabindingAdapter;
import com.cyderia.android.settings.view.KeyPreImeEditText;
import com.cyderia.android.settings.viewmodel.FeedbackViewModel;

public class FeedbackDatabinding extends ViewDataBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null here, so each of the five views is located by its layout tag rather than by resource
     * id.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    public final KeyPreImeEditText editText;
    private final FrameLayout frameLayout;
    private final TextView messageText;
    private final CustomProgress progressBar;
    public final LinearLayout submitLayout;
    // variables
    private FeedbackViewModel viewModel;

    // listeners
    private OnClickListenerImpl onClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FeedbackDatabinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the number of observed-field slots later filled by updateRegistration.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.editText = (KeyPreImeEditText) bindings[1];
        // Each tag is cleared once mapBindings has used it to find the view.
        this.editText.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.messageText = (TextView) bindings[2];
        this.messageText.setTag(null);
        this.progressBar = (CustomProgress) bindings[4];
        this.progressBar.setTag(null);
        this.submitLayout = (LinearLayout) bindings[3];
        this.submitLayout.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings fills every view; before this the
        // field still holds -1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is contained in every mask executeBindings tests (0xc, 0xd, 0xe), so all
                // three groups of views are rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any change until executeBindings copies and zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(FeedbackViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // binding id of this variable
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration: 0 holds viewModel.wordCount
        // and 1 holds viewModel.submitting.
        switch (localFieldId) {
            case 0 :
                return onChangeTextField((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeLoadingField((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTextField(ObservableField<String> TextField, int fieldId) {
        switch (fieldId) {
            // all properties
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLoadingField(ObservableField<Boolean> LoadingField, int fieldId) {
        switch (fieldId) {
            // all properties
            case 0: {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock means a change that arrives while the views are being updated
            // sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        String textFieldGet = null;
        Boolean loadingFieldGet = null;
        android.widget.TextView.OnEditorActionListener viewModelEditorActionListener = null;
        android.text.TextWatcher viewModelTextWatcher = null;
        com.cyderia.android.settings.viewmodel.FeedbackViewModel viewModel = this.viewModel;
        com.cyderia.android.settings.FeedbackDatabinding.OnClickListenerImpl viewModelOnSubmitClickAndroidViewView = null;
        android.databinding.ObservableField<String> textField = null;
        android.databinding.ObservableField<Boolean> loadingField = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xc is model replacement or full refresh. With a null view model the three
                // handlers stay null, so the edit text and submit row lose their listeners.
                if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                    // read viewModel.editorActionListener
                    viewModelEditorActionListener = viewModel.editorActionListener;
                    // read viewModel.textWatcher
                    viewModelTextWatcher = viewModel.textWatcher;
                    // read viewModel.onSubmitClick(android.view.View)
                    if (onClickListener == null) {
                        onClickListener = new OnClickListenerImpl();
                    }
                    // One listener object is reused and repointed at the current model; it yields
                    // null for a null model.
                    viewModelOnSubmitClickAndroidViewView = onClickListener.setViewModel(viewModel);
                }


                // 0xd = 0x1 | 0x4 | 0x8. Example: flags 0x2, where only submitting changed, give
                // 0x2 & 0xd = 0, so the message text is left alone.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.wordCount
                            textField = viewModel.wordCount;
                        }
                        // Moves slot 0 onto the current model's field, or off it when there is
                        // none, so later changes to a replaced model's field no longer trigger a
                        // rebind.
                        updateRegistration(0, textField);


                        if (textField != null) {
                            // read viewModel.wordCount.get()
                            textFieldGet = textField.get();
                        }
                }
                // 0xe = 0x2 | 0x4 | 0x8, the progress-bar counterpart of the mask above.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.submitting
                            loadingField = viewModel.submitting;
                        }
                        updateRegistration(1, loadingField);


                        if (loadingField != null) {
                            // read viewModel.submitting.get()
                            loadingFieldGet = loadingField.get();
                        }
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            DatabindingAdapter.bindActionListener(this.editText, viewModelEditorActionListener);
            DatabindingAdapter.bindTextWatcher(this.editText, viewModelTextWatcher);
            this.submitLayout.setOnClickListener(viewModelOnSubmitClickAndroidViewView);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.messageText, textFieldGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Can pass null when there is no model or when submitting holds null.
            com.cyderia.android.base.DataBindingAdapter.setShowProgress(this.progressBar, loadingFieldGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.cyderia.android.settings.viewmodel.FeedbackViewModel viewModel;
        public OnClickListenerImpl setViewModel(com.cyderia.android.settings.viewmodel.FeedbackViewModel viewModel) {
            this.viewModel = viewModel;
            // Returning null lets setOnClickListener clear the handler rather than install one
            // with no model behind it.
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Delegates to whichever view model was set during the last binding pass.
            viewModel.onSubmitClick(view);
        }
    }
    public static FeedbackDatabinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag is the one carried by the layout's root; any other tag means this binding does
        // not fit the view, so it throws.
        if (!"layout/feedback_activity_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedbackDatabinding(bindingComponent, view);
    }
}
