/*
 * Persists ConversationBean objects in the CONVERSATION_BEAN table through greenDAO, with an
 * auto-incrementing _id as the key. createTable and dropTable manage the table, the two bindValues
 * overloads write all twenty fields into a statement, and the readEntity overloads rebuild a bean
 * from a cursor row. The Properties ordinals, the CREATE TABLE column order, the bind indexes
 * (ordinal plus one) and the cursor offsets share one column order and must change together. After
 * an insert, updateKeyAfterInsert stores the new row id on the bean, and getKey and hasKey then
 * report it.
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

import com.bridarex.im.conversation.ConversationBean;

/**
 * DAO for table "CONVERSATION_BEAN" (greenDAO entity ConversationBean): one row per entity, key "_id".
 */
public class ConversationBeanDao extends AbstractDao<ConversationBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "CONVERSATION_BEAN";

    /**
     * Properties of entity ConversationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property has the primary-key flag set; its Long type lets a new bean carry
         * null until an insert assigns the id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StudentId = new Property(1, String.class, "studentId", false, "STUDENT_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property ConversationType = new Property(3, int.class, "conversationType", false, "CONVERSATION_TYPE");
        public final static Property LabelTime = new Property(4, String.class, "labelTime", false, "LABEL_TIME");
        public final static Property ConversationId = new Property(5, String.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property SenderId = new Property(7, String.class, "senderId", false, "SENDER_ID");
        public final static Property SchoolId = new Property(8, String.class, "schoolId", false, "SCHOOL_ID");
        public final static Property SchoolName = new Property(9, String.class, "schoolName", false, "SCHOOL_NAME");
        public final static Property IconUrl = new Property(10, String.class, "iconUrl", false, "ICON_URL");
        /**
         * Primitive fields such as timestamp and unreadCount map to NOT NULL columns and are bound
         * on every write, whatever their value.
         */
        public final static Property Timestamp = new Property(11, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Desc = new Property(12, String.class, "desc", false, "DESC");
        public final static Property UnreadCount = new Property(13, int.class, "unreadCount", false, "UNREAD_COUNT");
        /**
         * The boolean properties are stored as INTEGER columns holding 1 or 0; bindValues writes
         * them that way, and readEntity reads any non-zero value back as true.
         */
        public final static Property CloseNotify = new Property(14, boolean.class, "closeNotify", false, "CLOSE_NOTIFY");
        public final static Property FlagFail = new Property(15, boolean.class, "flagFail", false, "FLAG_FAIL");
        public final static Property IsRepaired = new Property(16, boolean.class, "isRepaired", false, "IS_REPAIRED");
        public final static Property ExtraInfo = new Property(17, String.class, "extraInfo", false, "EXTRA_INFO");
        public final static Property Letter = new Property(18, String.class, "letter", false, "LETTER");
        public final static Property Delete = new Property(19, boolean.class, "delete", false, "DELETE");
    }

    public ConversationBeanDao(DaoConfig config) {
        super(config);
    }

    public ConversationBeanDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DESC and DELETE are SQL keywords, so the double quotes around every identifier are what
        // let them serve as column names; without ifNotExists the statement fails if the table
        // already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STUDENT_ID\" TEXT ," + // 1: studentId
                "\"USER_ID\" TEXT ," + // 2: userId
                "\"CONVERSATION_TYPE\" INTEGER NOT NULL ," + // 3: conversationType
                "\"LABEL_TIME\" TEXT ," + // 4: labelTime
                "\"CONVERSATION_ID\" TEXT ," + // 5: conversationId
                "\"NAME\" TEXT ," + // 6: name
                "\"SENDER_ID\" TEXT ," + // 7: senderId
                "\"SCHOOL_ID\" TEXT ," + // 8: schoolId
                "\"SCHOOL_NAME\" TEXT ," + // 9: schoolName
                "\"ICON_URL\" TEXT ," + // 10: iconUrl
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 11: timestamp
                "\"DESC\" TEXT ," + // 12: desc
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 13: unreadCount
                "\"CLOSE_NOTIFY\" INTEGER NOT NULL ," + // 14: closeNotify
                "\"FLAG_FAIL\" INTEGER NOT NULL ," + // 15: flagFail
                "\"IS_REPAIRED\" INTEGER NOT NULL ," + // 16: isRepaired
                "\"EXTRA_INFO\" TEXT ," + // 17: extraInfo
                "\"LETTER\" TEXT ," + // 18: letter
                "\"DELETE\" INTEGER NOT NULL);"); // 19: delete
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConversationBean entity) {
        // clearBindings resets every index to NULL first, so a statement reused from a previous
        // bean keeps none of its values and each skipped null field is stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 NULL, so SQLite picks the next AUTOINCREMENT value for _id on
        // insert; an id that is set is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(2, studentId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        // conversationType is an int, so it is bound even when 0, matching its NOT NULL column.
        stmt.bindLong(4, entity.getConversationType());

        String labelTime = entity.getLabelTime();
        if (labelTime != null) {
            stmt.bindString(5, labelTime);
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(6, conversationId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }

        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(8, senderId);
        }

        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(9, schoolId);
        }

        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(10, schoolName);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(11, iconUrl);
        }
        stmt.bindLong(12, entity.getTimestamp());

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(13, desc);
        }
        stmt.bindLong(14, entity.getUnreadCount());
        // Booleans become 1L or 0L, e.g. closeNotify true and flagFail false bind 1 at index 15
        // and 0 at index 16.
        stmt.bindLong(15, entity.isCloseNotify() ? 1L : 0L);
        stmt.bindLong(16, entity.isFlagFail() ? 1L : 0L);
        stmt.bindLong(17, entity.isRepaired() ? 1L : 0L);

        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(18, extraInfo);
        }

        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(19, letter);
        }
        // delete is the twentieth and last column, so 20 is the highest bind index.
        stmt.bindLong(20, entity.isDelete() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConversationBean entity) {
        // Mirrors the DatabaseStatement overload index for index, for callers that hand in an
        // Android SQLiteStatement; any column added to one must be added to the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(2, studentId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        stmt.bindLong(4, entity.getConversationType());

        String labelTime = entity.getLabelTime();
        if (labelTime != null) {
            stmt.bindString(5, labelTime);
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(6, conversationId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }

        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(8, senderId);
        }

        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(9, schoolId);
        }

        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(10, schoolName);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(11, iconUrl);
        }
        stmt.bindLong(12, entity.getTimestamp());

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(13, desc);
        }
        stmt.bindLong(14, entity.getUnreadCount());
        stmt.bindLong(15, entity.isCloseNotify() ? 1L : 0L);
        stmt.bindLong(16, entity.isFlagFail() ? 1L : 0L);
        stmt.bindLong(17, entity.isRepaired() ? 1L : 0L);

        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(18, extraInfo);
        }

        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(19, letter);
        }
        stmt.bindLong(20, entity.isDelete() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset and returns null when it is NULL, so a missing key
        // is not mistaken for a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ConversationBean readEntity(Cursor cursor, int offset) {
        ConversationBean entity = new ConversationBean();
        // Creates an empty bean and fills it through the three-argument overload, which can also
        // refill an existing bean in place.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ConversationBean entity, int offset) {
        // offset marks where this bean's twenty columns start, so with offset 5 the timestamp
        // comes from column 16.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConversationType(cursor.getInt(offset + 3));
        entity.setLabelTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setConversationId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSenderId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSchoolId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSchoolName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIconUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTimestamp(cursor.getLong(offset + 11));
        entity.setDesc(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUnreadCount(cursor.getInt(offset + 13));
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean; any non-zero value reads
        // as true.
        entity.setCloseNotify(cursor.getShort(offset + 14) != 0);
        entity.setFlagFail(cursor.getShort(offset + 15) != 0);
        entity.setRepaired(cursor.getShort(offset + 16) != 0);
        entity.setExtraInfo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLetter(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDelete(cursor.getShort(offset + 19) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ConversationBean entity, long rowId) {
        // rowId is the id SQLite gave the inserted row, which for an INTEGER PRIMARY KEY column is
        // the _id itself; e.g. inserting a bean with a null id that lands as row 12 sets its id to
        // 12 and returns 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ConversationBean entity) {
        // Returns null both for a null bean and for a bean not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ConversationBean entity) {
        // Unlike getKey, this dereferences entity, so the bean must not be null; it returns true
        // only once an id has been set by the caller or by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
