/*
 * Thin wrapper over one private SharedPreferences file, opened from the given context or from the
 * application when the context is null. One editor is created in the constructor and reused by
 * every write, and each write commits at once.
 */
package com.bridarex.chat.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridarex.base.SBApplication;

public class SPCache {

	private static final String APP_PERFRENCE = "szyCacheData53";
	private static int MODE = Context.MODE_PRIVATE;
	private SharedPreferences setting;
	private SharedPreferences.Editor editor;

	/**
	 * 构造函数
	 */
	public SPCache(Context ctx) {
		if (ctx != null) {
			setting = ctx.getSharedPreferences(APP_PERFRENCE, MODE);
			// This single editor is shared by all record and clearByKey calls.
			editor = setting.edit();
		} else {
			setting = SBApplication.getInstance().getSharedPreferences(APP_PERFRENCE, MODE);
			editor = setting.edit();
		}
	}

	public boolean contains(String key) {
		return setting.contains(key);
	}

	/**
	 * 写入配置数据(S)
	 */
	public void record(String key, String value) {
		// commit writes synchronously on the calling thread; its success flag is not returned.
		editor.putString(key, value).commit();
	}

	/**
	 * 写入配置数据(I)
	 */
	public void record(String key, int value) {
		editor.putInt(key, value).commit();
	}

	/**
	 * 写入配置数据(B)
	 */
	public void record(String key, boolean value) {
		editor.putBoolean(key, value).commit();
	}

	/**
	 * 获取配置数据
	 */
	public String loadString(String key) {
		// Missing keys read as the stated default, here an empty string.
		return setting.getString(key, "");
	}

	public int loadInt(String key) {
		return setting.getInt(key, 0);
	}

	public int loadInt(String key, int value) {
		return setting.getInt(key, value);
	}

	public boolean loadBoolean(String key) {
		return setting.getBoolean(key, false);
	}

	public boolean loadBoolean(String key, boolean b) {
		return setting.getBoolean(key, b);
	}

	/**
	 * 根据key删除对应的配置数据
	 */
	public void clearByKey(String sKey) {
		editor.remove(sKey).commit();
	}

}
