/*
 * Requests one page of messages for a message type and turns the response into MsgBoxMessage
 * objects. queryMessageList stores the query settings in fields and calls send, which builds the
 * parameters from them. handleData then parses model.list into messageList and reports it to the
 * listener.
 */
package com.cyderia.android.agoo.net;

import com.cyderia.android.agoo.model.MsgBoxMessage;
import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryMessageListClient extends BaseAnyNetworkClient {

	private String messageTypeId;
	private int pageSize;
	private Boolean isOld;
	private Long fromId;
	private int unReadMessageCount;
	private Boolean isRead;
	/**
	 * Replaced by a new list on each parse that finds a list. Entries that fail to parse are left
	 * out.
	 */
	public List<MsgBoxMessage> messageList;

	public void queryMessageList(String messageTypeId, Boolean read,
			int pageSize, Boolean old, Long fromId, int unReadMessageCount) {
		this.messageTypeId = messageTypeId;
		isRead = read;
		this.pageSize = pageSize;
		isOld = old;
		this.fromId = fromId;
		this.unReadMessageCount = unReadMessageCount;
		send();
	}
	
	@Override
	public void send() {
		params = new HashMap<String, Object>();
		params.put("messageTypeId", messageTypeId);
		params.put("pageSize", pageSize);
		// fromId is sent only together with isOld, so a fromId given with a null isOld is ignored.
		if (isOld != null) {
			params.put("isOld", isOld);
			if (fromId != null) {
				params.put("fromId", fromId);
			}
		}

		params.put("unReadMessageCount", unReadMessageCount);

		// A null isRead leaves the key out of the request entirely.
		if (isRead != null) {
			params.put("isRead", isRead);
		}
		
		super.send();
	}

	private void parseMessages(JSONObject data) throws JSONException,
			ParseException {
		List<MsgBoxMessage> messageList = new CopyOnWriteArrayList<MsgBoxMessage>();
		// getJSONObject and getJSONArray throw JSONException when "model" or "list" is missing,
		// and that exception leaves handleData before the listener is called.
		JSONObject modelObject = data
				.getJSONObject("model");
		if (modelObject != null) {
			JSONArray messagesArray = modelObject
					.getJSONArray("list");
			if (messagesArray != null) {
				int arrayLen = messagesArray.length();
				for (int i = 0; i < arrayLen; i++) {
					JSONObject messageObject = messagesArray.getJSONObject(i);
					// A new instance for each entry keeps keys absent from one entry from taking
					// values left by the previous one.
					MsgBoxMessage message = new MsgBoxMessage()
							.getMsgBoxMessage(messageObject);
					if (message != null) {
						messageList.add(message);
					}
				}
				this.messageList = messageList;
			}
		}

	}

	@Override
	protected void handleData(JSONObject data) throws Exception {
		// The old list is emptied first. If parsing then throws, messageList stays empty instead
		// of holding the last page.
		if (messageList != null) {
			messageList.clear();
		}
		parseMessages(data);
		// isRead false reports code 6005; isRead null or true reports code 6001.
		if (isRead != null && !isRead.booleanValue()) {
			responseListener.onSuccess(6005,
					messageList);
		} else {
			responseListener.onSuccess(6001,
					messageList);
		}

	}

	@Override
	public String getApiName() {
		return "mtop.wmc.use.queryMessageService.queryMessageListByMessageTypeId";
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
