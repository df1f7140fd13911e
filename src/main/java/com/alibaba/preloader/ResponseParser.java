/*
 * Parses an mtop-style JSON response into public fields. api and v must be present, ret is read as
 * an array of "KEY::VALUE" strings, and data is an optional object. parse resets success and
 * passes the ret strings to parseResults, which sets success, resultCode and resultMessage from
 * them. Callers read the fields after parse returns this.
 */
package com.alibaba.preloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
	/**
	 * Holds "SUCCESS" on success, or else the error code with FAIL_LOTTERYMOBILE_ text removed.
	 */
	public String resultCode = "";
	public String resultMessage = "";
	public boolean success = false;

	public String api;
	public String version;
	public JSONObject data;

	public ResponseParser parse(String response) {

        success = false;
		try {
			JSONObject obj = new JSONObject(response);
			api = obj.getString("api");
			version = obj.getString("v");
            List<String> tmpList;
			JSONArray array = obj.getJSONArray("ret");
			int i = 0;
			int arrayLength;
			arrayLength = array.length();
			tmpList = new ArrayList<String>();

			for (i = 0; i < arrayLength; i++) {
				String item = array.getString(i);
				tmpList.add(item);
			}
			parseResults(tmpList.toArray(new String[tmpList.size()]));
			data = obj.optJSONObject("data");
		} catch (JSONException e1) {
			e1.printStackTrace();
            // A missing api, v or ret lands here: the result fields are reset, while api, version
            // and data keep any value assigned earlier in this call or by a previous parse.
            success = false;
            resultCode = "";
            resultMessage = "";
		}

        return this;
	}

	/**
	 * 
	 * @param results
	 *            sample [SUCCESS::调用成功, ] or [FAIL::调用失败, ERR_CODE::xxxx]
	 */
	public void parseResults(String[] results) {

		// Entries are split at the first "::", and any entry without it is dropped. Only one or
		// two split entries change the fields; any other count leaves them as they were. Example:
		// ["FAIL::bad", "ERR_CODE::FAIL_LOTTERYMOBILE_TIMEOUT"] gives success false, resultCode
		// "TIMEOUT" and resultMessage "bad".
		if (results != null && results.length > 0) {
			int length = results.length;
			String resultStr = "";
			String resultKey = "";
			String resultVal = "";

			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (int i = 0; i < length; i++) {
				resultStr = results[i];
				int start = resultStr.indexOf("::");

				if (start >= 0) {
					Map<String, String> param = new HashMap<String, String>();
					resultKey = new String(resultStr.substring(0, start));
					resultVal = new String(resultStr.substring(start + 2));
					param.put("KEY", resultKey);
					param.put("VALUE", resultVal);
					list.add(param);
				}
			}

			if (list.size() == 1) {
				Map<String, String> map_0 = list.get(0);
                if("SUCCESS".equals(map_0.get("KEY"))){
					success = true;
					resultCode = map_0.get("KEY");
					resultMessage = map_0.get("VALUE");
				} else {
                    success = false;
                    // Once the key starts with FAIL_LOTTERYMOBILE_, replace removes every
                    // occurrence of that text, not only the leading one.
                    resultCode = map_0.get("KEY").startsWith("FAIL_LOTTERYMOBILE_")
                            ? map_0.get("KEY").replace("FAIL_LOTTERYMOBILE_", "") : map_0
                            .get("KEY");
                    resultMessage = map_0.get("VALUE");
                }

			} else if (list.size() == 2) {

				Map<String, String> map_0 = list.get(0);// ret error message
				Map<String, String> map_1 = list.get(1);
                if("FAIL".equals(map_0.get("KEY"))
                        && "ERR_CODE".equals(map_1.get("KEY"))){
                    success = false;
                    resultCode = map_1.get("VALUE").startsWith(
                            "FAIL_LOTTERYMOBILE_") ? map_1.get("VALUE").replace(
                            "FAIL_LOTTERYMOBILE_", "") : map_1.get("VALUE");
                    resultMessage = map_0.get("VALUE");

                } else {
                    // Two entries not shaped as FAIL then ERR_CODE take both code and message from
                    // the second entry.
                    success = false;
                    resultCode = map_1.get("KEY").startsWith("FAIL_LOTTERYMOBILE_")
                            ? map_1.get("KEY").replace("FAIL_LOTTERYMOBILE_", "") : map_1
                            .get("KEY");
                    resultMessage = map_1.get("VALUE");
                }
			}
		}
	}
}
