/*
 * Reads and edits the signed-in IM user's chat database file through one lazily created shared
 * instance. The constructor opens the file only if it already exists. When the file is missing,
 * mDatabase stays null and every method returns an empty list, false or null, or does nothing.
 * Every method locks on the shared instance, so reads and writes never overlap. Stored rows keep
 * their payload as JSON; the two read methods unpack it into HxMsginfo and pass that to
 * HXParse.parseMsg to get IMMsg objects. Each write method runs inside its own transaction.
 */
package com.bridarex.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.IMModel;
import com.bridarex.im.HXParse;
import com.bridarex.im.bean.IMMsg;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HxDBManager {

    /**
     * Created on the first getInstance call and never reassigned, so the HX id is read only once
     * and the opened file stays fixed for the life of the process.
     */
    private static HxDBManager instance = null;

    /**
     * Null when the file was absent or opening failed; each method checks this before touching the
     * database.
     */
    private SQLiteDatabase mDatabase = null;


    private HxDbHelper mHxDbHelper;

    /**
     * Static synchronized, so two threads calling this at the same time still get one instance and
     * one open database.
     */
    public static synchronized HxDBManager getInstance() {
        if (instance == null) {
            instance = new HxDBManager();
        }
        return instance;
    }

    private HxDBManager() {
        try {
            String easemodDBPath;
            File dbDir;
            // On API 17 and above the directory comes from the app's files directory; older
            // versions use a fixed path. Either way the file is named after the HX id, as
            // easemobDB/<HX id>.db.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
                easemodDBPath = SBApplication.getInstance().getFilesDir().getAbsolutePath().concat("/easemobDB/");
                easemodDBPath = easemodDBPath.concat(IMModel.getInstance().getHXId()).concat(".db");
                dbDir = new File(easemodDBPath);
            }else{
                easemodDBPath = "/data/data/com.bridarex/files/easemobDB/";
                easemodDBPath = easemodDBPath.concat(IMModel.getInstance().getHXId()).concat(".db");
                dbDir = new File(easemodDBPath);
            }
            // Only an existing file is opened, and HxDbHelper gets the full file path. Any
            // exception, such as the one String.concat throws on a null HX id, is printed and
            // leaves mDatabase null.
            if (dbDir != null && dbDir.exists()) {
                mHxDbHelper = new HxDbHelper(SBApplication.getInstance(), easemodDBPath);
                mDatabase = mHxDbHelper.getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages backwards through one conversation. With oldestMsg null it returns the newest pagesize
     * messages; otherwise it returns those strictly older than oldestMsg's time, so messages with
     * exactly that time are left out. Rows arrive newest first and each one is inserted at index
     * 0, so the list ends oldest first: times 30, 20, 10 give [10, 20, 30]. A failure partway
     * through stops reading and returns what was gathered so far.
     */
    public ArrayList<IMMsg> loadMoreMsgFromDB(IMMsg oldestMsg, int pagesize, String groupid) {

        ArrayList<IMMsg> msgArr = new ArrayList<>();
        if (mDatabase != null) {
            Cursor cursor = null;
            synchronized (HxDBManager.getInstance()) {
                try {
                    String sql = "select * from message where conversation=?";
                    if (oldestMsg != null) {
                        sql += " and msgtime<" + oldestMsg.getMsgTime();
                    }
                    sql += " order by msgtime desc limit " + pagesize;
                    // Only groupid is bound as a parameter; the time limit and page size are
                    // appended to the SQL as numbers.
                    cursor = mDatabase.rawQuery(sql, new String[]{groupid});

                    // Column positions follow the message table layout: 0 id, 1 time, 2 direction,
                    // 7 listened flag (1 means listened), 8 status, 9 JSON body holding to, from,
                    // bodies and ext.
                    while (cursor.moveToNext()) {
                        String msgid = cursor.getString(0);
                        long msgTime = cursor.getLong(1);
                        int msgDirect = cursor.getInt(2);
                        boolean isListened = cursor.getInt(7) == 1 ? true : false;
                        int status = cursor.getInt(8);
                        String msgbody = cursor.getString(9);
                        JSONObject jsonObject = new JSONObject(msgbody);

                        String msgTo = jsonObject.optString("to");
                        String msgFrom = jsonObject.optString("from");
                        JSONObject msgInfo = null;
                        JSONObject hxMsgBody = null;

                        // Only the first body element is kept; with no bodies array, or an empty
                        // one, hxMsgBody stays null.
                        JSONArray bodiesarray = jsonObject.optJSONArray("bodies");
                        if (bodiesarray != null && bodiesarray.length() > 0) {
                            hxMsgBody = bodiesarray.optJSONObject(0);
                        }
                        // Stays -1 when no ext entry carries chat_msg_mt_t.
                        int commandType = -1;
                        boolean expiredMedia = false;

                        JSONObject zoomInfo = null;
                        JSONArray faceData = null;//人脸识别
                        String faceDataString = null;//人脸识别
                        // ext is an array of small objects. The if-else chain takes at most one of
                        // its four keys per entry, while zoomInfo, msg_data and txt_msgType are
                        // checked on every entry. A later entry overwrites an earlier value.
                        JSONArray extArr = jsonObject.optJSONArray("ext");
                        if (extArr != null) {
                            for (int i = 0; i < extArr.length(); i++) {
                                JSONObject ext = extArr.getJSONObject(i);
                                if (ext != null && ext.has("chat_msg_s_t")) {
                                    // send-time entry: only the checks below apply
                                } else if (ext != null && ext.has("msgInfo")) {
                                    try {
                                        String strTmp = ext.optString("msgInfo");
                                        // A bad msgInfo string is caught here and keeps the value
                                        // from any earlier entry, so the message is still read.
                                        msgInfo = new JSONObject(strTmp);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else if (ext != null && ext.has("chat_msg_mt_t")) {
                                    commandType = ext.optInt("chat_msg_mt_t");
                                } else if (ext != null && ext.has("expired_media")) {
                                    expiredMedia = ext.optBoolean("expired_media");
                                }

                                if (ext != null && ext.has("zoomInfo")) {
                                    zoomInfo = ext.optJSONObject("zoomInfo");
                                }
                                if (ext != null && ext.has("msg_data")) {
                                    String strTmp = ext.optString("msg_data");
                                    // Unlike msgInfo, a bad msg_data string is not caught here;
                                    // its exception reaches the outer catch and ends the whole
                                    // page.
                                    faceData = new JSONArray(strTmp);
                                }
                                if (ext != null && ext.has("txt_msgType")) {
                                    faceDataString = ext.optString("txt_msgType");
                                }
                            }
                        }

                        // isListened comes from the row; the three extra ext fields are set
                        // through chained setters because the constructor does not take them.
                        HxMsginfo msginfo = new HxMsginfo(msgid, commandType, msgTime, msgDirect, status, msgTo, msgFrom, expiredMedia, isListened, msgInfo, hxMsgBody);
                        msginfo.setZoomInfo(zoomInfo).setFaceData(faceData).setFaceDataString(faceDataString);
                        IMMsg msg = HXParse.parseMsg(msginfo);
                        // Rows that HXParse.parseMsg cannot turn into an IMMsg are dropped, so the
                        // list can be shorter than pagesize.
                        if (msg != null) {
                            msgArr.add(0, msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return msgArr;
    }


    /**
     * 删除本地历史消息
     *
     * @param msg
     */
    public boolean deleteMessage(IMMsg msg) {
        // Deletes the row whose msgid matches msg. Returns true once the delete has run without an
        // exception, even when no row matched. Returns false when the database is not open or any
        // step throws.
        if (mDatabase != null) {
            Cursor cursor = null;
            synchronized (HxDBManager.getInstance()) {
                try {
                    mDatabase.beginTransaction();
                    String sql = "select *,max(msgtime) from message where conversation=?";
                    String[] param = {msg.getMsgTo()};
                    cursor = mDatabase.rawQuery(sql, param);

                    if (cursor.moveToNext()) {
                        cursor.getString(0);
                    }
                    sql = "delete from message where msgid=?";
                    Object[] param1 = {msg.getMsgId()};
                    mDatabase.execSQL(sql, param1);
                    mDatabase.setTransactionSuccessful();
                    // The return takes effect only after finally has ended the transaction;
                    // because the transaction was marked successful first, the delete is committed
                    // before true reaches the caller.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Checking inTransaction keeps endTransaction from being called when
                    // beginTransaction itself threw.
                    if (mDatabase != null && mDatabase.inTransaction()) {
                        mDatabase.endTransaction();
                    }
                }
            }
        }
        return false;
    }

    /**
     * 删除群组消息
     *
     * @param groupid
     */
    public void deleteChatRecord(String groupid) {
        // Removes every message of the conversation and its conversation row, using groupid both
        // as message.conversation and as conversation.id. Success is marked only after both
        // deletes, so a failure in either one rolls both back.
        if (mDatabase != null) {
            synchronized (HxDBManager.getInstance()) {
                try {
                    mDatabase.beginTransaction();
                    Object[] param = {groupid};
                    String sql = "delete from message where conversation=?";
                    mDatabase.execSQL(sql, param);

                    sql = "delete from conversation where id=?";
                    mDatabase.execSQL(sql, param);
                    mDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (mDatabase != null) {
                        mDatabase.endTransaction();
                    }
                }
            }
        }
    }


    public void deleteConversation(String groupid) {
        // Removes only the conversation row. Its messages stay in the message table, so
        // loadMoreMsgFromDB and getHxConversation can still return them.
        if (mDatabase != null) {
            synchronized (HxDBManager.getInstance()) {
                try {
                    mDatabase.beginTransaction();
                    Object[] param = {groupid};
                    String sql = "delete from conversation where id=?";
                    mDatabase.execSQL(sql, param);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (mDatabase != null) {
                        mDatabase.setTransactionSuccessful();
                        mDatabase.endTransaction();
                    }
                }
            }

        }
    }

    public void markVoiceMsgListened(String msgid) {
        // Sets islistened to 1 for one message; loadMoreMsgFromDB reads that column back as column
        // 7 and passes it on as isListened.
        if (mDatabase != null) {
            synchronized (HxDBManager.getInstance()) {
                try {
                    mDatabase.beginTransaction();
                    Object[] param = {1, msgid};
                    String sql = "update message set islistened=? where msgid=?";
                    mDatabase.execSQL(sql, param);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (mDatabase != null) {
                        mDatabase.setTransactionSuccessful();
                        mDatabase.endTransaction();
                    }
                }
            }
        }
    }

    public void markRead(String groupid) {
        // Sets isread to 1 on every message of the given conversation in a single statement.
        if (mDatabase != null) {
            synchronized (HxDBManager.getInstance()) {
                try {
                    mDatabase.beginTransaction();
                    Object[] param = {1, groupid};
                    String sql = "update message set isread=? where conversation=?";
                    mDatabase.execSQL(sql, param);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (mDatabase != null) {
                        mDatabase.setTransactionSuccessful();
                        mDatabase.endTransaction();
                    }
                }
            }
        }
    }


    //获取指定对话的最后聊天记录

    public HxConversation getHxConversation(String groupid) {
        // Returns the newest stored message of one conversation, wrapped with its conversation id
        // and an unread count of 0. Returns null when the database is not open or any step throws.
        Cursor cursor = null;
        HxConversation hxConversation = null;
        if (mDatabase != null) {
            synchronized (HxDBManager.getInstance()) {
                try {
                    String conversation = null;
                    // In SQLite, a bare max() makes the other selected columns come from the row
                    // with the largest msgtime. With no GROUP BY the query yields at most one row,
                    // so the loop body runs at most once.
                    String sql = "select *,max(msgtime) from message where conversation=?";
                    String[] param = {groupid};
                    cursor = mDatabase.rawQuery(sql, param);
                    while (cursor.moveToNext()) {
                        String msgid = cursor.getString(0);
                        long msgTime = cursor.getLong(1);
                        int msgDirect = cursor.getInt(2);
                        // Column 3 holds the conversation id, which becomes the HxConversation id.
                        conversation = cursor.getString(3);
                        int status = cursor.getInt(8);
                        String msgbody = cursor.getString(9);
                        JSONObject jsonObject = new JSONObject(msgbody);

                        String msgTo = jsonObject.optString("to");
                        String msgFrom = jsonObject.optString("from");
                        JSONObject msgInfo = null;
                        JSONObject hxMsgBody = null;
                        JSONArray bodiesarray = jsonObject.optJSONArray("bodies");
                        if(bodiesarray != null && bodiesarray.length() > 0) {
                            hxMsgBody = bodiesarray.optJSONObject(0);
                        }
                        int commandType = -1;
                        boolean expiredMedia = false;

                        JSONArray extArr = jsonObject.optJSONArray("ext");
                        if (extArr != null) {
                            for (int i = 0; i < extArr.length(); i++) {
                                JSONObject ext = extArr.getJSONObject(i);
                                // Send-time entries are skipped. This reader never looks for
                                // zoomInfo, msg_data or txt_msgType, so those stay unset on the
                                // message it builds.
                                if (ext != null && ext.has("chat_msg_s_t")) {
                                    continue;
                                } else if (ext != null && ext.has("msgInfo")) {
                                    try {
                                        String strTmp = ext.optString("msgInfo");
                                        msgInfo = new JSONObject(strTmp);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else if (ext != null && ext.has("chat_msg_mt_t")) {
                                    commandType = ext.optInt("chat_msg_mt_t");
                                } else if (ext != null && ext.has("expired_media")) {
                                    expiredMedia = ext.optBoolean("expired_media");
                                }
                            }
                        }
                        // isListened is passed as false here instead of being read from column 7.
                        HxMsginfo miHxMsginfo = new HxMsginfo(msgid, commandType, msgTime, msgDirect, status, msgTo, msgFrom, expiredMedia, false, msgInfo, hxMsgBody);
                        IMMsg msg = HXParse.parseMsg(miHxMsginfo);
                        // Built even when parseMsg returns null, so the result can carry a null
                        // message.
                        hxConversation = new HxConversation(conversation, msg, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return hxConversation;
    }

}
