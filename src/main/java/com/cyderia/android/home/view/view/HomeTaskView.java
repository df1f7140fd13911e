/*
 * Shows the logged-in user's daily tasks on the home page, either as a paged task list or, when a
 * new-user task is present, as a single freshman card inflated from a ViewStub. init inflates the
 * layout and title model and starts requestTaskList. That request is run again on event 42, when
 * the view becomes visible and when the window gains focus, and the isRequesting flag lets only
 * one request run at a time; at each of these entry points a logged-out user gets the view hidden
 * instead of a request. The response merges the task lists into one SignInfo, fillSignInfo picks
 * freshman or list mode, and the chosen inflate method binds the tasks.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.blockmsg.TitleInfo;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.base.configservice.data.SignInfo;
import com.cyderia.android.base.configservice.data.TemplateTaskInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.home.R;
import com.cyderia.android.home.databinding.HomeTaskViewBinding;
import com.cyderia.android.home.databinding.LastTaskItemBinding;
import com.cyderia.android.home.databinding.ViewstubFrashmanLayoutBinding;
import com.cyderia.android.home.network.QueryTaskListClient;
import com.cyderia.android.home.viewmodel.HomeFreshTaskViewModel;
import com.cyderia.android.home.viewmodel.HomeTaskListViewModel;
import com.cyderia.android.home.viewmodel.dailytask.LastTaskItemViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日常任务
 */

public class HomeTaskView extends FrameLayout implements IEventInterceptor {

    private Context mContext;
    private TitleInfo mTitleInfo;

    private HomeFreshTaskViewModel mHomeFreshTaskViewModel;
    private LastTaskItemViewModel mLastTaskItemViewModel;
    private HomeTaskListViewModel mHomeTaskListViewModel;
    private TitleViewModel mTitleViewModel;
    private HomeTaskViewBinding mHomeTaskViewBinding;
    /**
     * Fallback item that onNetError shows when the list has no views yet; inflated without a
     * parent in init.
     */
    private LastTaskItemBinding lastTaskItemBinding;

    private QueryTaskListClient mQueryTaskListClient;
    private IEventService eventService;

    //渠道编码
    private static final String CHANEL_ID = "22";
    private static final String TTID = "tbzapp@bwapp_h5_1.0";
    private static final String TASK_STATUS = "99";

    /**
     * Tasks chosen by fillSignInfo; inflateTaskList may replace it with a subList view of at most
     * 5 entries.
     */
    private List<TemplateTaskInfo> templateTaskInfoArrayList = new ArrayList<>();

    /**
     * Prevents overlapping requests; every listener callback clears it.
     */
    private boolean isRequesting = false;

    public HomeTaskView(Context context, TitleInfo titleInfo) {
        super(context);
        mContext = context;
        mTitleInfo = titleInfo;
        initEvent();
    }

    public HomeTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initEvent();
    }

    /**
     * Registers as a child interceptor so onInterceptEvent receives events; the context must
     * implement IEventService or construction throws IllegalArgumentException.
     */
    private void initEvent() {
        if (mContext instanceof IEventService) {
            eventService = (IEventService)mContext;
            eventService.addChildInterceptor(this);
        } else {
            throw new IllegalArgumentException("content不是IEventService类型，无法加到子节点");
        }
    }

    /**
     * Reads mTitleInfo, which only the (Context, TitleInfo) constructor sets; the title link is
     * set before the TitleViewModel is built from it.
     */
    public void init() {
        mHomeTaskViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.home_task_view, this, true);
        String url = EnvConfig.getEnv().getH5Url("dailyTaskList");
        mTitleInfo.setTitleLink(url);
        mTitleViewModel = new TitleViewModel(mContext, mTitleInfo);

        // Inflated with no parent so that onNetError can later hand its root to the list view
        // model.
        lastTaskItemBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.last_task_item, null, false);
        if (mLastTaskItemViewModel == null) {
            mLastTaskItemViewModel = new LastTaskItemViewModel(mContext);
        }
        lastTaskItemBinding.setViewModel(mLastTaskItemViewModel);
        mHomeTaskListViewModel = new HomeTaskListViewModel(mContext);

        mHomeTaskViewBinding.setTitleViewModel(mTitleViewModel);
        mHomeTaskViewBinding.setViewModel(mHomeTaskListViewModel);
        mTitleViewModel.loadMessages();

        //判断是否登录
        if (!UserLogin.isLoggedIn()) {
            //未登录隐藏该模块
            setVisibility(GONE);
        } else {
            requestTaskList();
        }

    }

    private void requestTaskList() {
        if (!isRequesting) {
            if (mQueryTaskListClient == null) {
                mQueryTaskListClient = new QueryTaskListClient();
            }
            Map<String, Object> maps = new HashMap<String, Object>();
            maps.put("channelIds", CHANEL_ID);
            maps.put("ttid", TTID);
            maps.put("isWithTaskList", true);
            maps.put("taskStatus", TASK_STATUS);

            // Set before setVisibility(VISIBLE) below because becoming visible calls
            // onVisibilityChanged, which calls back into this method; the nested call then sees
            // the flag and returns at once.
            isRequesting = true;

            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }

            mQueryTaskListClient.requestWithListener(maps, new IResponseListener() {
                @Override
                public void onSuccess(int i, Object o) {
                    isRequesting = false;
                    // A null or empty result leaves the current content and visibility unchanged;
                    // otherwise the tasks of every returned SignInfo are concatenated into one.
                    List<SignInfo> signInfoList = (List<SignInfo>)o;
                    if (signInfoList != null && signInfoList.size() != 0) {
                        SignInfo signInfo = new SignInfo();
                        for (SignInfo info : signInfoList) {
                            signInfo.getTaskList().addAll(info.getTaskList());
                        }
                        fillSignInfo(signInfo);

                    }
                }

                @Override
                public void onFailure(ApiResponse apiResponse) {
                    isRequesting = false;
                    setVisibility(GONE);
                }

                @Override
                public void onNetError() {
                    isRequesting = false;
                    //请求不到列表，并且列表没有显示上一次的数据
                    if (mHomeTaskListViewModel.getViews().size() == 0) {
                        if (lastTaskItemBinding != null) {
                            mHomeTaskListViewModel.showView(lastTaskItemBinding.getRoot());
                        }
                    }

                }
            });
        }

    }

    /**
     * Keeps non-null tasks that have props and an award. Scanning stops at the first task whose
     * isNewUser is 1, which becomes the only entry and selects freshman mode; e.g. [A with 0, B
     * with 1, C] yields [B] and inflateFresh, while [A, C] with no 1 keeps both and calls
     * inflateTaskList.
     */
    private void fillSignInfo(SignInfo signInfo) {
        if (signInfo != null) {
            List<TemplateTaskInfo> mTaskInfos = signInfo.getTaskList();
            templateTaskInfoArrayList.clear();
            boolean showFreshTask = false;
            if (mTaskInfos != null && mTaskInfos.size() > 0) {
                for (TemplateTaskInfo taskInfo : mTaskInfos) {
                    if (taskInfo != null && taskInfo.getTemplateTaskProps() != null && taskInfo.getAward() != null) {
                        if (!TextUtils.isEmpty(taskInfo.getTemplateTaskProps().getIsNewUser())
                                || "0".equals(taskInfo.getTemplateTaskProps().getIsNewUser())
                                || "1".equals(taskInfo.getTemplateTaskProps().getIsNewUser())) {
                            showFreshTask = "1".equals(taskInfo.getTemplateTaskProps().getIsNewUser());

                            if (showFreshTask) {
                                templateTaskInfoArrayList.clear();
                                templateTaskInfoArrayList.add(taskInfo);
                                break;
                            }
                        }
                        templateTaskInfoArrayList.add(taskInfo);
                    }
                }
            }
            if (showFreshTask) {
                inflateFresh();
            } else {
                inflateTaskList();
            }
        }
    }

    private void inflateFresh() {
        // Freshman mode needs exactly one selected task; the regular list is hidden before the
        // stub is inflated.
        if (templateTaskInfoArrayList != null && templateTaskInfoArrayList.size() == 1) {
            mHomeTaskViewBinding.layoutTaskList.getRoot().setVisibility(GONE);
            ViewStub viewStub = (ViewStub)findViewById(R.id.viewstub_freshman);
            // A ViewStub leaves the hierarchy once inflated, so findViewById returns null
            // afterwards and a second freshman result keeps the existing card as it is.
            if (viewStub == null) {
                return;
            }
            viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    // The view model is built once from the single selected task and then reused.
                    if (mHomeFreshTaskViewModel == null) {
                        mHomeFreshTaskViewModel = new HomeFreshTaskViewModel(mContext, templateTaskInfoArrayList.get(0));
                    }
                    ViewstubFrashmanLayoutBinding viewstubFrashmanLayoutBinding = (ViewstubFrashmanLayoutBinding)DataBindingUtil.bind(inflated);
                    viewstubFrashmanLayoutBinding.setViewModel(mHomeFreshTaskViewModel);
                }
            });

            viewStub.inflate();
        }

    }

    /**
     * Picks the page to open first from the cached last_daily_task name and removes the key after
     * reading it.
     */
    private void inflateTaskList() {
        int firstIndex = 0;

        // Caps the list at 5 tasks; subList returns a view backed by the original list.
        if (templateTaskInfoArrayList != null && templateTaskInfoArrayList.size() > 5) {
            templateTaskInfoArrayList = templateTaskInfoArrayList.subList(0, 5);
        }

        Object object = BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey("last_daily_task", null);
        // A cached string "null" sets the start index to the list size, one past the last task;
        // e.g. 5 tasks give firstIndex 5.
        if (object != null && (object instanceof String) && "null".equals(object)) {
            BwCacheUtil.getInstance(GlobalService.getAppContext()).removeObjectForKey("last_daily_task");
            firstIndex = templateTaskInfoArrayList.size();
        } else if (object != null && (object instanceof String)) {
            String taskName = (String)object;
            int i = 0;
            boolean isEquals = false;
            for (TemplateTaskInfo info : templateTaskInfoArrayList) {
                if (taskName.equals(info.getTaskName())) {
                    isEquals = true;
                    break;
                }
                i++;
            }
            BwCacheUtil.getInstance(GlobalService.getAppContext()).removeObjectForKey("last_daily_task");
            if (isEquals) {
                firstIndex = i;
            }
        }
        mHomeTaskListViewModel.bindTasks(templateTaskInfoArrayList, firstIndex);
        mHomeTaskViewBinding.layoutTaskList.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page selection records a swipe event.
                BWUsertrack.commitButtonEvent("btn_daily_task_swip");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (eventService != null) {
            eventService.removeChildInterceptor(this);
        }

        if(mTitleViewModel != null) {
            mTitleViewModel.onDestroy();
        }

        if(mHomeTaskListViewModel != null) {
            mHomeTaskListViewModel.onDestroy();
        }

        if(mLastTaskItemViewModel != null) {
            mLastTaskItemViewModel.onDestroy();
        }

        if(mHomeFreshTaskViewModel != null) {
            mHomeFreshTaskViewModel.onDestroy();
        }
    }

    @Override
    public boolean onInterceptEvent(final int type, final Object object) {
        if (type == 42) {
            //判断是否登录
            if (!UserLogin.isLoggedIn()) {
                //未登录隐藏该模块
                setVisibility(GONE);
            } else {
                requestTaskList();
            }
        }
        return false;
    }

    @Override
    protected void onVisibilityChanged(@NonNull final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            if (!UserLogin.isLoggedIn()) {
                //未登录隐藏该模块
                setVisibility(GONE);
            } else {
                requestTaskList();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (!UserLogin.isLoggedIn()) {
                //未登录隐藏该模块
                setVisibility(GONE);
            } else {
                requestTaskList();
            }
        }
    }
}
