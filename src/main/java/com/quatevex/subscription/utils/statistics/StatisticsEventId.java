/*
 * Holds event identifier strings for statistics uploads. Most are "ZT_"-prefixed codes; the rest
 * are an id for the no-advert case, a detail-page advert id and an object-type code. Only three
 * fields are final. The others are public static non-final, so any code can reassign them at
 * runtime, and every later reader then sees the new value. The class has no methods.
 */
package com.quatevex.subscription.utils.statistics;

/**
 * Has only static members, so no instance is needed to use any id.
 */
public class StatisticsEventId {

    /**
     * 无广告ID
     */
    public static final String NO_ADVERT_ID = "no_advert_10002";

    /**
     * '详情页广告 - 广告ID 1008
     */
    public static final String ARTICLE_DETAIL_ADVERT_ID = "1008";

    /**
     * Success and failure use adjacent codes, so the outcome is carried by which id is sent rather
     * than by a separate flag.
     */
    public static String community_post_share_sucess = "ZT_1310004";//	分享成功
    public static String community_post_share_fail = "ZT_1310005";//	分享失败


    /**
     * Share and like on the same detail page differ only in the final digit of their codes.
     */
    public static String parenting_encyclopedia_detail_share_click = "ZT_2410203";//育儿百科详情分享点击
    public static String parenting_encyclopedia_detail_zan_click = "ZT_2410204";//育儿百科详情点赞点击

    /**
     * Not final, like most ids here, so a reassignment anywhere changes what every later upload
     * sends.
     */
    public static String parentSchoolListClick = "ZT_2830040";//XX广告点击

    /*
    导学刷新 列表页访问
     */
    public static String ParentSchoolListView = "ZT_200000";
    /*
    导学刷新 页面停留时长
     */
    public static String ParentSchoolListStay = "ZT_200500";
    /*
    导学刷新 列表页 文章文案曝光上报
     */
    public static String ParentSchoolArticleView = "ZT_200501";
    /*
    导学刷新 详情页访问
     */
    public static String ParentSchoolDetailView = "ZT_200502";
    /*
   导学刷新 详情页 停留时长
    */
    public static String ParentSchoolDetailStay = "ZT_200503";
    /*
    导学刷新 常看的内容 文案曝光上报
     */
    public static String ParentSchoolSuggestView = "ZT_200504";

    /*
    导学刷新 广告请求
     */
    public static String ParentSchoolAdRequest = "ZT_100200";
    /*
   导学刷新 广告响应
    */
    public static String ParentSchoolAdResponse = "ZT_100201";
    /*
  导学刷新 广告展示
   */
    public static String ParentSchoolAdExposure = "ZT_100202";
    /*
 导学刷新 广告点击
  */
    public static String ParentSchoolAdEvent = "ZT_100203";
    /*
    commodity_click_obj_ID_type  133(商品)
  */
    public static final String article_detail_commodity_click_obj_type = "133";


    /*
    詹涂圈 话题详情埋点 访问
    */
    public static String find_detail_view = "ZT_1610007";
    /*
  首页顶部文章推荐view
   */
    public static String parenting_homepage_article_view = "ZT_2830007";
    /*
  首页顶部文章推荐click
   */
    public static String parenting_homepage_article_click = "ZT_2830008";
    /*
  首页顶部广告view
   */
    public static String parenting_homepage_ads_view = "ZT_2830009";
    /*
  首页顶部广告click
   */
    public static String parenting_homepage_ads_click = "ZT_2830010";
    /*
  首页顶部上课直播视频的view
   */
    public static String parenting_homepage_video_view = "ZT_2830011";
    /*
  文章详情页-专栏引导view
   */
    public static String article_detail_author_view = "ZT_2830017";
    /*
  文章详情页-专栏引导click
   */
    public static String article_detail_author_click = "ZT_2830018";
    /*
  文章详情页-相关推荐view
   */
    public static String article_detail_recommend_view = "ZT_2830019";
    /*
  文章详情页-相关推荐click
   */
    public static String article_detail_recommend_click = "ZT_2830020";
    /*
  文章详情页-商品点击
   */
    public static String article_detail_commodity_click = "ZT_200102";
    /**
     * 跳转到网站统计
     */
    public static String article_detail_commodity_url_click = "ZT_200103";


}
