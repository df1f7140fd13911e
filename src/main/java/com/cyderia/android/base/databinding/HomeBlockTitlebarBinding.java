/*
 * Binds a TitleViewModel to a home block title bar. The title text gets a gradient made from two
 * ObservableInt colors and the title string, the divider gets a background made from the same two
 * colors, the title row is hidden when the title is null, and the carousel is given the model's
 * list of views. Four observable slots and the model itself map to bits in dirtyFlags, set under
 * synchronized(this) and consumed by executeBindings, which reads the three scalar fields
 * together. A cached click listener forwards taps on the title text to onLinkClick.
 */
package com.cyderia.android.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.widget.carouselview.VertivalCarouselView;

public class HomeBlockTitlebarBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final VertivalCarouselView carouselView;
    private final View dividerView;
    // Bits 0-3: observed view model fields, bit 4: the view model itself, bit 5: full rebind
    private long dirtyFlags = -1;
    private final LinearLayout titleContainer;
    private final RelativeLayout titleLayout;
    public final TextView titleText;
    /**
     * Created on first use in executeBindings and reused; only its model reference changes.
     */
    private OnClickListenerImpl clickListener;

    private TitleViewModel viewModel;

    public HomeBlockTitlebarBinding(DataBindingComponent bindingComponent, View root) {
        // Four observable slots: 0 startColor, 1 title, 2 endColor, 3 views.
        super(bindingComponent, root, 4);
        // Five slots, indexed 0 through 4; there is no id map, so each view is found by its slot.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.carouselView = (VertivalCarouselView) bindings[4];
        this.carouselView.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.titleContainer = (LinearLayout) bindings[0];
        this.titleContainer.setTag(null);
        this.dividerView = (View) bindings[1];
        this.dividerView.setTag(null);
        this.titleLayout = (RelativeLayout) bindings[2];
        this.titleLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 5 (32) is in every mask tested in executeBindings, so it refreshes all views.
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public static HomeBlockTitlebarBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/home_block_titlebar_0".equals(view.getTag())) {
            return new HomeBlockTitlebarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setViewModel(TitleViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        // Bit 4 (16) makes the next pass re-register and re-read all four fields of the new model.
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The handler names do not follow the fields: slot 0 is startColor, slot 2 is endColor,
        // and slot 3 is the views list.
        switch (localFieldId) {
            case 0:
                return onSelectedIndexChanged((ObservableInt) object, fieldId);
            case 1:
                return onTitleChanged((ObservableField) object, fieldId);
            case 2:
                return onCountChanged((ObservableInt) object, fieldId);
            case 3:
                return onItemsChanged((ObservableArrayList) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onSelectedIndexChanged(ObservableInt startColor, int fieldId) {
        // As in the other three handlers, only fieldId 0 sets the slot's bit and asks for a
        // rebind.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onTitleChanged(ObservableField<String> title, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onCountChanged(ObservableInt endColor, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onItemsChanged(ObservableArrayList<View> views, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock before any view work.
            this.dirtyFlags = 0;
        }
        ObservableInt startColor2 = null;
        String title = null;
        int endColor = 0;
        ObservableArrayList<View> views = null;
        TitleViewModel viewModel = this.viewModel;
        int startColor = 0;
        OnClickListenerImpl onClickListenerImpl;
        int titleLayoutVisibility;
        if ((63 & dirtyFlags) != 0) {
            // 55 is 32 | 16 | 4 | 2 | 1. A change to any one of startColor, title or endColor
            // re-reads all three, because setGradientText needs both colors and the text together.
            if ((55 & dirtyFlags) != 0) {
                ObservableField<String> title2;
                ObservableInt endColor2;
                if (viewModel != null) {
                    // Without a model, startColor2 keeps its initial null, so all three slots are
                    // registered with null below.
                    startColor2 = viewModel.startColor;
                    title2 = viewModel.title;
                    endColor2 = viewModel.endColor;
                } else {
                    title2 = null;
                    endColor2 = null;
                }
                updateRegistration(0, startColor2);
                updateRegistration(1, title2);
                updateRegistration(2, endColor2);
                // A missing color field leaves its color at 0.
                if (startColor2 != null) {
                    startColor = startColor2.get();
                }
                if (title2 != null) {
                    title = title2.get();
                }
                if (endColor2 != null) {
                    endColor = endColor2.get();
                }
                // 50 is 32 | 16 | 2, the title bit; row visibility depends only on the title.
                if ((50 & dirtyFlags) != 0) {
                    boolean titleMissing = title == null;
                    if ((50 & dirtyFlags) != 0) {
                        if (titleMissing) {
                            dirtyFlags |= 128;
                        } else {
                            dirtyFlags |= 64;
                        }
                    }
                    // Only null hides the row (8 is View.GONE). For example, a title of "" is not
                    // null, so the row stays visible with 0.
                    titleLayoutVisibility = titleMissing ? 8 : 0;
                } else {
                    titleLayoutVisibility = 0;
                }
            } else {
                // These zeros are never applied, because the 55 and 53 masks below also fail in
                // this case.
                startColor = 0;
                endColor = 0;
                titleLayoutVisibility = 0;
                title = null;
            }
            // 48 is 32 | 16; the listener is rebound on a full rebind or a model change, and is
            // cleared when there is no model.
            if ((48 & dirtyFlags) != 0 && viewModel != null) {
                OnClickListenerImpl listener;
                if (this.clickListener == null) {
                    listener = new OnClickListenerImpl();
                    this.clickListener = listener;
                } else {
                    listener = this.clickListener;
                }
                onClickListenerImpl = listener.setViewModel(viewModel);
            } else {
                onClickListenerImpl = null;
            }
            // 56 is 32 | 16 | 8; the views list is passed on as-is and is null when there is no
            // model.
            if ((56 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    views = viewModel.views;
                } else {
                    views = null;
                }
                updateRegistration(3, views);
            }
        } else {
            startColor = 0;
            endColor = 0;
            title = null;
            titleLayoutVisibility = 0;
            onClickListenerImpl = null;
        }
        if ((56 & dirtyFlags) != 0) {
            // The carousel is updated only when its list slot, the model, or a full rebind is
            // dirty; the list may be null.
            DataBindingAdapter.setLoopViewList(this.carouselView, views);
        }
        if ((48 & dirtyFlags) != 0) {
            this.titleText.setOnClickListener(onClickListenerImpl);
        }
        if ((55 & dirtyFlags) != 0) {
            DataBindingAdapter.setGradientText(this.titleText, startColor, endColor, title);
        }
        if ((53 & dirtyFlags) != 0) {
            // 53 is 32 | 16 | 4 | 1, which leaves out the title bit, so a title-only change does
            // not redraw the divider.
            DataBindingAdapter.setViewGradientBackground(this.dividerView, startColor, endColor);
        }
        if ((50 & dirtyFlags) != 0) {
            this.titleLayout.setVisibility(titleLayoutVisibility);
        }
    }

    /**
     * Forwards title clicks to onLinkClick. It is installed only when setViewModel returned
     * non-null, so a model is present when onClick runs.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private TitleViewModel viewModel;

        public OnClickListenerImpl setViewModel(TitleViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onLinkClick(view);
        }
    }
}
