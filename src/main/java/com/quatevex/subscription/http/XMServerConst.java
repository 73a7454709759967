/*
 * Collects the request paths and numeric request codes that the app's HTTP layer sends to its
 * server, as two nested holders of public static final constants: ServerAdr holds path strings and
 * ProtocolCode holds int codes. A request is built from one path and usually one code, as
 * ZLStatistics does with ServerAdr.SHARE_TASK and ProtocolCode.REQCODE_SHARE_TASK. Nothing here
 * links a path to its code, so that pairing lives at each call site. All of these are compile-time
 * constants, so Java copies their values into every class that uses them, and a changed value
 * takes effect only where those classes are recompiled.
 */
package com.quatevex.subscription.http;

/**
 * Holds no instance state and serves only as a namespace; both nested classes are static, so they
 * are reached as XMServerConst.ServerAdr and XMServerConst.ProtocolCode or imported on their own.
 */
public class XMServerConst {

    /**
     * Every value starts with a slash and carries no scheme or host, so it can be appended to
     * whatever host the request parameter class supplies. Some names here repeat names in
     * ProtocolCode (INVITE_INSTALL_CONTENT, MALL_INVITE, GET_UPLOAD_TOKEN), so static-importing
     * members of both classes would clash; qualify them with the class name, as ZLStatistics does.
     */
    public static class ServerAdr {
        public static final String MESSAGE = "/message";
        public static final String INTERACTIVE = "/interactive";
        /**
         * FAMILY and GROUP_2_2 hold the same string, so either name reaches the same path, yet
         * editing one leaves the other unchanged. The 2.2 is part of the path itself, so GROUP
         * ("/group") is a different endpoint.
         */
        public static final String FAMILY = "/group/2.2";
        public static final String CAMERA = "/camera";
        public static final String GPS = "/gps";

        /**
         * NEW_TEACHER_INFO is this path with a /school prefix, so the two constants name separate
         * endpoints.
         */
        public static final String TEACHER_INFO = "/userinfo/teacher";
        public static final String GROWUP_ADD = "/growup/add";
        public static final String GROWUP_LIST = "/growup/list";
        public static final String GROWUP_DYNAMICGROWTH = "/growup/dynamicgrowth";
        /**
         * Despite the GROWUP prefix in its name, this path sits under /growthclass together with
         * GROWTHCLASS_MUSICLIST and DEL_TEACHER_LIFE_RECORD, not under /growup.
         */
        public static final String GROWUP_LOOKRECORD = "/growthclass/lookrecord";
        public static final String GROWUP_POINT_PRAISE = "/growup/pointpraise";
        public static final String GROWUP_DEL = "/growup/delgrowth";
        public static final String GROWTHCLASS_MUSICLIST = "/growthclass/musiclist";

        public static final String NORTH_BRANCH = "/northbranch";
        /**
         * The capitalised segments are kept exactly as written, because URI paths compare
         * case-sensitively and a lower-cased copy would be a different path.
         */
        public static final String FILESERVER_IM = "/FileServer/im";

        public static final String SMS = "/sms";
        public static final String REQ_SELECT_DEVKEY = "/user/login/confirmdevice";
        public static final String REQ_UPDATE_DEVKEY = "/user/login/updatedevice";
        public static final String PUSH_UPLOADINFO = "/push/uploadinfo";
        public static final String LOGIN = "/user/login";
        public static final String USERINFO_INIT = "/userinfo/init";
        public static final String GROUP = "/group";
        public static final String BABY_LIST = "/baby/list";
        public static final String BINDCARD = "/group/bindcard";
        public static final String USERINFO_CHILD = "/userinfo/child";
        public static final String DEL_TEACHER_LIFE_RECORD = "/growthclass/parentremove";
        public static final String AFFICHE = "/affiche";
        public static final String AFFICHE_NEAR = "/affiche/near";
        public static final String AFFICHE_CITY = "/affiche/city";
        public static final String BABY_INFO = "/baby/info";
        /**
         * Same string as GET_HIS_RANK_MONTH further down; a change to one has to be copied by hand
         * to the other to keep them in step.
         */
        public static final String HISTORY_RANK_MONTH = "/group/getHisRankMonth";
        /**
         * DAYOFF and NEW_DAYOFF are identical strings, so code that branches on which of the two
         * it was given sees no difference in the request.
         */
        public static final String DAYOFF = "/signmanageserver/leave/appHandle";
        public static final String NEW_DAYOFF = "/signmanageserver/leave/appHandle";
        /**
         * Each of the next four puts an older path under a /family prefix, for example GROUP
         * "/group" becomes NEW_GROUP "/family/group", and USERINFO_CHILD becomes
         * NEW_USERINFO_CHILD; the old and new constants are distinct paths.
         */
        public static final String NEW_GROUP = "/family/group";
        public static final String JOIN_REMOVE_SHOW = "/family/baby";
        public static final String NEW_USERINFO_CHILD = "/family/userinfo/child";
        public static final String NEW_GROUP_CHILD = "/family/group/child";
        public static final String NEW_TEACHER_INFO = "/school/userinfo/teacher";
        public static final String NEW_SCHOOL_MANAGE = "/school/manage";
        public static final String INVITE_INSTALL_CONTENT = "/school/management";
        /**
         * Same string as INVITE_FAMILY below, so the two names reach one path.
         */
        public static final String INVITE_PICK_UP_PERSON_CONTENT = "/invite/parent";
        public static final String ACTIVITY_APPLY = "/school/message/2.2";
        public static final String BGMUSIC = "/bgmusic";
        //我的-一级页面 和 会话列表  正序
        public static final String GROUP_2_2 = "/group/2.2";
        //孩子切换  正序
        public static final String GROUP_CHILD = "/group/child/2.2";
        public static final String EDUCATION = "/education";
        public static final String INVITE_FAMILY = "/invite/parent";
        public static final String IM_TASK = "/im/task";

        /**
         * The IM constants share the /im prefix with IM_TASK, JOIN_GROUP and CREATE_GROUP, but
         * each is spelled out in full rather than built from a shared base, so moving the prefix
         * means editing every one of them.
         */
        public static final String IM_CLASS = "/im/classgroup";
        public static final String IM_GROUP = "/im/group";

        public static final String IM_MEMBER_LIST = "/im/memberlist";

        public static final String IM_TENCENT = "/im/yuncom";
        public static final String PHOTO_VIDEO_DEL = "/growup/delphoto";
        public static final String PICK_UP = "/signmanageserver/user/appHandle";
        /**
         * PICKUP and PICK_UP name different endpoints despite their near-identical names: PICK_UP
         * sits under /signmanageserver, while PICKUP is "/pickup/2.6".
         */
        public static final String PICKUP = "/pickup/2.6";

        public static final String USER_REGISTER = "/user/register";

        /**
         * Differs from NEW_SYSTEM_INIT ("/sys/init") only by the /school prefix.
         */
        public static final String NEW_SYSTEM_CONFIG = "/school/sys/init";
        public static final String GROWUP_DOCUMENT = "/growup/document";

        public static final String APP_DOCUMENT = "/app/document";

        public static final String APP_QCODE = "/app/qcode";

        public static final String APP_QINIU_TOKEN = "/app/qiniu";

        public static final String CUSTOMER_INFO = "/customer/info";

        public static final String CUSTOMER_RESET = "/customer/reset";

        /**
         * Unlike CUSTOMER_INFO and CUSTOMER_RESET, which sit directly under /customer, this one
         * sits under /customerserver/app/customer, so it is not their sibling.
         */
        public static final String CUSTOMER_GROUPID = "/customerserver/app/customer/groupId";

        public static final String APP_STARTUP = "/app/startup";

        public static final String QRCODE_HANDLE = "/qrcode/handle";

        public static final String APP_COLLECT = "/app/collect";

        public static final String SIGN_GET_MONTH = "/sign/getmouth";

        /**
         * Shares the /signmanageserver prefix and the final appHandle segment with DAYOFF and
         * PICK_UP; only the middle segment (signin, leave, user) tells them apart.
         */
        public static final String SIGN_PICKUP_LIST = "/signmanageserver/signin/appHandle";

        public static final String SHARE_TASK = "/sharemessage/shareMessage";

        public static final String SCORE_JUMP_TO = "/scorejumpto/scorejumpto";

        public static final String GROWUP_GETMONTH_GROUPLIST = "/growup/getmonthgrouplist";
        public static final String GROWUP_COMMENT = "/growup/comment";
        public static final String COMMENT_PRAISE_LIST = "/growup/plist";
        public static final String GROWUP_DEL_PRAISE_COMMENT = "/growup/delcomment";
        public static final String GROWUP_NEW_MSGS= "/growup/messagelist";
        public static final String GET_HIS_RANK_MONTH = "/group/getHisRankMonth";

        public static final String LOGIN_EVERYDAY = "/app/logineverydayonetimes";


        public static final String USER_MEDAL_INFO = "/scorelevel/user";
        public static final String GET_USER_LEVEL_INFO = "/scorelevel/getUserLevelInfo";

        public static final String INVITE_DIALOG_SHOW = "/growup/popup";

        public static final String NEW_BABY_LIST = "/family/baby/list";
        public static final String NEW_BABY_INFO = "/family/baby/info";

        /**
         * Identical to GET_ADVER_INFO below, and the only path here ending in .action;
         * ProtocolCode.MALL_INVITE and REQCODE_GET_ADVER_INFO are the only values that separate
         * those two requests.
         */
        public static final String MALL_INVITE = "/scoreserver/ads/appHandle.action";//分享


        /**
         * SCORESERVER is a prefix of SCORE_SERVER_TASK, VIDEO_RANK, MALL_INVITE and
         * GET_ADVER_INFO, but those hold full literal strings, so changing SCORESERVER does not
         * move them.
         */
        public static final String SCORECOST = "/scorecost";
        public static final String SCORESERVER = "/scoreserver";
        public static final String SCORE_SERVER_TASK = "/scoreserver/task";

        /**
         * APP is likewise a textual prefix of the /app/... paths above without being used to build
         * them.
         */
        public static final String APP_SWITCH = "/app/switch";
        public static final String APP = "/app";

        public static final String COUPON = "/coupon";


        //公器-学校发布
        public static final String SCHOOLAFFAIRS ="/affairs";//活动
        /**
         * Here the trailing comments describe the path; they are not part of its value.
         */
        public static final String NEW_SYSTEM_INIT ="/sys/init";//系统化审核信息
        public static final String NEW_USER_APP ="/user/app";//提交审核信息
        public static final String GET_GUIDE_LIST = "/user/init";//用户引导状态接口
        public static final String SET_GUIDE_LIST = "/user/batch";//更新用户某个引导状态接口

        //家长端
        public static final String GET_ADVER_INFO = "/scoreserver/ads/appHandle.action";//获取广告栏信息接口
        //打赏视频教程
        public static final String GET_VIDEO_GUIDE = "/affairs/guide";
        /**
         * Same string as CAMERA, so both names reach the /camera path.
         */
        public static final String FORCE_GOTO_VIDEO = "/camera";

        //开通vip
        public static final String GET_RECHARGE_URL = "/pay/getpage";
        /**
         * GET_PAY_PAGE equals GET_RECHARGE_URL with a /MoneyServer segment in front; the two are
         * separate paths.
         */
        public static final String GET_PAY_PAGE = "/MoneyServer/pay/getpage";
        public static final String RECHARGE_INFO = "/pay/getrechargeinfo";
        //球形打赏
        public static final String VIDEO_RANK = "/scoreserver/rank";
        /**
         * Ends with a slash, unlike NEW_BABY_INFO ("/family/baby/info"). Appending an id gives
         * ".../info/<id>", while NEW_BABY_INFO would need the slash added.
         */
        public static final String FAMILY_BABY_INFO = "/family/baby/info/";

        public static final String SCHOOL_BUS_LIST = "/school/bus";

        public static final String GET_PIC_CLOUD = "/growup/phlistbyday";

        public static final String GET_UPLOAD_TOKEN = "/file";

        /**
         * JOIN_GROUP and CREATE_GROUP complete the /im family begun by IM_TASK and IM_CLASS.
         */
        public static final String JOIN_GROUP = "/im/joingroup";//通用申请加群接口

        public static final String CREATE_GROUP = "/im/creategroup";
    }

    /**
     * The codes are plain ints with no range or uniqueness check; the value, not the name, is what
     * the request carries, so two names with one value are one request. Being constants, they can
     * serve as switch case labels, but two equal values in the same switch will not compile.
     */
    public static class ProtocolCode {
        public static final int REQCODE_SCAN_QR_CODE = 1160;//扫码登录WEB版
        public static final int REQCODE_GET_CURRENT_CLASS_COURSE = 1183;//课程表的本周的list
        public static final int REQCODE_GET_WEEK_CLASS_COURSE = 1184;//课程表的本周的list
        public static final int REQCODE_GET_SCHOOLINFO = 10000; // 读取学校信息
        public static final int REQCODE_LOGIN = 1000;
        public static final int INVITE_INSTALL_CONTENT = 10061;

        public static final int REQCODE_DAYOFF_REVOKE = 10925;
        public static final int RQQCODE_GET_DAYOFF_DETAIL = 10908;
        public static final int REQCODE_DAYOFF_APPLY_SUBMIT = 10914;
        public static final int REQCODE_DAYOFF_DAY_COUNT = 10936;
        public static final int REQCODE_GET_DAYOFF_APPLY_META = 10906;
        public static final int REQCODE_GET_DAYOFF_LIST = 10907;
        public static final int REQCODE_GET_DAYOFF_MESSAGE_LIST = 10928;
        public static final int REQCODE_LEAVE_NEW_MESSAGE = 10932;
        public static final int GEI_IM_ADD_ISADDP = 10517;//查询该家长是否已经加入该班
        public static final int GEI_IM_ALL_FAMILY = 10513;//该班的所有家长
        public static final int GEI_IM_CLASS_ADD_FAMILY = 10514;//添加家长
        public static final int GEI_IM_CLASS_EXIT = 10527;//退出该班
        public static final int GEI_PARENT_MSG = 13315;

        public static final int REQCODE_LOGOUT = 1001;//退出登录
        public static final int REQCODE_MODIFY_PWD = 1002;//修改密码
        public static final int REQCODE_COUPON_FAMILY_LIST = 10802;
        //移除家长
        public static final int REQCODE_PARENT_EDIT_REMOVE = 10804;
        public static final int REMOVE_FAMILYS = 10806;
        public static final int GET_JOIN_FAMILYS = 10805;
        public static final int REQCODE_ADD_BABY = 10803;

        public static final int REQCODE_BG_MUSIC_LIST = 10223;

        /**
         * REQCODE_JOIN_SCHOOL and JOIN_SCHOOL further down both equal 10053, so one switch cannot
         * hold a case for each.
         */
        public static final int REQCODE_JOIN_SCHOOL = 10053;

        public static final int GET_BABY_SIGN_CALDEN = 10933;
        public static final int GET_BABY_SIGN_CALDEN_DETAIL = 10934;
        public static final int REQCODE_GET_BABY_SIGN_LIST = 10905;

        public static final int JOIN_SCHOOL = 10053;
        public static final int GET_BABY_JOIN_SCHOOL_LATEST_INFO = 10055;
        public static final int REVIEW_DETAIL = 10054;
        public static final int SET_INVITE_DIALOG_SHOW = 11316;

        public static final int GET_INVITED_FAMILY = 1349;
        public static final int GET_INVITED_CONTENT = 1350;
        public static final int REQCODE_TO_DO_TASK = 1243;
        public static final int GET_INVITE_FAMILY_SHARE_INFO = 1352;
        public static final int GET_INVITE_PARENT_INSTALL_GUIDE_INFO = 1356;

        public static final int GET_JOIN_SCHO0L_INFO = 10052;
        public static final int MY_SCHOOL = 10056;

        public static final int REQCODE_SOFT_UPDATE = 1008;//软件更新(显示)
        public static final int REQCODE_GET_QINIUYUN_TOKEN = 1013;///app/qiniu
        /**
         * Reads like REQCODE_GET_QINIUYUN_TOKEN (1013) with a trailing zero added, yet 10130 and
         * 1013 are unrelated codes; check the digits when copying either one.
         */
        public static final int GET_UPLOAD_TOKEN = 10130;
        public static final int REQCODE_REGISTER=11067;// 用户注册第一步
        public static final int REQCODE_REGISTER_GET_CODE=11068;// 获取验证码
        public static final int REQCODE_REGISTER_CHECK_SMS=11069;// 验证验证码
        public static final int REQCODE_REGISTER_SET_PWD=11070;// 设置密码

        public static final int REQCODE_INVITE_FAMILY = 1043;
        public static final int REQCODE_DEMO_JOINCLASS_STATUS = 10707;

        public static final int REQCODE_TC_MESSAGE = 12320;
        public static final int REQCODE_TC_DETAIL_INFO = 12322;
        public static final int REQCODE_DELETE_FAMILY = 1045;
        public static final int CANCEL_APPLY = 10057;

        /**
         * The path constants ServerAdr.MALL_INVITE and ServerAdr.GET_ADVER_INFO hold the same
         * string, so this code (11652) and REQCODE_GET_ADVER_INFO (11651) are what tell those two
         * requests apart.
         */
        public static final int MALL_INVITE = 11652;//分享

        public static final int GET_APP_SWITCH = 1353;

        public static final int REQCODE_NEARBY_MESSAGE = 12330;
        public static final int REQCODE_NEARBY_DETAIL_INFO = 12332;
        public static final int REQCODE_IP_IS_XIAMEN = 10058;
        public static final int REQCODE_COUPON_TOP = 12601;//上端一点券的extra
        public static final int REQCODE_COUPON = 12602;//数据2
        public static final int REQCODE_ADD_COUPON = 12603;//添加券


        public static final int REQCODE_COMMENT_PRAISE_LIST = 11301;
        public static final int REQCODE_GROWUP_DOCUMENT = 11309;
        public static final int REQCODE_GROWUP_DYNAMICGROWTH = 11303;
        public static final int REQCODE_GROWUP_NEW_MSGS = 11302;
        public static final int REQCODE_GROWUP_MONTH_GROUP_LIST = 11300;
        public static final int REQCODE_GROWUP_COMMENT = 1121;
        public static final int REQCODE_GROWUP_DEL_PRAISE_COMMENT = 1120;
        public static final int REQCODE_GROWUP_LOOKRECORD = 1203;
        public static final int REQCODE_FIX_GROUP_BY_CREATE = 10509;
        public static final int REQCODE_GET_BABY_IM_GROUP = 10506;
        public static final int REQCODE_GET_CLASS_MEMBER_CHAT = 10512;
        public static final int REQCODE_GET_SMS_RETRIEVEPWD = 1032;//找回密码短信验证
        public static final int REQCODE_CHECK_SMS_VERIFY = 1033;//短信验证
        public static final int REQCODE_RESET_PWD = 1034;//找回密码
        public static final int REQCODE_CHANGE_DEVICE_GET_SMS_CHECK = 1030;//取短信验证码
        public static final int REQCODE_CHANGE_DEVICE_CHECK_SMS = 1031;//换机换绑，售后换卡，取手机验证码

        /**
         * SELECT (12204) is numbered above UPDATE (12203), so these codes do not follow the order
         * of the names listed beside them.
         */
        public static final int REQCODE_SELECT_DEVKEY = 12204;//选择登录设备
        public static final int REQCODE_UPDATE_DEVKEY = 12203;//更新设备key
        public static final int REQCODE_SEND_PUSHINFO = 13101;//发送推送id

        public static final int REQCODE_CUSTOMER_SERVER_TOKEN = 12400;
        public static final int REQCODE_CUSTOMER_SERVER_GROUPID = 12401;
        public static final int REQCODE_CUSTOMER_SERVER_RESET_TOKEN = 12402;

        public static final int REQCODE_GET_MEMBER_CHAT = 1146;
        public static final int REQCODE_GET_CAMERAS = 1009;
        public static final int REQCONDE_OPEN_DIALOG = 13318;
        public static final int REQCONDE_GET_PAY_PAGE = 12101;//获取支付方式
        public static final int REQCODE_GET_RECHARGE_INFO = 1074;//会员价格
        public static final int REQCODE_INVENT_TIPS = 1084;//会员加入成功提示
        public static final int REQCODE_RECHARGE_URL = 1116;
        public static final int REQCODE_GET_MONTH = 1090;
        public static final int REQCODE_MODIFY_USER_IDENTITY = 1039;//修改身份
        public static final int REQCODE_MODIFY_USER_AVATAR = 1041;//头像修改
        public static final int REQCODE_MODIFY_USER_NICKNAME = 1042;//昵称修改
        public static final int REQCODE_MODIFY_USER_CARDNO = 1182;
        public static final int REQCODE_GET_GUIDE_LIST  =1161;
        public static final int REQCODE_SET_GUIDE_LIST  =1162;
        public static final int REQCODE_MODIFY_USERNAME =1051;//家人id


        public static final int REQCODE_COUPON_DETAIL = 12609; //券详情
        public static final int REQCODE_COUPON_NEW_MESSAGE = 12610;
        public static final int REQCODE_GET_COUPON_MESSAGE = 12611; //券拥有者
        public static final int REQCODE_GET_COUPON_RECHARGE = 12612; //券拥有者充值 状态key
        public static final int REQCODE_GET_COUPON_ENABLE = 12613; //券使用与否
        public static final int REQCODE_GIVE_COUPON = 12607; //赠送券
        public static final int REQCODE_FAMILY_SYSTEM_INFO = 1047; //家校本 查看内容

        //打赏相关
        public static final int REQCODE_GET_USER_LEVEL_INFO = 1213; //打赏相关

        public static final int GET_PERIOD_LIST = 13303; //获取周几班牌列表

        public static final int REQCODE_EDUCATION = 12701; //家教资料列表
        public static final int REQCODE_EDUCATION_DETAIL = 12702; //家教资料详情
        public static final int REQCODE_BABY_MARK_NUM = 1211; //班级号

        public static final int REQCODE_AFFFICHE_INFO = 12302; //获取通告
        public static final int REQCODE_NOTICE_SWITCH = 12303; //获取通告延伸
        public static final int REQCODE_NOTICE_REACH = 12304; //获取通告回执

        public static final int REQCODE_GET_OTHER_BABYINFO = 1253; //获取其他家长姓名

        public static final int REQCODE_GET_FAMILY_INFO = 10705; //家长是否已经加入班级

        public static final int REQCODE_FAMILY_SYSTEM_INFO_LATEST = 1046; //家校本 查看最近内容

        public static final int REQCODE_GET_HIS_RANK_MONTH= 1252; //上月排行

        public static final int REQCODE_INIT_SYSCONFIG= 1118;

        public static final int REQCODE_GROWUP_POINT_PRAISE = 1122;
        public static final int REQCODE_GROWUP_LIST = 1124;
        public static final int REQCODE_PHOTO_VIDEO_DEL = 1140;
        public static final int REQCODE_GET_PIC_ClOUD = 1128;
        public static final int REQCODE_GET_SCHOOL_IM_GROUP = 10508;
        public static final int REQCODE_JOIN_GROUP = 1168;

        public static final int REQCODE_INIT_USERINFO = 1057;//扫码笔注册
        public static final int REQCODE_BABY_NEW_RELATED = 1344;//扫描关注二维码 获取用户亲友信息
        public static final int REQCODE_GET_NEW_BABYLIST = 1343;//扫描关注二维码 获取用户亲友信息
        public static final int GET_CHANGE_CODE = 1345;//获取换码指令
        public static final int GET_CHANGE_COUNT = 1346;//通知换码指令状态

        public static final int REQCODE_GET_LOGIN_EVERY_DAY= 1236;//每天第一次登录

        public static final int REQCODE_GET_RECIPE_INFO= 1190;//留联
        public static final int REQCODE_GET_RECIPE_INFO_ONE_WEEK= 1191;//留联

        public static final int REQCONDE_GOTO_VIDEO = 10607;//跳转到视频
        public static final int REQCODE_UPLOAD_CAMERAS_THUMB = 10605;//上传截图
        public static final int REQCODE_UPLOAD_VERSION = 1176;
        public static final int REQCODE_RECORD_APP_START = 1055;//记录app启动时间，为学校统计家长活跃提供数据
        public static final int REQCODE_IM_MODE = 10501;//四个IM模式选择
        public static final int REQCODE_SHARE_TASK= 1229;//分享

        public static final int GET_CHANGE_PHONE = 1040;//换机换绑
        public static final int REQCODE_GET_SCORE_COST = 1240;//query score cost
        public static final int REQCODE_APP_COLLECT = 1241;//item collect
        public static final int REQCODE_DELETE_GROWUP = 1139;//delete growup item
        public static final int REQCODE_ADD_CONTACTS = 1242;//add contacts
        public static final int REQCODE_ADD_GROWUP = 1119;//add growup
        public static final int REQCODE_ACT_INFO = 1239;//improve life info

        public static final int REQCODE_CHAT_SHOW_TASK = 1210;//PC聊天显示任务
        public static final int REQCODE_BUS_REFRESH_INTERVAL=1205;//PC读班车刷新间隔
        public static final int REQCODE_BUS_LOCATION=1206;//PC读班车位置
        public static final int REQCODE_BIND_CARDNO=1163;//绑定卡号
        public static final int REQCODE_SET_BABY_SEX=1171;//设置性别
        /**
         * The baby-profile setters are numbered 1004 and 1048 to 1050, apart from
         * REQCODE_SET_BABY_SEX (1171) and REQCODE_MODIFY_BIRTHDAY (1170). A birthday change
         * therefore has two codes, 1050 and 1170, and the caller must choose one.
         */
        public static final int REQCODE_SET_BABYINFO=1004;
        public static final int REQCODE_SET_BABY_AVATAR=1048;
        public static final int REQCODE_SET_BABY_NICKNAME=1049;
        public static final int REQCODE_SET_BABY_BIRTHDAY=1050;
        public static final int REQCODE_MODIFY_BIRTHDAY=1170;//设置生日
        public static final int REQCODE_BUS_LIST=1197;//读班车基本信息
        public static final int REQCODE_ACT_APPLY= 1024;//活动报名

        /**
         * REQCODE_AFFICHE starts the 12300 block, next to REQCODE_AFFFICHE_INFO,
         * REQCODE_NOTICE_SWITCH and REQCODE_NOTICE_REACH (12302 to 12304).
         */
        public static final int REQCODE_AFFICHE= 12300;//公器-历史通知-类型-班牌
        public static final int REQCODE_DELETE_TEACHER_LIFE_RECORD= 1156;//家长移除图文
        public static final int REQCODE_GET_ADVER_INFO= 11651;
        public static final int GET_JIAZU_BANK_INFO= 11607;
        public static final int REQCODE_SCAN_QRCODE= 11410;
        public static final int REQCODE_GET_DOCUMENT= 1336;
        public static final int REQCODE_GET_TEACHER_ARCHIVES= 1005;
        public static final int REQCODE_COMIT_PICKUP= 1080;

        public static final int REQCODE_GET_NEWMSG_CNT= 1094;//用户进入app客户端时，获取未阅读系统消息
        public static final int REQCODE_CLEAR_NEWMSG_CNT= 1027;//用户点击进入系统消息列表，消除小红点

        //会话列表接口
        public static final int REQCODE_IM_TOKEN = 1255;//增加会话模式
        public static final int REQCODE_IM_NEW_THUMB = 1250;
        public static final int REQCODE_IM_THUMB = 1249;//新增接口，增加返回字段，为单图缩略图信息字段
        public static final int REQCODE_GET_LATEST_FAMILY_MSG = 1247;
        public static final int REQCODE_GET_DYNAMIC = 1111;//新增家长端发现
        public static final int REQCODE_GET_DYNAMIC_ACT = 1112;//新增家长端详细
        public static final int PICK_UP_PERSON_LIST = 10952;//请假学生请求家长列表
        public static final int CANCEL_PICK_UP = 10953;//请假条成功后，取消
        public static final int GET_FAMILY_MEMBER = 10954;
        public static final int ADD_INVITE_PERSON = 10955;//新增授权人

        /**
         * The DING codes are spread over 10203 to 10220 with gaps, so a new code that falls
         * between them does not collide with any value defined here.
         */
        public static final int REQCODE_DING_ON_TOP = 10203;
        public static final int REQCODE_DING_MSG_HAD_READ = 10205;
        public static final int REQCODE_DING_LIST = 10206;
        public static final int REQCODE_DING_REPLY = 10210;
        public static final int REQCODE_DING_REPLY_DATA = 10215;
        public static final int REQCODE_DING_DELETE_NOTICE = 10218;
        public static final int REQCODE_DING_DETAIL = 10219;
        public static final int REQCODE_DING_CONTACTS = 10220;

        //日流安全文档接口
        public static final int SAFETY_DOCUMENT = 10956;//添加日流安全

    }

}
