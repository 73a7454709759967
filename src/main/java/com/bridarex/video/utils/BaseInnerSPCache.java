package com.bridarex.video.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvorix.app.Core;

/**
 * SharedPreferences store whose file name is chosen by the subclass.
 */
public abstract class BaseInnerSPCache {
    private SharedPreferences setting;
    private SharedPreferences.Editor editor;

    protected abstract String getFileName();
    protected int getMode(){
        return Context.MODE_PRIVATE;
    }

    {
        // Runs in the base constructor, before subclass fields are set, so getFileName() must not
        // rely on them. Also needs the Core context to exist.
        setting = Core.getInstance().getContext().getSharedPreferences(getFileName(), getMode());
        editor = setting.edit();
    }

    /**
     * 检查SP文件里是否包含某个key
     *
     * @param key
     * @return
     */
    public boolean contains(String key) {
        return setting.contains(key);
    }

    /**
     * 将key对应的String value保存至SP文件
     *
     * @param key
     * @param value
     */
    public void record(String key, String value) {
        // One editor is shared by all writes, and each write uses commit(), which writes to disk
        // before returning.
        editor.putString(key, value).commit();
    }

    /**
     * 将key对应的int value保存至SP文件
     *
     * @param key
     * @param value
     */
    public void record(String key, int value) {
        editor.putInt(key, value).commit();
    }

    /**
     * 将key对应的boolean value保存至SP文件
     *
     * @param key
     * @param value
     */
    public void record(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    /**
     * 根据key读取SP文件的String值
     *
     * @param key
     * @return
     */
    public String loadString(String key) {
        // A missing key reads as "", the same as a stored empty string; use contains() to tell
        // them apart.
        return setting.getString(key, "");
    }

    /**
     * 根据key读取SP文件的int值，默认不存在则0
     *
     * @param key
     * @return
     */
    public int loadInt(String key) {
        return setting.getInt(key, 0);
    }

    /**
     * 根据key读取SP文件的int值，自定义默认值
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public int loadInt(String key, int defaultValue) {
        return setting.getInt(key, defaultValue);
    }

    /**
     * 根据key读取SP文件的boolean值，默认不存在返回false
     *
     * @param key
     * @return
     */
    public boolean loadBoolean(String key) {
        return setting.getBoolean(key, false);
    }

    /**
     * 根据key读取SP文件的boolean值，自定义默认值
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public boolean loadBoolean(String key, boolean defaultValue) {
        return setting.getBoolean(key, defaultValue);
    }

    public void clearByKey(String sKey) {
        editor.remove(sKey).commit();
    }


}
