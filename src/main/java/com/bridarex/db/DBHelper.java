package com.bridarex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of DBManager: the cacheku table, one stored key a row (an auto id, then the key).
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "cacheku";
    private static final int VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS cacheku (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
