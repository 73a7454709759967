/*
 * Gives the whole process one SQLiteOpenHelper for the BRIDAREX.db file at schema version 1,
 * created on first request under double-checked locking. Its create and upgrade callbacks are
 * empty, so opening the file adds no tables by itself.
 */
package com.quatevex.common.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "BRIDAREX.db";

    private static final int DB_VERSION = 1;

    private static AppDbHelper instance;

    private AppDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static AppDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDbHelper.class) {
                // The second check inside the lock means two threads that both pass the first
                // check still create only one helper.
                if (instance == null) {
                    // Only the context from the first call is kept; contexts passed on later calls
                    // are ignored.
                    instance = new AppDbHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
