/*
 * Java front for a native database: the constructor builds the file path, and open asks
 * CipherDBBridge for a native handle and opens the database with it. Every later operation
 * forwards that handle and the debug flag to the bridge. A handle of 0 means not open, and each
 * operation checks for it first, returning NOT_OPEN (or null from rawQuery) without reaching
 * native code. So open must come before other calls, and close returns the object to the not-open
 * state. The bridge keeps a reference back to this object so that onUpgrade can reach
 * upgradeCallback.
 */
package com.alibaba.android.cipherdb;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.Map;

public class CipherDB {
	/**
	 * Directory name used by the constructors that take no path, resolved through
	 * Context.getDatabasePath.
	 */
	private static String defaultDbName = "CipherDB";
	/**
	 * Replaced on each open call; CipherDBBridge.onUpgrade reads it from here.
	 */
	public ICipherDBUpgradeCallback upgradeCallback;
	protected String encryptionKey = null;
	/**
	 * 0 means no open database; open sets it and close clears it.
	 */
	protected long dbHandle = 0;
	protected boolean debugEnabled = false;
	protected Context context = null;
	public CipherDB(Context context , String dbPath , String dbName , int version){
		this.context = context;
		File file = new File(dbPath);
		// mkdirs also creates any missing parent directories.
		if(!file.exists()){
			file.mkdirs();
		}
		if (!File.separator.equals(dbPath.charAt(dbPath.length() - 1))) {
			this.dbPath = dbPath + File.separator + dbName;
		}else{
			this.dbPath = dbPath + dbName;
		}
		this.version = version;
		this.bridge = new CipherDBBridge(this);
	}
	public CipherDB(Context context , String dbName , int version){
		// The database file goes inside the directory Android gives for a database named
		// "CipherDB", for example .../databases/CipherDB/<dbName>.
		this(context, context.getDatabasePath(defaultDbName).getAbsolutePath(), dbName, version);
	}
	public CipherDB(Context context , String dbName , int version , String encryptionKey){
		this(context, dbName, version);
		// The other constructors leave the key null, and it is passed to openDB as it stands.
		this.encryptionKey = encryptionKey;
	}
	protected String dbPath = null;
	protected int version = -1;
	protected CipherDBBridge bridge = null;
	/**
	 * Gets a fresh native handle on every call. Any result other than SUCCESS resets the handle to
	 * 0, so later calls report NOT_OPEN; the native code is passed back unchanged.
	 */
	public int open(int bitFlag , ICipherDBUpgradeCallback upgradeCallback){
		this.upgradeCallback = upgradeCallback;
		this.dbHandle = this.bridge.getDBHandleInstance();
		int ret = this.bridge.openDB(this.dbHandle, this.debugEnabled, this.dbPath, bitFlag, this.encryptionKey, this.version);
		if(CipherErrorCode.SUCCESS != ret){
			this.dbHandle = 0;
		}
		return ret;
	}
	public void close(){
		this.bridge.close(this.dbHandle);
		// Zeroing the handle makes every later operation return NOT_OPEN instead of using a closed
		// handle.
		this.dbHandle = 0;
	}
	public int beginTransaction(){
		if(0 == this.dbHandle){
			return CipherErrorCode.NOT_OPEN;
		}
		return this.bridge.beginTransaction(this.dbHandle, this.debugEnabled);
	}
	public int setTransactionSuccessful(){
		if(0 == this.dbHandle){
			return CipherErrorCode.NOT_OPEN;
		}
		return this.bridge.setTransactionSuccessful(this.dbHandle, this.debugEnabled);
	}
	public int endTransaction(){
		if(0 == this.dbHandle){
			return CipherErrorCode.NOT_OPEN;
		}
		return this.bridge.endTransaction(this.dbHandle, this.debugEnabled);
	}
	public int execSQL(String sql){
		if(0 == this.dbHandle){
			return CipherErrorCode.NOT_OPEN;
		}
		return this.bridge.execSQL(this.dbHandle, this.debugEnabled, sql);
	}
	public int delete(String table , String whereClause , String[] whereArgs){
		if(0 == this.dbHandle){
			return CipherErrorCode.NOT_OPEN;
		}
		return this.bridge.delete(this.dbHandle, this.debugEnabled, table, whereClause, whereArgs);
	}
	public List<Map<String, Object>> rawQuery(String sql , String[] selectionArgs){
		// Returns null rather than an error code because the result type is a list, so callers
		// must check for null.
		if(0 == this.dbHandle){
			return null;
		}
		return this.bridge.rawQuery(this.dbHandle, this.debugEnabled, sql, selectionArgs);
	}
	public int insert(String table , String nullColumnHack , String[] columns , String[] values){
		if(0 == this.dbHandle){
			return CipherErrorCode.NOT_OPEN;
		}
		return this.bridge.insert(this.dbHandle, this.debugEnabled, table, nullColumnHack, columns, values);
	}
	public int update(String table , String[] columns , String[] values , String whereClause , String[] whereArgs){
		if(0 == this.dbHandle){
			return CipherErrorCode.NOT_OPEN;
		}
		return this.bridge.update(this.dbHandle, this.debugEnabled, table, columns, values, whereClause, whereArgs);
	}
}
