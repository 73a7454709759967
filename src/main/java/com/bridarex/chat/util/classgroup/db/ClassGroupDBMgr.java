/*
 * Keeps ClassGroup records in the tbClassGroup table through one lazily created shared instance
 * that owns a ClassGroupDBHelper. Writes go through synchronized methods, and the bulk ones run in
 * a transaction so a caught exception leaves the table as it was. generateValues maps a ClassGroup
 * to a row, and reads map rows back through Index, turning the 0/1 columns into booleans.
 */
package com.bridarex.chat.util.classgroup.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.classgroup.bean.ClassGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClassGroupDBMgr {

    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance, and the
     * second null check inside the lock stops two threads that both saw null from creating two
     * managers.
     */
    private static volatile ClassGroupDBMgr self = null;
    private ClassGroupDBHelper mDBHelper;
    public ClassGroupDBMgr() {
        mDBHelper = new ClassGroupDBHelper(SBApplication.getInstance());
    }
    public static ClassGroupDBMgr getInstance() {
        if (self == null) {
            synchronized (ClassGroupDBMgr.class) {
                if (self == null) {
                    self = new ClassGroupDBMgr();
                }
            }
        }
        return self;
    }

    /**
     * 清空所有数据
     */

    public synchronized void clearAllData() {
        mDBHelper.getWritableDatabase().delete("tbClassGroup", null, null);
    }

    /**
     * With deleteOldData true the old rows are removed in the same transaction as the inserts, so
     * on an exception neither the delete nor any insert is kept; a null list with deleteOldData
     * true just empties the table.
     */
    public synchronized void saveClassGroup(ArrayList<ClassGroup> groupData, boolean deleteOldData) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            if (deleteOldData) {
                db.delete("tbClassGroup", null, null);
            }
            if (groupData != null) {
                for (ClassGroup classGroup : groupData) {
                    final ContentValues values = generateValues(classGroup);
                    db.insert("tbClassGroup", null, values);
                }
            }
            // Reached only when nothing threw; without it endTransaction rolls every step back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @NonNull
    private ContentValues generateValues(ClassGroup classGroup) {
        final ContentValues values = new ContentValues();
        values.put("studentId", classGroup.getStudentId());
        values.put("classId", classGroup.getClassId());
        values.put("groupId", classGroup.getGroupId());
        values.put("sdkGroupId", classGroup.getPhyGroupId());
        values.put("enable", classGroup.isState() ? 1 : 0);
        values.put("joined", classGroup.isJoined() ? 1 : 0);
        values.put("changeTime", classGroup.getChangeTime());
        values.put("groupName", classGroup.getGroupName());
        values.put("groupIcon", classGroup.getGroupPic());
        return values;
    }

    /**
     * Deletes only the rows whose sdkGroupId matches, then inserts every given group whatever its
     * own sdkGroupId is; a null list throws inside the try, so the delete is rolled back and the
     * old rows stay.
     */
    public synchronized void replaceData(String sdkGroupId, ArrayList<ClassGroup> groupData) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM tbClassGroup" + getWhereClause("sdkGroupId", sdkGroupId));
            for (ClassGroup classGroup : groupData) {
                final ContentValues values = generateValues(classGroup);
                db.insert("tbClassGroup", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rows are keyed by groupId, so when two rows share a groupId the one read later wins; an
     * empty table gives an empty map, and on an exception the entries read so far are returned.
     */
    public Map<String, ClassGroup> getData() {
        Map<String, ClassGroup> resu = new HashMap<>();
        try {
            SQLiteDatabase db = mDBHelper.getReadableDatabase();
            Cursor cursor  = db.rawQuery("select * from tbClassGroup", null);
            if (cursor.moveToFirst()) {
                Index index = new Index(cursor);
                do {
                    ClassGroup classGroup = new ClassGroup();
                    String groupId = cursor.getString(index.groupId);
                    classGroup.setStudentId(cursor.getString(index.studentId));
                    classGroup.setClassId(cursor.getString(index.classId));
                    classGroup.setGroupId(groupId);
                    classGroup.setPhyGroupId(cursor.getString(index.sdkGroupId));
                    classGroup.setState(cursor.getInt(index.enable )== 1);
                    classGroup.setJoined(cursor.getInt(index.joined )== 1);
                    classGroup.setChangeTime(cursor.getLong(index.changeTime));
                    classGroup.setGroupName(cursor.getString(index.groupName));
                    classGroup.setGroupPic(cursor.getString(index.groupIcon));
                    resu.put(groupId, classGroup);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resu;
    }

    /**
     * Uses only the first matching row, with no order given in the query, and returns null when no
     * row has that studentId.
     */
    public ClassGroup getClassGroupByStudentId(String studentId){
        ClassGroup classGroup = null;
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from tbClassGroup" + getWhereClause("studentId", studentId ), null);
        if (cursor != null && cursor.moveToFirst()) {
            Index index = new Index(cursor);
            classGroup = new ClassGroup();
            classGroup.setStudentId(cursor.getString(index.studentId));
            classGroup.setClassId(cursor.getString(index.classId));
            classGroup.setGroupId(cursor.getString(index.groupId));
            classGroup.setPhyGroupId(cursor.getString(index.sdkGroupId));
            classGroup.setState(cursor.getInt(index.enable) == 1);
            classGroup.setJoined(cursor.getInt(index.joined) == 1);
            classGroup.setChangeTime(cursor.getLong(index.changeTime));
            classGroup.setGroupName(cursor.getString(index.groupName));
            classGroup.setGroupPic(cursor.getString(index.groupIcon));
            cursor.close();
        } else if (cursor != null){
            cursor.close();
        }
        return classGroup;
    }


    /**
     * Looks up each column position once per cursor so every row is read by index; getColumnIndex
     * gives -1 for a column the cursor lacks.
     */
    private class Index {
        int studentId;
        int classId;
        int groupId;
        int sdkGroupId;
        int enable;
        int joined;
        int changeTime;
        int groupName;
        int groupIcon;
        Index(Cursor cursor) {
            studentId = cursor.getColumnIndex("studentId");
            classId = cursor.getColumnIndex("classId");
            groupId = cursor.getColumnIndex("groupId");
            sdkGroupId = cursor.getColumnIndex("sdkGroupId");
            enable = cursor.getColumnIndex("enable");
            joined = cursor.getColumnIndex("joined");
            changeTime = cursor.getColumnIndex("changeTime");
            groupName = cursor.getColumnIndex("groupName");
            groupIcon = cursor.getColumnIndex("groupIcon");
        }
    }

    /**
     * 取群更新时间
     */
    public long getChangeTime(String sdkGroupId) {
        // Returns the changeTime of the first row with that sdkGroupId, or 0 when there is none,
        // which callers cannot tell apart from a stored 0.
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        final Cursor cursor = db.rawQuery("select changeTime from tbClassGroup" + getWhereClause("sdkGroupId", sdkGroupId),null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                final long changeTime = cursor.getLong(0);
                cursor.close();
                return changeTime;
            }
            cursor.close();
        }
        return 0;
    }

    /**
     * 根据GroupId修改群有效的状态
     * @param valid
     * @return
     */
    public boolean updateClassGroupByGroupId(String groupId, boolean valid){
        // Sets enable on every row with that groupId; the result is true only when at least one
        // row changed.
        final ContentValues values = new ContentValues();
        values.put("enable", valid ? 1 : 0);
        return updateClassGroup(values, "groupId", groupId);
    }

    /**
     * 标示用户已加入IM群
     * @param groupId
     * @return
     */
    public boolean updateJoinedClassGroupByGroupId(String groupId) {
        final ContentValues values = new ContentValues();
        // Only joined is written, so the other columns of matching rows keep their values.
        values.put("joined", 1);
        return updateClassGroup(values, "groupId", groupId);
    }

    /**
     * Shared by both update methods; whereColumn is inserted as is, and both callers pass the
     * fixed name groupId.
     */
    private synchronized boolean updateClassGroup(ContentValues values, String whereColumn, String whereValue) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // String.valueOf turns a null id into the text null, which matches rows holding the string
        // null, not NULL rows; for groupId a'b the clause becomes groupId = 'a''b'.
        int update = db.update("tbClassGroup", values, whereColumn + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(whereValue)), null);
        return  update > 0;
    }


    // whereValue is escaped as an SQL string literal
    private String getWhereClause(String whereColumn, String whereValue) {
        // Every caller passes a constant column name, since only the value is escaped.
        return " where " + whereColumn + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(whereValue));
    }

    /**
     * 删除某个班级的数据
     */
    public synchronized void removeClassGroupBySdkGroupId(String groupId) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM tbClassGroup" + getWhereClause("sdkGroupId", groupId));
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}
