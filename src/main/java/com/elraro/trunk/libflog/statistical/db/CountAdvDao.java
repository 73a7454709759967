/*
 * Stores ad statistics records in the sdo_bfn_adv SQLite table and hands them out one at a time
 * through a single shared instance. addMessage inserts a row, and getMessage pops the head of an
 * in-memory list. That list is refilled from the whole table, ordered by priority, only when it
 * runs empty. Rows stay in the table until deleteMessage removes them by fid. totalCount is an
 * in-memory row count loaded once at creation and then adjusted by add, delete and getMessageAll.
 * Public calls lock on the instance, and each database access closes its connection before
 * returning.
 */
package com.elraro.trunk.libflog.statistical.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.elraro.trunk.libflog.statistical.bean.CountBean;
import com.elraro.trunk.libflog.statistical.db.CountDBConstant.TableAdv;
import com.elraro.trunk.libflog.statistical.utils.CountLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 数据库操作的实现类
 */
public class CountAdvDao extends CountDBHelper {

    /**
     * Loaded by _getTotalCount when the instance is created, then raised on each insert, lowered
     * on each delete that removed rows, and reset by getMessageAll; it is not reread from the
     * table after creation.
     */
    private long totalCount;
    private static CountAdvDao instance = null;
    /**
     * Records read from the table but not yet handed out; getMessage takes index 0, which holds
     * the lowest priority value loaded.
     */
    private ArrayList<CountBean> list = null;
    /**
     * Ascending, so a row with priority 1 comes out before one with priority 5; rows with equal
     * priority have no order fixed by this clause.
     */
    private String order = " ORDER BY priority";

    /**
     * The class lock makes the first call create exactly one instance and count its rows; later
     * calls ignore the context argument.
     */
    synchronized public static CountAdvDao getInstance(Context context) {

        if (instance == null) {
            instance = new CountAdvDao(context);
            instance._getTotalCount();
        }
        return instance;
    }

    private CountAdvDao(Context context) {
        super(context);
        list = new ArrayList<>();
    }

    public long getTotalCount() {
        // Negative counter values are reported as 0.
        return (totalCount >= 0) ? totalCount : 0L;
    }

    public CountBean getMessage() {
        // Locks on the shared instance, the same monitor used by all four public operations, so a
        // refill cannot interleave with an add or a delete.
        synchronized (instance) {
            return _getMessage();
        }
    }

    public ArrayList<CountBean> getMessageAll() {
        synchronized (instance) {
            return _getMessageAll();
        }
    }

    public boolean deleteMessage(CountBean msg) {
        synchronized (instance) {
            return _deleteMessage(msg);
        }

    }

    public void addMessage(CountBean msg) {
        synchronized (instance) {
            _addMessage(msg);
        }

    }

    protected void setException(CountBean msg) {
    }

    /**
     * Appends every table row to list, not just a batch, and returns whether list now holds
     * anything. A msg that fails to parse throws and ends the loop, but rows already added stay,
     * so the load can be partial. Because getMessage does not delete rows, a row handed out but
     * not yet deleted is loaded again by the next refill.
     */
    private boolean refillMessageCache() {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT ").append(TableAdv.ID).append(",");
        builder.append(TableAdv.FID).append(",");
        builder.append(TableAdv.PRIORITY).append(",");
        builder.append(TableAdv.GROUP_NAME).append(",");
        builder.append(TableAdv.MSG).append(" FROM ");
        builder.append(TableAdv.TABLE_NAME).append(order);
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = getReadableDatabase();
            // Without a connection, report only what the cache already holds.
            if (db == null) {
                return (list.size() > 0);
            }
            c = db.rawQuery(builder.toString(), null);
            // An empty table returns false; finally still closes the cursor and the connection.
            if (c == null || !c.moveToFirst()) {
                return false;
            }
            String fid = null;
            int priority = -1;
            String groupName = null;
            String msg = null;
            do {
                fid = c.getString(c.getColumnIndex(TableAdv.FID));
                priority = c.getInt(c.getColumnIndex(TableAdv.PRIORITY));
                groupName = c.getString(c.getColumnIndex(TableAdv.GROUP_NAME));
                msg = c.getString(c.getColumnIndex(TableAdv.MSG));
                CountBean countBean = new CountBean(fid, priority, groupName);
                HashMap<String,String> map =
                        JSON.parseObject(msg, new TypeReference<HashMap<String,String>>(){}.getType());
                countBean.putExtraMap(map);
                list.add(countBean);
            } while (c.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDB(c, db);
        }
        return (list.size() > 0);
    }

    /**
     * Reads count(id) into totalCount. With no connection it returns the existing value, and an
     * empty result returns 0 without touching the field.
     */
    private long _getTotalCount() {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT count(").append(TableAdv.ID).append(")");
        builder.append(" FROM ").append(TableAdv.TABLE_NAME);
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = getReadableDatabase();
            if (db == null) {
                return totalCount;
            }
            c = db.rawQuery(builder.toString(), null);
            if (c == null || !c.moveToFirst()) {
                return 0L;
            }
            totalCount = c.getLong(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDB(c, db);
        }
        return totalCount;
    }

    private CountBean _getMessage() {

        // Refills only when the cache is empty, so rows inserted after a refill are not seen until
        // the cache has been drained.
        if (list.isEmpty()) {
            if (!refillMessageCache()) {
                return null;
            }
        }
        // Removes the head from the cache only; the row remains in the table until deleteMessage
        // is called with this bean.
        CountBean msg = list.get(0);
        list.remove(0);
        return msg;
    }

    /**
     * Reloads the whole table and resets totalCount to what was read. The caller gets a copy and
     * the cache is emptied, so getMessage reloads from the table.
     */
    private ArrayList<CountBean> _getMessageAll() {

        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        // Returns null, not an empty list, when nothing was read, and sets totalCount to 0.
        if (!refillMessageCache()) {
            totalCount = 0;
            return null;
        } else {
            totalCount = list.size();
            ArrayList<CountBean> all = new ArrayList<>(list);
            list.clear();
            return all;
        }

    }

    /**
     * Deletes every row whose fid equals msg's fid and returns true if at least one row went. A
     * null msg or a missing connection returns false, and an exception is logged with the row
     * count seen so far.
     */
    private boolean _deleteMessage(CountBean msg) {
        SQLiteDatabase db = null;
        int rowCount = 0;
        if (msg != null) {
            try {
                db = getWritableDatabase();
                if (db == null) {
                    return false;
                }
                rowCount = db.delete(TableAdv.TABLE_NAME, TableAdv.FID + "=?",
                        new String[]{"" + msg.getFid()});
                if (rowCount != 0) {
                    totalCount--;
                }

            } catch (Exception e) {
                CountLog.e("CountHttp",
                        "_deleteMessage adv Exception " + rowCount);
                e.printStackTrace();
            } finally {
                closeDB(db);
            }
        }
        return (rowCount != 0);
    }

    /**
     * Inserts fid, priority, group name and msg.toString() as bound parameters, and id fills
     * itself. refillMessageCache parses that text back as a JSON object of string pairs, so it
     * must have that shape. The cache is not touched, so the new row reaches getMessage only after
     * the next refill.
     */
    private void _addMessage(CountBean msg) {
        StringBuilder builder = new StringBuilder();
        SQLiteDatabase db = null;
        if (msg != null) {
            try {
                db = getWritableDatabase();
                if (db == null) {
                    return;
                }
                builder.append("INSERT INTO ").append(TableAdv.TABLE_NAME);
                builder.append("(");
                builder.append(TableAdv.FID);
                builder.append(", ").append(TableAdv.PRIORITY);
                builder.append(", ").append(TableAdv.GROUP_NAME);
                builder.append(", ").append(TableAdv.MSG);
                builder.append(")");
                builder.append(" VALUES(?,?,?,?)");
                db.execSQL(
                        builder.toString(),
                        new Object[]{msg.getFid(), msg.getPriority(),
                                msg.getGroupName(),
                                msg.toString()});
                // Counted only after execSQL returns; a failed insert leaves totalCount unchanged.
                totalCount++;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(db);
            }
        }
    }

    /**
     * Closing after every call means the next getReadableDatabase or getWritableDatabase reopens
     * the file.
     */
    protected void closeDB(SQLiteDatabase db) {
        if (db != null) {
            db.close();
        }
    }

    public void closeCursor(Cursor c) {
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    private void closeCursorAndDB(Cursor c, SQLiteDatabase db) {
        closeCursor(c);
        closeDB(db);
    }

}
