/*
 * Records push message ids in a local SQLite table so that each id is reported as needing delivery
 * only the first time it is seen. getInstance lazily creates one shared manager, and init must
 * then be called with a Context before isNeedPush, because isNeedPush locks on the helper object.
 * release closes the helper and drops the shared instance, so the next getInstance builds a new
 * manager that needs init again. The inner helper creates the table when the database is first
 * opened.
 */
package com.bridarex.Push;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PushDBManager
{
	private final String DATABASE_NAME1 = "ztjypush.db";
	private final int DATABASE_VERSION = 1;

	private final String TABLE_NAME = "pushrecord";
	/**
	 * The primary key on pushid means the table can hold at most one row per push id.
	 */
	private final String CMD_CREATE_TABLE = "create table if not exists pushrecord(pushid text primary key not null,time text)";

	private final String CMD_INSERT_DATA = "insert into pushrecord(pushid,time) values(?,?)";


	private PushDB pushDB;

	private static PushDBManager instance = null;

	private PushDBManager()
	{
	}

	public static PushDBManager getInstance()
	{
		if (instance == null)
			instance = new PushDBManager();
		return instance;
	}

	public void init(Context context)
	{
		if (pushDB == null)
			pushDB = new PushDB(context, DATABASE_NAME1, null, DATABASE_VERSION);
	}

	public void release()
	{
		try
		{
			if (pushDB != null)
				pushDB.close();
		}
		catch (Exception ex)
		{
		}
		instance = null;
	}

	/**
	 * Returns false when the id already has a row; otherwise it inserts the id with the current
	 * time in milliseconds and returns true, so calling twice with the same id gives true, then
	 * false. If the query throws, the result stays true.
	 */
	public boolean isNeedPush(String pushid)
	{
		boolean bPush = true;
		// Locking on the helper serializes the check-then-insert, so two threads with the same id
		// cannot both get true.
		synchronized (pushDB)
		{
			SQLiteDatabase db = pushDB.getWritableDatabase();
			db.beginTransaction();
			Cursor cursor = null;
			try {
				String COMMAND = "select * from "+TABLE_NAME+" where "+"pushid=?";
				String[] ARGUMENTS	= {pushid};
				cursor	= db.rawQuery(COMMAND, ARGUMENTS );
				if(cursor.moveToNext())
					bPush = false;
				else
				{
					//插入数据
					String COMMAND1	= "insert into "+TABLE_NAME+ "(pushid,time) values(?,?)";
					Object[] ARGUMENTS1	= {pushid,"" + System.currentTimeMillis()};
					db.execSQL(COMMAND1,ARGUMENTS1);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (null != cursor) {
					cursor.close();
				}

				// The transaction is marked successful in the finally block, so whatever
				// statements ran are committed even after a caught exception.
				if (null != db) {
					db.setTransactionSuccessful();
					db.endTransaction();
				}
			}

		}
		return bPush;
	}

	/**
	 * 清除数据
	 */
	public void clearAllData()
	{
		try
		{
			// Does nothing before init, and any database error is swallowed.
			if (pushDB != null)
			{
				synchronized (pushDB)
				{
					SQLiteDatabase mDb = pushDB.getWritableDatabase();
					mDb.execSQL("delete from "+TABLE_NAME);
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	class PushDB extends SQLiteOpenHelper
	{

		public PushDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
		{
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			try
			{
				db.execSQL(CMD_CREATE_TABLE);
			}
			catch (SQLException ex)
			{
				ex.printStackTrace();
			}
		}


		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{

		}

	}


}
