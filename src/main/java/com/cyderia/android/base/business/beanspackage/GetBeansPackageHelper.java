/*
 * Requests one page of package data and turns the JSON reply into a BeanPackageInfo. A caller
 * invokes requestPage, which rebuilds the request params and hands off to the inherited preload
 * send. handleData receives the result JSON, parses it into a fresh object and passes that object
 * to the response listener with code 4.
 */
package com.cyderia.android.base.business.beanspackage;

import com.cyderia.android.base.core.anynetwork.PreloaderClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBeansPackageHelper extends PreloaderClient {

    private final String apiName = "mtop.alicp.bean.hongbao.getlist";
    private final String apiVersion = "1.0";
    private final boolean needEcode = true;
    private BeanPackageInfo packageInfo;

    @Override
    protected void handleData(JSONObject result) throws Exception {
        // A new object for each response, so a listener still holding the previous one does not
        // see it change.
        packageInfo = new BeanPackageInfo();
        parseResult(result);
        responseListener.onSuccess(4,packageInfo);
    }

    @Override
    public String getApiName() {
        return apiName;
    }

    @Override
    public String getApiVersion() {
        return apiVersion;
    }

    @Override
    public boolean isNeedEcode() {
        return needEcode;
    }


    public void requestPage(int page, int pageSize, boolean refresh) {
        // Each call replaces the map, so a request carries only these two entries as strings; page
        // 2 with size 20 sends "2" and "20".
        params = new HashMap<>();
        params.put("pageSize", "" + pageSize);
        params.put("currentPage", "" + page);
        super.sendPreload(refresh);
    }

    private void parseResult(JSONObject result) {
        // Keys are read in order, and a missing key throws and is printed, which stops parsing.
        // Later fields keep their defaults (false, 0, null list), and the partial object is still
        // delivered.
        try {
            packageInfo.hasNext = result.getBoolean("hasNext");
            packageInfo.availPackageCount = result.getInt("availBeanPackageCount");
            packageInfo.currentPage = result.getInt("currentPage");
            packageInfo.beanPackages = parseItems(result.getJSONArray("beanPackage"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every item key is required: one missing or mistyped key in any element throws, and the whole
     * list is lost, not just that item.
     */
    private List<BeanPackageItemInfo> parseItems(JSONArray array) throws JSONException {
        List<BeanPackageItemInfo> list = new ArrayList<>();
        int size = array.length();
        for(int i=0;i<size;i++) {
            JSONObject json = array.getJSONObject(i);
            BeanPackageItemInfo info = new BeanPackageItemInfo();
            info.beanPackageId = json.getLong("beanPackageId");
            info.beanPackageTitle = json.getString("beanPackageTitle");
            info.packageTotalCount = json.getInt("totalCount");
            info.packageAvailCount = json.getInt("availCount");
            info.packageAvailSpanStart = json.getLong("packageAvailSpanStart");
            info.packageAvailSpanEnd = json.getLong("packageAvailSpanEnd");
            info.packageObtainTime = json.getLong("packageObtainTime");
            info.packageStatus = json.getString("packageStatus");
            list.add(info);
        }
        return list;
    }

}
