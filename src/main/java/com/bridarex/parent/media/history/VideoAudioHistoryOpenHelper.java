/*
 * Names the history database file and creates or drops its single table through the generated DAO.
 */
package com.bridarex.parent.media.history;

import android.content.Context;

import com.bridarex.db2.DbOpenHelper;

import ixravan.VideoAudioHistoryBeanDao;

import org.greenrobot.greendao.database.Database;

public class VideoAudioHistoryOpenHelper extends DbOpenHelper {
    public VideoAudioHistoryOpenHelper(Context context) {
        super(context, "videoaudiohistorylist.db");
    }

    @Override
    protected void createAllTables(Database db) {
        // The true flag makes creation skip a table that already exists.
        VideoAudioHistoryBeanDao.createTable(db, true);
    }

    @Override
    protected void dropAllTables(Database db) {
        VideoAudioHistoryBeanDao.dropTable(db, true);
    }

    /**
     * Any version change drops the table and recreates it, which discards all stored history.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        VideoAudioHistoryBeanDao.dropTable(db, true);
        createAllTables(db);
    }
}
