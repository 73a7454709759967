/*
 * Names the database file find_db and creates the feed and history tables, passing true so a table
 * that already exists is left alone.
 */
package com.bridarex.parent.find.db;

import android.content.Context;

import com.bridarex.db2.DbOpenHelper;

import ixravan.FeedDbDao;
import ixravan.HistoryKeywordsDao;

import org.greenrobot.greendao.database.Database;

public class FindDbOpenHelper extends DbOpenHelper {

    public FindDbOpenHelper(Context context) {
        super(context, "find_db");
    }

    @Override
    protected void createAllTables(Database db) {
        FeedDbDao.createTable(db, true);
        HistoryKeywordsDao.createTable(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
    }
}
