/*
 * Keeps a local SQLite cache of group relations, one row per physical group id, holding the
 * current and previous group id with each one's switch time and provider, plus class, student and
 * school ids and a group type. Writes go through RunSqlite, which locks the manager and then the
 * helper. It then runs either a full reload or a single-row replace. The full reload clears the
 * table and inserts baby groups as type 1 and class groups as type 3 in one transaction. Reads
 * lock only the helper and map the first matching row into a GroupRelation. The deletes by current
 * group id take no lock.
 */
package com.bridarex.chat.util.groupmgr.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.groupmgr.bean.GroupRelation;
import com.bridarex.chat.util.groupmgr.bean.RetGroupRelation;

import java.util.ArrayList;
import java.util.Set;

/**
 * 数据库管理
 */
public class GroupRelationDBMgr {


    /**
     * SQLiteOpenHelper compares this with the stored version and calls onUpgrade with the old
     * value, which only handles 1 to 2.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME1 = "Grouprelation1.db";

    private static final String TABLE_NAME = "grouprelation";

    /**
     * Reads fetch columns by index in this order (phygroupid 0 through grouptype 10); a version 1
     * table gets grouptype appended by onUpgrade, so index 10 holds there too.
     */
    private static final String CMD_CREATE_TABLE = "create table if not exists grouprelation(phygroupid text primary key not null,classid text,currentgroupid text,beforegroupid text,currentswitchtime integer,currentimprovider integer,beforeswitchtime integer,beforeimprovider integer,studentid text,schoolid text,grouptype integer)";


    /**
     * A second row with an existing phygroupid fails the primary key, and the per-row catch in
     * addAllGroupRelation skips it, so the first row for that id is kept.
     */
    private static final String CMD_INSERT_DATA = "insert into grouprelation(phygroupid,classid,currentgroupid,beforegroupid,currentswitchtime,currentimprovider,beforeswitchtime,beforeimprovider,studentid,schoolid,grouptype) values(?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Replace removes any row with the same phygroupid before inserting, so updateData both
     * overwrites and adds.
     */
    private static final String CMD_REPLACE_DATA = "replace into grouprelation(phygroupid,classid,currentgroupid,beforegroupid,currentswitchtime,currentimprovider,beforeswitchtime,beforeimprovider,studentid,schoolid,grouptype) values(?,?,?,?,?,?,?,?,?,?,?)";
    private GroupDB mGroupDB1;

    public GroupRelationDBMgr() {
        // Each manager instance opens its own helper, and all locks are taken on this instance or
        // its helper, so separate managers do not serialize against each other.
        if (mGroupDB1 == null)
            mGroupDB1 = new GroupDB(SBApplication.getInstance(), DATABASE_NAME1, null, DATABASE_VERSION);

    }

    public void addAllData(RetGroupRelation retGroupRelation) {
        // run() is called directly, so the reload runs synchronously on the caller's thread; type
        // 0 selects the full reload.
        RunSqlite runSqlite = new RunSqlite(0, retGroupRelation);
        runSqlite.run();

    }


    public void updateData(GroupRelation singleRelation) {
        // Type 1 selects the single-row replace, also run synchronously.
        RunSqlite runSqlite = new RunSqlite(1, singleRelation);
        runSqlite.run();

    }

    /**
     * 通过sdkId获取GroupRelation
     * @param groupid
     * @return
     */
    public GroupRelation getGroupRelation(String groupid,int sdktype) {
        GroupRelation groupRelation = null;
        // Only the helper lock is taken, which still waits for RunSqlite work because that holds
        // the same lock.
        synchronized (mGroupDB1) {
            groupRelation = getGroupRelationBySdkinfo(groupid,sdktype, mGroupDB1.getWritableDatabase());
        }
        return groupRelation;
    }

    /**
     * 通过studentid 获取宝贝群
     * @param studentid
     * @return
     */
    public GroupRelation getBabyGroupRelation(String studentid) {
        GroupRelation groupRelation = null;
        synchronized (mGroupDB1) {
            groupRelation = getGroupRelationByStudentid(studentid, 1, mGroupDB1.getWritableDatabase());
        }
        return groupRelation;
    }


    private GroupRelation getGroupRelationBySdkinfo(String groupid,int sdktype, SQLiteDatabase mQueryDB) {
        // A row matches if the id and provider pair is in its current slot or its previous slot;
        // e.g. groupid "g1" with sdktype 2 finds a row whose beforegroupid is "g1" and
        // beforeimprovider is 2.
        String sql = "select * from grouprelation where (currentgroupid=? and currentimprovider=?) or (beforegroupid=? and beforeimprovider=?)";
        // The provider is bound as text; the integer affinity of the improvider columns converts
        // it to a number for the comparison.
        String[] selectionArgs = {groupid, ""+sdktype,groupid, ""+sdktype};
        GroupRelation groupRelation = null;
        Cursor cursor = null;
        try {
            cursor = mQueryDB.rawQuery(sql, selectionArgs);
            // Only the first matching row is read; with no match the method returns null.
            if (cursor.moveToNext()) {
                groupRelation = new GroupRelation();
                groupRelation.setPhygroupid(cursor.getString(0));
                groupRelation.setClassid(cursor.getString(1));
                groupRelation.setCurrentgroupid(cursor.getString(2));
                groupRelation.setBeforegroupid(cursor.getString(3));
                groupRelation.setCurrentswitchtime(cursor.getLong(4));
                groupRelation.setCurrentimprovider(cursor.getInt(5));
                groupRelation.setBeforeswitchtime(cursor.getLong(6));
                groupRelation.setBeforeimprovider(cursor.getInt(7));
                groupRelation.setStudentid(cursor.getString(8));
                groupRelation.setSchoolid(cursor.getString(9));
                groupRelation.setGrouptype(cursor.getInt(10));
            }
        } catch (Exception e) {
            // Query errors are printed and swallowed, so the caller sees null just as for no
            // match.
            e.printStackTrace();
        } finally {

            // The finally block closes the cursor on both the success and the failure path.
            if (cursor != null) {
                cursor.close();
            }

        }
        return groupRelation;
    }


    /**
     * 根据studnetid和type得到一个 GroupRelation
     * @param studnetid
     * @return
     */
    private GroupRelation getGroupRelationByStudentid(String studnetid,int chatType, SQLiteDatabase mQueryDB) {
        // getBabyGroupRelation passes 1, the grouptype that addAllGroupRelation writes for baby
        // groups.
        String sql = "select * from grouprelation where studentid = ? and grouptype = ?";
        String[] selectionArgs = {studnetid, ""+chatType};
        GroupRelation groupRelation = null;
        Cursor cursor = null;
        try {
            cursor = mQueryDB.rawQuery(sql, selectionArgs);
            if (cursor.moveToNext()) {
                groupRelation = new GroupRelation();
                groupRelation.setPhygroupid(cursor.getString(0));
                groupRelation.setClassid(cursor.getString(1));
                groupRelation.setCurrentgroupid(cursor.getString(2));
                groupRelation.setBeforegroupid(cursor.getString(3));
                groupRelation.setCurrentswitchtime(cursor.getLong(4));
                groupRelation.setCurrentimprovider(cursor.getInt(5));
                groupRelation.setBeforeswitchtime(cursor.getLong(6));
                groupRelation.setBeforeimprovider(cursor.getInt(7));
                groupRelation.setStudentid(cursor.getString(8));
                groupRelation.setSchoolid(cursor.getString(9));
                // chatType is used instead of column 10; the where clause guarantees they are
                // equal.
                groupRelation.setGrouptype(chatType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }

        }
        return groupRelation;
    }


    private void addAllGroupRelation(RetGroupRelation retGroupRelation, SQLiteDatabase mDB) {
        Object[] bindArgs;
        try {
            String sql = CMD_INSERT_DATA;
            // The delete and all inserts share this transaction, so readers never see a
            // half-rebuilt table once it commits.
            mDB.beginTransaction();

            /**
             * 先清空表
             */
            String deleteSql = "delete from grouprelation";
            mDB.execSQL(deleteSql);

            /*
            插入数据
             */
            ArrayList<GroupRelation> groups = retGroupRelation.getBabysgroup();
            for (int i = 0; i < groups.size(); i++) {
                GroupRelation groupRelation = groups.get(i);
                // Baby group rows are tagged grouptype "1", stored as integer 1 through column
                // affinity.
                bindArgs = new Object[]{
                        groupRelation.getPhygroupid(),
                        groupRelation.getClassid(),
                        groupRelation.getCurrentgroupid(),
                        groupRelation.getBeforegroupid(),
                        groupRelation.getCurrentswitchtime(),
                        groupRelation.getCurrentimprovider(),
                        groupRelation.getBeforeswitchtime(),
                        groupRelation.getBeforeimprovider(),
                        groupRelation.getStudentid(),
                        groupRelation.getSchoolid(),
                        "1"

                };

                try {
                    // A failing row is only printed and skipped; the rest of the reload continues
                    // and still commits.
                    mDB.execSQL(sql, bindArgs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }




            /**
             * 班级群组数据
             */
            if(retGroupRelation.getClassgroup()!=null && retGroupRelation.getClassgroup().size()>0){
                ArrayList<GroupRelation> classGroups = retGroupRelation.getClassgroup();
                for (int i = 0; i < classGroups.size(); i++) {
                    GroupRelation groupRelation = classGroups.get(i);
                    // Class group rows are tagged grouptype "3".
                    bindArgs = new Object[]{
                            groupRelation.getPhygroupid(),
                            groupRelation.getClassid(),
                            groupRelation.getCurrentgroupid(),
                            groupRelation.getBeforegroupid(),
                            groupRelation.getCurrentswitchtime(),
                            groupRelation.getCurrentimprovider(),
                            groupRelation.getBeforeswitchtime(),
                            groupRelation.getBeforeimprovider(),
                            groupRelation.getStudentid(),
                            groupRelation.getSchoolid(),
                            "3"

                    };

                    try {
                        mDB.execSQL(sql, bindArgs);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Marked successful only here, so an exception after the delete rolls the table back
            // to the rows it held before.
            mDB.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mDB != null) {
                // Commits if setTransactionSuccessful ran, otherwise rolls back everything since
                // beginTransaction, including the delete.
                mDB.endTransaction();
            }
        }
    }

    private void updateGroupRelation(GroupRelation groupRelation, SQLiteDatabase mDB) {
        try {
            String sql = CMD_REPLACE_DATA;
            // Unlike the reload, grouptype comes from the bean, so the caller must set it for the
            // row to be found by getBabyGroupRelation.
            Object[] binds = new Object[]{
                    groupRelation.getPhygroupid(),
                    groupRelation.getClassid(),
                    groupRelation.getCurrentgroupid(),
                    groupRelation.getBeforegroupid(),
                    groupRelation.getCurrentswitchtime(),
                    groupRelation.getCurrentimprovider(),
                    groupRelation.getBeforeswitchtime(),
                    groupRelation.getBeforeimprovider(),
                    groupRelation.getStudentid(),
                    groupRelation.getSchoolid(),
                    groupRelation.getGrouptype()
            };

            mDB.execSQL(sql, binds);
        } catch (Exception e) {
            // Write errors are printed and ignored; the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * 清空全部群组关系缓存
     * @param studentId
     */
    public void clearAllCachByStudentid(String studentId){
        // Locks the manager and then the helper, the same order as RunSqlite.run, so these two
        // paths cannot deadlock each other.
        synchronized (this) {
            String sql = "delete from grouprelation";
            synchronized (mGroupDB1) {
                mGroupDB1.getWritableDatabase().execSQL(sql);
            }
        }
    }


    public   void deleteBySdkGroupId(String sdkGroupId){
        try {
            SQLiteDatabase db = mGroupDB1.getWritableDatabase();
            // Only rows whose current slot holds the id are removed; a row holding it only as
            // beforegroupid stays.
            db.delete("grouprelation","currentgroupid=?",new String[]{sdkGroupId});
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }


    public   void deleteByGroupId(String groupId){
        try {
            SQLiteDatabase db = mGroupDB1.getWritableDatabase();
            // Runs the same delete on currentgroupid as deleteBySdkGroupId.
            db.delete("grouprelation","currentgroupid=?",new String[]{groupId});
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }


    public void deleteByListGroupId(Set<String> groupids){
        // Opening the database happens outside the try, so an open failure reaches the caller.
        SQLiteDatabase db = mGroupDB1.getWritableDatabase();
        // All deletes commit together; if one throws, none of them are kept. An empty set commits
        // nothing.
        db.beginTransaction();
        try{
            for(String groupId : groupids){
                db.delete("grouprelation","currentgroupid=?",new String[]{groupId});
            }
            db.setTransactionSuccessful();
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            db.endTransaction();
        }
    }

    /**
     * 数据库操作封装运行类
     */
    class RunSqlite implements Runnable {
        /**
         * Must be a RetGroupRelation for type 0 and a GroupRelation for type 1, or the cast in
         * runSql throws.
         */
        private Object object;
        private int type;


        public RunSqlite(int type, Object object) {
            this.type = type;
            this.object = object;
        }

        @Override
        public void run() {
            // Holding the manager lock as well as the helper lock serializes writes with
            // clearAllCachByStudentid.
            synchronized (GroupRelationDBMgr.this) {
                synchronized (mGroupDB1) {
                    runSql(type, object, mGroupDB1.getWritableDatabase());
                }
            }
        }

        private void runSql(int type, Object object, SQLiteDatabase mDB) {
            // Types other than 0 and 1 fall through and do nothing.
            switch (type) {

                case 0:
                    addAllGroupRelation((RetGroupRelation) object, mDB);
                    break;

                case 1:
                    updateGroupRelation((GroupRelation) object, mDB);
                    break;
            }
        }
    }


    /**
     * Opens the shared database file and creates or upgrades the grouprelation table on first
     * access.
     */
    class GroupDB extends SQLiteOpenHelper {

        public GroupDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            try {
                // A new database gets grouptype from the create statement, so onUpgrade does not
                // run for it.
                db.execSQL(CMD_CREATE_TABLE);
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only a version 1 database is migrated; rows already present get a null grouptype, so
            // they match no grouptype query until the next full reload.
            if (oldVersion == 1) {
                String sql = "ALTER TABLE grouprelation ADD COLUMN grouptype VARCHAR";
                db.execSQL(sql);
                Log.i("hi", "升级v1.0-->v2.0数据库");
            }


        }
    }

}
