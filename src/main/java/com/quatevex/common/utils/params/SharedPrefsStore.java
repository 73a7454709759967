/*
 * Wraps one private-mode SharedPreferences file, named by the constructor argument or the default
 * file when that is null or empty, and opened through Core.getContext(), which must be ready
 * first. Each write commits synchronously; missing keys read as "", false or 0.
 */
package com.quatevex.common.utils.params;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quatevex.common.Core;

/**
 * SharedPreferences处理，支持按不同名称保存sp
 */
public class SharedPrefsStore {
    private String prefName = "szy_spsave";
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public SharedPrefsStore(String name) {
        if (!TextUtils.isEmpty(name)) {
            prefs = Core.getContext().getSharedPreferences(name,
                    Context.MODE_PRIVATE);
        } else {
            prefs = Core.getContext().getSharedPreferences(prefName,
                    Context.MODE_PRIVATE);
        }
        // One Editor is created here and reused by every write and removal.
        editor = prefs.edit();
    }

    protected boolean saveString(String key, String value) {
        editor.putString(key, value);
        return editor.commit();
    }

    protected String getString(String key) {
        return prefs.getString(key, "");
    }

    protected boolean saveBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return editor.commit();
    }

    protected boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    protected boolean saveInt(String key, int value) {
        editor.putInt(key, value);
        return editor.commit();
    }

    protected int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    protected void removeKey(String key) {
        editor.remove(key);
        // The commit result is dropped here, unlike the save methods, which return it.
        editor.commit();
    }

    protected void clearAll() {
        editor.clear();
        editor.commit();
    }

}
