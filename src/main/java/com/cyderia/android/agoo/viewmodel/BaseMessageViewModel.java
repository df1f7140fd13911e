/*
 * Shared base for the message list view models: it owns the list adapter, the progress state shown
 * over the list and the pull-to-refresh listener, and leaves the actual fetching to subclasses.
 * loadData checks login first and calls fetchData only once a user is logged in. A pull from the
 * top calls refreshData, and any other pull calls loadMore. The progress helpers switch one
 * observable status between start, stop, error and empty, and the retry action calls fetchData
 * again.
 */
package com.cyderia.android.agoo.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableField;
import android.text.format.DateUtils;

import com.alibaba.android.easyadapter.EasyListAdapter;
import com.alibaba.android.msgassistant.manager.MsgCenterManager;
import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.login.ILoginCallBack;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressEmptyData;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;

public abstract class BaseMessageViewModel extends BaseViewModel {
    public ProgressInfo progressInfo;
    protected boolean destroyed = false;
    public EasyListAdapter adapter;
    public ObservableField<Boolean> loadingState = new ObservableField<Boolean>(false);
    protected boolean loadingMore;
    protected MsgCenterManager msgCenterManager;
    /**
     * Stamps the last-updated label with the current date and time using the Android platform
     * DateUtils, not the app's own class. It then picks refreshData when the header is showing and
     * loadMore otherwise.
     */
    public PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener(){

        public void onRefresh(PullToRefreshBase pullToRefreshBase) {
            String str = DateUtils.formatDateTime(pullToRefreshBase.getContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(str);
            if(pullToRefreshBase.getHeaderLayout().isShown()){
                refreshData();
            } else {
                loadMore();
            }
        }
    };
    protected boolean firstLoad = true;
    /**
     * The adapter, the shared MsgCenterManager instance and the progress info are all set up here,
     * before any load is requested.
     */
    public BaseMessageViewModel(Context context, ILocalEventService localEventService) {
        super(context, localEventService);
        destroyed = false;
        adapter = new EasyListAdapter(context);
        loadingMore = false;
        msgCenterManager = MsgCenterManager.getInstance();
        initProgress();
    }
    public void loadData() {
        ensureLoggedInThenLoad();
    }

    protected abstract void refreshData();
    protected abstract void loadMore();
    public abstract void fetchData();
    private void ensureLoggedInThenLoad() {
        // When no user is logged in, login is forced and fetchData runs only after it succeeds;
        // onSuccess, onFailed and onCancel each unregister the callback so it fires once.
        if (UserLogin.isLoggedIn()) {
            fetchData();
        } else {
            UserLogin.forceLoginWithCallback(new ILoginCallBack() {
                @Override
                public void onSuccess() {
                    UserLogin.removeCallBack(this);
                    fetchData();
                }

                @Override
                public void onFailed() {
                    UserLogin.removeCallBack(this);
                }

                @Override
                public void onCancel() {
                    // Cancelling login finishes the hosting activity when the context is one;
                    // failure only unregisters and leaves the screen as it is.
                    UserLogin.removeCallBack(this);
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }

                public void onLogout() {
                }

                @Override
                public void isInLogin() {

                }
            });
        }
    }
    private void initProgress() {
        progressInfo = new ProgressInfo();
        // The empty-state action does nothing, so only the retry action triggers a reload.
        progressInfo.emptyProgress = new CustomProgress.IEmptyProgress() {
            @Override
            public void onEmptyProgress() {

            }
        };

        progressInfo.retryProgress = new CustomProgress.IRetryProgress() {
            @Override
            public void onRetryProgress() {
                // Retry calls fetchData directly, without the login check that loadData performs.
                reload();
            }
        };

        // for default empty progress

        progressInfo.emptyData = new ProgressEmptyData();
        // Default description shown in the empty state.
        progressInfo.emptyData.desc = "什么消息也没有";
    }
    private void reload() {
        fetchData();
    }
    protected void showLoading() {
        progressInfo.status.set(ProgressInfo.Status.start);
    }

    protected void hideLoading() {
        progressInfo.status.set(ProgressInfo.Status.stop);
    }

    protected void showError() {
        progressInfo.status.set(ProgressInfo.Status.error);
    }

    protected void showEmpty() {
        progressInfo.status.set(ProgressInfo.Status.empty);
    }
    @Override
    public void onDestroy() {
        // destroyed is set before the base teardown and is not reset by any code here, so it stays
        // true from then on.
        destroyed = true;
        super.onDestroy();
    }
}
