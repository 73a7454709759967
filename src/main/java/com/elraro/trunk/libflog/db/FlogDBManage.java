/*
 * Stores logs waiting for upload in one local SQLite table and rebuilds them for sending. addLog
 * flattens a log's fields into JSON text next to its level, priority and time, then writes the new
 * row id back as the log's fid. getLogByLevel reads up to MAX_READ rows of one level and recreates
 * the matching log class, and delLogById or delLogByLevel removes rows after the upload. Every
 * public method locks the single instance, which owns the one open helper.
 */
package com.elraro.trunk.libflog.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elraro.trunk.libflog.FLog;
import com.elraro.trunk.libflog.log.ApploadLog;
import com.elraro.trunk.libflog.log.BaseLog;
import com.elraro.trunk.libflog.log.CountLog;
import com.elraro.trunk.libflog.log.DevLog;
import com.elraro.trunk.libflog.log.ErrorLog;
import com.elraro.trunk.libflog.log.InfoLog;
import com.elraro.trunk.libflog.log.LogLevel;
import com.elraro.trunk.libflog.log.PushLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Local store of the logs not yet uploaded (SQLite "flog.db"): each row keeps the level, the
 * priority, the log time and the fields as JSON. Stored logs get their row id as fid, which is
 * what the upload deletes once sent. Reads give the oldest rows first, at most MAX_READ at a
 * time, by priority.
 */
public class FlogDBManage {

    /**
     * The row limit of each getLogByLevel call; with 250 error rows, three reads with deletes in
     * between return 100, 100 and then 50.
     */
    public static final int MAX_READ = 100;

    private static final String DB_NAME = "flog.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "flog";

    /**
     * Built lazily from FLog's application context, so that context must exist before the first
     * getInstance call, or construction throws.
     */
    private static FlogDBManage sInstance;

    private final DbHelper mHelper;

    private FlogDBManage(Context context) {
        mHelper = new DbHelper(context.getApplicationContext());
    }

    public static synchronized FlogDBManage getInstance() {
        if (sInstance == null) {
            sInstance = new FlogDBManage(FLog.getApplicationContext());
        }
        return sInstance;
    }

    public synchronized long addLog(BaseLog log) {
        if (log == null) {
            return -1;
        }
        JSONObject content = new JSONObject();
        try {
            for (Map.Entry<String, Object> e : log.GetContent().entrySet()) {
                // A null value is stored as "" and every other value as its toString text, so
                // numbers come back as strings when read.
                content.put(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
            }
        } catch (JSONException e) {
            // Nothing is inserted in this case, and the caller gets -1, the same result as for a
            // null log.
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("level", log.getLevel());
        values.put("priority", log.getPriority());
        values.put("time", log.GetTime());
        values.put("content", content.toString());
        // insert returns -1 on failure, so fid is set only when a row was written; a new log
        // otherwise keeps fid 0.
        long id = mHelper.getWritableDatabase().insert(TABLE, null, values);
        if (id > 0) {
            log.setFid(id);
        }
        return id;
    }

    public synchronized List<BaseLog> getLogByLevel(String level) {
        List<BaseLog> logs = new ArrayList<BaseLog>();
        // Sorted by priority, then by insertion order: a row with id 7 and priority 1 comes before
        // a row with id 5 and priority 2.
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE,
                new String[]{"_id", "level", "priority", "time", "content"},
                "level = ?", new String[]{level}, null, null, "priority ASC, _id ASC", String.valueOf(MAX_READ));
        try {
            while (cursor.moveToNext()) {
                BaseLog log = newLog(cursor.getString(1));
                log.setFid(cursor.getLong(0));
                log.setPriority(cursor.getInt(2));
                log.PutTime(cursor.getInt(3));
                try {
                    JSONObject content = new JSONObject(cursor.getString(4));
                    Iterator<String> keys = content.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // optString gives each field back as text, whatever type it had before it
                        // was stored.
                        log.PutContent(key, content.optString(key));
                    }
                } catch (JSONException e) {
                    // a broken row is sent without fields and then deleted
                }
                logs.add(log);
            }
        } finally {
            cursor.close();
        }
        return logs;
    }

    public synchronized int delLogById(long fid) {
        // Deletes the row whose id matches the fid set by addLog or getLogByLevel, and returns how
        // many rows went (0 or 1).
        return mHelper.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(fid)});
    }

    public synchronized int delLogByLevel(String level) {
        return mHelper.getWritableDatabase().delete(TABLE, "level = ?", new String[]{level});
    }

    /**
     * Maps the stored level text to its log subclass; an unknown level becomes a plain BaseLog
     * that keeps the same level text.
     */
    private static BaseLog newLog(String level) {
        if (LogLevel.LEVEL_ERROR.equals(level)) {
            return new ErrorLog();
        } else if (LogLevel.LEVEL_INFO.equals(level)) {
            return new InfoLog();
        } else if (LogLevel.LEVEL_COUNT.equals(level)) {
            return new CountLog();
        } else if (LogLevel.LEVEL_PUSH.equals(level)) {
            return new PushLog();
        } else if (LogLevel.LEVEL_DEV.equals(level)) {
            return new DevLog();
        } else if (LogLevel.LEVEL_APPLOAD.equals(level)) {
            return new ApploadLog();
        }
        BaseLog log = new BaseLog();
        log.setLevel(level);
        return log;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, level TEXT, "
                    + "priority INTEGER, time INTEGER, content TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A version change drops the table and recreates it empty, so any logs not yet
            // uploaded are discarded.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
