/*
 * Opens the app-wide chat media database, which holds two tables. The chatMedia table keeps one
 * row per message id with its group, time, type and file path, and the pathMap table keeps one
 * target per source item. A single instance bound to the application context serves all callers.
 */
package com.bridarex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bridarex.base.SBApplication;

/**
 *  聊天数据库
 *
 */
public class ChatDatabaseHelper extends SQLiteOpenHelper {

    private final static String DB_NAME = "ztjy_p.db";
    /**
     * Still 1, so onUpgrade never runs; a schema change needs a higher version and matching
     * onUpgrade steps.
     */
    private final static int DB_VERSION = 1;

    //多媒体表
    private final static String CREATE_CHAT_MEDIA_TABLE = "create table if not exists chatMedia ( "
            + "msgId TEXT PRIMARY KEY, groupId TEXT, time INTEGER, type INTEGER, path TEXT);";
    //资源路径映射表
    private final static String CREATE_PATH_MAP_TABLE = "create table if not exists pathMap ( "
            + "fromItem TEXT PRIMARY KEY, toItem TEXT);";

    /**
     * volatile lets the unlocked check in getInstance see a fully built helper.
     */
    private static volatile ChatDatabaseHelper instance;

    public static ChatDatabaseHelper getInstance(){
        if (instance != null) {
            return instance;
        }

        synchronized (ChatDatabaseHelper.class) {
            if (instance == null) {
                instance = new ChatDatabaseHelper(SBApplication.getInstance());
            }
            return instance;
        }
    }

    private ChatDatabaseHelper(Context  context){
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CHAT_MEDIA_TABLE);
        db.execSQL(CREATE_PATH_MAP_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
