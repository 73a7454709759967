/*
 * Maps one media path to another, with an in-memory cache in front of the mappings stored through
 * ChatMediaDao. Every method is static synchronized on the class, so the cache and the database
 * change together for one caller at a time. Lookups cache only non-empty results, so a missing
 * mapping goes to the database again on each call. Every removal clears the whole cache.
 */
package com.bridarex.db;

import android.text.TextUtils;

import com.quatevex.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class PathMapDao {
    public static final String TAG = "PathMapDao";
    public static final String PATH_MAP_TABLE = "pathMap";
    public static final String FROM_ITEM_KEY = "fromItem";
    public static final String TO_ITEM_KEY = "toItem";

    private static Map<String, String> mappingCache = new HashMap<String, String>();

    public synchronized static String getMappedPath(String from) {
        LogUtil.debug(TAG, mappingCache.containsKey(from) + " mapping from:" + from);
        String toItem;
        if (mappingCache.containsKey(from)) {
            LogUtil.debug(TAG, "mapping resu:" + mappingCache.get(from));
            toItem = mappingCache.get(from);
        } else {
            toItem = ChatMediaDao.getInstance().getPathMapping(from);
            if (!TextUtils.isEmpty(toItem)) {
                mappingCache.put(from, toItem);
            }
            LogUtil.debug(TAG, "mapping resu:" + toItem);
        }
        return toItem;
    }

    public synchronized static void savePathMapping(String from, String to) {
        LogUtil.debug(TAG, "save from:" + from + ", to:" + to);
        mappingCache.put(from, to);
        ChatMediaDao.getInstance().savePathMapping(from, to);
    }

    /**
     * Mappings are removed by target path, while the cache is keyed by source, so the whole cache
     * is dropped instead of single entries.
     */
    public synchronized static void removeMapping(String to){
        LogUtil.debug(TAG, "remove to:" + to);
        clearCache();
        ChatMediaDao.getInstance().deletePathMappingsTo(to);
    }

    /**
     * Deletes the media rows and the mappings for this local path. Drops the whole mapping cache,
     * not just entries for this path. Later lookups reload from the database.
     */
    public synchronized static void removeMediaByPath(String localPath){
        clearCache();
        ChatMediaDao.getInstance().deleteMediaByPath(localPath);
    }

    public synchronized static void clearCache() {
        LogUtil.debug(TAG, "clearCache");
        mappingCache.clear();
    }
}
