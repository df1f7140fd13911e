/*
 * Sends the delete-messages request for one message type. deleteMessages stores the type and the
 * ids; send then rebuilds the parameters from those stored fields and hands them to the base
 * client, so a repeated send reuses the last arguments. A response reports code 6003 to the
 * listener with no payload.
 */
package com.cyderia.android.agoo.net;

import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ClearMessagesClient extends BaseAnyNetworkClient {
	
	private List<Long> messageIds;
	private String messageTypeId;


	/**
	 * Each id is written followed by a comma, and the trailing comma is removed: [3, 7] gives
	 * "3,7" and an empty list gives "".
	 */
	private String joinIds(List<Long> ids) {
		StringBuilder sb = new StringBuilder();
		for (Long id : ids) {
			sb.append(id);
			sb.append(",");
		}
		int len = sb.length();
		if (len > 0) {
			sb.deleteCharAt(len - 1);
		}
		return sb.toString();
	}
	
	public void deleteMessages(String messageTypeId, List<Long> msgIds) {
		
		this.messageTypeId = messageTypeId;
		this.messageIds = msgIds;
		
		params = new HashMap<String, Object>();
		params.put("messageTypeId", messageTypeId);
		if(msgIds !=null){
			params.put("ids", joinIds(msgIds));			
		}else{
			params.put("ids", "");		
		}
		send();

	}

	@Override
	public void send() {
		// The parameters are rebuilt from the fields on each send, so any map set earlier is
		// replaced.
		params = new HashMap<String, Object>();
		params.put("messageTypeId", messageTypeId);
		if (messageIds != null) {
			params.put("ids", joinIds(messageIds));
		} else {
			params.put("ids", "");
		}
		super.send();
	}

	@Override
	public String getApiName() {
		return "mtop.wmc.use.queryMessageService.deleteMessage";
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

	@Override
	protected void handleData(JSONObject data) throws Exception {
		responseListener.onSuccess(6003, null);
		
	}
}
