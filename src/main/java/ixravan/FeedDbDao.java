/*
 * Persists FeedDb objects in the FEED_DB table through greenDAO, one row per object, with KEY,
 * TYPE, PAGE and CONTENT columns. bindValues writes an entity into a statement and readEntity
 * reads one back, both using the column order fixed by the Properties ordinals and the CREATE
 * TABLE list. None of the columns is declared as a primary key, so the key methods always report
 * no key and nothing is written back after an insert.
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

import com.bridarex.parent.find.db.FeedDb;

/**
 * DAO for table "FEED_DB" (greenDAO entity FeedDb): one row per entity, no key.
 */
public class FeedDbDao extends AbstractDao<FeedDb, Void> {

    /**
     * Must stay equal to the name quoted in the SQL below.
     */
    public static final String TABLENAME = "FEED_DB";

    /**
     * Properties of entity FeedDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The false flag means KEY is an ordinary nullable TEXT column, not the table's key, so
         * rows with the same key can coexist.
         */
        public final static Property Key = new Property(0, String.class, "key", false, "KEY");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Page = new Property(2, int.class, "page", false, "PAGE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
    }

    public FeedDbDao(DaoConfig config) {
        super(config);
    }

    public FeedDbDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEY is quoted like every identifier here, which keeps the SQL valid since KEY is also an
        // SQLite keyword; PAGE is the only NOT NULL column because page is a primitive int.
        db.execSQL("CREATE TABLE " + constraint + "\"FEED_DB\" (" + //
                "\"KEY\" TEXT ," + // 0: key
                "\"TYPE\" TEXT ," + // 1: type
                "\"PAGE\" INTEGER NOT NULL ," + // 2: page
                "\"CONTENT\" TEXT);"); // 3: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEED_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FeedDb entity) {
        // Example: key "a", type null, page 2 and content null bind "a" at index 1 and 2 at index
        // 3, while indexes 2 and 4 stay NULL after clearBindings.
        stmt.clearBindings();

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        stmt.bindLong(3, entity.getPage());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FeedDb entity) {
        // Same binding order as the DatabaseStatement overload, for callers that hold a plain
        // SQLiteStatement; the two must stay in step.
        stmt.clearBindings();

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        stmt.bindLong(3, entity.getPage());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public FeedDb readEntity(Cursor cursor, int offset) {
        FeedDb entity = new FeedDb();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FeedDb entity, int offset) {
        // Each nullable column is tested with isNull first so a stored NULL becomes null; PAGE is
        // read with getInt directly since its column is NOT NULL.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPage(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Void updateKeyAfterInsert(FeedDb entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(FeedDb entity) {
        return null;
    }

    @Override
    public boolean hasKey(FeedDb entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
