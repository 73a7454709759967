/*
 * Deduplicates pushes by id in a one-table SQLite database, where each row holds a push id as
 * primary key and the time it was stored. A single lazily created instance must have init called
 * with a Context before saveIfNew, which locks on the helper for each check-and-insert. release
 * closes the helper and drops the instance, so the next getInstance returns a new object that
 * needs init again. clearAll empties the table and does nothing if init never ran.
 */
package com.bridarex.Push;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 推送消息存储处理
 */
public class PushRecordStore {

    /**
     * Creates the table on first open. onUpgrade is empty, so raising dbVersion would not alter an
     * existing table.
     */
    class RecordOpenHelper extends SQLiteOpenHelper {

        public RecordOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // The SQL uses "if not exists", so running it on a database that already has the
                // table changes nothing; SQL errors are only printed.
                db.execSQL(createSql);
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    private final String dbName = "ztjypush.db";
    private final int dbVersion = 1;
    private final String tableName = "pushrecord";
    /**
     * pushid is the primary key, so the same id cannot be stored twice; saveIfNew looks it up
     * before inserting.
     */
    private final String createSql = "create table if not exists " + this.tableName + "(pushid text primary key not null,time text)";
    private final String insertSql = "insert into " + this.tableName + "(pushid,time) values(?,?)";
    private static PushRecordStore instance = null;
    private RecordOpenHelper helper;

    private PushRecordStore() {
    }

    public static PushRecordStore getInstance() {
        if (instance == null) {
            instance = new PushRecordStore();
        }
        return instance;
    }

    public void init(Context context) {
        // A second init keeps the first helper and ignores the new context.
        if (this.helper == null) {
            this.helper = new RecordOpenHelper(context, this.dbName, null, this.dbVersion);
        }
    }

    public void release() {
        try {
            if (this.helper != null) {
                this.helper.close();
            }
        } catch (Exception e) {
        }

        // Dropping the singleton means a later getInstance builds a new store with no helper.
        instance = null;
    }


    /**
     * 判断消息ID是否已存在，不存在时保存
     *
     * @param pushId
     * @return false:表示已存在该消息; true:表示不存在
     */
    public boolean saveIfNew(String pushId) {
        // Locking on helper serializes saveIfNew and clearAll; helper is null until init runs, and
        // synchronizing on null throws NullPointerException.
        synchronized (helper) {
            boolean result = true;
            SQLiteDatabase db = helper.getWritableDatabase();
            // The lookup and the insert share one transaction under the lock, so two calls with
            // the same id cannot both find it missing.
            db.beginTransaction();
            Cursor c = null;
            try {
                String sql = "select * from " + PushRecordStore.this.tableName + " where pushid=?";
                c = db.rawQuery(sql, new String[]{pushId});
                if (c.moveToNext()) {
                    // Returning here still runs the finally block, which closes the cursor and
                    // ends the transaction without adding a row.
                    return false;
                }
                // The current time in milliseconds is stored as its decimal text.
                db.execSQL(insertSql, new Object[]{pushId, System.currentTimeMillis() + ""});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
                if (db != null) {
                    // The transaction is marked successful on every path, including after an
                    // exception, so whatever statements succeeded are committed.
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
            }
            return result;
        }
    }


    /**
     * 清空所有垃圾数据
     */
    public void clearAll() {
        try {
            if (helper != null) {
                synchronized (helper) {
                    // Deletes every row, so each previously seen id will count as new again.
                    helper.getWritableDatabase().execSQL("delete from " + tableName);
                }
            }
        } catch (Exception e) {
        }
    }

}
