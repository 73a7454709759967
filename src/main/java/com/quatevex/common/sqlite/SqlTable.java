/*
 * Maps row type T to SQLite both ways: cursor rows to objects, objects to ContentValues, plus the
 * table's create statement.
 */
package com.quatevex.common.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class SqlTable<T> {
    protected static final String CREATE_TABLE_PREFIX = "create table if not exists ";

    public abstract T fillFromCursor(Cursor cursor, T result);

    public abstract T fromCursor(Cursor cursor);

    public abstract String getCreateTableSql();

    public abstract ContentValues toContentValues(T t);

}
