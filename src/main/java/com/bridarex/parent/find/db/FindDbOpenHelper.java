package com.bridarex.parent.find.db;

import android.content.Context;

import com.bridarex.db2.DbOpenHelper;

import ixravan.FeedDbDao;
import ixravan.HistoryKeywordsDao;

import org.greenrobot.greendao.database.Database;

public class FindDbOpenHelper extends DbOpenHelper {

    public FindDbOpenHelper(Context paramContext) {
        super(paramContext, "find_db");
    }

    @Override
    protected void createAllTables(Database paramDatabase) {
        // The true argument asks greenDAO to create each table only if it does not already exist.
        FeedDbDao.createTable(paramDatabase, true);
        HistoryKeywordsDao.createTable(paramDatabase, true);
    }

    /**
     * Empty on purpose here: a version change leaves existing tables and rows as they are.
     */
    @Override
    public void onUpgrade(Database paramDatabase, int paramInt1, int paramInt2) {
    }
}
