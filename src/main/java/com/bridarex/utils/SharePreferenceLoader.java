/*
 * Contract for a key-value store: a typed get with a class token, put, key checks and removal.
 */
package com.bridarex.utils;

import android.support.annotation.NonNull;

public interface SharePreferenceLoader {
    <T> T get(@NonNull String key, T result,@NonNull Class<T> clazz);

    void put(String key, Object value);

    boolean containsKey(String key);

    void clearKey(String key);

    void clearAll();
}
