/*
 * Collects the app's shared HTTP constants: server return codes compared as strings, key names,
 * message, share and module type numbers, and base addresses for each environment. The static
 * initializer copies the address constants into eight five-slot arrays, with slot 0 for debug and
 * slot 4 for release. Each of the eight *_DEFAULT fields is then read from slot 4 of its array.
 * Apart from the two debug flags and the array contents, nothing changes after the class has
 * loaded.
 */
package com.bridarex.http;

public class HttpClientUtils {
    /**
     * These flags are public, static and non-final, so any code can flip them and every reader
     * shares the result; both start false. They are not volatile, so a write made on one thread is
     * not guaranteed to be seen by another thread without outside synchronization.
     */
    public static boolean debug = false;

    public static boolean debugPart = false;

    /**
     * OEM_ID is a String while DEVICE_TYPE and APP_TYPE are ints, so they cannot be compared with
     * one another directly. Like every static final here that is set from a literal, they are
     * inlined into calling classes at compile time, so changing a value means rebuilding those
     * callers.
     */
    public static final String OEM_ID = "1";
    public static final int DEVICE_TYPE = 3;
    public static final int APP_TYPE = 1;

    /**
     * Return codes are Strings, so matching needs equals rather than ==, and it is exact text
     * matching: "104" does not equal "0104". The codes also vary from three to six digits, so they
     * cannot be grouped by length.
     */
    public static final String RET_SUCCESS = "10000";
    public static final String RET_IGNORE = "10086";
    public static final String RET_LOGIN_FIRST = "10001";
    public static final String RET_LOGIN_CHANGE_DEVICE = "10002";
    public static final String RET_LOGIN_OVERDUE = "104";
    public static final String RET_LOGIN_UNUSE = "100005";
    public static final String RET_ACCOUNT_OVERDUE = "100003";//时间超过服务期

    public static final String RET_BABY_OVERDUE = "100007";//宝宝时间超过(提示超过有效期，请联系园方老师进行续费)
    public static final String RET_BABYRELATE_WITHOUT = "100009";//非宝宝关联老师(老师已经进行数据修改，请手动断开重连)
    public static final String RET_INVALID_BABY = "100006";// 非法用户
    public static final String RET_MODE_FORBIDDEN = "100008";// 功能模块被禁止使用(功能正在维护中，请稍后再试)
    public static final String RET_ADD_BABY_EXIST = "10011";// 已经申请绑定宝宝（等待教师审核）
    public static final String RET_OPEN_TIME = "101003";// 不在开放时间内(时间格式化后展示)

    public static final String RET_PHONE_REGISTED = "110671";// 手机号已经被注册

    public static final String RET_UN_REGISTER = "103201";// 未经注册就登陆

    public static final String RET_TEL_BINDED = "10531";// 手机号已经被绑定
    public static final String RET_UNBIND = "10541";// 断开了连接

    public static final String RET_EMERGENCY = "100012";//幼儿园和家长断开连接

    public static final String RET_IM_TYPE_CHANGE = "105001";

    public static final String RET_GROWTHID_HIDDEN_DELETE = "11222";//回复已经删除或者已经被屏蔽

    /**
     * The values run from 1 to 3 with no zero, so an int field left at its default of 0 matches
     * none of them.
     */
    public static final int HOME_UPDATE_ADD_FARMILY = 1;
    public static final int HOME_UPDATE_MODIFY_FARMILY = 2;
    public static final int HOME_UPDATE_EXIT_FARMILY = 3;


    /**
     * The key text differs from the constant name (SPKEY_SESSION holds "Ssession"), so lookups
     * should go through the constant and not through a string retyped from its name.
     */
    public static final String SPKEY_SESSION = "Ssession";//用户当前SESSION
    public static final String SPKEY_PASSWORD = "Spassword";

    public static final String SPKEY_PASSWORD2 = "Spassword2";
    public static final String SPKEY_ACCOUNT = "Saccount";

    public static final String SPKEY_ISGRADUATED = "IsGraduated";

    public static final String SPKEY_PARENT_ISVIP = "parent_isVip"; //小学家长是VIP

    //标识当前操作的孩子id
    public static final String SPKEY_BABYID = "Key_Babyid";

    public static final String SPKEY_CHECK_INDEX = "ztjy_p_cek_idx";
    //标识当前查看巴士service
    public static final String SPKEY_BUS_ID = "ztjy_p_xc_bid";

    public static final String SPKEY_USERID = "Key_Userid";

    public static final String SPKEY_SERVER_TIME = "server_time";
    //用于buss服务维持的芯跳服务器时间
    public static final String SPKEY_SERVER_TIME_FOR_CHAT = "server_time_for_chat";

    public static final String SPKEY_CHAT_TASK_COUNT = "chat_show_toast_count";

    public static final String SPKEY_CHAT_TASK_DATE = "chat_show_toast_date";

    public static final String SPKEY_FIRST_INSTALL = "spkey_first_install_get_module_list";

    public static final String SPKEY_USER_LOGIN_DATE = "user_login_date";

    public static final String SPKEY_RELOGIN = "Srelogin"; //重新登录

    public static final String SPKEY_REQ_URL_CUR = "ztjy_p_req_url";

    /**
     * 创建新的消息自定义字段__提醒key
     */
    public static final String ATTR_MSG_TYPE = "chat_msg_mt_t";
    /**
     * 创建新的消息自定义字段__发送时间
     */
    public static final String ATTR_SEND_TIME = "chat_msg_s_t";
    /**
     * 创建新的消息自定义字段__处理状态
     */
    public static final String ATTR_HANDLED = "chat_cmd_hdled_t";

    /**
     * 消息文本类型
     */
    public static final int CMSG_TYPE_WITHDRAW = 1;//撤回
    public static final int CMSG_TYPE_CMD = 2;//刷新UI


    /**
     * 消息撤销key
     */
    public static final String WITHDRAW_KEY_MSGID = "msgId";


    /**
     * 增加群成员
     */
    public static final String ADD_GROUP_MENBER_TYPE = "msgtype";

    public static final String ADD_MSG_MEMBER = "adduser";


    /**
     * These numbers run from 1 to 6 with no gaps and are separate from the MSGTYPE numbers below.
     * SMSGTYPE_ADD and MSGTYPE_NOTICE are both 1, so one switch cannot tell the two sets apart.
     */
    public static final int SMSGTYPE_ADD = 1;
    public static final int SMSGTYPE_REMOVE = 2;
    public static final int SMSGTYPE_MODIFY_PARENTS = 3;
    public static final int SMSGTYPE_MODIFY_BABY = 4;
    public static final int SMSGTYPE_APPLY = 5;
    public static final int SMSGTYPE_APPLY_CANCEL = 6;


    /**
     * The seven share kinds are numbered 1 to 7 and do not line up with MSGTYPE: notice is 3 here
     * but 1 there. Converting between the two sets needs an explicit mapping.
     */
    public static final int SHARE_TYPE_LIFE_RECORD = 1;
    public static final int SHARE_TYPE_CLASS_RECORD = 2;
    public static final int SHARE_TYPE_NOTICE = 3;
    public static final int SHARE_TYPE_NEWS = 4;
    public static final int SHARE_TYPE_IMAGE = 5;
    public static final int SHARE_TYPE_VIDEO = 6;
    public static final int SHARE_TYPE_ACT = 7;


    /**
     * The numbering has gaps at 4, 5 and 18. A type taken from a counter or an array position
     * could land on a number with no name here.
     */
    public static final int MSGTYPE_NOTICE = 1;// 通知
    public static final int MSGTYPE_NEWS = 2;// 新闻
    public static final int MSGTYPE_ACTIVITY = 3;// 活动
    public static final int MSGTYPE_COURSE = 6;// 课程
    public static final int MSGTYPE_RECIPE = 7;// 菜谱
    public static final int MSGTYPE_FAMILY_ADD = 8;// 家人人新增
    public static final int MSGTYPE_FAMILY_REMOVE = 9; // 家人删除
    public static final int MSGTYPE_FAMILY_MODIFY = 10;// 家人修改
    public static final int MSGTYPE_BABY_MODIFY = 11;// 宝宝修改
    public static final int MSGTYPE_ACT_APPLY = 12;// 活动报名
    public static final int MSGTYPE_ACT_CANCEL = 13;// 取消报名
    public static final int MSGTYPE_SIGN = 14;// 签到
    public static final int MSGTYPE_ROLLCALL = 15;// 点名
    public static final int MSGTYPE_PICKUP_ADD = 16;// 接送邦新增
    public static final int MSGTYPE_PICKUP_COMPLETE = 17;// 接送信息反馈
    public static final int MSGTYPE_LIFE_RECORD = 19;// 生活记录

    /**
     * The O2O and BASEH5WEB address groups are package-private, unlike the other address groups.
     * Classes outside this package reach them only through the public *_DEFAULT fields.
     */
    static final String REQUEST_O2O_URL_DEBUG = "http://dev-o2o.school-app.example";

    static final String REQUEST_O2O_URL_TEST = "http://alpha-o2o.school-app.example";

    static final String REQUEST_O2O_URL_BETA = "http://alpha-o2o.school-app.example";

    static final String REQUEST_O2O_URL_RC = "http://rc-o2o.school-app.example";

    static final String REQUEST_O2O_URL_RELEASE = "http://o2o.school-app.example";

    static final String BASEH5WEB_URL_DEBUG = "http://dev-www.school-app.example";

    static final String BASEH5WEB_URL_TEST = "http://alpha-www.school-app.example";

    static final String BASEH5WEB_URL_BETA = "http://beta-www.school-app.example";

    static final String BASEH5WEB_URL_RC = "http://rc-www.school-app.example";

    static final String BASEH5WEB_URL_RELEASE = "http://www.school-app.example";

    public static final String LOG_URL_DEBUG = "http://dev-oss.school-app.example";

    public static final String LOG_URL_TEST = "http://alpha-oss.school-app.example";

    public static final String LOG_URL_BETA = "http://beta-oss.school-app.example";

    public static final String LOG_URL_RC = "http://rc-oss.school-app.example";

    public static final String LOG_URL_RELEASE = "http://oss.school-app.example";


    /**
     * The plain-HTTP message-server addresses carry explicit ports. The HTTPS ones below have no
     * port, except the test entry, so one list cannot be made from the other just by changing the
     * scheme.
     */
    public static final String REQUEST_XM_URL_DEBUG = "http://dev-host.school-app.example:4080/MsgServer";

    public static final String REQUEST_XM_URL_DEMO = "http://demo-msg.school-app.example:4080/MsgServer";

    public static final String REQUEST_XM_URL_TEST = "http://test-host.school-app.example:4480/MsgServer";

    public static final String REQUEST_XM_URL_TEST2 = "http://test-host.school-app.example:24480/MsgServer";

    public static final String REQUEST_XM_URL_TEST3 = "http://test-host.school-app.example:34480/MsgServer";

    public static final String REQUEST_XM_URL_BETA = "http://backup-msg.school-app.example:4080/MsgServer";

    public static final String REQUEST_XM_URL_RELEASE = "http://msg.school-app.example:4080/MsgServer";

    public static final String REQUEST_XM_URL_HTTPS_DEMO = "https://demo-msg.school-app.example/MsgServer";

    public static final String REQUEST_XM_URL_HTTPS_TEST = "https://test2.partner-host.example:8443/MsgServer";

    public static final String REQUEST_XM_URL_HTTPS_BETA = "https://backup-msg.school-app.example/MsgServer";

    public static final String REQUEST_XM_URL_HTTPS_RELEASE = "https://msg.school-app.example/MsgServer";


    /**
     * None of the base addresses ends in a slash, so code that appends a request path must supply
     * the leading "/" itself.
     */
    public static final String REQUEST_URL_DEBUG = "http://dev-core.school-app.example";

    public static final String REQUEST_URL_TEST = "http://alpha-core.school-app.example";

    public static final String REQUEST_URL_BETA = "http://beta-core.school-app.example";

    public static final String REQUEST_URL_RC = "http://rc-core.school-app.example";

    public static final String REQUEST_URL_RELEASE = "http://core.school-app.example";


    public static final String TRANCFER_URL_DEBUG = "http://dev-www.school-app.example/dispatcher";

    public static final String TRANCFER_URL_TEST = "http://alpha-www.school-app.example/dispatcher";

    public static final String TRANCFER_URL_BETA = "http://beta-www.school-app.example/dispatcher";

    public static final String TRANCFER_URL_RC = "http://rc-www.school-app.example/dispatcher";

    public static final String TRANCFER_URL_RELEASE = "http://www.school-app.example/dispatcher";


    public static final String FLOG_URL_DEBUG = "http://dev-host.school-app.example:4081/LogServer";

    public static final String FLOG_URL_DEMO = "http://demo-msg.school-app.example:4080/MsgServer";

    public static final String FLOG_URL_TEST = "http://test-host.school-app.example:4480/MsgServer";

    public static final String FLOG_URL_BETA = "http://backup-msg.school-app.example:4080/MsgServer";

    public static final String FLOG_URL_RELEASE = "http://logserver.school-log.example:8065/LogServer";


    /**
     * There are five slots per array, one per environment, and the static initializer fills every
     * slot. Adding a sixth environment means enlarging each array; otherwise the new assignment
     * throws ArrayIndexOutOfBoundsException. The arrays are package-private and non-final, so
     * package code can replace elements later, but the *_DEFAULT fields have already copied slot 4
     * and will not follow such changes.
     */
    static String[] REQUEST_URLS = new String[5];

    static String[] REQUEST_TRANCFER_URLS = new String[5];

    static String[] REQUEST_LOG_URLS = new String[5];

    static String[] REQUEST_XM_URLS = new String[5];

    static String[] REQUEST_XM_HTTPS_URLS = new String[5];

    static String[] REQUEST_FLOG_URLS = new String[5];

    static String[] REQUEST_O2O_URLS = new String[5];

    /**
     * These are blank finals, which Java requires to be assigned exactly once; the static
     * initializer does that. Because they are not compile-time constants, callers read them at run
     * time instead of inlining them, and the first such read triggers class initialization.
     */
    public static final String REQUEST_O2O_URL_DEFAULT;

    public static final String REQUEST_URL_DEFAULT;

    public static final String REQUEST_BASEH5WEB_URL_DEFAULT;

    public static final String REQUEST_TRANCFER_URL_DEFAULT;

    public static final String REQUEST_LOG_URL_DEFAULT;

    public static final String REQUEST_XM_URL_DEFAULT;

    public static final String REQUEST_XM_URL_HTTPS_DEFAULT;

    public static final String REQUEST_FLOG_URL_DEFAULT;

    /**
     * Static field initializers and static blocks run in textual order. This array is allocated
     * here, above the static block; if its declaration were placed below the block, it would still
     * be null when the block writes into it, and the write would throw NullPointerException.
     */
    static String[] REQUEST_BASEH5WEB_URLS = new String[5];


    //忘记密码
    public static final int PWD_MIN_LENGTH = 6;//密码最小长度
    /**
     * Together with PWD_MIN_LENGTH this gives a password length window of 6 to 16 characters, so
     * the minimum must not be raised above the maximum.
     */
    public static final int PWD_MAX_LENGTH = 16;//密码最大长度

    public static final int LOGINTYPE_FORGETPWD = 2;

    /**
     * With VCODE_LENGTH_MAX below, verification codes span 4 to 6 characters.
     */
    public static final int VCODE_LENGTH = 4;//修改密码的验证码长度

    public static final int VCODE_LENGTH_MAX = 6;//验证码的最大长度

    /**
     * Module ids are eight-character strings starting with "jz". They are compared as text, so
     * "jz000000" and "jz000001" are unrelated despite their shared prefix.
     */
    public static final String GVITEM_ID_YRYDT = "jz000000";//园长寄语

    public static final String GVITEM_ID_GLSLY = "jz002000";

    public static final String GVITEM_ID_KCB = "jz003000";//课程表

    public static final String GVITEM_ID_BBSP = "jz004000";//宝宝食谱

    public static final String GVITEM_ID_QZZY = "jz005000";//亲子作业

    public static final String GVITEM_ID_YRZS = "jz006000";//育儿知识

    public static final String GVITEM_ID_SQGS = "jz007000";//社区故事

    public static final String GVITEM_ID_RGXT = "jz008000";//日光馨庭

    public static final String GVITEM_ID_SPJK = "jz009000";//视频监控

    public static final String GVITEM_ID_XSDT = "jz001000";//校生动态 特殊

    public static final String GVITEM_ID_XYXW = "jz000002";//校园新闻 特殊

    public static final String GVITEM_ID_XYJJ = "jz000004";//学园简介 特殊

    public static final String GVITEM_ID_SIGN = "jz012000";//签到

    public static final String GVITEM_ID_CZDA = "jz014000";//成长档案

    public static final String GVITEM_ID_SYS = "jz015000";//幼儿园首页

    public static final String GVITEM_ID_XC = "jz018000";//班车首页

    // moduleId
    public static final String MODEID_CKTZ = "jz000001";//幼儿园查看通知

    /**
     * This has the same value as GVITEM_ID_XYXW, "jz000002". A switch cannot list both constants
     * as case labels, and a map keyed by id holds a single entry for the two.
     */
    public static final String MODEID_CKXW = "jz000002";//幼儿园查看新闻

    public static final String MODEID_CKHD = "jz000003";//幼儿园查看活动

    public static final String MODEID_QDSB = "jz013000";//幼儿园签到签退
    public static final String MODEID_INVITE = "jz011000";//邀请

    public static final String MODEID_PAY="jz011005";//支付

    public static final String MODEID_JFSC = "jz019000";//家分商城

    public static final String MODEID_BBJF = "jz020000";//宝宝积分

    public static final String MODEID_TASK = "jz020001";//完成任务
    public static final String MODEID_RANK = "jz020002";

    public static final String MODEID_FX = "jz016000";//分享

    public static final String MODEID_FX_WECHAT = "jz016001";//微信

    public static final String MODEID_FX_WECHATMOMENTS = "jz016002";//朋友圈

    public static final String MODEID_FX_QQ = "jz016003";//qq

    public static final String MODEID_FX_QDKH = "jz017000";//漆点开花

    /**
     * These codes are matched exactly like the RET_ codes above: as strings, by equals.
     */
    public static final String POST_ALREADY_DELETED = "2087";//贴子已经被删除
    public static final String RET_LOGIN_TIMEOUT_2 = "2020";
    public static final String RET_LOGIN_TIMEOUT = "2021";

    public static final String SPKEY_REQUEST_FLAG = "erery_day_open";


    public static final String SPKEY_GUIDE_RECORD_SHARE = "guide_record_s_";
    public static final String SPKEY_GUIDE_RECORD_INVENT = "guide_record_i_";

    public static final int RELEASE = 1;

    static {
        // Slot 0 holds the debug address and slot 4 the release address, but the middle slots
        // differ by group. REQUEST_URLS puts test, beta and RC in slots 1 to 3, while the XM and
        // FLOG arrays put test, demo and beta there. Index 2 therefore selects the beta core
        // address but the demo message-server address.
        REQUEST_URLS[0] = REQUEST_URL_DEBUG;
        REQUEST_URLS[1] = REQUEST_URL_TEST;
        REQUEST_URLS[2] = REQUEST_URL_BETA;
        REQUEST_URLS[3] = REQUEST_URL_RC;
        REQUEST_URLS[4] = REQUEST_URL_RELEASE;

        REQUEST_XM_URLS[0] = REQUEST_XM_URL_DEBUG;
        REQUEST_XM_URLS[1] = REQUEST_XM_URL_TEST;
        REQUEST_XM_URLS[2] = REQUEST_XM_URL_DEMO;
        REQUEST_XM_URLS[3] = REQUEST_XM_URL_BETA;
        REQUEST_XM_URLS[4] = REQUEST_XM_URL_RELEASE;

        // In the HTTPS array, slot 0 reuses the plain-HTTP debug message-server address, because
        // the HTTPS group has no debug constant.
        REQUEST_XM_HTTPS_URLS[0] = REQUEST_XM_URL_DEBUG;
        REQUEST_XM_HTTPS_URLS[1] = REQUEST_XM_URL_HTTPS_TEST;
        REQUEST_XM_HTTPS_URLS[2] = REQUEST_XM_URL_HTTPS_DEMO;
        REQUEST_XM_HTTPS_URLS[3] = REQUEST_XM_URL_HTTPS_BETA;
        REQUEST_XM_HTTPS_URLS[4] = REQUEST_XM_URL_HTTPS_RELEASE;


        REQUEST_TRANCFER_URLS[0] = TRANCFER_URL_DEBUG;
        REQUEST_TRANCFER_URLS[1] = TRANCFER_URL_TEST;
        REQUEST_TRANCFER_URLS[2] = TRANCFER_URL_BETA;
        REQUEST_TRANCFER_URLS[3] = TRANCFER_URL_RC;
        REQUEST_TRANCFER_URLS[4] = TRANCFER_URL_RELEASE;

        REQUEST_LOG_URLS[0] = LOG_URL_DEBUG;
        REQUEST_LOG_URLS[1] = LOG_URL_TEST;
        REQUEST_LOG_URLS[2] = LOG_URL_BETA;
        REQUEST_LOG_URLS[3] = LOG_URL_RC;
        REQUEST_LOG_URLS[4] = LOG_URL_RELEASE;

        REQUEST_FLOG_URLS[0] = FLOG_URL_DEBUG;
        REQUEST_FLOG_URLS[1] = FLOG_URL_TEST;
        REQUEST_FLOG_URLS[2] = FLOG_URL_DEMO;
        REQUEST_FLOG_URLS[3] = FLOG_URL_BETA;
        REQUEST_FLOG_URLS[4] = FLOG_URL_RELEASE;

        REQUEST_O2O_URLS[0] = REQUEST_O2O_URL_DEBUG;
        REQUEST_O2O_URLS[1] = REQUEST_O2O_URL_TEST;
        REQUEST_O2O_URLS[2] = REQUEST_O2O_URL_TEST;
        REQUEST_O2O_URLS[3] = REQUEST_O2O_URL_RC;
        REQUEST_O2O_URLS[4] = REQUEST_O2O_URL_RELEASE;


        REQUEST_BASEH5WEB_URLS[0] = BASEH5WEB_URL_DEBUG;
        REQUEST_BASEH5WEB_URLS[1] = BASEH5WEB_URL_TEST;
        REQUEST_BASEH5WEB_URLS[2] = BASEH5WEB_URL_BETA;
        REQUEST_BASEH5WEB_URLS[3] = BASEH5WEB_URL_RC;
        REQUEST_BASEH5WEB_URLS[4] = BASEH5WEB_URL_RELEASE;


        // index 4 is the release environment
        REQUEST_URL_DEFAULT = REQUEST_URLS[4];

        REQUEST_TRANCFER_URL_DEFAULT = REQUEST_TRANCFER_URLS[4];

        REQUEST_LOG_URL_DEFAULT = REQUEST_LOG_URLS[4];

        REQUEST_XM_URL_DEFAULT = REQUEST_XM_URLS[4];

        REQUEST_XM_URL_HTTPS_DEFAULT = REQUEST_XM_HTTPS_URLS[4];

        REQUEST_FLOG_URL_DEFAULT = REQUEST_FLOG_URLS[4];

        REQUEST_O2O_URL_DEFAULT = REQUEST_O2O_URLS[4];

        REQUEST_BASEH5WEB_URL_DEFAULT = REQUEST_BASEH5WEB_URLS[4];


    }

    /**
     * These are compile-time constants, so they are initialized before the static block runs even
     * though they appear after it. The block could reference them and would see their values
     * already set.
     */
    public static final String FIRST_HOME = "6002";

    public static final String FIRST_INSTALL = "6001";

}
