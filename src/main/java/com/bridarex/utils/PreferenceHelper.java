/*
 * Reads and writes one SharedPreferences file named by PREFS_NAME. Each instance holds a single
 * Editor, and every write goes through it and is committed synchronously. Typed getters fall back
 * to "", 0 or false when a key is absent, and the *WithDefault variants let the caller choose the
 * fallback. clearPushSuccessFlags removes the "<key>-success" entry for each push provider in one
 * commit.
 */
package com.bridarex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridarex.base.SBApplication;
import com.quatevex.szypush.getui.GetuiPushHelper;
import com.quatevex.szypush.huawei.HuaweiPushConfig;
import com.quatevex.szypush.meizu.MeizuPushConfig;
import com.quatevex.szypush.mi.MiPushHelper;
import com.quatevex.szypush.oppo.OppoPushManager;
import com.quatevex.szypush.umeng.UmengPushManager;
import com.quatevex.szypush.vivo.VivoPushManager;

/**
 * 通过此类存取SharedPreference数据
 */
public class PreferenceHelper {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public static final String PREFS_NAME = "szyPartents";//文件名称

    public static int prefsMode = Context.MODE_PRIVATE;//0

    /**
     * Delegates with a null context, which makes the constructor below use the application
     * instance.
     */
    public PreferenceHelper() {
        this(null);
    }

    /**
     * The editor is created once here and reused by every write. Anything left pending on it is
     * committed by the next put or remove.
     */
    public PreferenceHelper(Context context) {
        if (context != null) {
            prefs = context.getSharedPreferences(PREFS_NAME, prefsMode);
            editor = prefs.edit();
        } else {
            prefs = SBApplication.getInstance().getSharedPreferences(PREFS_NAME, prefsMode);
            editor = prefs.edit();
        }
    }


    /**
     * Changes made through the returned editor are not saved until commit or apply is called on
     * it. Any later put or remove here commits them too, because they share this editor.
     */
    public SharedPreferences.Editor getEditor() {
        return editor;
    }


    public void putString(String key, String value) {
        editor.putString(key, value);
        // commit writes to disk before returning, so the value is stored when this method ends.
        // Its boolean result is ignored.
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public int getInt(String key) {
        // An absent key reads as 0, the same as a stored 0. Use getIntWithDefault when those two
        // cases must be told apart.
        return prefs.getInt(key, 0);
    }

    public long getLong(String key) {
        return getLongWithDefault(key, 0);
    }

    public long getLongWithDefault(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public int getIntWithDefault(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBooleanWithDefault(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    public void clearPushSuccessFlags() {
        // Each key is the provider's app key followed by "-success". All removals are staged on
        // the shared editor and written by the single commit at the end.
        editor.remove(MiPushHelper.getInstance().getAppKey(SBApplication.getInstance()) + "-success");
        editor.remove(GetuiPushHelper.getInstance().getAppKey(SBApplication.getInstance()) + "-success");
        editor.remove(UmengPushManager.getInstance().getAppKey(SBApplication.getInstance()) + "-success");
        editor.remove(HuaweiPushConfig.getInstance().getAppKey(SBApplication.getInstance()) + "-success");
        editor.remove(MeizuPushConfig.getInstance().getAppKey(SBApplication.getInstance()) + "-success");
        editor.remove(OppoPushManager.getInstance().getAppKey(SBApplication.getInstance()) + "-success");
        // The vivo entry is keyed by getApiKey rather than getAppKey, unlike the other six.
        editor.remove(VivoPushManager.getInstance().getApiKey(SBApplication.getInstance()) + "-success");
        editor.commit();
    }

}
