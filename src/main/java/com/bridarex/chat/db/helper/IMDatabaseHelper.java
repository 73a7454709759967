/*
 * SQLiteOpenHelper for a per-user chat database that holds the group member and do-not-disturb
 * tables. A single instance is created lazily from the application context, and the file it opens
 * is named after the user id at that moment. closeDatabase clears the instance, so the next
 * getInstance opens the file for whichever user is current then. onCreate builds both tables;
 * onUpgrade drops retired tables and rebuilds the member table under its current name.
 */
package com.bridarex.chat.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.db.IMDisturbDao;
import com.bridarex.chat.db.IMMemberDao;
import com.bridarex.video.utils.UserInfoUtils;

public class IMDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Composite key of account, IM type, student id and group id: each member identity has one row
     * per group, and saveMember's replace relies on this.
     */
    private static final String CREATE_GROUP_MEMBER_TABLE = "CREATE TABLE "
            + IMMemberDao.TABLE_NAME
            + " (" + IMMemberDao.Column.SDK_GROUP_ID + " TEXT" + " , "
            + IMMemberDao.Column.USER_ID + " TEXT" + ", "
            + IMMemberDao.Column.IM_ACCOUNT + " TEXT" + ", "
            + IMMemberDao.Column.STUDENT_ID + " TEXT" + ", "
            + IMMemberDao.Column.IM_TYPE + " INTEGER" + ", "
            + IMMemberDao.Column.DATA + " TEXT,"
            + " CONSTRAINT PK_" + IMMemberDao.TABLE_NAME + " PRIMARY KEY ("
            + IMMemberDao.Column.IM_ACCOUNT + " , "
            + IMMemberDao.Column.IM_TYPE + " , "
            + IMMemberDao.Column.STUDENT_ID + " , "
            + IMMemberDao.Column.SDK_GROUP_ID + " ));";

    private static final String CREATE_GROUP_DISTURB_TABLE = "CREATE TABLE "
            + IMDisturbDao.TABLE_NAME
            + " (" + IMDisturbDao.Column.SDK_GROUPID + " TEXT" + " , "
            + IMDisturbDao.Column.SDK_TYPE + " INTEGER,"
            + " CONSTRAINT PK_" + IMDisturbDao.TABLE_NAME + " PRIMARY KEY ("
            + IMDisturbDao.Column.SDK_GROUPID + " , "
            + IMDisturbDao.Column.SDK_TYPE + " ));";

    /**
     * Raising this runs onUpgrade on existing files, and its steps depend on the old version.
     */
    private static final int DB_VERSION = 3;
    private static IMDatabaseHelper instance = null;

    public static IMDatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (IMDatabaseHelper.class) {
                if (instance == null) {
                    instance = new IMDatabaseHelper(SBApplication.getInstance());
                }
            }
        }
        return instance;
    }

    public IMDatabaseHelper(Context context) {
        // The database file name is imc followed by the user id, so user 123 gets imc123.
        super(context, "imc" + UserInfoUtils.getUserId(), null, DB_VERSION);
    }

    public static void closeDatabase() {
        synchronized (IMDatabaseHelper.class) {
            if (instance != null) {
                try {
                    SQLiteDatabase db = instance.getWritableDatabase();
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                instance = null;
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_GROUP_MEMBER_TABLE);
        db.execSQL(CREATE_GROUP_DISTURB_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade from version 1 runs both blocks; an upgrade from version 2 runs only the
        // member table rebuild.
        if(oldVersion<2){//删除历史表
            String[] arrDrop = {
                    "grouprelation",
                    "message",
                    "msgbackup",
                    "switchcount",
            };
            for(String drop : arrDrop)//删除table
                db.execSQL("DROP TABLE " + drop);
        }

        //老版本小于3时，删除旧成员表并重建
        if (oldVersion < 3) {
            // Drops the old member table, and its rows are not carried into the new table.
            db.execSQL("DROP TABLE groupmember");

            db.execSQL(CREATE_GROUP_MEMBER_TABLE);
        }
    }
}
