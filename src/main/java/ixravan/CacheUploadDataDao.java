/*
 * Maps CacheUploadData objects to rows of the CACHE_UPLOAD_DATA table for greenDAO's AbstractDao,
 * using the same pattern as BrandDBBeanDao with 11 columns numbered 0 to 10. bindValues writes
 * fields into statement parameters, readEntity reads a cursor row back, and createTable and
 * dropTable manage the schema; all of them rely on the Properties ordinals. The id here is a
 * nullable Long. An entity whose id is null is inserted with a NULL _id, SQLite gives the row a
 * new id, and updateKeyAfterInsert stores it in the entity.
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

import com.bridarex.parent.schoolyard.db.CacheUploadData;

/**
 * DAO for table "CACHE_UPLOAD_DATA" (greenDAO entity CacheUploadData): one row per entity, key "_id".
 */
public class CacheUploadDataDao extends AbstractDao<CacheUploadData, Long> {

    public static final String TABLENAME = "CACHE_UPLOAD_DATA";

    /**
     * Properties of entity CacheUploadData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a Long, so null can mean an entity that has no row yet; ordinal n maps to
         * parameter n + 1 and to cursor column offset + n.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property BabyId = new Property(2, String.class, "babyId", false, "BABY_ID");
        public final static Property SchoolId = new Property(3, String.class, "schoolId", false, "SCHOOL_ID");
        public final static Property StudentId = new Property(4, String.class, "studentId", false, "STUDENT_ID");
        /**
         * The int properties userType and contentType are the only NOT NULL columns besides the
         * key.
         */
        public final static Property UserType = new Property(5, int.class, "userType", false, "USER_TYPE");
        public final static Property UserName = new Property(6, String.class, "userName", false, "USER_NAME");
        public final static Property UserPic = new Property(7, String.class, "userPic", false, "USER_PIC");
        public final static Property ContentId = new Property(8, String.class, "contentId", false, "CONTENT_ID");
        public final static Property ContentType = new Property(9, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property ContentUserId = new Property(10, String.class, "contentUserId", false, "CONTENT_USER_ID");
    }

    public CacheUploadDataDao(DaoConfig config) {
        super(config);
    }

    public CacheUploadDataDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id has no NOT NULL here: as an INTEGER PRIMARY KEY it stands for SQLite's rowid, so
        // inserting NULL makes SQLite pick the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_UPLOAD_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"BABY_ID\" TEXT ," + // 2: babyId
                "\"SCHOOL_ID\" TEXT ," + // 3: schoolId
                "\"STUDENT_ID\" TEXT ," + // 4: studentId
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 5: userType
                "\"USER_NAME\" TEXT ," + // 6: userName
                "\"USER_PIC\" TEXT ," + // 7: userPic
                "\"CONTENT_ID\" TEXT ," + // 8: contentId
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 9: contentType
                "\"CONTENT_USER_ID\" TEXT);"); // 10: contentUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_UPLOAD_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheUploadData entity) {
        // Clearing first means every skipped null field, the id included, is bound as NULL rather
        // than keeping a value from the previous entity.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, which lets SQLite assign the key on insert; a set id
        // writes that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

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
        // userType, ordinal 5, is bound unconditionally as parameter 6 because an int cannot be
        // null.
        stmt.bindLong(6, entity.getUserType());

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }

        String userPic = entity.getUserPic();
        if (userPic != null) {
            stmt.bindString(8, userPic);
        }

        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(9, contentId);
        }
        stmt.bindLong(10, entity.getContentType());

        String contentUserId = entity.getContentUserId();
        if (contentUserId != null) {
            stmt.bindString(11, contentUserId);
        }
    }

    /**
     * Mirrors the DatabaseStatement version for Android's SQLiteStatement; both must bind the same
     * parameters in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheUploadData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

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
        stmt.bindLong(6, entity.getUserType());

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }

        String userPic = entity.getUserPic();
        if (userPic != null) {
            stmt.bindString(8, userPic);
        }

        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(9, contentId);
        }
        stmt.bindLong(10, entity.getContentType());

        String contentUserId = entity.getContentUserId();
        if (contentUserId != null) {
            stmt.bindString(11, contentUserId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, matching the nullable id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CacheUploadData readEntity(Cursor cursor, int offset) {
        CacheUploadData entity = new CacheUploadData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CacheUploadData entity, int offset) {
        // Unlike BrandDBBeanDao, the id is checked for NULL, because the Long field can hold null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBabyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSchoolId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStudentId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // The int columns are NOT NULL, so they are read without an isNull check.
        entity.setUserType(cursor.getInt(offset + 5));
        entity.setUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserPic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContentId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContentType(cursor.getInt(offset + 9));
        entity.setContentUserId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(CacheUploadData entity, long rowId) {
        // Stores the id SQLite assigned, so an entity inserted with a null id carries its key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CacheUploadData entity) {
        // Returns null both for a null entity and for an entity whose id is still null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CacheUploadData entity) {
        // Reads the id directly, unlike getKey, so the entity must not be null; it returns false
        // while the id is null, as before insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, so the base class allows existing rows to be updated through this DAO.
        return true;
    }
}
