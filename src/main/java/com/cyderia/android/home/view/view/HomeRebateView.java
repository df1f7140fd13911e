/*
 * Shows a home-page block of rebate products, and only when the server returns at least one usable
 * item. init reads the activity id from a JSON string and asks the rebate client for page 1 with 4
 * items. The response listener hands the list to initData, which filters it, inflates the
 * data-bound layout and wires the product and title view models. Failure, network error, an empty
 * result or a null response all hide the view with GONE. The product view model is released when
 * the view leaves the window.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyderia.android.base.blockmsg.TitleInfo;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.home.data.RebateInfo;
import com.cyderia.android.home.databinding.HomeRebateLayoutBinding;
import com.cyderia.android.home.network.QueryRebateProductListClient;
import com.cyderia.android.home.viewmodel.HomeRebateViewModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeRebateView extends LinearLayout {
    private HomeRebateViewModel mHomeRebateViewModel;

    private HomeRebateLayoutBinding mHomeRebateLayoutBinding;

    private QueryRebateProductListClient mQueryRebateProductListClient;

    private Context mContext;

    private TitleInfo mTitleInfo;

    private static final String CURRENT_PAGE = "1";
    private static final String PAGE_SIZE = "4";

    /**
     * Sent as actId when the input string is empty or is not valid JSON; init overwrites it on
     * every call.
     */
    private String actId = "-1"; // -1就是代表还没有

    public HomeRebateView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Nothing is shown before this runs: no layout is inflated until the asynchronous response
     * arrives and passes initData.
     */
    public void init(final TitleInfo titleInfo, String actIdContent) {
        mTitleInfo = titleInfo;

        try {
            if (TextUtils.isEmpty(actIdContent)) {
                actId = "-1";
            } else {
                JSONObject jsonObject = new JSONObject(actIdContent);
                // A JSON object without an actId key gives optString's empty default rather than
                // -1, so only empty input and parse errors fall back to -1.
                actId = jsonObject.optString("actId");
            }
        } catch (Exception e) {
            actId = "-1";
        }

        // The client is created once and reused by repeated init calls.
        if (mQueryRebateProductListClient == null) {
            mQueryRebateProductListClient = new QueryRebateProductListClient();
        }

        Map<String, Object> maps = new HashMap<>(3);
        maps.put("actId", actId);
        maps.put("currentPage", CURRENT_PAGE);
        maps.put("pageSize", PAGE_SIZE);

        mQueryRebateProductListClient.requestWithListener(maps, new IResponseListener() {
            @Override
            public void onSuccess(int i, Object o) {
                if (o != null) {
                    // Unchecked cast: the listener relies on the client delivering a List of
                    // RebateInfo.
                    List<RebateInfo> rebateInfoList = (List<RebateInfo>) o;
                    if (initData(rebateInfoList)) {

                        if (getVisibility() != VISIBLE) {
                            setVisibility(VISIBLE);
                        }

                    } else {
                        setVisibility(GONE);
                    }
                } else {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                setVisibility(GONE);
            }

            @Override
            public void onNetError() {
                setVisibility(GONE);
            }
        });

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHomeRebateViewModel != null) {
            mHomeRebateViewModel.onDestroy();
        }
    }

    /**
     * Returns true only when at least one item survives filtering, after which the layout is
     * bound; on false the view is already GONE and nothing is inflated.
     */
    private boolean initData(List<RebateInfo> rebateInfoList) {
        if (rebateInfoList == null || rebateInfoList.size() == 0) {
            setVisibility(GONE);
            return false;
        } else {
            // Removes items that have neither picture nor title through the iterator, changing the
            // response list in place; e.g. [A with pic, B with neither, C with title only] becomes
            // [A, C].
            for (Iterator<RebateInfo> iterator = rebateInfoList.iterator(); iterator.hasNext(); ) {
                RebateInfo info = iterator.next();
                if (TextUtils.isEmpty(info.getPic())
                        && TextUtils.isEmpty(info.getItemTitle())) {
                    iterator.remove();
                }
            }
            if (rebateInfoList.size() == 0) {
                setVisibility(GONE);
                return false;
            } else {
                setVisibility(VISIBLE);
            }
            // The view model is created before setViewModel and receives the rebates after it, so
            // the bound layout observes the refresh.
            mHomeRebateViewModel = new HomeRebateViewModel(mContext);
            mHomeRebateLayoutBinding = HomeRebateLayoutBinding.inflate(LayoutInflater.from(mContext), this, true);
            mHomeRebateLayoutBinding.setViewModel(mHomeRebateViewModel);
            mHomeRebateViewModel.refreshRebates(rebateInfoList);
            // The title link points at the rebate list H5 page and is set before the
            // TitleViewModel is built from mTitleInfo, so the model is created with the link
            // present.
            String url = EnvConfig.getEnv().getH5Url("rebateList");
            mTitleInfo.setTitleLink(url);
            TitleViewModel titleViewModel = new TitleViewModel(mContext, mTitleInfo);
            mHomeRebateLayoutBinding.setTitleViewModel(titleViewModel);
            titleViewModel.loadMessages();

            return true;
        }

    }

}
