/*
 * Reads and writes single typed values in one fixed SharedPreferences file. It uses the given
 * Context, or the application instance when the Context is null. Every write goes through the one
 * Editor created in the constructor and calls commit at once, so each put or remove is written
 * synchronously before the call returns.
 */
package com.bridarex.chat.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridarex.base.SBApplication;

/**
 * @desc sharepreference的缓存工具类
 */

public class PreferenceCache {


    private final static String FILE_NAME = "szyCacheData53";

    /**
     * 0 is Context.MODE_PRIVATE, the default private mode for the preferences file.
     */
    private static int MODE = 0;

    private SharedPreferences prefs;

    private SharedPreferences.Editor editor;

    public PreferenceCache (Context m_context){
        if (m_context != null)
        {
            prefs = m_context.getSharedPreferences(FILE_NAME, MODE);
            editor = prefs.edit();
        }else
        {
            prefs = SBApplication.getInstance().getSharedPreferences(FILE_NAME, MODE);
            editor = prefs.edit();
        }
    }

    public boolean hasKey(String key)
    {
        return prefs.contains(key);
    }
    
    public void putString(String key,String value){
         editor.putString(key,value).commit();
    }

    public void putInt(String key,int value){
        editor.putInt(key,value).commit();
    }

    public void putBoolean(String key,boolean value)
    {
        editor.putBoolean(key,value).commit();
    }

    public String getString(String key){
        // A missing key reads as an empty string here, and getInt and getBoolean fall back to 0
        // and false in the same way. Only hasKey tells a stored default apart from an absent key.
        return prefs.getString(key,"");
    }

    public int getInt(String key){
        return prefs.getInt(key,0);
    }

    public int getIntOrDefault(String key, int defaultValue){
        return prefs.getInt(key,defaultValue);
    }

    public boolean getBoolean(String key){
        return prefs.getBoolean(key,false);
    }

    public boolean getBooleanOrDefault(String key,boolean defaultValue){
        return prefs.getBoolean(key,defaultValue);
    }

    public void remove(String key)
    {
        editor.remove(key).commit();
    }
    
}
