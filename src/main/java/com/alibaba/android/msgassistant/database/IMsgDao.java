package com.alibaba.android.msgassistant.database;

import com.alibaba.android.msgassistant.model.BaseMsg;
import com.alibaba.android.msgassistant.model.BaseMsgTypeInfo;
import com.alibaba.android.msgassistant.proxy.IMsgDataBaseProxy;

import java.util.List;

/**
 * In MsgDao, every method returns -1 or null until initDbHelper has run, and an empty msgTypeId is
 * stored and queried as "default".
 */
public interface IMsgDao {
    void initDbHelper(IMsgDataBaseProxy proxy);
    /**
     * False until initDbHelper has been called; callers should check it before relying on results.
     */
    boolean isAvailable();
    List<BaseMsgTypeInfo> queryLocalMsgTypes(int msgType, Integer unReadCount);
    int queryMsgTypeUnReadMessgeCountByMsgTypeId(String msgTypeId);
    List<BaseMsg> queryLocalMsgs(String msgTypeId, int pageSize, Boolean bIsRead);
    int queryLocalMsgsCnt(String msgTypeId, Boolean bIsRead);
    int queryLocalMsgTypeCnt(Integer unReadCount);

    /**
     * @Prarm: syncReadState: 是否同步到本地数据库中的已读/未读状态
     */
    long insertOrGetMsgsReadState(List<? extends BaseMsg> msgs, boolean syncReadState);
    /**
     * Return values are row results from the database helper; -1 means there is no database.
     */
    long setAllMsgsIsRead(String msgType);
    long setMsgIsRead(BaseMsg message);
    long clearAllData(String msgType);
    long deleteSomeMsgs(String msgType,List<String> msgCodeList);
    /**
     * @Prarm:accumulate 用来决定最后一条消息的未读数传入时已经是累加的，、
     *              或者是要累加在原来本地保存的未读数上，
     *               true:累加, false:直接置为新的未读数。 
     */
    long insertOrGetMsgTypeLocalState(List<? extends BaseMsgTypeInfo> msgs, boolean accumulate);
    long cleanMsgTypeUnReadMsgCount(BaseMsgTypeInfo msgType);
    long cleanAllMsgTypeUnReadMsgCount();
}
