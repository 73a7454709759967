/*
 * Persists Street entities in the STREET table through greenDAO. Each row holds an id, a county_id
 * and a nullable name. The bindValues overloads fill statement parameters 1 to 3, and the
 * readEntity pair rebuilds an entity from cursor columns starting at a given offset. No column is
 * a primary key and nothing is unique, so inserts never conflict and repeated inserts add
 * duplicate rows. The key methods return null or false accordingly.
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

import com.bridarex.shopping.view.areaselector.model.Street;

/**
 * DAO for table "STREET" (greenDAO entity Street): one row per entity, no key.
 */
public class StreetDao extends AbstractDao<Street, Void> {

    /**
     * Must match the quoted name in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "STREET";

    /**
     * Properties of entity Street.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        /**
         * A plain INTEGER column with no foreign-key constraint. Queries can filter on it through
         * this Property, but the database does not check it against any other table.
         */
        public final static Property County_id = new Property(1, int.class, "county_id", false, "COUNTY_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    public StreetDao(DaoConfig config) {
        super(config);
    }

    public StreetDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID and COUNTY_ID are NOT NULL to match their primitive int fields. NAME is the only
        // column that may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"STREET\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"COUNTY_ID\" INTEGER NOT NULL ," + // 1: county_id
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STREET\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Street entity) {
        // Cleared first because the statement is reused. A null name must become NULL and not the
        // previous entity's name.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        // Both ints are always bound, so the NOT NULL constraints cannot fail from this method.
        stmt.bindLong(2, entity.getCounty_id());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform statement type. Keep both overloads
     * in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Street entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCounty_id());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key, so no key is read from a row.
        return null;
    }

    @Override
    public Street readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and delegates to the three-argument overload, which holds the
        // column mapping.
        Street entity = new Street();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Street entity, int offset) {
        // With offset 0, the code reads ID from column 0, COUNTY_ID from column 1 and NAME from
        // column 2. A different offset shifts all three.
        entity.setId(cursor.getInt(offset + 0));
        entity.setCounty_id(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Void updateKeyAfterInsert(Street entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(Street entity) {
        // Always null, so greenDAO cannot update or delete one street by entity.
        return null;
    }

    @Override
    public boolean hasKey(Street entity) {
        // Because this is false, greenDAO's save always inserts, and saving the same street twice
        // stores it twice.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
