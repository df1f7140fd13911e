/*
 * Binds a RelativeLayout panel to a HomeNeverLoseViewModel: the whole panel is shown only while
 * hasActivities is true, and the page indicator is shown only while hasMultiple is true.
 * hasMultiple also sets the bottom margin of the view pager. The two text views forward clicks to
 * the view model. Setters and observable callbacks OR bits into mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the views whose
 * mask matches. The two observable booleans are watched through registration slots 0 and 1, and
 * each pass re-registers them from the current view model.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.home.R;
import com.cyderia.android.home.databindadapter.DatabindingAdapter;
import com.cyderia.android.home.view.view.neverlose.AutoFitViewPager;
import com.cyderia.android.home.viewmodel.neverlose.HomeNeverLoseViewModel;
import com.cyderia.android.widget.carouselview.CirclePageIndicator;

public class HomeNeverLoseViewLayoutBinding extends ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no binding expression to their slots in the bindings array, so
     * mapBindings can still fill slots 5 and 6 for the title and "or" text views.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    public final TextView leftTextView;
    /**
     * Cached listener instances are reused across rebinds; each pass only points them at the
     * current view model through setValue.
     */
    private OnClickListenerImpl mViewModelOnMyPrizeClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnRuleClickAndroidViewViewOnClickListener;
    // Dirty bits: 1 hasActivities, 2 hasMultiple, 4 view model, 8 rebind all
    private long mDirtyFlags;
    /**
     * Root layout; its visibility follows hasActivities.
     */
    private final RelativeLayout mboundView0;
    public final TextView orTextView;
    public final TextView rightTextView;
    public final  TextView titleTextView;
    private HomeNeverLoseViewModel viewModel;
    public final AutoFitViewPager viewPager;
    public final CirclePageIndicator pageIndicator;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.neverlose_title_textview, 5);
        sViewsWithIds.put(R.id.neverlose_or_textview, 6);
    }

    public HomeNeverLoseViewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: id 0 for hasActivities and id 1 for hasMultiple, matching the
        // updateRegistration calls and the onFieldChange switch.
        super(bindingComponent, root, 2);
        // Starts with every bit set; invalidateAll below narrows this to bit 8, which still makes
        // every mask in executeBindings match.
        this.mDirtyFlags = -1;
        // Seven slots: indexes 0 to 4 come from tagged views, and 5 and 6 come from the
        // sViewsWithIds lookup.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Each bound view's layout tag is cleared after mapping; only the root keeps a tag, set by
        // setRootTag.
        this.mboundView0.setTag(null);
        this.leftTextView = (TextView) bindings[1];
        this.leftTextView.setTag(null);
        this.orTextView = (TextView) bindings[6];
        this.rightTextView = (TextView) bindings[2];
        this.rightTextView.setTag(null);
        this.titleTextView = (TextView) bindings[5];
        this.viewPager = (AutoFitViewPager) bindings[3];
        this.viewPager.setTag(null);
        this.pageIndicator = (CirclePageIndicator) bindings[4];
        this.pageIndicator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 on its own satisfies masks 15, 13, 14 and 12, so the next pass recomputes and
            // writes every bound view.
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

    public void setViewModel(HomeNeverLoseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 is part of masks 13, 14 and 12. A new view model therefore refreshes
            // visibility, margin, indicator and listeners, and re-registers both observables.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot id given to updateRegistration. A change on slot 0 dirties bit
        // 1 and a change on slot 1 dirties bit 2; unknown ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeFirstBoolean((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeSecondBoolean((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeFirstBoolean(ObservableBoolean FirstBoolean, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the binding dirty. Returning false for other ids means no
            // rebind is scheduled for them.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeSecondBoolean(ObservableBoolean SecondBoolean, int fieldId) {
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
        boolean viewModelHasActivitiesGet;
        int viewModelHasActivitiesGetViewVISIBLEViewGONE;
        int viewModelHasMultipleGetViewVISIBLEViewGONE;
        int viewPagerAndroidBindingMargincBottomInt0Int70;
        boolean viewModelHasMultipleGet;
        long dirtyFlags;
        // Takes a snapshot of the flags and resets them inside the lock. A change that arrives
        // while views are being written sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableBoolean viewModelHasActivities = null;
        HomeNeverLoseViewModel viewModel = this.viewModel;
        OnClickListenerImpl viewModelOnMyPrizeClickAndroidViewViewOnClickListener = null;
        ObservableBoolean viewModelHasMultiple = null;
        OnClickListenerImpl1 viewModelOnRuleClickAndroidViewViewOnClickListener = null;
        // 15 covers every dirty bit. With no bits set, the else branch zeroes the locals and none
        // of the guarded writes below run.
        if ((dirtyFlags & 15) != 0) {
            // 13 = 1|4|8: recompute when hasActivities changed, the view model changed, or
            // everything was invalidated.
            if ((dirtyFlags & 13) != 0) {
                if (viewModel != null) {
                    viewModelHasActivities = viewModel.hasActivities;
                }
                // Moves the slot-0 observer to the current hasActivities object. Passing null
                // drops the registration, so an old view model stops triggering rebinds.
                updateRegistration(0, viewModelHasActivities);
                if (viewModelHasActivities != null) {
                    viewModelHasActivitiesGet = viewModelHasActivities.get();
                } else {
                    // With no view model or no observable, the panel is treated as having no
                    // activities and is hidden.
                    viewModelHasActivitiesGet = false;
                }
                if ((dirtyFlags & 13) != 0) {
                    if (viewModelHasActivitiesGet) {
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }
                // 0 is View.VISIBLE and 8 is View.GONE. For example, hasActivities true gives 0,
                // so the root is shown.
                viewModelHasActivitiesGetViewVISIBLEViewGONE = viewModelHasActivitiesGet ? 0 : 8;
            } else {
                viewModelHasActivitiesGetViewVISIBLEViewGONE = 0;
            }
            // 14 = 2|4|8: recompute when hasMultiple changed, the view model changed, or
            // everything was invalidated.
            if ((dirtyFlags & 14) != 0) {
                if (viewModel != null) {
                    viewModelHasMultiple = viewModel.hasMultiple;
                }
                updateRegistration(1, viewModelHasMultiple);
                if (viewModelHasMultiple != null) {
                    viewModelHasMultipleGet = viewModelHasMultiple.get();
                } else {
                    viewModelHasMultipleGet = false;
                }
                if ((dirtyFlags & 14) != 0) {
                    if (viewModelHasMultipleGet) {
                        dirtyFlags = (dirtyFlags | 32) | 128;
                    } else {
                        dirtyFlags = (dirtyFlags | 16) | 64;
                    }
                }
                viewModelHasMultipleGetViewVISIBLEViewGONE = viewModelHasMultipleGet ? 0 : 8;
                // Trace: hasMultiple true gives indicator visibility 0 and pager margin 0. False
                // gives indicator GONE (8) and a pager bottom margin of 70 in place of the hidden
                // indicator.
                viewPagerAndroidBindingMargincBottomInt0Int70 = viewModelHasMultipleGet ? 0 : 70;
            } else {
                viewModelHasMultipleGetViewVISIBLEViewGONE = 0;
                viewPagerAndroidBindingMargincBottomInt0Int70 = 0;
            }
            // 12 = 4|8: listeners depend only on the view model reference. When it is null, both
            // locals stay null and the text views' click listeners are cleared below.
            if ((dirtyFlags & 12) != 0 && viewModel != null) {
                if (this.mViewModelOnMyPrizeClickAndroidViewViewOnClickListener == null) {
                    viewModelOnMyPrizeClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    this.mViewModelOnMyPrizeClickAndroidViewViewOnClickListener = viewModelOnMyPrizeClickAndroidViewViewOnClickListener;
                } else {
                    viewModelOnMyPrizeClickAndroidViewViewOnClickListener = this.mViewModelOnMyPrizeClickAndroidViewViewOnClickListener;
                }
                viewModelOnMyPrizeClickAndroidViewViewOnClickListener = viewModelOnMyPrizeClickAndroidViewViewOnClickListener.setValue(viewModel);
                if (this.mViewModelOnRuleClickAndroidViewViewOnClickListener == null) {
                    viewModelOnRuleClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    this.mViewModelOnRuleClickAndroidViewViewOnClickListener = viewModelOnRuleClickAndroidViewViewOnClickListener;
                } else {
                    viewModelOnRuleClickAndroidViewViewOnClickListener = this.mViewModelOnRuleClickAndroidViewViewOnClickListener;
                }
                viewModelOnRuleClickAndroidViewViewOnClickListener = viewModelOnRuleClickAndroidViewViewOnClickListener.setValue(viewModel);
            }
        } else {
            viewPagerAndroidBindingMargincBottomInt0Int70 = 0;
            viewModelHasActivitiesGetViewVISIBLEViewGONE = 0;
            viewModelHasMultipleGetViewVISIBLEViewGONE = 0;
        }
        if ((dirtyFlags & 13) != 0) {
            // Written only under mask 13, so a change to hasMultiple alone leaves the root's
            // visibility untouched.
            this.mboundView0.setVisibility(viewModelHasActivitiesGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 12) != 0) {
            this.leftTextView.setOnClickListener(viewModelOnMyPrizeClickAndroidViewViewOnClickListener);
            this.rightTextView.setOnClickListener(viewModelOnRuleClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 14) != 0) {
            // The margin and indicator visibility are written together, so the pager and indicator
            // always reflect the same hasMultiple value.
            DatabindingAdapter.setLayoutMarginBottom(this.viewPager, viewPagerAndroidBindingMargincBottomInt0Int70);
            this.pageIndicator.setVisibility(viewModelHasMultipleGetViewVISIBLEViewGONE);
        }
    }

    public static HomeNeverLoseViewLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view fails with a RuntimeException that
        // names the tag it found.
        if ("layout/home_never_lose_view_layout_0".equals(view.getTag())) {
            return new HomeNeverLoseViewLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private HomeNeverLoseViewModel value;

        /**
         * Stores the view model and returns null for null, so a caller using the return value
         * installs no listener rather than one with nothing to call.
         */
        public OnClickListenerImpl setValue(HomeNeverLoseViewModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to the view model's "my prize" handler.
            this.value.onMyPrizeClick(view);
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private HomeNeverLoseViewModel value;

        public OnClickListenerImpl1 setValue(HomeNeverLoseViewModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to the view model's rule handler.
            this.value.onRuleClick(view);
        }
    }
}
