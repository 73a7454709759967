/*
 * Reads, writes, removes and lists raw byte arrays for offline requests in one MultiNBCache block
 * under a fixed block name. The constructor first makes sure the shared cache store is initialised
 * for the given path, then registers the block's configuration. Each public accessor calls
 * checkReInit before touching the cache. Every cache error is caught and logged, so callers get
 * null or false instead of an exception.
 */
package com.quatevex.wireless.anetwork.network.offline;

import android.content.Context;

import com.quatevex.wireless.anetwork.network.cache.CacheStoreInitializer;
import com.taobao.nbcache.ConfigObject;
import com.taobao.nbcache.MultiNBCache;

import java.io.IOException;
import java.io.ObjectInputStream;

import mtopsdk.common.util.TBSdkLog;

/**
 * Offline Request 缓存实现
 *
 */
public class OfflineRequestCache {

    /**
     * LOG TAG
     */
    private static final String TAG = "mtopsdk.OfflineRequestCache";

    /**
     * BlockName
     */
    private static final String blockName = "OfflineRequest_";

    public OfflineRequestCache(Context context, String sharePath) {
        // Initialises the shared store for sharePath before init() registers the block config on
        // it.
        CacheStoreInitializer.checkInit(context, sharePath);
        init();
    }

    /**
     * 初始化block配置
     */
    private void init() {
        try {
            ConfigObject conf = new ConfigObject();
            // Entries are stored uncompressed and unencrypted, which matches the WithNoEncrypt
            // read, write and remove calls below.
            conf.blockSize = 5;
            conf.isCompress = false;
            conf.isEncrypt = false;
            conf.isRemovable = true;//是否允许删除
            // A false result is only logged; the instance is still created, and later calls rely
            // on checkReInit.
            boolean result = MultiNBCache.setBlockConfig(blockName, conf);
            if (result) {
                TBSdkLog.d(TAG, "MultiNBCache setBlockConfig succeed -- BlockName: " + blockName);
            } else {
                TBSdkLog.d(TAG, "MultiNBCache setBlockConfig failed -- BlockName: " + blockName);
            }
        } catch (Throwable e) {
            // Catching Throwable means construction never fails because of the cache
            // configuration.
            TBSdkLog.e(TAG, "MultiNBCache setBlockConfig failed.", e);
        }
    }

    /***
     * 根据key从缓存中获取cacheData
     *
     * @param cacheKey 缓存key
     * @return CacheData,如果获取过程由异常返回null
     */
    public byte[] get(String cacheKey) {
        //如果初始化失败，从新初始化cache
        CacheStoreInitializer.checkReInit();

        byte[] cacheData = null;
        ObjectInputStream ois = null;
        try {
            // The result is null both when the key is absent and when the read throws, so callers
            // cannot tell those two cases apart.
            cacheData = MultiNBCache.readWithNoEncrypt(blockName, cacheKey);
            if(cacheData == null){
                if (TBSdkLog.isPrintLog()) {
                    TBSdkLog.e(TAG,"[get] query offline request from cachestore is null; cacheKey="+cacheKey);
                }
            }
        } catch (Throwable e) {
            TBSdkLog.e(TAG,"[get] query query offline request from cachestore failed.---" + e.toString());
            cacheData = null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    TBSdkLog.e(TAG, "[get] close ObjectInputStream error  --- " + e.toString());
                }
            }
        }
        return cacheData;
    }

    /***
     * 添加缓存item
     *
     * @param cacheKey  缓存key
     * @param cacheData 缓存数据
     */
    public boolean put(String cacheKey, byte[] cacheData) {
        //如果初始化失败，从新初始化cache
        CacheStoreInitializer.checkReInit();
        boolean ret = false;
        try {
            // ret stays false when the write throws, so false covers both a refused write and an
            // error.
            ret = MultiNBCache.writeWithNoEncrypt(blockName, cacheKey, cacheData, true, -1);
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[put] offline request cache failed.---" + e.toString());
        }
        return ret;
    }

    /***
     * 删除缓存item
     *
     * @param cacheKey 删除缓存key
     */
    public boolean remove(String cacheKey) {
        //如果初始化失败，从新初始化cache
        CacheStoreInitializer.checkReInit();
        boolean result = false;
        try {
            // result is false both when removal fails and when it throws; the outcome is logged at
            // info level only when log printing is enabled.
            result = MultiNBCache.removeWithNoEncrypt(blockName, cacheKey);
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[remove] remove cacheItem cacheKey=" + cacheKey + " error.---" + e.toString());
        }
        if (TBSdkLog.isPrintLog()) {
            TBSdkLog.i(TAG, "[remove] execute remove cacheItem cacheKey=" + cacheKey + ";result=" + result);
        }
        return result;
    }

    /***
     * 当前cacheStore中所有缓存item的CacheKey
     *
     * @return cacheKey String 列表
     */
    public String[] getAllKey() {
        //如果初始化失败，从新初始化cache
        CacheStoreInitializer.checkReInit();
        String[] masCacheKeys = null;
        try {
            // The result is null when the lookup throws, so callers must null-check it before
            // iterating.
            masCacheKeys = MultiNBCache.getAllKey(blockName);
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[get] get all keys for blockName=" + blockName + " fails.---" + e.toString());
        }
        return masCacheKeys;
    }


}
