/*
 * Opens the app-wide SQLite file that holds two tables. The chatMedia table is keyed by msgId and
 * records a media item's group, time, type and local path; the pathMap table maps one path string
 * to another. One lazily built instance serves the whole process.
 */
package com.bridarex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bridarex.base.SBApplication;

public class AppDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ztjy_p.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Volatile so that a thread taking the unlocked fast path in getInstance sees a fully
     * constructed helper.
     */
    private static volatile AppDBHelper self;
    private static final String CHAT_MEDIA_TABLE_CREATE = "create table if not exists chatMedia ( msgId TEXT PRIMARY KEY, groupId TEXT, time INTEGER, type INTEGER, path TEXT);";
    private static final String PATH_MAP_TABLE_CREATE = "create table if not exists pathMap ( fromItem TEXT PRIMARY KEY, toItem TEXT);";

    private AppDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static AppDBHelper getInstance() {
        if (self != null) {
            return self;
        }
        // The locked recheck stops two threads that both saw null from each building a helper.
        synchronized (AppDBHelper.class) {
            if (self == null) {
                self = new AppDBHelper(SBApplication.getInstance());
            }
            return self;
        }
    }

    /**
     * Runs only when the file does not exist yet; "if not exists" keeps both statements harmless
     * if a table is already present.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CHAT_MEDIA_TABLE_CREATE);
        db.execSQL(PATH_MAP_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
