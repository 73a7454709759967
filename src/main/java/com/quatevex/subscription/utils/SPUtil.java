/*
 * Wraps one SharedPreferences file named by APP_PERFRENCE with a single editor kept for the
 * object's life. Every record and clearByKey call commits synchronously, so calls on the main
 * thread wait for the disk write. Without a Context it uses ParentSchoolUtils.getContext().
 */
package com.quatevex.subscription.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SPUtil {
	public static final String APP_PERFRENCE = "szyPartents";
	/**
	 * 0 is Context.MODE_PRIVATE; the field is public and mutable, so changing it affects SPUtil
	 * objects created afterwards.
	 */
	public static int MODE = 0;
	private SharedPreferences setting;
	private SharedPreferences.Editor editor;

	
	public SPUtil(){
		this(null);
	}
	public SPUtil(Context context) {
		if(context!=null){
			setting = context.getSharedPreferences(APP_PERFRENCE, MODE);
			editor = setting.edit();
		}else{
			setting = ParentSchoolUtils.getContext().getSharedPreferences(
	                APP_PERFRENCE, MODE);
			editor = setting.edit();
		}
	}
	
	
	public SharedPreferences.Editor getEditor() {
		return editor;
	}

	public void record(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public void record(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	public void record(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}

	public void record(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public String loadString(String key) {
		return setting.getString(key, "");
	}

	public int loadInt(String key) {
		return setting.getInt(key, 0);
	}
	
	public long loadLong(String key) {
		return loadLong(key, 0);
	}

	public long loadLong(String key, long defValue) {
		return setting.getLong(key, defValue);
	}

	public int loadInt(String key, int value) {
		return setting.getInt(key, value);
	}

	public boolean loadBoolean(String key) {
		return setting.getBoolean(key, false);
	}

	public boolean loadBoolean(String key, boolean value) {
		return setting.getBoolean(key, value);
	}
	
	
	public void clearByKey(String sKey) {
		editor.remove(sKey);
		editor.commit();
	}
	
	public void recordRedDotCoupon(String kidId, boolean isred){
		if(TextUtils.isEmpty(kidId)){
		}else{
			// isred true stores true under the prefixed key; false removes the key, which
			// loadBoolean then reads as false. An empty kidId records nothing.
			String spKey = "z_p_rd_c" + kidId;
			if(isred){
				record(spKey, isred);
			}else{
			clearByKey(spKey);
			}
		}
	}
	
	public boolean isShowRedDotCoupon(String kidId){
		// An empty kidId falls back to the id stored under Key_Babyid, so with none stored the key
		// is just the prefix.
		return loadBoolean("z_p_rd_c"+(TextUtils.isEmpty(kidId)? setting.getString("Key_Babyid", ""):kidId),false);
	}
	
	public void clearPushinfo() {
		// Writes only edits made through getEditor() that were not yet committed; it adds none of
		// its own.
		editor.commit();
	}

}
