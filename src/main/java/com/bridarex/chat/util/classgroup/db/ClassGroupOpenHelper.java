/*
 * Creates and versions the SQLite file holding the class-group table used by ClassGroupDatabase.
 * onCreate runs the create statement for a new file. onUpgrade from any version below 2 drops the
 * table and recreates it, so every stored row is lost.
 */
package com.bridarex.chat.util.classgroup.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ClassGroupOpenHelper extends SQLiteOpenHelper {

    public ClassGroupOpenHelper(Context context) {
        super(context, "imZtjyPData", null, DATABASE_VERSION);
    }

    private static final int DATABASE_VERSION = 2;

    /**
     * The column order here differs from the Column interface's order. Readers look columns up by
     * name, so the order does not affect them, and ContentValues writes by name too.
     */
    private static final String CREATE_TABLE_SQL = "create table if not exists " + ClassGroupDao.TABLE_NAME + " ( "
            + ClassGroupDao.Column.studentId + " TEXT, "
            + ClassGroupDao.Column.classId + " TEXT, "
            + ClassGroupDao.Column.groupId + " TEXT, "
            + ClassGroupDao.Column.sdkGroupId + " TEXT, "
            + ClassGroupDao.Column.enable + " INTEGER, "
            + ClassGroupDao.Column.joined + " INTEGER, "
            + ClassGroupDao.Column.notifyMode + " INTEGER, "
            + ClassGroupDao.Column.changeTime + " INTEGER, "
            + ClassGroupDao.Column.groupName + " TEXT, "
            + ClassGroupDao.Column.groupIcon + " TEXT);";

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades from version 2 onward match no branch and leave the table as it is.
        if (oldVersion < 2) {
            db.execSQL("DROP TABLE " + ClassGroupDao.TABLE_NAME);
            db.execSQL(CREATE_TABLE_SQL);
        }
    }
}
