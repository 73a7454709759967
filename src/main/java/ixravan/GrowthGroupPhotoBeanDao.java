/*
 * Maps GrowthGroupPhotoBean objects to and from the GROWTH_GROUP_PHOTO_BEAN SQLite table through
 * greenDAO's AbstractDao. The static createTable and dropTable manage the schema. bindValues
 * writes an entity's fields into a prepared statement. readEntity reads a cursor row back into an
 * entity, and updateKeyAfterInsert copies the id SQLite assigns on insert into the entity. Four
 * things must stay aligned: the Properties ordinals, the CREATE TABLE column order, the 1-based
 * bind indices and the cursor offsets. A column added or moved in one place must be moved in all
 * four.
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

import com.bridarex.parent.home.db.GrowthGroupPhotoBean;

/**
 * DAO for table "GROWTH_GROUP_PHOTO_BEAN" (greenDAO entity GrowthGroupPhotoBean): one row per entity, key "_id".
 */
public class GrowthGroupPhotoBeanDao extends AbstractDao<GrowthGroupPhotoBean, Long> {

    /**
     * The same name is written out literally inside createTable and dropTable, so a rename has to
     * touch all three places.
     */
    public static final String TABLENAME = "GROWTH_GROUP_PHOTO_BEAN";

    /**
     * Properties of entity GrowthGroupPhotoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, and it equals the cursor column offset in
         * readEntity and the bind index minus one in bindValues. Id is the only property flagged
         * as primary key (true), and it is stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GuideId = new Property(1, String.class, "guideId", false, "GUIDE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property SubTitle = new Property(4, String.class, "subTitle", false, "SUB_TITLE");
        /**
         * Declared as primitive int, so the column is created NOT NULL and readEntity reads it
         * without an isNull check.
         */
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
        public final static Property BabyId = new Property(7, String.class, "babyId", false, "BABY_ID");
        /**
         * IsClosed and IsUpload are plain ints rather than booleans, so any integer value is
         * stored and read back unchanged.
         */
        public final static Property IsClosed = new Property(8, int.class, "isClosed", false, "IS_CLOSED");
        public final static Property IsUpload = new Property(9, int.class, "isUpload", false, "IS_UPLOAD");
        public final static Property SortKey = new Property(10, long.class, "sortKey", false, "SORT_KEY");
        public final static Property NewPhotoTime = new Property(11, long.class, "newPhotoTime", false, "NEW_PHOTO_TIME");
    }

    public GrowthGroupPhotoBeanDao(DaoConfig config) {
        super(config);
    }

    public GrowthGroupPhotoBeanDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The _id column is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no bound id lets
        // SQLite pick a value larger than any id the table has ever held. For example, after ids 1
        // to 5 were used and 5 was deleted, the next insert gets 6.
        db.execSQL("CREATE TABLE " + constraint + "\"GROWTH_GROUP_PHOTO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GUIDE_ID\" TEXT ," + // 1: guideId
                "\"NAME\" TEXT ," + // 2: name
                "\"TITLE\" TEXT ," + // 3: title
                "\"SUB_TITLE\" TEXT ," + // 4: subTitle
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"USER_ID\" TEXT ," + // 6: userId
                "\"BABY_ID\" TEXT ," + // 7: babyId
                "\"IS_CLOSED\" INTEGER NOT NULL ," + // 8: isClosed
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 9: isUpload
                "\"SORT_KEY\" INTEGER NOT NULL ," + // 10: sortKey
                "\"NEW_PHOTO_TIME\" INTEGER NOT NULL);"); // 11: newPhotoTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROWTH_GROUP_PHOTO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrowthGroupPhotoBean entity) {
        // The statement is reused across entities and null fields are skipped rather than bound.
        // Clearing first makes every skipped slot NULL; without it, a slot would keep the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, which lets SQLite assign the row id that
        // updateKeyAfterInsert later copies into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String guideId = entity.getGuideId();
        if (guideId != null) {
            stmt.bindString(2, guideId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(5, subTitle);
        }
        // Primitive fields are always bound, with the int value widened to long. There is no null
        // check because the getter cannot return null.
        stmt.bindLong(6, entity.getType());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }

        String babyId = entity.getBabyId();
        if (babyId != null) {
            stmt.bindString(8, babyId);
        }
        stmt.bindLong(9, entity.getIsClosed());
        stmt.bindLong(10, entity.getIsUpload());
        stmt.bindLong(11, entity.getSortKey());
        // Bind index 12 corresponds to ordinal 11 (NewPhotoTime), the last column in the table.
        stmt.bindLong(12, entity.getNewPhotoTime());
    }

    /**
     * Same binding as the DatabaseStatement overload, but on a raw Android SQLiteStatement. Both
     * overloads must be edited together or the two paths will write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GrowthGroupPhotoBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String guideId = entity.getGuideId();
        if (guideId != null) {
            stmt.bindString(2, guideId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(5, subTitle);
        }
        stmt.bindLong(6, entity.getType());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }

        String babyId = entity.getBabyId();
        if (babyId != null) {
            stmt.bindString(8, babyId);
        }
        stmt.bindLong(9, entity.getIsClosed());
        stmt.bindLong(10, entity.getIsUpload());
        stmt.bindLong(11, entity.getSortKey());
        stmt.bindLong(12, entity.getNewPhotoTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset+0 is read, and SQL NULL maps to a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GrowthGroupPhotoBean readEntity(Cursor cursor, int offset) {
        // Creates a new entity and fills it through the three-argument overload. The offset lets
        // this table's columns start anywhere in a wider cursor row.
        GrowthGroupPhotoBean entity = new GrowthGroupPhotoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GrowthGroupPhotoBean entity, int offset) {
        // Nullable columns are checked with isNull so that SQL NULL becomes Java null. Columns 5
        // and 8 to 11 are primitive and read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGuideId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBabyId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsClosed(cursor.getInt(offset + 8));
        entity.setIsUpload(cursor.getInt(offset + 9));
        entity.setSortKey(cursor.getLong(offset + 10));
        entity.setNewPhotoTime(cursor.getLong(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(GrowthGroupPhotoBean entity, long rowId) {
        // rowId is the value SQLite assigned on insert. Storing it in the entity makes getKey and
        // hasKey see the new row afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GrowthGroupPhotoBean entity) {
        // getKey accepts a null entity and returns null. hasKey below dereferences its argument
        // and so requires a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GrowthGroupPhotoBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always returns true for this entity type.
        return true;
    }
}
