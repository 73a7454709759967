/*
 * Wraps one SQLite database of three tables, each keyed by the IM login user so several accounts
 * share the file without mixing rows. saveMsg writes a message, its type's unread count and its
 * provider's newest time in one transaction. The read methods filter by the same account, and the
 * clear methods delete unread rows. Every public method is synchronized on the one instance, so
 * calls run one at a time; each touches disk.
 */
package com.bridarex.remind.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bridarex.remind.bean.ProviderBean;
import com.bridarex.remind.bean.RemindMsgBean;
import com.quatevex.common.Core;
import com.tencent.TIMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the campus reminders received over IM: the messages, the unread count of each
 * message type and the peers (providers) that send them. Rows belong to the IM account logged in
 * when they are written and read.
 */
public class RemindDbManager {

    private static final String DB_NAME = "remind_msg.db";
    /**
     * Raising this runs onUpgrade, which as written changes nothing.
     */
    private static final int DB_VERSION = 1;

    private static final String T_MSG = "remind_msg";
    private static final String T_UNREAD = "remind_unread";
    private static final String T_PROVIDER = "remind_provider";

    /**
     * Lazy singleton with double-checked locking. volatile ensures that a thread seeing a non-null
     * instance sees it fully built.
     */
    private static volatile RemindDbManager instance;

    private final SQLiteOpenHelper helper;

    public static RemindDbManager getInstance() {
        if (instance == null) {
            synchronized (RemindDbManager.class) {
                if (instance == null) {
                    instance = new RemindDbManager(Core.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Package-private, so code outside the package goes through getInstance. SQLiteOpenHelper
     * opens the file only on the first database access.
     */
    RemindDbManager(Context context) {
        helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // UNIQUE(account, msg_id) makes saveMsg's insert store each message once per
                // account.
                db.execSQL("CREATE TABLE " + T_MSG + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT NOT NULL,"
                        + " msg_id TEXT NOT NULL, provider TEXT, msg_type INTEGER, type_name TEXT, title TEXT, content TEXT,"
                        + " detail_label TEXT, icon_url TEXT, time INTEGER, UNIQUE(account, msg_id))");
                // One row per account and type; a missing row counts as zero unread.
                db.execSQL("CREATE TABLE " + T_UNREAD + " (account TEXT NOT NULL, msg_type INTEGER NOT NULL,"
                        + " count INTEGER NOT NULL, PRIMARY KEY(account, msg_type))");
                // One row per account and peer, holding the newest message time seen from that
                // peer.
                db.execSQL("CREATE TABLE " + T_PROVIDER + " (account TEXT NOT NULL, peer TEXT NOT NULL,"
                        + " last_time INTEGER NOT NULL, PRIMARY KEY(account, peer))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private static String account() {
        String user = TIMManager.getInstance().getLoginUser();
        // A null login user falls back to a fixed key rather than null, because every account
        // column is NOT NULL.
        return user == null ? "" : user;
    }

    /**
     * Stores a message once (by its IM id). A new unread message adds one to its type's unread
     * count and moves its provider's last time on. Returns false when it was stored before.
     */
    public synchronized boolean saveMsg(RemindMsgBean bean, boolean unread) {
        String account = account();
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("account", account);
            values.put("msg_id", bean.getMsgId());
            values.put("provider", bean.getProvider());
            values.put("msg_type", bean.getMsgType());
            values.put("type_name", bean.getTypeName());
            values.put("title", bean.getTitle());
            values.put("content", bean.getContent());
            values.put("detail_label", bean.getDetailLabel());
            values.put("icon_url", bean.getIconUrl());
            values.put("time", bean.getTime());
            // CONFLICT_IGNORE returns -1 when (account, msg_id) already exists. A repeated message
            // then changes no count or provider time, and the finally block ends the transaction
            // without commit.
            if (db.insertWithOnConflict(T_MSG, null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
                return false;
            }
            if (unread) {
                // Insert-if-missing followed by an increment acts as an upsert. The first unread
                // message of type 3 creates the row at 0 and raises it to 1; the next raises it to
                // 2.
                db.execSQL("INSERT OR IGNORE INTO " + T_UNREAD + " (account, msg_type, count) VALUES (?, ?, 0)",
                        new Object[]{account, bean.getMsgType()});
                db.execSQL("UPDATE " + T_UNREAD + " SET count = count + 1 WHERE account = ? AND msg_type = ?",
                        new Object[]{account, bean.getMsgType()});
            }
            // A message without a provider is stored but adds no provider row.
            if (bean.getProvider() != null) {
                db.execSQL("INSERT OR IGNORE INTO " + T_PROVIDER + " (account, peer, last_time) VALUES (?, ?, 0)",
                        new Object[]{account, bean.getProvider()});
                // last_time only moves forward: a message at 1000 arriving after one at 2000
                // leaves 2000.
                db.execSQL("UPDATE " + T_PROVIDER + " SET last_time = ? WHERE account = ? AND peer = ? AND last_time < ?",
                        new Object[]{bean.getTime(), account, bean.getProvider(), bean.getTime()});
            }
            // Only this marks the transaction for commit, so an exception before it rolls back
            // message, count and provider together.
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The newest message, or null when there is none.
     */
    public synchronized RemindMsgBean getLatestMsg() {
        // Page 1 with size 1 under getMsgList's newest-first order.
        List<RemindMsgBean> list = getMsgList(1, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * One page (from 1) of the messages, newest first.
     */
    public synchronized List<RemindMsgBean> getMsgList(int page, int pageSize) {
        List<RemindMsgBean> list = new ArrayList<>();
        // Pages below 1 count as page 1. Example: page 3 with size 20 skips 40 rows.
        int offset = Math.max(page - 1, 0) * pageSize;
        // Equal times fall back to _id, so paging stays stable and the later insert comes first.
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT msg_id, provider, msg_type, type_name, title, content,"
                        + " detail_label, icon_url, time FROM " + T_MSG + " WHERE account = ? ORDER BY time DESC, _id DESC LIMIT ? OFFSET ?",
                new String[]{account(), String.valueOf(pageSize), String.valueOf(offset)});
        try {
            while (c.moveToNext()) {
                RemindMsgBean bean = new RemindMsgBean();
                bean.setMsgId(c.getString(0));
                bean.setProvider(c.getString(1));
                bean.setMsgType(c.getInt(2));
                bean.setTypeName(c.getString(3));
                bean.setTitle(c.getString(4));
                bean.setContent(c.getString(5));
                bean.setDetailLabel(c.getString(6));
                bean.setIconUrl(c.getString(7));
                bean.setTime(c.getLong(8));
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public synchronized int getTotalUnreadCount() {
        // TOTAL gives 0.0 rather than NULL over no rows, so an account without unread rows yields
        // 0.
        return queryInt("SELECT TOTAL(count) FROM " + T_UNREAD + " WHERE account = ?", account());
    }

    public synchronized int getUnreadCountByType(int msgType) {
        return queryInt("SELECT TOTAL(count) FROM " + T_UNREAD + " WHERE account = ? AND msg_type = ?",
                account(), String.valueOf(msgType));
    }

    /**
     * Deleting the row resets the type to zero, the same as never having had unread messages.
     */
    public synchronized void clearUnreadCountByType(int msgType) {
        helper.getWritableDatabase().delete(T_UNREAD, "account = ? AND msg_type = ?",
                new String[]{account(), String.valueOf(msgType)});
    }

    public synchronized void clearUnreadCount() {
        // Clears every type, but only for the current account.
        helper.getWritableDatabase().delete(T_UNREAD, "account = ?", new String[]{account()});
    }

    /**
     * The peers that have sent reminders to the current account.
     */
    public synchronized List<ProviderBean> getProviders() {
        List<ProviderBean> list = new ArrayList<>();
        // No ORDER BY is applied, so the list order is not fixed.
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT peer, last_time FROM " + T_PROVIDER + " WHERE account = ?",
                new String[]{account()});
        try {
            while (c.moveToNext()) {
                list.add(new ProviderBean(c.getString(0), c.getLong(1)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private int queryInt(String sql, String... args) {
        Cursor c = helper.getReadableDatabase().rawQuery(sql, args);
        try {
            // An empty result gives 0, and the cursor is closed on every path.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }
}
