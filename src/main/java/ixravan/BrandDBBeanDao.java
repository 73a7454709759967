/*
 * Maps BrandDBBean objects to rows of the BRAND_DBBEAN table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, the two bindValues methods copy an entity's fields
 * into statement parameters for writing, and readEntity copies a cursor row back into a new or an
 * existing entity. All of them depend on one column order, numbered 0 to 21 by the Properties
 * ordinals, so adding or moving a column means changing Properties, the CREATE statement, both
 * bindValues and readEntity together. The key is a primitive long id, written back by
 * updateKeyAfterInsert once a row is inserted.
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

import com.bridarex.parent.home.upload.db.BrandDBBean;

/**
 * DAO for table "BRAND_DBBEAN" (greenDAO entity BrandDBBean): one row per entity, key "_id".
 */
public class BrandDBBeanDao extends AbstractDao<BrandDBBean, Long> {

    /**
     * Matches the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "BRAND_DBBEAN";

    /**
     * Properties of entity BrandDBBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal fixes the column's place: ordinal n is statement parameter n + 1 in
         * bindValues and cursor column offset + n in readEntity. The id is a primitive long,
         * unlike CacheUploadData's Long id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property BabyId = new Property(2, String.class, "babyId", false, "BABY_ID");
        public final static Property SchoolId = new Property(3, String.class, "schoolId", false, "SCHOOL_ID");
        public final static Property StudentId = new Property(4, String.class, "studentId", false, "STUDENT_ID");
        public final static Property ClassId = new Property(5, String.class, "classId", false, "CLASS_ID");
        public final static Property TaskID = new Property(6, String.class, "taskID", false, "TASK_ID");
        public final static Property OperaID = new Property(7, String.class, "operaID", false, "OPERA_ID");
        public final static Property TaskType = new Property(8, int.class, "taskType", false, "TASK_TYPE");
        public final static Property TaskFileType = new Property(9, int.class, "taskFileType", false, "TASK_FILE_TYPE");
        public final static Property UploadState = new Property(10, int.class, "uploadState", false, "UPLOAD_STATE");
        public final static Property TaskProgress = new Property(11, int.class, "taskProgress", false, "TASK_PROGRESS");
        /**
         * A boolean property kept in an INTEGER column as 1 or 0.
         */
        public final static Property Compression = new Property(12, boolean.class, "compression", false, "COMPRESSION");
        public final static Property FailDescribe = new Property(13, String.class, "failDescribe", false, "FAIL_DESCRIBE");
        public final static Property FailCode = new Property(14, int.class, "failCode", false, "FAIL_CODE");
        /**
         * The only long property besides the id; it is bound with bindLong and read with getLong,
         * so values beyond the int range survive.
         */
        public final static Property CreateTime = new Property(15, long.class, "createTime", false, "CREATE_TIME");
        public final static Property FilePath = new Property(16, String.class, "filePath", false, "FILE_PATH");
        public final static Property ContentType = new Property(17, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property Visible = new Property(18, int.class, "visible", false, "VISIBLE");
        public final static Property Content = new Property(19, String.class, "content", false, "CONTENT");
        public final static Property PublishParam = new Property(20, String.class, "publishParam", false, "PUBLISH_PARAM");
        public final static Property ExtraData = new Property(21, String.class, "extraData", false, "EXTRA_DATA");
    }

    public BrandDBBeanDao(DaoConfig config) {
        super(config);
    }

    public BrandDBBeanDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing if the table already exists; without it
        // SQLite fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every int and boolean column is NOT NULL because its field is a primitive; the String
        // columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BRAND_DBBEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"BABY_ID\" TEXT ," + // 2: babyId
                "\"SCHOOL_ID\" TEXT ," + // 3: schoolId
                "\"STUDENT_ID\" TEXT ," + // 4: studentId
                "\"CLASS_ID\" TEXT ," + // 5: classId
                "\"TASK_ID\" TEXT ," + // 6: taskID
                "\"OPERA_ID\" TEXT ," + // 7: operaID
                "\"TASK_TYPE\" INTEGER NOT NULL ," + // 8: taskType
                "\"TASK_FILE_TYPE\" INTEGER NOT NULL ," + // 9: taskFileType
                "\"UPLOAD_STATE\" INTEGER NOT NULL ," + // 10: uploadState
                "\"TASK_PROGRESS\" INTEGER NOT NULL ," + // 11: taskProgress
                "\"COMPRESSION\" INTEGER NOT NULL ," + // 12: compression
                "\"FAIL_DESCRIBE\" TEXT ," + // 13: failDescribe
                "\"FAIL_CODE\" INTEGER NOT NULL ," + // 14: failCode
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 15: createTime
                "\"FILE_PATH\" TEXT ," + // 16: filePath
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 17: contentType
                "\"VISIBLE\" INTEGER NOT NULL ," + // 18: visible
                "\"CONTENT\" TEXT ," + // 19: content
                "\"PUBLISH_PARAM\" TEXT ," + // 20: publishParam
                "\"EXTRA_DATA\" TEXT);"); // 21: extraData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a missing table does nothing; without it SQLite fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BRAND_DBBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BrandDBBean entity) {
        // Clearing first leaves every parameter NULL, so a String field that is null and skipped
        // below is written as NULL, not as a value left from the previous entity.
        stmt.clearBindings();
        // The id is bound unconditionally, because a primitive field has no null to skip.
        stmt.bindLong(1, entity.getId());

        // Parameters are 1-based: userId, ordinal 1, is parameter 2.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String babyId = entity.getBabyId();
        if (babyId != null) {
            stmt.bindString(3, babyId);
        }

        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(4, schoolId);
        }

        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(5, studentId);
        }

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(6, classId);
        }

        String taskID = entity.getTaskID();
        if (taskID != null) {
            stmt.bindString(7, taskID);
        }

        String operaID = entity.getOperaID();
        if (operaID != null) {
            stmt.bindString(8, operaID);
        }
        // Primitive fields are bound unconditionally, which matches the NOT NULL columns.
        stmt.bindLong(9, entity.getTaskType());
        stmt.bindLong(10, entity.getTaskFileType());
        stmt.bindLong(11, entity.getUploadState());
        stmt.bindLong(12, entity.getTaskProgress());
        // true is stored as 1 and false as 0.
        stmt.bindLong(13, entity.getCompression() ? 1L : 0L);

        String failDescribe = entity.getFailDescribe();
        if (failDescribe != null) {
            stmt.bindString(14, failDescribe);
        }
        // failCode, ordinal 14, is parameter 15; createTime after it is parameter 16.
        stmt.bindLong(15, entity.getFailCode());
        stmt.bindLong(16, entity.getCreateTime());

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(17, filePath);
        }
        stmt.bindLong(18, entity.getContentType());
        stmt.bindLong(19, entity.getVisible());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(20, content);
        }

        String publishParam = entity.getPublishParam();
        if (publishParam != null) {
            stmt.bindString(21, publishParam);
        }

        String extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(22, extraData);
        }
    }

    /**
     * Mirrors the DatabaseStatement version parameter for parameter for Android's own
     * SQLiteStatement; the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BrandDBBean entity) {
        // Clears old bindings so that a null String leaves its parameter NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String babyId = entity.getBabyId();
        if (babyId != null) {
            stmt.bindString(3, babyId);
        }

        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(4, schoolId);
        }

        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(5, studentId);
        }

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(6, classId);
        }

        String taskID = entity.getTaskID();
        if (taskID != null) {
            stmt.bindString(7, taskID);
        }

        String operaID = entity.getOperaID();
        if (operaID != null) {
            stmt.bindString(8, operaID);
        }
        stmt.bindLong(9, entity.getTaskType());
        stmt.bindLong(10, entity.getTaskFileType());
        stmt.bindLong(11, entity.getUploadState());
        stmt.bindLong(12, entity.getTaskProgress());
        stmt.bindLong(13, entity.getCompression() ? 1L : 0L);

        String failDescribe = entity.getFailDescribe();
        if (failDescribe != null) {
            stmt.bindString(14, failDescribe);
        }
        stmt.bindLong(15, entity.getFailCode());
        stmt.bindLong(16, entity.getCreateTime());

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(17, filePath);
        }
        stmt.bindLong(18, entity.getContentType());
        stmt.bindLong(19, entity.getVisible());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(20, content);
        }

        String publishParam = entity.getPublishParam();
        if (publishParam != null) {
            stmt.bindString(21, publishParam);
        }

        String extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(22, extraData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL; readEntity reads the id without this check
        // because the field cannot hold null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BrandDBBean readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the overload below, so both read paths share
        // one column mapping.
        BrandDBBean entity = new BrandDBBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BrandDBBean entity, int offset) {
        // offset is where this entity's columns begin in the cursor row; column offset + n holds
        // the property with ordinal n.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBabyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSchoolId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStudentId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClassId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTaskID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOperaID(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTaskType(cursor.getInt(offset + 8));
        entity.setTaskFileType(cursor.getInt(offset + 9));
        entity.setUploadState(cursor.getInt(offset + 10));
        entity.setTaskProgress(cursor.getInt(offset + 11));
        // Any non-zero stored value reads as true, not just 1.
        entity.setCompression(cursor.getShort(offset + 12) != 0);
        entity.setFailDescribe(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFailCode(cursor.getInt(offset + 14));
        // createTime is read with getLong because the field is a long; the int fields use getInt.
        entity.setCreateTime(cursor.getLong(offset + 15));
        entity.setFilePath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setContentType(cursor.getInt(offset + 17));
        entity.setVisible(cursor.getInt(offset + 18));
        entity.setContent(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPublishParam(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // extraData, ordinal 21, is the last column, bound as parameter 22.
        entity.setExtraData(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    }

    @Override
    protected final Long updateKeyAfterInsert(BrandDBBean entity, long rowId) {
        // Puts the new row id into the entity so the object carries its key after insert, and
        // returns it as that key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BrandDBBean entity) {
        // The primitive id is boxed, so for any non-null entity this returns a value, 0 included.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BrandDBBean entity) {
        // Through getKey this is false only for a null entity; any non-null entity counts as
        // having a key.
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, so the base class allows updates of existing rows through this DAO.
        return true;
    }
}
