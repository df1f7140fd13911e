/*
 * Binds a ten-view choice control to a ChoiceControlViewModel. Five boolean and string observables
 * drive an arrow image, a collapsible layout, title and subtitle text, and the enabled look of a
 * clear button and confirm label, while three click listeners forward to the model. Observers,
 * setViewModel and invalidateAll only set bits in dirtyFlags and request a rebind. executeBindings
 * then snapshots the mask, reads model values for each dirty group and writes them to views. Bits
 * 0x1 to 0x10 belong to chipsSelected, saleClosed, summaryText, betAmount and hasSelection, 0x20
 * to a new model and 0x40 to a full refresh.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.home.R;
import com.cyderia.android.home.viewmodel.ChoiceControlViewModel;
import com.cyderia.android.widget.autofittextview.AutofitTextView;

public class ChoiceControlViewBinding extends ViewDataBinding {

    /**
     * With no included layouts and no id-only views, mapBindings returns just the ten tagged
     * views.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = null;
    // variables
    private ChoiceControlViewModel viewModel;
    /**
     * Three listener holders, each created on the first bind with a model and then re-aimed at
     * later models; each calls a different model method.
     */
    private OnClickListenerImpl firstClickListener;
    private OnClickListenerImpl1 secondClickListener;
    private OnClickListenerImpl2 thirdClickListener;
    // dirty flag
    private long dirtyFlags = -1;

    /**
     * The 5 given to super is the observable slot count, matching localFieldId cases 0 to 4. The
     * ten mapped views are taken by index, and the indexes do not follow field order: arrowView is
     * entry 5 and expandLayout entry 0. Child tags are cleared, the root is tagged for this
     * binding, and invalidateAll schedules the first full bind.
     */
    public ChoiceControlViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewsWithIds);
        this.arrowView = (ImageView) bindings[5];
        this.arrowView.setTag(null);
        this.clearLayout = (LinearLayout) bindings[1];
        this.clearLayout.setTag(null);
        this.confirmText = (TextView) bindings[8];
        this.confirmText.setTag(null);
        this.expandLayout = (LinearLayout) bindings[0];
        this.expandLayout.setTag(null);
        this.trashIcon = (ImageView) bindings[2];
        this.trashIcon.setTag(null);
        this.hintText = (TextView) bindings[3];
        this.hintText.setTag(null);
        this.startLayout = (RelativeLayout) bindings[4];
        this.startLayout.setTag(null);
        this.titleText = (AutofitTextView) bindings[6];
        this.titleText.setTag(null);
        this.endLayout = (RelativeLayout) bindings[7];
        this.endLayout.setTag(null);
        this.subtitleText = (AutofitTextView) bindings[9];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // views
    public final ImageView arrowView;
    /**
     * arrowView, clearLayout and confirmText are public, so code holding the binding can reach
     * them; the other views stay private.
     */
    public final LinearLayout clearLayout;
    public final TextView confirmText;
    private final LinearLayout expandLayout;
    private final ImageView trashIcon;
    private final TextView hintText;
    private final RelativeLayout startLayout;
    private final AutofitTextView titleText;
    private final RelativeLayout endLayout;
    private final AutofitTextView subtitleText;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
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
     * Bit 0x20 appears in every group check, so a new model refreshes every view and rewires all
     * three listeners; notifyPropertyChanged(7) reports the change of variable id 7.
     */
    public void setViewModel(ChoiceControlViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSelected((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeExpanded((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Each of the five handlers reacts only to fieldId 0, the whole-value change an observable
     * reports after set(), and ORs in its single bit from 0x1 to 0x10.
     */
    private boolean onChangeSelected(ObservableBoolean field, int fieldId) {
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

    private boolean onChangeExpanded(ObservableBoolean field, int fieldId) {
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

    private boolean onChangeSubtitle(ObservableField<String> field, int fieldId) {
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

    private boolean onChangeTitle(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x10 is the one that restyles the clear button and confirm label together in the 0x70
     * group.
     */
    private boolean onChangeEnabled(ObservableBoolean field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        ObservableBoolean selected = null;
        ObservableBoolean expanded = null;
        ObservableField<String> subtitle = null;
        ObservableField<String> title = null;
        ObservableBoolean enabled = null;
        boolean selectedGet = false;
        boolean expandedGet = false;
        boolean enabledGet = false;
        int expandLayoutVisibility = 0;
        String titleGet = null;
        String subtitleGet = null;
        Drawable arrowViewDrawable = null;
        int confirmTextColor = 0;
        int confirmTextPaddingNarrow = 0;
        int confirmTextPaddingWide = 0;
        Drawable clearLayoutBackground = null;
        Drawable trashIconDrawable = null;
        int hintTextColor = 0;
        int subtitleTextVisibility = 0;
        String confirmTextString = null;
        OnClickListenerImpl firstClickListener = null;
        OnClickListenerImpl1 secondClickListener = null;
        OnClickListenerImpl2 thirdClickListener = null;
        ChoiceControlViewModel viewModel = this.viewModel;
        // Copying and zeroing under the lock means a change made during the write phase sets a new
        // bit and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x7f covers all seven input bits, so a pass with nothing dirty skips straight to the
        // write checks, which then also fail.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                // read viewModel.selected
                if (viewModel != null) {
                    selected = viewModel.chipsSelected;
                }
                // Slot 0 watches chipsSelected: true gives ic_navi_arrow_up, while false, or a
                // missing model or observable, gives ic_navi_arrow_down.
                updateRegistration(0, selected);
                if (selected != null) {
                    // read viewModel.selected.get()
                    selectedGet = selected.get();
                }
                // Records the branch in the local mask only, 0x400 for true and 0x200 for false.
                if ((dirtyFlags & 0x61L) != 0) {
                    if (selectedGet) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }

                // read selected ? arrow up : arrow down
                arrowViewDrawable = (selectedGet) ? DynamicUtil.getDrawableFromResource(this.arrowView, R.drawable.ic_navi_arrow_up) : DynamicUtil.getDrawableFromResource(this.arrowView, R.drawable.ic_navi_arrow_down);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                // read viewModel.expanded
                if (viewModel != null) {
                    expanded = viewModel.saleClosed;
                }
                // Slot 1 watches saleClosed with the mapping inverted: true hides expandLayout
                // with GONE, while false or a missing value shows it.
                updateRegistration(1, expanded);
                if (expanded != null) {
                    // read viewModel.expanded.get()
                    expandedGet = expanded.get();
                }
                if ((dirtyFlags & 0x62L) != 0) {
                    if (expandedGet) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // read expanded ? View.GONE : View.VISIBLE
                expandLayoutVisibility = (expandedGet) ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                // read viewModel.subtitle
                if (viewModel != null) {
                    subtitle = viewModel.summaryText;
                }
                // Slots 2 and 3 feed subtitleText and titleText straight from summaryText and
                // betAmount; a missing model or observable leaves the text null.
                updateRegistration(2, subtitle);
                if (subtitle != null) {
                    // read viewModel.subtitle.get()
                    subtitleGet = subtitle.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                // read viewModel.title
                if (viewModel != null) {
                    title = viewModel.betAmount;
                }
                updateRegistration(3, title);
                if (title != null) {
                    // read viewModel.title.get()
                    titleGet = title.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                // read viewModel.enabled
                if (viewModel != null) {
                    enabled = viewModel.hasSelection;
                }
                // Slot 4 watches hasSelection, and this one value decides eight view properties at
                // once, each looked up from resources through the view it will be applied to.
                updateRegistration(4, enabled);
                if (enabled != null) {
                    // read viewModel.enabled.get()
                    enabledGet = enabled.get();
                }
                // Example: hasSelection true gives white confirm text, dis_5_dp start and
                // dis_14_dp end padding, the confirm string, btn_clear_bg, ic_home_trash, a white
                // hint and a visible subtitle. False gives half_white, dis_0_dp on both sides,
                // confirm_selected, the _disable drawables, a gray_b hint and a GONE subtitle.
                // getDimension returns a float, so the int casts drop any fraction.
                if ((dirtyFlags & 0x70L) != 0) {
                    if (enabledGet) {
                        // Each branch ORs eight distinct bits into the local mask, one per ternary
                        // below, to record which side was taken; the write phase tests only 0x70.
                        dirtyFlags = 0x1000L | dirtyFlags | 0x4000L | 0x10000L | 0x40000L | 0x100000L | 0x400000L | 0x1000000L
                                | 0x4000000L;
                    } else {
                        dirtyFlags = 0x800L | dirtyFlags | 0x2000L | 0x8000L | 0x20000L | 0x80000L | 0x200000L | 0x800000L | 0x2000000L;
                    }
                }

                // read enabled ? white : half white
                confirmTextColor = (enabledGet) ? DynamicUtil.getColorFromResource(this.confirmText, com.taobao.caipiao.R.color.white) : DynamicUtil.getColorFromResource(this.confirmText, R.color.half_white);

                // read enabled ? dis_5_dp : dis_0_dp
                confirmTextPaddingNarrow = (enabledGet) ? (int) this.confirmText.getResources().getDimension(R.dimen.dis_5_dp) : (int) this.confirmText.getResources().getDimension(com.taobao.caipiao.R.dimen.dis_0_dp);

                // read enabled ? dis_14_dp : dis_0_dp
                confirmTextPaddingWide = (enabledGet) ? (int) this.confirmText.getResources().getDimension(com.taobao.caipiao.R.dimen.dis_14_dp) : (int) this.confirmText.getResources().getDimension(com.taobao.caipiao.R.dimen.dis_0_dp);

                // read enabled ? btn_clear_bg : btn_clear_bg_disable
                clearLayoutBackground = (enabledGet) ? DynamicUtil.getDrawableFromResource(this.clearLayout, R.drawable.btn_clear_bg) : DynamicUtil.getDrawableFromResource(this.clearLayout, R.drawable.btn_clear_bg_disable);

                // read enabled ? ic_home_trash : ic_home_trash_disable
                trashIconDrawable = (enabledGet) ? DynamicUtil.getDrawableFromResource(this.trashIcon, R.drawable.ic_home_trash) : DynamicUtil.getDrawableFromResource(this.trashIcon, R.drawable.ic_home_trash_disable);

                // read enabled ? white : gray_b
                hintTextColor = (enabledGet) ? DynamicUtil.getColorFromResource(this.hintText, com.taobao.caipiao.R.color.white) : DynamicUtil.getColorFromResource(this.hintText, R.color.gray_b);

                // read enabled ? View.VISIBLE : View.GONE
                subtitleTextVisibility = (enabledGet) ? View.VISIBLE : View.GONE;

                // read enabled ? confirm : confirm_selected
                confirmTextString = (enabledGet) ? this.confirmText.getResources().getString(com.taobao.caipiao.R.string.confirm) : this.confirmText.getResources().getString(R.string.confirm_selected);
            }
            // Unlike the other groups this one also needs a model; without one all three locals
            // stay null, and the write phase clears the listeners on clearLayout, startLayout and
            // endLayout.
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                if (this.firstClickListener == null) {
                    this.firstClickListener = new OnClickListenerImpl();
                }
                firstClickListener = this.firstClickListener.setValue(viewModel);
                if (this.secondClickListener == null) {
                    this.secondClickListener = new OnClickListenerImpl1();
                }
                secondClickListener = this.secondClickListener.setValue(viewModel);
                if (this.thirdClickListener == null) {
                    this.thirdClickListener = new OnClickListenerImpl2();
                }
                thirdClickListener = this.thirdClickListener.setValue(viewModel);
            }
        }
        // batch finished

        if ((dirtyFlags & 0x60L) != 0) {
            // clearLayout goes to onCleanClick, startLayout to onChipClick and endLayout to
            // onSubmitClick, through OnClickListenerImpl2, OnClickListenerImpl1 and
            // OnClickListenerImpl.
            this.clearLayout.setOnClickListener(thirdClickListener);
            this.startLayout.setOnClickListener(secondClickListener);
            this.endLayout.setOnClickListener(firstClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // image binding
            ImageViewBindingAdapter.setImageDrawable(this.arrowView, arrowViewDrawable);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // visibility binding
            this.expandLayout.setVisibility(expandLayoutVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // string binding
            TextViewBindingAdapter.setText(this.subtitleText, subtitleGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // string binding
            TextViewBindingAdapter.setText(this.titleText, titleGet);
        }
        // All eight values from the hasSelection branch are written in the same pass; padding end
        // takes confirmTextPaddingWide and padding start takes confirmTextPaddingNarrow.
        if ((dirtyFlags & 0x70L) != 0) {

            // drawable binding
            ViewBindingAdapter.setBackground(this.clearLayout, clearLayoutBackground);

            // color binding

            this.confirmText.setTextColor(confirmTextColor);

            // padding binding

            ViewBindingAdapter.setPaddingEnd(this.confirmText, confirmTextPaddingWide);

            // padding binding

            ViewBindingAdapter.setPaddingStart(this.confirmText, confirmTextPaddingNarrow);

            // string binding

            TextViewBindingAdapter.setText(this.confirmText, confirmTextString);

            // drawable binding

            ImageViewBindingAdapter.setImageDrawable(this.trashIcon, trashIconDrawable);

            // color binding

            this.hintText.setTextColor(hintTextColor);

            // visibility binding

            this.subtitleText.setVisibility(subtitleTextVisibility);
        }
    }

    /**
     * Throws a RuntimeException naming the tag found unless the view carries this layout's tag, so
     * the index-based view lookup in the constructor only runs on the expected tree.
     */
    public static ChoiceControlViewBinding bind(View view,
                                                DataBindingComponent bindingComponent) {
        if (!"layout/choice_control_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChoiceControlViewBinding(bindingComponent, view);
    }

    /**
     * Forwards clearLayout clicks to onCleanClick; like the other two holders, setValue returns
     * null for a null model, so no listener is installed.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private ChoiceControlViewModel value;

        public OnClickListenerImpl2 setValue(ChoiceControlViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onCleanClick(view);
        }
    }

    /**
     * Forwards startLayout clicks to onChipClick on the model last given to setValue.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private ChoiceControlViewModel value;

        public OnClickListenerImpl1 setValue(ChoiceControlViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onChipClick(view);
        }
    }

    /**
     * Forwards endLayout clicks to onSubmitClick on the model last given to setValue.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private ChoiceControlViewModel value;

        public OnClickListenerImpl setValue(ChoiceControlViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onSubmitClick(view);
        }
    }
}
