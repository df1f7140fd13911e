/*
 * Translates between the generic request and response types and the mtop SDK's request and
 * response types. A request is copied field by field into a new MtopRequest, with blank data
 * replaced by an empty JSON object. A response becomes an ANResponse tagged "mtop" that carries
 * the success flag, the response code as text, the JSON data as a string, the raw bytes and
 * headers reduced to one value per name. The class keeps no state, so the two methods can be
 * called in any order.
 */
package com.alibaba.android.anynetwork.plugin.allinone.impl;

import android.text.TextUtils;

import com.alibaba.android.anynetwork.core.ANRequest;
import com.alibaba.android.anynetwork.core.ANResponse;
import com.alibaba.android.anynetwork.plugin.allinone.IAllInOneConverter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class AllInOneConverterDefaultImpl implements IAllInOneConverter {

    @Override
    public MtopRequest convertANRequest2MtopRequest(ANRequest anRequest) {

        MtopRequest mtopRequest = new MtopRequest();

        // empty request data is sent as an empty JSON object
        String requestData = anRequest.getData();
        String data;
        // TextUtils.isEmpty treats both null and "" as empty, so either one is sent as "{}".
        if (TextUtils.isEmpty(requestData)) {
            data = "{}";
        } else {
            data = requestData;
        }

        mtopRequest.setApiName(anRequest.getApiName());
        mtopRequest.setData(data);
        mtopRequest.setNeedEcode(anRequest.isNeedEcode());
        mtopRequest.setVersion(anRequest.getVersion());

        return mtopRequest;
    }

    @Override
    public ANResponse convertMtopResponse2ANResponse(MtopResponse mtopResponse) {

        // The result code is always 0 here, and the API outcome travels only in the success flag.
        // The response code becomes text through Long, so 200 gives "200". Data stays null when
        // the response has no JSON object.
        return new ANResponse()
                .setNetLibName("mtop")
                .setResultCode(0)
                .setSuccess(mtopResponse.isApiSuccess())
                .setResponseCode(Long.valueOf(mtopResponse.getResponseCode()).toString())
                .setData(mtopResponse.getDataJsonObject() == null ? null : mtopResponse.getDataJsonObject().toString())
                .setByteData(mtopResponse.getBytedata())
                .setHeaders(convertHeaderFields(mtopResponse.getHeaderFields()));
    }

    /**
     * Keeps only the first value of each header name. A name whose list is null or empty is still
     * stored, mapped to null. A null map in gives null out, not an empty map.
     */
    private Map<String, String> convertHeaderFields(Map<String, List<String>> headerFields) {

        if (null == headerFields) {
            return null;
        }

        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
            if (entry == null) {
                continue;
            }

            List<String> value = entry.getValue();

            if (null != value && value.size() > 0) {
                result.put(entry.getKey(), value.get(0));
            } else {
                result.put(entry.getKey(), null);
            }
        }

        return result;
    }
}
