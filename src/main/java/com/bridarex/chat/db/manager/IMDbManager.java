/*
 * Stores and reads chat group members and per-group mute flags through the shared IMDbHelper
 * database. The member methods are synchronized on the singleton, and close takes that same lock,
 * so closing cannot interleave with a member query or save; the two notify-status methods are not
 * synchronized. Members are keyed by imaccount, imtype, studentid and sdkgroupid. Reads turn
 * cursor rows into GroupMember objects with GroupMember.parse, using column positions from
 * IndexMember.
 */
package com.bridarex.chat.db.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.db.dbhelper.IMDbHelper;

import java.util.ArrayList;
import java.util.List;

public class IMDbManager {
	private static IMDbManager self = null;

	public static IMDbManager getInstance() {
		if (self == null) {
			synchronized (IMDbManager.class) {
				if (self == null)
					self = new IMDbManager();
			}
		}
		return self;
	}

	/**
	 * Static synchronized locks on the class; the inner block also locks the instance used by the member methods.
	 */
	public synchronized static void close() {
		synchronized (getInstance()) {
			IMDbHelper.closeDB();
		}
	}

	/**
	 * Resolves column positions once per cursor so parse can read every row without repeated name
	 * lookups; an absent column gives -1.
	 */
	public class IndexMember {
		public int indexSdkGroupId;
		public int indexUserId;
		public int indexIMAccount;
		public int indexIMType;
		public int indexStudentId;
		public int indexData;

		IndexMember(Cursor cursor) {
			indexSdkGroupId = cursor.getColumnIndex("sdkgroupid");
			indexUserId = cursor.getColumnIndex("userid");
			indexIMAccount = cursor.getColumnIndex("imaccount");
			indexIMType = cursor.getColumnIndex("imtype");
			indexStudentId = cursor.getColumnIndex("studentid");
			indexData = cursor.getColumnIndex("memdata");
		}
	}

	public synchronized void saveGroupMember(boolean isok, String groupId,int imType, List<GroupMember> arrayList) {
		SQLiteDatabase db = IMDbHelper.getInstance().getWritableDatabase();
		db.beginTransaction();// 手动设置开始事务
		// With isok the group's rows for this imtype are cleared first, so the list becomes the
		// whole membership; otherwise rows are only added or overwritten.
		if (isok) { // 先删除，再插入此回话成员列表到数据库
			String where = "sdkgroupid=? and imtype=?";
			db.delete("groupmember532", where, new String[]{groupId,""+imType});
		}

		try {
			for (GroupMember member : arrayList) {
				ContentValues values = member.generateValues(imType);
				if (values != null){
					// replace overwrites any row with the same four-column key, so a member saved
					// twice keeps one row holding the latest values.
					db.replace("groupmember532", null, values);
				}
			}
			// If any row throws, this is skipped and endTransaction rolls back everything,
			// including the delete above.
			db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction(); // 处理完成
		}
	}

	public synchronized GroupMember getGroupMember(int imType, String imAccount, String sdkGroupId){
		try{
			SQLiteDatabase db = IMDbHelper.getInstance().getReadableDatabase();
			// studentid is not filtered, so when one account has rows for several students only
			// the first row is returned; null means no match or an error.
			Cursor cursor = db.rawQuery("select * from groupmember532 where imtype = ? AND imaccount = ? AND sdkgroupid = ?", new String[]{""+imType,imAccount,sdkGroupId});
			GroupMember groupMember = null;
			if(cursor.moveToFirst()){
				IndexMember index = new IndexMember(cursor);
				groupMember = GroupMember.parse(cursor, index);
			}
			cursor.close();
			return groupMember;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	public synchronized ArrayList<GroupMember> getGroupMember(int imType,String groupId) {
		ArrayList<GroupMember> result = new ArrayList<GroupMember>();
		try {
			SQLiteDatabase db = IMDbHelper.getInstance().getReadableDatabase();
			Cursor cursor = db.rawQuery("select * from groupmember532 where sdkgroupid = ? and imtype = ?", new String[]{groupId, ""+imType});
			if (cursor.moveToFirst()) {
				IndexMember index = new IndexMember(cursor);
				do {
					GroupMember groupMember = GroupMember.parse(cursor, index);
					// Rows that parse to null are dropped; an error returns whatever rows were
					// read up to that point.
					if (groupMember != null) {
						result.add(groupMember);
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {e.printStackTrace();}
		return result;
	}

	public boolean getGroupNotifyStatus(String sdkGroupId, int imTpye){
		SQLiteDatabase db = IMDbHelper.getInstance().getReadableDatabase();
		boolean has = false;
		Cursor cursor = null;
		String where = " where sdkGroupId = ? and sdkType = ?";
		try{
			cursor = db.rawQuery("select * from groupdisturb" + where, new String[]{sdkGroupId, ""+imTpye});
			// Any matching row means the flag is set; a query error also yields false.
			if(cursor.moveToFirst()){
				has = true;
			}else{
				has = false;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return has;
	}

	public void setGroupNotifyStatus(String sdkGroupId, int imTpye, boolean has){
		SQLiteDatabase db = IMDbHelper.getInstance().getWritableDatabase();
		try{
			if(has){ // 插入--此消息不提醒
				ContentValues value = new ContentValues();
				value.put("sdkGroupId", sdkGroupId);
				value.put("sdkType", imTpye);
				// A second insert for the same key hits the primary key; insert reports that by
				// returning -1, so the table keeps one row.
				db.insert("groupdisturb", null, value);
			}else{ // 删除--此消息可以提醒
				db.delete("groupdisturb", "sdkGroupId=? and sdkType=?", new String[]{sdkGroupId,""+imTpye});
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
