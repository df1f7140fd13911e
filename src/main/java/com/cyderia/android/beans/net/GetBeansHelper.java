/*
 * Requests one page of bean statements and turns the JSON reply into a BeanSheet. fetchBeans fills
 * the inherited params map and hands off to sendPreload in the base client. On a reply, handleData
 * builds a fresh sheet, parseSheet reads the header fields and the optional types, and parseItems
 * converts each statement object. The finished sheet goes to responseListener. Required keys
 * missing from the reply make the JSON getters throw JSONException, which handleData passes on to
 * its caller.
 */
package com.cyderia.android.beans.net;

import android.text.TextUtils;

import com.cyderia.android.base.core.anynetwork.PreloaderClient;
import com.cyderia.android.beans.model.BeanActionType;
import com.cyderia.android.beans.model.BeanItem;
import com.cyderia.android.beans.model.BeanSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：获取乐豆列表接口
 */
public class GetBeansHelper extends PreloaderClient {
    /**
     * Replaced on every handleData call, so each reply yields a new object rather than adding to
     * the previous page.
     */
    private BeanSheet sheet;

    private final String apiName    = "mtop.taobao.alicp.bean.service.usertrace";
    private final String apiVersion = "1.0";
    private final boolean needEcode = true;

    @Override
    protected void handleData(JSONObject object) throws Exception {
        sheet = new BeanSheet();
        // parseSheet writes into the sheet just created, so the sheet must exist before it runs.
        parseSheet(object);
        responseListener.onSuccess(3, sheet);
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

    public void fetchBeans(String actionId, int currentPage, int pageSize, boolean preload) {
        // A new map per call means an actionId from an earlier fetch does not carry over when this
        // call passes none.
        params = new HashMap<>();
        if (!TextUtils.isEmpty(actionId)) {
            params.put("actionId", actionId);
        }
        // pageSize is stored as an int, while currentPage is sent as its decimal string.
        params.put("pageSize", pageSize);
        params.put("currentPage", "" + currentPage);

        super.sendPreload(preload);
    }

    private void parseSheet(JSONObject rootObject) throws JSONException {
        // hasNext, title and type are required; getBoolean and getString throw JSONException if
        // any is missing.
        sheet.hasNext = rootObject.getBoolean("hasNext");
        sheet.title = rootObject.getString("title");
        sheet.type = rootObject.getString("type");

        // types is optional; without it sheet.types is left null.
        if (rootObject.has("types")) {
            JSONArray array = rootObject.getJSONArray("types");
            int count = array.length();
            BeanActionType[] types = new BeanActionType[count];

            for (int i = 0; i < count; i++) {
                JSONObject typeObject = array.getJSONObject(i);
                types[i] = new BeanActionType(typeObject.getString("name"), typeObject.getString("value"));
            }

            sheet.types = types;
        }

        // statements is required, unlike types; a missing key throws before the sheet is passed
        // on.
        sheet.statements = parseItems(rootObject.getJSONArray("statements"));
    }

    private List<BeanItem> parseItems(JSONArray array) throws JSONException {
        List<BeanItem> statements = new ArrayList<>();
        int count = array.length();

        for (int i = 0; i < count; ++i) {
            JSONObject itemObject = array.getJSONObject(i);
            BeanItem item = new BeanItem();
            item.tag = itemObject.getString("tag");
            item.id = itemObject.getString("id");
            item.cost = itemObject.getString("cost");
            item.direction = itemObject.getInt("direction");
            item.date = itemObject.getLong("date");
            // tips is optional and stays null when absent; every other item key is required.
            if (itemObject.has("tips")) {
                item.tips = itemObject.getString("tips");
            }
            statements.add(item);
        }
        return statements;
    }
}
