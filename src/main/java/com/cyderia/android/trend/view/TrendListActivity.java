/*
 * Shows the list of trend charts. On creation the activity sets up the action bar and layout, then
 * asks GetTrendChartHelper for the list. The helper answers through one listener: a success fills
 * the ListView and makes each row open its detail URL, while a failure or network error shows a
 * toast and closes the screen. Two flags coordinate this: one blocks overlapping requests, and the
 * other makes callbacks that arrive after onDestroy do nothing.
 */
package com.cyderia.android.trend.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.trend.R;
import com.cyderia.android.trend.model.TrendInfo;
import com.cyderia.android.trend.net.GetTrendChartHelper;
import com.cyderia.android.utils.ToastUtil;

import java.util.List;

/********************************
 * 功能介绍：走势图列表
 ********************************/
public class TrendListActivity extends BaseActivity {
    private GetTrendChartHelper mBusiness;
    private CustomProgress mProgress;
    /**
     * True from the moment a request is sent until a callback clears it; getTrendListFromServer
     * ignores calls while it is set.
     */
    private boolean mIsGettingData;
    /**
     * Set in onDestroy; every listener callback checks it first, so a late response never touches
     * views or calls finish() on a destroyed activity.
     */
    private boolean mIsActivityFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionBarDelegate().setLeftBackVisible(true);
        getActionBarDelegate().setTitle("走势图");
        setContentView(R.layout.trend_chart_activity);
        mProgress = (CustomProgress) findViewById(R.id.progress);

        mIsActivityFinished = false;
        // The request starts only after setContentView, because the success callback looks up the
        // list view by id.
        getTrendListFromServer();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void getTrendListFromServer() {
        if (!mIsGettingData) {
            mIsGettingData = true;
            // The helper and its listener are built once and reused, so later calls only send
            // again.
            if (mBusiness == null) {
                mBusiness = new GetTrendChartHelper();
                mBusiness.setListener(new IResponseListener() {
                    @Override
                    public void onSuccess(int tag, Object obj) {
                        if (!mIsActivityFinished) {
                            // Only this tag is handled; the payload is then cast to the list of
                            // trend entries, which the adapter and the click listener share.
                            if (tag == -997) {
                                mIsGettingData = false;
                                final List<TrendInfo> trendList = (List<TrendInfo>) obj;

                                TrendListAdapter adapter = new TrendListAdapter(TrendListActivity.this, trendList);
                                ListView listView = (ListView) findViewById(R.id.trend_types_lv);
                                listView.setAdapter(adapter);


                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view,
                                                            int position, long id) {
                                        // position indexes the same list that was given to the
                                        // adapter, so a tapped row maps to its own entry's
                                        // detailText URL.
                                        String url = trendList.get(position).detailText;
                                        UrlHelper.openUrl(parent.getContext(), url);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        if (!mIsActivityFinished) {
                            // Both failure paths clear the request flag, show the same toast and
                            // close the screen.
                            mIsGettingData = false;
                            ToastUtil.showToast(TrendListActivity.this, "获取数据失败，请稍后重试");
                            finish();
                        }
                    }

                    @Override
                    public void onNetError() {
                        if (!mIsActivityFinished) {
                            mIsGettingData = false;
                            ToastUtil.showToast(TrendListActivity.this, "获取数据失败，请稍后重试");
                            finish();
                        }
                    }
                });
            }
            mBusiness.send();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks still pending in the helper see this flag and return early.
        mIsActivityFinished = true;
    }
}
