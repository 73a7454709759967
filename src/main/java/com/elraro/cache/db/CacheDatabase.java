package com.elraro.cache.db;

import android.content.Context;

import com.elraro.common.cache.DataCache;
import com.quatevex.common.Core;

/**
 * The home screen's answer cache (InitHomeInfo2): the last good answer text of each start-up
 * request, kept under its request code in memory and in a database of its own, so the home screen
 * can show them without network.
 */
public class CacheDatabase {

    private static final String DB_NAME = "home_init_cache.db";

    private final DataCache cache;

    /** context: the application's; the running application's (Core) when none is given yet. */
    public CacheDatabase(Context context) {
        cache = DataCache.create(context != null ? context : Core.getContext(), DB_NAME);
    }

    /** Stores the answer text under the key; a null text removes the key. */
    public void put(String key, String value) {
        if (value == null) {
            cache.remove(key, DataCache.POLICY_DISK | DataCache.POLICY_MEMORY);
        } else {
            cache.put(key, value);
        }
    }

    /** The stored text, null when none. */
    public String get(String key) {
        return cache.get(key, String.class);
    }

    public void clear() {
        cache.clear();
    }
}
