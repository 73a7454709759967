/*
 * Opens the local SQLite database that holds the outbox table and creates the table on first use.
 * Each row keeps a pid, the owning user and student ids, a homework id and a JSON text payload.
 */
package com.bridarex.homework.outbox.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "ZtjyPHomeworkData";
    private static final int VERSION = 1;

    private static final String createOutboxTable = "create table if not exists outbox ( pid INTEGER, userId TEXT, studentId TEXT, homeworkId INTEGER, jsonData TEXT);";

    DBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createOutboxTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
