/*
 * Stores objects as JSON strings in the Remember key-value store and reads them back into a given
 * class, using one lazily created Gson shared across all calls. getInstance hands out a single
 * lazily created instance under a class-level lock. get and put each create the Gson on first use,
 * so either can be called first. Key removal, clearing and lookup go straight to Remember without
 * touching Gson.
 */
package com.bridarex.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calvorix.util.Remember;

/**
 * Gson 共享配置
 */

public class GsonSharePreference implements SharePreferenceLoader {

    private static GsonSharePreference instance;
    private static Gson gson;

    /**
     * Being synchronized on the class keeps two threads from both seeing null and each building an
     * instance.
     */
    public static synchronized SharePreferenceLoader getInstance() {
        if (instance == null) {
            instance = new GsonSharePreference();
        }

        return instance;
    }


    @SuppressWarnings(value = "unchecked")
    @Override
    public <T> T get(@NonNull String key, T defaultObject, Class<T> dataClass) {
        try {
            if (!TextUtils.isEmpty(key)) {
                String value_Str = Remember.getString(key, "");
                if (gson == null) {
                    gson = new Gson();
                }
                // A missing key reads as an empty string, for which Gson returns null. A null
                // result, an empty key or malformed JSON all leave defaultObject.
                T value = gson.fromJson(value_Str, dataClass);
                if (value != null) {
                    defaultObject = value;
                }
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON is only logged, so the caller gets defaultObject back instead of an
            // exception.
            e.printStackTrace();
        }
        return defaultObject;
    }


    @Override
    public void put(String key, Object object) {
        try {
            // An empty key or a null object is skipped silently, so nothing is written and the
            // caller is not told.
            if (!TextUtils.isEmpty(key) && object != null) {

                if (gson == null) {
                    gson = new Gson();
                }

                Remember.putString(key, gson.toJson(object));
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
