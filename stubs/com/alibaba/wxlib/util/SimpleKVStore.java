// Stand-in for the Alibaba wxlib SimpleKVStore: int preferences in the application's shared preferences.
package com.alibaba.wxlib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SimpleKVStore {
    private static SharedPreferences prefs() {
        return SysUtil.getApplication().getSharedPreferences("wxlib_kvstore", Context.MODE_PRIVATE);
    }

    public static int getIntPrefs(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void setIntPrefs(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
