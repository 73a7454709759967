package com.elraro.cache.local;

import com.elraro.cache.MsgCache;

/**
 * Clears the in-memory caches of the signed-in user's data (the message pages) when the user
 * signs out.
 */
public class CacheManager {

    public static void clear() {
        MsgCache.clear();
    }
}
