/*
 * Keeps VideoAudioHistoryBean entities in the VIDEO_AUDIO_HISTORY_BEAN table through greenDAO,
 * keyed by an auto-increment _id. bindValues writes the twelve fields into statement parameters 1
 * to 12, leaving null text fields and a null id as NULL. readEntity reads them back from cursor
 * columns offset to offset + 11. After an insert, updateKeyAfterInsert copies the new row id into
 * the entity. getKey and hasKey then let greenDAO update, delete or save that same row.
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

import com.bridarex.parent.media.bean.VideoAudioHistoryBean;

/**
 * DAO for table "VIDEO_AUDIO_HISTORY_BEAN" (greenDAO entity VideoAudioHistoryBean): one row per entity, key "_id".
 */
public class VideoAudioHistoryBeanDao extends AbstractDao<VideoAudioHistoryBean, Long> {

    /**
     * Must stay equal to the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "VIDEO_AUDIO_HISTORY_BEAN";

    /**
     * Properties of entity VideoAudioHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A boxed Long, so an entity that has not been inserted can carry a null id. The true flag
         * maps it to the primary key _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AlbumId = new Property(1, String.class, "albumId", false, "ALBUM_ID");
        public final static Property AlbumType = new Property(2, int.class, "albumType", false, "ALBUM_TYPE");
        public final static Property Channel = new Property(3, int.class, "channel", false, "CHANNEL");
        public final static Property AlbumTitle = new Property(4, String.class, "albumTitle", false, "ALBUM_TITLE");
        public final static Property Image = new Property(5, String.class, "image", false, "IMAGE");
        public final static Property AudioId = new Property(6, String.class, "audioId", false, "AUDIO_ID");
        /**
         * A float stored in a REAL column. The two are converted on bind and on read.
         */
        public final static Property Duration = new Property(7, float.class, "duration", false, "DURATION");
        public final static Property LastPlayTitle = new Property(8, String.class, "lastPlayTitle", false, "LAST_PLAY_TITLE");
        public final static Property LastPlayTime = new Property(9, int.class, "lastPlayTime", false, "LAST_PLAY_TIME");
        /**
         * A long stored as INTEGER NOT NULL. SQLite's 64-bit integers hold any long value.
         */
        public final static Property UpdateTime = new Property(10, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Origin = new Property(11, String.class, "origin", false, "ORIGIN");
    }

    public VideoAudioHistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public VideoAudioHistoryBeanDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY AUTOINCREMENT is the rowid, and deleted ids are not reused.
        // Every column backed by a primitive field is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_AUDIO_HISTORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ALBUM_ID\" TEXT ," + // 1: albumId
                "\"ALBUM_TYPE\" INTEGER NOT NULL ," + // 2: albumType
                "\"CHANNEL\" INTEGER NOT NULL ," + // 3: channel
                "\"ALBUM_TITLE\" TEXT ," + // 4: albumTitle
                "\"IMAGE\" TEXT ," + // 5: image
                "\"AUDIO_ID\" TEXT ," + // 6: audioId
                "\"DURATION\" REAL NOT NULL ," + // 7: duration
                "\"LAST_PLAY_TITLE\" TEXT ," + // 8: lastPlayTitle
                "\"LAST_PLAY_TIME\" INTEGER NOT NULL ," + // 9: lastPlayTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 10: updateTime
                "\"ORIGIN\" TEXT);"); // 11: origin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_AUDIO_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoAudioHistoryBean entity) {
        // Clears the reused statement first, so that skipped null fields bind as NULL and not as
        // values left over from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(2, albumId);
        }
        stmt.bindLong(3, entity.getAlbumType());
        stmt.bindLong(4, entity.getChannel());

        String albumTitle = entity.getAlbumTitle();
        if (albumTitle != null) {
            stmt.bindString(5, albumTitle);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }

        String audioId = entity.getAudioId();
        if (audioId != null) {
            stmt.bindString(7, audioId);
        }
        // The float is widened to double for REAL storage, and getFloat narrows it back on read.
        // For example, 12.5f is stored as 12.5 and comes back as 12.5f.
        stmt.bindDouble(8, entity.getDuration());

        String lastPlayTitle = entity.getLastPlayTitle();
        if (lastPlayTitle != null) {
            stmt.bindString(9, lastPlayTitle);
        }
        stmt.bindLong(10, entity.getLastPlayTime());
        // Bind index 11 matches ordinal 10. UPDATE_TIME is NOT NULL, and a primitive long always
        // satisfies that.
        stmt.bindLong(11, entity.getUpdateTime());

        String origin = entity.getOrigin();
        if (origin != null) {
            stmt.bindString(12, origin);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform statement type. Both must keep the
     * same indices and order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoAudioHistoryBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(2, albumId);
        }
        stmt.bindLong(3, entity.getAlbumType());
        stmt.bindLong(4, entity.getChannel());

        String albumTitle = entity.getAlbumTitle();
        if (albumTitle != null) {
            stmt.bindString(5, albumTitle);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }

        String audioId = entity.getAudioId();
        if (audioId != null) {
            stmt.bindString(7, audioId);
        }
        stmt.bindDouble(8, entity.getDuration());

        String lastPlayTitle = entity.getLastPlayTitle();
        if (lastPlayTitle != null) {
            stmt.bindString(9, lastPlayTitle);
        }
        stmt.bindLong(10, entity.getLastPlayTime());
        stmt.bindLong(11, entity.getUpdateTime());

        String origin = entity.getOrigin();
        if (origin != null) {
            stmt.bindString(12, origin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the entity's first column. A NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoAudioHistoryBean readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and delegates to the three-argument overload, so the mapping is
        // kept in one place.
        VideoAudioHistoryBean entity = new VideoAudioHistoryBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoAudioHistoryBean entity, int offset) {
        // Columns are read from offset onward. With offset 0, ORIGIN is column 11; with offset 5,
        // it is column 16.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlbumId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlbumType(cursor.getInt(offset + 2));
        entity.setChannel(cursor.getInt(offset + 3));
        entity.setAlbumTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAudioId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // DURATION is NOT NULL, so it is read directly. getFloat reverses the widening done by
        // bindDouble.
        entity.setDuration(cursor.getFloat(offset + 7));
        entity.setLastPlayTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastPlayTime(cursor.getInt(offset + 9));
        entity.setUpdateTime(cursor.getLong(offset + 10));
        entity.setOrigin(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoAudioHistoryBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoAudioHistoryBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(VideoAudioHistoryBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
