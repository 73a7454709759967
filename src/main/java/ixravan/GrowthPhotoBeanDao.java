/*
 * Maps GrowthPhotoBean objects to and from the GROWTH_PHOTO_BEAN table through greenDAO's
 * AbstractDao. createTable defines eleven columns. bindValues writes them at bind indices 1 to 11
 * in the same order, and readEntity reads them at cursor offsets 0 to 10. The boolean overSea is
 * stored as integer 1 or 0 and read back by testing for nonzero. After an insert,
 * updateKeyAfterInsert stores SQLite's row id in the entity's id.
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

import com.bridarex.parent.home.db.GrowthPhotoBean;

/**
 * DAO for table "GROWTH_PHOTO_BEAN" (greenDAO entity GrowthPhotoBean): one row per entity, key "_id".
 */
public class GrowthPhotoBeanDao extends AbstractDao<GrowthPhotoBean, Long> {

    public static final String TABLENAME = "GROWTH_PHOTO_BEAN";

    /**
     * Properties of entity GrowthPhotoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals double as cursor offsets in readEntity and as bind index minus one in
         * bindValues. Id is the only primary key property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        /**
         * Size, AddTime and Status are primitives, so their columns are NOT NULL and are always
         * bound.
         */
        public final static Property Size = new Property(3, long.class, "size", false, "SIZE");
        public final static Property AddTime = new Property(4, long.class, "addTime", false, "ADD_TIME");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property Country = new Property(6, String.class, "country", false, "COUNTRY");
        public final static Property City = new Property(7, String.class, "city", false, "CITY");
        public final static Property Township = new Property(8, String.class, "township", false, "TOWNSHIP");
        /**
         * A boolean property with no SQLite boolean type behind it. It is kept in an INTEGER NOT
         * NULL column holding 1 or 0.
         */
        public final static Property OverSea = new Property(9, boolean.class, "overSea", false, "OVER_SEA");
        public final static Property IsInvalid = new Property(10, int.class, "isInvalid", false, "IS_INVALID");
    }

    public GrowthPhotoBeanDao(DaoConfig config) {
        super(config);
    }

    public GrowthPhotoBeanDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals. The text columns NAME, PATH,
        // COUNTRY, CITY and TOWNSHIP accept NULL, and all the others do not.
        db.execSQL("CREATE TABLE " + constraint + "\"GROWTH_PHOTO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"PATH\" TEXT ," + // 2: path
                "\"SIZE\" INTEGER NOT NULL ," + // 3: size
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 4: addTime
                "\"STATUS\" INTEGER NOT NULL ," + // 5: status
                "\"COUNTRY\" TEXT ," + // 6: country
                "\"CITY\" TEXT ," + // 7: city
                "\"TOWNSHIP\" TEXT ," + // 8: township
                "\"OVER_SEA\" INTEGER NOT NULL ," + // 9: overSea
                "\"IS_INVALID\" INTEGER NOT NULL);"); // 10: isInvalid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROWTH_PHOTO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrowthPhotoBean entity) {
        // Clearing first means a null name, path, country, city or township ends up as NULL
        // instead of a value left over from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL so that SQLite's AUTOINCREMENT assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        // Primitive getters cannot return null, so these slots are bound unconditionally.
        stmt.bindLong(4, entity.getSize());
        stmt.bindLong(5, entity.getAddTime());
        stmt.bindLong(6, entity.getStatus());

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(8, city);
        }

        String township = entity.getTownship();
        if (township != null) {
            stmt.bindString(9, township);
        }
        // Encodes the boolean as 1L for true and 0L for false in slot 10.
        stmt.bindLong(10, entity.isOverSea() ? 1L : 0L);
        stmt.bindLong(11, entity.getIsInvalid());
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw SQLiteStatement. Any column change must
     * be applied to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GrowthPhotoBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getSize());
        stmt.bindLong(5, entity.getAddTime());
        stmt.bindLong(6, entity.getStatus());

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(8, city);
        }

        String township = entity.getTownship();
        if (township != null) {
            stmt.bindString(9, township);
        }
        stmt.bindLong(10, entity.isOverSea() ? 1L : 0L);
        stmt.bindLong(11, entity.getIsInvalid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0 and returns null when it is SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GrowthPhotoBean readEntity(Cursor cursor, int offset) {
        // Creates a new entity and fills it from the cursor starting at offset, so the columns
        // need not begin at position 0.
        GrowthPhotoBean entity = new GrowthPhotoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GrowthPhotoBean entity, int offset) {
        // Text columns are null-checked so that SQL NULL stays null. Primitive columns are read
        // directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSize(cursor.getLong(offset + 3));
        entity.setAddTime(cursor.getLong(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setCountry(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCity(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTownship(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any nonzero value decodes as true. A stored 1 gives true, 0 gives false, and 2 would
        // also give true, so the value does not round-trip exactly.
        entity.setOverSea(cursor.getShort(offset + 9) != 0);
        entity.setIsInvalid(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(GrowthPhotoBean entity, long rowId) {
        // Stores the row id SQLite assigned, so hasKey returns true for the entity from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GrowthPhotoBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GrowthPhotoBean entity) {
        // Dereferences the entity, so the argument must be non-null. getKey, by contrast,
        // tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
