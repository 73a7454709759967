/*
 * Stores objects as JSON strings in the elraro_data_cache SQLite table, one row per key, and reads
 * them back as a given class or generic type. Each put takes a per-key sequence number under the
 * instance lock. A queued write reaches the database only if its number is still the latest for
 * that key when it runs. Remove and clear drop pending numbers, so writes queued before them are
 * skipped. Errors are printed and turned into null results rather than thrown.
 */
package com.elraro.common.cache;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

class StorageCache {
	
	private ObjectMapper mObjectMapper;

	private SQLiteOpenHelper mDbOpenHelper;
	

	private ExecutorService mExecutorService;
	/**
	 * Latest pending write number per key; an entry lives from putCache until its write is
	 * applied, or until removeCache or clearCache drops it.
	 */
	private final Map<String, Long> mLatestOps = new HashMap<String, Long>();
	/**
	 * Grows by one per putCache, so later calls carry larger numbers; guarded by the instance
	 * lock.
	 */
	private long mOpCounter;

	public StorageCache(ObjectMapper obectMapper, SQLiteOpenHelper dbOpenHelper,
						ExecutorService executorService) {
		mObjectMapper = obectMapper;
		mDbOpenHelper = dbOpenHelper;
		mExecutorService = executorService;
	}

	/**
	 * Off the main thread the write is queued on the executor and this returns at once; on the
	 * main thread it runs directly. A queued write is skipped if a later put, remove or clear for
	 * the same key came after it.
	 */
	public void putCache(final String id, final Object data) {
		final long op;
		// Numbering and recording happen together under the lock, so two racing puts for one key
		// cannot both end up as the latest.
		synchronized (this) {
			op = ++mOpCounter;
			mLatestOps.put(id, op);
		}
		// A thread without a looper gets null here, which differs from the main looper, so that
		// thread also queues its write.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mExecutorService.execute(new Runnable() {

				@Override
				public void run() {
					applyPut(id, data, op);
				}
			});
		} else {
			applyPut(id, data, op);
		}
	}

	/**
	 * Holds the same lock as removeCache and clearCache, so the check and the row write happen
	 * with no remove or clear in between. Example: put A gets 1 and put B gets 2 for key k; when
	 * A's task runs, the map holds 2 or nothing, so A is dropped and only B is written.
	 */
	private synchronized void applyPut(String id, Object data, long op) {
		if (Long.valueOf(op).equals(mLatestOps.get(id))) {
			putCacheImpl(id, data);
			// Once the value is written, the key's pending entry is cleared so the map does not
			// keep keys with no write waiting.
			mLatestOps.remove(id);
		}
	}

	/**
	 * Serialization and database failures are printed and swallowed, so the caller cannot tell
	 * that the value was not stored.
	 */
	private void putCacheImpl(String id, Object data) {
		try {
			String dataString = mObjectMapper.writeValueAsString(data);
			SQLiteDatabase db = mDbOpenHelper.getWritableDatabase();
			// The subquery supplies the existing row's _id for this key, so replace overwrites
			// that row instead of adding a second one; with no matching row it yields NULL.
			String sql = "insert or replace into elraro_data_cache (_id, cache_key, cache_value) values ((select _id from elraro_data_cache where cache_key = ?),"
					+ " ?, ?);";
			db.execSQL(sql, new Object[] { id, id, dataString });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the key has no usable value or when the JSON cannot be read as tClass.
	 */
	public <T> T getCache(String id, Class<T> tClass) {
		try {
			String jsonString = getCacheString(id);
			if (jsonString != null && jsonString.length() > 0) {
				return mObjectMapper.readValue(jsonString, tClass);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public <T> T getCache(String id, TypeReference<T> typeReference) {
		try {
			String jsonString = getCacheString(id);
			if (jsonString != null && jsonString.length() > 0) {
				return mObjectMapper.readValue(jsonString, typeReference);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the stored JSON only when exactly one row matches and its value is non-empty; no
	 * row, several rows, an empty value or a query error all give null.
	 */
	private String getCacheString(String id) {
		Cursor cursor = null;
		String jsonString = null;
		try {
			SQLiteDatabase db = mDbOpenHelper.getReadableDatabase();
			String sql = "select * from elraro_data_cache where cache_key = ?";
			cursor = db.rawQuery(sql, new String[] { id });
			if (cursor != null && cursor.getCount() == 1) {
				cursor.moveToNext();
				jsonString = cursor.getString(cursor
						.getColumnIndex("cache_value"));
			}
			if (jsonString != null && jsonString.length() > 0) {
				return jsonString;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Dropping the pending entry makes any write queued before this call skip itself. Always
	 * returns null, whatever T is.
	 */
	public synchronized <T> T removeCache(String id) {
		mLatestOps.remove(id);
		try {
			SQLiteDatabase db = mDbOpenHelper.getWritableDatabase();
			String sql = "delete from elraro_data_cache where cache_key = ?";
			db.execSQL(sql, new Object[] { id });
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Clearing every pending entry skips all writes queued before this call, so none of them can
	 * refill the emptied table.
	 */
	public synchronized void clearCache() {
		mLatestOps.clear();
		try{
			SQLiteDatabase db = mDbOpenHelper.getWritableDatabase();
			String sql = "delete from elraro_data_cache";
			db.execSQL(sql);
		}catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
