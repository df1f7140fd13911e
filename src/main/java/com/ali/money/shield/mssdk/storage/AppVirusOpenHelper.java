/*
 * SQLiteOpenHelper that hands table creation and schema upgrades back to the owning
 * AppVirusDBHelper, so the schema logic stays in the storage helper rather than here.
 */
package com.ali.money.shield.mssdk.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class AppVirusOpenHelper extends SQLiteOpenHelper  {
	final AppVirusDBHelper appDb;
	AppVirusOpenHelper(AppVirusDBHelper appDb, Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.appDb = appDb;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		appDb.createTables(db);
	}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		appDb.upgradeTables(db, oldVersion, newVersion);
    }

    /**
     * The empty override stops the base class from raising its downgrade error; the existing
     * tables are left unchanged.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
