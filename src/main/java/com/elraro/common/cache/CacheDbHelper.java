/*
 * Opens the cache database under the given name and creates the key/value table on first use.
 * onUpgrade is empty, so a version change leaves the existing table and rows as they were.
 */
package com.elraro.common.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class CacheDbHelper extends SQLiteOpenHelper {

    CacheDbHelper(Context context, String dbName) {
        super(context, dbName, null, DBCacheConfig.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(DBCacheConfig.TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
