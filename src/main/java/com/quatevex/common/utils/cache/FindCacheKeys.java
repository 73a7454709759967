/*
 * Five string constants, each value starting with find_; no two are equal, so each can serve as a
 * separate key.
 */
package com.quatevex.common.utils.cache;

public class FindCacheKeys {

    public static final String FOLLOW = "find_follow";

    /**
     * 宝宝种类缓存查询Key
     */
    public static final String BABY_NAME = "find_baby_name";

    /**
     * 宝宝种类缓存查询Key
     */
    public static final String BABY_BANNER_ICON = "find_baby_banner_icon";

    /**
     * 家长种类缓存查询Key
     */
    public static final String PARENT_BANNER_ICON = "find_parent_banner_icon";

    /**
     * 家长种类缓存查询Key
     */
    public static final String PARENT_NAME = "find_parent_name";


}
