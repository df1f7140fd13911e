/*
 * Fetches never-lose activities for a set of ids and exposes the result through the hasActivities
 * and hasMultiple flags and an adapter. queryActivities allows one request at a time, guarded by
 * the loading flag, which every listener callback clears. A non-empty result creates the adapter
 * if needed, hands it the list, sets both flags and dispatches local event 43. An empty result, a
 * failure or a network error sets hasActivities to false. The rule and prize clicks open a reused
 * bottom dialog or an H5 page.
 */
package com.cyderia.android.home.viewmodel.neverlose;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.view.View;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.home.data.NeverLoseActivityInfo;
import com.cyderia.android.home.network.QueryNeverLoseActivitiesClient;
import com.cyderia.android.home.view.dialog.NeverLoseBottomDialog;
import com.cyderia.android.home.view.view.neverlose.HomeNeverLoseViewAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeNeverLoseViewModel extends BaseViewModel {
    /**
     * The adapter stays null until the first non-empty response arrives, so updateAdapter must not
     * be called before then.
     */
    public HomeNeverLoseViewAdapter adapter;
    private NeverLoseBottomDialog bottomDialog;
    private NeverLoseBottomDialog.Builder dialogBuilder;
    public ObservableBoolean hasActivities = new ObservableBoolean(false);
    public ObservableBoolean hasMultiple = new ObservableBoolean(false);
    private IResponseListener listener = new ActivitiesResponseListener();
    /**
     * Set when a request is sent and cleared by any callback; while it is set, further
     * queryActivities calls are dropped, not queued.
     */
    private boolean loading = false;
    private QueryNeverLoseActivitiesClient queryClient;
    private Context viewContext;

    class ActivitiesResponseListener implements IResponseListener {
        ActivitiesResponseListener() {
        }

        @Override
        public void onSuccess(int requestType, Object data) {
            // The raw List cast is unchecked, so a non-List payload throws ClassCastException, and
            // the element type is assumed, not checked.
            handleActivities(requestType, (List) data);
        }

        public void handleActivities(int requestType, List<NeverLoseActivityInfo> data) {
            HomeNeverLoseViewModel.this.loading = false;
            // The empty path leaves hasMultiple and the adapter's current list unchanged.
            if (data == null || data.size() == 0) {
                Logger.logDebug("HomeNeverLoseViewModel", "data is null");
                HomeNeverLoseViewModel.this.hasActivities.set(false);
                return;
            }
            if (HomeNeverLoseViewModel.this.adapter == null) {
                HomeNeverLoseViewModel.this.adapter = new HomeNeverLoseViewAdapter(HomeNeverLoseViewModel.this.viewContext);
            }
            HomeNeverLoseViewModel.this.hasActivities.set(true);
            HomeNeverLoseViewModel.this.updateAdapter(data);
            // Exactly one activity gives false; two or more give true.
            if (data.size() <= 1) {
                HomeNeverLoseViewModel.this.hasMultiple.set(false);
            } else {
                HomeNeverLoseViewModel.this.hasMultiple.set(true);
            }
            HomeNeverLoseViewModel.this.dispatchLocalEvent(43, null);
        }

        @Override
        public void onFailure(ApiResponse apiResponse) {
            // A failure clears only hasActivities and loading, so hasMultiple and the adapter keep
            // the last successful values.
            HomeNeverLoseViewModel.this.hasActivities.set(false);
            HomeNeverLoseViewModel.this.loading = false;
        }

        @Override
        public void onNetError() {
            HomeNeverLoseViewModel.this.hasActivities.set(false);
            HomeNeverLoseViewModel.this.loading = false;
        }
    }

    public HomeNeverLoseViewModel(Context context) {
        super(context, (ILocalEventService) context);
        this.viewContext = context;
    }

    public void queryActivities(String activityIds) {
        if (!this.loading) {
            if (this.queryClient == null) {
                this.queryClient = new QueryNeverLoseActivitiesClient();
            }
            Map<String, String> params = new HashMap(2);
            params.put("orderFrom", "16");
            params.put("activityIds", activityIds);
            this.queryClient.requestWithListener(params, this.listener);
            this.loading = true;
        }
    }

    /**
     * Assumes the adapter exists; called with a null adapter it throws NullPointerException.
     */
    public void updateAdapter(List<NeverLoseActivityInfo> activityInfoList) {
        this.adapter.setActivityInfos(activityInfoList);
    }

    public void onRuleClick(View view) {
        showDialog();
    }

    public void onMyPrizeClick(View view) {
        openPrizePage();
    }

    private void showDialog() {
        // The builder and the dialog are each created once and reused, so every rule click shows
        // the same dialog instance.
        if (this.dialogBuilder == null) {
            this.dialogBuilder = new NeverLoseBottomDialog.Builder(this.viewContext);
        }
        if (this.bottomDialog == null) {
            this.bottomDialog = this.dialogBuilder.create();
        }
        this.bottomDialog.show();
    }

    private void openPrizePage() {
        // The page address is looked up from the current environment config by its key.
        UrlHelper.openUrl(this.viewContext, EnvConfig.getEnv().getH5Url("BaoZhuanMyPrize"));
    }
}
