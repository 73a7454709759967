/*
 * Builds the greenDAO-backed database for growth photos, grouping photos and the links between
 * groups and photos. The helper passes the database name to DbOpenHelper and creates all three
 * tables on creation.
 */
package com.bridarex.parent.home.db;

import android.content.Context;

import com.bridarex.db2.DbOpenHelper;

import ixravan.GrowthGroupPhotoBeanDao;
import ixravan.GrowthGroupToPhotoBeanDao;
import ixravan.GrowthPhotoBeanDao;

import org.greenrobot.greendao.database.Database;

public class GrowthUpPhotoOpenHelper extends DbOpenHelper{

    public GrowthUpPhotoOpenHelper(Context context) {
        // All data for these tables lives in one database file with this name.
        super(context, "growthUpPhoto");
    }

    @Override
    protected void createAllTables(Database db){
        // The true argument makes greenDAO create the table only if it does not already exist, so
        // re-running creation does not fail on existing tables.
        GrowthGroupPhotoBeanDao.createTable(db, true);
        GrowthGroupToPhotoBeanDao.createTable(db, true);
        GrowthPhotoBeanDao.createTable(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion){
    }
}
