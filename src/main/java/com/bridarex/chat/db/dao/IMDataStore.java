/*
 * Process-wide singleton that runs the SQLite reads and writes behind the member and
 * do-not-disturb facades, on the helper for the current user's database. Member writes run in a
 * transaction that can first delete a group's rows and then replace each member row built by
 * GroupMember. Reads bind their parameters, look up column positions once through
 * GroupMemberColumns and parse rows back into members. Exceptions are printed and swallowed, so
 * callers get null, an empty list or false instead of an error.
 */
package com.bridarex.chat.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.db.IMDisturbDao;
import com.bridarex.chat.db.IMMemberDao;
import com.bridarex.chat.db.helper.IMDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class IMDataStore {
    private static IMDataStore instance = null;
    /**
     * saveMember synchronizes on this object, the other member methods synchronize on the instance
     * itself, and the disturb methods take no lock.
     */
    private Object lock = new Object();

    public static IMDataStore getInstance() {
        // Created on the first call; the check inside the class monitor keeps two racing first
        // calls from building two instances.
        if (instance == null) {
            synchronized (IMDataStore.class) {
                if (instance == null) {
                    instance = new IMDataStore();
                }
            }
        }
        return instance;
    }

    public Object getLock() {
        return lock;
    }

    /**
     * Closes the database and drops the helper, so the next access opens a fresh helper and
     * database file.
     */
    public static synchronized void closeDatabase() {
        IMDatabaseHelper.closeDatabase();
    }

    /**
     * Looks up column positions once per cursor so that parsing each row needs no name lookups; a
     * column missing from the cursor gives -1.
     */
    public class GroupMemberColumns {
        public int sdkGroupIdIndex;
        public int userIdIndex;
        public int imAccountIndex;
        public int imTypeIndex;
        public int studentIdIndex;
        public int memDataIndex;

        GroupMemberColumns(Cursor cursor) {
            sdkGroupIdIndex = cursor.getColumnIndex(IMMemberDao.Column.SDK_GROUP_ID);
            userIdIndex = cursor.getColumnIndex(IMMemberDao.Column.USER_ID);
            imAccountIndex = cursor.getColumnIndex(IMMemberDao.Column.IM_ACCOUNT);
            imTypeIndex = cursor.getColumnIndex(IMMemberDao.Column.IM_TYPE);
            studentIdIndex = cursor.getColumnIndex(IMMemberDao.Column.STUDENT_ID);
            memDataIndex = cursor.getColumnIndex(IMMemberDao.Column.DATA);

        }
    }
    //保存单个成员
    public void saveMember(boolean clearBefore, String sdkGroupId, int imType, GroupMember groupMember) {
        synchronized (getLock()) {
            SQLiteDatabase db = IMDatabaseHelper.getInstance().getWritableDatabase();
            db.beginTransaction();
            // The delete clears every row for this group and IM type inside the same transaction,
            // so a failure while building or writing the member rolls it back as well.
            if (clearBefore)//删除群成员后重新插入
                db.delete(IMMemberDao.TABLE_NAME, IMMemberDao.Column.SDK_GROUP_ID + "=? and " + IMMemberDao.Column.IM_TYPE + "=?", new String[]{sdkGroupId, "" + imType});

            try {
                ContentValues values = groupMember.generateValues(imType);
                if (values != null) {
                    // replace overwrites any row with the same account, type, student id and group
                    // id key instead of failing on it; a null ContentValues skips the member.
                    db.replace(IMMemberDao.TABLE_NAME, null, values);
                }
                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                db.endTransaction();
            }
        }
    }

    //保存群成员
    public synchronized void saveMembers(boolean clearBefore, String sdkGroupId, int imType, List<GroupMember> listGroup) {
        SQLiteDatabase db = IMDatabaseHelper.getInstance().getWritableDatabase();
        db.beginTransaction();
        if (clearBefore)//删除群成员后重新插入
            db.delete(IMMemberDao.TABLE_NAME, IMMemberDao.Column.SDK_GROUP_ID + "=? and " + IMMemberDao.Column.IM_TYPE + "=?", new String[]{sdkGroupId, "" + imType});

        try {

            for (GroupMember info : listGroup) {
                ContentValues values = info.generateValues(imType);
                if (values != null) {
                    db.replace(IMMemberDao.TABLE_NAME, null, values);
                }
            }
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.endTransaction();
        }

    }

    //查询成员
    public synchronized GroupMember getMember(int imType, String imAccount, String sdkGroupId) {
        try {
            SQLiteDatabase db = IMDatabaseHelper.getInstance().getReadableDatabase();
            String sql = "select * from " + IMMemberDao.TABLE_NAME + " where " +
                    IMMemberDao.Column.IM_TYPE + " = ? AND " + IMMemberDao.Column.IM_ACCOUNT + " = ?" +
                    " AND " + IMMemberDao.Column.SDK_GROUP_ID + " = ?";
            // imType is bound as text, so 2 becomes "2", and SQLite compares it against the
            // INTEGER column through column affinity.
            String[] input = new String[]{imType + "", imAccount, sdkGroupId};
            Cursor cursor = db.rawQuery(sql, input);
            // Only the first matching row is used; no match, or any exception, returns null.
            if (cursor.moveToFirst()) {
                GroupMember member = GroupMember.parse(cursor, new GroupMemberColumns(cursor));
                cursor.close();
                return member;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //查询群成员
    public synchronized ArrayList<GroupMember> getMembers(int imType, String sdkGroupId) {
        ArrayList<GroupMember> list = new ArrayList<>();
        try {
            SQLiteDatabase db = IMDatabaseHelper.getInstance().getReadableDatabase();
            String sql = "select * from " + IMMemberDao.TABLE_NAME +
                            " where " + IMMemberDao.Column.SDK_GROUP_ID + " = ?" +
                            " and " + IMMemberDao.Column.IM_TYPE + " = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{sdkGroupId, "" + imType});

            // moveToFirst is false for an empty result, which leaves the list empty; rows that
            // parse to null are skipped.
            if (cursor.moveToFirst()) {
                GroupMemberColumns columns = new GroupMemberColumns(cursor);
                do {
                    GroupMember member = GroupMember.parse(cursor, columns);
                    if (member != null) {
                        list.add(member);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public boolean isDisturbed(String sdkGroupId, int sdkType) {
        boolean ret = false;
        // Any row for the group id and type means do-not-disturb is on; the row holds no other
        // data.
        SQLiteDatabase db = IMDatabaseHelper.getInstance().getReadableDatabase();
        StringBuilder whereCase = new StringBuilder(" where ");
        whereCase.append(IMDisturbDao.Column.SDK_GROUPID).append(" = ?")
                .append(" and ").append(IMDisturbDao.Column.SDK_TYPE).append(" = ?");

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from " + IMDisturbDao.TABLE_NAME + whereCase.toString(), new String[]{sdkGroupId, "" + sdkType});
            if (cursor.moveToFirst()) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    public void setDisturbed(String sdkGroupId, int sdkType, boolean disable) {
        SQLiteDatabase db = IMDatabaseHelper.getInstance().getWritableDatabase();

        try {
            // true inserts the pair and false deletes it; the primary key allows one row per pair,
            // so inserting a pair that already exists is rejected and the flag stays set.
            if (disable) {
                ContentValues values = new ContentValues();
                values.put(IMDisturbDao.Column.SDK_GROUPID, sdkGroupId);
                values.put(IMDisturbDao.Column.SDK_TYPE, sdkType);
                db.insert(IMDisturbDao.TABLE_NAME, null, values);
            } else {
                db.delete(IMDisturbDao.TABLE_NAME, IMDisturbDao.Column.SDK_GROUPID + "=? and " + IMDisturbDao.Column.SDK_TYPE + "=?", new String[]{sdkGroupId, "" + sdkType});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
