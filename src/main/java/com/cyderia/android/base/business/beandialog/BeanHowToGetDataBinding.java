/*
 * Binds the how-to-get-beans layout to a BeanHowToGetViewModel. It maps the inflated views once,
 * then on each rebind wires five click listeners to the model's handlers and shows or hides the
 * game text from the model's observable tabGame flag. Bits in dirtyFlags record what changed: 1
 * for the tabGame field, 2 for a new view model and 4 for a full invalidate. setViewModel and
 * field-change callbacks set bits and request a rebind, and executeBindings consumes the bits
 * under the instance lock and updates only the views those bits reach. Instances come from inflate
 * or bind.
 */
package com.cyderia.android.base.business.beandialog;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.base.R;

public class BeanHowToGetDataBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expression: the header and game images, at slots 6 and 7
     * of the mapped array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView couponIv;
    public final ImageView exchangeIv;
    public final ImageView gameIv;
    public final ImageView headerIv;
    /**
     * Listener holders are created lazily on the first bind that has a model, then reused, each
     * repointed at the current model.
     */
    private OnClickListenerImpl clickListenerCoupon;
    private OnClickListenerImpl1 clickListenerGuess;
    private OnClickListenerImpl2 clickListenerSport;
    private OnClickListenerImpl3 clickListenerExchange;
    private OnClickListenerImpl4 clickListenerGame;

    private BeanHowToGetViewModel viewModel;
    /**
     * Starts at -1 (all bits set), so hasPendingBindings reports true even before invalidateAll
     * runs.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    private final TextView gameText;
    private final TextView sportText;
    private final TextView guessText;

    static {
        sViewsWithIds.put(R.id.bean_howto_get_header_iv, 6);
        sViewsWithIds.put(R.id.bean_howto_get_game_iv, 7);
    }


    public BeanHowToGetDataBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observable slot, which tabGame uses as local field id 0.
        super(bindingComponent, root, 1);
        // Collects the layout's 8 views into an array indexed by binding slot. Views whose tags
        // are cleared below carry expressions, while slots 6 and 7 are found through
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.exchangeIv = (ImageView) bindings[5];
        this.exchangeIv.setTag(null);
        this.couponIv = (ImageView) bindings[1];
        this.couponIv.setTag(null);
        this.gameIv = (ImageView) bindings[7];
        this.headerIv = (ImageView) bindings[6];

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.gameText = (TextView) bindings[2];
        this.gameText.setTag(null);

        this.sportText = (TextView) bindings[3];
        this.sportText.setTag(null);

        this.guessText = (TextView) bindings[4];
        this.guessText.setTag(null);

        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets both the listeners and the
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 4 alone already reaches every branch of
            // executeBindings; both masks there, 6 and 7, include it.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the model outside the lock, then sets bit 2 so the next pass rebuilds the listeners
     * and re-reads tabGame from the new model.
     */
    public void setViewModel(BeanHowToGetViewModel ViewModel) {

        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTabGame((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 sets bit 1, which re-evaluates visibility but leaves the listeners
     * untouched. Any other field id returns false, so no rebind is requested.
     */
    private boolean onChangeTabGame(ObservableField<Boolean> TabGame, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 1;
                }
                return true;
            }

        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so changes arriving during this pass set
        // fresh bits and schedule another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int gameTextVISIBLE = 0;
        BeanHowToGetViewModel viewModel = this.viewModel;


        java.lang.Boolean viewModelTabGameGet = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelTabGame = null;


        OnClickListenerImpl clickListenerCouponViewModelOnCouponClick = null;
        OnClickListenerImpl1 clickListenerGuessViewModelOnGuessClick = null;
        OnClickListenerImpl2 clickListenerSportViewModelOnSportClick = null;
        OnClickListenerImpl3 clickListenerExchangeViewModelOnExchangeClick = null;
        OnClickListenerImpl4 clickListenerGameViewModelOnGameClick = null;

        // Example: a fresh binding after setViewModel holds 4|2 = 6, so both the listener work and
        // the visibility work run. A later tabGame change alone holds 1, which passes this mask
        // but fails mask 6, so only visibility is recomputed.
        if ((dirtyFlags & 7) != 0) {

            // Without a model the listener locals stay null, and the setOnClickListener calls
            // below then clear any earlier listeners.
            if ((dirtyFlags & 6) != 0 && viewModel != null) {

                if (clickListenerCoupon == null) {
                    clickListenerCoupon = new OnClickListenerImpl();
                }

                clickListenerCouponViewModelOnCouponClick = clickListenerCoupon.setViewModel(viewModel);


                if (clickListenerGuess == null) {
                    clickListenerGuess = new OnClickListenerImpl1();
                }

                clickListenerGuessViewModelOnGuessClick = clickListenerGuess.setViewModel(viewModel);


                if (clickListenerSport == null) {
                    clickListenerSport = new OnClickListenerImpl2();
                }

                clickListenerSportViewModelOnSportClick = clickListenerSport.setViewModel(viewModel);


                if (clickListenerExchange == null) {
                    clickListenerExchange = new OnClickListenerImpl3();
                }

                clickListenerExchangeViewModelOnExchangeClick = clickListenerExchange.setViewModel(viewModel);


                if (clickListenerGame == null) {
                    clickListenerGame = new OnClickListenerImpl4();
                }

                clickListenerGameViewModelOnGameClick = clickListenerGame.setViewModel(viewModel);
            }

            viewModelTabGame = null;
            if (viewModel != null) {
                viewModelTabGame = viewModel.tabGame;
            }
            // Re-registers slot 0 on the current model's tabGame. Swapping models therefore stops
            // watching the old field and routes the new field's changes to onFieldChange.
            updateRegistration(0, viewModelTabGame);


            if (viewModelTabGame != null) {
                viewModelTabGameGet = viewModelTabGame.get();
            }

            if ((dirtyFlags & 7) != 0) {
                // A null tabGame value or a missing view model takes the false branch here.
                if (Boolean.TRUE.equals(viewModelTabGameGet)) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }

            // Uses GONE rather than INVISIBLE, so the hidden game text gives up its space in the
            // linear layout.
            gameTextVISIBLE = Boolean.TRUE.equals(viewModelTabGameGet) ? View.VISIBLE : View.GONE;
        }
        // Listeners are reassigned only when the model changed or everything was invalidated.
        if ((dirtyFlags & 6) != 0) {
            this.exchangeIv.setOnClickListener(clickListenerExchangeViewModelOnExchangeClick);
            this.couponIv.setOnClickListener(clickListenerCouponViewModelOnCouponClick);
            this.gameText.setOnClickListener(clickListenerGameViewModelOnGameClick);
            this.sportText.setOnClickListener(clickListenerSportViewModelOnSportClick);
            this.guessText.setOnClickListener(clickListenerGuessViewModelOnGuessClick);
        }
        if ((dirtyFlags & 7) != 0) {
            this.gameText.setVisibility(gameTextVISIBLE);
        }
    }

    public static BeanHowToGetDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BeanHowToGetDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                  DataBindingComponent bindingComponent) {
        return (BeanHowToGetDataBinding) DataBindingUtil.inflate(inflater, R.layout.bean_how_to_get_layout, root, attachToRoot, bindingComponent);
    }

    public static BeanHowToGetDataBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's generated tag, and throws for any other view.
        if (!"layout/bean_how_to_get_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BeanHowToGetDataBinding(bindingComponent, view);
    }

    /**
     * Each listener class forwards clicks to one model handler. onClick assumes a model has been
     * set.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener {
        private BeanHowToGetViewModel viewModel;

        /**
         * Returns null for a null model, so the view is left without a listener instead of holding
         * one with no target.
         */
        public OnClickListenerImpl4 setViewModel(BeanHowToGetViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            viewModel.onGameClick(view);
        }
    }

    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener {
        private BeanHowToGetViewModel viewModel;

        public OnClickListenerImpl3 setViewModel(BeanHowToGetViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            viewModel.onExchangeClick(view);
        }
    }

    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private BeanHowToGetViewModel viewModel;

        public OnClickListenerImpl2 setViewModel(BeanHowToGetViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            viewModel.onSportClick(view);
        }
    }

    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private BeanHowToGetViewModel viewModel;

        public OnClickListenerImpl1 setViewModel(BeanHowToGetViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            viewModel.onGuessClick(view);
        }
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private BeanHowToGetViewModel viewModel;

        public OnClickListenerImpl setViewModel(BeanHowToGetViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            viewModel.onCouponClick(view);
        }
    }
}
