/*
 * Opens a per-user SQLite file holding the outbox table, whose columns describe posts with video,
 * images, text, location and labels. The file name is taken from the user manager's generalBaseKey
 * when the single helper is built. closeDB must therefore run before getInstance can open a
 * different user's file.
 */
package com.bridarex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bridarex.base.SBApplication;

public class BabyDBHelper extends SQLiteOpenHelper {
    private static volatile BabyDBHelper instance;

    /**
     * Fresh installs get every column here, including studentid, labels and backgroundmusic, so
     * onUpgrade only has to add them to older files.
     */
    private static final String OUTBOX_TABLE_CREATE = "CREATE TABLE outbox (pid TEXT, babyid TEXT, studentid TEXT, type INTEGER, videopath TEXT, videourl TEXT, imgspath TEXT, imgsurl TEXT, imgsize TEXT, videopathorigin TEXT, mv_extra TEXT, czdacontent TEXT, czdatime TEXT, czdaaddress TEXT, czdaaddLng TEXT, upload_type INTEGER, czdaaddLat TEXT,labels TEXT,backgroundmusic TEXT );";
    private static final String GROUP_MEMBER_TABLE_CREATE = "groupmember";
    private static final int DATABASE_VERSION = 10;

    private BabyDBHelper(Context context) {
        super(context, getUserDatabaseName(), null, DATABASE_VERSION);
    }

    public static BabyDBHelper getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (BabyDBHelper.class) {
            if (instance == null) {
                instance = new BabyDBHelper(SBApplication.getInstance());
            }
            return instance;
        }

    }

    private static String getUserDatabaseName() {
        String userName = SBApplication.getUserManager().generalBaseKey();
        return userName + "_szyp.db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(OUTBOX_TABLE_CREATE);
    }

    /**
     * Each step runs for every version below its threshold, so the steps stack: a file at version
     * 7 gets all three columns, while one at version 9 gets only labels.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 8) {
            db.execSQL("ALTER TABLE outbox ADD COLUMN studentid TEXT ");
        }

        if (oldVersion < 9) {
            db.execSQL("ALTER TABLE outbox ADD COLUMN backgroundmusic TEXT ");
        }

        if (oldVersion < 10) {
            db.execSQL("ALTER TABLE outbox ADD COLUMN labels TEXT ");
        }
    }

    /**
     * Closes the connection and clears the singleton, so the next getInstance builds a new helper
     * and recomputes the file name. A failed close is printed, and the reset still happens.
     */
    public void closeDB() {
        synchronized (BabyDBHelper.class) {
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
}
