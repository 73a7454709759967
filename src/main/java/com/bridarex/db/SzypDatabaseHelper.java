/*
 * Opens a per-account SQLite database holding the outbox and photo_group tables. The file name is
 * UserManager.buildCacheKey() followed by _szyp.db and is fixed when the singleton is first built,
 * so a later account change reaches a new file only after release clears the instance. onCreate
 * builds the current schema directly, while onUpgrade brings older files up step by step.
 */
package com.bridarex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.usersystem.UserManager;

public class SzypDatabaseHelper extends SQLiteOpenHelper {

    private static volatile SzypDatabaseHelper instance;
    private final static String DB_NAME = "_szyp.db";
    private final static String GROUP_MEMBER_TABLE ="groupmember";
    private final static int DB_VERSION = 12;

    //发件箱
    private final static String CREATE_OUTBOX_TABLE =
            "CREATE TABLE outbox (pid TEXT, babyid TEXT, studentid TEXT, type INTEGER, videopath TEXT, videourl TEXT, imgspath TEXT, imgsurl TEXT, " +
                    "imgsize TEXT, videopathorigin TEXT, mv_extra TEXT, video_info TEXT, czdacontent TEXT, czdatime TEXT, czdaaddress TEXT, czdaaddLng TEXT, upload_type INTEGER, " +
                    "czdaaddLat TEXT,labels TEXT,backgroundmusic TEXT );";


    //照片分组表
    private final static String CREATE_PHOTO_GROUP_TABLE =
            "CREATE TABLE photo_group (group_key TEXT, photo_key TEXT, account TEXT, status INTEGER, country TEXT, " +
                    "city TEXT, township TEXT, PRIMARY KEY(photo_key,account));";


    public static SzypDatabaseHelper getInstance(){
        if (instance != null) {
            return instance;
        }

        synchronized (SzypDatabaseHelper.class) {
            if (instance == null) {
                instance = new SzypDatabaseHelper(SBApplication.getInstance());
            }
            return instance;
        }
    }

    private SzypDatabaseHelper(Context context){
        super(context, buildDatabaseName(), null, DB_VERSION);
    }

    private static String buildDatabaseName(){
        UserManager userManager = UserManager.getInstance();
        String key = userManager.buildCacheKey();
        return key + SzypDatabaseHelper.DB_NAME;
    }

    /**
     * 新建数据库的时候调用
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_OUTBOX_TABLE);
        db.execSQL(CREATE_PHOTO_GROUP_TABLE);
    }

    /**
     * 升级数据库
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step checks only oldVersion, so all missing steps run in order: from version 9,
        // labels is added, then photo_group is created, then video_info is added. A fresh install
        // runs onCreate instead, whose statements already hold every column.
        if (oldVersion < 8) {
            db.execSQL("ALTER TABLE outbox ADD COLUMN studentid TEXT ");
        }
        if (oldVersion < 9) {
            db.execSQL("ALTER TABLE outbox ADD COLUMN backgroundmusic TEXT ");
        }
        if (oldVersion < 10) {
            db.execSQL("ALTER TABLE outbox ADD COLUMN labels TEXT ");
        }
        if (oldVersion < 11){
            Log.i("zqr","oldversion=" + oldVersion + " 小与11, 创建照片集表");
            db.execSQL(CREATE_PHOTO_GROUP_TABLE);
        }
        if (oldVersion < 12) {
            db.execSQL("ALTER TABLE outbox ADD COLUMN video_info TEXT ");
        }
    }

    /**
     * Acts on the shared instance whichever object it is called on. A close failure is logged and
     * the instance is still cleared, so the next getInstance opens a file for the then-current
     * account.
     */
    public void release(){
        synchronized (SzypDatabaseHelper.class) {
            if (instance != null) {
                try {
                    instance.getWritableDatabase().close();
                }catch (Exception e){
                    e.printStackTrace();
                }
                instance = null;
            }
        }
    }
}
