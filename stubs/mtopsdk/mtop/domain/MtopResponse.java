// Stand-in for the mtop SDK's response: the gateway body ("ret" and "data") and what its ret code says.
package mtopsdk.mtop.domain;

import mtopsdk.mtop.util.MtopStatistics;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class MtopResponse {
    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private byte[] bytedata;
    private JSONObject dataJsonObject;
    private Map<String, List<String>> headerFields;
    private int responseCode;

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public String getApi() {
        return api;
    }

    public String getV() {
        return v;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    public void setDataJsonObject(JSONObject dataJsonObject) {
        this.dataJsonObject = dataJsonObject;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    public void setHeaderFields(Map<String, List<String>> headerFields) {
        this.headerFields = headerFields;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public boolean isApiSuccess() {
        return "SUCCESS".equals(retCode);
    }

    public boolean isSessionInvalid() {
        return "FAIL_SYS_SESSION_EXPIRED".equals(retCode) || "ERR_SID_INVALID".equals(retCode);
    }

    public boolean isExpiredRequest() {
        return "FAIL_SYS_REQUEST_EXPIRED".equals(retCode);
    }

    /** An HTTP 41x answer from the gateway. */
    public boolean is41XResult() {
        return responseCode >= 410 && responseCode < 420;
    }

    public boolean isApiLockedResult() {
        return "FAIL_SYS_API_LOCKED".equals(retCode);
    }

    public boolean isSystemError() {
        return retCode != null && retCode.startsWith("FAIL_SYS_");
    }

    public boolean isNetworkError() {
        return "ANDROID_SYS_NETWORK_ERROR".equals(retCode) || "ANDROID_SYS_NO_NETWORK".equals(retCode);
    }

    public boolean isMtopSdkError() {
        return retCode != null && retCode.startsWith("ANDROID_SYS_");
    }

    @Override
    public String toString() {
        return "MtopResponse [api=" + api + ", v=" + v + ", retCode=" + retCode + ", retMsg=" + retMsg
                + ", responseCode=" + responseCode + "]";
    }

    /** The figures of this answer: the stand-in answers locally, so no time, and the body's size. */
    public MtopStatistics getMtopStat() {
        return bytedata == null ? null : new MtopStatistics(0, bytedata.length);
    }
}
