package com.elraro.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elraro.util.PreferenceHelper;
import com.elraro.util.outbox.OutboxConst;
import com.elraro.util.outbox.OutboxItem;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quatevex.common.Core;

import java.util.ArrayList;

/**
 * Keeps the life-record outbox (OutboxUtil) across restarts: one row a waiting item, its fields as
 * JSON, listed under the baby it was added for (OutboxUtil keeps one list a baby), in adding order.
 */
public class OutboxDao {
    private static final String DB_NAME = "outbox.db";
    private static final String TABLE = "outbox";
    private static final String COL_ID = "item_id";
    private static final String COL_BABY = "baby_id";
    private static final String COL_DATA = "data";

    private static final Gson GSON = new Gson();
    private static Helper helper;

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new Helper(Core.getContext());
        }
        return helper.getWritableDatabase();
    }

    /**
     * The items stored for a baby. Nothing uploads for them after a restart, so one that was
     * uploading comes back failed, for the user to retry.
     */
    public static synchronized ArrayList<OutboxItem> loadItems(String babyId) {
        ArrayList<OutboxItem> items = new ArrayList<>();
        Cursor cursor = db().query(TABLE, new String[]{COL_DATA}, COL_BABY + "=?",
                new String[]{babyId == null ? "" : babyId}, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                OutboxItem item = GSON.fromJson(cursor.getString(0), OutboxItem.class);
                if (item == null) {
                    continue;
                }
                if (item.getStatus() != OutboxConst.STATUS_FAIL_FILE_ERROR) {
                    item.setStatus(OutboxConst.STATUS_FAIL);
                }
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /** Stores an item under the baby selected now (the list OutboxUtil has just added it to). */
    public static synchronized void insert(OutboxItem item) {
        ContentValues values = new ContentValues();
        values.put(COL_ID, item.getId());
        values.put(COL_BABY, new PreferenceHelper(null).getString("Key_Babyid"));
        values.put(COL_DATA, GSON.toJson(item));
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static synchronized void delete(String id) {
        db().delete(TABLE, COL_ID + "=?", new String[]{id});
    }

    /** The encoded video file that replaces the original. */
    public static void updateVideoPath(String id, String videoPath) {
        update(id, "videoPath", videoPath, null, null);
    }

    /** The uploaded pictures' addresses and their local files' codes, in file order. */
    public static void updateUploadResult(String id, String uploadedUrls, String encodedPaths) {
        update(id, "uploadedUrls", uploadedUrls, "encodedPaths", encodedPaths);
    }

    public static void updateVideoUrl(String id, String videoUrl) {
        update(id, "videoUrl", videoUrl, null, null);
    }

    private static synchronized void update(String id, String key1, String value1, String key2, String value2) {
        SQLiteDatabase db = db();
        Cursor cursor = db.query(TABLE, new String[]{COL_DATA}, COL_ID + "=?", new String[]{id},
                null, null, null);
        String data = null;
        try {
            if (cursor.moveToFirst()) {
                data = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        if (data == null) {
            return;
        }
        JsonObject json = GSON.fromJson(data, JsonObject.class);
        json.addProperty(key1, value1);
        if (key2 != null) {
            json.addProperty(key2, value2);
        }
        ContentValues values = new ContentValues();
        values.put(COL_DATA, json.toString());
        db.update(TABLE, values, COL_ID + "=?", new String[]{id});
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (" + COL_ID + " TEXT PRIMARY KEY, "
                    + COL_BABY + " TEXT, " + COL_DATA + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
