/*
 * Opens the local SQLite database "dbinteract" at schema version 1 and creates the tbinteract
 * table on first use, keyed by user, student and mid together.
 */
package com.bridarex.video.tab.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * The composite primary key lets a replace with the same user, student and mid overwrite the
     * old row instead of adding a second one.
     */
    private static final String createInteractTable = "create table if not exists tbinteract ( userid TEXT, studentid TEXT, mid INTEGER, time INTEGER, jsondata TEXT, CONSTRAINT PK_tbinteract PRIMARY KEY (userid , studentid , mid ));";
    private static final int VERSION = 1;

    public DBHelper(Context context) {
        super(context, "dbinteract", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createInteractTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
