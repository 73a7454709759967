package com.quatevex.subscription.parentschool.utils;

/**
 * @description SP相关键
 */
public class SubParamsCacheKeys {

    /**
     * 功能描述:对应的key的参数前缀
     */
    public static final String PREFIX = "sp_sub";

    // SP键
    public interface SPKeys {
        /**
         * 音频不在wifi环境下能播放的时间
         */
        String AUDIO_NON_WIFI_PLAY_TIME = "audio_non_wifi_play_time";
        /**
         * 视频和音频在wifi条件下是否允许播放的设置
         */
        String MEDIA_WIFI_PLAY_SETTING = "media_wifi_play_setting";
        /**
         * 记录上一次文章连续阅读分享获取积分的时间
         */
        String KEY_ARTICLE_INTEGRAL_SUCCESS = "KEY_ARTICLE_INTEGRAL_SUCCESS";

        /**
         * 用户举报过的帖子、评论列表
         */
        String KEY_REPORT_LIST = "key_report_list";
    }

    // SP与内存共用键
    public interface SPAndMemoryKeys {
    }

    // 内存键
    public interface MemoryKeys {
        /**
         * 攻略、文章内搜索历史关键字内存共享Key
         */
        String TAB_TITLE_SEARCH_KEY = "search_tab_title";
    }

    /**
     * 临时内存数据键
     */
    public interface TemporaryMemoryKeys{
        /**
         * 专辑列表
         */
        String ALBUM_LIST = "album_list";

        /**
         * 专辑详情
         */
        String ALBUM_DETAIL = "album_detail";

        /**
         * 取消收藏的专辑列表
         */
        String COLLECT_CANCEL_KEY = "collect_cancel_key";
    }
}
