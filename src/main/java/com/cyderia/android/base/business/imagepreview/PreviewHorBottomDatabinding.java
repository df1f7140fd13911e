/*
 * Binds the bottom bar of the horizontal preview to two ObservableFields of the view model.
 * Replacing the view model or changing either field sets bits in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the lock, rereads only the
 * fields whose masks are hit, re-registers observers on them and writes the strings into the text
 * views.
 */
package com.cyderia.android.base.business.imagepreview;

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
import android.widget.TextView;

import com.cyderia.android.base.R;
import com.cyderia.android.base.business.imagepreview.viewmodel.PreviewHorBottomViewModel;

/**
 * Binding for the bottom bar with two text views fed by the view model's pageText and
 * title fields.
 */
public class PreviewHorBottomDatabinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final TextView firstText;
    private final TextView secondText;
    // variables
    private PreviewHorBottomViewModel viewModel;
    private final LinearLayout rootLayout;
    /**
     * Bits: 0x1 means title changed (slot 0), 0x2 pageText changed (slot 1), 0x4 view model
     * replaced and 0x8 full invalidate. Starting at -1 sets every bit, so the first pass rebinds
     * everything.
     */
    private long mDirtyFlags = -1L;

    public PreviewHorBottomDatabinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Reserves two observable slots, the ids 0 and 1 that executeBindings passes to
        // updateRegistration.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstText = (android.widget.TextView) bindings[1];
        this.firstText.setTag(null);
        this.secondText = (android.widget.TextView) bindings[2];
        this.secondText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside both the 0xd and 0xe masks in executeBindings, so a full invalidate
            // rereads and rewrites both text views.
            mDirtyFlags = 0x8L;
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

    public void setViewModel(PreviewHorBottomViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 is also inside both masks, so swapping the view model refreshes both text views
            // and moves both observers onto the new model's fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 maps to the first-content handler and slot 1 to the second, but executeBindings() registers
        // secondContent in slot 0 and firstContent in slot 1. A change to one field therefore sets
        // the other field's bit.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFirst((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelSecond((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, the id ObservableField reports when its value is set, marks the binding
     * dirty; any other id returns false and requests no rebind. onChangeViewModelSecond works the
     * same way with bit 0x2.
     */
    private boolean onChangeViewModelFirst(android.databinding.ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelSecond(android.databinding.ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a field change that arrives during
        // this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelFirstContentGet = null;
        String viewModelSecondContentGet = null;
        com.cyderia.android.base.business.imagepreview.viewmodel.PreviewHorBottomViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // Worked case: a title change arrives in slot 0 and sets 0x1. 0x1 & 0xd is nonzero and
            // 0x1 & 0xe is zero, so only title is reread and only secondText is rewritten.
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.title
                android.databinding.ObservableField<String> viewModelSecondContent = viewModel != null ? viewModel.title : null;
                // Registering title in slot 0 keeps it observed for its next change. With a null
                // view model, the null field drops the previous observer and the text value stays
                // null.
                updateRegistration(0, viewModelSecondContent);

                if (viewModelSecondContent != null) {
                    viewModelSecondContentGet = viewModelSecondContent.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                // read viewModel.pageText
                android.databinding.ObservableField<String> viewModelFirstContent = viewModel != null ? viewModel.pageText : null;
                updateRegistration(1, viewModelFirstContent);

                if (viewModelFirstContent != null) {
                    viewModelFirstContentGet = viewModelFirstContent.get();
                }
            }
        }
        // The write conditions repeat the read masks, so each text view is set exactly when its
        // field was reread; a null string clears the text.
        if ((dirtyFlags & 0xeL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstText, viewModelFirstContentGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondText, viewModelSecondContentGet);
        }
    }

    public static PreviewHorBottomDatabinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PreviewHorBottomDatabinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (PreviewHorBottomDatabinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.preview_hor_bottom_view, root, attachToRoot, bindingComponent);
    }

    public static PreviewHorBottomDatabinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged exactly layout/preview_hor_bottom_view_0 is accepted; any other tag,
        // null included, throws RuntimeException.
        if (!"layout/preview_hor_bottom_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PreviewHorBottomDatabinding(bindingComponent, view);
    }
}
