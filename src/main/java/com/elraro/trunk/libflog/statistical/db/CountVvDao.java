/*
 * Manages counting records in the sdo_bfn_vv SQLite table as a priority-ordered queue. A lazily
 * created singleton guards all work by synchronising on itself and forwarding to private methods.
 * addMessage writes a row and getMessage takes the first record from a list cached from the table,
 * reloading only when that list is empty. deleteMessage clears a fid from both table and list.
 * totalCount follows inserts and deletes and is replaced by a fresh count on each getTotalCount
 * call.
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

public class CountVvDao extends CountDBHelper {

    /**
     * Approximate row count: overwritten by _getTotalCount and _getMessageAll, plus one per insert
     * and minus one per delete call that removed anything.
     */
    private long totalCount;
    /**
     * Pending records loaded from the table; getMessage pops from its front and _deleteMessage
     * drops matching fids.
     */
    private ArrayList<CountBean> list = null;
    /**
     * Marked volatile so the double-checked creation in getInstance publishes a complete object.
     */
    private static volatile CountVvDao instance = null;
    /**
     * The leading space separates the clause from the table name it follows; lower priority values
     * come out first.
     */
    private String order = " ORDER BY priority";
    private CountVvDao(Context context) {
        super(context);
        list = new ArrayList<>();
    }

    /**
     * Whatever context later callers pass, they get the instance built with the first one.
     */
    public static CountVvDao getInstance(Context context) {
        if (instance == null) {
            synchronized (CountVvDao.class) {
                if (instance == null) {
                    instance = new CountVvDao(context);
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
        // All public methods hold this same lock, so the list and counter are only touched by one
        // thread at a time.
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
     * Left empty in this class.
     */
    protected void setException(CountBean countBean){
    }
    // 刷新缓存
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
                resultStringBuilder.append("sdo_bfn_vv").append(order);
                // The statement has no parameters, so no bind arguments are passed.
                cursor = sd.rawQuery(resultStringBuilder.toString(), null);

                // No rows gives false; the cursor and database are still closed in finally.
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
                    // The stored msg is the JSON text of the bean's toString. It is parsed into a
                    // map of strings and set as extras, while the id value is read into the query
                    // but left unused.
                    String msg = cursor.getString(cursor.getColumnIndex("msg"));
                    CountBean countBean = new CountBean(fid,priority,groupName);
                    Type type = new TypeReference<HashMap<String,String>>() {}.getType();
                    HashMap<String,String> map = JSON.parseObject(msg,type);
                    countBean.putExtraMap(map);
                    list.add(countBean);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Exceptions end the loop quietly; anything read before the failure stays in list and
            // counts towards the true result.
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
                resultStringBuilder.append(" FROM ").append("sdo_bfn_vv");

                // count(id) skips rows whose id is null.
                cursor = sd.rawQuery(resultStringBuilder.toString(), null);
                if (cursor == null || !cursor.moveToFirst()) {
                    // No result row leaves totalCount at its old value.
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
        // Example: if the table holds priorities 0 and 4 and the list is empty, this call loads
        // both and returns the priority 0 record; the priority 4 record waits in list for the next
        // call.
        if (list.isEmpty() && (!this.refillMessageCache())) {
            return null;
        }
        CountBean message = list.get(0);
        // Later records move up, so the next call returns the next priority without a query.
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
        // A full reload: the list is cleared, re-read, and returned as a copy of the list
        // getMessage pops from. An empty table gives null.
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
                // One statement removes every row with this fid.
                deleteCount = sd.delete("sdo_bfn_vv",
                        "fid=?", new String[]{fid});
                // The counter drops by one even if several rows shared the fid. Any cached copy in
                // the list is removed as well.
                if (deleteCount != 0) {
                    totalCount -= 1;
                }
                // Iterating from the end means a removal never shifts an unchecked record into a
                // position already passed.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (fid.equals(list.get(i).getFid() + "")) {
                        list.remove(i);
                    }
                }
            }

        } catch (Exception e) {
            CountLog.e("CountHttp", "_deleteMessage vv Exception " + deleteCount);
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every exit path, including the early false return.
            this.closeDB(sd);
        }

        // False when no row had this fid.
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
            // A null record is dropped without a database call or counter change.
            if (message == null) {
                return;
            }

            sd = this.getWritableDatabase();
            if (sd == null) {
                return;
            }
            // Names are fixed text; only the record values are bound through ? placeholders.
            tempStrBuilder.append("INSERT INTO ").append("sdo_bfn_vv");
            tempStrBuilder.append("(");
            tempStrBuilder.append("fid");
            tempStrBuilder.append(", ").append("priority");
            tempStrBuilder.append(", ").append("group_name");
            tempStrBuilder.append(", ").append("msg");
            tempStrBuilder.append(")")
                    .append(" VALUES(?,?,?,?)");

            // refillMessageCache reads msg back as a JSON object of strings, so round-tripping
            // depends on the bean's toString output having that form.
            sd.execSQL(tempStrBuilder.toString(),
                    new Object[]{message.getFid(), message.getPriority(),
                            message.getGroupName(), message.toString()});
            // Skipped if execSQL throws. Example: a counter of 2 becomes 3 after a successful
            // insert.
            totalCount++;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.closeDB(sd);
        }
    }
    /**
     * Each public operation ends by closing its handle here.
     */
    protected void closeDB(SQLiteDatabase sd) {
        if (sd != null) {
            sd.close();
        }
    }

    public void closeCursor(Cursor c) {
        // Null and already-closed cursors are skipped, so calling this twice does no harm.
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    private void closeCursorAndDB(Cursor c, SQLiteDatabase db) {
        // The cursor is released before the database that produced it.
        this.closeCursor(c);
        this.closeDB(db);
    }
}
