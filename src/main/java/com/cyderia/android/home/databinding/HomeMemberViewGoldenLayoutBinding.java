/*
 * Binds a RelativeLayout for a golden member card to a HomeGoldenMemberViewModel. The model's
 * title observable fills a GradientTextView, its validPeriod observable fills the subtitle text,
 * and a click anywhere on the root goes to the model's onClick. Three more views, a line text, a
 * crown image and a rights text, are looked up by id and exposed as public fields but get no bound
 * values. Setting the model, or a change in either observable, sets a bit in mDirtyFlags.
 * executeBindings then clears the bits under the lock and updates only the matching views.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.home.R;
import com.cyderia.android.home.view.view.neverlose.GradientTextView;
import com.cyderia.android.home.viewmodel.member.HomeGoldenMemberViewModel;

public class HomeMemberViewGoldenLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The static block fills this map so that mapBindings can find the three unbound views by
     * resource id and place them at indices 3 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView goldenCrownImage;
    public final TextView line1Text;
    public final TextView lookForRightsText;
    public final TextView subtitleText;
    private OnClickListenerImpl clickListenerImpl;
    // Pending changes: 1 title, 2 valid period, 4 view model, 8 full rebind.
    private long mDirtyFlags;
    private HomeGoldenMemberViewModel viewModel;
    private final RelativeLayout rootLayout;
    private final GradientTextView goldenTitleText;

    static {
        sViewsWithIds.put(R.id.home_member_view_line1_tv, 3);
        sViewsWithIds.put(R.id.home_member_view_golden_crown, 4);
        sViewsWithIds.put(R.id.look_for_member_rights_tv, 5);
    }

    public HomeMemberViewGoldenLayoutBinding(DataBindingComponent component, View root) {
        // There are two observable slots: 0 for title and 1 for validPeriod. mapBindings collects
        // 6 views, and only the bound ones at indices 0 to 2 get their tags cleared.
        super(component, root, 2);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(component, root, 6, sIncludes, sViewsWithIds);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.goldenCrownImage = (ImageView) bindings[4];
        this.line1Text = (TextView) bindings[3];
        this.lookForRightsText = (TextView) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.goldenTitleText = (GradientTextView) bindings[1];
        this.goldenTitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone matches every mask in executeBindings, so the title, the subtitle and
            // the click listener are all rebound.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void setViewModel(HomeGoldenMemberViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 is part of every mask, so a new model rebinds both texts and the click
            // listener.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the title and slot 1 is validPeriod, as registered in executeBindings. Any
        // other slot is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeTitleObservable((ObservableField) object, fieldId);
            case 1:
                return onChangeSubtitleObservable((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitleObservable(ObservableField<String> observableField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeSubtitleObservable(ObservableField<String> observableField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String titleGet = null;
        OnClickListenerImpl onClickListenerImpl = null;
        String subtitleValidPeriodGet = null;
        ObservableField<String> titleObservable = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HomeGoldenMemberViewModel model = this.viewModel;
        // Mask 15 covers every bit. 13 is title plus model and full; 14 is validPeriod plus model
        // and full; 12 is model and full only, used for the click listener. For example, a
        // validPeriod change sets bit 2: 2 & 13 and 2 & 12 are both 0, so only the subtitle is
        // reread and set.
        if ((15 & dirtyFlags) != 0) {
            if ((13 & dirtyFlags) != 0) {
                if (model != null) {
                    titleObservable = model.title;
                }
                updateRegistration(0, titleObservable);
                if (titleObservable != null) {
                    titleGet = titleObservable.get();
                }
            }
            if ((14 & dirtyFlags) != 0) {
                ObservableField<String> subtitleValidPeriodObservable = null;
                if (model != null) {
                    subtitleValidPeriodObservable = model.validPeriod;
                }
                // Registering in slot 1 routes validPeriod changes to onChangeSubtitleObservable,
                // which sets bit 2.
                updateRegistration(1, subtitleValidPeriodObservable);
                if (subtitleValidPeriodObservable != null) {
                    subtitleValidPeriodGet = subtitleValidPeriodObservable.get();
                }
            }
            // With a null model the listener stays null, and the root's click listener is then
            // cleared below.
            if ((12 & dirtyFlags) != 0 && model != null) {
                OnClickListenerImpl cachedListener = this.clickListenerImpl;
                if (cachedListener == null) {
                    OnClickListenerImpl newListener = new OnClickListenerImpl();
                    this.clickListenerImpl = newListener;
                    cachedListener = newListener;
                }
                onClickListenerImpl = cachedListener.setValue(model);
            }
        }
        if ((14 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleValidPeriodGet);
        }
        if ((12 & dirtyFlags) != 0) {
            // The listener is set on the whole root layout, so a tap anywhere on the card reaches
            // the model.
            this.rootLayout.setOnClickListener(onClickListenerImpl);
        }
        if ((13 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.goldenTitleText, titleGet);
        }
    }

    public static HomeMemberViewGoldenLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view makes this throw.
        if ("layout/home_member_view_golden_layout_0".equals(view.getTag())) {
            return new HomeMemberViewGoldenLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    // Forwards clicks to the bound view model.
    public static class OnClickListenerImpl implements View.OnClickListener {
        private HomeGoldenMemberViewModel value;

        /**
         * Returning null for a null model means the result can be passed straight to
         * setOnClickListener, which then removes the listener.
         */
        public OnClickListenerImpl setValue(HomeGoldenMemberViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Calls onClick on whichever model the last setValue stored.
            this.value.onClick(view);
        }
    }
}
