/*
 * Caches interaction records per user and student pair in tbinteract, storing each record's mid,
 * time and raw JSON. saveInteract writes a batch in one transaction, optionally deleting the
 * pair's rows first. getInteract reads the newest rows back and rebuilds Interaction objects from
 * the stored JSON. clearInteract removes a pair's rows. All three share one DBHelper built from
 * the context returned by Core.
 */
package com.bridarex.video.tab.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bridarex.video.tab.bean.interact.Interaction;
import com.bridarex.video.utils.VideoConfigRecorder;
import com.calvorix.app.Core;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DBManager {

    private DBHelper mDBHelper;

    public DBManager() {
        mDBHelper = new DBHelper(Core.getInstance().getContext());
    }

    /**
     * Returns at most pageSize interactions for the pair, newest time first; a database failure is
     * logged and the list collected so far, possibly empty, is returned.
     */
    public ArrayList<Interaction> getInteract(String userId, String studentId, long id, int pageSize) {
        ArrayList<Interaction> resu = new ArrayList<>();
        try{
            SQLiteDatabase db = mDBHelper.getReadableDatabase();
            // pageSize is concatenated into the SQL text, so a value of 20 yields "limit 20",
            // while the two ids are bound as arguments.
            Cursor cursor = db.rawQuery("select * from tbinteract where userid = ? and studentid = ? order by time desc limit " + pageSize,
                    new String[]{userId, studentId});
            try {
                if (cursor.moveToFirst()) {
                    Index index = new Index(cursor);
                    do{
                        try {
                            // A row whose JSON fails to parse is logged and skipped, so the list
                            // can hold fewer than pageSize items.
                            JSONObject jObj = new JSONObject(cursor.getString(index.jsonData));
                            String colorHodItem = new VideoConfigRecorder().getColorHightLight();
                            // The highlight colour is passed into parsing, and generateSpan runs
                            // on each non-null result before it is added.
                            Interaction interaction = Interaction.parse(colorHodItem, jObj);
                            if(interaction != null) {
                                interaction.generateSpan();
                                resu.add(interaction);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }while (cursor.moveToNext());
                }
            } finally {
                // Closing in finally frees the cursor even when row processing throws.
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resu;
    }

    public void saveInteract(boolean clearBeforeData, String userId, String studentId, ArrayList<Interaction> data) {
        try {
            // Nothing is written when either id is empty or data is null or empty, so
            // clearBeforeData cannot wipe a pair without new rows.
            if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(studentId) || data == null || data.isEmpty()) return;
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                if(clearBeforeData) db.execSQL("delete from tbinteract where userid = ? and studentid = ?", new Object[]{userId, studentId});
                for (Interaction item: data) {
                    ContentValues value = new ContentValues();
                    value.put("userid", userId);
                    value.put("studentid", studentId);
                    value.put("mid", item.getId());
                    value.put("time", item.getTime());
                    value.put("jsondata", item.getJsonData());
                    // replace overwrites a row with the same user, student and mid, so saving an
                    // item twice keeps one row with its latest time and JSON.
                    db.replace("tbinteract", null, value);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // If any insert throws, setTransactionSuccessful is skipped and endTransaction
                // rolls back the delete and every insert together.
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearInteract(String userId, String studentId) {
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(studentId)) return;
        SQLiteDatabase db;
        // Unlike saveInteract, a failure opening the database is not caught here and reaches the
        // caller.
        db = mDBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("delete from tbinteract where userid = ? and studentid = ?",
                    new Object[]{userId, studentId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Looks up column positions once per query so the row loop does not search columns by name for
     * every row.
     */
    private class Index{
         int userId;
         int studentId;
         int id;
         int time;
         int jsonData;

        public Index(Cursor cursor){
            userId = cursor.getColumnIndex("userid");
            studentId = cursor.getColumnIndex("studentid");
            id = cursor.getColumnIndex("mid");
            jsonData = cursor.getColumnIndex("jsondata");
        }
    }
}
