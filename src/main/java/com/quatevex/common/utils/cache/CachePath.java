/*
 * Names the cache stage folders that FileCache places under its root, and passes path names
 * through an md5 helper.
 */
package com.quatevex.common.utils.cache;

import android.support.annotation.StringDef;
import android.text.TextUtils;

import com.quatevex.common.utils.StringUtils2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 缓存主文件夹层次结构
 */
public class CachePath {

    public static final String DEFAULT = "def";
    public static final String FEED = "feed";
    public static final String FIND = "find";
    public static final String BABY = "baby";//宝宝信息
    public static final String PARENT_SCHOOL = "parentschool";//家长学校
    public static final String DYNAMIC_MSG = "dynamicmsg";//动态消息

    public static final String LIFE_RECORD = "lifeRecord";
    public static final String SCHOOL = "school";
    public static final String SCHOOL_BANNER = "school_banner";
    public static final String SCHOOL_FEED = "school_feed";
    public static final String HOME_FEED = "home_feed";
    public static final String TOPIC_INFO = "topicinfo";

    public static final String RES_ZIP = "resZip";
    public static final String UN_ZIP = "unZip";
    public static final String SEARCH = "search";//搜索模块

    /**
     * Only DEFAULT, FEED and FIND are listed, so lint flags any other constant passed where
     * CachePathStage is required, such as FileCache.getNamed; with SOURCE retention the annotation
     * is not kept after compiling.
     */
    @StringDef({
            DEFAULT,
            FEED,
            FIND
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CachePathStage {
    }

    /**
     * 用 md5 规整路径名，空串原样返回
     */
    public static String normalizePath(String str) {
        // TextUtils.isEmpty is true for both null and an empty string, so null comes back as null
        // and an empty string as an empty string; any other value goes to StringUtils2.md5Chars.
        return TextUtils.isEmpty(str) ? str : StringUtils2.md5Chars(str);
    }

}
