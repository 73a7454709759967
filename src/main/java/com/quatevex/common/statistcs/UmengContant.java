/*
 * Holds the string keys used with analytics in three nested interfaces: Paras for parameter
 * values, PvEvent for page-view IDs and Event for event IDs. Interface fields are implicitly
 * public static final compile-time constants, so their values are inlined into calling classes,
 * and changing a value needs those callers recompiled. The string value is what any caller sends,
 * not the Java name, and the two often differ in case, prefix or spelling.
 */
package com.quatevex.common.statistcs;

public class UmengContant {

    //统计参数
    public interface Paras {
        /**
         * Values in this group are lowercase words except PUBLISH_HEIGHTGROWTH_EDIT, and several
         * pairs differ only by a trailing digit, such as personal and personal2.
         */
        String ALBUM_POSTER = "albumposter";
        /**
         * Java names here mix cases (Home, personal, ZT), so callers must use these exact
         * spellings; a name need not match its value.
         */
        String Home = "home";
        String personal = "personal";
        String personal2 = "personal2";
        String growth = "growth";
        /**
         * family here and FAMILY below hold the same string "family", so code that compares values
         * cannot tell which constant was used.
         */
        String family = "family";
        String family2 = "family2";
        String addbaby = "addbaby";
        String ZT = "zt";
        String SCHOOL = "school";
        /**
         * Same value as family above; Java accepts equal values under different field names in one
         * interface.
         */
        String FAMILY = "family";
        /**
         * The name FIND differs from its value "discover"; anything matching on the string must
         * use "discover".
         */
        String FIND = "discover";
        /**
         * ALBUM, AUDIO_ALBUM and VIDEO_ALBUM are three distinct strings, so they stay separate
         * values.
         */
        String ALBUM = "album";    //发现-我的视频
        String AUDIO_ALBUM = "audioalbum";     //发现-我的音频
        String VIDEO_ALBUM = "videoalbum";     //发现-我的视频
        /**
         * GROWTH equals growth above, another case of two fields sharing one string.
         */
        String GROWTH = "growth";
        /**
         * COMMENT through AUDIO share one trailing comment but hold four different values.
         */
        String COMMENT = "comment";  //评论发布来源
        String ARTICLE = "article";  //评论发布来源
        String AUTHOR = "author";  //评论发布来源
        String AUDIO = "audio";  //评论发布来源
        /**
         * The underscore exists only in the Java name; the value is "schoolhomework".
         */
        String SCHOOL_HOMEWORK = "schoolhomework";  //课堂作业提交来源
        String WEIXIN = "weixin";  //课堂作业提交来源

        /**
         * Unlike its neighbours this value is a digit string, "21", not a word; it is still a
         * String, so callers handle it as text like the rest of the group.
         */
        String PUBLISH_HEIGHTGROWTH_EDIT = "21";     // 发布成长页

        /**
         * familytop and familytop2 are separate strings, so each position can be told apart.
         */
        String familytop = "familytop";  //参数，家庭页面顶部1
        String familytop2 = "familytop2";  //参数，家庭页面顶部2
        String babytop = "babytop";  //参数，宝宝页面顶部
        /**
         * babylive through babylive5 are independent literals; nothing in the code derives one
         * from another or loops over the suffix numbers.
         */
        String babylive = "babylive"; //参数，宝宝现场
        String babylive2 = "babylive2"; //参数，宝宝现场2
        String babylive3 = "babylive3"; //参数，宝宝现场3
        String babylive4 = "babylive4"; //参数，宝宝现场4
        String babylive5 = "babylive5"; //参数，宝宝现场5
        /**
         * schsign through schsign4 share one comment yet hold four distinct values, so each
         * variant stays separable.
         */
        String schsign = "schsign";   //参数，宝宝签到
        String schsign2 = "schsign2";   //参数，宝宝签到
        String schsign3 = "schsign3";   //参数，宝宝签到
        String schsign4 = "schsign4";   //参数，宝宝签到
        String familygroup = "familygroup";   //参数，家庭群，
        String contacts = "contacts";   //参数，通讯录-》家庭群
        /**
         * integraltask matches the Event keys PV_MINE_INTEGRAL_TASK and EV_MINE_INTEGRAL_TASK only
         * by name; no code here links them.
         */
        String integraltask="integraltask"; //参数，我的->积分任务
        /**
         * gift closes the group; new parameter values go before the closing brace and get the same
         * implicit modifiers.
         */
        String gift = "gift";   //参数，收到礼物

    }

    //页面
    public interface PvEvent {
        /**
         * Page-view IDs here all start with pv_, but the Event interface below also holds many pv_
         * IDs, so page IDs are split across both interfaces.
         */
        String PV_FACE_PHOTO_COLLECT = "pv_face_photo_collect";
        String PV_FACE_SET_SUC = "pv_face_set_suc";
        /**
         * Name and value share the spelling phtoto; changing the value would change the string
         * itself, not just the label.
         */
        String PV_SETTING_PHTOTO = "pv_setting_phtoto";
    }

    //事件
    public interface Event {
        /**
         * The first three event IDs carry no ev_ prefix despite their names, so the name prefix
         * says nothing about the actual string.
         */
        String EV_JOIN_SCHOOL_NEXT = "enter_invitation_code"; //加入学校下一步
        String EV_JOIN_SURE = "invitation_into_school"; //加入学校确定
        String EV_HOW_GET_CODE = "click_invitation_code"; //怎么获取邀请码
        /**
         * Although they sit in Event, many fields from here on are page-view IDs with the pv_
         * prefix.
         */
        String PV_KNOWLEDGE_PAGE = "pv_knowledge_page"; //育儿知识tab页
        String PV_TAB_PAGE = "pv_tab_page";          //底部tab页
        /**
         * The name has CION while the value reads icon; only the value matters to anything
         * consuming the string.
         */
        String EV_DISCOVER_CION_CLICK = "ev_discover_icon_click";          //发现icon点击
        /**
         * The _UMENG suffix appears only in the Java name; the value is plain pv_author_home,
         * distinct from PV_AUTHOR below.
         */
        String PV_AUTHOR_HOME_UMENG = "pv_author_home";              //作者主页
        String PV_RESET_PASSWORD = "pv_reset_password";              //重置密码
        String PV_FIND_PASSWORD = "pv_find_password";             //找回密码
        String PV_GROWTH_LABEL = "pv_growth_label";               //成长点评标签
        String PV_HOME = "pv_home";                           //首页统计
        String PV_LOGIN = "pv_login";                          //登录页
        String PV_LOGIN_CODE = "pv_login_code";                     //验证码登录页
        String PV_PUBLISH_GROWTH_EDIT = "pv_publish_growth_edit";              //发布成长编辑页
        /**
         * This page-view ID matches Paras.PUBLISH_HEIGHTGROWTH_EDIT by name only; the two values
         * differ entirely.
         */
        String PV_PUBLISH_HEIGHTGROWTH_EDIT = "pv_publish_heightgrowth_edit";              //发布高度成长编辑页
        String PV_PUBLISH_GROWTH_SELECT_PHOTO = "pv_publish_growth_select_photo"; //发布成长选择照片页
        String PV_PUBLISH_GROWTH_CEMERA = "pv_publish_growth_cemera";             //摄像头
        String PV_PUBLISH_GROWTH_VIDEO = "pv_publish_growth_video";              //发布成长摄影机
        String PV_INFORMATION = "pv_information";                       //资讯
        String PV_REGISTER_STEP1 = "pv_register_step1";                       //注册第一步
        String PV_REGISTER_STEP2 = "pv_register_step2";                       //注册第二步
        String PV_REGISTER_STEP3 = "pv_register_step3";                       //注册第三步
        String PV_REGISTER_SUCPAGE = "pv_register_sucpage";                       //注册成功页
        /**
         * PV_VIDEOPLAYER and pv_video carry the same comment but different values, so they are two
         * separate page IDs.
         */
        String PV_VIDEOPLAYER = "pv_videoplayer";                           //视频播放页
        String pv_video = "pv_video";                               //视频播放页
        String pv_audioplayer = "pv_audioplayer";                           //音频播放页
        String pv_article = "pv_article";                               //文章播放页
        /**
         * These three have no comment; their values are the Paras values with pv_ prepended by
         * hand, e.g. "comment" becomes "pv_comment", and nothing derives them in code.
         */
        String pv_comment = "pv_comment";
        String pv_videoalbum = "pv_videoalbum";
        String pv_audioalbum = "pv_audioalbum";
        /**
         * Search start and result pages have IDs separate from the search page itself.
         */
        String PV_SEARCH = "pv_search";                               //搜索页
        String PV_SEARCH_START = "pv_search_start";                               //开始输入搜索条件
        String PV_SEARCH_RESULT = "pv_search_result";                               //搜索结果页
        String PV_MINE = "pv_mine";                               //我的页面
        /**
         * The page-view and event IDs for the points task differ only in prefix, pv_ versus ev_.
         */
        String PV_MINE_INTEGRAL_TASK="pv_mine_integral_task"; //积分任务
        String EV_MINE_INTEGRAL_TASK = "ev_mine_integral_task"; //积分任务

        String PV_SCHOOL = "pv_school";                               //校园首页
        String PV_INFO_ADDRESS_ADD = "pv_info_address_add";    //校园资讯-资讯地址簿添加页
        String PV_INFO_ADDRESS_LIST = "pv_info_address_list";  //校园资讯-资讯地址簿列表页
        /**
         * classIM and teacherIM below hold the only uppercase letters in any value in this file,
         * so string comparisons must match that case.
         */
        String PV_INFO_CLASSIM = "pv_info_classIM";            //校园资讯-班级软件列表页
        /**
         * The name has NESW but the value reads news; code that matches on the value needs
         * pv_info_community_news.
         */
        String PV_INFO_COMMUNITY_NESW = "pv_info_community_news";  //校园资讯-社区信息列表页
        String PV_INFO_COUPON_NEWS = "pv_info_coupon_news";            //校园资讯-优惠信息列表页
        String PV_INFO_EXPERT_AUTHOR_LIST = "pv_info_expert_author_list";  //校园资讯-专家作者列表页
        String PV_INFO_EXPERT_CONTEN_LIST = "pv_info_expert_conten_list";            //校园资讯-专家内容列表页
        String PV_INFO_EXPERT_FOLLOW = "pv_info_expert_follow";            //校园资讯-专家关注列表页
        String PV_INFO_HOMEWORK_LIST = "pv_info_homework_list";  //校园资讯-作业列表页
        String PV_INFO_LIVE_DETAIL = "pv_info_live_detail";            //校园资讯-现场详情页
        String PV_INFO_LIVE_LIST = "pv_info_live_list";  //校园资讯-现场列表页
        String PV_INFO_SECRETARY_DETAIL = "pv_info_secretary_detail";            //校园资讯-小秘书详情页
        String PV_INFO_SECRETARY_LIST = "pv_info_secretary_list";  //校园资讯-小秘书列表页
        String PV_INFO_TEACHERIM = "pv_info_teacherIM";            //校园资讯-老师IM列表页
        /**
         * School IDs from here use pv_sch_ while the block above uses pv_info_, so the two groups
         * can be separated by prefix.
         */
        String PV_SCH_NEWS="pv_sch_news";                                //学校资讯
        String PV_SCH_NEWS_LIST="pv_sch_news_list";                            //学校资讯列表
        String PV_SCH_SCAN="pv_sch_scan";                                //二维码
        String PV_SCH_NOTICE="pv_sch_notice";                                //通知详情页
        String PV_SCH_NOTICE_LIST="pv_sch_notice_list";                                //通知列表页
        String PV_SCH_PAY="pv_sch_pay";                                //体验支付页
        String PV_SCH_HOMEWORK="pv_sch_homework";                                //作业页面
        String PV_SCH_HOMEWORK_LIST="pv_sch_homework_list";                                //作业列表页
        /**
         * Name and value differ: the value is pv_finish_homework_record, so a search for the
         * string must use that text.
         */
        String PV_TASK_FINISH_RECORD="pv_finish_homework_record";                                //查看已完成作业页
        String PV_SUBMIT_HOMEWORK="pv_submit_homework";                             //提交作业页
        String PV_SUBMIT_HOMEWORK_PHOTO="pv_submit_homework_photo";              //选择图片页
        String PV_SCH_EVALUATE_LIST="pv_sch_evaluate_list";                                //点评列表
        String PV_SCH_ACTIVITY="pv_sch_activity";                                //活动详情页
        String PV_SCH_ACTIVITY_LIST="pv_sch_activity_list";                                //活动列表
        String PV_SCH_COURSE="pv_sch_course";                                //课程表详情页

        /**
         * pv_author is distinct from pv_author_home above.
         */
        String PV_AUTHOR = "pv_author"; //作者
        String PV_DISCOVER_TOPIC_HOME = "pv_discover_topic_home"; //主题首页
        String PV_DISCOVER_CLASS_LIST = "pv_discover_class_list"; //分类标签页
        /**
         * Discover IDs are numbered 4 down to 1; the numbers are part of each literal and are not
         * computed.
         */
        String PV_DISCOVER_4 = "pv_discover_4"; //未知分类目录统计
        String PV_DISCOVER_3 = "pv_discover_3"; //点评
        String PV_DISCOVER_2 = "pv_discover_2";//分类索引
        String PV_DISCOVER_1 = "pv_discover_1";//发现
        /**
         * Three of these invite IDs have exact uppercase-named twins further down:
         * ev_invite_step1_display and both weixin step2 values appear twice, so either field
         * yields the same string.
         */
        String ev_invite_step1_display = "ev_invite_step1_display"; //邀请家长，步骤1:提供邀请方式，统计点击量
        String ev_invite_step2_weixin_try = "ev_invite_step2_weixin_try"; //邀请家长，步骤2:尝试通过微信邀请，统计微信调用url时次数
        String ev_invite_step2_weixin_suc = "ev_invite_step2_weixin_suc"; //邀请家长，步骤2:通过微信邀请成功
        /**
         * The cellphone step2 IDs exist only in this lowercase form and have no uppercase twin
         * below.
         */
        String ev_invite_step2_cellphone_try = "ev_invite_step2_cellphone_try"; //邀请家长，步骤2:尝试通过手机联系人邀请，统计选择手机联系人url时次数
        String ev_invite_step2_cellphone_suc = "ev_invite_step2_cellphone_suc"; //邀请家长，步骤2:通过手机联系人邀请成功，统计邀请成功时次数
        /**
         * Recharge uses a try, suc, fail triple, a pattern repeated below for adding a baby,
         * comments, publishing and search.
         */
        String ev_recharge_try = "ev_recharge_try"; //充值，尝试充值
        String ev_recharge_suc = "ev_recharge_suc"; //充值，充值成功
        String ev_recharge_fail = "ev_recharge_fail"; //充值，充值失败
        /**
         * Share events pair try and suc per channel with no fail value; the WeChat share error key
         * sits in FlogConstants.ShareEvent instead.
         */
        String EV_SHARE_CLICK="ev_share_click";                     //分享点击
        String EV_SHARE_WEIXIN_TRY="ev_share_weixin_try";
        String EV_SHARE_WEIXIN_SUC="ev_share_weixin_suc";
        String EV_SHARE_FRIENDS_TRY="ev_share_friends_try";
        String EV_SHARE_FRIENDS_SUC="ev_share_friends_suc";
        /**
         * These cellphone invite variants differ from the plain invite IDs above by the inserted
         * _cellphone, so they are separate strings.
         */
        String ev_invite_cellphone_step1_display="ev_invite_cellphone_step1_display";
        String ev_invite_cellphone_step2_weixin_try="ev_invite_cellphone_step2_weixin_try";
        String ev_invite_cellphone_step2_weixin_suc="ev_invite_cellphone_step2_weixin_suc";
        String ev_invite_cellphone="ev_invite_cellphone";               //手机短信邀请


        /**
         * These names drop the EV_ and PV_ prefixes, yet the values keep ev_ and pv_, e.g.
         * ADD_BABY holds pv_add_baby.
         */
        String ADD_BABY_CLICK = "ev_add_baby_click"; //添加宝宝
        String ADD_BABY_TRY = "ev_add_baby_try"; //尝试添加宝宝
        String ADD_BABY_SUC = "ev_add_baby_suc"; //添加宝宝成功
        String ADD_BABY_FAIL = "ev_add_baby_fail";//添加宝宝失败
        String ADD_BABY = "pv_add_baby"; //添加宝宝页
        /**
         * These two values carry no prefix at all, so they fall outside any ev_ or pv_ grouping.
         */
        String MORE_BABY_CONTENT_CLICK = "more_baby_content_click"; //点击“更多宝宝”顺利新增宝宝信息的次数
        String MORE_CUR_CONTENT_CLICK = "more_cur_content_click"; //点击“现在填写”时顺利新增宝宝信息的次数
        /**
         * vv_ is a third prefix beside ev_ and pv_; listing suc before try has no effect on
         * interface constants.
         */
        String vv_playalbum_suc = "vv_playalbum_suc";//视频播放
        String vv_playalbum_try = "vv_playalbum_try";//视频播放

         //宝宝信息
        String EV_BABY_INFOR_SHOW="ev_baby_infor_tip_show"; //底部提示完善宝宝信息
        /**
         * The value ends in tip_sure_click, longer than the name; matching needs the full string.
         */
        String EV_BABY_INFOR_CLICK="ev_baby_infor_tip_sure_click";        //完善宝宝信息-确定

        /**
         * ACTIVE has no prefix, like the two MORE_ values above.
         */
        String ACTIVE = "active";   //活跃度统计

        String EV_MINE_INVITE_SHOW="ev_mine_invite_show";         //邀请家长
        String EV_MINE_INVITE_CLICK="ev_mine_invite_click";       //邀请家长小红点

        /**
         * The registration form event and page IDs share one comment and differ only by prefix.
         */
        String EV_REGISTRATION_FORM_SUC="ev_registration_form_suc";         //学校教学活动统计

        String PV_REGISTRATION_FORM="pv_registration_form";         //学校教学活动统计

        String PV_SCH_BUS="pv_sch_bus";         //校车统计

        String PV_TOP_STUDENT="pv_top_student";         //明星学生的分享，查看

        //宝宝现场，最受欢迎是否出现
        String EV_GIFT_SHOW="ev_gift_show";		    //显示送颗星(不是幸运值)
        String EV_GIFT_CLICK="ev_gift_click";		//送颗星(不是幸运值)

        //底部气泡宝宝现场统计
        String EV_SCHOOL_BUBBLE_DISPLAY="ev_school_bubble_display";		    //发现底部气泡显示
        /**
         * The double underscore is in both the name and the value, so anything matching the string
         * needs both underscores.
         */
        String EV_SCHOOL_BUBBLE__CLICK="ev_school_bubble__click";		//发现底部气泡点击

        //活跃/奖励/评级弹出框
        String EV_ACTIVITY_FRAME_DISPLAY="ev_activity_frame_display";		    //活跃弹出框
        /**
         * Activity and award popups each have display, click and close IDs, while the font popup
         * below has display only.
         */
        String EV_ACTIVITY_FRAME_CLICK="ev_activity_frame_click";		    //活跃查看专题
        String EV_ACTIVITY_FRAME_CLOSE="ev_activity_frame_close";		    //活跃关闭

        String EV_AWARD_FRAME_DISPLAY="ev_award_frame_display";		    //奖励弹出框
        String EV_AWARD_FRAME_CLICK="ev_award_frame_click";		    //奖励查看专题
        String EV_AWARD_FRAME_CLOSE="ev_award_frame_close";		    //奖励关闭

        String EV_FONT_FRAME_DISPLAY="ev_font_frame_display";		    //字体提升弹出框

       //执行任务
        String INTEGRAL_REMIND_DISPLAY="ev_integral_remind_display";		    //确认赠送颗星
        /**
         * INTEGRAL_ names lack the EV_ prefix but their values start with ev_; remind display and
         * give display share one comment yet differ.
         */
        String INTEGRAL_GIVE_DISPLAY="ev_integral_give_display";		    //确认赠送颗星
        String INTEGRAL_GIVE_TRY="ev_integral_give_try";		    //赠送颗星
        String INTEGRAL_GIVE_SUC="ev_integral_give_suc";		    //赠送颗星成功
        String INTEGRAL_GIVE_FAIL="ev_integral_give_fail";		    //赠送颗星失败

        //宠物出壳的弹出框
        String EV_PET_SHOW="ev_pet_show"; //宠物出壳
        /**
         * This value is pet_click without ev_, and PET_CLASS_SHOW likewise has no prefix, while
         * the pethint IDs keep ev_.
         */
        String EV_PET_CLICK="pet_click";//查看宠物
        String PET_CLASS_SHOW="pet_class_show";//宠物换层
        String EV_PETHINT_SHOW="ev_pethint_show"; //运势弹出框出现提醒
        String EV_PETHINT_CLICK="ev_pethint_click";    //查看宠物
        String EV_PETHINT_CLOSE="ev_pethint_close";    //运势弹出框关闭

        //学校首页点评
        String PV_SCH_INTRODUCTION="pv_sch_introduction";         //点评首页

        //互动评论弹窗统计评论时间，以及操作代码
        String EV_COMMENT_ACTIVE="ev_comment_active";           //评论弹窗时的活跃度
        /**
         * Posting a comment has try, suc and fail, but deletion has only a success ID.
         */
        String EV_COMMENT_DELETE_SUC="ev_comment_delete_suc";   //删除评论成功
        String EV_COMMENT_TRY="ev_comment_try";                 //发表评论
        String EV_COMMENT_SUC="ev_comment_suc";                 //发表评论成功
        String EV_COMMENT_FAIL="ev_comment_fail";               //发表评论失败

        String PV_CONTENT_PAY = "pv_content_pay"; //内容付费跳转支付界面
        String PV_BABY_LIVE = "pv_baby_live"; //宝宝现场跳转

        String PV_BABY_LIVE_PAY = "pv_baby_live_pay"; //宝宝现场跳转支付界面
        String PV_FEEDBACK = "pv_feedback"; //反馈
        String PV_SCH_RECIPE = "pv_sch_recipe"; //家园共育

        /**
         * The name says BABY_SIGN_PAY but the value is pv_sch_sign_pay.
         */
        String PV_BABY_SIGN_PAY = "pv_sch_sign_pay"; //宝宝签到跳转支付界面

        //邀请家长
        String EV_INVITE_STEP1_DISPLAY = "ev_invite_step1_display";
        String EV_INVITE_STEP2_WEIXIN_TRY = "ev_invite_step2_weixin_try";
        String EV_INVITE_STEP2_WEIXIN_SUC = "ev_invite_step2_weixin_suc";
        String EV_CALL_SMS_INVITE = "ev_call_sms_invite";
        /**
         * The value ends in _show despite the CLICK name; whatever matches on it must use
         * ev_invite_bubble_show.
         */
        String EV_INVITE_BUBBLE_CLICK = "ev_invite_bubble_show";
        String EV_INVITE_MASK_SHOW = "ev_invite_mask_show";
        String EV_INVITE_MASK_CLICK = "ev_invite_mask_click";
        String EV_INVITE_PHOTO_SHOW = "ev_invite_photo_show";
        String EV_INVITE_PHOTO_CLICK = "ev_invite_photo_click";

        //切换宝宝
        String EV_CHANGE_BABY_DISPLAY = "ev_change_baby_display";
        /**
         * Changing the baby uses a display, try, suc, fail quartet.
         */
        String EV_CHANGE_BABY_TRY = "ev_change_baby_try";
        String EV_CHANGE_BABY_SUC = "ev_change_baby_suc";
        String EV_CHANGE_BABY_FAIL = "ev_change_baby_fail";

        //人脸
        String EV_FACE_PHOTO_BOX_SHOW = "ev_face_photo_box_show";
        /**
         * These face IDs include PV_FACE_RESULT, a page view kept here, while the other face pages
         * sit in PvEvent.
         */
        String EV_FACE_PHOTO_CLICK = "ev_face_photo_click";
        String EV_FACE_SYNCHRONIZE_HOME = "ev_face_synchronize_home";
        String EV_FACE_UPLOAD_PHOTO_CLICK = "ev_face_upload_photo_click";
        String EV_FACE_UPLOAD_SUC = "ev_face_upload_suc";
        String EV_FACE_UPLOAD_FAIL = "ev_face_upload_fail";
        String EV_FEED_FACE_RESULT_SHOW = "ev_feed_face_result_show";
        String EV_PHOTO_FACE_COLLECT_CLICK = "ev_photo_face_collect_click";
        String PV_FACE_RESULT = "pv_face_result";

        //关注、喜欢
        String EV_FOLLOW = "ev_follow";
        /**
         * Follow and like each have an action ID and a cancel ID.
         */
        String EV_FOLLOW_CANCEL = "ev_follow_cancel";
        String EV_LIKE = "ev_like";
        String EV_LIKE_CANCEL = "ev_like_cancel";

        /**
         * EV_GROWTH stands alone with no try or suc variants.
         */
        String EV_GROWTH = "ev_growth";

        //登录、注册
        String EV_LOGIN_TRY = "ev_login_try";
        /**
         * Login and register have try and suc IDs but no fail.
         */
        String EV_LOGIN_SUC = "ev_login_suc";
        String EV_REGISTER_TRY = "ev_register_try";
        String EV_REGISTER_SUC = "ev_register_suc";

        //字体大小
        String PV_SETTING_FONT_SIZE = "pv_setting_font_size";
        String EV_MODIFY_FONT_SIZE_SUC = "ev_modify_font_size_suc";

        String EV_OPEN_FILTER_BUTTON = "ev_open_filter_button";

        //照片引导
        String EV_PHOTOGUIDE_SHOW = "ev_photoguide_show";
        String EV_PHOTOGUIDE_CLICK = "ev_photoguide_click";
        String EV_PHOTOGUIDE_CLOSE = "ev_photoguide_close";

        //发布文章
        String EV_PUBLISH_ARTICLE_CLICK = "ev_publish_article_click";
        /**
         * Publishing an article and publishing growth both use click, try, suc, fail, so the two
         * blocks line up field for field.
         */
        String EV_PUBLISH_ARTICLE_TRY = "ev_publish_article_try";
        String EV_PUBLISH_ARTICLE_SUC = "ev_publish_article_suc";
        String EV_PUBLISH_ARTICLE_FAIL = "ev_publish_article_fail";

        //发布成长
        String EV_PUBLISH_GROWTH_CLICK = "ev_publish_growth_click";
        String EV_PUBLISH_GROWTH_TRY = "ev_publish_growth_try";
        String EV_PUBLISH_GROWTH_SUC = "ev_publish_growth_suc";
        String EV_PUBLISH_GROWTH_FAIL = "ev_publish_growth_fail";

        //搜索
        String EV_SEARCH_TRY = "ev_search_try";
        String EV_SEARCH_SUC = "ev_search_suc";
        String EV_SEARCH_FAIL = "ev_search_fail";

        /**
         * The last entry has no comment or group; new IDs go before the closing brace.
         */
        String PV_SCHOOL_GROWTH_VIEW_PICTURE = "pv_school_growth_view_picture";
    }

}
