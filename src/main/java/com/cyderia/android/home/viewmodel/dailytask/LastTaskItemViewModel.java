/*
 * Backs the trailing "more" row of the daily task list. onMoreClick opens the configured
 * dailyTaskList H5 page and logs the tap. It also writes the string "null" under last_daily_task,
 * replacing any task name a task-row tap stored there.
 */
package com.cyderia.android.home.viewmodel.dailytask;

import android.content.Context;
import android.view.View;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.statistic.BWUsertrack;

public class LastTaskItemViewModel extends BaseViewModel {

    public LastTaskItemViewModel(Context context) {
        super(context);
    }

    public void onMoreClick(View view) {
        String url = EnvConfig.getEnv().getH5Url("dailyTaskList");
        UrlHelper.openUrl(context, url);
        BWUsertrack.commitButtonEvent("btn_daily_task_more");
        BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey("last_daily_task", "null", false);
    }
}
