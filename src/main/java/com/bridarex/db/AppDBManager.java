/*
 * Wraps the tables created by AppDBHelper in read, write and delete calls. Reads turn each
 * chatMedia row into a ChatMedia through parseChatMedia and drop rows that fail to convert. Writes
 * build ContentValues and call replace inside a transaction, so a row with an existing primary key
 * is overwritten rather than duplicated. Every database call holds the lock on the AppDBManager
 * class, which serialises access across threads; saveStoragePath and existsSrcPath also take the
 * instance lock first. Each reading method closes its cursor before returning.
 */
package com.bridarex.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calvorix.log.JLog;
import com.quatevex.chat.constant.MessageConstant;
import com.quatevex.chat.model.ChatMedia;

import java.util.ArrayList;

public class AppDBManager {
    private static AppDBManager self;

    public static AppDBManager getInstance() {
        if (self != null) {
            return self;
        }
        synchronized (AppDBManager.class) {
            if (self == null) {
                self = new AppDBManager();
            }
            return self;
        }
    }

    /**
     * getColumnIndex gives -1 for a name not in the result set; inside parseChatMedia any
     * exception from the following read is caught and the row is dropped.
     */
    private String getString(Cursor cursor, String colum) {
        return cursor.getString(cursor.getColumnIndex(colum));
    }

    private long getLong(Cursor cursor, String colum) {
        return cursor.getLong(cursor.getColumnIndex(colum));
    }

    private int getInt(Cursor cursor, String colum) {
        return cursor.getInt(cursor.getColumnIndex(colum));
    }

    /**
     * Returns every chatMedia row in ascending time order; an empty table gives an empty list,
     * never null.
     */
    public ArrayList<ChatMedia> getAllMediaInfos() {
        synchronized (AppDBManager.class) {
            final ArrayList<ChatMedia> resu = new ArrayList<ChatMedia>();
            SQLiteDatabase db = AppDBHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from chatMedia ORDER BY time", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ChatMedia chatMedia = parseChatMedia(cursor);
                    if (chatMedia != null) {
                        resu.add(chatMedia);
                    }
                }
                cursor.close();
            }
            return resu;
        }
    }

    /**
     * Works like getAllMediaInfos but keeps only rows whose groupId equals chatId, which is bound
     * as a query argument rather than spliced into the SQL.
     */
    public ArrayList<ChatMedia> getMediaByGroup(String chatId) {
        synchronized (AppDBManager.class) {
            final ArrayList<ChatMedia> resu = new ArrayList<ChatMedia>();
            SQLiteDatabase db = AppDBHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from chatMedia where groupId = ? ORDER BY time", new String[]{chatId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ChatMedia chatMedia = parseChatMedia(cursor);
                    if (chatMedia != null) {
                        resu.add(chatMedia);
                    }
                }
                cursor.close();
            }
            return resu;
        }
    }

    /**
     * Copies the cursor's current row; type is stored as an integer and converted back through
     * MsgType.parseMsgType. Any exception during the copy discards the half-filled object and
     * returns null, and both list readers skip null.
     */
    private ChatMedia parseChatMedia(Cursor cursor) {
        ChatMedia chatMedia;
        try {
            chatMedia = new ChatMedia();
            chatMedia.setGroupId(getString(cursor, "groupId"));
            chatMedia.setTime(getLong(cursor, "time"));
            int type = getInt(cursor, "type");
            MessageConstant.MsgType tag = MessageConstant.MsgType.parseMsgType(type);
            chatMedia.setType(tag);
            chatMedia.setMsgId(getString(cursor, "msgId"));
            chatMedia.setLocalPath(getString(cursor, "path"));
        } catch (Exception e) {
            chatMedia = null;
            e.printStackTrace();
        }
        return chatMedia;
    }

    /**
     * Upserts one chatMedia row keyed by msgId, writing the same columns as saveChatMedia. A null
     * info fails inside the try, so the exception is printed and nothing is written.
     */
    public synchronized void saveStoragePath(ChatMedia info) {
        synchronized (AppDBManager.class) {
            SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("msgId", info.getMsgId());
                contentValues.put("groupId", info.getGroupId());
                // getType() must be non-null. An exception here or in replace skips
                // setTransactionSuccessful, so endTransaction rolls the write back.
                contentValues.put("type", info.getType().value());
                contentValues.put("time", info.getTime());
                contentValues.put("path", info.getLocalPath());
                // replace is insert-or-replace: saving msgId "a" twice leaves a single row holding
                // the second call's values.
                db.replace("chatMedia", null, contentValues);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Returns at once for a null info; otherwise it writes the row exactly as saveStoragePath
     * does.
     */
    public void saveChatMedia(ChatMedia info) {
        if (info == null) {
            return;
        }
        synchronized (AppDBManager.class) {
            SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("msgId", info.getMsgId());
                contentValues.put("groupId", info.getGroupId());
                contentValues.put("type", info.getType().value());
                contentValues.put("time", info.getTime());
                contentValues.put("path", info.getLocalPath());
                db.replace("chatMedia", null, contentValues);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Returns true when at least one chatMedia row has a path equal to key. A null or empty key
     * returns false without touching the database, and the cursor is closed on both branches.
     */
    public synchronized boolean existsSrcPath(String key) {
        if (!TextUtils.isEmpty(key)) {
            synchronized (AppDBManager.class) {
                SQLiteDatabase db = AppDBHelper.getInstance().getReadableDatabase();
                Cursor cursor = db.rawQuery("select * from chatMedia where path = ?", new String[]{key});
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        cursor.close();
                        return true;
                    } else {
                        cursor.close();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns toItem from the pathMap row whose fromItem equals key, or null when no row matches.
     * String.valueOf turns a null key into the text "null", so that literal is looked up instead
     * of the call failing.
     */
    public String mapping(String key) {
        String resu = null;
        synchronized (AppDBManager.class) {
            SQLiteDatabase db = AppDBHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from pathMap where fromItem = ?", new String[]{String.valueOf(key)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    resu = getString(cursor, "toItem");
                    cursor.close();
                } else {
                    cursor.close();
                }
            }
            return resu;
        }
    }

    /**
     * fromItem is the primary key, so saving again under the same from overwrites the old target;
     * mapping(from) then returns to.
     */
    public void savePathMap(String from, String to) {
        synchronized (AppDBManager.class) {
            SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("fromItem", from);
                contentValues.put("toItem", to);
                db.replace("pathMap", null, contentValues);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Deletes the row only when both values match: the right msgId under another groupId removes
     * nothing and logs 0.
     */
    public void remove(String groupId, String msgId) {
        synchronized (AppDBManager.class) {
            SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
            int resu = db.delete("chatMedia", "groupId = ? AND msgId = ? ", new String[]{groupId, msgId});
            JLog.d("cmd_delete", "remove resu:" + resu);
        }
    }

    /**
     * Runs the same path lookup as existsSrcPath but without the instance lock; a null or empty
     * path gives false.
     */
    public boolean hasOtherExists(String path) {
        if (!TextUtils.isEmpty(path)) {
            synchronized (AppDBManager.class) {
                SQLiteDatabase db = AppDBHelper.getInstance().getReadableDatabase();
                Cursor cursor = db.rawQuery("select * from chatMedia where path = ?", new String[]{path});
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        cursor.close();
                        return true;
                    } else {
                        cursor.close();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Matches pathMap on the target side (toItem), so every fromItem that mapped to this path
     * loses its entry; chatMedia is untouched.
     */
    public void remove(String path) {
        if (!TextUtils.isEmpty(path)) {
            synchronized (AppDBManager.class) {
                SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
                int resu = db.delete("pathMap", "toItem = ? ", new String[]{path});
                JLog.d("333", "delete resu:" + resu);
            }
        }
    }

    /**
     * Deletes the chatMedia rows using this path and the pathMap entries pointing to it in one
     * transaction, so if the second delete throws, the first is rolled back too.
     */
    public void removeByLocalPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            synchronized (AppDBManager.class) {
                SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
                db.beginTransaction();
                try {
                    int resu = db.delete("chatMedia", "path = ? ", new String[]{path});
                    JLog.d("333", "delete ChatMediaDao resu:" + resu);
                    resu = db.delete("pathMap", "toItem = ? ", new String[]{path});
                    JLog.d("333", "delete PathMapDao resu:" + resu);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Removes every media row of one group; a null or empty groupId does nothing rather than
     * running a delete.
     */
    public void removeMediaByGroup(String groupId) {
        if (!TextUtils.isEmpty(groupId)) {
            synchronized (AppDBManager.class) {
                SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
                int resu = db.delete("chatMedia", "groupId = ? ", new String[]{groupId});
                JLog.d("333", "removeMediaByGroup resu:" + resu);
            }
        }
    }

    /**
     * A null where clause deletes every chatMedia row; pathMap is kept.
     */
    public void clearChatMedia() {
        synchronized (AppDBManager.class) {
            SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
            int resu = db.delete("chatMedia", null, null);
            JLog.d("333", "clearChatMedia resu:" + resu);
        }
    }

}
