/*
 * Stores and reads outbox items in the SQLite table opened by DBHelper, through one lazily created
 * shared instance. A read returns one user's rows grouped into lists keyed by student id, with
 * each item rebuilt from its stored JSON. A write either inserts a new row, deletes rows by pid,
 * or replaces a row's JSON. Every public method is synchronized on the shared instance, so calls
 * from different threads run one at a time.
 */
package com.bridarex.homework.outbox.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridarex.homework.outbox.OutboxItem;
import com.calvorix.app.Core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class DBManager {

    private DBHelper mDBHelper;
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DBManager self = null;

    static DBManager getInstance(){
        if(self == null){
            synchronized (DBManager.class){
                if(self == null){
                    self = new DBManager();
                }
            }
        }
        return self;
    }

    private DBManager() {
        // Takes its Context from Core's shared instance at the moment this object is first
        // created.
        mDBHelper = new DBHelper(Core.getInstance().getContext());
    }

    /**
     * Column positions are looked up once per query, so the row loop reads fields by index.
     * getColumnIndex gives -1 for a column the result lacks.
     */
    private class Index {
        int studentId;
        int id;
        int homeworkId;
        int data;

        Index(Cursor cursor) {
            studentId = cursor.getColumnIndex("studentId");
            id = cursor.getColumnIndex("pid");
            homeworkId = cursor.getColumnIndex("homeworkId");
            data = cursor.getColumnIndex("jsonData");
        }
    }

    // the value is bound as a query argument
    private String getWhereClause(String whereColumn){
         return " where " + whereColumn + " = ?";
    }

    /**
     * Returns an empty map when the user has no rows. Items are grouped in cursor order: rows for
     * students A, B, A give A -> [1st, 3rd] and B -> [2nd]. A JSONException leaves the loop,
     * closes the cursor in finally and returns the groups built so far.
     */
    public synchronized Map<String, ArrayList<OutboxItem>> getOutboxData(String userId) {

        Map<String, ArrayList<OutboxItem>> resu = new HashMap<>();

        try {
            SQLiteDatabase db = mDBHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from " + "outbox" + getWhereClause("userId"),
                    new String[]{String.valueOf(userId)});

            try {
            if (cursor.moveToFirst()) {
                Index index = new Index(cursor);

                do {
                    OutboxItem outboxItem = new OutboxItem();

                    // The id comes from pid before the JSON payload is loaded. The studentId is
                    // set from its column afterwards, so the column value is the one the item ends
                    // up with.
                    outboxItem.setId(cursor.getLong(index.id)).
                            fromCacheJson(new JSONObject(cursor.getString(index.data)));

                    String studentId = cursor.getString(index.studentId);
                    outboxItem.setStudentId(studentId);

                    /**
                     * 以studentId为key 进行分组
                     */
                    ArrayList<OutboxItem> studentData = resu.get(studentId);
                    if (studentData == null) {
                        studentData = new ArrayList<>();
                        resu.put(studentId, studentData);
                    }
                    studentData.add(outboxItem);

                } while (cursor.moveToNext());
            }
            } finally {
                cursor.close();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resu;
    }

    /**
     * userId and studentId come from the caller, not the item, and the stored JSON is whatever
     * toCacheJsonStr produces.
     */
    public synchronized void addOutboxItem(String userId, String studentId, OutboxItem outboxItem) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("pid", outboxItem.getId());
        values.put("userId", userId);
        values.put("studentId", studentId);
        values.put("homeworkId", outboxItem.getHomeworkId());
        values.put("jsonData", outboxItem.toCacheJsonStr());
        db.insert("outbox", null, values);
    }

    public synchronized void deleteOutboxItem(long pId) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // Removes every row whose pid matches, since pid is not constrained to be unique.
        db.execSQL("DELETE FROM outbox where pid = " + pId);
    }

    /**
     * A null json does nothing. Otherwise every row with that pid gets the new text and its other
     * columns stay unchanged.
     */
    public synchronized void updeteJsonData(long pId, JSONObject json){
        if(json != null) {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("jsonData", json.toString());
            db.update("outbox", values, "pid = "+pId, null);
        }
    }
}
