/*
 * Reads and writes interaction messages in SQLite. Each row holds a message's raw JSON together
 * with the user, student, mid and time it belongs to. Queries rebuild RichMessage objects from the
 * stored JSON and skip rows that fail to parse. Writes run inside one transaction, so a failure
 * part-way rolls back the whole batch, including any delete of old rows. Errors are printed rather
 * than thrown.
 */
package com.bridarex.video.tab.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bridarex.video.tab.bean.span.RichMessage;
import com.bridarex.video.utils.VideoCrdStore;
import com.quatevex.common.Core;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动存储
 *
 */
public class InteractStore {

    private InteractDbHelper dbHelper;

    public InteractStore() {
        dbHelper = new InteractDbHelper(Core.getContext());
    }

    /**
     * Rows come back newest first by the time column, capped at pagesize rows. pagesize is
     * concatenated into the SQL, so 20 yields "limit 20"; the time argument is not used.
     */
    public ArrayList<RichMessage> queryInteracts(String userId, String studentId, long time, int pagesize) {
        ArrayList<RichMessage> ret = new ArrayList<RichMessage>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("select * from " + InteractDao.TABLE_NAME);
            sb.append(" where userid = ? and studentid = ?");
            sb.append(" order by time desc limit " + pagesize);

            // String.valueOf turns a null id into the text "null", so the bind receives a string
            // instead of a null argument.
            Cursor cursor = db.rawQuery(sb.toString(),
                    new String[]{String.valueOf(userId), String.valueOf(studentId)});

            try {
                if (cursor.moveToFirst()) {
                    // Column positions are looked up once per query rather than once per row.
                    ColumnIndexes indexes = new ColumnIndexes(cursor);
                    do {
                        String rich = null;
                        try {
                            rich = cursor.getString(indexes.jsonDataIndex);
                            JSONObject jsonObject = new JSONObject(rich);
                            // A new VideoCrdStore is created for every row and its getSharedCrd
                            // result is passed to parse; a null parse result drops the row without
                            // a log.
                            RichMessage message = RichMessage.parse(new VideoCrdStore().getSharedCrd(), jsonObject);
                            if(message != null) {
                                message.buildText();
                                ret.add(message);
                            }
                        } catch (JSONException e) {
                            // A malformed JSON row is skipped, and the loop continues with the
                            // next row.
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                // Runs even when a row throws something other than JSONException; that exception
                // ends the loop early, and the rows built so far are still returned.
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns early when either id is empty or the list is null or empty. As a result,
     * replaceInteracts(true, ...) with an empty list leaves the old rows in place.
     */
    public void replaceInteracts(boolean delold, String userId, String studentId, ArrayList<RichMessage> lst) {
        try {
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            if (TextUtils.isEmpty(studentId)) {
                return;
            }
            if (lst == null || lst.isEmpty()) {
                return;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // The delete runs inside the same transaction, so the old rows are restored if any
                // insert below fails.
                if (delold) {
                    String sqlstr = "delete from " + InteractDao.TABLE_NAME
                            + " where userid = ? and " + " studentid = ?";
                    db.execSQL(sqlstr, new Object[]{userId, studentId});
                }
                for (RichMessage message : lst) {
                    ContentValues values = new ContentValues();
                    values.put(InteractDao.Column.userId, userId);
                    values.put(InteractDao.Column.studentId, studentId);
                    values.put(InteractDao.Column.id, message.getMid());
                    values.put(InteractDao.Column.time, message.getTime());
                    values.put(InteractDao.Column.jsonData, message.getRaw());
                    // replace inserts or overwrites on the (userid, studentid, mid) key, so when
                    // lst holds a duplicate mid, the last occurrence wins.
                    db.replace(InteractDao.TABLE_NAME, null, values);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row for one child. Here getWritableDatabase is called outside any try block,
     * so a failure to open the database reaches the caller.
     */
    public void deleteInteracts(String userId, String studentId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (TextUtils.isEmpty(studentId)) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            String sqlStr = "delete from " + InteractDao.TABLE_NAME
                    + " where userid = ? and " + " studentid = ?";
            db.execSQL(sqlStr, new Object[]{userId, studentId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Holds the cursor's column positions; getColumnIndex returns -1 for a column the result set
     * lacks.
     */
    private class ColumnIndexes {
        int userIdIndex;
        int studentIdIndex;
        int midIndex;
        int jsonDataIndex;
        int timeIndex;

        public ColumnIndexes(Cursor cursor) {
            userIdIndex = cursor.getColumnIndex(InteractDao.Column.userId);
            studentIdIndex = cursor.getColumnIndex(InteractDao.Column.studentId);
            midIndex = cursor.getColumnIndex(InteractDao.Column.id);
            jsonDataIndex = cursor.getColumnIndex(InteractDao.Column.jsonData);
        }

    }
}
