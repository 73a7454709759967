/*
 * Lazily created singleton SharePreferenceLoader that stores values as JSON strings through
 * Remember. put serializes with a shared Gson, get parses the stored string back into the
 * requested class, and the clear and contains calls go straight to Remember.
 */
package com.quatevex.subscription.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calvorix.util.Remember;

public class RememberLoader implements SharePreferenceLoader {
    private static Gson mGson;
    private static RememberLoader mRememberLoader;

    public static synchronized SharePreferenceLoader getSharePreferenceLoader() {
        if (mRememberLoader == null) {
            mRememberLoader = new RememberLoader();
        }
        return mRememberLoader;
    }

    @Override
    public <T> T get(@NonNull String key, T fallBack, Class<T> classType) {
        try {
            if (!TextUtils.isEmpty(key)) {
                // A missing key reads as "", which Gson turns into null, so fallBack is returned;
                // only JsonSyntaxException is caught, so other runtime errors propagate.
                String localStr = Remember.getString(key, "");
                if (mGson == null) {
                    mGson = new Gson();
                }
                T value = mGson.fromJson(localStr, classType);
                if (value != null) {
                    return value;
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return fallBack;
    }

    @Override
    public void put(String key, Object value) {
        try {
            // Empty keys and null values are ignored, so put cannot erase an entry; clearKey does
            // that.
            if (!TextUtils.isEmpty(key) && value != null) {
                if (mGson == null) {
                    mGson = new Gson();
                }
                Remember.putString(key, mGson.toJson(value));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearKey(String key) {
        Remember.remove(key);
    }

    @Override
    public void clearAll() {
        Remember.clear();
    }

    @Override
    public boolean containsKey(String key) {
        return Remember.containsKey(key);
    }
}
