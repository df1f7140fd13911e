/*
 * Asks the Mtop service for one namespace configuration by name and version, then parses the
 * returned data string into a ConfigDO. execute delegates to fetchConfig, which returns null on
 * any failure and records the outcome in ORequest's success, errorCode and errorMessage fields.
 */
package com.taobao.orange.request;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.GlobalOrange;
import com.taobao.orange.model.ConfigDO;
import com.taobao.orange.model.NameSpaceInputDO;
import com.taobao.orange.model.NameSpaceMtopResponse;
import com.taobao.orange.util.OLog;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class ConfigRequest extends ORequest {
    public String name;
    public String version;

    @Override
    public Object execute() {
        return fetchConfig();
    }

    public ConfigRequest(String name, String version) {
        this.name = name;
        this.version = version;
    }

    /**
     * 从Mtop获取单个namespace
     */
    public ConfigDO fetchConfig() {
        NameSpaceInputDO nsido = new NameSpaceInputDO();
        nsido.name = name;
        nsido.version = version;
        MtopResponse response = Mtop.a(GlobalOrange.getContext()).a(nsido, null).a(MethodEnum.GET).c();
        // On API failure, the Mtop response code replaces errorCode, and the message joins the
        // response code, retCode and retMsg in the form "mtopResCode=...retCode=...retMsg=...".
        if (!response.isApiSuccess()) {
            errorCode = response.getResponseCode();
            StringBuffer buffer = new StringBuffer();
            buffer.append("mtopResCode=").append(errorCode)
                    .append("retCode=").append(response.getRetCode())
                    .append("retMsg=").append(response.getRetMsg());
            errorMessage = buffer.toString();
            OLog.info("ConfigRequest", "[syncRequest] MtopResponse api do not success", "error", errorMessage);
        } else {
            // success is set as soon as the API call succeeds, before conversion. A null
            // conversion result then returns null with success still true and errorCode 8000,
            // while any exception resets success to false and sets 8001.
            success = true;
            try {
                BaseOutDo outputDo = MtopConvert.a(response, NameSpaceMtopResponse.class);
                if (outputDo != null) {
                    // The data is cast to String, so a payload of another type throws and is
                    // reported as 8001.
                    ConfigDO configDO = JSON.parseObject((String) outputDo.getData(), ConfigDO.class);
                    if (OLog.isLoggable(OLog.Level.I)) {
                        OLog.info("ConfigRequest", "[syncRequest]", "configDO", configDO.toString());
                    }
                    return configDO;
                } else {
                    errorCode = 8000;
                    OLog.info("ConfigRequest", "[syncRequest] outputDo is empty");
                }
            } catch (Exception e) {
                success = false;
                errorCode = 8001;
                errorMessage = e.toString();
                OLog.info("ConfigRequest", "[syncRequest] String value to ConfigDO failed", e);
            }
        }
        return null;
    }
}
