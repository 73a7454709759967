/*
 * Keeps counting records in the sdo_bfn_pv SQLite table and hands them out one at a time. A single
 * shared instance serialises every public call by locking on itself, then delegates to a private
 * method that does the work. addMessage inserts a row. getMessage pops the head of an in-memory
 * list, which is refilled from the table in priority order only when it runs dry. deleteMessage
 * removes rows by fid from both the table and that list. The totalCount field is re-read from the
 * table by getTotalCount and adjusted by add, delete and getMessageAll in between.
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

public class CountPvDao extends CountDBHelper {
    /**
     * Cached row count. It is set from the table by _getTotalCount and getMessageAll, rises by one
     * per insert and falls by one per delete call that removed rows, so between refreshes it can
     * differ from the real number of rows.
     */
    private long totalCount;
    /**
     * Records read from the table but not yet handed out by getMessage. refillMessageCache appends
     * to it and _deleteMessage prunes it.
     */
    private ArrayList<CountBean> list = null;
    /**
     * volatile so that the unlocked first check in getInstance sees a fully constructed object.
     */
    private static volatile CountPvDao instance = null;
    /**
     * The leading space is needed because this is appended straight after the table name;
     * ascending order puts the lowest priority value first.
     */
    private String order = " ORDER BY priority";

    private CountPvDao(Context context) {
        super(context);
        list = new ArrayList<>();
    }

    /**
     * Only the first call's context builds the instance; later calls get the same object whatever
     * context they pass.
     */
    public static CountPvDao getInstance(Context context) {
        if (instance == null) {
            synchronized (CountPvDao.class) {
                if (instance == null) {
                    instance = new CountPvDao(context);
                }
            }
        }
        return instance;
    }
    /**
     * The count is refreshed from the table on each call. getMessageAll sets it, add raises it and
     * delete lowers it, so it can drop below zero. Negative values are reported as 0.
     */
    public long getTotalCount() {
        // Locking on the singleton itself makes all five public operations run one at a time
        // against the shared list and counter.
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
     * Does nothing in this class.
     */
    protected void setException(CountBean countBean){
    }
    /**
     * Appends every table row to list, lowest priority first, and reports whether list ends up
     * non-empty. It does not clear list first. Rows handed out by getMessage stay in the table
     * until deleteMessage, so a later refill hands them out again.
     */
    private boolean refillMessageCache() {
        Cursor cursor = null;
        StringBuilder resultStringBuilder = new StringBuilder();
        SQLiteDatabase sd = null;
        try {
            sd = this.getReadableDatabase();
            if (sd != null) {
                // 用此方法取本地缓存
                resultStringBuilder.append("SELECT ").append("id")
                        .append(",");
                resultStringBuilder.append("fid").append(",");
                resultStringBuilder.append("priority").append(",");
                resultStringBuilder.append("group_name").append(",");
                resultStringBuilder.append("msg").append(" FROM ");
                resultStringBuilder.append("sdo_bfn_pv").append(order);

                // No bind arguments are needed because the SQL is built only from fixed names.
                cursor = sd.rawQuery(resultStringBuilder.toString(), null);

                // An empty table returns false here; the finally block still closes the cursor and
                // database.
                if (cursor == null || !cursor.moveToFirst()) {
                    return false;
                }

                do {
                    String fid = cursor.getString(cursor
                            .getColumnIndex("fid"));
                    int priority = cursor.getInt(cursor
                            .getColumnIndex("priority"));
                    String groupName = cursor.getString(cursor
                            .getColumnIndex("group_name"));
                    // msg holds the text _addMessage stored from the bean's toString. It is parsed
                    // as a JSON object of strings and attached as extras; the selected id column
                    // is never put into the bean.
                    String msg = cursor.getString(cursor.getColumnIndex("msg"));
                    CountBean countBean = new CountBean(fid,priority,groupName);
                    Type type = new TypeReference<HashMap<String,String>>() {}.getType();
                    HashMap<String,String> map = JSON.parseObject(msg,type);
                    countBean.putExtraMap(map);
                    list.add(countBean);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure such as unparsable msg text stops the loop, but records already appended
            // stay in list, so the method can still return true.
            e.printStackTrace();
            CountLog.e("CountHttp", "refillMessageCache() Exception pv");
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
                resultStringBuilder.append(" FROM ").append("sdo_bfn_pv");

                // count(id) counts the rows whose id is not null.
                cursor = sd.rawQuery(resultStringBuilder.toString(), null);
                if (cursor == null || !cursor.moveToFirst()) {
                    // Returns without touching totalCount, so getTotalCount then reports the value
                    // it held before.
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
        // Example: with an empty list and rows of priority 1, 2 and 3, the refill loads all three
        // and this call returns the priority 1 record, leaving two for later calls while the table
        // still holds all three.
        if (list.isEmpty() && (!this.refillMessageCache())) {
            return null;
        }
        CountBean message = list.get(0);
        // Removing index 0 shifts the rest down, so the next call gets the next record by
        // priority.
        list.remove(0);
        return message;
    }

    /**
     * 获取表中所有统计数据
     *
     * @return 所有统计数据
     */
    private ArrayList<CountBean> _getMessageAll() {
        if (null == list)
            list = new ArrayList<>();
        // Clearing first makes this a full reload. The returned list is a copy of the cache
        // getMessage pops from. An empty table gives null, not an empty list.
        list.clear();
        if (!this.refillMessageCache()) {
            totalCount = 0;
            return null;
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
                // Deletes every row carrying this fid, not just one.
                deleteCount = sd.delete("sdo_bfn_pv",
                        "fid=?", new String[]{fid});
                // The count drops by one whether one row or several shared this fid. Any cached
                // copy in the list is removed as well.
                if (deleteCount != 0) {
                    totalCount -= 1;
                }
                // Walks backwards so that removing an element never shifts an unchecked one into
                // an index already passed.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (fid.equals(list.get(i).getFid() + "")) {
                        list.remove(i);
                    }
                }
            }
        } catch (Exception e) {
            CountLog.e("CountHttp", "_deleteMessage pv Exception " + deleteCount);
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every exit path, including the early false return, so the database never
            // stays open after a delete.
            this.closeDB(sd);
        }
        // True when at least one row matched the fid.
        return deleteCount != 0;
    }

    /**
     * 保存一条统计数据
     *
     * @param message 一条消息
     */
    private void _addMessage(CountBean message) {
        SQLiteDatabase sd = null;
        StringBuilder tempStrBuilder = new StringBuilder();
        try {
            // A null record is ignored and the counter is left alone.
            if (message == null) {
                return;
            }
            sd = this.getWritableDatabase();
            if (sd == null) {
                return;
            }
            // Table and column names are fixed text, while the values go through the ?
            // placeholders, so fid and group text are bound rather than spliced into the SQL.
            tempStrBuilder.append("INSERT INTO ").append("sdo_bfn_pv");
            tempStrBuilder.append("(");
            tempStrBuilder.append("fid");
            tempStrBuilder.append(", ").append("priority");
            tempStrBuilder.append(", ").append("group_name");
            tempStrBuilder.append(", ").append("msg");
            tempStrBuilder.append(")")
                    .append(" VALUES(?,?,?,?)");

            // refillMessageCache parses the msg column as a JSON object of strings, so rows read
            // back correctly only while the bean's toString produces that form.
            sd.execSQL(tempStrBuilder.toString(),
                    new Object[]{message.getFid(), message.getPriority(),
                            message.getGroupName(), message.toString()});
            // Reached only when execSQL did not throw. Example: a counter of 5 becomes 6 after one
            // add, then 5 again after a delete of that fid.
            totalCount++;
        } catch (Exception e) {
            CountLog.e("CountHttp","_addMessage Exception "+ message.toString());
            e.printStackTrace();
        } finally {
            this.closeDB(sd);
        }
    }

    /**
     * Called after every operation, so no database handle is kept between calls.
     */
    protected void closeDB(SQLiteDatabase sd) {
        if (sd != null) {
            sd.close();
        }
    }

    public void closeCursor(Cursor c) {
        // The isClosed check lets this run safely on a cursor that was already closed.
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    private void closeCursorAndDB(Cursor c, SQLiteDatabase db) {
        // The cursor is closed before the database it reads from.
        this.closeCursor(c);
        this.closeDB(db);
    }
}
