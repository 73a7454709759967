/*
 * Stores download progress records in one SQLite table keyed by tag, through an open helper on a
 * single shared instance. Every public method is synchronized on that instance. Until init has
 * run, each one does nothing, or returns null or an empty list. values and read map each stored
 * Progress field to a column and back, and the three extra fields go through Java serialization to
 * BLOBs.
 */
package com.quatevex.downloadlibrary.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quatevex.downloadlibrary.core.model.Progress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each download's Progress in SQLite, by tag. Until init(context) it holds nothing.
 */
public class ProgressDao {

    private static final String TABLE = "download";
    /**
     * Created when the class loads; every caller shares it, and its helper stays null until init.
     */
    private static final ProgressDao INSTANCE = new ProgressDao();

    private SQLiteOpenHelper helper;

    public static ProgressDao getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Only the first init takes effect; later calls keep the existing helper and ignore their
        // context.
        if (helper != null) {
            return;
        }
        // The application context keeps the helper from holding an Activity; the database file is
        // opened on the first get*Database call.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "download_progress.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tag is the primary key, so a replace with an existing tag deletes the old row
                // and inserts the new one.
                db.execSQL("CREATE TABLE " + TABLE + " (tag TEXT PRIMARY KEY, url TEXT, folder TEXT, filePath TEXT,"
                        + " fileName TEXT, fraction REAL, totalSize INTEGER, currentSize INTEGER, status INTEGER,"
                        + " priority INTEGER, date INTEGER, extra1 BLOB, extra2 BLOB, extra3 BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized Progress get(String tag) {
        if (helper == null || tag == null) {
            return null;
        }
        // The tag is passed as a bound argument, not spliced into the SQL.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, "tag = ?", new String[]{tag}, null, null, null);
        try {
            // At most one row matches because tag is the key; no row gives null.
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public synchronized List<Progress> getAll() {
        List<Progress> list = new ArrayList<>();
        if (helper == null) {
            return list;
        }
        // Sorted by date, oldest first; Progress sets date to its creation time.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "date ASC");
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized void replace(Progress progress) {
        // A Progress without a tag is skipped, since rows are found and replaced by tag.
        if (helper == null || progress == null || progress.tag == null) {
            return;
        }
        helper.getWritableDatabase().replace(TABLE, null, values(progress));
    }

    public synchronized void update(Progress progress) {
        // Same as replace, so a missing row is inserted rather than the call doing nothing.
        replace(progress);
    }

    public synchronized void updateAll(List<Progress> list) {
        if (helper == null || list == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // All rows go in one transaction: if any replace throws, setTransactionSuccessful is never
        // reached and endTransaction rolls every row back.
        db.beginTransaction();
        try {
            for (Progress progress : list) {
                db.replace(TABLE, null, values(progress));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void delete(String tag) {
        if (helper == null || tag == null) {
            return;
        }
        helper.getWritableDatabase().delete(TABLE, "tag = ?", new String[]{tag});
    }

    /**
     * speed, request and exception are transient in Progress and have no column, so they are not
     * stored, and read leaves them at their defaults.
     */
    private static ContentValues values(Progress progress) {
        ContentValues values = new ContentValues();
        values.put("tag", progress.tag);
        values.put("url", progress.url);
        values.put("folder", progress.folder);
        values.put("filePath", progress.filePath);
        values.put("fileName", progress.fileName);
        values.put("fraction", progress.fraction);
        values.put("totalSize", progress.totalSize);
        values.put("currentSize", progress.currentSize);
        values.put("status", progress.status);
        values.put("priority", progress.priority);
        values.put("date", progress.date);
        values.put("extra1", toBytes(progress.extra1));
        values.put("extra2", toBytes(progress.extra2));
        values.put("extra3", toBytes(progress.extra3));
        return values;
    }

    private static Progress read(Cursor cursor) {
        Progress progress = new Progress();
        // Columns are looked up by name, so their order in the table doesn't matter.
        progress.tag = cursor.getString(cursor.getColumnIndex("tag"));
        progress.url = cursor.getString(cursor.getColumnIndex("url"));
        progress.folder = cursor.getString(cursor.getColumnIndex("folder"));
        progress.filePath = cursor.getString(cursor.getColumnIndex("filePath"));
        progress.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
        progress.fraction = cursor.getFloat(cursor.getColumnIndex("fraction"));
        progress.totalSize = cursor.getLong(cursor.getColumnIndex("totalSize"));
        progress.currentSize = cursor.getLong(cursor.getColumnIndex("currentSize"));
        progress.status = cursor.getInt(cursor.getColumnIndex("status"));
        progress.priority = cursor.getInt(cursor.getColumnIndex("priority"));
        progress.date = cursor.getLong(cursor.getColumnIndex("date"));
        // A missing or unreadable extra comes back as null rather than failing the whole read.
        progress.extra1 = fromBytes(cursor.getBlob(cursor.getColumnIndex("extra1")));
        progress.extra2 = fromBytes(cursor.getBlob(cursor.getColumnIndex("extra2")));
        progress.extra3 = fromBytes(cursor.getBlob(cursor.getColumnIndex("extra3")));
        return progress;
    }

    private static byte[] toBytes(Serializable value) {
        if (value == null) {
            // A null extra is stored as SQL NULL.
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing flushes the object stream's buffer; without it toByteArray could miss the
            // last bytes.
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            // An extra that can't be serialized, such as one holding a non-serializable field, is
            // stored as null and lost.
            return null;
        }
    }

    private static Serializable fromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return (Serializable) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
