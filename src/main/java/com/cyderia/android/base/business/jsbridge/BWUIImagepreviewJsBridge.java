/*
 * Opens a native image previewer for a list of image URLs sent by the page. register() uses the
 * plugin name "WVUIImagepreview" rather than the class name. Both actions share one parse step and
 * differ only in the entrance direction set on the result.
 */
package com.cyderia.android.base.business.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.cyderia.android.base.business.imagepreview.PreviewShowHelper;
import com.cyderia.android.base.business.imagepreview.data.PreviewImageInfo;
import com.cyderia.android.base.business.imagepreview.data.PreviewInfo;
import com.cyderia.android.base.core.windvane.BaseWVJsBridgeEventService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片浏览 JS Bridge。
 */
public class BWUIImagepreviewJsBridge extends BaseWVJsBridgeEventService {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // Starts true and is cleared only for unknown actions, so both preview actions report that
        // they were handled.
        boolean bool = true;
        if ("showImagepreview".equals(action)) {
            showPreview(params, callbackContext, 0);
        } else if ("showVerticalImagepreview".equals(action)) {
            showPreview(params, callbackContext, 1);
        } else {
            bool = false;
        }
        return bool;
    }

    /**
     * entranceDirection is 0 for "showImagepreview" and 1 for "showVerticalImagepreview". A null
     * parse result becomes an error callback and nothing is opened.
     */
    private void showPreview(String params, WVCallBackContext callbackContext, int entranceDirection) {
        PreviewInfo info = parsePreviewInfo(params);
        if (info != null) {
            info.direction = entranceDirection;
            PreviewShowHelper.show(mContext, info, true);
            callbackContext.success();
        } else {
            callbackContext.error();
        }
    }

    /**
     * Returns null when the JSON is malformed or "images" is missing, while an empty array still
     * gives a PreviewInfo with no images. For {"images":["a.jpg","b.jpg"],"index":1} it builds two
     * entries with index 1. Without "index" the preview starts at 0.
     */
    private PreviewInfo parsePreviewInfo(String params) {
        PreviewInfo result = null;
        try {
            JSONObject jsonObj = new JSONObject(params);
            JSONArray jsonArray = jsonObj.getJSONArray("images");
            // The capacity of 5 is only an initial size, and the list grows for longer arrays.
            List<PreviewImageInfo> previewImageInfoList = new ArrayList<>(5);
            String url;
            PreviewImageInfo previewImageInfo;
            for (int i = 0; i < jsonArray.length(); ++i) {
                url = jsonArray.getString(i);
                previewImageInfo = new PreviewImageInfo();
                previewImageInfo.imageUrl = url;
                previewImageInfoList.add(previewImageInfo);
            }
            int index = 0;
            if (jsonObj.has("index")) {
                index = jsonObj.getInt("index");
            }
            result = new PreviewInfo(index, previewImageInfoList);
        } catch (JSONException e) {
        }
        return result;
    }

    public static void register() {
        WVPluginManager.registerPlugin("WVUIImagepreview", BWUIImagepreviewJsBridge.class);
    }

}
