/*
 * Fills one message-box entry from a JSON object sent by the message list service.
 * getMsgBoxMessage copies each key that is present into fields of this instance, some of them
 * inherited. It returns this, or null when the object is null or any read throws. An actionUrl
 * that looks like a plain link is kept as it is; any other value goes through processActionUrlStr,
 * which also reads short query keys into issue, lottery type, order type, ttid, tag and order id.
 * A missing key leaves its field at its earlier value, so each entry needs a fresh instance.
 */
package com.cyderia.android.agoo.model;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.msgassistant.model.BaseMsg;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgBoxMessage extends BaseMsg {

	private String TAG = "MsgBoxMessage";

	private static final long serialVersionUID = 7605344413975147868L;

	private static final String JSON_CONTENT = "content";
	private static final String JSON_SUMMARY = "summary";
	private static final String JSON_TITLE = "title";
	private static final String JSON_MESSAGEID = "messageId";
	private static final String JSON_MID = "mid";
	private static final String JSON_ID = "id";
	private static final String JSON_TIMES = "time";
	private static final String JSON_ISREAD = "isRead";
	private static final String JSON_CODE = "code";
	private static final String JSON_SOURCEID = "sourceId";
	/**
	 * The same key string as JSON_MESSAGE_TYPEID; only this constant is read by the parser.
	 */
	private static final String JSON_MSGTYPEID = "messageTypeId";
	private static final String JSON_TEMPLET_NAME = "templetName";
	private static final String JSON_SENDER_USERNICK = "senderUserNick";
	private static final String JSON_SENDER_USERICON = "sednerUserIcon";
	private static final String JSON_ISDELETEINCLOUD = "isDeleteInCloud";
	private static final String JSON_STATUS = "status";
	private static final String JSON_CALLTYPE = "callType";
	private static final String JSON_ACTIONURL = "actionUrl";
	private static final String JSON_MESSAGE_TYPEID = "messageTypeId";
	private static final String JSON_MSGATTR = "msgAttr";
	private static final String JSON_COMMENTID = "commentId";

	public long mid;
	public long id;
	public int sourceId;
	public String messageType;
	public String messageId;
	public String senderUserNick;
	public String senderUserIcon;
	public String title;
	public String summary;
	public String contentDesc;
	public String msgContent;
	public String jsonFormatValue;
	/**
	 * This field and the others down to orderId are set only by processActionUrlStr, from the keys
	 * is, ty, ot, tt, tg and od.
	 */
	public String issue;
	public String lotteryType;
	public String ttid;
	public String lotteryOrderType;
	public String actionUrl;
	public int tag;
	public long orderId;
	
	
	public String templetName;
	public int callType;
	public int status;
	public boolean isDeleteInCloud;

	public  String commentId;//评论id

	@SuppressLint("SimpleDateFormat")
	public  MsgBoxMessage getMsgBoxMessage(JSONObject entity) throws JSONException, ParseException {
		MsgBoxMessage message = null;
		if (entity == null) {
			return null;
		}
		// The raw JSON is stored before any field is read, so it stays on the instance even when a
		// later read fails and null is returned.
		jsonFormatValue = entity.toString();
		message = this;
		// Every exception is caught here, including a NumberFormatException from
		// processActionUrlStr. The method then returns null, but fields set before the failure
		// remain set on this object.
		try {
			if(entity.has(JSON_MID)){
				mid = entity.getLong(JSON_MID);
			}
			if(entity.has(JSON_ID)){
				id = entity.getLong(JSON_ID);
			}
			if (entity.has(JSON_MESSAGEID)) {
				messageId = entity.getString(JSON_MESSAGEID);
			}
			if(entity.has(JSON_CODE)){
				msgCode = entity.getString(JSON_CODE);
			}
			if(entity.has(JSON_SOURCEID)){
				sourceId = entity.getInt(JSON_SOURCEID);
			}
			if(entity.has(JSON_MSGTYPEID)){
				msgTypeId = entity.getString(JSON_MSGTYPEID);
			}
			if(entity.has(JSON_SENDER_USERNICK)){
				senderUserNick = entity.getString(JSON_SENDER_USERNICK);
			}
			if(entity.has(JSON_SENDER_USERICON)){
				senderUserIcon = entity.getString(JSON_SENDER_USERICON);
			}
			if (entity.has(JSON_ISREAD)) {
				String iRead = entity.getString(JSON_ISREAD);
				// Only the exact string "y" counts as read; "Y", "yes" or "" all give false.
				if("y".equals(iRead)){
					msgIsRead = true;
				}else{
					msgIsRead = false;
				}
			}
			if(entity.has(JSON_TIMES)){
				msgTime = entity.getString(JSON_TIMES);
			}
			if(entity.has(JSON_TITLE)){
				title = entity.getString(JSON_TITLE);
			}
			if(entity.has(JSON_SUMMARY)){
				summary = entity.getString(JSON_SUMMARY);
			}
			if(entity.has(JSON_CONTENT)){
				contentDesc = entity.getString(JSON_CONTENT);
			}
			// The full JSON text is stored here, the same value that jsonFormatValue holds.
			content =  entity.toString();
			if (entity.has(JSON_ACTIONURL)) {
				String actionUrlStr = entity.getString(JSON_ACTIONURL);
				if (!TextUtils.isEmpty(actionUrlStr)) {
					// A value containing "http" or "tbcp" anywhere is stored verbatim, and issue,
					// tag, orderId and the other url fields are left unchanged.
					if (actionUrlStr.contains("http")
							|| actionUrlStr.contains("tbcp")
							|| actionUrlStr.contains("https")) {
						actionUrl = actionUrlStr;
					} else {
						processActionUrlStr(actionUrlStr);
					}

				}

			}

			if(entity.has(JSON_TEMPLET_NAME)){
				templetName = entity.getString(JSON_TEMPLET_NAME);
			}

			if(entity.has(JSON_CALLTYPE)){
				callType = entity.getInt(JSON_CALLTYPE);
			}
			if(entity.has(JSON_STATUS)){
				status = entity.getInt(JSON_STATUS);
			}
			if(entity.has(JSON_ISDELETEINCLOUD)){
				String deleteCloudStr  = entity.getString(JSON_ISDELETEINCLOUD);
				// Only the exact string "n" means not deleted; any other value, including "", sets
				// isDeleteInCloud to true.
				if("n".equals(deleteCloudStr)){
					isDeleteInCloud = false;
				}else{
					isDeleteInCloud = true;
				}
			}

			// msgAttr is read as a string and then parsed as nested JSON. If that text is not a
			// valid object, the constructor throws and the whole entry parses to null.
			if(entity.has(JSON_MSGATTR)){
				String msgAttr = entity.getString(JSON_MSGATTR);
				JSONObject msgAttrEntity = new JSONObject(msgAttr);
				if(msgAttrEntity != null){
					if(msgAttrEntity.has(JSON_COMMENTID)) {
						commentId = msgAttrEntity.getString(JSON_COMMENTID);
					}
					if(msgAttrEntity.has("messageType")) {
						messageType = msgAttrEntity.getString("messageType");
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return message;
	}

	@Override
	public String toString() {
		return "MsgBoxMessage [TAG=" + TAG + ", mid=" + mid + ", id=" + id
				+ ", code=" + msgCode + ", sourceId=" + sourceId
				+ ", messageTypeId=" + msgTypeId + ", senderUserNick="
				+ senderUserNick + ", senderUserIcon=" + senderUserIcon
				+ ", isRead=" + msgIsRead + ", time=" + msgTime + ", title="
				+ title + ", summary=" + summary + ", contentDesc="
				+ contentDesc + ", actionUrl=" + actionUrl+ ", tag=" + tag + ", tradeNo=" + orderId + ", templetName=" + templetName+ ", callType=" + callType + ", status=" + status + ", isDeleteInCloud=" + isDeleteInCloud+ ", jsonFormatValue=" + jsonFormatValue + "]";
	}

	/**
	 * The raw string is stored as actionUrl first, then rewritten and parsed as a query appended
	 * to a fixed host prefix. For example, "a:b?is=15&tg=3" becomes "a_b&is=15&tg=3", which gives
	 * issue "15" and tag 3.
	 */
	private Uri processActionUrlStr(String actionUrlStr) {

		this.actionUrl = actionUrlStr;
		// only the action part is rewritten into query form; the prefix keeps its '?'
		actionUrlStr = actionUrlStr.replace('?', '&');
		// '#' would otherwise start a fragment and drop every parameter after it. ':' is replaced
		// as well, so the parsed string contains no scheme separator.
		actionUrlStr = actionUrlStr.replace(':', '_');
		actionUrlStr = actionUrlStr.replace('#', '_');
		Uri url = Uri.parse("www.taobao.com?" + actionUrlStr);

		String issueStr = url.getQueryParameter("is");
		// A missing or blank issue becomes "", never null; a present value is trimmed.
		if (issueStr == null || TextUtils.isEmpty(issueStr.trim())) {
			issue = "";
		} else {
			issue = issueStr.trim();
		}

		// These three are assigned directly, so a missing key sets them to null.
		lotteryType = url.getQueryParameter("ty");
		lotteryOrderType = url.getQueryParameter("ot");
		ttid = url.getQueryParameter("tt");
		String tagStr = url.getQueryParameter("tg");

		if (!TextUtils.isEmpty(tagStr)) {
			// A non-numeric tg or od throws NumberFormatException, which the caller turns into a
			// null result. A missing key keeps the earlier value, which is 0 on a fresh instance.
			tag = Integer.valueOf(tagStr);
		}

		String orderStr = url.getQueryParameter("od");
		if (!TextUtils.isEmpty(orderStr)) {
			orderId = Long.valueOf(orderStr);
		}

		return url;
	}
}
