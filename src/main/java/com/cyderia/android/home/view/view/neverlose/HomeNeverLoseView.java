/*
 * Home-screen card carousel that inflates a bound layout holding a ViewPager and a page indicator,
 * and shows a confirm dialog for a chosen activity. The view registers as an event interceptor
 * with its Context, which must implement IEventService. Event codes 43 to 46 from that service set
 * up the pager, open the dialog or cancel it. requestData asks the view model to query activities,
 * and event 43 attaches the view model's adapter to the pager. Detaching unregisters the view,
 * destroys both view models and drops the dialog; reattaching registers again, rebuilds the dialog
 * binding and the view model, and queries again.
 */
package com.cyderia.android.home.view.view.neverlose;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.NeverLoseActivityInfo;
import com.cyderia.android.home.databinding.HomeNeverLoseViewLayoutBinding;
import com.cyderia.android.home.databinding.HomeNeverloseConfrimDialogBinding;
import com.cyderia.android.home.viewmodel.neverlose.HomeNeverLoseDialogViewModel;
import com.cyderia.android.home.viewmodel.neverlose.HomeNeverLoseViewModel;

public class HomeNeverLoseView extends RelativeLayout implements IEventInterceptor {

    private static final String TAG = "HomeNeverLoseView";

    private Context mContext;

    public HomeNeverLoseViewModel mViewModel;

    private HomeNeverLoseDialogViewModel mDialogViewModel;

    public HomeNeverLoseViewLayoutBinding mDataBinding;
    public HomeNeverloseConfrimDialogBinding mDialogDataBinding;

    /**
     * Created by the first showConfirmDialog call and reused afterwards; set back to null on
     * detach.
     */
    private AlertDialog confirmDialog;

    private IEventService eventService;

    /**
     * Activity from the latest event 44, used to refresh the reused dialog's view model.
     */
    private NeverLoseActivityInfo curActivityInfo;

    /**
     * Set on detach so that only a reattach, not the first attach, repeats the setup.
     */
    private boolean mDetached;


    @Override
    protected Parcelable onSaveInstanceState() {
        Logger.logDebug(TAG, "onSaveInstanceState");
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Logger.logDebug(TAG, "onRestoreInstanceState");

        super.onRestoreInstanceState(state);

    }

    public HomeNeverLoseView(Context context) {
        // initEvent runs first and throws if the Context is not an IEventService, before any
        // layout is inflated.
        super(context);
        mContext = context;
        initEvent();
        initDataBinding();
    }

    public HomeNeverLoseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initEvent();
        initDataBinding();
    }

    private void initDataBinding() {
        mDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(mContext),
                R.layout.home_never_lose_view_layout,
                this,
                true);
        initDialogAndViewModel();
    }

    private void initDialogAndViewModel() {
        // Inflated with this view as parent only for layout params and not attached (false); its
        // root later becomes the dialog's content view.
        mDialogDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(mContext),
                R.layout.home_neverlose_confrim_dialog,
                this,
                false);

        // Each call makes a new view model and binds it to the main layout, so after a reattach
        // the layout uses the fresh one.
        mViewModel = new HomeNeverLoseViewModel(mContext);
        mDataBinding.setViewModel(mViewModel);
    }

    public void requestData() {
        mViewModel.queryActivities(null);
    }

    public void initView() {
        mDataBinding.viewPager.setAdapter(mViewModel.adapter);
        // Keeps every page alive offscreen; the adapter limits the count to 5.
        mDataBinding.viewPager.setOffscreenPageLimit(mViewModel.adapter.getCount());

        mDataBinding.viewPager.setPageTransformer(false, new ZoomOutPageTransformer());

        // A negative margin of 26dp makes neighbouring pages overlap, so their scaled-down edges
        // show beside the current page.
        float pageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
        mDataBinding.viewPager.setPageMargin((int) (pageMargin * -1));

        mDataBinding.viewPager.requestLayout();
        mDataBinding.viewPager.invalidate();
    }

    @Override
    public boolean onInterceptEvent(int event, Object bundle) {
        // Returns true only for codes 43 to 46, which tells the service that this view handled the
        // event.
        boolean intercept = true;
        if (event == 43) {
            initView();
            initViewPagerIndicator();
        } else if (event == 44) {
            curActivityInfo = (NeverLoseActivityInfo) bundle;
            showConfirmDialog((NeverLoseActivityInfo) bundle);
        } else if (event == 45) {
            Logger.logDebug(TAG, "cancel confirm dialog");
            if (confirmDialog != null) {
                confirmDialog.cancel();
            }
        } else if (event == 46) {
            // Code 46 cancels the dialog like 45, only without logging.
            if (confirmDialog != null) {
                confirmDialog.cancel();
            }
        } else {
            intercept = false;
        }
        return intercept;
    }

    private void initEvent() {
        if (mContext instanceof IEventService) {
            eventService = ((IEventService) mContext);
            eventService.addChildInterceptor(this);
        } else {
            throw new IllegalArgumentException("content不是IEventService类型，无法加到子节点");
        }
    }

    private void initViewPagerIndicator() {
        // The indicator needs the adapter that initView has just set, which is why event 43 runs
        // initView first.
        mDataBinding.pageIndicator.setViewPager(mDataBinding.viewPager);
        mDataBinding.pageIndicator.setmTotalCount(mViewModel.adapter.getCount());
        mDataBinding.pageIndicator.requestLayout();
        mDataBinding.pageIndicator.invalidate();
    }

    /**
     * Scales and fades each page by its offset from the centre. Position 0 gives full size and
     * full opacity, and positions beyond ±1 stay at scale 0.7 and alpha 0.5. Alpha reaches its 0.5
     * floor once the absolute position is 0.3 or more.
     */
    private class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            if (position < -1 || position > 1) {
                view.setAlpha(0.5f);
                view.setScaleX(0.7f);
                view.setScaleY(0.7f);
            } else if (position <= 1) {
                float MIN_SCALE = 0.7f;
                float MIN_ALPHA = 0.5f;
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                if (position < 0) {
                    float scaleX = 1 + position * 0.3f;
                    view.setScaleX(scaleX);
                    view.setScaleY(scaleX);
                } else {
                    float scaleX = 1 - 0.3f * position;
                    view.setScaleX(scaleX);
                    view.setScaleY(scaleX);
                }

                // Maps scaleFactor 0.7 to 1 onto alpha 0.5 to 1. For position 0.1, scaleFactor is
                // 0.9 and alpha is 0.5 + (0.2/0.3)*0.5 ≈ 0.83; for position 0.5, scaleFactor is
                // clamped to 0.7 and alpha is 0.5.
                float alpha = MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA);
                view.setAlpha(alpha);
            }
        }
    }

    private void showConfirmDialog(NeverLoseActivityInfo neverLoseActivityInfo) {
        // The first call builds the dialog with a view model for this activity; later calls only
        // refresh that view model with curActivityInfo, which event 44 has just set.
        if (confirmDialog == null) {
            mDialogViewModel = new HomeNeverLoseDialogViewModel(mContext, neverLoseActivityInfo);
            mDialogDataBinding.setViewModel(mDialogViewModel);

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.never_lose_confirm_dialog);

            // If the dialog content leaves the window while the dialog is showing, the dialog is
            // dismissed.
            mDialogDataBinding.getRoot().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    Logger.logDebug(TAG, "onViewAttachedToWindow");
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    Logger.logDebug(TAG, "onViewDetachedFromWindow");
                    if (confirmDialog != null && confirmDialog.isShowing()) {
                        confirmDialog.dismiss();
                        Logger.logDebug(TAG, "dismiss dialog");
                    }
                }
            });

            builder.setView(mDialogDataBinding.getRoot());

            confirmDialog = builder.create();
            // Back presses and outside taps do not close it, so it closes through events 45 or 46
            // or on detach.
            confirmDialog.setCancelable(false);
        } else {
            mDialogViewModel.updateActivityInfo(curActivityInfo);
        }

        // The order value comes from the dialog view model after it was built or updated above, so
        // it reflects the current activity.
        SpmAplus.sendGoldLog(
                "/lottery.home.baozhuan.confirm",
                "CLK",
                "order=" + mDialogViewModel.buildLotteryNumber(neverLoseActivityInfo),
                "H1505507028",
                "a2126.8415845.0.0");

        confirmDialog.show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach the constructors have already done this setup, so only a reattach
        // repeats it.
        if (mDetached) {
            mDetached = false;
            initEvent();
            // The old dialog content stays in the dismissed dialog, so the next dialog gets a new one.
            initDialogAndViewModel();
            requestData();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Logger.logDebug(TAG, "onDetachedFromWindow");
        // Dismissing and clearing the dialog makes the next showConfirmDialog build a new one; the
        // destroyed dialog view model stays set until that happens.
        mDetached = true;
        super.onDetachedFromWindow();
        if (eventService != null) {
            eventService.removeChildInterceptor(this);
        }
        if (mViewModel != null) {
            mViewModel.destroy();
        }
        if (mDialogViewModel != null) {
            mDialogViewModel.destroy();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }
}
