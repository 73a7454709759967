/*
 * Maps City objects to rows of the CITY table through greenDAO. createTable and dropTable manage
 * the table, the two bindValues overloads copy an entity's fields into a prepared statement, and
 * the two readEntity overloads rebuild an entity from a cursor row. The Properties ordinals, the
 * CREATE TABLE column order, the 1-based bind indexes and the cursor offsets all follow one column
 * order, so they must change together. With no primary key, the key methods return null or false,
 * and the row id from an insert is not stored on the entity.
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

import com.bridarex.shopping.view.areaselector.model.City;

/**
 * DAO for table "CITY" (greenDAO entity City): one row per entity, no key.
 */
public class CityDao extends AbstractDao<City, Void> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "CITY";

    /**
     * Properties of entity City.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The false flag means ID is a plain NOT NULL column, not a key; the schema has no UNIQUE
         * rule, so two rows may share an id.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property Province_id = new Property(1, int.class, "province_id", false, "PROVINCE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    public CityDao(DaoConfig config) {
        super(config);
    }

    public CityDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CITY\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"PROVINCE_ID\" INTEGER NOT NULL ," + // 1: province_id
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, City entity) {
        // After clearBindings every index is NULL, so a null name simply stays unbound and is
        // stored as NULL, while the two ints are always bound.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProvince_id());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, City entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProvince_id());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public City readEntity(Cursor cursor, int offset) {
        City entity = new City();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, City entity, int offset) {
        // offset is the first column of this entity in the row, so with offset 3 the name is read
        // from column 5; isNull turns a stored NULL back into null.
        entity.setId(cursor.getInt(offset + 0));
        entity.setProvince_id(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Void updateKeyAfterInsert(City entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(City entity) {
        return null;
    }

    @Override
    public boolean hasKey(City entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
