/*
 * Opens the local SQLite database for interaction messages and creates its single table when the
 * database is first created. A row is keyed by user, student and message id together. The same mid
 * can therefore exist for different children, and a write with all three values matching
 * overwrites the existing row.
 */
package com.bridarex.video.tab.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 互动数据库帮助类
 *
 */
public class InteractDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "dbinteract";
    private static final int DB_VERSION = 1;
    /**
     * Each row keeps the raw JSON in jsondata, while time is a separate column so queries can sort
     * on it without parsing the JSON.
     */
    private static final String CREATE_TABLE_SQL =
            "create table if not exists " + InteractDao.TABLE_NAME + " ( " +
                    "userid TEXT, " +
                    "studentid TEXT, " +
                    "mid INTEGER, " +
                    "time INTEGER, " +
                    "jsondata TEXT, " +
                    "CONSTRAINT PK_" + InteractDao.TABLE_NAME + " PRIMARY KEY (" +
                    InteractDao.Column.userId + " , " +
                    InteractDao.Column.studentId + " , " +
                    InteractDao.Column.id +
                    " ));";

    public InteractDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {

    }
}
