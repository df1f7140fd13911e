package com.alibaba.android.msgassistant.database;

/**
 * 消息表的数据库operation object。是和数据库表对应的Java类。
 */
public class MsgDO {
	/**
	 * 数据库表的id
	 */
	public int rowId = 0;

	/**
	 * MsgDao replaces an empty type id with "default" before messages are stored.
	 */
	public String msgTypeId;

	public String msgCode;

	public String msgTime;

	public String content;

	public boolean isRead;

	//for msg type
	public Integer unReadMsgCount;

}
