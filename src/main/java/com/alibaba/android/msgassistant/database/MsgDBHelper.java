/*
 * Stores messages and per-type summaries in two tables, msg and msg_type, through an
 * IMsgDataBaseProxy that takes column names and string values. A message is identified by type id
 * plus message code, and a type by its type id. Save methods look the row up first and then insert
 * or update it, so each save makes two proxy calls. getInstance keeps one helper per proxy, and
 * the constructor asks the proxy to create both tables.
 */
package com.alibaba.android.msgassistant.database;

import android.text.TextUtils;

import com.alibaba.android.msgassistant.log.AgooLog;
import com.alibaba.android.msgassistant.proxy.IMsgDataBaseProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息数据库帮助类：消息表和消息类型表的读写，经由IMsgDataBaseProxy。
 * Rows are written and read as strings; isRead is stored as 1/0.
 */
public class MsgDBHelper {
    private static final String TAG = "MsgDBHelper";

    private static final String TABLE_MSG = "msg";
    private static final String TABLE_MSG_TYPE = "msg_type";

    private static final String COL_ID = "id";
    private static final String COL_MSG_TYPE_ID = "msgTypeId";
    private static final String COL_MSG_CODE = "msgCode";
    private static final String COL_MSG_TIME = "msgTime";
    private static final String COL_CONTENT = "content";
    private static final String COL_IS_READ = "isRead";
    private static final String COL_UNREAD_COUNT = "unReadMsgCount";

    /**
     * These column lists leave out id, which each table keeps as its key. Their order must match
     * the value arrays that the save methods build.
     */
    private static final String[] MSG_COLUMNS = {COL_MSG_TYPE_ID, COL_MSG_CODE, COL_MSG_TIME, COL_CONTENT, COL_IS_READ};
    private static final String[] MSG_TYPE_COLUMNS = {COL_MSG_TYPE_ID, COL_MSG_TIME, COL_CONTENT, COL_UNREAD_COUNT};

    private static MsgDBHelper instance;

    private IMsgDataBaseProxy proxy;

    private MsgDBHelper(IMsgDataBaseProxy proxy) {
        this.proxy = proxy;
        // The id column is the primary key (index 0).
        proxy.createTable(TABLE_MSG, new String[]{COL_ID, COL_MSG_TYPE_ID, COL_MSG_CODE, COL_MSG_TIME, COL_CONTENT,
                COL_IS_READ}, new Class<?>[]{int.class, String.class, String.class, String.class, String.class,
                int.class}, 0);
        // The type table also uses id at index 0 as its key.
        proxy.createTable(TABLE_MSG_TYPE, new String[]{COL_ID, COL_MSG_TYPE_ID, COL_MSG_TIME, COL_CONTENT,
                COL_UNREAD_COUNT}, new Class<?>[]{int.class, String.class, String.class, String.class, int.class}, 0);
    }

    /**
     * A new database proxy (another user's database) replaces the helper.
     */
    public static synchronized MsgDBHelper getInstance(IMsgDataBaseProxy proxy) {
        // Compares by reference: a proxy that is a different object rebuilds the helper and issues
        // createTable again.
        if (instance == null || instance.proxy != proxy) {
            instance = new MsgDBHelper(proxy);
        }
        return instance;
    }

    private static String flag(boolean value) {
        // isRead is written as "1" or "0"; readMsgs reads it back with == 1, so any other stored
        // value reads as unread.
        return value ? "1" : "0";
    }

    private static String text(Integer value) {
        // A null count is written as "0": text(null) gives "0" and text(3) gives "3".
        return String.valueOf(value == null ? 0 : value);
    }

    private List<MsgDO> readMsgs(ICursor cursor) {
        List<MsgDO> list = new ArrayList<MsgDO>();
        // A null cursor gives an empty list. Otherwise the cursor is read to its end and closed,
        // so callers must not reuse it.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            MsgDO msg = new MsgDO();
            msg.rowId = cursor.getInt(COL_ID);
            msg.msgTypeId = cursor.getString(COL_MSG_TYPE_ID);
            msg.msgCode = cursor.getString(COL_MSG_CODE);
            msg.msgTime = cursor.getString(COL_MSG_TIME);
            msg.content = cursor.getString(COL_CONTENT);
            msg.isRead = cursor.getInt(COL_IS_READ) == 1;
            list.add(msg);
        }
        cursor.close();
        return list;
    }

    private List<MsgDO> readMsgTypes(ICursor cursor) {
        List<MsgDO> list = new ArrayList<MsgDO>();
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            MsgDO msg = new MsgDO();
            msg.rowId = cursor.getInt(COL_ID);
            msg.msgTypeId = cursor.getString(COL_MSG_TYPE_ID);
            msg.msgTime = cursor.getString(COL_MSG_TIME);
            msg.content = cursor.getString(COL_CONTENT);
            // Type rows fill unReadMsgCount instead of msgCode and isRead, which stay at MsgDO's
            // defaults.
            msg.unReadMsgCount = cursor.getInt(COL_UNREAD_COUNT);
            list.add(msg);
        }
        cursor.close();
        return list;
    }

    private static final String[] ALL_MSG_COLUMNS = {COL_ID, COL_MSG_TYPE_ID, COL_MSG_CODE, COL_MSG_TIME, COL_CONTENT,
            COL_IS_READ};
    private static final String[] ALL_MSG_TYPE_COLUMNS = {COL_ID, COL_MSG_TYPE_ID, COL_MSG_TIME, COL_CONTENT,
            COL_UNREAD_COUNT};

    /**
     * Newest first; a null bIsRead takes read and unread messages, a pageSize of 0 or less takes all.
     */
    public List<MsgDO> queryMsgs(String msgTypeId, int pageSize, Boolean bIsRead) {
        // Keys and args are parallel arrays: always a filter by type id, plus isRead when bIsRead
        // is given.
        String[] keys = bIsRead == null ? new String[]{COL_MSG_TYPE_ID} : new String[]{COL_MSG_TYPE_ID, COL_IS_READ};
        String[] args = bIsRead == null ? new String[]{msgTypeId} : new String[]{msgTypeId, flag(bIsRead)};
        // COL_MSG_TIME is passed as the order column; pageSize 20, for example, is passed as the
        // limit "20".
        return readMsgs(proxy.query(TABLE_MSG, ALL_MSG_COLUMNS, keys, args, null, COL_MSG_TIME,
                pageSize > 0 ? String.valueOf(pageSize) : null));
    }

    public int getUnReadMsgCount(String msgTypeId, Boolean bIsRead) {
        // Loads every matching row and counts them, so bIsRead true counts read messages and null
        // counts all messages of the type.
        return queryMsgs(msgTypeId, 0, bIsRead).size();
    }

    private MsgDO findMsg(String msgTypeId, String msgCode) {
        List<MsgDO> list = readMsgs(proxy.query(TABLE_MSG, ALL_MSG_COLUMNS, new String[]{COL_MSG_TYPE_ID,
                COL_MSG_CODE}, new String[]{msgTypeId, msgCode}, null, null, null));
        // When several rows share a type and code, only the first one returned is used.
        return list.isEmpty() ? null : list.get(0);
    }

    private MsgDO findMsgType(String msgTypeId) {
        List<MsgDO> list = readMsgTypes(proxy.query(TABLE_MSG_TYPE, ALL_MSG_TYPE_COLUMNS,
                new String[]{COL_MSG_TYPE_ID}, new String[]{msgTypeId}, null, null, null));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Inserts a new message; for a stored one a read mark on either side wins, and modelDO gets the result.
     */
    public long saveMsg(MsgDO modelDO) {
        if (TextUtils.isEmpty(modelDO.msgCode)) {
            // A message without a code is refused with -1, and nothing is written.
            return -1;
        }
        MsgDO stored = findMsg(modelDO.msgTypeId, modelDO.msgCode);
        boolean ok;
        if (stored == null) {
            ok = proxy.insert(TABLE_MSG, MSG_COLUMNS, new String[]{modelDO.msgTypeId, modelDO.msgCode,
                    modelDO.msgTime, modelDO.content, flag(modelDO.isRead)});
        } else {
            // For example, a stored read row with an incoming unread message stays read.
            // modelDO.isRead is changed in place, so the caller sees the merged value.
            modelDO.isRead = modelDO.isRead || stored.isRead;
            // Rewrites every column of the found row by its id, so the incoming time and content
            // replace the stored ones.
            ok = proxy.update(TABLE_MSG, MSG_COLUMNS, new String[]{modelDO.msgTypeId, modelDO.msgCode,
                    modelDO.msgTime, modelDO.content, flag(modelDO.isRead)}, new String[]{COL_ID},
                    new String[]{String.valueOf(stored.rowId)});
        }
        return ok ? 1 : -1;
    }

    public long saveMsgs(List<MsgDO> modelDOs) {
        long saved = 0;
        // One transaction covers all the saves. A save that returns -1 is simply not counted and
        // does not stop the commit. An exception skips setTransactionSuccessful before
        // endTransaction runs.
        proxy.beginTransaction();
        try {
            for (MsgDO modelDO : modelDOs) {
                if (saveMsg(modelDO) > 0) {
                    saved++;
                }
            }
            proxy.setTransactionSuccessful();
        } finally {
            proxy.endTransaction();
        }
        return saved;
    }

    /**
     * Returns 0 when the stored message was unread and is now read, 1 when it was read already, -1 when it is not
     * stored.
     */
    public long setMsgRead(MsgDO modelDO) {
        // Looks the message up by modelDO's type and code; no other field of modelDO is used.
        MsgDO stored = findMsg(modelDO.msgTypeId, modelDO.msgCode);
        if (stored == null) {
            return -1;
        }
        if (stored.isRead) {
            return 1;
        }
        // Updates by row id, so only the found row changes; a failed update also gives -1.
        return proxy.update(TABLE_MSG, new String[]{COL_IS_READ}, new String[]{flag(true)}, new String[]{COL_ID},
                new String[]{String.valueOf(stored.rowId)}) ? 0 : -1;
    }

    public long setAllMsgsRead(String msgTypeId) {
        // Marks every message of the type, whether already read or not; 0 means the proxy reported
        // success.
        return proxy.update(TABLE_MSG, new String[]{COL_IS_READ}, new String[]{flag(true)},
                new String[]{COL_MSG_TYPE_ID}, new String[]{msgTypeId}) ? 0 : -1;
    }

    public long deleteMsgsByType(String msgTypeId) {
        return proxy.delete(TABLE_MSG, new String[]{COL_MSG_TYPE_ID}, new String[]{msgTypeId}) ? 0 : -1;
    }

    public long deleteMsgs(String msgTypeId, List<String> msgCodeList) {
        long deleted = 0;
        // One delete per code, counting the calls that reported success; a null list throws when
        // the loop starts.
        for (String msgCode : msgCodeList) {
            if (proxy.delete(TABLE_MSG, new String[]{COL_MSG_TYPE_ID, COL_MSG_CODE}, new String[]{msgTypeId,
                    msgCode})) {
                deleted++;
            }
        }
        return deleted;
    }

    public int getUnReadCountByType(String msgTypeId) {
        MsgDO type = findMsgType(msgTypeId);
        // Returns the count stored in the type table; it is not recomputed from the msg table.
        return type == null ? 0 : type.unReadMsgCount;
    }

    /**
     * Types newest first from startPos; a null unReadCount takes every type, otherwise those with that count.
     */
    public List<MsgDO> queryMsgTypesByUnReadCount(int startPos, Integer unReadCount) {
        List<MsgDO> list = readMsgTypes(proxy.query(TABLE_MSG_TYPE, ALL_MSG_TYPE_COLUMNS,
                unReadCount == null ? null : new String[]{COL_UNREAD_COUNT},
                unReadCount == null ? null : new String[]{text(unReadCount)}, null, COL_MSG_TIME, null));
        // Paging happens in memory after all rows are loaded. startPos 5 on 3 rows gives an empty
        // list, and startPos 0 or less gives the whole list. A positive startPos returns a view of
        // the loaded list.
        return startPos > 0 ? list.subList(Math.min(startPos, list.size()), list.size()) : list;
    }

    public int countMsgTypesWithUnReadCount(Integer unReadCount) {
        // Loads all matching types just to count them.
        return queryMsgTypesByUnReadCount(0, unReadCount).size();
    }

    public long saveMsgType(MsgDO modelDO) {
        // A type without an id is refused with -1.
        if (TextUtils.isEmpty(modelDO.msgTypeId)) {
            return -1;
        }
        String[] values = {modelDO.msgTypeId, modelDO.msgTime, modelDO.content, text(modelDO.unReadMsgCount)};
        boolean ok;
        // The lookup by type id decides between insert and update, and the update matches on
        // msgTypeId rather than on row id.
        if (findMsgType(modelDO.msgTypeId) == null) {
            ok = proxy.insert(TABLE_MSG_TYPE, MSG_TYPE_COLUMNS, values);
        } else {
            ok = proxy.update(TABLE_MSG_TYPE, MSG_TYPE_COLUMNS, values, new String[]{COL_MSG_TYPE_ID},
                    new String[]{modelDO.msgTypeId});
        }
        return ok ? 1 : -1;
    }

    public long saveMsgTypes(List<MsgDO> modelDOs) {
        long saved = 0;
        // Unlike saveMsgs, no transaction wraps these saves, so each one is written on its own.
        for (MsgDO modelDO : modelDOs) {
            if (saveMsgType(modelDO) > 0) {
                saved++;
            }
        }
        return saved;
    }

    public long resetMsgTypeUnReadCount(MsgDO modelDO) {
        // Sets the caller's object to 0 and saves it whole, so its time and content also overwrite
        // the stored type row.
        modelDO.unReadMsgCount = 0;
        return saveMsgType(modelDO);
    }

    public long resetAllUnReadCounts() {
        AgooLog.debug(TAG, "reset all unread counts");
        // No key columns are passed, so the update is not narrowed to any type.
        return proxy.update(TABLE_MSG_TYPE, new String[]{COL_UNREAD_COUNT}, new String[]{"0"}, null, null) ? 0 : -1;
    }
}
