/*
 * Hosts the voucher list screen. onCreate inflates coupon_my_new_list_layout, allows pulling its
 * list in both directions, then creates and binds a MyNewCouponListViewModel and starts loading.
 * The view model reports back through onInterceptEvent codes 17 to 20: these end the
 * pull-to-refresh state, show a no-more-data toast or add items to the beans banner. Resume, pause
 * and destroy are passed on to the view model.
 */
package com.cyderia.android.coupon.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.base.business.beansbanner.BeansBannerView;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.coupon.R;
import com.cyderia.android.coupon.viewmodel.MyNewCouponListViewModel;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class MyNewCouponActivity extends BaseActivity {
    private MyNewCouponListViewModel mViewModel;
    private CouponMyNewListBinding mDatabinding;
    private PullToRefreshListView mRefreshListView;
    private BeansBannerView mBeansBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatabinding = (CouponMyNewListBinding) DataBindingUtil.setContentView(this, R.layout.coupon_my_new_list_layout);
        mRefreshListView = mDatabinding.listView;
        // BOTH enables pull-down and pull-up gestures on the list.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mBeansBanner = mDatabinding.beansBanner;
        // Runs after mRefreshListView and mBeansBanner are set, because loading may send events
        // that use them.
        initViewModel();
        iniActionBar();
    }

    private void iniActionBar() {
        getActionBarDelegate().setTitle("我的代金券");
        getActionBarDelegate().setLeftBackVisible(true);
    }

    private void initViewModel() {
        mViewModel = new MyNewCouponListViewModel(this, this);
        mDatabinding.setViewModel(mViewModel);
        mViewModel.loadData(true);
    }

    @Override
    public boolean onInterceptEvent(int code, Object object) {
        // Codes 17 and 18 only end the refresh, 19 also shows a toast, and 20 adds items to the
        // banner when the object is non-null. Each of these returns true; any other code goes to
        // BaseActivity.
        if (code == 17) {
            setcomplete();
        } else if (code == 18) {
            setcomplete();
        } else if (code == 19) {
            setcomplete();
            ToastUtil.showToast(this, ErrorInfoUtil.getNoMoreDataMessage());
        } else if (code == 20) {
            if (object != null) {
                mBeansBanner.addSelectItems((List) object);
            }
        } else {
            return super.onInterceptEvent(code, object);
        }
        return true;
    }

    private void setcomplete() {
        mRefreshListView.onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        // The view model is torn down before the activity's own onDestroy.
        mViewModel.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewModel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViewModel.onPause();
    }
}
