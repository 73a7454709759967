/*
 * Pairs a SqlTable with the shared application database, which is opened writable as soon as the
 * DAO is constructed.
 */
package com.quatevex.common.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DaoBase<B extends SqlTable<T>, T> {
    protected B table;
    protected Context context;
    protected SQLiteDatabase database;
    protected AppDbHelper dbHelper;

    public DaoBase(Context ctx, B tableBuilder) {
        table = tableBuilder;
        context = ctx;
        initDatabase(ctx);
    }

    private synchronized void initDatabase(Context context) {
        // Only the constructor calls this, and at that point both fields are still null, so the
        // helper is always fetched and the database opened here.
        boolean initialized = dbHelper != null && database != null;
        if (!initialized) {
            dbHelper = AppDbHelper.getInstance(context);
            database = dbHelper.getWritableDatabase();
        }
    }
}
