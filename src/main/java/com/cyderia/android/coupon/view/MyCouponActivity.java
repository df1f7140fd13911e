/*
 * Runs the "my coupons" screen. onCreate binds a MyCouponViewModel to coupon_my_coupon_activity
 * and starts a reload, and the view model then drives the screen through event codes sent to
 * onInterceptEvent. Those codes toggle a bottom delete bar, set the action bar's right-hand text,
 * switch the loading spinner and change the tab. Showing or hiding the delete bar animates it and
 * resizes the current tab's list, found by its "list_<index>" tag, by the bar's height.
 */
package com.cyderia.android.coupon.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.coupon.R;
import com.cyderia.android.coupon.viewmodel.MyCouponViewModel;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshRecyclerView;

/**
 * 我的券
 */
public class MyCouponActivity extends BaseActivity {

    private MyCouponActivityBinding mBinding;
    private MyCouponViewModel mViewModel;
    private int mDeleteBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 标题
        getActionBarDelegate().setTitle("我的券");
        getActionBarDelegate().setLeftBackVisible(true);

        // getDimension returns pixels as a float, and the cast truncates, e.g. 120.7 becomes 120.
        mDeleteBarHeight = (int) getResources().getDimension(R.dimen.coupon_bottom_delete_bar_height);

        mBinding = (MyCouponActivityBinding) DataBindingUtil.setContentView(this, R.layout.coupon_my_coupon_activity);
        mViewModel = new MyCouponViewModel(this, this);

        mViewModel.onCouponsLoaded(3, null);

        mBinding.setViewModel(mViewModel);
        mViewModel.reload();
    }

    /**
     * Each handled message posts another empty message 1000 ms later, so once one arrives it logs
     * every second. Returning false also lets the Handler's own handleMessage run.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Logger.logDebug("aaa", "MyCouponActivity handleMessage");
            mHandler.sendEmptyMessageDelayed(0, 1000);
            return false;
        }
    });

    @Override
    public boolean onInterceptEvent(int code, Object object) {
        switch (code) {
            case -8000:
                onShowHideDeleteBar();
                return true;
            case 4:
                getActionBarDelegate().setRightMoreText((String) object);
                return true;
            case 1:
                onHideBottomDeleteBar((Integer) object);
                return true;
            case 2:
                return true;
            case 10:
                boolean visibility = (boolean) object;
                DataBindingAdapter.setShowProgress(mBinding.loadingBar, visibility);
                return true;
            case 13:
                mBinding.tabContainer.onTabChanged((int) object);
                // falls through
            default:
                return super.onInterceptEvent(code, object);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewModel.onDestroy();
    }

    private void onShowHideDeleteBar() {
        // GONE shows the bar; any other visibility, VISIBLE or INVISIBLE, hides it.
        int index = mViewModel.getCurrentTab();
        if (mBinding.bottomDeleteBar.getVisibility() == View.GONE) {
            onShowBottomDeleteBar(index);
        } else {
            onHideBottomDeleteBar(index);
        }
    }

    private void onShowBottomDeleteBar(final int index) {
        // The cast requires the view tagged "list_<index>" in the tab container to be a
        // PullToRefreshRecyclerView.
        final PullToRefreshRecyclerView listView = (PullToRefreshRecyclerView) mBinding.tabContainer.findViewWithTag("list_" + index);

        // Cancels any running roll animation on the bar before the new one starts.
        mBinding.bottomDeleteBar.clearAnimation();
        mBinding.bottomDeleteBar.setVisibility(View.VISIBLE);

        Animation at = AnimationUtils.loadAnimation(this, R.anim.roll_up);
        at.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listView.resize(listView.getMeasuredWidth(), (listView.getMeasuredHeight() -
                        mDeleteBarHeight));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mBinding.bottomDeleteBar.startAnimation(at);
    }

    private void onHideBottomDeleteBar(final int index) {
        mBinding.bottomDeleteBar.clearAnimation();
        Animation at = AnimationUtils.loadAnimation(this, R.anim.roll_down);
        final PullToRefreshRecyclerView listView = (PullToRefreshRecyclerView) mBinding.tabContainer.findViewWithTag("list_" + index);
        // On hide the list grows at once, e.g. 880 back to 1000 px, while the bar becomes GONE
        // only when the roll-down ends.
        listView.resize(listView.getMeasuredWidth(), (listView.getMeasuredHeight() +
                mDeleteBarHeight));
        at.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBinding.bottomDeleteBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mBinding.bottomDeleteBar.startAnimation(at);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it rather than the launching one.
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The flag is read as a String. A missing key defaults to "false", and parseBoolean
            // ignores case, so "TRUE" also opens the unused tab.
            String flag = bundle.getString("refreshUnObtain", "false");
            if (Boolean.parseBoolean(flag)) {
                mViewModel.showUnusedTab();
            }
        }
    }

    @Override
    protected String onGetUsertrackPageName() {
        // Fixed page name used for usage tracking on this screen.
        return "page_coupon_mine_list";
    }

    @Override
    protected String onGetCurrentSPM() {
        return "a2126.8832544.0.0";
    }
}
