/*
 * Maps SearchHistoryKeywords entities to rows of the SEARCH_HISTORY_KEYWORDS table for greenDAO.
 * It creates and drops the table, and binds an entity's fields to insert and update statements. It
 * also reads rows back from a cursor into new or existing entities. After an insert it copies the
 * row id SQLite assigned into the entity. Column order is fixed: _id at position 0, content at
 * position 1. The Properties ordinals, the CREATE TABLE text, the bind indices and the cursor
 * offsets must all agree.
 */
package com.quatevex.subgreendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quatevex.subscription.search.db.SearchHistoryKeywords;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_HISTORY_KEYWORDS" (greenDAO entity SearchHistoryKeywords): the search
 * words typed, keyed by _id.
 */
public class SearchHistoryKeywordsDao extends AbstractDao<SearchHistoryKeywords, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY_KEYWORDS";

    /**
     * Properties of entity SearchHistoryKeywords.
     */
    public static class Properties {
        /**
         * Ordinal 0, a Long and the primary key, stored in column "_id"; the ordinal matches
         * cursor offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Ordinal 1, stored in column CONTENT; it matches bind index 2 and cursor offset + 1.
         */
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
    }

    public SearchHistoryKeywordsDao(DaoConfig config) {
        super(config);
    }

    public SearchHistoryKeywordsDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running create on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT lets SQLite pick the id when none is bound, so new keywords can be
        // inserted with a null id.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_KEYWORDS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"CONTENT\" TEXT);"); // 1: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_KEYWORDS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoryKeywords entity) {
        // greenDAO reuses statements, so clearing the bindings first makes sure a null field is
        // written as NULL. Otherwise it could keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.get_id();
        // A null id is left unbound, so the insert gets NULL in _id and SQLite assigns the next
        // row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    /**
     * Same binding as the DatabaseStatement version above, for the platform SQLiteStatement; the
     * two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistoryKeywords entity) {
        stmt.clearBindings();
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is read at offset + 0, so offset is where this entity's columns begin in
        // a possibly wider cursor; SQL NULL becomes a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchHistoryKeywords readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the two columns in table order: id first, then content.
        return new SearchHistoryKeywords(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistoryKeywords entity, int offset) {
        // Overwrites both fields of an existing entity, so a NULL column clears the field rather
        // than keeping its old value.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchHistoryKeywords entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and deletes can find
        // the row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchHistoryKeywords entity) {
        // A null entity yields a null key instead of an exception.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(SearchHistoryKeywords entity) {
        // Unlike getKey, this dereferences the entity directly, so the argument must not be null.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
