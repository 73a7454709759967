/*
 * Stores analytics entries in the sdo_bfn_pay SQLite table and serves them one by one from an
 * in-memory list. Rows are added with addMessage. getMessage takes the head of the list, and
 * refills the list from the table, ordered by ascending priority, only when it is empty. Once an
 * entry has been dealt with, deleteMessage removes rows with its fid. Taking an entry leaves its
 * row in place, so undeleted entries reappear after the next refill. The get, add, delete and
 * count calls lock on the one instance, and each operation opens and closes a database handle of
 * its own.
 */
package com.elraro.trunk.libflog.statistical.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.elraro.trunk.libflog.statistical.bean.CountBean;
import com.elraro.trunk.libflog.statistical.utils.CountLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * pay表处理的dao.内部采用单例模式.
 */
public class CountPayDao extends CountDBHelper {

    /**
     * Set inside the class-level lock in getInstance; volatile so an unlocked reader never sees a
     * half-built object.
     */
    private static volatile CountPayDao instance = null;
    /**
     * 包含所有数据项的表.
     */
    private ArrayList<CountBean> list;
    /**
     * Used by refillMessageCache, so smaller priority numbers are cached and popped first.
     */
    private String order = " ORDER BY priority";
    /**
     * 记录当前所有数据项的笔数.
     */
    private long totalCount;

    /**
     * 构造方法.
     */
    private CountPayDao(Context context) {
        super(context);
        list = new java.util.ArrayList<CountBean>();
    }

    /**
     * Double-checked locking: the context given on the first call creates the object, and contexts
     * from later calls have no effect.
     */
    public static CountPayDao getInstance(Context context) {
        if (instance == null) {
            synchronized (CountPayDao.class) {
                if (instance == null) {
                    instance = new CountPayDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * 返回当前所有统计项的数量.
     */
    public long getTotalCount() {
        // The count is read from the table. If that read fails, the last kept value is used,
        // which deletes can lower below zero; a negative value is reported as 0.
        synchronized (instance) {
            long count = _getTotalCount();
            return count >= 0L ? count : 0L;
        }
    }

    /**
     * 取头部的统计项, 没有为null.
     */
    public CountBean getMessage() {
        synchronized (instance) {
            // Takes the entry out of the cache only; the table row remains until deleteMessage
            // removes it.
            return _getMessage();
        }
    }

    /**
     * Returns a copy of the entries reloaded from the whole table. The result is null when nothing
     * was read.
     */
    public ArrayList<CountBean> getMessageAll() {
        synchronized (instance) {
            return _getMessageAll();
        }
    }

    /**
     * 删除已发送的统计项.
     * @param message 已发送的统计项对象.
     */
    public boolean deleteMessage(CountBean message) {
        synchronized (instance) {
            return _deleteMessage(message);
        }
    }

    /**
     * 增加统计项.
     *
     * @param message the message
     */
    public void addMessage(CountBean message) {
        synchronized (instance) {
            // A null message or a failed insert leaves the table unchanged and is not reported
            // back to the caller.
            _addMessage(message);
        }
    }

    /**
     * 增加异常信息.
     *
     * @param message the message
     */
    protected void setException(CountBean message) {
    }

    /**
     * 从数据库取所有统计项记录到缓存.
     *
     * @return true, if successful
     */
    private boolean refillMessageCache() {
        // Rows are added onto whatever list already holds, so it must be empty or cleared first,
        // as _getMessage and _getMessageAll ensure.
        boolean ret = false;
        SQLiteDatabase db = null;
        StringBuilder query = new StringBuilder();
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            if (db != null) {
                query.append("SELECT ").append("id").append(",");
                query.append("fid").append(",");
                query.append("priority").append(",");
                query.append("group_name").append(",");
                query.append("msg").append(" FROM ");
                query.append("sdo_bfn_pay").append(order);
                cursor = db.rawQuery(query.toString(), null);
                if (cursor != null) {
                    // An empty table makes moveToFirst return false, so nothing is added and the
                    // result is false.
                    if (cursor.moveToFirst()) {
                        do {
                            // 从数据库取统计项到内存的表中
                            String fid =
                                    cursor.getString(cursor.getColumnIndex("fid"));
                            int proi =
                                    cursor.getInt(cursor.getColumnIndex("priority"));
                            String group =
                                    cursor.getString(cursor.getColumnIndex("group_name"));
                            String msg = cursor.getString(cursor.getColumnIndex("msg"));

                            CountBean countBean = new CountBean(fid, proi, group);
                            // The msg text, written by _addMessage from message.toString(), is
                            // parsed as a JSON object into a map of strings and put into the
                            // bean's extra values.
                            HashMap<String, String> mm = JSON.parseObject(msg, new TypeReference<HashMap<String, String>>() {}.getType());
                            countBean.putExtraMap(mm);

                            list.add(countBean);
                        } while (cursor.moveToNext());
                    }
                }
            }
        } catch (Exception ev) {
            // Rows read before a failure stay in the list, so a partly read table still makes the
            // method return true.
            ev.printStackTrace();
        } finally {
            closeCursorAndDB(cursor, db);
        }
        // Counts every cached entry, not just those added by this call.
        ret = (list.size() > 0);
        return ret;
    }

    /**
     * 查询表的笔数.
     *
     * @return 表内数据项的笔数.
     */
    private long _getTotalCount() {
        SQLiteDatabase db = null;
        StringBuilder query = new StringBuilder();
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            if (db != null) {
                // count(id) ignores rows whose id is null.
                query.append("SELECT count(").append("id").append(")");
                query.append(" FROM ").append("sdo_bfn_pay");
                cursor = db.rawQuery(query.toString(), null);
                if (cursor != null && cursor.moveToFirst()) {
                    // The kept counter is refreshed here and is what the method returns if a later
                    // call throws or gets no database.
                    totalCount = cursor.getLong(0);
                } else {
                    return 0L;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDB(cursor, db);
        }
        // Reached on success, on an exception, or when no database was returned; in the last two
        // cases it is the counter as changed by add and delete.
        return totalCount;
    }

    /**
     * 取头部的统计项, 没有为null.
     */
    private CountBean _getMessage() {
        // Reads the table only when the cache is empty. Given priorities 3, 1 and 2, calls return
        // 1, then 2, then 3, and the next call reloads every remaining row.
        if (list.isEmpty() && !refillMessageCache()) {
            return null;
        }
        CountBean message = list.get(0);
        // Dropping the head lets the next call return the following entry without querying again.
        list.remove(0);
        return message;
    }

    private ArrayList<CountBean> _getMessageAll() {
        // Null check before clearing; the constructor already sets the list.
        if (list == null) {
            list = new ArrayList<CountBean>();
        }
        // Emptying the cache first keeps the reload from duplicating entries that were still
        // cached.
        list.clear();
        // 刷新缓存
        if (!refillMessageCache()) {
            // The kept counter is also set to 0 when nothing could be read.
            totalCount = 0L;
            return null;
        }
        // The counter now matches the rows just read; 6 rows set it to 6.
        totalCount = list.size();
        // The caller gets a copy and the cache is emptied, so getMessage reloads from the table.
        ArrayList<CountBean> all = new ArrayList<CountBean>(list);
        list.clear();
        return all;
    }

    /**
     * 删除已发送的统计项.
     * @param message 已发送的统计项对象.
     */
    private boolean _deleteMessage(CountBean message) {
        // Null input deletes nothing and returns false.
        if (message == null) {
            return false;
        }
        SQLiteDatabase db = null;
        int count = 0;

        try {
            db = this.getWritableDatabase();
            if (db == null) {
                return false;
            }
            // Removes all rows with a matching fid; the fid is passed as a bound argument.
            count = db.delete("sdo_bfn_pay", "fid=?",
                    new String[]{String.valueOf(message.getFid())});
            // count is the number of rows deleted; zero means no row had this fid.
            if (count != 0) {
                --totalCount;
            }
        } catch (Exception e) {
            CountLog.e("CountHttp", "_deleteMessage pay Exception " + count);
            e.printStackTrace();
        } finally {
            // Runs whether the delete succeeded or threw.
            closeDB(db);
        }
        // False for null input, no database, no match or an exception; otherwise true.
        return (count != 0);
    }

    /**
     * 增加统计项.
     *
     * @param message the message
     */
    private void _addMessage(CountBean message) {
        if (message == null) {
            return;
        }
        SQLiteDatabase db = null;
        StringBuilder query = new StringBuilder();
        try {
            db = getWritableDatabase();
            if (db != null) {
                // 整理成表的一条数据格式
                query.append("INSERT INTO ").append("sdo_bfn_pay");
                query.append("(");
                query.append("fid");
                query.append(", ").append("priority");
                query.append(", ").append("group_name");
                query.append(", ").append("msg");
                query.append(")").append(" VALUES(?,?,?,?)");
                // The msg column gets message.toString(), which refillMessageCache later reads
                // back as a JSON map.
                db.execSQL(query.toString(),
                        new Object[]{message.getFid(),
                                message.getPriority(),
                                message.getGroupName(),
                                message.toString()
                        });
                // Skipped when execSQL throws, so only stored rows raise the counter.
                ++totalCount;

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB(db);
        }
        return;
    }

    protected void closeDB(SQLiteDatabase db) {
        if (db != null) {
            db.close();
        }
    }

    /**
     * isClosed is checked so a cursor that is already closed is left alone.
     */
    public void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    private void closeCursorAndDB(Cursor cursor, SQLiteDatabase db) {
        // Closes the cursor before the database it was read from.
        closeCursor(cursor);
        closeDB(db);
    }

}
