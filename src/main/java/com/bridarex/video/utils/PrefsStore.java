/*
 * Keeps typed values in one named SharedPreferences file per subclass. The subclass supplies the
 * file name and may override the access mode. The constructor opens the file and one editor that
 * every write reuses. Each write or removal commits at once and synchronously, and each read falls
 * back to a fixed default when the key is absent.
 */
package com.bridarex.video.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quatevex.common.Core;

/**
 * @Description: 偏好设置的存取类
 */
public abstract class PrefsStore {
    /**
     * Called from the base constructor before any subclass field is set, so it must return a value
     * that needs no instance state, as a string literal does.
     */
    protected abstract String getPrefsName();

    /**
     * Also read only during construction, so changing it later has no effect on an existing
     * instance.
     */
    protected int getMode() {return Context.MODE_PRIVATE;}

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Both lookups happen here once, so the file and editor are fixed for the life of the object.
     */
    public PrefsStore(){
        this.prefs = Core.getContext().getSharedPreferences(getPrefsName(), getMode());
        this.editor = prefs.edit();
    }

    public boolean contains(String key){
        return prefs.contains(key);
    }

    public void putString(String key, String value){
        // commit writes to disk on the calling thread before returning, so a later read sees the
        // value.
        editor.putString(key,value).commit();
    }

    public void putInt(String key, int value){
        editor.putInt(key,value).commit();
    }

    public void putLong(String key, long value){
        editor.putLong(key,value).commit();
    }

    public void putBoolean(String key,boolean value){
        editor.putBoolean(key,value).commit();
    }

    /**
     * 取字符串
     */
    public String getString(String key){
        // An absent key and a stored empty string both come back as "".
        return prefs.getString(key, "");
    }

    /**
     * Treats a stored empty string the same as a missing key: with "" stored and default "abc",
     * the result is "abc".
     */
    public String getStringOrDefault(String key, String defaultValue){
        return !TextUtils.isEmpty(prefs.getString(key, "")) ? prefs.getString(key, "") : defaultValue;
    }

    public int getInt(String key){
        return prefs.getInt(key, 0);
    }

    public long getLong(String key){
        return prefs.getLong(key, 0L);
    }

    public int getIntOrDefault(String key, int def){
        return prefs.getInt(key, def);
    }

    public boolean getBoolean(String key){
        return prefs.getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean def){
        return prefs.getBoolean(key, def);
    }

    public void remove(String key){
        editor.remove(key).commit();
    }
    /**
     * Clears every key in this file, not just the keys written through this instance.
     */
    public void clearAll(){
        editor.clear().commit();
    }

}
