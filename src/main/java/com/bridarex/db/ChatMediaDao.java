/*
 * Reads and writes the chatMedia and pathMap tables of ChatDatabaseHelper, turning chatMedia rows
 * into MessageBean objects via cursorToChatMedia. Every database access is wrapped in a lock on
 * ChatMediaDao.class, so operations from different threads run one at a time. Writes use replace,
 * so saving a row whose primary key already exists overwrites it rather than failing.
 * deleteMediaByPath removes a file's media rows and every mapping pointing to it in one
 * transaction.
 */
package com.bridarex.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quatevex.chat.constant.MessageConstant;
import com.quatevex.chat.message.MessageBean;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;

public class ChatMediaDao {

    private static ChatMediaDao instance;

    public static ChatMediaDao getInstance(){
        if (instance != null) {
            return instance;
        }
        synchronized (ChatMediaDao.class) {
            if (instance == null) {
                instance = new ChatMediaDao();
            }

            return instance;
        }
    }

    /**
     * getColumnIndex gives -1 for an unknown column, so these helpers depend on the names matching
     * the table definitions in ChatDatabaseHelper.
     */
    private String getStringColumn(Cursor cursor, String columnName){
        int columnIndex = cursor.getColumnIndex(columnName);
        return cursor.getString(columnIndex);
    }

    private long getLongColumn(Cursor cursor, String columnName){
        int columnIndex = cursor.getColumnIndex(columnName);
        return cursor.getLong(columnIndex);
    }

    private int getIntColumn(Cursor cursor, String columnName){
        int columnIndex = cursor.getColumnIndex(columnName);
        return cursor.getInt(columnIndex);
    }

    /**
     * Returns rows oldest first by time and never returns null; an empty table gives an empty
     * list, and rows that fail to convert are skipped.
     */
    public ArrayList<MessageBean> getAllChatMedia(){
        synchronized (ChatMediaDao.class) {
            ArrayList<MessageBean> chatMediaList = new ArrayList<MessageBean>();

            // getReadableDatabase creates the file and runs ChatDatabaseHelper.onCreate on first
            // use.
            SQLiteDatabase db = ChatDatabaseHelper.getInstance().getReadableDatabase();
            Cursor c = db.rawQuery("select * from chatMedia" + " ORDER BY time", null);
            if(c != null){
                while(c.moveToNext()){
                    MessageBean chatMedia = cursorToChatMedia(c);
                    if (chatMedia != null)
                        chatMediaList.add(chatMedia);
                }
                c.close();
            }
            return chatMediaList;
        }
    }

    public ArrayList<MessageBean> getChatMediaByGroup(String groupId){
        synchronized (ChatMediaDao.class) {
            ArrayList<MessageBean> chatMediaList = new ArrayList<MessageBean>();

            SQLiteDatabase db = ChatDatabaseHelper.getInstance().getReadableDatabase();
            // The group id is bound as an argument rather than concatenated, so its text is
            // matched literally.
            Cursor c = db.rawQuery("select * from chatMedia where groupId = ? ORDER BY time",
                    new String[]{groupId});
            if(c != null){
                while(c.moveToNext()){
                    MessageBean chatMedia = cursorToChatMedia(c);
                    if (chatMedia != null)
                        chatMediaList.add(chatMedia);
                }
                c.close();
            }
            return chatMediaList;
        }
    }

    /**
     * The path column is read into the message's original field and the stored int type is turned
     * back into a MsgType; any failure returns null, so the list readers drop the row.
     */
    private MessageBean cursorToChatMedia(Cursor c) {
        try {
            MessageBean chatMedia = new MessageBean();
            chatMedia.setGroupId(getStringColumn(c, "groupId"));
            chatMedia.setTime(getLongColumn(c, "time"));
            chatMedia.setMsgType(MessageConstant.MsgType.parseMsgType(getIntColumn(c, "type")));
            chatMedia.setMsgId(getStringColumn(c, "msgId"));
            chatMedia.setOriginal(getStringColumn(c, "path"));
            return chatMedia;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void saveChatMedia(MessageBean chatMedia) {
        synchronized (ChatMediaDao.class) {
            SQLiteDatabase db = ChatDatabaseHelper.getInstance().getWritableDatabase();
            // replace inserts or swaps the row keyed by msgId, so saving a message again updates
            // its group, time, type and path. A null message type throws before
            // setTransactionSuccessful, so endTransaction rolls back and nothing is written.
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("msgId", chatMedia.getMsgId());
                values.put("groupId", chatMedia.getGroupId());
                values.put("type", chatMedia.getMsgType().value());
                values.put("time", chatMedia.getTime());
                values.put("path", chatMedia.getOriginal());
                db.replace("chatMedia", null, values);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Same replace-by-msgId write as saveChatMedia, except that a null message returns before the
     * database is opened.
     */
    public void saveChatMediaIfPresent(MessageBean chatMedia) {
        if (chatMedia != null) {
            synchronized (ChatMediaDao.class) {
                SQLiteDatabase db = ChatDatabaseHelper.getInstance().getWritableDatabase();
                db.beginTransaction();
                try {
                    ContentValues values = new ContentValues();
                    values.put("msgId", chatMedia.getMsgId());
                    values.put("groupId", chatMedia.getGroupId());
                    values.put("type", chatMedia.getMsgType().value());
                    values.put("time", chatMedia.getTime());
                    values.put("path", chatMedia.getOriginal());

                    db.replace("chatMedia", null, values);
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
     * True when at least one chatMedia row has exactly this path; a null or empty path answers
     * false without a query.
     */
    public synchronized boolean isMediaPathSaved(String path){
        boolean result = false;

        if (!TextUtils.isEmpty(path)) {
            synchronized (ChatMediaDao.class) {
                SQLiteDatabase db = ChatDatabaseHelper.getInstance().getReadableDatabase();
                Cursor c = db.rawQuery("select * from chatMedia where path = ?", new String[]{path});
                if (c != null) {
                    if (c.moveToFirst()) {
                        result = true;
                    }
                    c.close();
                }
            }
        }

        return result;
    }

    public String getPathMapping(String fromItem){
        String toItem = null;
        synchronized (ChatMediaDao.class) {
            SQLiteDatabase db = ChatDatabaseHelper.getInstance().getReadableDatabase();
            // String.valueOf turns a null fromItem into the text "null", which is then looked up
            // like any other key. fromItem is the primary key, so at most one row matches, and
            // with none the result is null.
            Cursor c = db.rawQuery("select * from pathMap where fromItem = ?",
                    new String[]{String.valueOf(fromItem)});
            if (c != null) {
                if (c.moveToFirst()) {
                    toItem = getStringColumn(c, "toItem");
                }
                c.close();
            }
        }

        return toItem;
    }

    /**
     * fromItem is the primary key, so saving A to X and then A to Y leaves only A mapped to Y.
     */
    public void savePathMapping(String fromItem, String toItem){
        synchronized (ChatMediaDao.class) {
            SQLiteDatabase db = ChatDatabaseHelper.getInstance().getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("fromItem", fromItem);
                values.put("toItem", toItem);
                db.replace("pathMap", null, values);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    public void deleteChatMedia(String groupId,String msgId){
        synchronized (ChatMediaDao.class) {
            SQLiteDatabase db = ChatDatabaseHelper.getInstance().getWritableDatabase();
            // Both ids must match; a message id stored under another group is left alone.
            int count = db.delete("chatMedia", "groupId = ? AND msgId = ? ", new String[]{groupId, msgId});
            LogUtil.debug("cmd_delete","remove resu:" + count);
        }
    }

    /**
     * Same check and result as isMediaPathSaved.
     */
    public boolean hasMediaPath(String path){
        boolean result = false;

        if (!TextUtils.isEmpty(path)) {
            synchronized (ChatMediaDao.class) {
                SQLiteDatabase db = ChatDatabaseHelper.getInstance().getReadableDatabase();
                Cursor c = db.rawQuery("select * from chatMedia where path = ?", new String[]{path});
                if (c != null) {
                    if (c.moveToFirst()) {
                        result = true;
                    }
                    c.close();
                }
            }
        }

        return result;
    }

    /**
     * Removes every mapping whose target is toItem, whatever its source; empty input does nothing.
     */
    public void deletePathMappingsTo(String toItem){
        if (!TextUtils.isEmpty(toItem)) {
            synchronized (ChatMediaDao.class) {
                SQLiteDatabase db = ChatDatabaseHelper.getInstance().getWritableDatabase();
                int count = db.delete("pathMap", "toItem = ? ",
                        new String[]{toItem});
                LogUtil.debug("333","delete resu:" + count);
            }
        }
    }

    public void deleteMediaByPath(String path){
        if (!TextUtils.isEmpty(path)) {
            synchronized (ChatMediaDao.class) {
                SQLiteDatabase db = ChatDatabaseHelper.getInstance().getWritableDatabase();
                // Both deletes share one transaction, so they commit together or not at all: for a
                // path P with a chatMedia row and mappings A to P and B to P, all three rows go.
                db.beginTransaction();
                try {
                    int count = db.delete("chatMedia", "path = ? ",
                            new String[]{path});
                    LogUtil.debug("333","delete ChatMediaDao resu:" + count);

                    count = db.delete("pathMap", "toItem = ? ",
                            new String[]{path});
                    LogUtil.debug("333","delete PathMapDao resu:" + count);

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
     * Removes all media rows of the group; pathMap rows are left, including those pointing at
     * these files.
     */
    public void deleteChatMediaByGroup(String groupId){
        if (!TextUtils.isEmpty(groupId)) {
            synchronized (ChatMediaDao.class) {
                SQLiteDatabase db = ChatDatabaseHelper.getInstance().getWritableDatabase();
                int count = db.delete("chatMedia", "groupId = ? ",
                        new String[]{groupId});
                LogUtil.debug("333","removeMediaByGroup resu:" + count);
            }
        }
    }

    /**
     * Empties chatMedia only; pathMap keeps its entries.
     */
    public void clearChatMedia(){
        synchronized (ChatMediaDao.class) {
            SQLiteDatabase db = ChatDatabaseHelper.getInstance().getWritableDatabase();
            int count = db.delete("chatMedia", null, null);
            LogUtil.debug("333","clearChatMedia resu:" + count);
        }
    }

}
