/*
 * Opens the database file brand.db through the DbOpenHelper base and creates the BrandDBBean table
 * only when it does not already exist.
 */
package com.bridarex.parent.home.upload.db;

import android.content.Context;

import ixravan.BrandDBBeanDao;

import org.greenrobot.greendao.database.Database;

public class BrandDBHelper extends com.bridarex.db2.DbOpenHelper {

    public BrandDBHelper(Context context) {
        super(context, "brand.db");
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

    }


    @Override
    protected void createAllTables(Database db) {
        BrandDBBeanDao.createTable(db, true);
    }

}
