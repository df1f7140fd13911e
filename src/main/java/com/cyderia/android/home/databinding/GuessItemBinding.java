/*
 * Binds a guess list item to a GuessInfoViewModel. imageUrl loads into image mboundView1, title
 * fills mboundView2, and countdownText fills mboundView3, whose colour follows statusStyle.
 * luckReasonText decides whether mboundView4 is shown, and clicks on that view call onTopicClick.
 * mDirtyFlags has one bit per observable (title 1, countdownText 2, statusStyle 4, luckReasonText
 * 8, imageUrl 16), plus 32 for setViewModel and 64 for invalidateAll. executeBindings snapshots
 * and clears these bits, re-registers what it reads, and writes only the views whose mask meets a
 * set bit; mboundView5 is found by id and bound to no value.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.home.R;
import com.cyderia.android.home.viewmodel.GuessInfoViewModel;

public class GuessItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Lists views found by id rather than by binding tag; the static block maps guess_top_rl to
     * index 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private OnClickListenerImpl clickListenerImpl;
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    private final AnyImageView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    /**
     * Public and never written in executeBindings; code holding the binding reaches the
     * guess_top_rl layout through it.
     */
    public final RelativeLayout mboundView5;
    private GuessInfoViewModel viewModel;

    public static class OnClickListenerImpl implements View.OnClickListener {
        private GuessInfoViewModel viewModel;

        public OnClickListenerImpl setViewModel(GuessInfoViewModel value) {
            this.viewModel = value;
            // Returns null when given null, so a caller passing the result to setOnClickListener
            // removes the handler.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onTopicClick(view);
        }
    }

    static {
        // mapBindings uses this entry to place the guess_top_rl view at bindings[5].
        sViewsWithIds.put(R.id.guess_top_rl, 5);
    }

    public GuessItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 observable slots match cases 0 to 4 in onFieldChange; 6 views are mapped, index 5
        // being the one found by id.
        super(bindingComponent, root, 5);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // mboundView5 was found by id rather than by a binding tag, so unlike the views below it
        // is not passed to setTag(null).
        this.mboundView5 = (RelativeLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AnyImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 lies outside the five observable bits and bit 32 but inside every mask below, so
            // all views refresh.
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void setViewModel(GuessInfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 32 is in every mask, so a new or null model rebinds all five observables and the
            // click handler.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    // localFieldId is the registration slot passed to updateRegistration in executeBindings()
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelSubtitle((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelColorState((ObservableInt) object, fieldId);
            case 3:
                return onChangeViewModelValue((ObservableField) object, fieldId);
            case 4:
                return onChangeViewModelStatus((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        // A change counts only for field id 0; any other id returns false and nothing is rebound.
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

    private boolean onChangeViewModelSubtitle(ObservableField<String> viewModelSubtitle, int fieldId) {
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

    private boolean onChangeViewModelColorState(ObservableInt viewModelColorState, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelValue(ObservableField<String> viewModelValue, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelStatus(ObservableField<String> viewModelStatus, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String viewModelStatusget = null;
        String viewModelTitleget = null;
        String viewModelSubtitleget = null;
        OnClickListenerImpl onClickListenerImpl = null;
        int textColor = 0;
        int mboundView4GONEMboundView4VISIBLE = 0;
        synchronized (this) {
            // Copied and zeroed under the lock, so changes arriving during this pass schedule
            // another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GuessInfoViewModel viewModel = this.viewModel;
        // 127 covers bits 1 to 64, so this block runs whenever anything is pending.
        if (!((dirtyFlags & 127) == 0)) {
            // 96 is bits 32 and 64. A null model leaves onClickListenerImpl null, which removes
            // mboundView4's click handler below.
            if ((!((dirtyFlags & 96) == 0)) && viewModel != null) {
                if (this.clickListenerImpl == null) {
                    onClickListenerImpl = new OnClickListenerImpl();
                    this.clickListenerImpl = onClickListenerImpl;
                } else {
                    onClickListenerImpl = this.clickListenerImpl;
                }
                onClickListenerImpl = onClickListenerImpl.setViewModel(viewModel);
            }
            if (!((dirtyFlags & 97) == 0)) {
                ObservableField<String> viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                } else {
                    viewModelTitle = null;
                }
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleget = viewModelTitle.get();
                }
            }
            if (!((dirtyFlags & 98) == 0)) {
                ObservableField<String> viewModelSubtitle;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.countdownText;
                } else {
                    viewModelSubtitle = null;
                }
                updateRegistration(1, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleget = viewModelSubtitle.get();
                }
            }
            if (!((dirtyFlags & 100) == 0)) {
                ObservableInt viewModelColorState;
                if (viewModel != null) {
                    viewModelColorState = viewModel.statusStyle;
                } else {
                    viewModelColorState = null;
                }
                updateRegistration(2, viewModelColorState);
                int grayStatus;
                // A missing statusStyle field reads as 0, and only the value 1 selects grey; for
                // example, 0 or 2 both give the red colour.
                if ((viewModelColorState != null ? viewModelColorState.get() : 0) == 1) {
                    grayStatus = 1;
                } else {
                    grayStatus = 0;
                }
                if (!((dirtyFlags & 100) == 0)) {
                    if (grayStatus != 0) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
                if (grayStatus != 0) {
                    // The colour is resolved from resources through mboundView3 each time bit 4,
                    // 32 or 64 is set.
                    textColor = DynamicUtil.getColorFromResource(this.mboundView3, R.color.color_gray_2);
                } else {
                    textColor = DynamicUtil.getColorFromResource(this.mboundView3, com.taobao.caipiao.R.color.color_red);
                }
            }
            if (!((dirtyFlags & 104) == 0)) {
                ObservableField<String> viewModelValue;
                if (viewModel != null) {
                    viewModelValue = viewModel.luckReasonText;
                } else {
                    viewModelValue = null;
                }
                updateRegistration(3, viewModelValue);
                int luckReasonPresent;
                // A null field, null text or empty string all count as no reason: for example, ""
                // gives 8 (GONE) and "x" gives 0 (VISIBLE).
                if (!TextUtils.isEmpty(viewModelValue != null ? viewModelValue.get() : null)) {
                    luckReasonPresent = 1;
                } else {
                    luckReasonPresent = 0;
                }
                if (!((dirtyFlags & 104) == 0)) {
                    if (luckReasonPresent != 0) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
                if (luckReasonPresent != 0) {
                    mboundView4GONEMboundView4VISIBLE = 0;
                } else {
                    mboundView4GONEMboundView4VISIBLE = 8;
                }
            }
            if (!((dirtyFlags & 112) == 0)) {
                ObservableField<String> viewModelStatus;
                if (viewModel != null) {
                    // Despite its name, viewModelStatus holds imageUrl, which owns slot 4 and bit
                    // 16.
                    viewModelStatus = viewModel.imageUrl;
                } else {
                    viewModelStatus = null;
                }
                updateRegistration(4, viewModelStatus);
                if (viewModelStatus != null) {
                    viewModelStatusget = viewModelStatus.get();
                }
            }
        }
        if (!((dirtyFlags & 112) == 0)) {
            DataBindingAdapter.renderAnyImageUrl(this.mboundView1, viewModelStatusget);
        }
        if (!((dirtyFlags & 97) == 0)) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleget);
        }
        if (!((dirtyFlags & 98) == 0)) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelSubtitleget);
        }
        // Text and colour of mboundView3 have separate masks, so a countdownText change leaves the
        // colour alone and a statusStyle change leaves the text alone.
        if (!((dirtyFlags & 100) == 0)) {
            this.mboundView3.setTextColor(textColor);
        }
        if (!((dirtyFlags & 96) == 0)) {
            // mboundView4 carries the onTopicClick handler and is also the view hidden when
            // luckReasonText is empty.
            this.mboundView4.setOnClickListener(onClickListenerImpl);
        }
        if (!((dirtyFlags & 104) == 0)) {
            this.mboundView4.setVisibility(mboundView4GONEMboundView4VISIBLE);
        }
    }

    public static GuessItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/guess_item_0" is accepted; any other view throws a
        // RuntimeException naming its tag.
        if ("layout/guess_item_0".equals(view.getTag())) {
            return new GuessItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
