/*
 * Opens the SQLite database "imZtjyPData" at version 1 and, on first creation, builds the
 * tbClassGroup table that ClassGroupDBMgr reads and writes.
 */
package com.bridarex.chat.util.classgroup.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 跟班级有关的数据
 */
public class ClassGroupDBHelper extends SQLiteOpenHelper {

    /**
     * Booleans are kept as INTEGER 0 or 1; the table has no key, so duplicate rows can exist.
     */
    private final static String createClassGroupTable = "create table if not exists tbClassGroup ( studentId TEXT, classId TEXT, groupId TEXT, sdkGroupId TEXT, enable INTEGER, joined INTEGER, changeTime INTEGER, groupName TEXT, groupIcon TEXT);";
    private final static int VERSION = 1;

    public ClassGroupDBHelper(Context context) {
        super(context, "imZtjyPData", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createClassGroupTable);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
