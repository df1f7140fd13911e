/*
 * Storage operations for message data. initDatabase takes a path and a version. Each table
 * operation takes a username argument and parallel arrays, one of column names and one of values.
 * The transaction calls are separate methods, so callers pair beginTransaction with endTransaction
 * themselves.
 */
package com.alibaba.android.msgassistant.proxy;

import com.alibaba.android.msgassistant.database.ICursor;

public interface IMsgDataBaseProxy {

    void initDatabase(String dbPath, int version);

    /**
     * argusNames and argusValues pair up by index, with size giving how many pairs to use.
     */
    void createTable(String username, String[] argusNames,
                     Class<?>[] argusValues, int size);

    boolean insert(String username, String[] dataKeys, String[] dataValues);

    ICursor query(String username, String[] columns, String[] selectionKeys,
                  String[] selectionArgs, String orderDirection, String orderBy,
                  String limit);

    boolean update(String username, String[] dataKeys, String[] dataValues,
                   String[] whereKeys, String[] whereValues);

    boolean delete(String username, String[] selection,
                   String[] selectionArgs);

    void close();

    boolean open();

    void beginTransaction();

    void endTransaction();

    void setTransactionSuccessful();
}
