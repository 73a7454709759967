/*
 * Maps GrowthGroupToPhotoBean objects to the GROWTH_GROUP_TO_PHOTO_BEAN table through greenDAO's
 * AbstractDao. Each row holds an auto-assigned _id plus a GROUP_ID and a PHOTO_ID, and both of
 * those may be NULL. createTable and dropTable manage the schema. bindValues and readEntity
 * convert between the entity and statement or cursor columns in the order id, groupId, photoId.
 * updateKeyAfterInsert writes the id SQLite assigns back into the entity.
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

import com.bridarex.parent.home.db.GrowthGroupToPhotoBean;

/**
 * DAO for table "GROWTH_GROUP_TO_PHOTO_BEAN" (greenDAO entity GrowthGroupToPhotoBean): one row per entity, key "_id".
 */
public class GrowthGroupToPhotoBeanDao extends AbstractDao<GrowthGroupToPhotoBean, Long> {

    public static final String TABLENAME = "GROWTH_GROUP_TO_PHOTO_BEAN";

    /**
     * Properties of entity GrowthGroupToPhotoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 2 are the cursor offsets in readEntity and one less than the bind
         * indices in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * GroupId and PhotoId are boxed Long, so null is allowed and persists as SQL NULL.
         */
        public final static Property GroupId = new Property(1, Long.class, "groupId", false, "GROUP_ID");
        public final static Property PhotoId = new Property(2, Long.class, "photoId", false, "PHOTO_ID");
    }

    public GrowthGroupToPhotoBeanDao(DaoConfig config) {
        super(config);
    }

    public GrowthGroupToPhotoBeanDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // GROUP_ID and PHOTO_ID have no NOT NULL, UNIQUE or foreign key constraint. Values are not
        // checked against any other table, and the same pair may appear in several rows.
        db.execSQL("CREATE TABLE " + constraint + "\"GROWTH_GROUP_TO_PHOTO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" INTEGER ," + // 1: groupId
                "\"PHOTO_ID\" INTEGER);"); // 2: photoId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROWTH_GROUP_TO_PHOTO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrowthGroupToPhotoBean entity) {
        // Clearing resets every slot to NULL, so a null groupId or photoId is stored as NULL
        // rather than keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound and lets AUTOINCREMENT choose the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }

        Long photoId = entity.getPhotoId();
        if (photoId != null) {
            stmt.bindLong(3, photoId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw SQLiteStatement. Keep the two
     * overloads identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GrowthGroupToPhotoBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }

        Long photoId = entity.getPhotoId();
        if (photoId != null) {
            stmt.bindLong(3, photoId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GrowthGroupToPhotoBean readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and delegates to the overload that fills an existing instance.
        GrowthGroupToPhotoBean entity = new GrowthGroupToPhotoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GrowthGroupToPhotoBean entity, int offset) {
        // All three columns are nullable and go through isNull, so a NULL GROUP_ID comes back as a
        // null Long, not 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPhotoId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(GrowthGroupToPhotoBean entity, long rowId) {
        // Copies the SQLite row id into the entity so that key-based calls afterwards target the
        // inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GrowthGroupToPhotoBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GrowthGroupToPhotoBean entity) {
        // Requires a non-null entity, unlike getKey, which returns null for a null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
