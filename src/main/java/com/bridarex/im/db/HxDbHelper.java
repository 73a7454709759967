package com.bridarex.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the message store that the old chat SDK left at the given path. HxDBManager opens it only
 * when the file exists, so the tables are there already: nothing is created or migrated here, and
 * whatever version the file holds is taken as it is.
 */
public class HxDbHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;

    public HxDbHelper(Context context, String dbPath) {
        super(context, dbPath, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
