/*
 * Holds one message-type row from the type list service. creatInstance copies the keys that are
 * present into this instance, partly into the inherited fields msgTypeId, unReadMsgCount and
 * msgTime. It returns this, or null if a read fails.
 */
package com.cyderia.android.agoo.model;

import com.alibaba.android.msgassistant.model.BaseMsgTypeInfo;

import org.json.JSONObject;

public class MsgTypeData extends BaseMsgTypeInfo {

	public String msgTypeIconUrl;
	public String summary;
	public String msgTypeName;
	public String lastMessageId;
	public String title;

	public MsgTypeData creatInstance(JSONObject entity) {
		// A null entity or an unreadable value, such as a non-numeric unReadMessageCount, lands in
		// the catch block and returns null. Callers skip the entry when that happens.
		try {
			if(entity.has("id")){
				msgTypeId = entity.getString("id");
			}
			if(entity.has("name")){
				msgTypeName = entity.getString("name");
			}
			if(entity.has("icon")){
				msgTypeIconUrl = entity.getString("icon");
			}
			
			if(entity.has("unReadMessageCount")){
				unReadMsgCount = entity.getInt("unReadMessageCount");
			}
			if(entity.has("lastMessageTime")){
				msgTime = entity.getString("lastMessageTime");
			}
			if(entity.has("lastMessageSummary")){
				summary = entity.getString("lastMessageSummary");
			}
			
			if(entity.has("lastMessageTitle")){
				title = entity.getString("lastMessageTitle");
			}

			if(entity.has("lastMessageId")){
				lastMessageId = entity.getString("lastMessageId");
			}

			
		} catch (Exception e) {
			return null;
		}
		return this;
	}

	@Override
	public String toString() {
		// Pairs are joined with no separator, for example "msgTypeId=5summary=...".
		return "msgTypeId=" + msgTypeId + "summary=" + summary
				+ "lastTimes=" + msgTime + "unReadMessageCount="
				+ unReadMsgCount + "msgTypeName=" + msgTypeName;
	}
	
}
