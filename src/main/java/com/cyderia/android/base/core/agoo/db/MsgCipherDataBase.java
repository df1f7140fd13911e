/*
 * Adapts a CipherDB instance to the message-assistant database proxy. initDatabase must run first:
 * it creates the CipherDB from the context, name, version and key, and every other method
 * dereferences that instance. Queries are assembled as SQL text with a "?" placeholder per
 * selection column, run through rawQuery, and the returned row maps are wrapped in a
 * CipherDBCursor. Delete and update share buildWhereClause for their placeholder clauses.
 * createTable maps Java classes to column type names through sqlTypeOf.
 */
package com.cyderia.android.base.core.agoo.db;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.cipherdb.CipherDB;
import com.alibaba.android.cipherdb.CipherDBOpenFlags;
import com.alibaba.android.easyadapter.util.Logger;
import com.alibaba.android.msgassistant.database.ICursor;
import com.alibaba.android.msgassistant.proxy.IMsgDataBaseProxy;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

public class MsgCipherDataBase implements IMsgDataBaseProxy {

    /**
     * Stays null until initDatabase runs; open, close, the transaction methods and every query or
     * write use it directly.
     */
    private CipherDB cipherDb;
    private Context context;
    private String key;
    /**
     * Padding inserted around tokens so that column names, keywords and values never run together
     * in the built SQL.
     */
    private final String separator = " ";

    public MsgCipherDataBase(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public boolean open() {
        // The two flags are OR-ed into one bit mask, and the open counts as successful only when
        // CipherDB returns 0.
        if (cipherDb.open(CipherDBOpenFlags.FLAG_BIT4 | CipherDBOpenFlags.FLAG_BIT2, null) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void close() {
        cipherDb.close();
    }

    @Override
    public void beginTransaction() {
        cipherDb.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        cipherDb.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        cipherDb.endTransaction();
    }

    @Override
    public boolean delete(String table, String[] selectionColumn, String[] selectionArgs) {
        int value = cipherDb.delete(table, buildWhereClause(selectionColumn), selectionArgs);
        // Success is taken as a return value of exactly 0 from CipherDB; insert and update use the
        // same rule.
        return value == 0;
    }

    @Override
    public ICursor query(String table, String[] columns, String[] selectionColumn, String[] selectionArgs, String
            orderDirection, String orderByColumn, String orderByColumnValue) {
        // Returns null without touching the database when the table name is empty or no columns
        // are requested.
        if (TextUtils.isEmpty(table)
                || columns == null || columns.length == 0) {
            return null;
        }
        final String whereClause = " where ";
        final String orderBy = " order by ";
        final String limit = " limit ";
        final String selectSql = "select ";
        final String fromSql = " from ";
        final String desc = " desc ";
        final String and = " and ";
        StringBuffer sql = new StringBuffer();
        sql.append(selectSql);
        int columnsLen = columns.length;

        // With columns {"id","msg"} and table "t", this loop and the from clause produce "select
        // id , msg  from t".
        for (int i = 0; i < columnsLen; i++) {
            sql.append(separator);
            sql.append(columns[i]);
            sql.append(separator);
            if (i < columnsLen - 1) {
                sql.append(", ");
            }
        }
        sql.append(fromSql);
        sql.append(table);
        // The where clause is added only when both arrays are non-null and the same length. With
        // columns {"a","b"} it appends " where a = ?  and b = ? ", and the args bind in that
        // order.
        if (selectionColumn != null && selectionArgs != null &&
                selectionColumn.length == selectionArgs.length) {
            int whereLen = selectionColumn.length;
            if (whereLen > 0) {
                sql.append(whereClause);
                for (int i = 0; i < whereLen; i++) {
                    sql.append(selectionColumn[i]);
                    sql.append(" = ? ");
                    if (i < whereLen - 1) {
                        sql.append(and);
                    }
                }
            }
        }
        // An order by clause is added only when a column is given. An empty direction falls back
        // to " desc ".
        if (!TextUtils.isEmpty(orderByColumn)) {
            sql.append(orderBy);
            sql.append(orderByColumn);
            sql.append(separator);
            if (TextUtils.isEmpty(orderDirection)) {
                sql.append(desc);
            } else {
                sql.append(separator);
                sql.append(orderDirection);
                sql.append(separator);
            }
        }
        // orderByColumnValue is written after " limit " as text, so "10" yields " limit 10 ".
        if (!TextUtils.isEmpty(orderByColumnValue)) {
            sql.append(limit);
            sql.append(orderByColumnValue);
            sql.append(separator);
        }
        Logger.logDebug("query sql" + sql.toString());

        List<Map<String, Object>> results = cipherDb.rawQuery(sql.toString(), selectionArgs);
        // A null result from rawQuery becomes a null cursor, so callers see null both here and for
        // invalid arguments.
        if (results == null) {
            return null;
        }
        return new CipherDBCursor(results);
    }

    @Override
    public boolean insert(String table, String[] insertColumn, String[] insertArgs) {
        // Passes null as the second argument and the column and value arrays as given. True only
        // for a 0 return.
        int value = cipherDb.insert(table, null, insertColumn, insertArgs);
        return value == 0;
    }

    @Override
    public boolean update(String table, String[] updateColumn, String[] updateArgs, String[] whereColumn,
                          String[] whereArgs) {
        int value = cipherDb.update(table, updateColumn, updateArgs, buildWhereClause(whereColumn), whereArgs);
        return value == 0;
    }

    /**
     * Builds only the condition text, without the "where" keyword. {"id","type"} gives " id = ?
     * and type = ? ". A null or empty array gives an empty string.
     */
    private String buildWhereClause(String[] whereColumn) {
        StringBuffer clause = new StringBuffer();
        if (whereColumn != null) {
            int len = whereColumn.length;
            for (int i = 0; i < len; i++) {
                clause.append(separator);
                clause.append(whereColumn[i]);
                clause.append(" = ? ");
                if (i < len - 1) {
                    clause.append(" and ");
                }
            }
        }
        Logger.logDebug("clause :" + clause.toString());
        return clause.toString();
    }

    @Override
    public void initDatabase(String dbName, int version) {
        // Must be called before any other method, since this is the only place the CipherDB is
        // created.
        this.cipherDb = new CipherDB(context, dbName, version, key);
    }

    @Override
    public void createTable(String tableName, String[] columns, Class[] columnTypes, int primaryKeyIndex) {
        // Returns silently, creating nothing, for an empty name, null arrays, mismatched lengths
        // or zero columns.
        if (TextUtils.isEmpty(tableName) || columns == null || columnTypes == null || columns.length != columnTypes
                .length || columns.length == 0) {
            return;
        }
        int len = columns.length;
        StringBuffer sql = new StringBuffer();
        sql.append("create table if not exists ");
        sql.append(tableName);
        sql.append("(");
        // Columns {"id","body"}, types {Integer.class, String.class} and primaryKeyIndex 0 give
        // "create table if not exists t(id integer  PRIMARY KEY autoincrement  , body text )". An
        // index outside the range marks no primary key.
        for (int i = 0; i < len; i++) {
            sql.append(columns[i]);
            sql.append(" ");
            sql.append(sqlTypeOf(columnTypes[i]));
            sql.append(" ");
            if (i == primaryKeyIndex) {
                sql.append(" PRIMARY KEY autoincrement ");
            }
            if (i < len - 1) {
                sql.append(" , ");
            }
        }
        sql.append(")");
        Logger.logDebug("createTable:" + sql.toString());
        this.cipherDb.execSQL(sql.toString());
    }

    /**
     * Compares classes by identity and covers both boxed and primitive forms. Any other class
     * yields null.
     */
    private String sqlTypeOf(Class clazz) {
        String type = null;
        if (clazz == String.class) {
            type = "text";
        } else if (clazz == Long.class || clazz == long.class) {
            type = "long";
        } else if (clazz == Short.class || clazz == short.class) {
            type = "short";
        } else if (clazz == Boolean.class || clazz == boolean.class) {
            type = "boolean";
        } else if (clazz == Integer.class || clazz == int.class) {
            type = "integer";
        } else if (clazz == Timestamp.class) {
            type = "datetime";
        }
        return type;
    }
}
