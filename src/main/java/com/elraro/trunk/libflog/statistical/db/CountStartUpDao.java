/*
 * Queues counting records in the sdo_bfn_startup SQLite table for later sending. One process-wide
 * instance serialises every public call by locking on itself. Inserted rows are read back in
 * priority order into an in-memory list, and getMessage hands them out one by one from its head.
 * deleteMessage removes a record by fid from the table and from that list. A running totalCount is
 * kept in step with inserts and deletes and is refreshed from a count query whenever getTotalCount
 * is called.
 */
package com.elraro.trunk.libflog.statistical.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.elraro.trunk.libflog.statistical.bean.CountBean;
import com.elraro.trunk.libflog.statistical.utils.CountLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CountStartUpDao extends CountDBHelper {
    /**
     * Holds records loaded from the table that getMessage has not yet returned. Only
     * refillMessageCache adds to it; getMessage, _getMessageAll and _deleteMessage take records
     * away.
     */
    private ArrayList<CountBean> list;
    /**
     * Counter that add raises and delete lowers between refreshes. _getTotalCount and
     * _getMessageAll overwrite it with the real row count.
     */
    private long totalCount;
    /**
     * volatile lets getInstance skip the lock once the object exists, without exposing a
     * half-built instance.
     */
    private static volatile CountStartUpDao instance = null;
    /**
     * Begins with a space because it is appended directly after the table name.
     */
    private String order = " ORDER BY priority";

    private CountStartUpDao(Context context) {
        super(context);
        list = new ArrayList<>();
    }

    /**
     * The context of the first call is the one used; every later call returns that same object.
     */
    public static CountStartUpDao getInstance(Context context) {
        if (instance == null) {
            synchronized (CountStartUpDao.class) {
                if (instance == null) {
                    instance = new CountStartUpDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * The counter is refreshed from the table on each call, so rows stored before this process
     * started are included. Negatives are reported as 0.
     */
    public long getTotalCount() {
        // Every public method locks the same singleton, so reads, pops, inserts and deletes never
        // interleave.
        synchronized (instance) {
            _getTotalCount();
        }
        if (totalCount < 0) {
            return 0;
        }
        return totalCount;
    }

    public CountBean getMessage() {
        synchronized (instance) {
            return _getMessage();
        }
    }

    public ArrayList<CountBean> getMessageAll() {
        synchronized (instance) {
            return _getMessageAll();
        }
    }

    public boolean deleteMessage(CountBean message) {
        synchronized (instance) {
            return _deleteMessage(message);
        }
    }

    public void addMessage(CountBean countBean) {
        synchronized (instance) {
            _addMessage(countBean);
        }
    }
    /**
     * Has an empty body here.
     */
    protected void setException(CountBean countBean){
    }

    // 刷新数据
    private boolean refillMessageCache() {
        // Adds all table rows to list without clearing it first, in ascending priority, and
        // returns whether list is non-empty afterwards. Because getMessage only pops from the
        // list, popped rows return on the next refill until deleteMessage removes them from the
        // table.
        Cursor cursor = null;
        StringBuilder resultStringBuilder = new StringBuilder();
        SQLiteDatabase sd = null;
        try {
            sd = this.getReadableDatabase();
            if (sd != null) {
                // 用此方法取本地缓存
                resultStringBuilder.append("SELECT ")
                        .append("id").append(",");
                resultStringBuilder.append("fid")
                        .append(",");
                resultStringBuilder.append("priority")
                        .append(",");
                resultStringBuilder.append(
                        "group_name").append(
                        ",");
                resultStringBuilder.append("msg")
                        .append(" FROM ");
                resultStringBuilder.append("sdo_bfn_startup").append(order);

                // Run with no bind arguments, because the SQL holds only fixed names.
                cursor = sd.rawQuery(resultStringBuilder.toString(), null);

                // Returns false for an empty table; the finally block closes the cursor and
                // database on this path too.
                if (cursor == null || !cursor.moveToFirst()) {
                    return false;
                }

                do {
                    String fid = cursor
                            .getString(cursor
                                    .getColumnIndex("fid"));
                    int priority = cursor
                            .getInt(cursor
                                    .getColumnIndex("priority"));
                    String groupName = cursor
                            .getString(cursor
                                    .getColumnIndex("group_name"));
                    // msg is the bean's toString output saved by _addMessage. It is read back as a
                    // JSON object of strings and becomes the new bean's extras; the id column is
                    // selected but not used.
                    String msg = cursor
                            .getString(cursor
                                    .getColumnIndex("msg"));

                    CountBean countBean = new CountBean(fid,priority,groupName);
                    Type type = new TypeReference<HashMap<String, String>>() {
                    }.getType();
                    HashMap<String, String> map = JSON.parseObject(msg, type);
                    countBean.putExtraMap(map);
                    list.add(countBean);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Failures are swallowed and, unlike the other two tables' readers, not logged.
            // Records appended before the failure remain, so true may still be returned.
            e.printStackTrace();
        } finally {
            this.closeCursorAndDB(cursor, sd);
        }
        return list.size() > 0;
    }

    /**
     * 表中总条数
     *
     * @return 总条数
     */
    private long _getTotalCount() {
        Cursor cursor = null;
        StringBuilder resultStringBuilder = new StringBuilder();
        SQLiteDatabase sd = null;
        try {
            sd = this.getReadableDatabase();
            if (sd != null) {
                resultStringBuilder.append("SELECT count(")
                        .append("id")
                        .append(")");
                resultStringBuilder.append(" FROM ");
                resultStringBuilder.append("sdo_bfn_startup");

                // The single result column is count(id), the number of rows with a non-null id.
                cursor = sd.rawQuery(resultStringBuilder.toString(), null);
                if (cursor == null || !cursor.moveToFirst()) {
                    // Leaves totalCount untouched, so the caller sees its previous value.
                    return 0;
                }
                totalCount = cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.closeCursorAndDB(cursor, sd);
        }
        return totalCount;
    }

    /**
     * 获取一条发送请求
     *
     * @return 一条发送请求
     */
    private CountBean _getMessage() {
        // Example: the list is empty and the table has priorities 2 and 5. The refill loads both,
        // this call returns priority 2, and the next call returns priority 5 without querying
        // again.
        if (list.isEmpty() && (!this.refillMessageCache())) {
            return null;
        }

        CountBean message = list.get(0);
        // The remaining records shift down one place, so index 0 is always the next record to hand
        // out.
        list.remove(0);

        return message;
    }

    /**
     * 获取表中所有统计数据
     *
     * @return 所有统计数据
     */
    private ArrayList<CountBean> _getMessageAll() {
        if (null == list) {
            list = new ArrayList<>();
        }
        // Clearing first turns this into a full reload, and the counter is reset to the row count.
        // The caller gets a copy of the list getMessage removes from.
        list.clear();
        if (!this.refillMessageCache()) {
            totalCount = 0;
            // Unlike the other two tables' versions, an empty table returns an empty list rather
            // than null.
            return new ArrayList<>(list);
        } else {
            totalCount = list.size();
        }

        return new ArrayList<>(list);
    }

    /**
     * 按fid删除统计数据
     *
     * @param message 消息
     * @return true/false
     */
    private boolean _deleteMessage(CountBean message) {
        SQLiteDatabase sd = null;
        int deleteCount = 0;
        try {
            if (message != null) {
                sd = this.getWritableDatabase();
                if (sd == null) {
                    return false;
                }
                // 用fid删除本地缓存
                String fid = message.getFid() + "";

                // Removes all rows sharing this fid in one statement.
                deleteCount = sd.delete("sdo_bfn_startup",
                        "fid=?",
                        new String[]{fid});
                // The iterator's own remove is used so that deleting while walking the list does
                // not break the iteration.
                Iterator<CountBean> it = list.iterator();
                while (it.hasNext()) {
                    if (fid.equals(it.next().getFid() + "")) {
                        it.remove();
                    }
                }
                // The counter drops by one per successful call, however many rows matched. Cached
                // records with the same fid are dropped from the list.
                if (deleteCount != 0) {
                    totalCount -= 1;
                }
            }
        } catch (Exception e) {
            CountLog.e("CountHttp", "_deleteMessage startUp Exception " + deleteCount);
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every exit path, including the early false return, so the database is closed
            // after each delete.
            this.closeDB(sd);
        }

        // Reports whether any row matched; a missing fid gives false.
        return deleteCount != 0;
    }

    /**
     * 保存一条统计数据
     *
     * @param countBean 一条消息
     */
    private void _addMessage(CountBean countBean) {
        SQLiteDatabase sd = null;
        StringBuilder tempStrBuilder = new StringBuilder();
        try {
            // A null record is skipped without touching the table or the counter.
            if (countBean == null) {
                return;
            }
            sd = this.getWritableDatabase();
            if (sd == null) {
                return;
            }
            // Only the values go through ? placeholders; the table and column names are fixed
            // text.
            tempStrBuilder.append("INSERT INTO ").append("sdo_bfn_startup");
            tempStrBuilder.append("(");
            tempStrBuilder.append("fid");
            tempStrBuilder.append(", ").append("priority");
            tempStrBuilder.append(", ").append("group_name");
            tempStrBuilder.append(", ").append("msg");
            tempStrBuilder.append(")")
                    .append(" VALUES(?,?,?,?)");

            // The msg column must hold JSON of string pairs for refillMessageCache to read the row
            // back, so it relies on the bean's toString producing that.
            sd.execSQL(tempStrBuilder.toString(),
                    new Object[]{countBean.getFid(), countBean.getPriority(),
                            countBean.getGroupName(), countBean.toString()});
            // Only counted when the insert did not throw. Example: after getMessageAll loads 3
            // rows the counter is 3, and one successful add makes it 4.
            totalCount++;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.closeDB(sd);
        }
    }

    /**
     * Each operation closes its handle here instead of keeping one open.
     */
    protected void closeDB(SQLiteDatabase sd) {
        if (sd != null) {
            sd.close();
        }
    }

    public void closeCursor(Cursor c) {
        // Skips cursors that are null or already closed, so a second close is harmless.
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    private void closeCursorAndDB(Cursor c, SQLiteDatabase db) {
        // Closes the cursor first, then the database it came from.
        this.closeCursor(c);
        this.closeDB(db);
    }
}
