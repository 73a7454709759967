/*
 * Holds the names and schema for the SQLite cache: one table with an autoincrement id and text key
 * and value columns.
 */
package com.elraro.common.cache;

interface DBCacheConfig {

    public static final String DB_NAME = "elraro_data_cache";
    public static final String TABLE_NAME = "elraro_data_cache";
    public static final String COLUMN_KEY = "cache_key";
    public static final String COLUMN_VALUE = "cache_value";
    public static final String COLUMN_ID = "_id";

    public static final int DB_VERSION = 1;
    /**
     * The key column has no unique constraint. Instead, DatabaseCache's write reuses the id of the
     * row already holding a key.
     */
    public static final String TABLE_CREATE = "" +
            "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_KEY + " TEXT, " +
            COLUMN_VALUE + " TEXT " +
            ");";

}
