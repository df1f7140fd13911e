/*
 * Wraps a list of row maps in a forward-only cursor. The position starts one before the first row,
 * and moveToNext advances it. getString and getInt read typed values from the map at the current
 * position.
 */
package com.cyderia.android.base.core.agoo.db;

import com.alibaba.android.msgassistant.database.ICursor;

import java.util.List;
import java.util.Map;

public class CipherDBCursor implements ICursor {

    private List<Map<String, Object>> rows;

    /**
     * A start of -1 means the first moveToNext lands on index 0, the first row.
     */
    private final int startPosition = -1;
    private int position;

    public CipherDBCursor(List<Map<String, Object>> rows) {
        this.rows = rows;
        this.position = startPosition;
    }

    private int rowCount() {
        return rows != null ? rows.size() : 0;
    }

    @Override
    public void close() {

    }

    /**
     * Returns false once the position reaches the row count. With null rows the count is 0, so the
     * first call already returns false.
     */
    @Override
    public synchronized boolean moveToNext() {
        position++;
        return position < rowCount();
    }

    @Override
    public String getString(String column) {
        String result = null;
        // Returns null when there are no rows, when past the end, when the column is absent, or
        // when the value is not a String.
        if (rows == null || position >= rows.size()) {
            result = null;
        } else {
            Map<String, Object> rowData = rows.get(position);
            if (rowData.containsKey(column)) {
                Object val = rowData.get(column);
                if (val instanceof String) {
                    return (String) val;
                }
            }
        }
        return result;
    }

    @Override
    public int getInt(String column) {
        // Uses -1 as the "no value" result, so a stored Integer of -1 cannot be told apart from a
        // missing or non-Integer value.
        int result = -1;
        if (rows == null || position >= rows.size()) {
            result = -1;
        } else {
            Map<String, Object> rowData = rows.get(position);
            if (rowData.containsKey(column)) {
                Object val = rowData.get(column);
                if (val instanceof Integer) {
                    return (Integer) val;
                }
            }
        }
        return result;
    }

}
