/*
 * Holds the fixed numbers and paths the app's network layer works with, as compile-time constants
 * grouped in two nested classes. ProtocolCode gives each server operation an int request code, and
 * ServerAdr lists endpoint paths as strings. Nothing in this file ties a code to a path or reads
 * either value, so any pairing is made by the callers. Every field is static final and set from a
 * literal, so Java copies its value into each class that reads it at compile time, and changing
 * one means rebuilding those classes as well. Some codes, and several paths, share their value
 * with another field.
 */
package com.bridarex.http;

/**
 * 网络相关常量
 */
public class XMServerConst {
	/**
	 * Request codes, one int per server operation, kept as plain fields with no enum or map behind
	 * them. The values are distinct except that JOIN_SCHOOL and REQCODE_JOIN_SCHOOL are both
	 * 10053. A switch over these codes can therefore carry only one of the two as a case label,
	 * and a handler cannot tell them apart. Values are not sorted, but related operations often
	 * take nearby numbers, such as the sign-in and day-off codes spread over 10905–10936. The
	 * compiler does not reject a repeated value in separate fields, so search the class for a
	 * number before adding it.
	 */
	public static class ProtocolCode {

		/**
		 * 入园通知详情
		 */
		public static final int REVIEW_DETAIL = 10054;

		/**
		 * 入园通知申请详情
		 */
		public static final int GET_BABY_JOIN_SCHOOL_LATEST_INFO = 10055;

		/**
		 * 学校信息(学校和班级等信息)
		 */
		public static final int REQCODE_GET_SCHOOLINFO = 10000;

		/**
		 * 请求历史家庭
		 */
		public static final int GET_JOIN_FAMILYS = 10805;
		/**
		 * 删除/退出家庭
		 */
		public static final int REMOVE_FAMILYS = 10806;

		/**
		 * 请求家庭成员
		 */
		public static final int FAMILY_BABY_LIST = 10810;
		/**
		 * 获取管理等级
		 */
		public static final int FAMILY_PERM_LEVEL_LIST = 10811;
		/**
		 * 宝宝权限转移
		 */
		public static final int FAMILY_PERM_TRANSFER = 10812;

		/**
		 * The same code as REQCODE_JOIN_SCHOOL.
		 */
		public static final int JOIN_SCHOOL = 10053;


		/**
		 * 我身边的学校
		 */
		public static final int MY_SCHOOL = 10056;

		/**
		 * IP是否在厦门
		 */
		public static final int REQCODE_IP_IS_XIAMEN = 10058;

		/**
		 * 视频课程广告
		 */
		public static final int REQCODE_GET_VIDEO_AD = 10620;
		/**
		 * 视频课程广告跳转
		 */
		public static final int REQCONDE_GOTO_VIDEO = 10607;

		/**
		 * 安监文档
		 */
		public static final int SAFETY_DOCUMENT = 10956;

		/**
		 * 摄像头入口配置
		 */
		public static final int GET_CAMERA_ENTRY_CONFIG = 10621;
		/**
		 * 获取摄像头列表
		 */
		public static final int REQCODE_GET_CAMERAS = 1009;
		/**
		 * 获取七牛token
		 */
		public static final int GET_UPLOAD_TOKEN = 10130;
		/**
		 * 上传缩略图
		 */
		public static final int REQCODE_UPLOAD_CAMERAS_THUMB = 10605;

		/**
		 * 获取全部家人
		 */
		public static final int GEI_IM_ALL_FAMILY = 10513;
		/**
		 * 加入班级群
		 */
		public static final int GEI_IM_CLASS_ADD_FAMILY = 10514;
		/**
		 * 退出班级群
		 */
		public static final int GEI_IM_CLASS_EXIT = 10527;
		/**
		 * 查询班级被添加状态
		 */
		public static final int GEI_IM_ADD_ISADDP = 10517;

		/**
		 * 调用最新的家庭消息
		 */
		public static final int REQCODE_GET_LATEST_FAMILY_MSG = 1247;
		/**
		 * 获取充值信息
		 */
		public static final int REQCODE_GET_RECHARGE_INFO = 1074;
		/**
		 * 查询 老的宝宝列表
		 */
		public static final int REQCODE_GET_MEMBER_CHAT = 1146;
		/**
		 * 查询 新的宝宝列表
		 */
		public static final int REQCODE_GET_NEW_BABYLIST = 1343;
		/**
		 * 查询优惠券是否可用
		 */
		public static final int REQCODE_GET_COUPON_ENABLE = 12613;

		/**
		 * 赠送优惠券
		 */
		public static final int REQCODE_GIVE_COUPON = 12607;
		/**
		 * 接送交互详情
		 * */
		public static final int GEI_PARENT_MSG = 13315;
		/**
		 * 初始化系统配置
		 * */
		public static final int REQCODE_INIT_SYSCONFIG = 1118;

		/**
		 * 新留言消息
		 */
		public static final int REQCODE_LEAVE_NEW_MESSAGE = 10932;
		/**
		 * 查看请假详情
		 */
		public static final int RQQCODE_GET_DAYOFF_DETAIL = 10908;
		/**
		 * 家长请假申请表单提交
		 */
		public static final int REQCODE_DAYOFF_APPLY_SUBMIT = 10914;
		/**
		 * 获取请假消息列表
		 */
		public static final int REQCODE_GET_DAYOFF_MESSAGE_LIST = 10928;
		/**
		 * 家长再次请假
		 * */
		public static final int REQCODE_RE_DAY_OFF_APPLY = 10915;
		/**
		 * 家长撤销请假
		 */
		public static final int REQCODE_DAYOFF_REVOKE = 10925;
		/**
		 * 家长取消再次请假
		 */
		public static final int REQCODE_CANCEL_RE_DAY_OFF = 10926;
		/**
		 * 宝宝签到日历
		 */
		public static final int GET_BABY_SIGN_CALDEN = 10933;
		/**
		 * 宝宝签到日历详细
		 */
		public static final int GET_BABY_SIGN_CALDEN_DETAIL = 10934;
		/**
		 * 获取请假天数
		 */
		public static final int REQCODE_DAYOFF_DAY_COUNT = 10936;
		/**
		 * 获取请假申请的基础数据
		 */
		public static final int REQCODE_GET_DAYOFF_APPLY_META = 10906;

		/**
		 * 请假列表
		 */
		public static final int REQCODE_GET_DAYOFF_LIST = 10907;
		/**
		 * 宝宝签到列表
		 */
		public static final int REQCODE_GET_BABY_SIGN_LIST = 10905;
		/**
		 * 加入学校
		 */
		public static final int REQCODE_JOIN_SCHOOL = 10053;
		/**
		 * One of the 113xx growth-feed codes. ServerAdr.COMMENT_PRAISE_LIST holds a path with
		 * similar wording, but only the names connect the two.
		 */
		public static final int REQCODE_COMMENT_PRAISE_LIST = 11301;
		/**
		 * 获取身高体重
		 */
		public static final int GET_GROWTH_HEIGHT_WEIGHT = 11317;
		/**
		 * 注册
		 */
		public static final int REQCODE_REGISTER = 11067;
		/**
		 * 注册获取验证码
		 */
		public static final int REQCODE_REGISTER_GET_CODE = 11068;
		/**
		 * 注册验证码校验
		 */
		public static final int REQCODE_REGISTER_CHECK_SMS = 11069;
		/**
		 * 注册设置密码
		 */
		public static final int REQCODE_REGISTER_SET_PWD = 11070;

		public static final int REQCODE_GET_PIC_ClOUD = 1128;
		/**
		 * 12611 and 12612 fall between REQCODE_GIVE_COUPON (12607) and REQCODE_GET_COUPON_ENABLE
		 * (12613), inside the 12601–12624 range that the coupon codes occupy in this class.
		 */
		public static final int REQCODE_GET_COUPON_MESSAGE = 12611;
		public static final int REQCODE_GET_COUPON_RECHARGE = 12612;
		/**
		 * Shares its wording with ServerAdr.LOGIN_EVERYDAY. As with every code here, the link is
		 * by name only.
		 */
		public static final int REQCODE_GET_LOGIN_EVERY_DAY = 1236;
		public static final int REQCODE_GET_SCORE_COST = 1240;
		/**
		 * Two ServerAdr fields, GET_HIS_RANK_MONTH and HISTORY_RANK_MONTH, hold the same path that
		 * this name matches, so either string reaches the same endpoint.
		 */
		public static final int REQCODE_GET_HIS_RANK_MONTH = 1252;
		public static final int REQCODE_GET_OTHER_BABYINFO = 1253;
		/**
		 * 获取IM token
		 */
		public static final int REQCODE_IM_TOKEN = 1255;

		/**
		 * im缩略图
		 */
		public static final int REQCODE_IM_THUMB = 1249;
		/**
		 * im缩略图
		 */
		public static final int REQCODE_IM_NEW_THUMB = 1250;
		/**
		 * IM模式
		 */
		public static final int REQCODE_IM_MODE = 10501;
		/**
		 * 获取班级群
		 */
		public static final int REQCODE_GET_BABY_IM_GROUP = 10506;
		/**
		 * 获取校级群
		 */
		public static final int REQCODE_GET_SCHOOL_IM_GROUP = 10508;
		/**
		 * 获取班级群成员
		 */
		public static final int REQCODE_GET_CLASS_MEMBER_CHAT = 10512;
		public static final int REQCODE_INVENT_TIPS = 1084;

		/**
		 * Belongs to the 1349–1359 block that also holds the invite, app-switch, level and
		 * WeChat-info codes. 1359 is the highest value in that block.
		 */
		public static final int BIND_OR_UNBIND_WX = 1359;
		/**
		 * 清除新消息数
		 */
		public static final int REQCODE_CLEAR_NEWMSG_CNT = 1027;

		/**
		 * 记录APP运行
		 */
		public static final int REQCODE_RECORD_APP_START = 1055;

		/**
		 * 获取新的消息数
		 */
		public static final int REQCODE_GET_NEWMSG_CNT = 1094;

		/**
		 * 家庭信息(我的宝宝的邀请状态审核信息等)
		 */
		public static final int REQCODE_GET_FAMILY_INFO = 10705;

		/**
		 * 加入体验班级状态
		 */
		public static final int REQCODE_DEMO_JOINCLASS_STATUS = 10707;

		/**
		 * 获取课程列表
		 */
		public static final int REQCODE_GET_WEEK_CLASS_COURSE = 1184;
		/**
		 * 获取当前课程
		 */
		public static final int REQCODE_GET_CURRENT_CLASS_COURSE = 1183;

		/**
		 * 获取食谱
		 */
		public static final int REQCODE_GET_RECIPE_INFO = 1190;
		/**
		 * 获取一周食谱
		 */
		public static final int REQCODE_GET_RECIPE_INFO_ONE_WEEK = 1191;

		/**
		 * 修改身份证号
		 */
		public static final int REQCODE_MODIFY_USER_CARDNO = 1182;

		/**
		 * 做任务
		 */
		public static final int REQCODE_TO_DO_TASK = 1243;

		/**
		 * 添加联系人
		 */
		public static final int REQCODE_ADD_CONTACTS = 1242;

		/**
		 * 应用收藏
		 */
		public static final int REQCODE_APP_COLLECT = 1241;

		/**
		 * 修改口令
		 */
		public static final int REQCODE_MODIFY_PWD = 1002;

		/**
		 * 设置宝宝信息
		 */
		public static final int REQCODE_SET_BABYINFO = 1004;

		/**
		 * 获取老师的信息
		 */
		public static final int REQCODE_GET_TEACHER_ARCHIVES = 1005;

		/**
		 * 获取七牛的token
		 */
		public static final int REQCODE_GET_QINIUYUN_TOKEN = 1013;
		/**
		 * 获取新的班车列表
		 */
		public static final int REQCODE_BUS_LIST = 1197;
		/**
		 * 获取新的班车位置
		 */
		public static final int REQCODE_BUS_LOCATION = 1206;

		/**
		 * 修改宝宝昵称
		 */
		public static final int REQCODE_SET_BABY_NICKNAME = 1049;

		/**
		 * 更新设备
		 */
		public static final int REQCODE_UPDATE_DEVKEY = 12203;

		/**
		 * 确认设备
		 */
		public static final int REQCODE_SELECT_DEVKEY = 12204;

		/**
		 * 取消申请
		 */
		public static final int CANCEL_APPLY = 10057;

		/**
		 * 更换手机号
		 */
		public static final int GET_CHANGE_PHONE = 1040;

		/**
		 * 修改头像
		 */
		public static final int REQCODE_MODIFY_USER_AVATAR = 1041;

		/**
		 * 获取更换验证码
		 */
		public static final int GET_CHANGE_CODE = 1345;

		/**
		 * 获取更换次数
		 */
		public static final int GET_CHANGE_COUNT = 1346;
		/**
		 * 上传推送信息
		 */
		public static final int REQCODE_SEND_PUSHINFO = 13101;
		/**
		 * 切换设备验证
		 */
		public static final int REQCODE_CHANGE_DEVICE_GET_SMS_CHECK = 1030;
		/**
		 * 切换设备验证码校验
		 */
		public static final int REQCODE_CHANGE_DEVICE_CHECK_SMS = 1031;

		/**
		 * 找回密码获取短信验证码
		 */
		public static final int REQCODE_GET_SMS_RETRIEVEPWD = 1032;

		/**
		 * 修改昵称
		 */
		public static final int REQCODE_MODIFY_USER_NICKNAME = 1042;

		/**
		 * 找回密码短信验证码检验
		 */
		public static final int REQCODE_CHECK_SMS_VERIFY = 1033;

		/**
		 * 申请相关绑定
		 */
		public static final int REQCODE_BABY_NEW_RELATED = 1344;

		/**
		 * 重置密码
		 */
		public static final int REQCODE_RESET_PWD = 1034;

		/**
		 * 修改用户身份
		 */
		public static final int REQCODE_MODIFY_USER_IDENTITY = 1039;

		/**
		 * 删除联系人
		 */
		public static final int REQCODE_DELETE_FAMILY = 1045;

		/**
		 * 家庭成员详细列表
		 */
		public static final int REQCODE_FAMILY_SYSTEM_INFO_LATEST = 1046;

		/**
		 * 家庭成员信息
		 */
		public static final int REQCODE_FAMILY_SYSTEM_INFO = 1047;

		/**
		 * 修改宝宝头像
		 */
		public static final int REQCODE_SET_BABY_AVATAR = 1048;

		/**
		 * 修改宝宝生日
		 */
		public static final int REQCODE_SET_BABY_BIRTHDAY = 1050;

		/**
		 * 修改用户名
		 */
		public static final int REQCODE_MODIFY_USERNAME = 1051;

		/**
		 * 登陆
		 */
		public static final int REQCODE_LOGIN = 1000;

		/**
		 * 登出
		 */
		public static final int REQCODE_LOGOUT = 1001;
		/**
		 * 绑定微信和账号登录
		 */
		public static final int BIND_AND_LOGIN_WX = 1052;
		/**
		 * 微信登录绑定
		 */
		public static final int LOGIN_WX_BIND_CODE = 1053;

		/**
		 * 微信登录
		 */
		public static final int LOGIN_WX = 1054;

		/**
		 * 获取引导列表
		 */
		public static final int REQCODE_GET_GUIDE_LIST = 1161;

		/**
		 * 提交引导列表
		 */
		public static final int REQCODE_SET_GUIDE_LIST = 1162;
		/**
		 * 宝宝加入同班群
		 */
		public static final int REQCODE_JOIN_GROUP = 1168;
		/**
		 * 修改宝宝生日
		 */
		public static final int REQCODE_MODIFY_BIRTHDAY = 1170;
		/**
		 * 修改宝宝性别
		 */
		public static final int REQCODE_SET_BABY_SEX = 1171;

		/**
		 * 效验软件升级
		 */
		public static final int REQCODE_UPLOAD_VERSION = 1176;

		/**
		 * 绑定卡号
		 */
		public static final int REQCODE_BIND_CARDNO = 1163;

		/**
		 * 软件升级
		 */
		public static final int REQCODE_SOFT_UPDATE = 1008;

		/**
		 * 获取充值网址
		 */
		public static final int REQCODE_RECHARGE_URL = 1116;

		/**
		 * 查询文件下载路径
		 */
		public static final int REQCODE_GET_DOCUMENT = 1336;
		/**
		 * 查询优惠券列表位置信息
		 */
		public static final int REQCODE_COUPON_TOP = 12601;
		/**
		 * 查询优惠券列表
		 */
		public static final int REQCODE_COUPON = 12602;
		/**
		 * 打开优惠券消息，作记录
		 */
		public static final int REQCODE_COUPON_NEW_MESSAGE = 12610;

		/**
		 * 查询优惠券详情
		 */
		public static final int REQCODE_COUPON_DETAIL = 12609;
		/**
		 * 查询体验券信息
		 */
		public static final int REQCODE_GET_COUPON_TRYOUTINFO = 12624;
		/**
		 * 查询优惠券绑定到家庭的列表
		 */
		public static final int REQCODE_COUPON_FAMILY_LIST = 10802;
		/**
		 * 绑定优惠券到家庭
		 */
		public static final int REQCODE_ADD_COUPON = 12603;

		/** 客服查询家庭组ID **/
		public static final int REQCODE_CUSTOMER_SERVER_GROUPID = 12401;
		/** 客服查询token **/
		public static final int REQCODE_CUSTOMER_SERVER_TOKEN = 12400;
		/** 客服重置token **/
		public static final int REQCODE_CUSTOMER_SERVER_RESET_TOKEN = 12402;
		/** 查询七鱼客服配置 **/
		public static final int REQCODE_GET_QIYU_SERVER_CONFIG = 12411;

		/**
		 * ServerAdr has two pay-page paths: GET_PAY_PAGE with a /MoneyServer prefix and
		 * GET_RECHARGE_URL without it. Which one goes with 12101 is decided where the request is
		 * built, not here.
		 */
		public static final int REQCONDE_GET_PAY_PAGE = 12101;

		/**
		 * 查询App开关
		 */
		public static final int GET_APP_SWITCH = 1353;
		/**
		 * 获取入园信息
		 */
		public static final int GET_JOIN_SCHO0L_INFO = 10052;

		/**
		 * 获取宝宝等级信息
		 */
		public static final int GET_BABY_LEVEL_INFO = 1357;
		/**
		 * 获取用户微信信息
		 */
		public static final int GET_USER_WX_INFO = 1358;
		/**
		 * 获取邀请的家人
		 */
		public static final int GET_INVITED_FAMILY = 1349;

		/**
		 * 邀请安装内容
		 */
		public static final int INVITE_INSTALL_CONTENT = 10061;

		/**
		 * 获取邀请内容
		 */
		public static final int GET_INVITED_CONTENT = 1350;

		/**
		 * 获取邀请家人分享信息
		 */
		public static final int GET_INVITE_FAMILY_SHARE_INFO = 1352;

		/**
		 * 获取邀请家长安装引导信息
		 */
		public static final int GET_INVITE_PARENT_INSTALL_GUIDE_INFO = 1356;

		/**
		 * 添加宝宝（E园通登陆）
		 */
		public static final int REQCODE_ADD_BABY = 10803;
		/**
		 * 删除，编辑宝宝 （E园通登陆）
		 */
		public static final int REQCODE_PARENT_EDIT_REMOVE = 10804;
		/**
		 * 获取家长的席位
		 */
		public static final int REQCODE_GET_PARENT_SEAT = 10809;
		/**
		 * 扫二维码
		 */
		public static final int REQCODE_SCAN_QR_CODE = 1160;
		/**
		 * 删除生活照(E园通登陆)
		 */
		public static final int REQCODE_DELETE_TEACHER_LIFE_RECORD = 1156;
		/**
		 * 创建群组
		 */
		public static final int REQCODE_FIX_GROUP_BY_CREATE = 10509;
		/**
		 * 扫码完善家长信息
		 */
		public static final int REQCODE_IMPROVEPARENT_INFO_SCANQRCODE = 10808;
		/**
		 * 查询背景音乐
		 */
		public static final int REQCODE_BG_MUSIC_LIST = 10223;
		/**
		 * 邀请家人
		 */
		public static final int REQCODE_INVITE_FAMILY = 1043;
		/**
		 * 班车刷新间隔
		 */
		public static final int REQCODE_BUS_REFRESH_INTERVAL = 1205;

		/**
		 * 通知开关
		 */
		public static final int REQCODE_NOTICE_SWITCH = 12303;

		/**
		 * 通知送达
		 */
		public static final int REQCODE_NOTICE_REACH = 12304;

		/**
		 * 公告
		 */
		public static final int REQCODE_AFFICHE = 12300;
		/**
		 * 公告详情
		 */
		public static final int REQCODE_AFFFICHE_INFO = 12302;
		/**
		 * 同城消息
		 */
		public static final int REQCODE_TC_MESSAGE = 12320;
		/**
		 * 同城消息详情
		 */
		public static final int REQCODE_TC_DETAIL_INFO = 12322;
		/**
		 * 附近消息
		 */
		public static final int REQCODE_NEARBY_MESSAGE = 12330;
		/**
		 * 附近消息详情
		 */
		public static final int REQCODE_NEARBY_DETAIL_INFO = 12332;

		/**
		 * 提交接送
		 */
		public static final int REQCODE_COMIT_PICKUP = 1080;

		/**
		 * 1210, 1211 and 1213 form a small cluster with no Javadoc, and no field in this class has
		 * 1212.
		 */
		public static final int REQCODE_BABY_MARK_NUM = 1211;

		/**获取课程表列表*/
		public static final int GET_PERIOD_LIST = 13303;

		public static final int REQCODE_CHAT_SHOW_TASK = 1210;

		public static final int REQCODE_GET_USER_LEVEL_INFO = 1213;
		/**
		 * Matches ServerAdr.GROWUP_LOOKRECORD by name, but that path lives under /growthclass
		 * rather than /growup.
		 */
		public static final int REQCODE_GROWUP_LOOKRECORD = 1203;
		/* 查询活动申请 列表 */
		public static final int REQCODE_ACT_APPLY = 1024;

		/* 活动申请详情 */
		public static final int REQCODE_ACT_INFO = 1239;

		/**
		 * 分享任务
		 */
		public static final int REQCODE_SHARE_TASK = 1229;

		/**
		 * 获取动态
		 */
		public static final int REQCODE_GET_DYNAMIC = 1111;
		/**
		 * 获取活动动态
		 */
		public static final int REQCODE_GET_DYNAMIC_ACT = 1112;

		/**
		 * 获取每月签到记录
		 */
		public static final int REQCODE_GET_MONTH = 1090;

		/**
		 * 10954 and 10955 fill the gap between CANCEL_PICK_UP (10953) and SAFETY_DOCUMENT (10956),
		 * so 10952–10956 runs without a hole.
		 */
		public static final int ADD_INVITE_PERSON = 10955;
		public static final int GET_FAMILY_MEMBER = 10954;
		/**
		 *商场广告请求
		 */
		public static final int REQCODE_GET_ADVER_INFO = 11651;
		/**
		 *获取银行信息
		 */
		public static final int GET_JIAZU_BANK_INFO = 11607;
		/**
		 *商家邀请接口
		 */
		public static final int MALL_INVITE = 11652;
		/**
		 *查询接送人列表
		 */
		public static final int PICK_UP_PERSON_LIST = 10952;
		/**
		 *取消接送人
		 */
		public static final int CANCEL_PICK_UP = 10953;

		/**
		 *获取作业详情
		 */
		public static final int GET_WORK_DETAIL = 13714;
		/**
		 *获取作业提交信息
		 */
		public static final int REQCODE_GET_SUBMIT_HOMEWORK_INFO = 13715;
		/**
		 * 获取作业
		 */
		public static final int GEI_HOMEWORK = 13705;

		/**
		 * 打开对话框
		 */
		public static final int REQCONDE_OPEN_DIALOG = 13318;

		/**
		 * 设置邀请对话框显示
		 */
		public static final int SET_INVITE_DIALOG_SHOW = 11316;

		/**
		 * 教育文章
		 */
		public static final int REQCODE_EDUCATION = 12701;
		/**
		 * 教育文章详情
		 */
		public static final int REQCODE_EDUCATION_DETAIL = 12702;

		/**
		 * 叮咚通知
		 */
		public static final int REQCODE_DING_ON_TOP = 10203;
		/**
		 * The Javadoc above REQCODE_DING_ON_TOP attaches to that field only, so these 10205–10220
		 * codes get no generated documentation of their own.
		 */
		public static final int REQCODE_DING_MSG_HAD_READ = 10205;
		public static final int REQCODE_DING_LIST = 10206;
		public static final int REQCODE_DING_REPLY = 10210;
		public static final int REQCODE_DING_REPLY_DATA = 10215;
		public static final int REQCODE_DING_DELETE_NOTICE = 10218;
		public static final int REQCODE_DING_DETAIL = 10219;
		public static final int REQCODE_DING_CONTACTS = 10220;

		/**
		 * The growth codes fall into two ranges: 1119–1124 (without 1123) plus 1139–1140 here, and
		 * the 113xx values below. Their names echo ServerAdr paths under /growup.
		 */
		public static final int REQCODE_GROWUP_LIST = 1124;
		public static final int REQCODE_ADD_GROWUP = 1119;
		public static final int REQCODE_GROWUP_POINT_PRAISE = 1122;
		public static final int REQCODE_GROWUP_COMMENT = 1121;
		public static final int REQCODE_GROWUP_DEL_PRAISE_COMMENT = 1120;
		public static final int REQCODE_DELETE_GROWUP = 1139;
		public static final int REQCODE_PHOTO_VIDEO_DEL = 1140;
		public static final int REQCODE_GROWUP_NEW_MSGS = 11302;
		public static final int REQCODE_GROWUP_DYNAMICGROWTH = 11303;
		/**
		 * 11300 opens the 113xx run that goes up to 11331. Three codes declared elsewhere in this
		 * class share that run: REQCODE_COMMENT_PRAISE_LIST (11301), SET_INVITE_DIALOG_SHOW
		 * (11316) and GET_GROWTH_HEIGHT_WEIGHT (11317).
		 */
		public static final int REQCODE_GROWUP_MONTH_GROUP_LIST = 11300;
		public static final int REQCODE_GROWUP_FAVORITES = 11318;
		public static final int REQCODE_GET_ALBUM_LABELS = 11322;
		public static final int REQCODE_ADD_ALBUM_LABEL = 11323;
		public static final int REQCODE_DELETE_ALBUM_LABEL = 11324;
		public static final int REQCODE_REMIND_SEND_GROWTH = 11329;
		public static final int REQCODE_GET_ALBUM_DEFAULT_LABEL = 11331;
		public static final int REQCODE_GROWUP_DOCUMENT = 11309;

		/**
		 * Sits just after the WeChat login codes 1052–1054 and RECORD_APP_START (1055).
		 * ServerAdr.USERINFO_INIT has matching wording.
		 */
		public static final int REQCODE_INIT_USERINFO = 1057;
/**
 * 扫描付款二维码请求码**/
		public static final int REQCODE_SCAN_QRCODE = 11410;
	}

	/**
	 * 请求服务器接口配置
	 */
	public static class ServerAdr {
		/**
		 * Each path begins with a slash and carries no scheme or host. The strings are therefore
		 * relative and have to be joined to a base address before a request can be made.
		 */
		public static final String APP_STARTUP = "/app/startup";// 服务器启动接口
		public static final String APP_QINIU_TOKEN = "/app/qiniu";// 七牛token
		/**
		 * APP_QCODE and QRCODE_HANDLE are two distinct QR paths. ProtocolCode likewise has two
		 * scan codes, REQCODE_SCAN_QR_CODE (1160) and REQCODE_SCAN_QRCODE (11410).
		 */
		public static final String APP_QCODE = "/app/qcode";// 读取二维码

		/**
		 * Has no trailing comment. ProtocolCode.REQCODE_APP_COLLECT (1241) shares its wording.
		 */
		public static final String APP_COLLECT = "/app/collect";

		public static final String APP_SWITCH = "/app/switch";// App开关

		public static final String USERINFO_INIT = "/userinfo/init";// 用户认证接口

		public static final String TEACHER_INFO = "/userinfo/teacher";// 教师信息

		public static final String CUSTOMER_INFO = "/customer/info";// 家校沟通反馈接口

		public static final String USERINFO_CHILD = "/userinfo/child";// 孩子信息

		public static final String CUSTOMER_RESET = "/customer/reset";// 家校沟通清空
																		// 未读数

		public static final String CUSTOMER_GROUPID = "/customerserver/app/customer/groupId";// 客服家庭组ID

		/**
		 * This path keeps capital letters, as do FILESERVER_IM, IM, HOMEWORK and GET_PAY_PAGE. URI
		 * paths are case-sensitive, so the letters must stay exactly as written.
		 */
		public static final String QIYU_SERVER_CONFIG = "/QiyuServer/app/config";// 七鱼客服配置

		public static final String EDUCATION = "/education";// 教育文章

		public static final String CAMERA = "/camera";// 云摄像头
		public static final String COMMENT_PRAISE_LIST = "/growup/plist";// 点赞评论列表
		public static final String SMS = "/sms";// 短信

		public static final String BABY_LIST = "/baby/list";// 孩子列表

		public static final String BABY_INFO = "/baby/info";// 孩子信息

		/**
		 * Unlike NEW_BABY_INFO, this value ends with a slash. Appending "12" gives
		 * "/family/baby/info/12", a child path, while the same suffix on NEW_BABY_INFO gives
		 * "/family/baby/info12".
		 */
		public static final String FAMILY_BABY_INFO = "/family/baby/info/";// 孩子信息

		public static final String BGMUSIC = "/bgmusic";// 背景音乐

		public static final String BINDCARD = "/group/bindcard";// 绑定卡号

		public static final String GPS = "/gps";// GPS信息

		public static final String SCHOOL_BUS_LIST = "/school/bus";// 班车信息

		public static final String MESSAGE = "/message";// 消息

		/**
		 * Contains a literal 2.2 segment, as do FAMILY, GROUP_2_2 and GROUP_CHILD, while PICKUP
		 * ends in 2.6. These segments are part of the endpoint the server sees.
		 */
		public static final String ACTIVITY_APPLY = "/school/message/2.2";// 活动申请

		public static final String SCORESERVER = "/scoreserver";

		public static final String AFFICHE_CITY = "/affiche/city";// 同城通告

		public static final String AFFICHE_NEAR = "/affiche/near";// 附近

		public static final String PICKUP = "/pickup/2.6";// 接送

		public static final String SCHOOLAFFAIRS = "/affairs";// 学校事务

		public static final String INTERACTIVE = "/interactive";// 学校交互

		public static final String FILESERVER_IM = "/FileServer/im"; // 发送语音文件

		public static final String IM = "/IMServer/im"; // 推送消息

		public static final String IM_GROUP = "/im/group";

		public static final String IM_TASK = "/im/task";

		public static final String IM_CLASS = "/im/classgroup";

		/**
		 * JOIN_GROUP and CREATE_GROUP also sit under /im. IM and FILESERVER_IM do not: they are
		 * under /IMServer and /FileServer.
		 */
		public static final String IM_TENCENT = "/im/yuncom"; // 腾讯云通信
		public static final String JOIN_GROUP = "/im/joingroup"; // 加入群组
		/**
		 * A top-level path of its own, not under SCORESERVER's /scoreserver.
		 */
		public static final String SCORECOST = "/scorecost";

		public static final String HOMEWORK = "/Homework";
		public static final String GROWTHCLASS_MUSICLIST = "/growthclass/musiclist"; // 音乐列表

		public static final String COUPON = "/coupon";
		public static final String COUPONMANAGE = "/managecoupon";

		public static final String GET_PAY_PAGE = "/MoneyServer/pay/getpage";
		/**
		 * FAMILY and GROUP_2_2 are the same compile-time string and so are interned to one String
		 * object, so even == sees them as equal. GROUP is a prefix of both, and of BINDCARD too.
		 */
		public static final String FAMILY = "/group/2.2";//包含已加入班级
		public static final String GROUP_2_2 = "/group/2.2";
		public static final String GROUP_CHILD = "/group/child/2.2";
		public static final String GROUP = "/group";
		public static final String RECHARGE_INFO = "/pay/getrechargeinfo";
		/**
		 * Matches ProtocolCode.REQCODE_SELECT_DEVKEY (12204) by wording, as REQ_UPDATE_DEVKEY
		 * below does with 12203. Both paths sit under /user/login, while LOGIN is /login/parent.
		 */
		public static final String REQ_SELECT_DEVKEY = "/user/login/confirmdevice";

		public static final String REQ_UPDATE_DEVKEY = "/user/login/updatedevice";

		/**
		 * GET_USER_LEVEL_INFO and USER_MEDAL_INFO share the /scorelevel root.
		 */
		public static final String GET_USER_LEVEL_INFO = "/scorelevel/getUserLevelInfo";
		public static final String CREATE_GROUP = "/im/creategroup";
		public static final String GET_HIS_RANK_MONTH = "/group/getHisRankMonth";

		/**
		 * Same string as NEW_FAMILY_BABY, and a prefix of NEW_BABY_LIST, NEW_BABY_INFO and
		 * FAMILY_BABY_INFO.
		 */
		public static final String JOIN_REMOVE_SHOW = "/family/baby";
		/**
		 * GET_ADVER_INFO and MALL_INVITE hold one path, so the path alone does not separate those
		 * two operations.
		 */
		public static final String GET_ADVER_INFO = "/scoreserver/ads/appHandle.action";
		public static final String MALL_INVITE = "/scoreserver/ads/appHandle.action";

		/**
		 * LOGIN and NEW_WX_LOGIN are the same string. GET_GUIDE_LIST and NEW_WX_INFO are also
		 * identical: both are /userprotocol/init.
		 */
		public static final String LOGIN = "/login/parent"; // 登录
		public static final String LOGIN_EVERYDAY = "/app/logineverydayonetimes"; // 每日登录
		public static final String USER_REGISTER = "/user/register"; // 用户注册
		public static final String GET_GUIDE_LIST = "/userprotocol/init"; // 广告语接口
		// 包含已加入家庭
		public static final String NEW_GROUP = "/family/group";


		/**
		 * The NEW_ fields place several older paths under new roots. For example, BABY_LIST is
		 * /baby/list while NEW_BABY_LIST is /family/baby/list, and TEACHER_INFO moves from
		 * /userinfo/teacher to /school/userinfo/teacher.
		 */
		public static final String NEW_GROUP_CHILD = "/family/group/child";
		public static final String NEW_FAMILY_BABY = "/family/baby";
		public static final String NEW_BABY_LIST = "/family/baby/list";
		public static final String NEW_BABY_INFO = "/family/baby/info";
		public static final String NEW_USERINFO_CHILD = "/family/userinfo/child";
		public static final String NEW_TEACHER_INFO = "/school/userinfo/teacher";
		public static final String NEW_SCHOOL_MANAGE = "/school/manage";
		/**
		 * NEW_SYSTEM_CONFIG and NEW_SYSTEM_INIT differ only by the /school prefix, and each names
		 * a different endpoint.
		 */
		public static final String NEW_SYSTEM_CONFIG = "/school/sys/init";
		public static final String NEW_SYSTEM_INIT = "/sys/init";
		public static final String NEW_USER_APP = "/user/app";
		public static final String NEW_WX_INFO = "/userprotocol/init";
		public static final String NEW_WX_LOGIN = "/login/parent"; // 微信登录
		public static final String NEW_WX_LOGIN_BIND_CODE = "/user/bind"; // 微信登录绑定
		public static final String SET_GUIDE_LIST = "/user/batch"; // 提交引导列表
		public static final String NORTH_BRANCH = "/northbranch"; // 查找区域接口
		public static final String APP = "/app"; // APP接口
		public static final String HISTORY_RANK_MONTH = "/group/getHisRankMonth";
		public static final String GET_PIC_CLOUD = "/growup/phlistbyday";// 云相册
		public static final String GROWTH_FEATURE = "/growup/feature";// 生长特征
		public static final String GET_RECHARGE_URL = "/pay/getpage";// 充值网址
		/**
		 * VIDEO_RANK, SCORE_SERVER_TASK, GET_ADVER_INFO and MALL_INVITE all start with
		 * SCORESERVER's /scoreserver.
		 */
		public static final String VIDEO_RANK = "/scoreserver/rank";// 视频排名
		public static final String SCORE_SERVER_TASK = "/scoreserver/task";// 请求加分
		public static final String SHARE_TASK = "/sharemessage/shareMessage"; // 上传分享数据
		public static final String AFFICHE = "/affiche";
		/**
		 * INVITE_PICK_UP_PERSON_CONTENT holds this same /invite/parent string.
		 */
		public static final String INVITE_FAMILY = "/invite/parent";
		public static final String INVITE_DIALOG_SHOW = "/growup/popup";
		public static final String GET_VIDEO_GUIDE = "/affairs/guide";
		/**
		 * NEW_SCHOOL_MANAGE (/school/manage) is a string prefix of this path. Any matching by
		 * prefix would therefore treat the two alike, even though they are different endpoints.
		 */
		public static final String INVITE_INSTALL_CONTENT = "/school/management";
		public static final String INVITE_PICK_UP_PERSON_CONTENT = "/invite/parent";
		public static final String SCORE_JUMP_TO = "/scorejumpto/scorejumpto";
		public static final String APP_DOCUMENT = "/app/document";
		public static final String USER_MEDAL_INFO = "/scorelevel/user";
		public static final String PUSH_UPLOADINFO = "/push/uploadinfo"; // 上传推送信息
		public static final String QRCODE_HANDLE = "/qrcode/handle"; // 二维码处理
		public static final String GROWUP_LIST = "/growup/list"; // 成长日记列表
		public static final String IM_MEMBER_LIST = "/im/memberlist"; // 群成员列表
		public static final String GROWUP_ADD = "/growup/add"; // 添加成长
		public static final String GROWUP_POINT_PRAISE = "/growup/pointpraise"; // 点赞
		public static final String GROWUP_COMMENT = "/growup/comment"; // 评论
		public static final String GROWUP_DEL = "/growup/delgrowth"; // 删除成长
		public static final String GROWUP_DEL_PRAISE_COMMENT = "/growup/delcomment"; // 删除评论
		public static final String PHOTO_VIDEO_DEL = "/growup/delphoto"; // 删除照片视频
		public static final String GROWUP_DYNAMICGROWTH = "/growup/dynamicgrowth"; // 成长动态
		public static final String GROWUP_NEW_MSGS = "/growup/messagelist"; // 成长消息列表
		public static final String GROWUP_DOCUMENT = "/growup/document"; // 成长文档

		public static final String GROWUP_GETMONTH_GROUPLIST = "/growup/getmonthgrouplist"; // 月份分组列表
		public static final String GROWUP_FAVORITES = "/growup/favorites"; // 设置主相册
		public static final String GROWUP_LABELLIST = "/growup/labellist";            //查询相册标签
		public static final String GROWUP_ADDLABEL = "/growup/addlabel";// 添加相册标签
		public static final String GROWUP_REMOVELABEL = "/growup/removelabel";// 删除相册标签
		public static final String GROWUP_DEFAULTLABEL = "/growup/defaultlabel";// 默认相册标签
		/**
		 * Carries the GROWUP prefix in its name but lives under /growthclass, like
		 * DEL_TEACHER_LIFE_RECORD and GROWTHCLASS_MUSICLIST.
		 */
		public static final String GROWUP_LOOKRECORD = "/growthclass/lookrecord";// 生活照记录
		public static final String DEL_TEACHER_LIFE_RECORD = "/growthclass/parentremove";// 删除宝贝的成长照片视频
		public static final String GROWTH_REMINDSEND = "/growup/remindsendgrowth";// 提醒发送成长
		/**
		 * DAYOFF and NEW_DAYOFF hold the same path. SIGN_PICKUP_LIST and PICK_UP share the
		 * /signmanageserver root and the appHandle ending, and the three paths differ only in the
		 * middle segment: leave, signin or user.
		 */
		public static final String DAYOFF = "/signmanageserver/leave/appHandle";//请假
		public static final String NEW_DAYOFF = "/signmanageserver/leave/appHandle";//请假
		/**
		 * Lies outside /signmanageserver, unlike the other sign and leave paths.
		 */
		public static final String SIGN_GET_MONTH = "/sign/getmouth";//每月签到记录
		public static final String SIGN_PICKUP_LIST = "/signmanageserver/signin/appHandle";//签到信息
		public static final String PICK_UP = "/signmanageserver/user/appHandle";//接送人信息
		/**
		 * A bare /file path. ProtocolCode.GET_UPLOAD_TOKEN (10130) shares the name, while the
		 * separate APP_QINIU_TOKEN path lives under /app.
		 */
		public static final String GET_UPLOAD_TOKEN = "/file";// 获取七牛通用token

	}

}
