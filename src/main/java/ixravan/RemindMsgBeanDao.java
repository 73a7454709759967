/*
 * Stores RemindMsgBean entities in the REMIND_MSG_BEAN table through greenDAO. Its nine columns
 * follow the order of the Properties ordinals. bindValues writes the fields into statement
 * parameters 1 to 9, and readEntity reads them back from cursor columns offset to offset + 8. The
 * table has no primary key, so one message id can appear on several rows. getKey, readKey and
 * hasKey all report that there is no key, which means greenDAO treats every entity as new and
 * cannot update or delete a single row through the entity.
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

import com.bridarex.remind.bean.RemindMsgBean;

/**
 * DAO for table "REMIND_MSG_BEAN" (greenDAO entity RemindMsgBean): one row per entity, no key.
 */
public class RemindMsgBeanDao extends AbstractDao<RemindMsgBean, Void> {

    /**
     * Must stay equal to the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "REMIND_MSG_BEAN";

    /**
     * Properties of entity RemindMsgBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The false flag means MSG_ID is not a key. The schema also sets no uniqueness on it, so
         * duplicate message ids are allowed.
         */
        public final static Property MsgId = new Property(0, String.class, "msgId", false, "MSG_ID");
        public final static Property Provider = new Property(1, String.class, "provider", false, "PROVIDER");
        public final static Property MsgType = new Property(2, int.class, "msgType", false, "MSG_TYPE");
        public final static Property TypeName = new Property(3, String.class, "typeName", false, "TYPE_NAME");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property DetailLabel = new Property(6, String.class, "detailLabel", false, "DETAIL_LABEL");
        public final static Property IconUrl = new Property(7, String.class, "iconUrl", false, "ICON_URL");
        /**
         * time is a Java long stored as INTEGER NOT NULL. SQLite integers are 64-bit, so any long
         * value round-trips unchanged.
         */
        public final static Property Time = new Property(8, long.class, "time", false, "TIME");
    }

    public RemindMsgBeanDao(DaoConfig config) {
        super(config);
    }

    public RemindMsgBeanDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only MSG_TYPE and TIME are NOT NULL, matching the two primitive fields, which always
        // have a value. Every text column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"REMIND_MSG_BEAN\" (" + //
                "\"MSG_ID\" TEXT ," + // 0: msgId
                "\"PROVIDER\" TEXT ," + // 1: provider
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 2: msgType
                "\"TYPE_NAME\" TEXT ," + // 3: typeName
                "\"TITLE\" TEXT ," + // 4: title
                "\"CONTENT\" TEXT ," + // 5: content
                "\"DETAIL_LABEL\" TEXT ," + // 6: detailLabel
                "\"ICON_URL\" TEXT ," + // 7: iconUrl
                "\"TIME\" INTEGER NOT NULL);"); // 8: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMIND_MSG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RemindMsgBean entity) {
        // The statement is reused for many entities. Clearing first makes each skipped null field
        // bind as NULL instead of a leftover value from an earlier entity.
        stmt.clearBindings();

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }

        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(2, provider);
        }
        // msgType is an int widened to long. No null check is needed because a primitive always
        // has a value.
        stmt.bindLong(3, entity.getMsgType());

        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(4, typeName);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }

        String detailLabel = entity.getDetailLabel();
        if (detailLabel != null) {
            stmt.bindString(7, detailLabel);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(8, iconUrl);
        }
        // Bind indices count from 1 and Properties ordinals from 0, so each index is the ordinal
        // plus one. TIME has ordinal 8 and therefore index 9.
        stmt.bindLong(9, entity.getTime());
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform statement type. Both overloads must
     * bind the same indices in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RemindMsgBean entity) {
        stmt.clearBindings();

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }

        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(2, provider);
        }
        stmt.bindLong(3, entity.getMsgType());

        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(4, typeName);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }

        String detailLabel = entity.getDetailLabel();
        if (detailLabel != null) {
            stmt.bindString(7, detailLabel);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(8, iconUrl);
        }
        stmt.bindLong(9, entity.getTime());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so a row yields no key, and entities cannot be tracked by key.
        return null;
    }

    @Override
    public RemindMsgBean readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument readEntity, so the
        // column mapping is kept in one place.
        RemindMsgBean entity = new RemindMsgBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RemindMsgBean entity, int offset) {
        // offset is where this entity's columns start in the row. With offset 3, MSG_ID is read
        // from column 3 and TIME from column 11.
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProvider(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // MSG_TYPE is NOT NULL, so it is read directly without an isNull check.
        entity.setMsgType(cursor.getInt(offset + 2));
        entity.setTypeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDetailLabel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIconUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(cursor.getLong(offset + 8));
    }

    /**
     * Returns null and leaves the entity unchanged, because the table has no column to hold the
     * new row id.
     */
    @Override
    protected final Void updateKeyAfterInsert(RemindMsgBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * greenDAO's update locates the row through this key. Since it is always null here, an entity
     * cannot be updated in place.
     */
    @Override
    public Void getKey(RemindMsgBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(RemindMsgBean entity) {
        // greenDAO's save updates when hasKey is true and inserts otherwise. Because this returns
        // false, saving the same entity twice leaves two rows.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
