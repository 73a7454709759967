/*
 * Maps ProviderBean objects, each a nullable PEER text and a LAST_TIME integer, to the
 * PROVIDER_BEAN table through greenDAO's AbstractDao, without any primary key. The key type is
 * Void, and readKey, getKey and updateKeyAfterInsert all return null while hasKey returns false,
 * so no entity is ever tied to a row by id. Rows can be found only by querying on PEER or
 * LAST_TIME. createTable, bindValues and readEntity share the column order peer, lastTime.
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

import com.bridarex.remind.bean.ProviderBean;

/**
 * DAO for table "PROVIDER_BEAN" (greenDAO entity ProviderBean): one row per entity, no key.
 */
public class ProviderBeanDao extends AbstractDao<ProviderBean, Void> {

    public static final String TABLENAME = "PROVIDER_BEAN";

    /**
     * Properties of entity ProviderBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Peer has ordinal 0 because there is no id column ahead of it. The primary key flag is
         * false for both properties.
         */
        public final static Property Peer = new Property(0, String.class, "peer", false, "PEER");
        public final static Property LastTime = new Property(1, long.class, "lastTime", false, "LAST_TIME");
    }

    public ProviderBeanDao(DaoConfig config) {
        super(config);
    }

    public ProviderBeanDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No PRIMARY KEY or UNIQUE constraint is declared, so several rows may share the same
        // PEER.
        db.execSQL("CREATE TABLE " + constraint + "\"PROVIDER_BEAN\" (" + //
                "\"PEER\" TEXT ," + // 0: peer
                "\"LAST_TIME\" INTEGER NOT NULL);"); // 1: lastTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROVIDER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProviderBean entity) {
        // Clearing ensures a null peer is written as NULL instead of the previous entity's value.
        // LAST_TIME is always bound.
        stmt.clearBindings();

        String peer = entity.getPeer();
        if (peer != null) {
            stmt.bindString(1, peer);
        }
        stmt.bindLong(2, entity.getLastTime());
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw SQLiteStatement. Edit both
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProviderBean entity) {
        stmt.clearBindings();

        String peer = entity.getPeer();
        if (peer != null) {
            stmt.bindString(1, peer);
        }
        stmt.bindLong(2, entity.getLastTime());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null regardless of the cursor, since the table has no key column to read.
        return null;
    }

    @Override
    public ProviderBean readEntity(Cursor cursor, int offset) {
        ProviderBean entity = new ProviderBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProviderBean entity, int offset) {
        // PEER is null-checked because the column allows NULL. LAST_TIME is NOT NULL and read
        // directly.
        entity.setPeer(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLastTime(cursor.getLong(offset + 1));
    }

    /**
     * The rowId SQLite reports for the insert is discarded, so the entity gets no record of which
     * row it became.
     */
    @Override
    protected final Void updateKeyAfterInsert(ProviderBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(ProviderBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(ProviderBean entity) {
        // Always false, so greenDAO treats every ProviderBean as having no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
