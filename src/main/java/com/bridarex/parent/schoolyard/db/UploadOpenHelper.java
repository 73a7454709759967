/*
 * Opens the upload.db database and defines its two tables, UploadData and CacheUploadData.
 */
package com.bridarex.parent.schoolyard.db;

import android.content.Context;

import com.bridarex.db2.DbOpenHelper;

import ixravan.CacheUploadDataDao;
import ixravan.UploadDataDao;

import org.greenrobot.greendao.database.Database;

public class UploadOpenHelper extends DbOpenHelper {

    public UploadOpenHelper(Context context) {
        super(context, "upload.db");
    }

    @Override
    protected void createAllTables(Database helper) {
        // Passing true lets greenDAO create each table only if it does not already exist.
        UploadDataDao.createTable(helper, true);
        CacheUploadDataDao.createTable(helper,true);
    }

    /**
     * The body is empty, so a version change leaves existing tables and rows untouched.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

    }

}
