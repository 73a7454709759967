/*
 * An SQLite store for class-group rows, reached through a lazily created singleton whose open
 * helper uses the application instance as its context. Writes are synchronized on the instance.
 * The bulk save, the per-sdkGroupId replace and the per-sdkGroupId delete each run in a
 * transaction that commits only when no exception is thrown; otherwise the step rolls back and the
 * error is only printed. Reads build ClassGroup objects from cursors, and toContentValues and the
 * cursor readers map the same fields in both directions. Where clauses are built as SQL text, with
 * the value escaped as a string literal.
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

public class ClassGroupDatabase {
    private static volatile ClassGroupDatabase instance = null;
    private ClassGroupOpenHelper dbHelper;

    /**
     * Uses double-checked locking; the volatile field makes other threads see a fully built
     * instance.
     */
    public static ClassGroupDatabase getInstance() {
        if (instance == null) {
            synchronized (ClassGroupDatabase.class) {
                if (instance == null) {
                    instance = new ClassGroupDatabase();
                }
            }
        }
        return instance;
    }

    public ClassGroupDatabase() {
        dbHelper = new ClassGroupOpenHelper(SBApplication.getInstance());
    }

    public synchronized void clearAll() {
        dbHelper.getWritableDatabase().delete(ClassGroupDao.TABLE_NAME, null, null);
    }

    /**
     * With replace true, the delete and the inserts share one transaction, so if an insert throws,
     * the delete is rolled back too and the old rows survive. The exception is printed, not
     * rethrown, so callers cannot tell that the save failed. A null list with replace true commits
     * just the delete.
     */
    public synchronized void saveAll(ArrayList<ClassGroup> classGroupList, boolean replace) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            if (replace) {
                db.delete(ClassGroupDao.TABLE_NAME, null, null);
            }
            if (classGroupList != null) {
                for (ClassGroup group : classGroupList) {
                    db.insert(ClassGroupDao.TABLE_NAME, null, toContentValues(group));
                }
            }
            // Commit is marked only after every insert has run. endTransaction in the finally
            // block then commits, or rolls back if an exception skipped this line.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @NonNull
    private ContentValues toContentValues(ClassGroup group) {
        ContentValues values = new ContentValues();
        values.put(ClassGroupDao.Column.studentId, group.getStudentId());
        values.put(ClassGroupDao.Column.classId, group.getClassId());
        values.put(ClassGroupDao.Column.groupId, group.getPhyGroupId());
        values.put(ClassGroupDao.Column.sdkGroupId, group.getGroupId());
        values.put(ClassGroupDao.Column.enable, group.isState() ? 1 : 0);
        values.put(ClassGroupDao.Column.joined, group.isJoined() ? 1 : 0);
        values.put(ClassGroupDao.Column.changeTime, group.getChangeTime());
        values.put(ClassGroupDao.Column.groupName, group.getGroupName());
        values.put(ClassGroupDao.Column.groupIcon, group.getGroupPic());
        values.put(ClassGroupDao.Column.notifyMode, group.isNotify() ? 1 : 0);
        return values;
    }

    /**
     * Replaces all rows for one sdkGroupId in a single transaction. A null list throws in the for
     * loop, and the catch then skips the commit, so the delete is rolled back and the old rows
     * stay. New rows are inserted as given, even if their own sdkGroupId differs from the
     * argument.
     */
    public synchronized void replaceBySdkGroupId(String sdkGroupId, ArrayList<ClassGroup> classGroupList){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM " + ClassGroupDao.TABLE_NAME + buildWhereClause(ClassGroupDao.Column.sdkGroupId, sdkGroupId));
            for (ClassGroup group : classGroupList) {
                db.insert(ClassGroupDao.TABLE_NAME, null, toContentValues(group));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns every row keyed by the groupId column value, so when several rows share a groupId
     * only the last one read remains. An empty table gives an empty map. Any exception is printed
     * and the map built so far is returned.
     */
    public Map<String, ClassGroup> loadAll() {
        Map<String, ClassGroup> groups = new HashMap<>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from " + ClassGroupDao.TABLE_NAME, null);
            if (cursor.moveToFirst()) {
                // Column positions are looked up once here and reused for every row in the loop.
                ColumnIndexes indexes = new ColumnIndexes(cursor);
                do {
                    ClassGroup classGroup = new ClassGroup();
                    String groupId = cursor.getString(indexes.groupIdIndex);
                    classGroup.setStudentId(cursor.getString(indexes.studentIdIndex));
                    classGroup.setClassId(cursor.getString(indexes.classIdIndex));
                    classGroup.setPhyGroupId(groupId);
                    classGroup.setGroupId(cursor.getString(indexes.sdkGroupIdIndex));
                    classGroup.setState(cursor.getInt(indexes.enableIndex) == 1);
                    classGroup.setJoined(cursor.getInt(indexes.joinedIndex) == 1);
                    classGroup.setChangeTime(cursor.getLong(indexes.changeTimeIndex));
                    classGroup.setGroupName(cursor.getString(indexes.groupNameIndex));
                    classGroup.setGroupPic(cursor.getString(indexes.groupIconIndex));
                    classGroup.setNotify(cursor.getInt(indexes.notifyModeIndex) == 1);
                    groups.put(groupId, classGroup);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groups;
    }

    /**
     * Reads only the first matching row and returns null when no row matches. A null studentId
     * becomes the text "null" through String.valueOf, so it matches that literal text rather than
     * SQL NULL.
     */
    public ClassGroup findByStudentId(String studentId) {
        ClassGroup classGroup = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + ClassGroupDao.TABLE_NAME + buildWhereClause(ClassGroupDao.Column.studentId, studentId), null);
        if (cursor != null && cursor.moveToFirst()) {
            ColumnIndexes indexes = new ColumnIndexes(cursor);
            classGroup = new ClassGroup();
            classGroup.setStudentId(cursor.getString(indexes.studentIdIndex));
            classGroup.setClassId(cursor.getString(indexes.classIdIndex));
            classGroup.setPhyGroupId(cursor.getString(indexes.groupIdIndex));
            classGroup.setGroupId(cursor.getString(indexes.sdkGroupIdIndex));
            classGroup.setState(cursor.getInt(indexes.enableIndex) == 1);
            classGroup.setJoined(cursor.getInt(indexes.joinedIndex) == 1);
            classGroup.setChangeTime(cursor.getLong(indexes.changeTimeIndex));
            classGroup.setGroupName(cursor.getString(indexes.groupNameIndex));
            classGroup.setGroupPic(cursor.getString(indexes.groupIconIndex));
            classGroup.setNotify(cursor.getInt(indexes.notifyModeIndex) == 1);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return classGroup;
    }

    /**
     * Returns the changeTime of the first row with this sdkGroupId, or 0 when none exists.
     */
    public long getChangeTime(String sdkGroupId) {
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select changeTime from " + ClassGroupDao.TABLE_NAME + buildWhereClause(ClassGroupDao.Column.sdkGroupId, sdkGroupId), null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Index 0 is changeTime, because the query selects only that column.
                long time = cursor.getLong(0);
                cursor.close();
                return time;
            }
            cursor.close();
        }
        return 0;
    }

    /**
     * Holds each column's position within one cursor. With select *, positions follow the table's
     * created order, where notifyMode comes before changeTime, not the order of the Column
     * interface, so every position is looked up by name.
     */
    private class ColumnIndexes {
        int studentIdIndex, classIdIndex, groupIdIndex, sdkGroupIdIndex, enableIndex, joinedIndex, changeTimeIndex, groupNameIndex, groupIconIndex, notifyModeIndex;

        ColumnIndexes(Cursor cursor) {
            studentIdIndex = cursor.getColumnIndex(ClassGroupDao.Column.studentId);
            classIdIndex = cursor.getColumnIndex(ClassGroupDao.Column.classId);
            groupIdIndex = cursor.getColumnIndex(ClassGroupDao.Column.groupId);
            sdkGroupIdIndex = cursor.getColumnIndex(ClassGroupDao.Column.sdkGroupId);
            enableIndex = cursor.getColumnIndex(ClassGroupDao.Column.enable);
            joinedIndex = cursor.getColumnIndex(ClassGroupDao.Column.joined);
            changeTimeIndex = cursor.getColumnIndex(ClassGroupDao.Column.changeTime);
            groupNameIndex = cursor.getColumnIndex(ClassGroupDao.Column.groupName);
            groupIconIndex = cursor.getColumnIndex(ClassGroupDao.Column.groupIcon);
            notifyModeIndex = cursor.getColumnIndex(ClassGroupDao.Column.notifyMode);
        }
    }

    /**
     * Matches on the groupId column, which holds the phy group id, not on sdkGroupId; the same
     * holds for the three update methods below.
     */
    public boolean updateEnable(String groupId, boolean enable) {
        ContentValues values = new ContentValues();
        values.put(ClassGroupDao.Column.enable, enable ? 1 : 0);
        return updateWhere(values, ClassGroupDao.Column.groupId, groupId);
    }

    public boolean markJoined(String groupId) {
        ContentValues values = new ContentValues();
        values.put(ClassGroupDao.Column.joined, 1);
        return updateWhere(values, ClassGroupDao.Column.groupId, groupId);
    }

    public boolean updateGroupName(String groupId, String groupName) {
        ContentValues values = new ContentValues();
        values.put(ClassGroupDao.Column.groupName, groupName);
        return updateWhere(values, ClassGroupDao.Column.groupId, groupId);
    }

    public boolean updateNotifyMode(String groupId, boolean notifyMode) {
        ContentValues values = new ContentValues();
        values.put(ClassGroupDao.Column.notifyMode, notifyMode ? 1 : 0);
        return updateWhere(values, ClassGroupDao.Column.groupId, groupId);
    }

    /**
     * Returns true when at least one row changed, and false when no row holds that value, such as
     * an unknown groupId. Runs without an explicit transaction.
     */
    private synchronized boolean updateWhere(ContentValues values, String whereKey, String whereValue) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int result = db.update(ClassGroupDao.TABLE_NAME, values, whereKey + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(whereValue)), null);
        return result > 0;
    }

    // the value is quoted and escaped as an SQL string literal
    private String buildWhereClause(String whereKey, String whereValue) {
        // For example, the key studentId with the value a'b gives " where studentId = 'a''b'". The
        // leading space lets the result be appended straight after the table name.
        return " where " + whereKey + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(whereValue));
    }

    /**
     * Removes every row with this sdkGroupId. On an exception the transaction is rolled back,
     * which leaves those rows in place.
     */
    public synchronized void deleteBySdkGroupId(String sdkGroupId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM " + ClassGroupDao.TABLE_NAME + buildWhereClause(ClassGroupDao.Column.sdkGroupId, sdkGroupId));
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the first matching row's groupIcon, which is null when that column is NULL, and an
     * empty string when no row matches.
     */
    public String getGroupIcon(String sdkGroupId) {
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select groupIcon from " + ClassGroupDao.TABLE_NAME + buildWhereClause(ClassGroupDao.Column.sdkGroupId, sdkGroupId), null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String iconUrl = cursor.getString(0);
                cursor.close();
                return iconUrl;
            }
            cursor.close();
        }
        return "";
    }

    /**
     * Reads only the first matching row and returns null when there is none.
     */
    public ClassGroup findBySdkGroupId(String sdkGroupId) {
        ClassGroup classGroup = null;
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + ClassGroupDao.TABLE_NAME + buildWhereClause(ClassGroupDao.Column.sdkGroupId, sdkGroupId), null);
        if (cursor != null && cursor.moveToFirst()) {
            ColumnIndexes indexes = new ColumnIndexes(cursor);
            classGroup = readGroup(cursor, indexes);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return classGroup;
    }

    @NonNull
    private ClassGroup readGroup(Cursor cursor, ColumnIndexes indexes) {
        ClassGroup classGroup = new ClassGroup();
        classGroup.setStudentId(cursor.getString(indexes.studentIdIndex));
        classGroup.setClassId(cursor.getString(indexes.classIdIndex));
        classGroup.setPhyGroupId(cursor.getString(indexes.groupIdIndex));
        classGroup.setGroupId(cursor.getString(indexes.sdkGroupIdIndex));
        classGroup.setState(cursor.getInt(indexes.enableIndex) == 1);
        classGroup.setJoined(cursor.getInt(indexes.joinedIndex) == 1);
        classGroup.setChangeTime(cursor.getLong(indexes.changeTimeIndex));
        classGroup.setGroupName(cursor.getString(indexes.groupNameIndex));
        classGroup.setGroupPic(cursor.getString(indexes.groupIconIndex));
        classGroup.setNotify(cursor.getInt(indexes.notifyModeIndex) == 1);
        cursor.close();
        return classGroup;
    }
}
