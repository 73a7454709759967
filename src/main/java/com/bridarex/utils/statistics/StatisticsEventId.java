/*
 * Holds the "ZT_" id strings that statistics events are reported under, as public static fields in
 * groups marked by comments for community, parenting, family, personal, message, search, shopping
 * and start-up screens. The fields are not final, so callers read them at run time instead of
 * copying them, any code may reassign one and later readers see the new value, and none can be a
 * switch case label. The class has no methods. Value order often differs from field order, and one
 * value is shared by three fields, so search the whole file before adding or changing an id.
 */
package com.bridarex.utils.statistics;

public class StatisticsEventId {

    /** 社区 **/
    public static String community_tab_click = "ZT_1100000";//社区tab点击量
    public static String community_feed_open = "ZT_1200000";//社区feed流页面打开量
    public static String community_feed_guess_like_click = "ZT_1210000";//社区feed流猜你喜欢按钮点击量

    /**
     * Values pair with the click block below by last digit: community_post_views ZT_1221001 goes
     * with community_feed_post_click ZT_1222001, and so on up to the xunfei ad pair ending in 6.
     */
    public static String community_post_views = "ZT_1221001";//社区feed流帖子曝光量
    public static String community_recommend_post_views = "ZT_1221002";//社区推荐帖子曝光量
    public static String community_feed_recommend_topic_views = "ZT_1221003";//社区推荐话题曝光量
    public static String community_feed_recommend_video_views = "ZT_1221004";//社区推荐视频曝光量
    public static String community_feed_self_ads_views = "ZT_1221005";//自投广告位曝光量
    public static String community_feed_xunfei_ads_views = "ZT_1221006";//社区讯飞广告位曝光量

    public static String community_feed_post_click = "ZT_1222001";
    public static String community_feed_recommend_post_click = "ZT_1222002";
    public static String community_feed_recommend_topic_click = "ZT_1222003";//社区推荐话题点击量
    public static String community_feed_recommend_video_click = "ZT_1222004";
    public static String community_feed_self_ads_click = "ZT_1222005";
    /**
     * Sits among the ZT_1222 clicks but holds ZT_10005, a shorter value, so look up a free id by
     * value rather than by block.
     */
    public static String community_feed_xunfei_ads_show = "ZT_10005";
    public static String community_feed_xunfei_ads_click = "ZT_1222006";

    public static String community_post_share_click = "ZT_1310001";//社区帖子分享按钮点击量

    /**
     * ZT_1310002 to ZT_1310005 follow the share button id ZT_1310001 in one unbroken run.
     */
    public static String community_post_share_weixin_click = "ZT_1310002";//社区帖子微信分享点击量
    public static String community_post_share_weixin_friend_click = "ZT_1310003";//微信朋友圈分享点击量
    public static String community_post_share_sucess = "ZT_1310004";//分享成功量
    public static String community_post_share_fail = "ZT_1310005";//分享失败量

    /**
     * The topic group and the activity group below each take three consecutive values, in the
     * order open, views, click.
     */
    public static String community_topic_list_open = "ZT_1410001";//社区话题列表打开量
    public static String community_topic_post_views = "ZT_1410002";
    public static String community_topic_click = "ZT_1410003";//社区话题点击量

    public static String community_act_list_open = "ZT_1510001";//社区活动列表打开量
    public static String community_act_views = "ZT_1510002";
    public static String community_act_detail_click = "ZT_1510003";//社区活动点击量

    /** 育儿 **/
    public static String parenting_tab_click = "ZT_2100000";//育儿tab点击量
    public static String parenting_recommend_page_open = "ZT_2410050";//育儿-推荐页面打开量
    public static String parenting_recommend_banner_click = "ZT_2410301";//育儿培育页精选Banner
    public static String parenting_recommend_banner_view = "ZT_2410051";//育儿-推荐banner位曝光量
    public static String parenting_recommend_detail_share_click = "ZT_2410308";  //育儿培育页文章分享
    public static String parenting_recommend_brand_click = "ZT_2210003";//育儿推荐页合作品牌点击量
    public static String parenting_recommend_content_click = "ZT_2210004";//育儿推荐页内容点击量 (包含各个子模块的点击)

    /**
     * These community stay ids, ZT_1610001 to ZT_1610005, are continued by find_item_view and
     * find_detail_view further down at ZT_1610006 and ZT_1610007.
     */
    public static String community_tab_stay = "ZT_1610001";//社区tab停留量

    public static String community_feed_stay = "ZT_1610002";//社区feed流页面停留量

    public static String community_topic_stay = "ZT_1610003";//社区话题列表页停留量

    public static String community_act_stay = "ZT_1610004";//社区活动列表页停留量

    public static String community_post_detail_stay = "ZT_1610005";//社区帖子详情页停留量

    /**
     * Parenting stay ids share one series: tab ZT_2410001, recommend page ZT_2410002, audio and
     * video ZT_2410009 and ZT_2410010, and the pages at ZT_2410020 to ZT_2410023.
     */
    public static String parenting_tab_stay = "ZT_2410001";//育儿tab停留量
    public static String parenting_recommend_stay = "ZT_2410021";//育儿推荐页停留量

    public static String welcome_ads_request = "ZT_2710001";//开机广告请求量
    public static String community_feed_lunbo = "ZT_2710004";//feed流轮播量

    public static String parenting_audio_show = "ZT_2310007";  //儿歌展示页面
    public static String parenting_video_show = "ZT_2310008";  //播放视频

    public static String parenting_audio_stay = "ZT_2410009";  //儿歌停留时间
    /**
     * ZT_2410010 is also the value of parenting_qa_detail_answer_view and
     * parenting_qa_freelist_view, so events sent under any of the three carry the same id.
     */
    public static String parenting_video_stay = "ZT_2410010";  //视频停留时间

    /**
     * Tab ids are not consecutive: ZT_2410104, ZT_2410300, ZT_2410200 and ZT_2410400.
     */
    public static String parenting_tab1_click = "ZT_2410104";//育儿主页-百科-精选页面
    public static String parenting_tab2_click = "ZT_2410300";//育儿主页-培育
    public static String parenting_tab3_click = "ZT_2410200";//育儿主页-百科
    public static String parenting_tab4_click = "ZT_2410400";

    //育儿主页-百科-精选页面
    public static String parenting_recommend_page_view = "ZT_2210001";//浏览量
    public static String parenting_recommend_page_stay = "ZT_2410002";
    public static String parenting_recommend_expertanswer_click = "ZT_2410105";//专家解答点击量
    public static String parenting_recommend_banner_item_click = "ZT_2210002";//育儿推荐页banner点击量
    public static String parenting_recommend_banner_item_view = "ZT_2410030";
    /**
     * Views and clicks here pair up: encyclopedia item ZT_2410031 with ZT_2410101, grid ZT_2410032
     * with ZT_2410102, and expert answer item ZT_2410033 with ZT_2410103.
     */
    public static String parenting_recommend_encyclopedia_item_click = "ZT_2410101";//百科推荐点击量
    public static String parenting_recommend_grid_view = "ZT_2410032";
    public static String parenting_recommend_grid_click = "ZT_2410102";
    public static String parenting_recommend_encyclopedia_item_view = "ZT_2410031";
    public static String parenting_recommend_expertanswer_item_view = "ZT_2410033";
    public static String parenting_recommend_expertanswer_item_click = "ZT_2410103";

    //育儿主页-百科-精选页面-免费提问
    public static String parenting_answer_page_view = "ZT_2410060";
    public static String parenting_answer_page_stay = "ZT_2410022";
    public static String parenting_answer_freelist_click = "ZT_2410407";//免费提问点击量
    /**
     * Same pairing on the answer page: banner ZT_2410061 with ZT_2410401, hotlist ZT_2410062 with
     * ZT_2410402, and freelist ZT_2410063 with ZT_2410403.
     */
    public static String parenting_answer_hotlist_item_view = "ZT_2410062";
    public static String parenting_answer_freelist_item_view = "ZT_2410063";
    public static String parenting_answer_hotlist_item_click = "ZT_2410402";
    public static String parenting_answer_freelist_item_click = "ZT_2410403";
    public static String parenting_answer_freelist_btn_click = "ZT_2410408";//立即提问点击量
    public static String parenting_qa_banner_item_click  = "ZT_2410401";
    public static String parenting_qa_banner_item_view  = "ZT_2410061";
    public static String parenting_qa_btn_click  = "ZT_2410404";
    //育儿主页-百科-精选页面-免费提问-问题详情
    public static String parenting_qa_detail_stay = "ZT_2410023";
    public static String parenting_qa_detail_view = "ZT_2410064";
    /**
     * Shares ZT_2410010 with parenting_video_stay and parenting_qa_freelist_view.
     */
    public static String parenting_qa_detail_answer_view = "ZT_2410010";
    public static String parenting_qa_detail_zan_click = "ZT_2410405";
    public static String parenting_qa_detail_answer_click = "ZT_2410406";


    //育儿主页-百科-百科
    public static String parenting_encyclopedia_page_view = "ZT_2410040";  //百科
    /**
     * Banner view ZT_2410041 pairs with banner click ZT_2410201, and list view ZT_2410042 with
     * list click ZT_2410202.
     */
    public static String parenting_encyclopedia_page_stay = "ZT_2410020";
    public static String parenting_encyclopedia_list_item_click = "ZT_2410202";  //百科下方cell点击
    public static String parenting_encyclopedia_list_item_view = "ZT_2410042";
    public static String parenting_encyclopedia_banner_item_click = "ZT_2410201";
    public static String parenting_encyclopedia_banner_item_view = "ZT_2410041";
    //育儿主页-百科-百科-cell详情页
    public static String parenting_encyclopedia_detail_view = "ZT_2410043";
    public static String parenting_encyclopedia_detail_share_click = "ZT_2410203";
    public static String parenting_encyclopedia_detail_zan_click = "ZT_2410204";

    /**
     * Third field holding ZT_2410010; reassigning one of the three leaves the other two unchanged.
     */
    public static String parenting_qa_freelist_view = "ZT_2410010";

    //家庭页面 4
    public static String home_page_open = "ZT_2510001";
    public static String home_invite_list_page_open = "ZT_2510002";
    public static String home_invite_add_page_open = "ZT_2510003";
    public static String home_invite_add_success = "ZT_2510004";
    public static String home_invite_duanxin = "ZT_2510005";
    public static String home_invite_wechat = "ZT_2510006";

    //流量点
    public static String home_baby_video_page = "ZT_2610001";  //宝贝视频
    public static String home_chat_page = "ZT_2610002";       //查看聊天记录
    public static String home_liferecord_page = "ZT_2610003";   //每天生活记录
    public static String home_ranking_page = "ZT_2610004";        //排名
    public static String home_notice_page = "ZT_2610005";         //通知
    public static String home_notice_detail_page = "ZT_2610006";   //精彩瞬间
    public static String home_event_detail_page = "ZT_2610007";    //大事记
    public static String home_school_info_page = "ZT_2610008";      //学校通知
    public static String home_school_news_page = "ZT_2610009";       //校园新闻
    public static String home_baby_recipe_page = "ZT_2610010";       //宝贝食谱
    public static String home_baby_course_page = "ZT_2610011";       //宝贝课程
    public static String home_school_bus_page = "ZT_2610012";        //校车
    public static String home_baby_sign_page = "ZT_2610013";         //宝贝签到
    public static String home_scan_page = "ZT_2610014";              //我想扫一扫
    public static String home_school_fee_page = "ZT_2610015";        //校园缴费

    //个人页面流量点
    public static String personal_tab_click = "ZT_2720001";//个人tab按钮点击量
    public static String personal_setting_click = "ZT_2720002";//设置按钮点击
    public static String personal_photo_click = "ZT_2720003";//头像点击量
    public static String personal_baby_photo_click = "ZT_2720004";//宝贝头像点击量
    public static String personal_baby_integral_click = "ZT_2720005";//宝贝积分点击点击量
    public static String personal_baby_task_click = "ZT_2720006";//成长任务点击量
    public static String personal_baby_rank_click = "ZT_2720007";//成长排行点击量
    public static String personal_baby_service_click = "ZT_2720008";//服务中心点击量
    public static String personal_mypay_click = "ZT_2720009";//我的支付点击量
    public static String personal_mypeas_click = "ZT_2720010";//我的豆豆点击量
    public static String personal_store_click = "ZT_2720011";//购物中心点击量
    public static String personal_coupon_click = "ZT_2720012";//我的卡券点击量
    public static String personal_wallet_click = "ZT_2720013";//我的钱包点击量
    public static String personal_drafts_click = "ZT_2720014";//我的草稿箱点击量
    public static String personal_qa_click = "ZT_2720015";//问答点击量
    public static String personal_custom_service_click = "ZT_2720016";//联系客服按钮点击量

    //消息tab页面流量点
    public static String message_tab_click = "ZT_2730001";
    public static String message_chat_new_click = "ZT_2730002";
    public static String message_ztjy_click = "ZT_2730003";
    public static String message_community_click = "ZT_2730004";
    public static String message_coupon_click = "ZT_2730005";
    public static String message_qa_msg_click = "ZT_2730006";
    public static String message_group_click = "ZT_2730007";
    /**
     * This value has one digit fewer than ZT_2730001 to ZT_2730007 above, so it does not continue
     * their run.
     */
    public static String message_shoping_click = "ZT_273008";//点击消息模块商城点击量

    /**
     * Weekly ZT_2410034 and hot QA ZT_2410065 belong to the view runs above; search results use
     * ZT_2410080 to ZT_2410082.
     */
    public static String recommend_weekly_item_view = "ZT_2410034";//精选-最新育儿周刊曝光
    public static String qa_hotlisst_item_view = "ZT_2410065";    //精选-热门问答曝光
    public static String search_qa_item_view = "ZT_2410082";  //问答搜索结果曝光列表
    public static String search_mv_item_view = "ZT_2410081";  //视频搜索结果曝光列表
    public static String search_weekly_item_view = "ZT_2410080";      //育儿周刊搜索结果曝光列表

    public static String recommend_weekly_label_click = "ZT_2410106";//精选-最新育儿周刊标签点击量
    /**
     * ZT_2410409 to ZT_2410416 continue the run that parenting_tab4_click starts at ZT_2410400.
     */
    public static String qa_audit_click = "ZT_2410409";  //问答审核弹窗点击量
    public static String qa_confirm_pay_click = "ZT_2410410";  //问答提问确认按钮点击量
    public static String qa_hot_label_click = "ZT_2410411";  //问答更多点击量
    public static String qa_pay_recharge_click = "ZT_2410412";  //问答冲值框点击量
    public static String qa_question_submit_click = "ZT_2410413";  //问答问题提交按钮点击量

    public static String qa_detail_share_click = "ZT_2410414";
    public static String qa_detail_recommend_article_click = "ZT_2410415";
    public static String qa_detail_recommend_qa_click = "ZT_2410416";

    /**
     * ZT_2410500 is the search box; ZT_2410501 to ZT_2410506 give a tab click and then an item
     * click for weekly, mv and qa in turn.
     */
    public static String search_btn_click = "ZT_2410500";  //首页搜索框点击量
    public static String search_result_weekly_tab_click = "ZT_2410501";      //育儿周刊搜索结果tab点击量
    public static String search_result_weekly_item_click = "ZT_2410502";          //育儿周刊搜索结果单条点击量
    public static String search_result_mv_tab_click = "ZT_2410503";      //MV搜索结果tab点击量
    public static String search_result_mv_item_click = "ZT_2410504";      //MV搜索结果单条点击量
    public static String search_result_qa_tab_click = "ZT_2410505";      //问答搜索结果tab点击量
    public static String search_result_qa_item_click = "ZT_2410506";      //问答搜索结果单条点击量

    /**
     * Shopping ids take ZT_2810000 and ZT_2810001, then ZT_2810009 to ZT_2810017.
     */
    public static String shoppingCenter = "ZT_2810000";
    public static String shoppingStay = "ZT_2810001";
    public static String shoppingDetailShareClick = "ZT_2810009";//商城详情分享点击量
    public static String shoppingDetailShareSuc = "ZT_2810010";
    public static String shoppingDetailView = "ZT_2810011";
    public static String shoppingDetailStay = "ZT_2810012";
    public static String shoppingDetailBuyClick = "ZT_2810013";
    public static String shoppingDetailComfirmClick = "ZT_2810014";
    public static String ShoppingNoticeClick = "ZT_2810015";
    public static String shoppingLogisNoticeClick = "ZT_2810016";
    public static String shoppingPushClick = "ZT_2810017";

    /**
     * These four take ZT_2830039 to ZT_2830042, and mine_personal_page_click takes ZT_2830043,
     * apart from the run that starts at parenting_homepage_stay.
     */
    public static String parentSchoolClick = "ZT_2830039";
    public static String parentSchoolListClick = "ZT_2830040";
    public static String parentSchoolDetailClick = "ZT_2830041";
    public static String parentSchoolDetailStay = "ZT_2830042";
    /**
     * The jxAd ids share the ZT_27100 run with the welcome ad and table ad ids.
     */
    public static String jxAdView = "ZT_2710005";
    public static String jxAdClick = "ZT_2710006";
    /**
     * The o2o ids are listed out of value order, from ZT_2820026 down to ZT_2820000.
     */
    public static String o2oPayStay = "ZT_2820026";
    public static String o2oPayView = "ZT_2820022";
    public static String o2oSchoolClick = "ZT_2820013";
    public static String o2oGetLocationClick = "ZT_2820014";
    public static String o2oMainPageLocation = "ZT_2820011";
    public static String o2oSearchClick = "ZT_2820012";
    public static String o2oHomePageClick = "ZT_2820001";
    public static String o2oHomePageView = "ZT_2820000";

    /**
     * ZT_200100 and ZT_200101 are taken here; the parenting homepage icon ids further down take
     * ZT_200104 to ZT_200106.
     */
    public static String o2oHomeLife = "ZT_200100";
    public static String o2oHomeLifeClick = "ZT_200101";

    public static String table_ad_show = "ZT_2710009";
    public static String table_ad_click = "ZT_2710010";
    public static String table_ad_jump = "ZT_2710011";

    public static String find_item_view = "ZT_1610006";
    public static String find_detail_view = "ZT_1610007";

    /**
     * ZT_2830000 to ZT_2830021 run unbroken across the homepage, topic detail, article detail and
     * personal homepage fields.
     */
    public static String parenting_homepage_stay = "ZT_2830000";
    public static String parenting_homepage_banner_view = "ZT_2830001";
    public static String parenting_homepage_banner_click = "ZT_2830002";
    public static String parenting_homepage_audio_click = "ZT_2830003";
    public static String parenting_homepage_topic_click = "ZT_2830004";
    public static String parenting_homepage_o2o_view = "ZT_2830005";
    public static String parenting_homepage_o2o_click = "ZT_2830006";
    public static String parenting_homepage_article_view = "ZT_2830007";
    public static String parenting_homepage_article_click = "ZT_2830008";
    public static String parenting_homepage_ads_view = "ZT_2830009";
    public static String parenting_homepage_ads_click = "ZT_2830010";
    public static String parenting_homepage_video_view = "ZT_2830011";
    public static String parenting_homepage_video_click = "ZT_2830012";
    public static String parenting_homepage_attention_view = "ZT_2830013";

    public static String topic_detail_stay = "ZT_2830014";
    public static String topic_detail_newes_view = "ZT_2830015";

    public static String article_detail_stay = "ZT_2830016";
    public static String article_detail_author_view = "ZT_2830017";
    public static String article_detail_author_click = "ZT_2830018";
    public static String article_detail_recommend_view = "ZT_2830019";
    public static String article_detail_recommend_click = "ZT_2830020";

    public static String personal_homepage_stay = "ZT_2830021";
    public static String mine_personal_page_click = "ZT_2830043";

    public static String parenting_homepage_icon_daily_pick_click = "ZT_200104";
    public static String parenting_homepage_operating_position_left_click = "ZT_200105";
    public static String parenting_homepage_operating_position_right_click = "ZT_200106";

    //冷启动
    public static String app_cold_start = "ZT_100000";
    public static String opening_advertising_request = "ZT_100100";
    public static String opening_advertising_response = "ZT_100101";
    public static String welcome_ads_show = "ZT_2710002";
    public static String welcome_ads_click = "ZT_2710003";
    public static String welcome_ads_visible = "ZT_2710007";
    public static String welcome_ads_skip = "ZT_2710008";
    public static String feeds_ads_request = "ZT_100204";
    public static String feeds_ads_response = "ZT_100205";
    //热启动
    public static String app_hot_start = "ZT_100105";
    public static String opening_hot_advertising_request = "ZT_100106";
    public static String opening_hot_advertising_response = "ZT_100107";
    public static String welcome_hot_ads_show = "ZT_100110";
    public static String welcome_hot_ads_click = "ZT_100111";
    public static String welcome_hot_ads_visible = "ZT_100109";
    public static String welcome_hot_ads_skip = "ZT_100112";


}
