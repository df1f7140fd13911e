/*
 * Asks for the unread message count of one message type and reports it to the listener under code
 * 6009. The count is also left in the public unReadCount field.
 */
package com.cyderia.android.agoo.net;

import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;

import java.util.HashMap;

import org.json.JSONObject;

public class QueryUnReadUserMessagesCountClient extends BaseAnyNetworkClient {

	public int unReadCount;

	private void parseCount(JSONObject data) throws Exception {
		JSONObject modelObject = data
				.getJSONObject("model");
		if (modelObject != null) {
			// getInt also accepts a numeric string; a missing or non-numeric "count" throws.
			unReadCount = modelObject.getInt("count");
		}
	}

	public void queryUnReadCount(String messageTypeId) {
		params = new HashMap<String, Object>();
		params.put("messageTypeId", messageTypeId);
		
		super.send();
	}

	@Override
	protected void handleData(JSONObject data) throws Exception {
		// Reset before parsing, so -1 remains whenever the parse throws, and the listener is not
		// called in that case.
		unReadCount = -1;
		parseCount(data);
		responseListener.onSuccess(6009,
				unReadCount);

	}

	@Override
	public String getApiName() {
		return "mtop.wmc.use.queryMessageService.queryUnReadMessageCount";
	}

	@Override
	public String getApiVersion() {
		return "1.0";
	}

	@Override
	public boolean isNeedEcode() {
		return true;
	}

	@Override
	public int getHttpMethod() {
		return 1;
	}

}
