/*
 * Declares static slots for a preference loader and a disk LRU cache helper.
 */
package com.quatevex.subscription.utils;

import com.quatevex.core.cache.DiskLruCacheHelper;

public class CacheManager {


    private static SharePreferenceLoader mSharePreferenceLoader;

    private static DiskLruCacheHelper mDiskLruCacheHelper;

}
