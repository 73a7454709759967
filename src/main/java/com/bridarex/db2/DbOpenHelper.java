/*
 * Opens the greenDAO database while leaving table creation and removal to subclass hooks. onCreate
 * calls createAllTables, and onUpgrade does nothing, so existing tables are kept when the version
 * rises. onDowngrade rebuilds the schema by dropping and then creating.
 */
package com.bridarex.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

import ixravan.DaoMaster;

public class DbOpenHelper extends DaoMaster.DevOpenHelper {
	public DbOpenHelper(Context context, String name) {
		super( context, name);
	}
	@Override
	public void onCreate(Database db) {
		createAllTables(db);
	}
	// 空实现，供子类覆盖
	protected void createAllTables(Database db) {

	}
	@Override
	public void onUpgrade(Database db, int oldVersion, int newVersion) {
	}
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// The raw SQLiteDatabase is wrapped so the hooks receive greenDAO's Database type. Any
			// exception is printed and swallowed, leaving the tables in whatever state the hooks
			// reached.
			Database dbB = new StandardDatabase(db);
			dropAllTables(dbB);
			createAllTables(dbB);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// 空实现，供子类覆盖
	protected void dropAllTables(Database db) {
	}
}
