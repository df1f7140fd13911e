// Stand-in for the cashier SDK's FlybirdWindowFrame: one frame (page) the cashier shows, as its server sent it.
package com.alipay.android.app.flybird.ui.data;

import android.view.View;

import com.alipay.android.app.json.JSONObject;

public class FlybirdWindowFrame {
    private String templateId;
    private int templateType;
    private JSONObject contentJson;
    private JSONObject onLoadJson;
    private JSONObject extendInfo;
    private String templateData;
    private boolean keepOpen;
    private View preloadedView;
    private View view;

    public String getTemplateId() {
        return templateId;
    }

    public int getTemplateType() {
        return templateType;
    }

    public JSONObject getContentJson() {
        return contentJson;
    }

    public JSONObject getOnLoadJson() {
        return onLoadJson;
    }

    public JSONObject getExtendInfo() {
        return extendInfo;
    }

    public String getTemplateData() {
        return templateData;
    }

    public boolean isKeepOpen() {
        return keepOpen;
    }

    public View getPreloadedView() {
        return preloadedView;
    }

    public void setView(View view) {
        this.view = view;
    }
}
