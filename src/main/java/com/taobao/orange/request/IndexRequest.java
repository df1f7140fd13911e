/*
 * Requests the index from the Mtop service, sending the client's app index version and version
 * index version, and parses the returned data string into an IndexDO. execute delegates to
 * fetchIndex, which returns null on every failure path and leaves the result in ORequest's
 * success, errorCode and errorMessage fields.
 */
package com.taobao.orange.request;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.GlobalOrange;
import com.taobao.orange.model.IndexDO;
import com.taobao.orange.model.IndexInputDO;
import com.taobao.orange.model.IndexMtopResponse;
import com.taobao.orange.util.OLog;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class IndexRequest extends ORequest {
    public String appIndexVersion;
    public String versionIndexVersion;

    @Override
    public Object execute() {
        return fetchIndex();
    }

    public IndexRequest(String appIndexVersion, String versionIndexVersion) {
        this.appIndexVersion = appIndexVersion;
        this.versionIndexVersion = versionIndexVersion;
    }

    /**
     * 向Mtop请求索引文件
     */
    public IndexDO fetchIndex() {
        IndexInputDO iido = new IndexInputDO();
        iido.clientAppIndexVersion = appIndexVersion;
        iido.clientVersionIndexVersion = versionIndexVersion;
        MtopResponse response = Mtop.a(GlobalOrange.getContext()).a(iido, null).a(MethodEnum.GET).c();
        // When the API call fails, errorCode takes the Mtop response code, and errorMessage
        // concatenates the response code, retCode and retMsg as
        // "mtopResCode=...retCode=...retMsg=...".
        if (!response.isApiSuccess()) {
            errorCode = response.getResponseCode();
            StringBuffer buffer = new StringBuffer();
            buffer.append("mtopResCode=").append(errorCode)
                    .append("retCode=").append(response.getRetCode())
                    .append("retMsg=").append(response.getRetMsg());
            errorMessage = buffer.toString();
            OLog.error("IndexRequest", "[syncRequest] MtopResponse api do not success", "error", errorMessage);
        } else {
            // success is marked true once the API call succeeds, before conversion. A null
            // conversion result then returns null with success still true and errorCode 8000. Any
            // exception during conversion or parsing sets success back to false and errorCode to
            // 8001.
            success = true;
            try {
                BaseOutDo outputDo = MtopConvert.a(response, IndexMtopResponse.class);
                if (outputDo != null) {
                    // The data is cast to String before parsing, so a non-string payload throws
                    // and is handled as 8001.
                    IndexDO appindexDO = JSON.parseObject((String) outputDo.getData(), IndexDO.class);
                    if (OLog.isLoggable(OLog.Level.I)) {
                        OLog.info("IndexRequest", "syncRequest", "appindexDO", appindexDO.toString());
                    }
                    return appindexDO;
                } else {
                    errorCode = 8000;
                    OLog.error("IndexRequest", "[syncRequest] outputDo is empty");
                }
            } catch (Exception e) {
                success = false;
                errorCode = 8001;
                errorMessage = e.toString();
                OLog.info("IndexRequest", "[syncRequest] String value to IndexDO failed", e);
            }
        }
        return null;
    }
}
