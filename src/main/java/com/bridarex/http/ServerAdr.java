/*
 * Holds the request paths that the app's HTTP code sends to its servers. They are grouped by
 * feature into nested interfaces, which act only as namespaces, plus a few loose fields on the
 * outer class. Most entries are relative paths that start with a slash and often end in a version
 * segment, so a caller must join them to a host base URL; the log entries are full URLs instead.
 * Apart from string literals, the only expressions evaluated here are in DSBridgeDefultURL, which
 * reads base URLs from the HostConfig singleton when that interface is first initialized, so
 * HostConfig must be usable by then.
 */
package com.bridarex.http;

/**
 * Entries are reached as ServerAdr.Group.name or ServerAdr.name. Every final field built only from
 * literals is a compile-time constant that javac copies into each class that reads it, so after
 * editing a path, those callers must be recompiled or they keep the old string.
 */
public class ServerAdr {

    public interface LandPage{
        /**
         * Single path in its own group; like most others it carries its version as the last
         * segment, so moving to another version means editing this literal.
         */
        public static final String ADLandPage = "/config/parent/get/v1.0";
    }

    //人脸识别接口
    public interface FaceDetectionConst{
        /**
         * Names here resemble FaceDetectConst below (getfaceInfo here, getFaceInfo there), but the
         * two groups hold different paths, so a call must name the intended interface.
         */
        public static final String uploadfaceData = "/facedetection/parent/uploadface/v1.0";
        public static final String getfaceInfo = "/facedetection/parent/getface/v1.0";
    }

    //媒体详情接口
    public interface MediaDetailConst{
        public static final String getMediaDetail = "/appOpenServer/course/getMediaDetail/v2.0";
        public static final String getMediaListByAlbumId= "/appOpenServer/course/getMediaListByAlbumId/v2.0";
        public static final String getMediaPlayPath= "/appOpenServer/common/getPlayUrl/v2.0";
        public static final String sendPlayDataToCollaborator = "/appOpenServer/course/sendPlayDataToCollaborator/v1.0";
        public static final String reportVideoAudio = "/appOpenServer/course/savePlayRecord/v1.0";
    }

    //人脸识别接口
    public interface FaceDetectConst{
        public static final String updateFaceInfo = "/user/face/recognition/update";
        /**
         * Differs from FaceDetectionConst.getfaceInfo only in letter case and enclosing group and
         * points to a different path; an unqualified import of the wrong group silently picks the
         * other endpoint.
         */
        public static final String getFaceInfo = "/user/face/recognition/get";
    }

    public interface HomeConst{
        public static final String shareInvitatePopup = "/growth/note/shareinvitationpopup/v1.0";
        public static final String labelList = "/growthproxy/parentfeed/search/v3.1";
        /**
         * Forms a pair with upRegreshHomeFeed, differing only in the downrefresh and uprefresh
         * segment, both at v3.1; SchoolServerConst holds the matching pair for the schoolfeed
         * paths.
         */
        public static final String downRefreshHomeFeed = "/growthproxy/familyfeed/downrefresh/v3.1";
        public static final String upRegreshHomeFeed = "/growthproxy/familyfeed/uprefresh/v3.1";
        public static final String editPubishHomeWork = "/growthtask/schooltask/editdynamic/v2.0";
        public static final String publishHomeWork = "/growthtask/schooltask/submit/v2.0";
        public static final String publishLifeRecord = "/growth/note/publish/v1.0";
        public static final String label_get = "/config/label/get/v1.0";
        public static final String label_add = "/config/label/add/v1.0";
        public static final String label_del = "/config/label/del/v1.0";
        public static final String getHomeHead = "/appOpenServer/invite/getHomeHead/v3.0";
        //成长值提升引导
        public static final String growthUpStayRule = "/albumguide/family/stay/v1.0";
        public static final String growthUpEmptyRule= "/albumguide/family/empty/v1.0";
        public static final String growthUpInviteAndRemind= "/albumguide/family/inviteandremind/v1.0";
        public static final String growthUpActivity= "/albumguide/activity/v1.0";
    }
    /**
     * Paths only, with no host; whoever uses them supplies the base URL. DSBridgeDefultURL repeats
     * several of these suffixes already joined to HostConfig bases.
     */
    public interface DSBridge{
        public static final String urlFeedback = "/livefeedback";//帮助反馈
        public static final String urlCityWide = "";//同城
        public static final String urlNearBy = "";//附近
        public static final String urlZtjy = "";//早退及延迟接
        public static final String urlCityWideNearBy = "/appOpenServer/msgRec/getMsgRecNew/v2.0";//同城消息和附近消息接口
        public static final String urlBankCardList = "/H5Server/view/pay/teacher/bankList.jsp";//银行卡列表
        public static final String urlIntegralTask = "/integral-task";//成长任务
        public static final String urlJoinSchool = "/integral-task/schoolDetail";//加入学校
        public static final String urluserNotice = "/user-notice/userNotice.html";//用户告知
        public static final String urluserProtocol = "/user-notice/serviceAgreement.html";//用户协议
        /**
         * Already carries a query string, so any extra parameter must be joined with & rather than
         * ?; adding x=1 gives /gardener-rank/rule?rl=3&x=1.
         */
        public static final String urlLoveLevelStatement = "/gardener-rank/rule?rl=3";//等级声明
        public static final String urlbabyLevel = "/integral-task/babyLevel";//宝贝等级
        /**
         * Ends in a bare ?, so callers append key=value pairs directly; adding type=1 yields
         * /integral-task/integralRank?type=1. DSBridgeDefultURL.urlintegralRank keeps the same
         * trailing ?.
         */
        public static final String urlintegralRank = "/integral-task/integralRank?";//成长值排名
        public static final String urlfamilyRank = "/integral-task/familyRank";//宝贝家族排名
        public static final String urlgradeStatement = "/integral-task/gradeStatement";//年级声明
        public static final String urltaskdetail = "/integral-task/taskdetail";//任务详情
        public static final String urlTeacherLabel = "/edge/model/teacher";//老师标签
        public static final String urlSchoolLabel = "/edge/model/school";//学校标签
    }

    /**
     * These fields call HostConfig.getInstance(), so they aren't compile-time constants. Java
     * evaluates all of them in order when this interface is initialized, which happens on the
     * first read of any of its fields. Each value then stays fixed, so a base URL changed in
     * HostConfig afterwards is not reflected here. If getInstance() or a getter throws during that
     * step, the first access fails with ExceptionInInitializerError and later accesses with
     * NoClassDefFoundError.
     */
    public interface DSBridgeDefultURL{
        /**
         * The suffix is a separate literal from DSBridge.urlIntegralTask, so editing the path in
         * one place leaves the other unchanged; the same holds for the other suffixes shared
         * between the two groups.
         */
        public static final String urlIntegralTask = HostConfig.getInstance().getWebUrl()+"/integral-task";//成长任务
        public static final String urlfamilyRank = HostConfig.getInstance().getWebUrl()+"/integral-task/familyRank";//宝贝家族排名
        public static final String urlintegralRank = HostConfig.getInstance().getWebUrl()+"/integral-task/integralRank?";//成长值排名
        /**
         * Built on getWxUrl() rather than getWebUrl(), and urlLiveFeedback below uses
         * getHelpH5Url(), so each entry's host depends on which HostConfig getter it calls, not on
         * the group.
         */
        public static final String urlBankCardList = HostConfig.getInstance().getWxUrl()+"/H5Server/view/pay/teacher/bankList.jsp";//银行卡列表
        /**
         * Named urlLiveFeedback here but urlFeedback in DSBridge, though both end in
         * /livefeedback.
         */
        public static final String urlLiveFeedback = HostConfig.getInstance().getHelpH5Url()+"/livefeedback";//直播反馈
        public static final String urlCityWide = ""+ HostConfig.getInstance().getWebUrl();//同城
        public static final String urlNearBy = ""+ HostConfig.getInstance().getWebUrl();//附近
        public static final String urlZtjy = ""+ HostConfig.getInstance().getWebUrl();//早退及延迟接
        public static final String urlTeacherLabel = HostConfig.getInstance().getWebUrl()+"/edge/model/teacher";//老师标签
        public static final String urlSchoolLabel = HostConfig.getInstance().getWebUrl()+"/edge/model/school";//学校标签
    }

    public interface MePage{
        public static final String getSignInConfig = "/score/module/getSignInInfo/v1.0";
        public static final String MeIntegralShopping = "/score/info/myPage/v2.0";
    }
    public interface Popup{
        public static final String getPopupList = "/parent/pop/query/v1.0";
        public static final String updatePopupStatus = "/parent/pop/status/update/v1.0";
        public static final String getOperationAlert = "/appOpenServer/alert/getOperationAlert/v1.0";
    }

    public interface AuthoHomePager{
        public static final String articleList = "/appOpenServer/author/articleList/v1.1";
        public static final String authorDetaile = "/appOpenServer/author/detail/v1.0";
        public static final String modifyTrueName = "/family/baby/updatename/v1.0";



    }
    public interface InviteFamily{
        public static final String InviteDialog = "/appOpenServer/invite/getAlertInfo/v1.0";
        public static final String addFamily = "/family/baby/info/1043/v3.0";
        public static final String ActivitedShareParam = "/school/management/10061/v1.0";
    }
    public interface BabyStudent{
        public static final String quitClass = "/parent/student/quitclass/v1.0";
        public static final String liveandsignpremission = "/parent/student/getBabyVideoAndCard/v1.0";
        public static final String joinbabyConfirm = "/parent/joinbaby/confirm";//小班长同意
        /**
         * Unlike the two paths above, these three carry no version segment.
         */
        public static final String joinbabyRemindinfo = "/parent/joinbaby/remindinfo";//小班长确认提示
        public static final String joinbabyIsDelete = "/parent/joinbaby/isdelete";//取消或同意宝贝申请确认(置灰判断)
    }

    public interface MedicineConst{
        public static final String applydicine = "/health/dose/register/v1.0";
        public static final String reEditdicine = "/health/dose/register/update/v1.0";
        public static final String takemedicineDesc = "/health/dose/register/detail/p/v1.0"; //取药说明
    }

    public interface RechargeConst{
        public static final String RECHARGELIST = "/appOpenServer/coin/priceList/v1.0";
        public static final String ZTBRECHARGE = "/appOpenServer/coin/recharge/v1.0";
        public static final String RECHARGEDETAIL = "/appOpenServer/coin/tradeList/v1.1";
        public static final String ALBUMINTRODUCE="/appOpenServer/course/getAlbumDetail/v2.0";
        public static final String CHECKHASBUYALBUM="/appOpenServer/common/checkUserBuying/v1.0";
    }

    public interface CourseConst{
        public static final String getBuyList="/appOpenServer/course/buyList/v1.0";
        public static final String getCollection="/appOpenServer/course/getCollection/v1.0";
        public static final String collectionAction="/appOpenServer/interaction/collectionAction/v1.0";
        public static final String getPlayRecord="/appOpenServer/course/playRecord/v1.0";
    }
    public interface FindServerConst{
        public static final String getVacationSatate = "/appOpenServer/find/getVacationState/v1.0";
        public static final String getQuickIcon = "/appOpenServer/find/getQuickIcon/v3.0";
        public static final String getChannel = "/appOpenServer/find/getChannel/v1.0";
        public static final String getBannerAndIcon = "/appOpenServer/course/getBannerAndIcon/v4.0";
        public static final String getFollowList = "/appOpenServer/find/getFollowList/v1.1";
        public static final String getRepository = "/appOpenServer/operation/repository/getList/v1.0";
        public static final String getArticleRecommend = "/infofeed/userrecommend/v1.4";
        public static final String orderQuery = "/appOpenServer/order/status/v1.0";
        public static final String paySuccess = "/appOpenServer/order/report/v1.0";
        public static final String getAlbumList = "/appOpenServer/course/getAlbumList/v3.0";
        public static final String getMainBlock = "/appOpenServer/course/getMainBlock/v1.0";
        public static final String getOrderPreview = "/appOpenServer/course/orderPreview/v1.0";
        public static final String getAlert = "/appOpenServer/course/getAlert/v1.0";
        public static final String getAuthorListUrl = "/appOpenServer/author/getWeekList/v1.0";
        public static final String hotSearch = "/appOpenServer/search/suggestion/v1.0";
        public static final String infoSearch = "/infofeed/infosearch/v1.2"; //宝妈
        /**
         * Each search comes in two variants, the infofeed path and the _gardener path under
         * appOpenServer, marked by the trailing comments; the tab searches below are split the
         * same way, so the caller must choose the variant itself.
         */
        public static final String infoSearch_gardener = "/appOpenServer/gardener/search/v1.0"; //园丁
        public static final String infoSearchTab = "/infofeed/tabsearch/v1.1"; //宝妈
        public static final String infoSearchTab_gardener = "/appOpenServer/gardener/tabsearch/v1.0"; //园丁
        public static final String getRepositoryTag = "/appOpenServer/tag/getContentList/v1.0";
        public static final String createOrder = "/appOpenServer/order/create/v1.0";
      }

    /**
     * These are complete URLs with scheme, host and a trailing slash, unlike every other entry, so
     * they are not joined to a base URL; appending a path that itself starts with / would produce
     * a double slash.
     */
    public interface LogServerConst{
        public static final String logs_api_rc = "http://dtlog.example/";
        public static final String logs_api_alpha = "http://alpha-dtlog.example/";
    }
    public interface RedMessage{
        public static final String getmsg = "/messageserver/getmsg/v1.0";
        public static final String addlist = "/commentserver/view/addlist/v1";
        public static final String delrebubble = "/messageserver/delrebubble/v1.0";
    }

    public interface ScoreReward{
        public static final String receiveHisPrize = "/score/reward/receiveHisPrize/v1.0";
    }

    public interface RegistConst{
        public static final String sendcode = "/family/sms/sendcode/v1.0"; //发送验证码
        public static final String checkvercode = "/family/sms/checkvercode/v1.0"; //校验验证码
        public static final String login = "/parent/app/login/v1.0";
        public static final String getStudentList = "/parent/student/studentList/v1.0";

        public static final String getLabelList = "/school/home/labelList/v1.0";

        public static final String phoneChangeCount = "/userserver/info/phoneupdatesurplus/v1.0";
        /**
         * Same field name as MyWalletConst.resetPwd, which resets the payment code at a different
         * path; refer to it as RegistConst.resetPwd to avoid mixing them up.
         */
        public static final String resetPwd = "/userserver/info/findpwd/v1.0";
        public static final String sendChangeInfoCode = "/userserver/sms/sendcode/v1.0";
        public static final String checkChangeInfoCode = "/userserver/sms/checkvercode/v1.0";
        public static final String updatePhoneNumber = "/userserver/info/updatephonenumber/v1.0";


        public static final String changePwd = "/parent/app/changepwd/v1.0";

        public static final String openRegistSwitch = "/config/system/switch/p/v1.0";   //登陆页开关
        public static final String getLoginCode = "/userserver/third/login/v1.0";   //获取登陆码

        /**
         * Has no version segment, unlike most paths in this group.
         */
        public static final String checkToken = "/docking/gscmcc/parsetoken";   //统一登录接口

        public static final String getTokenBySession = "/userserver/info/session/init/token/v1.0";
        public static final String updateToken = "/userserver/info/login/refresh/token/v1.0";

        public static final String thirdLogin = "/parent/bind/thirdaccount/v1.0";
        public static final String firstLogin = "/parent/app/second/login/v1.0";
        public static final String register = "/family/familyuser/parent/register/v1.0"; //注册接口

        /**
         * A second set of SMS and registration paths under /user/registery, separate strings from
         * sendcode and checkvercode under /family/sms above.
         */
        public static final String setPassword = "/user/registery/setpwd/v1.0";
        public static final String verifySms = "/user/registery/check/v1.0";
        public static final String getSms = "/user/registery/sms/v1.0";
        public static final String checkLogin = "/userserver/info/checkphoneaccount/v1.0";

    }

    public interface O2OServerConst{
        public static final String getCityInfo = "/api/position/citykindlist";
        public static final String getGoodInfo = "/api/order/payWay";
    }
    public interface SchoolTask{
        public static final String schoolTaskList = "/growthtask/schooltask/getpagebybaby/v1.0";

        public static final String childTaskList = "/growthtask/task/getdynamicpage/v2.0";
        public static final String childTaskDetails = "/growthtask/task/info/v2.0";
        public static final String childTasksubDetails = "/growthtask/task/getdynamicinfo/v1.1";
        public static final String childTaskbabyRrecord = "/growthtask/task/getinfobybaby/v2.0";
    }
    public interface ArticleDetailConst{
        /**
         * Same content/like path as SchoolServerConst.likeContent except for the version (v1 here,
         * v2 there); the two are independent literals.
         */
        public static final String getContentLike = "/commentserver/content/like/v1";
    }

    public interface AddressBook{
        public static final String temporaryGroup = "/im/groupchat/temporarygroup/grouplistbyparent";
        public static final String relativesGroup = "/im/groupchat/relativegroup/groupbychildid";
        public static final String classGroup = "/im/classgroup/10528";
        public static final String babyGroup = "/im/groupchat/studentgroupinfo";
        public static final String changeGroupName = "/im/groupchat/updategroupname";
        public static final String teacherAndPartent = "/im/addresslist/forparent";

    }

    public interface CommentServerConst{
        public static final String addcomment = "/commentserver/comment/sensitiveadd/v1";
        public static final String getMostComment = "/commentserver/comment/getallcomment/top/v1";
        public static final String getAllNewComment = "/commentserver/comment/getallcomment/new/v1";
        public static final String getCommentLike = "/commentserver/comment/like/v1";
        public static final String deletecomment = "/commentserver/comment/delete/v1";
        public static final String reportComment = "/blacklist/report/addReport";
        public static final String getCommentLikeUserList = "/commentserver/comment/like/userlist/v1";
    }

    public interface Growth{
        public static final String teacherShareAdd = "/commentserver/share/add/v1";
    }

    public interface SchoolServerConst{
        public static final String msgCount = "/commentserver/message/count/v1";
        public static final String likeContent = "/commentserver/content/like/v2";
        public static final String msgList = "/growthproxy/feed/getcommentmsgs/v3.0";
        public static final String singleMsg = "/growthproxy/feed/getfeedinfo/v3.1";
        public static final String getSchoolBanner = "/appOpenServer/banner/getSchoolBanners/v4.0";
        public static final String deleteContent = "/growth/note/updatedeleteflag/v1.0";
        public static final String upRefreshSchoolFeed = "/growthproxy/schoolfeed/uprefresh/v3.1";
        public static final String downRefreshSchoolFeed = "/growthproxy/schoolfeed/downrefresh/v3.1";
        public static final String giveteacherscore = "/score/present/give/v1.0";
        public static final String remindteacher = "/growth/remind/giveintegralremind/v1.0";

    }

    public interface SwithConst{
        public static final String switchUpdate = "/config/switch/update/v1.0";
        public static final String switchList = "/config/switch/list/v1.0";

    }

    /**
     * Loose constants sit on ServerAdr itself instead of a group interface and are reached as
     * ServerAdr.tuitionBillCharge and so on.
     */
    public static final String tuitionBillCharge = "/fms/h5/parent/tuitionbillcharge/url";

    /**
     * These address paths share the /api/ prefix with O2OServerConst and carry no version segment.
     */
    public static final String addressList = "/api/address/list";
    public static final String addressAdd = "/api/address/add";//添加收货地址
    public static final String addressEdit = "/api/address/edit";
    public static final String addressSetDefault = "/api/address/setDefault";
    public static final String addressDelete = "/api/address/delete";

    public static final String userBeansSumNum = "/userBeans/sumNum";
    public static final String collectionList = "/appOpenServer/interaction/collectionList/v1.0";
    public static final String adPost = "/appOpenServer/ad/post/v1.0";

    public interface VideoLiveConst{
        public static final String babyRanking = "/score/info/getAttentionClassRank/v1.0";
    }

    public interface MyWalletConst{
        public static final String getBindBankList = "/wallet/getBindBankList/v1.0";
        public static final String getAccountBalance = "/wallet/accountBalance/v1.0";
        /**
         * Same name as RegistConst.resetPwd but resets the payment code, not the login password,
         * at a /wallet path.
         */
        public static final String resetPwd = "/wallet/resetPaymentCode/v1.0";   //重置支付密码
        public static final String modifyPwd = "/wallet/modifyPaymentCode/v1.0";     //修改支付密码
        public static final String hasSetPwd = "/wallet/isSetPassword/v1.0";    //判断支付账户是否已经设置了密码
        public static final String getSmsCode = "/wallet/sendSmsCode/v1.0";     //发送短信验证码
        public static final String addNewBankCard = "/wallet/addBankCard/v1.0";  //添加银行卡
        public static final String deleteBankCard = "/wallet/deleteBankCard/v1.0";  //解绑银行卡
        public static final String checkPaymentCode= "/wallet/checkPaymentCode/v1.0";  //校验支付密码
        public static final String listInOutDetail= "/wallet/listInOutDetail/v1.0";  //用户的分页订单
        public static final String IncomeDetail= "/wallet/getInOutDetail/v1.0";  //收支详情
        public static final String checkCertificateBank= "/wallet/checkCertificateBank/v1.0";  //判断发证机关是否在新网白名单
        public static final String checkWithdrawRule= "/wallet/withdraw/checkWithdrawRule/v1.0";  //校验提现规则
        public static final String createWithdrawApply= "/wallet/withdraw/create/v1.0";  //创建提现申请

    }

    public static final String userInit = "/user/init";
    public static final String groupInviteData = "/proxies/group/invite/data";
    public static final String proxyConfig = "/appOpenServer/proxy/config/v1.0";
    public static final String reportReason = "/blacklist/report/getReportReason";
    public static final String reportedData = "/appOpenServer/user/reportedData/v1.0";
    public static final String favorite = "/growth/parent/favorite/v1.0";

    public interface User{
        public static final String getOtherBabyInfo = "/family/group/child";
        public static final String followUser = "/appOpenServer/follow/user/v1.0";
        public static final String unFollowUser = "/appOpenServer/follow/cancel/v1.0";
        public static final String followFansList = "/appOpenServer/follow/getFansList/v1.0";
        public static final String followUserList = "/appOpenServer/follow/getUserList/v1.0";
        public static final String authorFollow = "/appOpenServer/author/follow/v1.0";
    }
    /**
     * Declared without final, so it is not a compile-time constant: each caller reads the current
     * value at run time, and any code can reassign it, which changes the path for every later
     * request.
     */
    public static String feedbackAdd = "/appOpenServer/feedback/add/v1.0";

    /**
     * Also non-final, so the same run-time read and reassignment apply; it is a plain path without
     * a version segment.
     */
    public static String getMineFavouritesList = "/user/getMyCollect";//获取我的收藏列表 (as subscription ServerAdr)

}
