/*
 * Binds a TmailCardViewModel to a card layout: image URL, price pieces, title, shop name and one
 * click frame. Observable changes and setViewModel() OR bits into dirtyFlags under the lock, and
 * executeBindings() later consumes them group by group. Bits 1, 2, 4 and 8 belong to observable
 * slots 0 to 3, 16 to a new view model and 32 to invalidateAll(). Every group mask contains 16 and
 * 32, so either one refreshes the whole card. bind(View, DataBindingComponent) checks the layout
 * tag before constructing.
 */
package com.cyderia.android.exchange.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.exchange.R;
import com.cyderia.android.exchange.viewmodel.TmailCardViewModel;
import com.cyderia.android.widget.spannable.SpannableTextView;

public class ExchangeItemTmailCardBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Filled by the static block with the one view that mapBindings() must find by id rather than
     * by binding tag.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final LinearLayout contentLayout;
    public final FrameLayout clickFrame;
    public final AnyImageView imageView;
    /**
     * These field names do not match their binding indexes: mboundView1 is index 4 and shows
     * priceItems, mboundView4 is index 5 and shows title, mboundView5 is index 3 and shows
     * shopName.
     */
    public final SpannableTextView mboundView1;
    public final TextView mboundView4;
    public final TextView mboundView5;
    private final FrameLayout rootFrame;
    private OnClickListenerImpl clickListener;
    private long dirtyFlags = -1;
    private TmailCardViewModel viewModel;

    static {
        // content_lly goes to index 6. executeBindings() never touches it, and the constructor
        // leaves its tag as it is.
        viewsWithIds.put(R.id.content_lly, 6);
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private TmailCardViewModel value;

        /**
         * A null view model returns null, so clickFrame then gets no listener at all; otherwise
         * the same instance is returned for reuse.
         */
        public OnClickListenerImpl setValue(TmailCardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            // Dereferences value without a check; setValue() only hands this listener out when
            // value is non-null.
            this.value.onItemClick(view);
        }
    }

    public ExchangeItemTmailCardBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 matches observable slots 0 to 3 in onFieldChange(int, Object, int).
        super(bindingComponent, root, 4);
        // Seven views: indexes 0 to 5 are found by binding tag, and 6 is found through
        // viewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.contentLayout = (LinearLayout) bindings[6];
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.clickFrame = (FrameLayout) bindings[1];
        this.clickFrame.setTag(null);
        this.imageView = (AnyImageView) bindings[2];
        this.imageView.setTag(null);
        this.mboundView1 = (SpannableTextView) bindings[4];
        this.mboundView1.setTag(null);
        this.mboundView4 = (TextView) bindings[5];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[3];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 32 is part of every group mask in executeBindings(), so setting it alone forces a full rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Bit 16 is in every group mask, so a new view model re-registers all four observables and
     * rewrites every view.
     */
    public void setViewModel(TmailCardViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot used in executeBindings(): 0 imageUrl, 1 priceItems, 2 title, 3
     * shopName. The handler names do not follow these fields. Only fieldId 0, a whole-value
     * change, marks a binding dirty; any other id returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onNameChanged((ObservableField) object, fieldId);
            case 1:
                return onListChanged((ObservableArrayList) object, fieldId);
            case 2:
                return onSecondTextChanged((ObservableField) object, fieldId);
            case 3:
                return onThirdTextChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onNameChanged(ObservableField<String> observable, int fieldId) {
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

    private boolean onListChanged(ObservableArrayList observable, int fieldId) {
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

    private boolean onSecondTextChanged(ObservableField<String> observable, int fieldId) {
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

    private boolean onThirdTextChanged(ObservableField<String> observable, int fieldId) {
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

    protected void executeBindings() {
        long dirtyFlags;
        String imageViewViewModelImageUrlRalObject;
        String mboundView4ViewModelTextRalObject;
        ObservableArrayList viewModelPieces;
        String mboundView5ViewModelSubtitleRalObject;
        OnClickListenerImpl viewModelOnItemClickAndroidViewViewAndroidViewViewViewCOM_CYDERIA_ANDROID_EXCHANGE_VIEWMODEL_TMAILCARDVIEWMODELViewModelClickListener = null;
        ObservableField<String> viewModelImageUrl = null;
        // Reads and clears the flags in one locked step, so a change that arrives mid-pass is kept
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TmailCardViewModel viewModel = this.viewModel;
        // Only the bindings whose dirty bits are set are re-evaluated
        if ((63 & dirtyFlags) != 0) {
            // Group 49 (1, 16 or 32): slot 0 is imageUrl, and its value goes to renderAnyImageUrl,
            // or null when the view model or the field is null.
            if ((49 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelImageUrl = viewModel.imageUrl;
                }
                updateRegistration(0, viewModelImageUrl);
                imageViewViewModelImageUrlRalObject = viewModelImageUrl != null ? viewModelImageUrl.get() : null;
            } else {
                imageViewViewModelImageUrlRalObject = null;
            }
            if ((50 & dirtyFlags) != 0) {
                // Group 50: slot 1 is priceItems, which addPieces later renders into mboundView1.
                viewModelPieces = viewModel != null ? viewModel.priceItems : null;
                updateRegistration(1, viewModelPieces);
            } else {
                viewModelPieces = null;
            }
            if ((52 & dirtyFlags) != 0) {
                // Group 52: slot 2 is title, which becomes mboundView4's text.
                ObservableField<String> viewModelText = viewModel != null ? viewModel.title : null;
                updateRegistration(2, viewModelText);
                mboundView4ViewModelTextRalObject = viewModelText != null ? viewModelText.get() : null;
            } else {
                mboundView4ViewModelTextRalObject = null;
            }
            // Group 48 has no observable bit: only a view-model swap or invalidateAll() rebuilds
            // the click listener. A null view model leaves it null.
            if ((48 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    OnClickListenerImpl onClickListenerImpl;
                    if (this.clickListener == null) {
                        onClickListenerImpl = new OnClickListenerImpl();
                        this.clickListener = onClickListenerImpl;
                    } else {
                        onClickListenerImpl = this.clickListener;
                    }
                    viewModelOnItemClickAndroidViewViewAndroidViewViewViewCOM_CYDERIA_ANDROID_EXCHANGE_VIEWMODEL_TMAILCARDVIEWMODELViewModelClickListener = onClickListenerImpl.setValue(viewModel);
                }
            }
            if ((56 & dirtyFlags) != 0) {
                // Group 56: slot 3 is shopName, which becomes mboundView5's text.
                ObservableField<String> viewModelSubtitle = viewModel != null ? viewModel.shopName : null;
                updateRegistration(3, viewModelSubtitle);
                mboundView5ViewModelSubtitleRalObject = viewModelSubtitle != null ? viewModelSubtitle.get() : null;
            } else {
                mboundView5ViewModelSubtitleRalObject = null;
            }
        } else {
            // No bit set: these nulls are never written, because every write below is guarded by a
            // mask that is zero here.
            imageViewViewModelImageUrlRalObject = null;
            mboundView4ViewModelTextRalObject = null;
            viewModelPieces = null;
            mboundView5ViewModelSubtitleRalObject = null;
        }
        // Each write repeats its read's mask, so views whose inputs did not change keep their
        // current state.
        if ((48 & dirtyFlags) != 0) {
            this.clickFrame.setOnClickListener(viewModelOnItemClickAndroidViewViewAndroidViewViewViewCOM_CYDERIA_ANDROID_EXCHANGE_VIEWMODEL_TMAILCARDVIEWMODELViewModelClickListener);
        }
        if ((49 & dirtyFlags) != 0) {
            DataBindingAdapter.renderAnyImageUrl(this.imageView, imageViewViewModelImageUrlRalObject);
        }
        if ((50 & dirtyFlags) != 0) {
            DataBindingAdapter.addPieces(this.mboundView1, viewModelPieces);
        }
        if ((56 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, mboundView5ViewModelSubtitleRalObject);
        }
        if ((52 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, mboundView4ViewModelTextRalObject);
        }
    }

    /**
     * Accepts only the exchange_item_tmail_card layout tag; anything else throws a
     * RuntimeException that names the tag.
     */
    public static ExchangeItemTmailCardBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/exchange_item_tmail_card_0".equals(view.getTag())) {
            return new ExchangeItemTmailCardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
