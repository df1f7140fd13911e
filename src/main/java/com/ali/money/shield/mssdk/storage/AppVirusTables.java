package com.ali.money.shield.mssdk.storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * Schema of the scan store: table "a", one row per app (columns as AppVirusDBHelper.toContentValues
 * names them).
 */
final class AppVirusTables {
    static void create(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run on an existing database without touching its rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS a (_id INTEGER PRIMARY KEY AUTOINCREMENT, a TEXT, b TEXT, c TEXT, "
                + "d INTEGER, e TEXT, f INTEGER, g INTEGER, h TEXT, i TEXT, j TEXT, k INTEGER, l INTEGER, "
                + "m INTEGER, n INTEGER, o INTEGER, p TEXT, q TEXT, r TEXT, s INTEGER)");
    }

    /** A scan store is a cache: a new version starts it over. */
    static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The version numbers are not consulted: every upgrade loses all stored scan rows, and
        // create then makes the table again, empty.
        db.execSQL("DROP TABLE IF EXISTS a");
        create(db);
    }
}
