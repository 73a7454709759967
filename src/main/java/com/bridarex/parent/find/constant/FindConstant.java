/*
 * Holds shared settings for the find and search screens: page sizes, keyword and history limits,
 * error codes, and groups of ids, keys and type codes nested as interfaces. The presenters in this
 * package read from it, for example FIRST_INDEX as their starting page index, ERROR_CODE_NETWORK
 * and ViewType.VIEW_TYPE_SECOND when search refresh fails offline, and Repository.TAG_LENGTH as
 * the search history cap. Every member except enabled is a compile-time constant, so callers copy
 * the value at compile time.
 */
package com.bridarex.parent.find.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FindConstant {


    /**
     * Unlike the other members this is neither final nor a constant, so any code can change it at
     * runtime and every reader sees the current value.
     */
    public static boolean enabled = true;
    public static final int DEFAULT_PAGE_SIZE = 20;  //单次文章加载的个数
    public static final int SMALL_PAGE_SIZE = 10;  //中片的样式中(9宫格)用的
    public static final int ERROR_CODE_NO_CONTENT = 10023; //没有数据,对内容做筛选页面或搜索页面后可能出现此情况
    public static final int MAX_KEYWORD_LENGTH = 30; //设置输入框最多输入的关键字长度(中文按2个字节算)
    public static final int MAX_BYTE_VALUE = 255;
    public static final int MAX_HISTORY_COUNT = 5; //最多展示

    /**
     * Page numbers here start at 1, while the search presenters count their page index from
     * FIRST_INDEX, which is 0.
     */
    public static final int FIRST_PAGE = 1;
    public static final int FIRST_INDEX = 0;
    public static final int CACHE_DURATION_SECONDS = 300; //5分钟
    public static final int SMALL_COUNT = 5;
    public static final int EXTRA_TYPE = 11;


    /**
     * The local failure codes are negative, while the network code is positive.
     */
    public static final int ERROR_CODE_UNKNOWN = -10; // 未知错误
    public static final int ERROR_CODE_EMPTY_DATA = -11; // 根据请求参数count的条数没有获取数据，应该加载失败
    public static final int ERROR_CODE_NETWORK = 20002; // 网络错误
    public static final int ERROR_CODE_PARSE = -12; // 解析错误
    public static final int ERROR_CODE_TIMEOUT = -13; // 超时错误

    /**
     * Interface fields are implicitly public static final, so these nested groups act only as
     * namespaces for constants.
     */
    public interface Tab {
        int TAB_BABY_ID = 1;
        int TAB_PARENT_ID = 2;
        int TAB_FOLLOW_ID = 3;  //关注id
        int TAB_RECOMMEND_ID = 4; //推荐id
    }

    // 数据key
    public interface DataKey{
        String KEY_BANNER = "banner";
        String KEY_SHORTCUT = "shortcut";
        String KEY_BLOCK = "block";
        String KEY_CHANNEL = "channel";
        String FEED_KEY = "content";
        String KEY_CONTENTLIST = "contentList";
        String KEY_POPWINDOW = "popwindow";

        String ALBUM_TYPE = "albumType"; //资源类型
        String CONTENT_TYPE = "contentType"; //内容类型
        String MAP_KEY_AD = "ad";
        String MAP_KEY_TOP = "top";
        String MAP_KEY_FEED = "feed";

        String MAP_DATA_COUNT = "data_count"; // 精选总数
        String MAP_DATA_SHORTCUT = "shortcut";

        String SHORTCUT_KEY = "iconList";
    }

    //ViewType
    public interface ViewType{
        /**
         * SearchArticlePresenter passes VIEW_TYPE_SECOND to the view alongside each refresh error
         * code.
         */
        int VIEW_TYPE_SECOND = 0;
        int VIEW_TYPE_THREE = 1;
    }

    /**
     * @desc 发表文章是否含有标签
     * */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TagType{
        /**
         * Fields declared in an annotation type are implicitly public static final, so these
         * strings remain usable as constants even though SOURCE retention drops the annotation
         * itself from compiled classes.
         */
        String GENERAL_TAG = "wiki-3";
        String GRAY_TAG = "list-age";
        String LIST_RED = "list-red";
    }

    /**
     * @desc 搜索页 api文档搜索类型
     * */
    public interface ContentType{
        String DB_DATA_TYPE = "feed";
    }

    /**
     * @desc  作者信息接口返回中的字段，是否被关注
     * */
     public interface authorListStatus{
         /**
          * The follow status is a string, so compare it with equals, while the two recommendation
          * kinds below are ints.
          */
         String TYPE_ATTONTION = "1";
         String TYPE_NO_ATTONTION = "0";
         int AUTHOR_HOT_RECOMMEND = 1; //作者热门推荐
         int AUTHOR_NEWEST_ENTER = 2;  //作者最新推荐
     }




       /**
         * @desc 作者关注的内容类型
         * */
       public interface authorType{
             int TYPE_GENERAR = 1;
             int TYPE_V = 2;
       }

       /**
        * @desc 刷新的类型
        * REFRESH_AUTO 自动刷新
        * REFRESH_MANUAL 手动刷新
        * REFRESH_TOP_TAB 频道页重选刷新刷新
        * REFRESH_BOTTOM_ICON 底部的专家课堂刷新
        * REFRESH_LAST_WATCH 宝宝课程列表，上次看到这里的加载更多
        * REFRESH_BACK 返回刷新
        * */
       public interface Refresh{
             /**
              * Item counts and request kinds share this interface, and several values collide,
              * such as ON_REFRESH_MORE and REFRESH_AUTO, which are both 1, so the meaning of a
              * number depends on which group the caller compares it against.
              */
             int REFRESH_NUMBER_MANUAL = 8; // 手动刷新个数
             int REFRESH_NUMBER_AUTO = 15; //自动刷新个数
             int LOAD_MARE_MANUAL = 7; // 手动加载个数
             int LOAD_MARE_EXTRA = 8;
             int ON_REFRESH_MORE = 1; // 刷新更多新内容
             int ON_LOAD_MORE = 2; // 加载更多内容

         /**
          * 33 keeps the cache load apart from ON_REFRESH_MORE (1) and ON_LOAD_MORE (2).
          */
         int ON_LOAD_CACHE = 33; // 加载缓存数据

         int REFRESH_AUTO = 1; //自动刷新
             int REFRESH_MANUAL = 2; //手动刷新
             int REFRESH_TOP_TAB = 3; //频道页重选刷新
             int REFRESH_BOTTOM_ICON = 4; //底部的专家课堂刷新
             int REFRESH_LAST_WATCH = 5; //浏览过这里，加载更多
             int REFRESH_BACK = 6; //返回刷新
             int EXTRA_LOAD_MORE_NUMBER = 5; // 避免广告，多加载个数
       }

    /**
     * @desc 视频Tag页面
     * */
    public interface RepositoryTagPage{
        int TYPE_REPOSITORY_TAG = 301;
    }

    /**
     * @desc 年龄，首层
     * */
    public interface Repository{
        String AGE_FIRST_NAVIGATION = "0"; //标签一层是0的，证明就是年龄页
        int COLUMN_NUMBER_REPOSITORY = 2;
        /**
         * SearchActivityPresenter.addHistory uses this value, 5, as the number of stored search
         * keywords that triggers removal of one entry.
         */
        int TAG_LENGTH = 5;
        String TAG_STYLE_TRUE = "1";
    }

    public interface eventTag{
        int TYPE_LABEL = 1;
    }
}
