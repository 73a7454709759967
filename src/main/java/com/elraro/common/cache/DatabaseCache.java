/*
 * Stores values as JSON strings in the cache table under string keys and reads them back into a
 * class or a type reference. Each put gets an increasing operation number, recorded per key in
 * latestOps. A write runs only if its number is still the latest, so a queued write overtaken by a
 * later put, remove or clear for that key is dropped. Reads query the database directly and may
 * not see a write still waiting on the executor. Database and JSON failures are printed, and the
 * call then returns null or does nothing.
 */
package com.elraro.common.cache;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

class DatabaseCache {

    private ObjectMapper mapper;
    private SQLiteOpenHelper dbHelper;
    private ExecutorService executor;
    /**
     * Maps each key to the number of its newest pending put. An entry is removed once that put is
     * written, or when the key is removed or the table cleared, always under this object's lock.
     */
    private final Map<String, Long> latestOps = new HashMap<String, Long>();
    private long opCounter;

    public DatabaseCache(ObjectMapper mapper, SQLiteOpenHelper dbHelper, ExecutorService executor) {
        this.mapper = mapper;
        this.dbHelper = dbHelper;
        this.executor = executor;
    }

    public void put(final String key, final Object value) {
        // Off the main thread, writes are queued on the executor and return at once. On the main
        // thread they run inline. A queued write is skipped if a later put, remove or clear
        // for the same key came after it.
        final long op;
        synchronized (this) {
            // Example: two background puts to "k" get ops 5 and 6. Whichever runs first, only op 6
            // matches and is written, and op 5 is skipped.
            op = ++opCounter;
            latestOps.put(key, op);
        }
        if(Looper.myLooper() != Looper.getMainLooper()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    applyWrite(key, value, op);
                }
            });
        } else {
            applyWrite(key, value, op);
        }
    }

    /**
     * Being synchronized, the check, the write and the removal form one step against put's counter
     * update, remove and clear. This also serializes all database writes.
     */
    private synchronized void applyWrite(String key, Object value, long op) {
        // A missing entry gives null, which never equals op, so the write is skipped.
        if (Long.valueOf(op).equals(latestOps.get(key))) {
            writeValue(key, value);
            latestOps.remove(key);
        }
    }

    private void writeValue(final String key, final Object value) {
        try   {
            String valueStr = mapper.writeValueAsString(value);

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The subquery gives the id of the row already holding this key, or null if there is
            // none, in which case autoincrement picks a new id. "insert or replace" then
            // overwrites the row with that id. The bound values are the key for the subquery, then
            // the key and the JSON text.
            db.execSQL(
                "insert or replace into " + DBCacheConfig.TABLE_NAME
                + " (" + DBCacheConfig.COLUMN_ID +", "
                    + DBCacheConfig.COLUMN_KEY + ", "
                    + DBCacheConfig.COLUMN_VALUE +")"
                + " values ((select " + DBCacheConfig.COLUMN_ID + " from " + DBCacheConfig.TABLE_NAME
                + " where " + DBCacheConfig.COLUMN_KEY + " = ?)," + "?, ?);",
                new Object[]{key, key, valueStr}
            );
        }
        catch(Exception e)   {
            // On a serialization or SQL error the value is not stored, and the caller is not told.
            e.printStackTrace();
        }
    }

    public <T> T get(String key, Class<T> clazz) {

        try {
            String valueStr = queryValue(key);
            // A missing or empty stored string yields null rather than a parse attempt.
            if (valueStr != null && valueStr.length() > 0) {
                return mapper.readValue(valueStr, clazz);
            }
        }   catch(Exception e)   {
            e.printStackTrace();
        }
        return null;
    }

    public <T> T get(String key, com.fasterxml.jackson.core.type.TypeReference<T> typeReference) {
        try {
            String valueStr = queryValue(key);
            if (valueStr != null && valueStr.length() > 0) {
                return mapper.readValue(valueStr, typeReference);
            }
        }   catch(Exception e)   {
            e.printStackTrace();
        }
        return null;
    }

    private String queryValue(String key) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            cursor = db.rawQuery("select * from " + DBCacheConfig.TABLE_NAME
                    + " where " + DBCacheConfig.COLUMN_KEY + " = ?", new String[]{key});
            // Only exactly one matching row counts as a hit, so zero or several rows give null.
            if(cursor != null && cursor.getCount() == 1) {
                cursor.moveToNext();
                String valueStr = cursor.getString(cursor.getColumnIndex(DBCacheConfig.COLUMN_VALUE));
                if(valueStr != null && valueStr.length() > 0) {
                    return valueStr;
                }
            }
        }   catch(Exception e)   {
            e.printStackTrace();
        } finally {
         if(cursor != null) {
             cursor.close();
         }
        }
        return null;
    }

    public synchronized <T> T remove(String key) {
        // Dropping the pending entry makes any queued put for this key skip itself. The method
        // always returns null.
        latestOps.remove(key);
        try   {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            db.execSQL(
                "delete from " + DBCacheConfig.TABLE_NAME
                    + " where " + DBCacheConfig.COLUMN_KEY + " = ?",
                new Object[]{key}
            );
        }
        catch(SQLException e)   {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清空缓存
     */
    public synchronized void clear(){
        // Clearing every pending entry discards all writes queued before the clear.
        latestOps.clear();
        try   {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            db.execSQL(
                "delete from " + DBCacheConfig.TABLE_NAME
            );
        }
        catch(SQLException e)   {
            e.printStackTrace();
        }
    }
}
