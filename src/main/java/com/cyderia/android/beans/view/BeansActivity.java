/*
 * Shows the bean bill list with a banner above it, driven by a BeanListViewModel bound to the
 * layout. onCreate inflates the binding, enables both pull directions, creates the view model and
 * starts loading. Events arrive through onInterceptEvent. Codes 1003, 1004 and 1005 stop the
 * refresh indicator, and 1005 also toasts a no-more-data message. Code 1006 passes a list to the
 * banner, and any other code goes to the base class. Resume, pause and destroy are forwarded to
 * the view model.
 */
package com.cyderia.android.beans.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.base.business.beansbanner.BeansBannerView;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.beans.BeanListDatabinding;
import com.cyderia.android.beans.R;
import com.cyderia.android.beans.viewmodel.BeanListViewModel;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 描述：乐豆详情页
 */
public class BeansActivity extends BaseActivity {

    private BeansBannerView mBeansBanner;
    private PullToRefreshListView mRefreshListView;
    private BeanListViewModel mViewModel;
    private BeanListDatabinding mDatabinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDatabinding = DataBindingUtil.setContentView(this, R.layout.bean_list_layout);
        mRefreshListView = mDatabinding.listView;
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mBeansBanner = mDatabinding.bannerView;
        // initViewModel starts loading, so the list and banner fields are assigned before it.
        initViewModel();
        iniActionBar();
    }

    private void iniActionBar() {
        getActionBarDelegate().setTitle("账单");
        getActionBarDelegate().setLeftBackVisible(true);
    }

    private void initViewModel() {
        mViewModel = new BeanListViewModel(this, this);
        mDatabinding.setViewModel(mViewModel);
        // Loading begins as soon as the view model is bound, without waiting for a pull.
        mViewModel.loadData(true);
    }

    @Override
    public boolean onInterceptEvent(int eventType, Object data) {
        if (eventType == 1003) {
            setcomplete();
        } else if (eventType == 1004) {
            setcomplete();
        } else if (eventType == 1005) {
            setcomplete();
            ToastUtil.showToast(this,ErrorInfoUtil.getNoMoreDataMessage());
        }else if(eventType == 1006){
            // A null payload is ignored; otherwise the banner receives the list as given.
            if(data !=null)
                mBeansBanner.addSelectItems((List)data);
        }else {
            return super.onInterceptEvent(eventType, data);
        }
        // Handled codes return true without calling the base class.
        return true;
    }

    private void setcomplete() {
        mRefreshListView.onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        mViewModel.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view model's resume and pause run after the matching super calls.
        mViewModel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViewModel.onPause();
    }
}
