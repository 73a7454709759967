/*
 * An unsynchronized in-process map from key to object. get and remove cast to the caller's type
 * unchecked, so a wrong type fails only where the result is used.
 */
package com.elraro.common.cache;

import java.util.HashMap;

class MemoryCache {
    private final HashMap<String, Object> entries = new HashMap<>();

    public MemoryCache() {

    }

    public <T> void put(String key, T value) {
        entries.put(key, value);
    }

    public <T> T get(String key) {
        return (T) entries.get(key);
    }

    public <T> T remove(String key) {
        return (T) entries.remove(key);
    }

    public void clear() {
        entries.clear();
    }



}
