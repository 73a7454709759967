/*
 * Key-value store contract: put any object, read it back typed with a default, check, remove or
 * clear keys.
 */
package com.quatevex.subscription.utils;

import android.support.annotation.NonNull;

public interface SharePreferenceLoader {
    void put(String key, Object value);

    <T> T get(@NonNull String key, T defValue, @NonNull Class<T> clazz);

    void clearKey(String key);

    boolean containsKey(String key);

    void clearAll();

}
