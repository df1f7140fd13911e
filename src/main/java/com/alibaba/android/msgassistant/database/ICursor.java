package com.alibaba.android.msgassistant.database;

public interface ICursor extends Cloneable {

    void close();

    boolean moveToNext();

    /**
     * Columns are addressed by name, not by index.
     */
    int getInt(String field);

	String getString(String field);

}
