/*
 * Defines the relative server paths and the numeric request codes that the HTTP layer sends with
 * its requests. All of these are public static final fields in two nested holder classes, UrlPaths
 * for the path strings and ResultCodes for the integers. The two sets are used in pairs:
 * StatisticsReporter builds an XMRequestParam from UrlPaths.shareMessage and ResultCodes.code1229.
 * Every field is a compile-time constant, so javac copies its value into each class that reads it.
 * After changing a value, all callers must be recompiled, or they keep sending the old value.
 */
package com.bridarex.http;

/**
 *接口常量
 */

public class ApiConstants {
    /**
     * URL 路径
     */
    public static class UrlPaths{


        /**
         * Each path starts with "/" and has no scheme or host, so a base URL must be put in front
         * of it before a request is sent. Spelling and letter case are kept exactly as written,
         * because the server sees the string unchanged.
         */
        public static final String confirmDeviceLogin = "/user/login/confirmdevice";
        public static final String appStartup = "/app/startup";
        public static final String appSwitch = "/app/switch";
        public static final String userProtocolInit = "/userprotocol/init";
        public static final String payGetPage = "/pay/getpage";
        public static final String userBatch = "/user/batch";
        /**
         * Some paths begin with a mixed-case segment such as "/FileServer", "/IMServer",
         * "/SalesPromotionServer", "/MoneyServer" or "/QiyuServer", while the rest are lower case.
         * Keep the case as written rather than normalising it.
         */
        public static final String fileServerIm = "/FileServer/im";
        public static final String appDocument = "/app/document";
        public static final String imMemberList = "/im/memberlist";

        /**
         * A version such as "/v1.0" is written into the path string itself. Moving an endpoint to
         * another version means editing this string, and every caller that reads the constant then
         * changes with it.
         */
        public static final String imGroupChatMembers = "/im/groupchat/groupmembers/v1.0";
        public static final String imGroupChatInfo = "/im/groupchat/groupinfo/v1.0";
        public static final String schoolBus = "/school/bus";
        public static final String gps = "/gps";
        public static final String signGetMouth = "/sign/getmouth";
        public static final String signInHandle = "/signmanageserver/signin/appHandle";
        /**
         * The "/2.2" segment is part of the path. schoolMessage therefore points at a different
         * address from any unversioned "/school/message".
         */
        public static final String schoolMessage = "/school/message/2.2";
        public static final String camera = "/camera";
        public static final String video = "/video";
        public static final String salesPromotionCoupon = "/SalesPromotionServer/coupon";
        /**
         * The "/2.6" version segment is part of the path, so the constant is exactly
         * "/pickup/2.6".
         */
        public static final String pickup = "/pickup/2.6";
        /**
         * StatisticsReporter.shareHomeSchooEvent sends this path together with code1229. Changing
         * it changes where every share report from that method goes.
         */
        public static final String shareMessage = "/sharemessage/shareMessage";
        public static final String customerInfo = "/customer/info";
        public static final String customerReset = "/customer/reset";
        public static final String customerGroupId = "/customerserver/app/customer/groupId";
        public static final String scoreJumpTo = "/scorejumpto/scorejumpto";
        public static final String scoreCost = "/scorecost";
        public static final String parentLogin = "/login/parent";
        public static final String signLeaveHandle = "/signmanageserver/leave/appHandle";
        public static final String sysInit = "/sys/init";
        public static final String familyBabyInfo = "/family/baby/info";
        public static final String familyBaby = "/family/baby";
        /**
         * Holds the same string as userProtocolInit. They are two separate fields, so editing one
         * leaves the other unchanged, and callers of each keep their own value.
         */
        public static final String userProtocolInitAlt = "/userprotocol/init";
        public static final String schoolManage = "/school/manage";
        public static final String file = "/file";
        public static final String imClassGroup = "/im/classgroup";
        public static final String scoreLevelUser = "/scorelevel/user";
        public static final String signUserHandle = "/signmanageserver/user/appHandle";
        public static final String schoolManagement = "/school/management";
        /**
         * The path ends in ".action", and that suffix is part of the string. scoreAdsHandleAlt
         * holds an identical value.
         */
        public static final String scoreAdsHandle = "/scoreserver/ads/appHandle.action";
        public static final String scoreTask = "/scoreserver/task";
        /**
         * Holds the same string as familyBaby. Each field is edited on its own, so the two can
         * drift apart if only one is changed.
         */
        public static final String familyBabyAlt = "/family/baby";
        public static final String scoreRank = "/scoreserver/rank";
        /**
         * Differs from payGetPage only by the leading "/MoneyServer" segment. The two constants
         * give different addresses.
         */
        public static final String moneyPayGetPage = "/MoneyServer/pay/getpage";
        public static final String affairsGuide = "/affairs/guide";
        public static final String interactive = "/interactive";
        /**
         * Identical string to scoreAdsHandle, including the ".action" suffix, but declared as an
         * independent constant.
         */
        public static final String scoreAdsHandleAlt = "/scoreserver/ads/appHandle.action";
        public static final String qiyuAppConfig = "/QiyuServer/app/config";
        public static final String liveUserNotify = "/live/user/notify";
        public static final String liveInfo = "/live/liveinfo";
        public static final String livePlay = "/live/play";
        public static final String liveRecordInfo = "/live/recordinfo";
        public static final String liveExit = "/live/exit";
        /**
         * Unlike the other live paths, this one ends with a slash. Any text a caller appends lands
         * right after it without another separator.
         */
        public static final String liveUpdateWatchTimes = "/live/updateWatchTimes/";
        public static final String affiche = "/affiche";
        public static final String education = "/education";
        public static final String imJoinGroup = "/im/joingroup";
        public static final String imCreateGroup = "/im/creategroup";
        public static final String northBranch = "/northbranch";
        public static final String payGetRechargeInfo = "/pay/getrechargeinfo";
        public static final String growupDocument = "/growup/document";
        public static final String groupHisRankMonth = "/group/getHisRankMonth";
        public static final String imServer = "/IMServer/im";
        /**
         * Same value as signLeaveHandle. The two constants are distinct fields, so keep them in
         * step by hand if both are to stay equal.
         */
        public static final String signLeaveHandleAlt = "/signmanageserver/leave/appHandle";
        public static final String bgMusic = "/bgmusic";
        public static final String afficheCity = "/affiche/city";
        public static final String afficheNear = "/affiche/near";
        public static final String affairs = "/affairs";
        public static final String affairsTermList = "/affairs/termlist";
        public static final String affairsParentDeleteRedDot = "/affairs/parent/deletereddot";
        public static final String affairsCommentIconInfo = "/affairs/comment/iconinfo";
        public static final String affairsParentCommentModel = "/affairs/parent/commentmodel";
        public static final String affairsParentDetail = "/affairs/parent/detail";
        public static final String affairsParentDeleteCache = "/affairs/parent/deleteCache";
        public static final String signCardHandle = "/signmanageserver/card/appHandle";
        public static final String schoolSysInit = "/school/sys/init";
        public static final String familyGroup = "/family/group";
        public static final String familyUserInfoChild = "/family/userinfo/child";
        public static final String schoolUserInfoTeacher = "/school/userinfo/teacher";
        public static final String familyBabyList = "/family/baby/list";
        public static final String manageCoupon = "/managecoupon";
        public static final String configDictVersion = "/config/dict/getVersion/v1.0";
        public static final String imDocumentQuickReply = "/im/document/parent/quickreply";
        /**
         * The lbs path is kept as "/lbs/geocoder/reverse", word for word.
         */
        public static final String lbsGeocoderReverse = "/lbs/geocoder/reverse";
        /**
         * The tuition paths share the prefix "/fms/h5/parent/tuitionbillcharge/" and differ only
         * in their last segments. That prefix is repeated in each string rather than shared, so a
         * change to it must be made in all four.
         */
        public static final String tuitionPayType = "/fms/h5/parent/tuitionbillcharge/paytype";
        public static final String tuitionAlik12Pay = "/fms/h5/parent/tuitionbillcharge/alik12/pay";
        public static final String tuitionWechatPay = "/fms/h5/parent/tuitionbillcharge/wechat/pay";
        public static final String tuitionAppletDetail ="/fms/h5/parent/tuitionbillcharge/applet/detail";
        /**
         * The family-auth paths end with "/v1.0" just as the health and school-self paths below
         * do. The version is in each string separately.
         */
        public static final String familyAuthRoleList ="/family/familyauth/rolelist/v1.0";
        public static final String familyAuthUpdateRoleUser ="/family/familyauth/updateroleuser/v1.0";
        public static final String familyAuthTransferRole ="/family/familyauth/transferrole/v1.0";
        public static final String imGroupChatRelation ="/im/groupchat/grouprelation";
        public static final String imGroupChatRelationByGroupId ="/im/groupchat/relationbygroupid";
        public static final String imGroupChatParentCandidate ="/im/groupchat/parentcandidate";
        public static final String imGroupChatAddMembers = "/im/groupchat/addmembers";
        public static final String imGroupChatDeleteMembers = "/im/groupchat/deletemembers";
        public static final String imGroupChatQuit = "/im/groupchat/quitgroup";
        /**
         * Same string as imClassGroup, held in its own field.
         */
        public static final String imClassGroupAlt = "/im/classgroup";
        public static final String healthDoseRegisterList = "/health/dose/register/list/p/v1.0";
        public static final String healthDoseRegisterCancel = "/health/dose/register/cancel/v1.0";
        public static final String healthCheckupAbnormalList = "/health/checkup/p/abnormallist/v1.0";
        public static final String healthCheckupMonlyDetail = "/health/checkup/p/monly/detail/v1.0";
        public static final String healthCheckupDetail = "/health/checkup/p/detail/v1.0";
        public static final String imDocument = "/im/document";
        public static final String schoolSelfMultiFieldStyle = "/school/self/getMultiFieldFormatStyle/v1.0";
        public static final String schoolSelfFieldStyleData = "/school/self/getFieldFormatStyleAndData/v1.0";
        public static final String configDictList = "/config/dict/list/v1.0";
        public static final String parentSaveStudentProfile = "/parent/self/saveStudentProfile/v1.0";
        public static final String schoolTeacherOtherInfo = "/school/myself/getTeacherOtherInfo/v1.0";
        public static final String coupon = "/coupon";
        /**
         * The same path as familyBabyInfo plus a trailing slash. The two strings are not equal, so
         * a server that matches paths exactly can treat them as different endpoints.
         */
        public static final String familyBabyInfoSlash = "/family/baby/info/";
        public static final String growupAlbumCount = "/growup/albumcount";
        public static final String growthClassLookRecord = "/growthclass/lookrecord";
        public static final String growupDefaultLabel = "/growup/defaultlabel";
        public static final String growthParentFavorite = "/growth/parent/favorite/v1.0";
        public static final String group = "/group";
        /**
         * group22 and groupChild22 carry the "/2.2" segment, so they are separate addresses from
         * plain group.
         */
        public static final String group22 = "/group/2.2";
        public static final String inviteParent = "/invite/parent";
        public static final String growupMonthGroupList = "/growup/getmonthgrouplist";
        /**
         * The last segments "phlistbyday", "delphoto" and "getmonthgrouplist" are written exactly
         * as given, run-together words included.
         */
        public static final String growupPhotoListByDay = "/growup/phlistbyday";
        public static final String growupDeletePhoto = "/growup/delphoto";
        public static final String growupFavorites = "/growup/favorites";
        public static final String growupAdd = "/growup/add";
        public static final String message = "/message";
        public static final String groupChild22 = "/group/child/2.2";
        public static final String userInfoInit = "/userinfo/init";
        public static final String app = "/app";
        public static final String groupBindCard = "/group/bindcard";
        public static final String scoreLevelUserInfo = "/scorelevel/getUserLevelInfo";
        public static final String appQiniu = "/app/qiniu";
        public static final String appLoginEverydayOnce = "/app/logineverydayonetimes";
        public static final String pushUploadInfo = "/push/uploadinfo";
        /**
         * Shares the "/user/login/" prefix with confirmDeviceLogin at the top of the list. Both
         * strings are written out in full.
         */
        public static final String updateDeviceLogin = "/user/login/updatedevice";
    }

    /**
     * 接口请求编号
     */
    public static class ResultCodes {

        /**
         * Each code is named "code" followed by its own value, so the name and the number have to
         * be changed together. Java does not allow two fields with the same name, and each name
         * spells out its value, so no two codes here share a value. StatisticsReporter passes
         * these ints as the second constructor argument of XMRequestParam, next to a UrlPaths
         * entry. Being compile-time int constants, they can also serve as case labels in a switch.
         */
        public static final int code1000 = 1000;
        public static final int code1001 = 1001;

        public static final int code1004 = 1004;
        public static final int code1005 = 1005;

        public static final int code1008 = 1008;
        public static final int code10605 = 10605;
        public static final int code10620 = 10620;
        public static final int code10622 = 10622;
        public static final int code10628 = 10628;
        public static final int code10631 = 10631;

        /**
         * The entries are not in numeric order; for example, code10629 comes after code10631 and
         * before code10623. Search for a value by its name rather than by where it stands.
         */
        public static final int code10629 = 10629;
        public static final int code10623 = 10623;

        public static final int code1013 = 1013;
        public static final int code1024 = 1024;

        public static final int code10239 = 10239;
        public static final int code10238 = 10238;

        public static final int code1027 = 1027;
        public static final int code1039 = 1039;
        public static final int code1041 = 1041;
        public static final int code1042 = 1042;
        public static final int code1043 = 1043;
        public static final int code1045 = 1045;
        public static final int code1046 = 1046;
        public static final int code1047 = 1047;
        public static final int code1048 = 1048;
        public static final int code1049 = 1049;
        public static final int code1050 = 1050;
        public static final int code1051 = 1051;
        public static final int code1055 = 1055;
        public static final int code1057 = 1057;
        public static final int code1074 = 1074;
        public static final int code1080 = 1080;
        public static final int code1090 = 1090;
        public static final int code1094 = 1094;
        public static final int code1111 = 1111;
        public static final int code1112 = 1112;
        public static final int code1116 = 1116;
        public static final int code1118 = 1118;
        public static final int code1119 = 1119;
        public static final int code1128 = 1128;
        /**
         * Four-digit and five-digit codes are mixed throughout the list. All of them fit easily in
         * an int.
         */
        public static final int code11318 = 11318;
        public static final int code1140 = 1140;

        public static final int code1146 = 1146;
        public static final int code10512 = 10512;
        public static final int code1161 = 1161;

        public static final int code1162 = 1162;

        public static final int code1163 = 1163;

        public static final int code1168 = 1168;
        public static final int code10509 = 10509;
        public static final int code1170 = 1170;
        public static final int code1171 = 1171;
        public static final int code1176 = 1176;
        public static final int code1182 = 1182;
        public static final int code1183 = 1183;
        public static final int code1184 = 1184;
        public static final int code1190 = 1190;
        public static final int code1191 = 1191;
        public static final int code1197 = 1197;
        public static final int code1203 = 1203;
        public static final int code1205 = 1205;
        public static final int code1206 = 1206;
        public static final int code1213 = 1213;
        /**
         * Paired with UrlPaths.shareMessage in StatisticsReporter.shareHomeSchooEvent. Changing
         * this value changes the code attached to every share report.
         */
        public static final int code1229 = 1229;
        public static final int code1236 = 1236;
        public static final int code1239 = 1239;
        public static final int code1240 = 1240;
        public static final int code1243 = 1243;
        public static final int code1247 = 1247;
        public static final int code1249 = 1249;
        public static final int code1250 = 1250;
        public static final int code1252 = 1252;
        public static final int code1253 = 1253;
        public static final int code1255 = 1255;

        /**
         * The 12xxx and 13xxx codes from here on are also interleaved, so they follow no numeric
         * sequence.
         */
        public static final int code13101 = 13101;
        public static final int code12203 = 12203;
        public static final int code12204 = 12204;
        public static final int code1336 = 1336;
        public static final int code10000 = 10000;
        public static final int code1343 = 1343;
        public static final int code1344 = 1344;
        public static final int code10705 = 10705;

        public static final int code10203 = 10203;
        public static final int code10205 = 10205;
        public static final int code10206 = 10206;
        public static final int code10210 = 10210;
        public static final int code10215 = 10215;
        public static final int code10218 = 10218;
        public static final int code10219 = 10219;
        public static final int code10220 = 10220;
        public static final int code10802 = 10802;
        public static final int code10808 = 10808;
        public static final int code10809 = 10809;

        public static final int code10906 = 10906;
        public static final int code10907 = 10907;
        public static final int code10908 = 10908;
        public static final int code10914 = 10914;

        public static final int code10928 = 10928;

        public static final int code10925 = 10925;
        public static final int code10936 = 10936;
        public static final int code11300 = 11300;
        public static final int code11309 = 11309;
        public static final int code12300 = 12300;
        public static final int code12302 = 12302;
        public static final int code12303 = 12303;

        public static final int code13817 = 13817;
        public static final int code1349 = 1349;
        public static final int code1350 = 1350;
        public static final int code1352 = 1352;
        public static final int code1353 = 1353;
        public static final int code1358 = 1358;
        public static final int code1359 = 1359;

        public static final int code1356 = 1356;

        public static final int code1357 = 1357;

        public static final int code10933 = 10933;

        public static final int code10934 = 10934;

        public static final int code10052 = 10052;
        public static final int code10053 = 10053;
        public static final int code10054 = 10054;
        public static final int code10055 = 10055;
        public static final int code10056 = 10056;
        public static final int code10057 = 10057;
        public static final int code10130 = 10130;

        public static final int code10513 = 10513;

        public static final int code10523 = 10523;

        public static final int code10527 = 10527;
        public static final int code10514 = 10514;

        public static final int code10952 = 10952;

        public static final int code10061 = 10061;

        public static final int code10955 = 10955;

        public static final int code10953 = 10953;

        public static final int code12304 = 12304;

        /**
         * The 124xx and 126xx codes below are also spread out and mixed with other ranges rather
         * than kept together.
         */
        public static final int code12400 = 12400;
        public static final int code12401 = 12401;
        public static final int code12402 = 12402;

        public static final int code12601 = 12601;
        public static final int code12602 = 12602;
        public static final int code12603 = 12603;
        public static final int code12612 = 12612;

        public static final int code12613 = 12613;


        public static final int code12624 = 12624;


        public static final int code12625 = 12625;

        public static final int code12626 = 12626;


        public static final int code12607 = 12607;

        public static final int code12609 = 12609;

        public static final int code12610 = 12610;

        public static final int code12320 = 12320;

        public static final int code12322 = 12322;

        public static final int code12330 = 12330;
        public static final int code12332 = 12332;

        public static final int code12611 = 12611;


        public static final int code12701 = 12701;


        public static final int code12702 = 12702;


        public static final int code11410 = 11410;


        public static final int code10223 = 10223;

        public static final int code10932 = 10932;
        public static final int code10803 = 10803;
        public static final int code10954 = 10954;
        public static final int code11607 = 11607;
        public static final int code11651 = 11651;
        public static final int code10956 = 10956;
        public static final int code11652 = 11652;
        public static final int code12101 = 12101;
        public static final int code13318 = 13318;

        public static final int code10607 = 10607;
        public static final int code10915 = 10915;
        public static final int code10926 = 10926;

        public static final int code10810 = 10810;

        public static final int code10811 = 10811;

        public static final int code10812 = 10812;

        public static final int code10621 = 10621;

        public static final int code11331 = 11331;

        public static final int code11333 = 11333;

        public static final int code12411 = 12411;

        public static final int code13805 = 13805;

        public static final int code13811 = 13811;

        public static final int code13815 = 13815;
        public static final int code13818 = 13818;

        public static final int code13821 = 13821;

        public static final int code11108 = 11108;

        public static final int code10624 = 10624;

        public static final int code14001 = 14001;
        public static final int code10625 = 10625;
        /**
         * The last constant in the list. New codes can be added anywhere in the class, because
         * nothing depends on where a field is declared.
         */
        public static final int code10228 = 10228;

    }


}
