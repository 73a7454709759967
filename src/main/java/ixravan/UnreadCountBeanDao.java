/*
 * Keeps UnreadCountBean entities in the UNREAD_COUNT_BEAN table through greenDAO. Each row holds
 * two NOT NULL integers: a message type and a count. Both fields are primitive, so binding and
 * reading involve no null handling. The table has no key and no unique constraint on MSG_TYPE, so
 * one message type can appear on several rows. Rows cannot be updated in place through an entity.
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

import com.bridarex.remind.bean.UnreadCountBean;

/**
 * DAO for table "UNREAD_COUNT_BEAN" (greenDAO entity UnreadCountBean): one row per entity, no key.
 */
public class UnreadCountBeanDao extends AbstractDao<UnreadCountBean, Void> {

    /**
     * Must stay equal to the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "UNREAD_COUNT_BEAN";

    /**
     * Properties of entity UnreadCountBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property MsgType = new Property(0, int.class, "msgType", false, "MSG_TYPE");
        /**
         * Stored as INTEGER NOT NULL. An int count always binds, so the constraint cannot fail on
         * insert.
         */
        public final static Property Count = new Property(1, int.class, "count", false, "COUNT");
    }

    public UnreadCountBeanDao(DaoConfig config) {
        super(config);
    }

    public UnreadCountBeanDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MSG_TYPE is not a primary key or unique, so nothing in the schema limits a message type
        // to one row.
        db.execSQL("CREATE TABLE " + constraint + "\"UNREAD_COUNT_BEAN\" (" + //
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 0: msgType
                "\"COUNT\" INTEGER NOT NULL);"); // 1: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UNREAD_COUNT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UnreadCountBean entity) {
        // Every field is primitive, so both parameters are always bound. The clear still resets
        // the reused statement before the new values go in.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getMsgType());
        stmt.bindLong(2, entity.getCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UnreadCountBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getMsgType());
        stmt.bindLong(2, entity.getCount());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public UnreadCountBean readEntity(Cursor cursor, int offset) {
        UnreadCountBean entity = new UnreadCountBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UnreadCountBean entity, int offset) {
        // Both columns are NOT NULL, so they are read directly without isNull checks. With offset
        // 0, the code reads MSG_TYPE from column 0 and COUNT from column 1.
        entity.setMsgType(cursor.getInt(offset + 0));
        entity.setCount(cursor.getInt(offset + 1));
    }

    @Override
    protected final Void updateKeyAfterInsert(UnreadCountBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(UnreadCountBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(UnreadCountBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
