/*
 * Loads the native library when the class is first used and exposes its functions as native
 * methods, each taking a handle and a debug flag. CipherDB drives the relational methods with the
 * handle from getDBHandleInstance. The key-value methods (contains, put, get, openKVDB, closeKVDB)
 * work on a separate handle from getKVDBHandleInstance. serialize and deserialize turn objects
 * into bytes and back with standard Java serialization. onUpgrade forwards a version change to the
 * owning CipherDB's callback.
 */
package com.alibaba.android.cipherdb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

public class CipherDBBridge{
	/**
	 * Owner whose upgradeCallback onUpgrade reads; it is set once in the constructor.
	 */
	private CipherDB mCipherDB = null;
	
	static{
		// Runs once when the class is initialised, before any native method can be called. If the
		// library can't be found, System.loadLibrary throws UnsatisfiedLinkError.
		System.loadLibrary("cipherdbMSG-0.0.1");
	}
	
	public CipherDBBridge(CipherDB cipherDB){
		this.mCipherDB = cipherDB;
	}
	

	
	/**
	 * close flushes the object stream, so the array holds the complete form. If writing throws,
	 * for example NotSerializableException for an object that is not Serializable, the trace is
	 * printed and the bytes written so far are returned.
	 */
	public byte[] serialize(Object obj){
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oo = new ObjectOutputStream(bo);
			oo.writeObject(obj);
			oo.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bo.toByteArray();
	}
	
	/**
	 * Returns null after printing the trace when the bytes cannot be read or the class is unknown,
	 * so null also stands for a failed read. A null array throws NullPointerException, which is
	 * not caught here.
	 */
	public Object deserialize(byte[] bytes){
		Object obj = null;
		try {
			ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
			ObjectInputStream oi = new ObjectInputStream(bi);
			obj = oi .readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	public void onUpgrade(int oldVersion, int newVersion)
	{
		// With no callback registered, the version change passes with no Java action.
		if(mCipherDB.upgradeCallback != null)
		{
			mCipherDB.upgradeCallback.onUpgrade(mCipherDB, oldVersion, newVersion);
		}
	}
	
	/**
	 * CipherDB keeps the value returned here and treats 0 as not open.
	 */
	public native long getDBHandleInstance();
	/**
	 * CipherDB passes its full file path, not just the name, as dbName.
	 */
	public native int openDB(long dbHandle , boolean debugEnabled , String dbName ,int bitFlag , String encryptionKey , int version);
	public native void close(long dbHandle);
	public native int beginTransaction(long dbHandle , boolean debugEnabled);
	public native int setTransactionSuccessful(long dbHandle , boolean debugEnabled);
	public native int endTransaction(long dbHandle , boolean debugEnabled);
	public native int execSQL(long dbHandle , boolean debugEnabled , String sql);
	public native int delete(long dbHandle , boolean debugEnabled , String table , String whereClause , String[] whereArgs);
	/**
	 * Same list-of-maps result as rawQuery, but the SQL is built from its separate clause
	 * arguments.
	 */
	public native List<Map<String, Object>> query(long dbHandle , boolean debugEnabled , String table , String[] columns , String selection , String[] selectionArgs , String groupBy , String having , String orderBy , String limit);
	public native List<Map<String, Object>> rawQuery(long dbHandle , boolean debugEnabled , String sql , String[] selectionArgs);
	public native int insert(long dbHandle , boolean debugEnabled , String table , String nullColumnHack , String[] columns , String[] values);
	public native int update(long dbHandle , boolean debugEnabled , String table , String[] columns , String[] values , String whereClause , String[] whereArgs);
	/**
	 * Static, so it can be called without an instance or an open handle.
	 */
	public native static String getErrorMsg(int errorCode);
	/**
	 * Handle for the key-value store, which openKVDB, the put and get methods and closeKVDB take
	 * as their first argument.
	 */
	public native long getKVDBHandleInstance();
	public native boolean contains(long dbHandle , boolean debugEnabled , String key);
	public native int putBoolean(long dbHandle , boolean debugEnabled , String key, boolean value);
	public native int putInt(long dbHandle , boolean debugEnabled , String key, int value);
	public native int putFloat(long dbHandle , boolean debugEnabled , String key, float value);
	public native int putLong(long dbHandle , boolean debugEnabled , String key, long value);
	public native int putDouble(long dbHandle , boolean debugEnabled , String key, double value);
	public native int putString(long dbHandle , boolean debugEnabled , String key, String value);
	public native int putBytes(long dbHandle , boolean debugEnabled , String key, byte[] bytes);
	/**
	 * Takes bytes that have already been serialized, for example by serialize above.
	 */
	public native int putSerialize(long dbHandle , boolean debugEnabled , String key, byte[] bytes);
	/**
	 * Returns defaultValue's type-free counterpart of the typed getters below, as a plain Object.
	 */
	public native Object get(long dbHandle , boolean debugEnabled , String key, Object defaultValue);
	public native boolean getBoolean(long dbHandle , boolean debugEnabled , String key, boolean defaultValue);
	public native int getInt(long dbHandle , boolean debugEnabled , String key, int defaultValue);
	public native float getFloat(long dbHandle , boolean debugEnabled , String key, float defaultValue);
	public native long getLong(long dbHandle , boolean debugEnabled , String key, long defaultValue);
	public native double getDouble(long dbHandle , boolean debugEnabled , String key, double defaultValue);
	public native String getString(long dbHandle , boolean debugEnabled , String key, String defaultValue);
	public native byte[] getBytes(long dbHandle , boolean debugEnabled , String key, byte[] defaultValue);
	public native Map<String, Object> getAll(long dbHandle , boolean debugEnabled);
	public native int getVersion(long dbHandle , boolean debugEnabled);
	public native int openKVDB(long KVDBHandle , boolean debugEnabled , String dbPath , int bitFlag , String keyPassword , int version);
	public native void closeKVDB(long KVDBHandle);
}
