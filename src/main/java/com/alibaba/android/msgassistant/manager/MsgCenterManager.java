/*
 * Relays message work between the local message store (msgDao) and the message center service
 * behind IMsgCenterProxy. Each list or clear request first registers its callback under the
 * msgTypeId, then asks the proxy. The proxy answers later through onMsgListPulled,
 * onUnReadMsgListPulled or onMsgListCleared, which update the store and then notify every callback
 * waiting for that type. List callbacks stay registered until they are removed. A clear callback
 * is dropped once its result is delivered. Read requests run on the main looper: the store is
 * updated, then the proxy, then the read observers.
 */
package com.alibaba.android.msgassistant.manager;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.msgassistant.database.IMsgDao;
import com.alibaba.android.msgassistant.database.MsgDao;
import com.alibaba.android.msgassistant.log.AgooLog;
import com.alibaba.android.msgassistant.model.BaseMsg;
import com.alibaba.android.msgassistant.model.MsgListClearedProcessedData;
import com.alibaba.android.msgassistant.model.MsgListProcessedData;
import com.alibaba.android.msgassistant.proxy.IMsgCenterProxy;
import com.alibaba.android.msgassistant.proxy.IMsgDataBaseProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息中心管理类：本地消息库（已读状态）与消息中心服务（IMsgCenterProxy）之间的中转。
 * Pull results come back from the proxy through onMsgListPulled/onUnReadMsgListPulled/onMsgListCleared;
 * read results reach the read observers on the main thread, after the request returns.
 */
public class MsgCenterManager {
    private static final String TAG = "MsgCenterManager";

    /**
     * Only a code equal to 0 counts as success. Every other code is treated as a failure, not just
     * -1.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILED = -1;

    /**
     * Created by the first getInstance call and shared by all later callers.
     */
    private static MsgCenterManager instance;

    private final IMsgDao msgDao = MsgDao.getInstance();
    /**
     * Bound to the main looper, so requestMsgRead's work always runs on the UI thread, whichever
     * thread calls it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until setMsgCenterProxy is called. While it is null, pulls and clears still register
     * their callbacks but send no request, so those callbacks wait.
     */
    private IMsgCenterProxy msgCenterProxy;
    /**
     * Copy-on-write, so notifying observers in requestMsgRead still works while observers are
     * added or removed.
     */
    private final List<IMsgReadObserver> readObservers = new CopyOnWriteArrayList<IMsgReadObserver>();
    /**
     * Keyed by msgTypeId. Every access locks on the map itself; the lists inside are copy-on-write
     * so they can be iterated outside that lock.
     */
    private final Map<String, List<IGetMsgListCallBack>> msgListCallBacks = new HashMap<String, List<IGetMsgListCallBack>>();
    private final Map<String, List<IGetMsgListCallBack>> unReadMsgListCallBacks = new HashMap<String, List<IGetMsgListCallBack>>();
    /**
     * Holds one callback per type. A second clearMsgList for the same type replaces the first, and
     * the first callback is never called.
     */
    private final Map<String, IClearMsgListCallBack> clearCallBacks = new HashMap<String, IClearMsgListCallBack>();

    public static MsgCenterManager getInstance() {
        if (instance == null) {
            synchronized (MsgCenterManager.class) {
                if (instance == null) {
                    instance = new MsgCenterManager();
                }
            }
        }
        return instance;
    }

    /**
     * 打开消息数据库；打开失败时本地消息不可用
     */
    public void initDb(String dbName, int version, IMsgDataBaseProxy dbProxy) {
        // The database must be initialized with name and version before open() is called.
        dbProxy.initDatabase(dbName, version);
        if (dbProxy.open()) {
            // The dao only gets the helper when open succeeds.
            msgDao.initDbHelper(dbProxy);
        } else {
            AgooLog.error(TAG, "open msg database failed:" + dbName);
        }
    }

    public void setMsgCenterProxy(IMsgCenterProxy proxy) {
        this.msgCenterProxy = proxy;
    }

    public void addReadObserver(IMsgReadObserver observer) {
        // Null observers and observers already in the list are ignored, so each observer is told
        // at most once per read.
        if (observer != null && !readObservers.contains(observer)) {
            readObservers.add(observer);
        }
    }

    public void removeReadObserver(IMsgReadObserver observer) {
        readObservers.remove(observer);
    }

    /**
     * 置消息已读。The observers hear 0 when the stored message turned read, 1 when it was read already, -1 when it
     * is not stored.
     */
    public void requestMsgRead(final BaseMsg msg) {
        if (msg == null) {
            return;
        }
        // Posted rather than run directly, so the caller returns before the dao write and the
        // proxy call happen.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The local store is updated before the service, and observers hear only after
                // both calls return.
                long count = msgDao.setMsgIsRead(msg);
                if (msgCenterProxy != null) {
                    msgCenterProxy.setMsgIsRead(msg);
                }
                for (IMsgReadObserver observer : readObservers) {
                    observer.onRead(msg.msgTypeId, msg.msgCode, count);
                }
            }
        });
    }

    private static void addCallBack(Map<String, List<IGetMsgListCallBack>> map, String msgTypeId,
                                    IGetMsgListCallBack callBack) {
        synchronized (map) {
            List<IGetMsgListCallBack> list = map.get(msgTypeId);
            if (list == null) {
                // A new type gets a copy-on-write list so deliverMsgList can iterate it after
                // releasing the map lock.
                list = new CopyOnWriteArrayList<IGetMsgListCallBack>();
                map.put(msgTypeId, list);
            }
            // Registering the same callback twice for one type still gives it a single delivery
            // per result.
            if (!list.contains(callBack)) {
                list.add(callBack);
            }
        }
    }

    private static void removeCallBack(Map<String, List<IGetMsgListCallBack>> map, String msgTypeId,
                                       IGetMsgListCallBack callBack) {
        synchronized (map) {
            List<IGetMsgListCallBack> list = map.get(msgTypeId);
            if (list != null) {
                // The list stays in the map even when it becomes empty.
                list.remove(callBack);
            }
        }
    }

    /**
     * 拉取某类型的一页消息，结果经onMsgListPulled回到callBack
     */
    public void getMsgList(String msgTypeId, int page, int pageSize, IGetMsgListCallBack callBack) {
        // Registered before the pull so a fast answer still finds the callback. The callback then
        // also gets every later page result for this type, including results from other callers'
        // pulls, until removeMsgListCallBack is called.
        addCallBack(msgListCallBacks, msgTypeId, callBack);
        if (msgCenterProxy != null) {
            msgCenterProxy.pullMsgList(msgTypeId, page, pageSize);
        }
    }

    /**
     * 拉取某类型的全部未读消息，结果经onUnReadMsgListPulled回到callBack
     */
    public void getAllUnReadMsgList(String msgTypeId, IGetMsgListCallBack callBack) {
        // Kept in a separate map from page pulls, so unread results never reach page callbacks.
        addCallBack(unReadMsgListCallBacks, msgTypeId, callBack);
        if (msgCenterProxy != null) {
            msgCenterProxy.pullAllUnReadMsgList(msgTypeId);
        }
    }

    public void removeMsgListCallBack(String msgTypeId, IGetMsgListCallBack callBack) {
        removeCallBack(msgListCallBacks, msgTypeId, callBack);
    }

    public void removeUnReadMsgListCallBack(String msgTypeId, IGetMsgListCallBack callBack) {
        removeCallBack(unReadMsgListCallBacks, msgTypeId, callBack);
    }

    public void onMsgListPulled(String msgTypeId, MsgListProcessedData data) {
        deliverMsgList(msgListCallBacks, msgTypeId, data);
    }

    public void onUnReadMsgListPulled(String msgTypeId, MsgListProcessedData data) {
        deliverMsgList(unReadMsgListCallBacks, msgTypeId, data);
    }

    /**
     * Pulled messages take the local read state (a read mark on either side wins) before they are handed on.
     */
    private void deliverMsgList(Map<String, List<IGetMsgListCallBack>> map, String msgTypeId,
                                MsgListProcessedData data) {
        // data must be non-null. A failed result may carry null msgs.
        List<? extends BaseMsg> msgs = data.getMsgs();
        if (data.getCode() == STATUS_SUCCESS && msgs != null) {
            // Failed results or null lists skip the store, and callbacks receive them unchanged.
            msgDao.insertOrGetMsgsReadState(msgs, true);
        }
        List<IGetMsgListCallBack> list;
        synchronized (map) {
            list = map.get(msgTypeId);
            // With no callbacks registered for the type, the result is dropped after the store
            // update.
            list = list == null ? new ArrayList<IGetMsgListCallBack>() : list;
        }
        // Iterated outside the lock, so a callback may remove itself during delivery.
        for (IGetMsgListCallBack callBack : list) {
            // The raw code is passed through, so any non-zero code reaches callbacks as is.
            callBack.onGetMsgListDone(data.getCode(), msgs);
        }
    }

    /**
     * 清空某类型的消息，服务端清空成功后删除本地消息
     */
    public void clearMsgList(String msgTypeId, IClearMsgListCallBack callBack) {
        synchronized (clearCallBacks) {
            clearCallBacks.put(msgTypeId, callBack);
        }
        if (msgCenterProxy != null) {
            msgCenterProxy.clearMsgList(msgTypeId);
        }
    }

    public void onMsgListCleared(MsgListClearedProcessedData data) {
        // Local messages are deleted only after the service reports success. On failure the store
        // is left unchanged.
        if (data.getCode() == STATUS_SUCCESS) {
            msgDao.clearAllData(data.getMsgTypeId());
        }
        IClearMsgListCallBack callBack;
        synchronized (clearCallBacks) {
            // Removed so each clear request hears exactly one result. A result for a type with no
            // waiting callback only updates the store.
            callBack = clearCallBacks.remove(data.getMsgTypeId());
        }
        if (callBack != null) {
            callBack.onClearMsgListDone(data.getCode(), data.getMsgTypeId());
        }
    }

    /**
     * 消息已读回调
     */
    public interface IMsgReadObserver {
        void onRead(String msgTypeId, String msgCode, long count);
    }

    /**
     * 消息列表回调；status为STATUS_SUCCESS时datas为拉取到的消息
     */
    public interface IGetMsgListCallBack {
        void onGetMsgListDone(int status, List<? extends BaseMsg> datas);
    }

    /**
     * 清空消息回调
     */
    public interface IClearMsgListCallBack {
        void onClearMsgListDone(int status, String msgTypeId);
    }

    /**
     * 删除消息回调
     */
    public interface IDeleteMsgsCallBack {
        void onDeleteMsgsDone(int status, String msgTypeId, List<String> msgIds);
    }

    /**
     * 未读数回调
     */
    public interface IGetUnReadMsgCountCallBack {
        void onGetUnReadMsgCountDone(int status, Integer unReadCount);
    }
}
