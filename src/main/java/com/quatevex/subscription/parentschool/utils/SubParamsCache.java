/*
 * Lazily creates one shared instance, under the class lock, that owns a single ParamsStore built
 * with the "sp_sub" name prefix, and hands that store to callers, who read and write through it
 * directly.
 */
package com.quatevex.subscription.parentschool.utils;

import com.quatevex.common.utils.params.ParamsStore;

/**
 * @description SP数据的存取
 */
public class SubParamsCache {
    private static SubParamsCache instance;
    private ParamsStore params;

    /**
     * 获取键值数据存取Util
     *
     * @return 键值数据存取Util
     */
    public static synchronized SubParamsCache getInstance() {
        if (instance == null) {
            instance = new SubParamsCache();
        }
        return instance;
    }

    private SubParamsCache() {
        params = new ParamsStore.Builder().setName(SubParamsCacheKeys.PREFIX).build();
    }

    /**
     * 功能描述:获取ParamsStore对象
     *
     */
    public ParamsStore getParams() {
        return params;
    }
}
