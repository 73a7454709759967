/*
 * Persists GroupBean objects in the GROUP_BEAN table through greenDAO, keyed by an
 * auto-incrementing _id. The bindValues overloads write the eight fields into a statement and the
 * readEntity overloads rebuild a bean from a cursor row, all in the column order set by the
 * Properties ordinals and the CREATE TABLE list. An insert's row id is copied back onto the bean
 * by updateKeyAfterInsert, after which getKey and hasKey see it.
 */
package ixravan;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.bridarex.im.groupmgr.GroupBean;

/**
 * DAO for table "GROUP_BEAN" (greenDAO entity GroupBean): one row per entity, key "_id".
 */
public class GroupBeanDao extends AbstractDao<GroupBean, Long> {

    /**
     * Kept equal to the table name quoted in the SQL statements below.
     */
    public static final String TABLENAME = "GROUP_BEAN";

    /**
     * Properties of entity GroupBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes id the primary key mapped to _id; as a Long it stays null on new
         * beans until an insert sets it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property PhyGroupId = new Property(2, String.class, "phyGroupId", false, "PHY_GROUP_ID");
        public final static Property GroupId = new Property(3, String.class, "groupId", false, "GROUP_ID");
        /**
         * groupType is the only primitive field and so the only column declared NOT NULL; the
         * string ids may all be NULL.
         */
        public final static Property GroupType = new Property(4, int.class, "groupType", false, "GROUP_TYPE");
        public final static Property ClassId = new Property(5, String.class, "classId", false, "CLASS_ID");
        public final static Property StudentId = new Property(6, String.class, "studentId", false, "STUDENT_ID");
        public final static Property ChildId = new Property(7, String.class, "childId", false, "CHILD_ID");
    }

    public GroupBeanDao(DaoConfig config) {
        super(config);
    }

    public GroupBeanDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so it doubles as the SQLite row id and new ids
        // are not reused after deletes; without ifNotExists the statement fails if the table
        // exists.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"PHY_GROUP_ID\" TEXT ," + // 2: phyGroupId
                "\"GROUP_ID\" TEXT ," + // 3: groupId
                "\"GROUP_TYPE\" INTEGER NOT NULL ," + // 4: groupType
                "\"CLASS_ID\" TEXT ," + // 5: classId
                "\"STUDENT_ID\" TEXT ," + // 6: studentId
                "\"CHILD_ID\" TEXT);"); // 7: childId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupBean entity) {
        // Clearing first means each null field skipped below is stored as NULL, not as a leftover
        // from the last bean bound to this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving index 1 unbound for a null id lets SQLite assign the next _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String phyGroupId = entity.getPhyGroupId();
        if (phyGroupId != null) {
            stmt.bindString(3, phyGroupId);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
        // Bound on every call, so a groupType of 0 is stored as 0, never NULL.
        stmt.bindLong(5, entity.getGroupType());

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(6, classId);
        }

        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(7, studentId);
        }

        String childId = entity.getChildId();
        if (childId != null) {
            stmt.bindString(8, childId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupBean entity) {
        // Same order as the DatabaseStatement overload, for an Android SQLiteStatement; both must
        // change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String phyGroupId = entity.getPhyGroupId();
        if (phyGroupId != null) {
            stmt.bindString(3, phyGroupId);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
        stmt.bindLong(5, entity.getGroupType());

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(6, classId);
        }

        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(7, studentId);
        }

        String childId = entity.getChildId();
        if (childId != null) {
            stmt.bindString(8, childId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL in _id reads as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupBean readEntity(Cursor cursor, int offset) {
        GroupBean entity = new GroupBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupBean entity, int offset) {
        // offset is where this bean's eight columns begin, e.g. offset 2 puts groupType at column
        // 6.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhyGroupId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupType(cursor.getInt(offset + 4));
        entity.setClassId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStudentId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChildId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupBean entity, long rowId) {
        // rowId equals _id for this INTEGER PRIMARY KEY table, so inserting a bean that lands as
        // row 7 sets its id to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupBean entity) {
        // Gives null for a null bean as well as for one with no id.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GroupBean entity) {
        // Expects a non-null bean, since it calls getId directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
