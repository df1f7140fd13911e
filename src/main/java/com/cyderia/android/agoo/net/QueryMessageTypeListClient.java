/*
 * Fetches the list of message types and reports it to the listener. queryMessageTypes records
 * whether every type is wanted and sends with empty parameters. handleData parses model.list into
 * messageTypes, keeping only types with unread messages unless includeAll is set. It reports 6007
 * for the full list and 6011 for the filtered one.
 */
package com.cyderia.android.agoo.net;

import com.cyderia.android.agoo.model.MsgTypeData;
import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryMessageTypeListClient extends BaseAnyNetworkClient {

	public List<MsgTypeData> messageTypes;
	private boolean includeAll;

	public void queryMessageTypes(boolean all) {
		// includeAll is not sent to the server; the filtering happens locally in
		// parseMessageTypes.
		params = new HashMap<String, Object>();
		this.includeAll = all;
		super.send();
	}

	private void parseMessageTypes(JSONObject data) throws ParseException,
			JSONException {
		messageTypes = new CopyOnWriteArrayList<MsgTypeData>();
		JSONObject modelObject = data.getJSONObject("model");
		if (modelObject != null) {
			JSONArray messagesArray = modelObject.getJSONArray("list");
			if (messagesArray != null) {
				int arrayLen = messagesArray.length();
				for (int i = 0; i < arrayLen; i++) {
					JSONObject messageObject = messagesArray.getJSONObject(i);
					MsgTypeData message = new MsgTypeData()
							.creatInstance(messageObject);
					if (message != null) {
						// With unread counts 0, 2 and 0 and includeAll false, only the type with 2
						// is kept. Entries that fail to parse are dropped in both modes.
						if(!includeAll){
							if(message.unReadMsgCount>0){
								messageTypes.add(message);
							}
						}else{
							messageTypes.add(message);
						}						
					}
				}
			}
		}
	}

	@Override
	protected void handleData(JSONObject data) throws Exception {
		parseMessageTypes(data);
		if (includeAll) {
			responseListener.onSuccess(6007,
					messageTypes);
		} else {

			responseListener.onSuccess(6011,
					messageTypes);
		}

	}

	@Override
	public String getApiName() {
		return "mtop.wmc.use.queryMessageService.queryMessageTypeList";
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
