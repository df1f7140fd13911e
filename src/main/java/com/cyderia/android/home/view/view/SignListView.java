/*
 * Shows the logged-in user's sign tasks as a one-row grid with one column per task. It keeps them
 * current through a network query and through event codes routed by an EventServiceImpl bound to
 * the hosting Context. initView stores the config and registers remote events -102 and -105. For a
 * logged-in user it renders the passed SignInfo at once and also starts a query; a successful
 * response is rendered again through showSignTasks. Each render filters the tasks, copies shared
 * sign state onto every task, rebuilds the adapter, span count and divider, dispatches local event
 * 40 and caches the SignInfo under "sign_status_key". The event service is destroyed on detach and
 * rebuilt on the next attach, and every IEventService method delegates to whichever instance is
 * current.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.alibaba.android.mvvm.event.EventServiceImpl;
import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.FullyGridLayoutManager;
import com.cyderia.android.base.GridDividerDecoration;
import com.cyderia.android.base.configservice.data.SignCfgInfo;
import com.cyderia.android.base.configservice.data.SignInfo;
import com.cyderia.android.base.configservice.data.TemplateTaskInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.home.R;
import com.cyderia.android.home.network.QuerySignInfoClient;
import com.cyderia.android.home.view.dialog.SignDialogHelper;
import com.cyderia.android.home.viewholder.HomeSignListItemViewHolder;
import com.cyderia.android.home.viewholder.HomeSignSingletemViewHolder;
import com.cyderia.android.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignListView extends RecyclerView implements IEventService {
    /**
     * Used as the adapter and layout context, and cast to IEventService as the parent service, so
     * the hosting Context must implement IEventService or the constructors throw
     * ClassCastException.
     */
    private Context context;
    /**
     * Set only by initView; supplies the channel id for queries and is attached to every shown
     * task, and the attach listener re-registers events only once it is set.
     */
    private SignCfgInfo signCfgInfo;

    private EasyRecyclerViewAdapter    adapter;
    private FullyGridLayoutManager     layoutManager;
    private GridDividerDecoration      dividerDecoration;
    /**
     * Null from detach until the next attach or initView; the delegating methods that check it
     * then do nothing or return false or null.
     */
    private IEventService              eventService;
    /**
     * Reused list holding the tasks left after filtering in showSignTasks; the event 39 handler
     * searches it to open a dialog.
     */
    private List<TemplateTaskInfo>     taskInfos = new ArrayList<>();
    private QuerySignInfoClient        signInfoClient;
    /**
     * Only a success whose payload is a SignInfo re-renders; failures and network errors leave the
     * current tasks on screen.
     */
    private IResponseListener          responseListener = new IResponseListener() {
        @Override
        public void onSuccess(int i, Object o) {
            if (o instanceof SignInfo) {
                SignInfo signInfo = (SignInfo) o;
                SignListView.this.showSignTasks(signInfo);
            }
        }

        @Override
        public void onFailure(ApiResponse apiResponse) {

        }

        @Override
        public void onNetError() {

        }
    };

    public SignListView(Context context) {
        super(context);
        this.context = context;
        initEventService();
    }

    public SignListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initEventService();
    }

    public SignListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initEventService();
    }

    private void initEventService() {
        eventService = new EventServiceImpl(this, (IEventService) context);
        // Rebuilds the service after a detach destroyed it, and registers -102 and -105 again only
        // when a config was set, because onDetachedFromWindow unregistered them.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (eventService == null) {
                    eventService = new EventServiceImpl(SignListView.this, (IEventService) context);
                    if (signCfgInfo != null) {
                        registerRemoteEvent(-102);
                        registerRemoteEvent(-105);
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clearing the field after destroy is what lets the attach callback tell that a
                // new service is needed.
                if (eventService != null) {
                    eventService.destroy();
                    eventService = null;
                }
            }
        });
    }

    /**
     * signCfgInfo must be non-null, since querySignInfo reads its channel id; when logged out the
     * view is hidden and no query is made.
     */
    public void initView(SignInfo signInfo, SignCfgInfo signCfgInfo) {
        // A detach before this call leaves no service, and the registrations below would then be
        // dropped by the null checks.
        if (eventService == null) {
            initEventService();
        }
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        this.signCfgInfo = signCfgInfo;
        registerRemoteEvent(-102);
        registerRemoteEvent(-105);
        if (UserLogin.isLoggedIn()) {
            // The given SignInfo is shown at once, and the query's response replaces it later
            // through responseListener.
            querySignInfo(signCfgInfo);
            showSignTasks(signInfo);
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * One client is created lazily and reused; each call sends the config's channel id and asks
     * for the task list.
     */
    private void querySignInfo(SignCfgInfo signCfgInfo) {
        if (null == signInfoClient) {
            signInfoClient = new QuerySignInfoClient();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("channelId", signCfgInfo.getChannelId());
        params.put("isWithTaskList", true);
        signInfoClient.requestWithListener(params, responseListener);
    }

    /**
     * A null SignInfo keeps the current display, while a missing or empty task list hides the
     * view.
     */
    private void showSignTasks(SignInfo signInfo) {
        if (null == signInfo) {
            return;
        }
        List<TemplateTaskInfo> tempTaskInfos = signInfo.getTaskList();
        if (tempTaskInfos == null || tempTaskInfos.size() == 0) {
            setVisibility(GONE);
            return;
        }
        // Filtering skips tasks with no props, sign id 0, no award, or sign id 3 with status 1.
        // E.g. [1, 3 with status 1, 2] keeps [1, 2], while [2, 3 with status 0, 1] keeps only the
        // sign id 3 task, because that task clears the list and stops the loop.
        taskInfos.clear();
        for (TemplateTaskInfo taskInfo : tempTaskInfos) {
            if (taskInfo == null || taskInfo.getTemplateTaskProps() == null) {
                continue;
            }
            if (taskInfo.getTemplateTaskProps().getSignId() == 0) {
                continue;
            }
            if (taskInfo.getAward() == null) {
                continue;
            }
            if (taskInfo.getTemplateTaskProps().getSignId() == 3 && taskInfo.getTaskStatus() == 1) {
                continue;
            }
            taskInfos.add(taskInfo);
            //a signId 3 task with status 0 is shown alone
            if (taskInfo.getTemplateTaskProps().getSignId() == 3 && taskInfo
                    .getTaskStatus() == 0) {
                taskInfos.clear();
                taskInfos.add(taskInfo);
                break;
            }
        }
        // Hidden when every task was filtered out.
        if (taskInfos == null || taskInfos.size() == 0) {
            setVisibility(GONE);
            return;
        }
        // The parent is shown again here because the -105 handler may have hidden it.
        if (null != getParent() && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).setVisibility(VISIBLE);
        }
        setVisibility(VISIBLE);
        // isSigned turns true if any sign id 2 task has receive status 1, and userTaskId takes the
        // id of the last sign id 2 task, or stays "" if there is none; both go onto every task so
        // each row sees the same values.
        String userTaskId = "";
        boolean isSigned = false;
        for (TemplateTaskInfo taskInfo : taskInfos) {
            if (taskInfo.getTemplateTaskProps().getSignId() == 2 && taskInfo
                    .getTaskReceiveStatus() == 1) {
                isSigned = true;
            }
            userTaskId = taskInfo.getTemplateTaskProps()
                    .getSignId() == 2 ? taskInfo.getUserTaskId() : userTaskId;
        }
        for (TemplateTaskInfo taskInfo : taskInfos) {
            taskInfo.setSignCfgInfo(signCfgInfo);
            taskInfo.setHasReceivedBeans(isSigned);
            taskInfo.setBeansUserTaskId(userTaskId);
        }
        // A new adapter on every call, as an adapter keeps the first item type added for a class:
        // one task uses the single-item layout and several use the list layout.
        adapter = new EasyRecyclerViewAdapter(context);
        // The task count picks the item layout and sets the span count and the divider's column
        // count, so n tasks fill n columns in one row.
        int size = taskInfos.size();
        if (size == 1) {
            adapter.addItemType(TemplateTaskInfo.class, HomeSignSingletemViewHolder.class,
                    R.layout.sign_single_item);
        } else {
            adapter.addItemType(TemplateTaskInfo.class, HomeSignListItemViewHolder.class,
                    R.layout.sign_list_item);
        }
        adapter.clear();
        adapter.addAll(taskInfos);
        setAdapter(adapter);

        // The layout manager is built once with the first count, and its span count is updated on
        // every render.
        if (layoutManager == null) {
            layoutManager = new FullyGridLayoutManager(context, size);
        }
        setLayoutManager(layoutManager);
        layoutManager.setSpanCount(taskInfos.size());
        // The old divider is removed first so that repeated renders don't stack spacing.
        if (dividerDecoration != null) {
            removeItemDecoration(dividerDecoration);
        }
        dividerDecoration = new GridDividerDecoration(context, size,
                Utils.dpToPx(getContext(), 16), Utils.dpToPx(getContext(), 16));
        addItemDecoration(dividerDecoration);
        // Local event 40 is sent after every render and also when -105 hides the view.
        dispatchLocalEvent(40, null);

        // The rendered SignInfo is cached for later reads, and -105 clears it with null.
        BwCacheUtil
                .getInstance(GlobalService.getAppContext())
                .setObjectForKey("sign_status_key", signInfo, false);
    }

    /**
     * -102 and 37 re-query, -105 hides the view and clears the cache, and 39 opens a dialog for
     * the first task whose sign id equals the Integer in data; the result is always false.
     */
    @Override
    public boolean onInterceptEvent(int event, Object data) {
        switch (event) {
            case -102:
                querySignInfo(signCfgInfo);
                break;
            case -105:
                // The parent is hidden only when it is a HomeSignListView; showSignTasks makes any
                // parent visible again.
                if (getParent() instanceof HomeSignListView) {
                    ((HomeSignListView) getParent()).setVisibility(GONE);
                }
                setVisibility(GONE);

                // Only the field is cleared; the RecyclerView keeps the adapter it was given.
                if (null != adapter) {
                    adapter = null;
                }

                dispatchLocalEvent(40, null);
                BwCacheUtil
                        .getInstance(GlobalService.getAppContext())
                        .setObjectForKey("sign_status_key", null, false);
                break;
            case 37:
                querySignInfo(signCfgInfo);
                break;
            case 39:
                // data is expected to be the Integer sign id, unboxed in the comparison below.
                Integer signType = (Integer) data;
                for (TemplateTaskInfo taskInfo : taskInfos) {
                    if (taskInfo.getTemplateTaskProps().getSignId() == signType) {
                        new SignDialogHelper().showDialog(getContext(), true, taskInfo);
                        break;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * These events are registered again by the attach listener once a config exists.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterRemoteEvent(-102);
        unregisterRemoteEvent(-105);
    }

    @Override
    public void registerRemoteEvent(int... ints) {
        if (eventService != null) {
            eventService.registerRemoteEvent(ints);
        }
    }

    @Override
    public void unregisterRemoteEvent(int... ints) {
        if (eventService != null) {
            eventService.unregisterRemoteEvent(ints);
        }
    }

    @Override
    public void addChildService(ILocalEventService iLocalEventService) {
        if (eventService != null) {
            eventService.addChildService(iLocalEventService);
        }
    }

    @Override
    public List<WeakReference> getChildServices() {
        // Returns null when no service exists.
        return eventService != null ? eventService.getChildServices() : null;
    }

    @Override
    public void removeChildService(ILocalEventService iLocalEventService) {
        if (eventService != null) {
            eventService.removeChildService(iLocalEventService);
        }
    }

    @Override
    public boolean dispatchLocalEvent(int i, Object o) {
        // Returns false when no service exists.
        return eventService != null && eventService.dispatchLocalEvent(i, o);
    }

    @Override
    public void addChildInterceptor(IEventInterceptor... iEventInterceptors) {
        eventService.addChildInterceptor(iEventInterceptors);
    }

    @Override
    public void removeChildInterceptor(IEventInterceptor... iEventInterceptors) {
        eventService.removeChildInterceptor(iEventInterceptors);
    }

    @Override
    public boolean dispatchRecurseDownward(int i, Object o) {
        return eventService.dispatchRecurseDownward(i, o);
    }

    @Override
    public boolean dispatchRecurseUpward(int i, Object o) {
        return eventService.dispatchRecurseUpward(i, o);
    }

    @Override
    public void dispatchRemoteEvent(int i, Object o) {
        if (eventService != null) {
            eventService.dispatchRemoteEvent(i, o);
        }
    }

    @Override
    public List<WeakReference> getChildInterceptors() {
        return eventService.getChildInterceptors();
    }

    /**
     * Destroys the service but keeps the field set, whereas the detach listener also clears it so
     * the next attach can build a new one.
     */
    @Override
    public void destroy() {
        if (eventService != null) {
            eventService.destroy();
        }
    }
}
