/*
 * Binds a total-count header to an AwardListViewModel. titleText shows totalText, and the root
 * LinearLayout is VISIBLE only when totalVisible holds Boolean.TRUE, otherwise GONE. It uses the
 * same dirty-bit scheme as the list item binding: setViewModel sets 0x4, invalidateAll sets 0x8,
 * and field changes set 0x1 or 0x2. executeBindings takes and clears the bits under the lock, then
 * rereads only the matched fields.
 */
package com.cyderia.android.award;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.award.viewmodel.AwardListViewModel;

public class AwardListTotalHeaderDatabinding extends ViewDataBinding {

     private static final ViewDataBinding.IncludedLayouts sIncludes;
     private static final SparseIntArray sViewsWithIds;
     static {
         sIncludes = null;
         // Both views carry binding tags, so mapBindings finds them in slots 0 and 1 without an id
         // table.
         sViewsWithIds = null;
     }
     // views
     public final TextView titleText;
     private final LinearLayout headerLayout;
    // variables
    private AwardListViewModel viewModel;

    public AwardListTotalHeaderDatabinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for totalVisible and 1 for totalText.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Like the item binding, -1 is replaced by the constructor's invalidateAll. 8 is bit 0x8,
     * present in both masks 0xd and 0xe, so it refreshes the text and the visibility.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4 is in both masks, so a new model, or null, rereads both fields. With null, the text
     * is cleared and the header becomes GONE.
     */
    public void setViewModel(AwardListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 marks bit 0x1 and slot 1 marks bit 0x2, and only when fieldId is 0. Any other
        // slot or fieldId returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onVisibleChanged((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onVisibleChanged(ObservableField<Boolean> VisibleObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> TitleObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step keeps bits set during this pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> viewModelTotalText = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelTotalVisible = null;
        int viewModelTotalVisibleGetViewGoneViewVisible = 0;
        java.lang.String viewModelTotalTextGet = null;
        java.lang.Boolean viewModelTotalVisibleGet = null;
        com.cyderia.android.award.viewmodel.AwardListViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x8 | 0x4 | 0x1. Example: only totalText changed, giving 0x2. Then 0x2 & 0xd
            // is 0, so the visibility is neither recomputed nor written, while 0x2 & 0xe is
            // nonzero and the text is reread.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.totalVisible
                        viewModelTotalVisible = viewModel.totalVisible;
                    }
                    // Moves slot 0's listener onto the current totalVisible field, or drops it
                    // when there is no model or field.
                    updateRegistration(0, viewModelTotalVisible);


                    if (viewModelTotalVisible != null) {
                        // read viewModel.totalVisible.get()
                        viewModelTotalVisibleGet = viewModelTotalVisible.get();
                    }


                    if((dirtyFlags & 0xdL) != 0) {
                        // A null totalVisible value is treated as false, so the header is gone.
                        if(Boolean.TRUE.equals(viewModelTotalVisibleGet)) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }



                        // read viewModel.totalVisible.get() ? View.VISIBLE : View.GONE
                        viewModelTotalVisibleGetViewGoneViewVisible = ((Boolean.TRUE.equals(viewModelTotalVisibleGet)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.totalText
                        viewModelTotalText = viewModel.totalText;
                    }
                    // Slot 1 follows totalText the same way.
                    updateRegistration(1, viewModelTotalText);


                    if (viewModelTotalText != null) {
                        // read viewModel.totalText.get()
                        viewModelTotalTextGet = viewModelTotalText.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelTotalTextGet);
        }
        // Written only when 0xd matches, so a text-only change leaves the header's visibility as
        // it was.
        if ((dirtyFlags & 0xdL) != 0) {

            this.headerLayout.setVisibility(viewModelTotalVisibleGetViewGoneViewVisible);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.totalVisible
        flag 1 (0x2L): viewModel.totalText
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.totalVisible.get() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.totalVisible.get() ? View.VISIBLE : View.GONE
    flag mapping end*/

    public static AwardListTotalHeaderDatabinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root view tagged for this header layout; any other tag, including null,
        // throws.
        if (!"layout/award_list_header_ll_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AwardListTotalHeaderDatabinding(bindingComponent, view);
    }
}
