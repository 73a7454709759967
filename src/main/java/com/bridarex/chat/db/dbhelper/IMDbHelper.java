/*
 * Keeps one SQLiteOpenHelper per process for the chat database, named per user and holding the
 * group member and group mute tables. closeDB closes the database and clears the singleton, so the
 * next getInstance builds a new helper that reads the user id again.
 */
package com.bridarex.chat.db.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bridarex.base.SBApplication;
import com.calvorix.util.Remember;

public class IMDbHelper extends SQLiteOpenHelper {

	private static IMDbHelper self = null;
	public static IMDbHelper getInstance(){
		if (self == null) {
			synchronized (IMDbHelper.class) {
				if (self == null)
					self = new IMDbHelper(SBApplication.getInstance());
			}
		}
		return self;
	}

	public static void closeDB() {
		synchronized (IMDbHelper.class) {
			if(null != self){
				try {
					self.getWritableDatabase().close();
				}catch(Exception e){
					e.printStackTrace();
				}
				// Clearing the field even when close throws lets the next getInstance open a fresh
				// helper.
				self = null;
			}
		}
	}
	
	private static final int DATABASE_VERSION = 3;

	public IMDbHelper(Context context) {
		// The file name carries the stored user id, so each user gets a separate database; a null
		// id concatenates as the text null.
		super(context, "imc"+ Remember.getString("Key_Userid", null),
				null, DATABASE_VERSION);
	}

	/**班群成员*/
	private static final String Group_Member_Create = "CREATE TABLE groupmember532"
			+ " (sdkgroupid TEXT , userid TEXT, imaccount TEXT, studentid TEXT,"
			+ " imtype INTEGER, memdata TEXT,"
			+ " CONSTRAINT PK_groupmember532 PRIMARY KEY (imaccount , imtype , studentid , sdkgroupid )"
			+ ");";

	/** 班群消息通知开关*/
	private static final String Message_Disturb_Create = "CREATE TABLE groupdisturb"
			+ " (sdkGroupId TEXT , sdkType INTEGER,"
			+ " CONSTRAINT PK_groupdisturb PRIMARY KEY (sdkGroupId , sdkType )"
			+ ");";
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(Group_Member_Create);
		db.execSQL(Message_Disturb_Create);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(oldVersion < 2){
			String[] dropList = { "grouprelation" , "message", "msgbackup", "switchcount"};
	        for (String tab : dropList) {
	            db.execSQL("DROP TABLE " + tab);
	        }
		}
		
		// Upgrading from version 1 runs both blocks; upgrading from version 2 runs only this one,
		// which swaps the old member table for groupmember532.
		if(oldVersion < 3){
			db.execSQL("DROP TABLE groupmember");
			db.execSQL(Group_Member_Create);
		}
	}
}
