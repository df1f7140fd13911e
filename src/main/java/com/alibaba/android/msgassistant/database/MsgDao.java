package com.alibaba.android.msgassistant.database;

import android.text.TextUtils;

import com.alibaba.android.msgassistant.log.AgooLog;
import com.alibaba.android.msgassistant.model.BaseMsg;
import com.alibaba.android.msgassistant.model.BaseMsgTypeInfo;
import com.alibaba.android.msgassistant.proxy.IMsgDataBaseProxy;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * 消息的数据库操作类，
 */
public class MsgDao implements IMsgDao {
	/**
	 * Null until initDbHelper runs; every public method checks it first and returns -1 or null.
	 */
	private MsgDBHelper dbHelper;

	@Override
	public void initDbHelper(IMsgDataBaseProxy proxy){
		dbHelper = MsgDBHelper.getInstance(proxy);
	}

	@Override
	public boolean isAvailable() {
		return dbHelper != null;
	}

	public static IMsgDao instance = null;

	private MsgDao() {
		
	}

	/**
	 * Lazily created singleton. initDbHelper must still be called before the DAO is usable.
	 */
	public static IMsgDao getInstance() {
		if (instance == null) {
			synchronized (MsgDao.class) {
				if (instance == null) {
					instance = new MsgDao();
				}
			}
		}
		return instance;
	}

	@Override
	public List<BaseMsg> queryLocalMsgs(String msgTypeId,int pageSize, Boolean bIsRead) {
		if (dbHelper == null) {
			return null;
		}
		List<BaseMsg> retList = null;

		// An empty type maps to "default", the same as on write, so messages saved without a type
		// are still found.
		if(TextUtils.isEmpty(msgTypeId)){
			msgTypeId = "default";
		}

		List<MsgDO> doList = dbHelper.queryMsgs(msgTypeId, pageSize, bIsRead);
		if (doList != null) {
			retList = new ArrayList<BaseMsg>();
			for (MsgDO modelDO : doList) {
				BaseMsg message = new BaseMsg();
				message.msgIsRead = modelDO.isRead;
				message.msgTime = modelDO.msgTime;
				message.msgCode = modelDO.msgCode;
				message.content = modelDO.content;
				message.msgTypeId = modelDO.msgTypeId;
				retList.add(message);
			}
		}

		return retList;
	}

	@Override
	public int queryMsgTypeUnReadMessgeCountByMsgTypeId(String msgTypeId) {
		if (dbHelper == null) {
			// -1 means there is no database, which is distinct from zero unread messages.
			return -1;
		}

		return dbHelper.getUnReadCountByType(msgTypeId);
	}
	
	@Override
	public List<BaseMsgTypeInfo> queryLocalMsgTypes(int startPose,Integer unReadCount) {
		if (dbHelper == null) {
			return null;
		}
		List<BaseMsgTypeInfo> retList = null;

		List<MsgDO> doList = dbHelper.queryMsgTypesByUnReadCount(startPose,unReadCount);
		if (doList != null) {
			retList = new ArrayList<BaseMsgTypeInfo>();
			for (MsgDO modelDO : doList) {
				BaseMsgTypeInfo message = new BaseMsgTypeInfo();
				message.unReadMsgCount = modelDO.unReadMsgCount;
				message.msgTime = modelDO.msgTime;
				message.content = modelDO.content;
				message.msgTypeId = modelDO.msgTypeId;
				retList.add(message);
			}
		}

		return retList;
	}
	
	@Override
	public int queryLocalMsgsCnt(String msgTypeId,Boolean bIsRead) {
		if (dbHelper == null) {
			return -1;
		}

		if(TextUtils.isEmpty(msgTypeId)){
			msgTypeId = "default";
		}
		return dbHelper.getUnReadMsgCount(msgTypeId,bIsRead);

	}
	
	@Override
	public int queryLocalMsgTypeCnt(Integer unReadCount){
		if (dbHelper == null) {
			return -1;
		}
		
		return dbHelper.countMsgTypesWithUnReadCount(unReadCount);
	}

	/**
	 * Copies every field except rowId and unReadMsgCount, and maps an empty type to "default".
	 */
	private MsgDO toMsgDO(BaseMsg message) {
		MsgDO msg = new MsgDO();
		msg.msgCode = message.msgCode;
		if(TextUtils.isEmpty(message.msgTypeId)){
			msg.msgTypeId = "default";
		}else {
			msg.msgTypeId = message.msgTypeId;
		}
		msg.isRead = message.msgIsRead;
		msg.msgTime = message.msgTime;
		msg.content = message.content;
		return msg;
	}

	@Override
	public long insertOrGetMsgsReadState(List<? extends BaseMsg> msgs,boolean syncReadState) {
		// Returns -1 for a null list or no database, and 0 for an empty list without touching the
		// database.
		if(msgs==null || dbHelper==null) {
			return -1l;
		}
		long saveResult = -1l;
		if(msgs.size()==0) {
			saveResult = 0l;
		} else if(msgs.size() == 1){
			BaseMsg msg = msgs.get(0);
			MsgDO modelDO =  toMsgDO(msg);
			saveResult = dbHelper.saveMsg(modelDO);
			// saveMsg may change modelDO.isRead to the stored state, which is copied back to the
			// caller's message. In this single-message branch that happens whatever syncReadState
			// is.
			if(modelDO.msgCode.equals(msg.msgCode)) {
				msg.msgIsRead = modelDO.isRead;
			}
		} else {

			List<MsgDO> modelDOs = new ArrayList<MsgDO>();

            try {
                // Builds the row list before saving. If msgs is modified concurrently, the method
                // returns -1 and nothing is written.
                for(BaseMsg msg:msgs) {
                    modelDOs.add(toMsgDO(msg));
                }
            } catch (ConcurrentModificationException e) {
                AgooLog.logThrowable(e);
                return -1;
            }


            saveResult = dbHelper.saveMsgs(modelDOs);
            //同步已读未读状态
            if(syncReadState){
                // Matches messages by msgCode, comparing every pair: 3 messages against 3 rows
                // makes 9 comparisons. With duplicate codes, the last matching row wins.
                for(BaseMsg msg:msgs){
                    for(MsgDO modelDO:modelDOs){
                        if(msg.msgCode.equals(modelDO.msgCode)) {
                        	msg.msgIsRead = modelDO.isRead;
                        }
                    }
                }
            }
        }
        return saveResult;
	}

	@Override
	public long setAllMsgsIsRead(String msgTypeId) {
		if (dbHelper == null) {
			return -1;
		}

		if(TextUtils.isEmpty(msgTypeId)){
			msgTypeId = "default";
		}
		return dbHelper.setAllMsgsRead(msgTypeId);
	}

	@Override
	public long setMsgIsRead(BaseMsg message) {
		if (dbHelper == null||message == null) {
			return -1;
		}
		MsgDO modelDO = new MsgDO();
		modelDO.isRead = message.msgIsRead;
		modelDO.msgTime = message.msgTime;
		modelDO.msgCode = message.msgCode;
		if(TextUtils.isEmpty(message.msgTypeId)){
			modelDO.msgTypeId = "default";
		}else {
			modelDO.msgTypeId = message.msgTypeId;
		}
		return dbHelper.setMsgRead(modelDO);
	}

	@Override
	public long clearAllData(String msgTypeId) {
		if (dbHelper == null) {
			return -1;
		}

		if(TextUtils.isEmpty(msgTypeId)){
			msgTypeId = "default";
		}
		return dbHelper.deleteMsgsByType(msgTypeId);
	}
	
	@Override
	public long deleteSomeMsgs(String msgTypeId,List<String> msgCodeList){
		if (dbHelper == null) {
			return -1;
		}
		
		if(TextUtils.isEmpty(msgTypeId)){
			msgTypeId = "default";
		}
		
		return dbHelper.deleteMsgs(msgTypeId,msgCodeList);
	}

	/**
	 * Unlike the BaseMsg overload, this does not map an empty type id to "default".
	 */
	private MsgDO toMsgDO(BaseMsgTypeInfo msgType){
		MsgDO msg = new MsgDO();
		msg.unReadMsgCount = msgType.unReadMsgCount;
		msg.msgTypeId = msgType.msgTypeId;
		msg.msgTime = msgType.msgTime;
		msg.content = msgType.content;
		return msg;
	}

	/**
	 * Adds the local count from getUnReadMsgCount(id, false) to each incoming count in place; for
	 * example, server 3 plus local 2 gives 5.
	 */
	private void updateUnReadCounts(List<? extends BaseMsgTypeInfo> msgTypes){
		int nCnt = msgTypes.size();
		for (int i = 0; i < nCnt; i++) {
            BaseMsgTypeInfo msgType = msgTypes.get(i);
            int localUnReadMsgCount = dbHelper.getUnReadMsgCount(msgType.msgTypeId, false);
            msgType.unReadMsgCount = msgType.unReadMsgCount + localUnReadMsgCount;
        }
	}

	@Override
	public long insertOrGetMsgTypeLocalState(List<? extends BaseMsgTypeInfo> msgTypes,boolean accumulate) {
		if(dbHelper == null){
			return -1l;
		}
		if(msgTypes == null){
			return -1l;
		}
		long saveResult = -1l;
		if(msgTypes.size() == 0){
			saveResult = 0l;
		} else{
			/**
			 * 更新updateUnReadCounts,根据参数决定是否将服务器的未读数累加到本地保存的未读数上
			 */
			if(accumulate)
			{
				// Accumulation must run before saving, so the stored count already includes local
				// unread messages.
				updateUnReadCounts(msgTypes);
			}

			if(msgTypes.size()==1){
				BaseMsgTypeInfo msgType = msgTypes.get(0);
				MsgDO modelDO = toMsgDO(msgType);
				saveResult = dbHelper.saveMsgType(modelDO);
				/**
				 * 如果是对本地数据累加，
				 * 并且msgTypeId相等，就将累加之后的未读数返回出去
				 */
				if(accumulate && TextUtils.equals(modelDO.msgTypeId, msgType.msgTypeId)){
					// Copies the count as saved back to the caller's item.
					msgType.unReadMsgCount = modelDO.unReadMsgCount;
				}

			}else {
                List<MsgDO> modelDOs = new ArrayList<MsgDO>();

                try {
                    // If the list is modified concurrently, the method returns -1 before anything
                    // is saved.
                    for(BaseMsgTypeInfo msgType:msgTypes) {
                        modelDOs.add(toMsgDO(msgType));
                    }
                } catch (ConcurrentModificationException e) {
                    AgooLog.logThrowable(e);
                    return -1;
                }

                saveResult = dbHelper.saveMsgTypes(modelDOs);

                /*
				 * 同步未读数,下一步，从数据库中取到更新过的未读消息数
				 */
                if(accumulate){
                    // Items are matched by type id; with duplicate ids, the last matching row's
                    // count wins.
                    for(MsgDO modelDO: modelDOs){
                        for(BaseMsgTypeInfo msgType:msgTypes){
                            if(TextUtils.equals(modelDO.msgTypeId, msgType.msgTypeId)){
                                msgType.unReadMsgCount = modelDO.unReadMsgCount;
                            }
                        }
                    }
                }
            }
		}
		return saveResult;
	}

	@Override
	public long cleanMsgTypeUnReadMsgCount(BaseMsgTypeInfo info) {
		if(info == null){
			return -1;
		}
		
		if(dbHelper == null){
			return -1;
		}
		
		// The count comes from info rather than being forced to zero, and info's content and time
		// replace the stored last message.
		MsgDO msgDO = new MsgDO();
		msgDO.msgTypeId = info.msgTypeId;
		msgDO.unReadMsgCount=info.unReadMsgCount;
		/**
		 * 通过传过来的info当中的info，也就是服务器传过来的info更新本地
		 * 设置当前会话的最后信息和最后消息的时间
		 */
		msgDO.content=info.content;
		msgDO.msgTime=info.msgTime;
		
		return dbHelper.resetMsgTypeUnReadCount(msgDO);
	}

    @Override
    public long cleanAllMsgTypeUnReadMsgCount() {
        if(dbHelper == null){
            return -1;
        }

        // Returns -1 only when there is no database.
        return dbHelper.resetAllUnReadCounts();
    }
}
