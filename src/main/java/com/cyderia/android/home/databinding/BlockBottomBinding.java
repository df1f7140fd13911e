/*
 * Keeps a five-view block in step with a BlockBottomViewModel by pushing the model's title,
 * arrowIcon and moreVisible observables and its more-click handler into the views. All state is
 * one dirty-bit mask. setViewModel, invalidateAll and the three observable callbacks each set a
 * bit and ask for a rebind. executeBindings later takes and clears the mask, then updates only the
 * views whose bits are set. Bits 0x1, 0x2 and 0x4 stand for the title, icon and arrow observables,
 * 0x8 for a new view model and 0x10 for a full refresh, and bind checks the root's layout tag
 * before constructing.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.home.viewmodel.BlockBottomViewModel;

public class BlockBottomBinding extends ViewDataBinding {

    /**
     * Both this and viewsWithIds are null, so mapBindings gets no included layouts and no id-only
     * views and returns just the five tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = null;
    // views
    private final LinearLayout mainLayout;
    private final RelativeLayout bottomLayout;
    private final TextView titleText;
    private final ImageView iconView;
    private final ImageView arrowView;
    // variables
    private BlockBottomViewModel viewModel;
    /**
     * Created once on the first bind that has a model; later passes only re-aim it at the current
     * model through setValue.
     */
    private OnClickListenerImpl clickListener;
    // dirty flag
    private long dirtyFlags = -1;

    /**
     * The 3 given to super is the number of observable slots, matching localFieldId cases 0 to 2
     * in onFieldChange. mapBindings returns the five tagged views by index 0 to 4. Each child's
     * tag is cleared after it is taken, the root is tagged for this binding, and invalidateAll
     * queues the first complete bind.
     */
    public BlockBottomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.bottomLayout = (RelativeLayout) bindings[1];
        this.bottomLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.iconView = (ImageView) bindings[3];
        this.iconView.setTag(null);
        this.arrowView = (ImageView) bindings[4];
        this.arrowView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Bit 0x8 appears in every group check, so switching models refreshes all views and
     * re-registers on the new model's observables; notifyPropertyChanged(1) reports the change of
     * variable id 1 to listeners on this binding.
     */
    public void setViewModel(BlockBottomViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeIconId((ObservableInt) object, fieldId);
            case 2:
                return onChangeArrowState((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, the whole-value id an observable reports after set(), marks the title bit
     * 0x1; any other id is ignored and returns false.
     */
    private boolean onChangeTitle(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as onChangeTitle, marking bit 0x2 for the arrowIcon observable.
     */
    private boolean onChangeIconId(ObservableInt field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule again, marking bit 0x4 for the moreVisible observable.
     */
    private boolean onChangeArrowState(ObservableBoolean field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int titleVisibility = 0;
        int lottierlikevisibility = 0;
        String titleTitleGet = null;
        boolean titleIsEmptyTitleGetJavaLangStringIsEmpty = false;
        ObservableField<String> titleTitle = null;
        OnClickListenerImpl clickListener = null;
        int iconIdGet = 0;
        ObservableInt iconIdIconId = null;
        BlockBottomViewModel viewModel = this.viewModel;
        boolean arrowStateMoreVisibleGet = false;
        android.databinding.ObservableBoolean arrowStateMoreVisible = null;
        // The mask is copied and zeroed under the lock, so a change arriving while views are being
        // set marks a fresh bit and schedules another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel.title
                if (viewModel != null) {
                    titleTitle = viewModel.title;
                }
                // Registers the title observable in slot 0 so its later changes come back through
                // onChangeTitle; this runs even with no model, in which case titleTitle is still
                // null.
                updateRegistration(0, titleTitle);
                if (titleTitle != null) {
                    // read viewModel.title.get()
                    titleTitleGet = titleTitle.get();
                }

                // Null and empty both count as empty: a title of "" or null gives GONE and hides
                // the whole mainLayout, while "Top" gives VISIBLE.
                titleIsEmptyTitleGetJavaLangStringIsEmpty = TextUtils.isEmpty(titleTitleGet);
                // Records the chosen branch in the local copy of the mask, 0x100 for empty and
                // 0x80 for non-empty; the instance mask is not touched.
                if ((dirtyFlags & 0x19L) != 0) {
                    if (titleIsEmptyTitleGetJavaLangStringIsEmpty) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                titleVisibility = titleIsEmptyTitleGetJavaLangStringIsEmpty ? View.GONE : View.VISIBLE;
            }
            // With no model the local listener stays null, so bottomLayout's click listener is
            // cleared in the write phase.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    if (this.clickListener == null) {
                        this.clickListener = new OnClickListenerImpl();
                    }
                    clickListener = this.clickListener.setValue(viewModel);

                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // read viewModel.arrowIcon
                if (viewModel != null) {
                    iconIdIconId = viewModel.arrowIcon;
                }
                // Slot 1 ties arrowIcon to onChangeIconId; when the model or the observable is
                // null, iconIdGet keeps 0 and that 0 is what reaches the image adapter.
                updateRegistration(1, iconIdIconId);
                if (iconIdIconId != null) {
                    // read viewModel.arrowIcon.get()
                    iconIdGet = iconIdIconId.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                // read viewModel.moreVisible
                if (viewModel != null) {
                    arrowStateMoreVisible = viewModel.moreVisible;
                }
                // Slot 2 ties moreVisible to onChangeArrowState; a missing model or observable
                // leaves the flag false, so arrowView becomes GONE.
                updateRegistration(2, arrowStateMoreVisible);
                if (arrowStateMoreVisible != null) {
                    // read viewModel.moreVisible.get()
                    arrowStateMoreVisibleGet = arrowStateMoreVisible.get();
                }

                if ((dirtyFlags & 0x1cL) != 0) {
                    if (arrowStateMoreVisibleGet) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }

                // read moreVisible ? View.VISIBLE : View.GONE
                lottierlikevisibility = (arrowStateMoreVisibleGet) ? View.VISIBLE : View.GONE;
            }
        }
        // batch finished

        if ((dirtyFlags & 0x18L) != 0) {
            this.bottomLayout.setOnClickListener(clickListener);
        }
        // One group drives both mainLayout's visibility and titleText, so an empty title both
        // clears the text and hides the block.
        if ((dirtyFlags & 0x19L) != 0) {

            // visibility binding

            this.mainLayout.setVisibility(titleVisibility);

            // string binding

            TextViewBindingAdapter.setText(this.titleText, titleTitleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // image binding

            DataBindingAdapter.setImageBackgroundRes(this.iconView, iconIdGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // visibility binding

            this.arrowView.setVisibility(lottierlikevisibility);
        }
    }

    /**
     * Throws a RuntimeException naming the tag found when the view does not carry this layout's
     * tag, so no binding is built over a different view tree.
     */
    public static BlockBottomBinding bind(View view,
                                          DataBindingComponent bindingComponent) {
        if (!"layout/block_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BlockBottomBinding(bindingComponent, view);
    }

    /**
     * Forwards bottomLayout clicks to onMoreClick on the held model; setValue returns null for a
     * null model, so the view then gets no listener at all.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private BlockBottomViewModel value;

        public OnClickListenerImpl setValue(BlockBottomViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onMoreClick(view);
        }
    }
}
