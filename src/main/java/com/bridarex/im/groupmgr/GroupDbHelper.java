/*
 * Names the GroupBean.db database for DbOpenHelper and supplies its single table, created with the
 * if-not-exists flag; onUpgrade does nothing, so a version change leaves the existing table as it
 * is.
 */
package com.bridarex.im.groupmgr;

import android.content.Context;

import com.bridarex.db2.DbOpenHelper;

import ixravan.GroupBeanDao;

import org.greenrobot.greendao.database.Database;

/**
 * <p> GreenDao </p>
 *
 **/
public class GroupDbHelper  extends DbOpenHelper{
    public GroupDbHelper(Context context) {
        super(context, "GroupBean.db");
    }

    @Override
    protected void createAllTables(Database db) {
        GroupBeanDao.createTable(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

    }
}
