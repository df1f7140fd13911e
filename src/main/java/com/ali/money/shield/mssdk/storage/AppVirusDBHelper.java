/*
 * Persists per-app scan records in an SQLite table named "a" inside the file "mssdk.dat", with
 * rows matched by the package name in column "b". One process-wide instance from getInstance wraps
 * an SQLiteOpenHelper that calls back into createTables and upgradeTables. Each query, insert,
 * update and delete locks on the class object; Java monitors are reentrant, so nested calls in the
 * same thread do not deadlock. Bulk upserts and deletes run as DbTransaction tasks inside
 * runInTransaction. close releases the database and clears the singleton, so the next getInstance
 * builds a new helper.
 */
package com.ali.money.shield.mssdk.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ali.money.shield.mssdk.bean.AppVirusScanInfo;
import com.ali.money.shield.mssdk.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AppVirusDBHelper {

	private static AppVirusDBHelper instance = null;

	private SQLiteOpenHelper dbHelper;
	private boolean initialized;

	/**
	 * Schema version 1 is passed to the open helper; a higher stored version would route to
	 * onDowngrade instead of onUpgrade.
	 */
	private AppVirusDBHelper(Context context) {
		dbHelper = new AppVirusOpenHelper(this, context, "mssdk.dat", null, 1);
		initialized = false;
	}

	/**
	 * 创建数据库
	 *
	 * @param db
	 */
	void createTables(SQLiteDatabase db) {
		AppVirusTables.create(db);
	}

	/**
	 * 更新数据库
	 *
	 * @param db
	 * @param oldVersion
	 * @param newVersion
	 */
	void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil2.d("MS-SDK", "SQLiteDatabase onUpgrade old=" + oldVersion + ", new=" + newVersion);
		AppVirusTables.upgrade(db, oldVersion, newVersion);
	}

	/**
	 * 在数据库事务中运行
	 *
	 * @param task
	 */
	private boolean runInTransaction(DbTransaction task) {
		// The open helper hands back the same database object, so writes the task makes through
		// this helper's methods join this transaction. Any exception skips
		// setTransactionSuccessful, so endTransaction rolls everything back and the method returns
		// false.
		synchronized (AppVirusDBHelper.class) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				task.execute(this);
				db.setTransactionSuccessful();
				return true;
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * 插入一行数据
	 *
	 * @param table
	 * @param values
	 * @return new row id or -1 if failed
	 */
	private long insertRow(String table, ContentValues values) {
		synchronized (AppVirusDBHelper.class) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// insert returns -1 when the row cannot be written, matching the value used when there
			// is no database.
			return db != null ? db.insert(table, null, values) : -1;
		}
	}

	/**
	 * 查询数据库数据
	 *
	 * @param table         表名
	 * @param columns       列名数组
	 * @param where         where子句
	 * @param args          where参数
	 * @param groupBy       group by子句
	 * @param having        having子句
	 * @param orderBy       order by子句
	 * @return 返回查询到的cursor
	 */
	private Cursor queryRows(String table, String[] columns, String where,
							 String[] args, String groupBy, String having, String orderBy) {
		synchronized (AppVirusDBHelper.class) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// The caller owns the returned cursor and must close it; the lock is released before
			// the cursor is read.
			return db != null ? db.query(table, columns, where, args, groupBy,
					having, orderBy) : null;
		}
	}

	/**
	 * 删除数据库的数据
	 *
	 * @param table         表名
	 * @param where         where子句
	 * @param args          where参数
	 * @return 删除的行数或者0
	 */
	int deleteRows(String table, String where, String[] args) {
		synchronized (AppVirusDBHelper.class) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			return db != null ? db.delete(table, where, args) : 0;
		}
	}

	/**
	 * 更新数据库数据
	 *
	 * @param table     表名
	 * @param values    数据
	 * @param where     where子句
	 * @param args      where参数
	 * @return 更新的行数或者-1
	 */
	private long updateRows(String table, ContentValues values, String where, String[] args) {
		synchronized (AppVirusDBHelper.class) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			return db != null ? db.update(table, values, where, args) : -1;
		}
	}

	/**
	 * Only the first call's context is used; later calls return the existing instance whatever
	 * context they pass.
	 */
	public static AppVirusDBHelper getInstance(Context context) {
		if(instance == null) {
			synchronized (AppVirusDBHelper.class) {
				if(instance == null) {
					instance = new AppVirusDBHelper(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 根据应用包名查找数据库ID
	 * @param table
	 * @param pkgName
	 */
    private int findIdByPkgName(String table, String pkgName) {
		// -1 means no row for this package; only the first matching row's id is returned when
		// several exist, and query errors also yield -1.
		int id = -1;
		Cursor cursor = null;
		try {
			cursor = queryRows(table,
					new String[]{"_id"},
					"b=?",
					new String[]{pkgName}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				id = cursor.getInt(cursor.getColumnIndex("_id"));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	/**
	 * 把AppVirusScanInfo对象转化成ContentValues对象
	 * @param info
	 */
    final ContentValues toContentValues(AppVirusScanInfo info) {
		// A null info yields null values, which callers treat as nothing to store.
		ContentValues values = null;
		if (info == null) {
		} else {
			values = new ContentValues();
			values.put("a", info.appName);
			values.put("b", info.pkgName);
			values.put("c", info.sourceDir);
			values.put("d", info.verCode);
			values.put("f", info.firstInstallTime);
			values.put("g", info.latestUpdateTime);
			values.put("h", info.fileMD5String);
			values.put("i", info.sigMD5String);
			values.put("k", info.fileSize);
			// Booleans are stored as 1 or 0, and reading maps any nonzero value back to true.
			values.put("l", info.isVirus ? 1 : 0);
			values.put("n", info.virusType);
			values.put("o", info.virusLevel);
			values.put("p", info.virusName);
			values.put("q", info.genuinePkgName);
			values.put("r", info.virusDesc);
			values.put("s", info.checkTime);
            values.put("m", info.isCtu?1:0);
            values.put("j", info.fileSHA1String);
            values.put("e", info.verName);
		}
		return values;
	}

	/**
	 * 往表中插入或者更新一行
	 * @param table
	 * @param values
	 */
	final long insertOrUpdate(String table, ContentValues values) {
		long id = -1;
		synchronized (AppVirusDBHelper.class) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db != null) {
				String pkgName = values.getAsString("b");
				// The lookup and the insert or update run under one lock hold, so two threads
				// cannot both insert the same package.
				int dbId = findIdByPkgName(table, pkgName);
				if (-1 == dbId) {
					// 追加
					id = insertRow(table, values);
				} else {
					// 更新
					long rows = updateRows(table, values, "_id=?", new String[]{Integer.toString(dbId)});
					// When the update touches no rows the result stays -1, the same as a failed
					// insert; on success the existing row id is returned.
					if (rows > 0) {
						id = dbId;
					}
				}
			}
		}
		return id;
	}

	/**
	 * 保存应用跟踪的信息
	 * @param info
	 */
	public long insertAppInfo(AppVirusScanInfo info) {
		long rowId = -1;
		ContentValues values = toContentValues(info);
		if(values != null) {
			// Writes into table "a"; for example, an info whose package is already stored updates
			// that row and returns its id instead of adding a duplicate.
			rowId = insertOrUpdate("a", values);
			LogUtil2.d("MS-SDK", "insert value " + rowId);
		}
		return rowId;
	}

	/**
	 * 查询所有应用跟踪的信息
	 */
	public List<AppVirusScanInfo> getAllInstalledApps() {
		long t0 = System.currentTimeMillis();
		List<AppVirusScanInfo> list = new ArrayList<>();
		Cursor cursor = null;
		try {
			// Null columns and no where clause read every column of every row; on an exception the
			// rows read so far are still returned.
			cursor = queryRows("a", null, null, null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					AppVirusScanInfo info = new AppVirusScanInfo();
					info.appName = cursor.getString(
							cursor.getColumnIndex("a"));
					info.pkgName = cursor.getString(
							cursor.getColumnIndex("b"));
					info.sourceDir = cursor.getString(
							cursor.getColumnIndex("c"));
					info.verCode = cursor.getInt(
							cursor.getColumnIndex("d"));
					info.verName = cursor.getString(
							cursor.getColumnIndex("e"));
					info.firstInstallTime = cursor.getLong(
							cursor.getColumnIndex("f"));
					info.latestUpdateTime = cursor.getLong(
							cursor.getColumnIndex("g"));
					info.fileMD5String = cursor.getString(
							cursor.getColumnIndex("h"));
					info.sigMD5String = cursor.getString(
							cursor.getColumnIndex("i"));
					info.fileSize = cursor.getLong(
							cursor.getColumnIndex("k"));
					info.isVirus = cursor.getInt(
							cursor.getColumnIndex("l")) != 0;
					info.virusType = cursor.getInt(
							cursor.getColumnIndex("n"));
					info.virusLevel = cursor.getInt(
							cursor.getColumnIndex("o"));
					info.virusName = cursor.getString(
							cursor.getColumnIndex("p"));
					info.genuinePkgName = cursor.getString(
							cursor.getColumnIndex("q"));
					info.virusDesc = cursor.getString(
							cursor.getColumnIndex("r"));
					info.checkTime = cursor.getLong(
							cursor.getColumnIndex("s"));
					info.isCtu = cursor.getInt(
							cursor.getColumnIndex("m")) != 0;
					info.fileSHA1String = cursor.getString(
							cursor.getColumnIndex("j"));
					list.add(info);
				}
			}
		} catch (Exception e) {
			LogUtil2.d("MS-SDK", "queryAllInstalledApps exception " + e.getMessage());
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}

		long t1 = System.currentTimeMillis();
		LogUtil2.d("MS-SDK", "AppVirusDBHelper.getAllInstalledApps cost: " + (t1 - t0) + "ms, count: " + list.size());
		return list;
	}

	public void deleteApps(List<AppVirusScanInfo> list) {
		// Null or empty input returns without opening a transaction.
		if(list == null || list.size() == 0) {
			return;
		}
		DbTransaction task = new DeleteAppsTask(this, list);
		runInTransaction(task);
	}

	/**
	 * 保存应用跟踪扫描信息
	 * @param map
	 */
	public boolean insertOrUpdateApps(Map<String, AppVirusScanInfo> map) {
		// False here means nothing was saved; otherwise the result is whether the whole
		// transaction committed.
		if (map == null || map.size() == 0) {
			return false;
		}
		DbTransaction task = new UpsertAppsTask(this, map);
		return runInTransaction(task);
	}

	public void close() {
		synchronized (AppVirusDBHelper.class) {
			// Clearing instance makes the next getInstance open a fresh helper; a caller still
			// holding this object keeps the closed one.
			if(instance != null) {
				if(dbHelper != null) {
					dbHelper.close();
				}
				instance = null;
			}
		}
	}
}
