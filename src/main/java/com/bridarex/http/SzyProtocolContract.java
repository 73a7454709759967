/*
 * Declares, as nested interfaces, the request contracts that app features program against, one
 * interface per area such as messages, leave requests, school, coupons, user, ads, shopping,
 * community and parenting. Every method returns void and takes a callback, so results can only
 * come back through that argument. The callback type shows which request stack an implementer
 * uses: AbstractHttpTaskListener, HttpTaskHandler with an ActivityInterface, HttpBack with an
 * XActivity, RequestCallback or DataCallBack. CouponNetworkImpl implements ICouponNetwork and
 * AdNetworkImpl implements AdNetWorkInterface; the outer class holds no state.
 */
package com.bridarex.http;

import android.support.annotation.NonNull;

import com.bridarex.GuideManager;
import com.bridarex.dayoff_mvp.bean.DayOffDetailBean;
import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.label.bean.album.RetAlbumDefaultLabel;
import com.bridarex.model.InviteFamily;
import com.bridarex.model.PicCloudList;
import com.bridarex.model.PicCloudMonth;
import com.bridarex.model.RetRecordLife;
import com.bridarex.model.VideoInfo;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpTaskHandler;
import com.quatevex.common.request.AbstractHttpTaskListener;
import com.quatevex.common.request.HttpTaskAdapter;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.request.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Nested interfaces in a class are implicitly static, so callers name them as
 * SzyProtocolContract.ICouponNetwork and so on without needing any instance of this class.
 */
public class SzyProtocolContract {

    /**
     * Most methods take a raw AbstractHttpTaskListener, so nothing at compile time ties a call to
     * the result type the listener gets. submitLifeRecords alone takes an HttpTaskAdapter instead.
     */
    public interface IFunModelNetwork {

        void getMessageList(AbstractHttpTaskListener httpListener);

        void getAfficheMessage(AbstractHttpTaskListener httpListener);

        void getCouponMessage(AbstractHttpTaskListener httpListener);

        void getSystermMessage(AbstractHttpTaskListener httpListener);

        void getTcMessage(AbstractHttpTaskListener httpListener);

        /**
         * Unlike most ids in these interfaces, id is a long here and in getNearByDetailInfo.
         */
        void getTcDetailInfo(long id,AbstractHttpTaskListener httpListener);

        void getNearByDetailInfo(long id,AbstractHttpTaskListener httpListener);

        void getNearByMessage(AbstractHttpTaskListener httpListener);

        void getPaymentInfo(AbstractHttpTaskListener httpListener);

        void getBgMusic(AbstractHttpTaskListener httpListener);

        /**
         * babyId is the only argument; it is a String, not a number.
         */
        void getRechargeInfo(String babyId,AbstractHttpTaskListener httpListener);

        void uploadVersion(String guid,AbstractHttpTaskListener httpListener);

        void getInviteInfo(AbstractHttpTaskListener httpListener);

        void getPayPageWeb(AbstractHttpTaskListener httpListener);

        void getCameraLiveInfo(AbstractHttpTaskListener httpListener);

        void getDayOffNewMsg(AbstractHttpTaskListener callBack);

        void getLiveMsg(AbstractHttpTaskListener httpListener);

        void scanQRCode(@NonNull String schoolId,@NonNull String classId, @NonNull String scanCode,String familyId, AbstractHttpTaskListener httpListener);

        void getScoreCost(AbstractHttpTaskListener httpListener);

        void getEducationNewsList(String schoolId,long timeStamp,int newscount, AbstractHttpTaskListener httpListener);

        void getEducationNewsDetail(int articleid, AbstractHttpTaskListener httpListener);

        void getSysNoticeInfo(String noticeId, AbstractHttpTaskListener callBack);

        /**
         * pageIndex, pageSize and selectIndex are adjacent ints, so swapping them still compiles;
         * keep the declared order when calling or implementing.
         */
        void getSystemInfo(String status, int msgType, int pageIndex, int pageSize, int selectIndex,
                           AbstractHttpTaskListener callBack);

        /**
         * This is declared with ArrayList, not List, so callers holding another List type must
         * copy it into an ArrayList first.
         */
        void updateGuides(ArrayList<GuideManager.GuideInfo> guides, AbstractHttpTaskListener httpListener);

        /**
         * These are six String arguments in a row; the compiler cannot catch a swapped pair, so
         * the order must match this declaration.
         */
        void update(String appType, String deviceType, String oemId, String embType, String lastVer, String key, AbstractHttpTaskListener httpListener);

        /**
         * type, msgType and status are three ints after noticeId. In statisicNoticeSwitch, by
         * contrast, status is a String.
         */
        void statiscsNoticeReach(String noticeId, int type, int msgType, int status, AbstractHttpTaskListener httpListener);

        void statisicNoticeSwitch(int type, int configType, String status, String userType, String userId,
                                  int maintenanceType, AbstractHttpTaskListener httpListener);

        void getNewMessages(AbstractHttpTaskListener httpListener);

        void getGrowupDocument(AbstractHttpTaskListener httpListener);

        void getDocument(AbstractHttpTaskListener httpListener);

        void getGuide(AbstractHttpTaskListener httpListener);

        void getMonth(AbstractHttpTaskListener httpListener);

        void getHisRankMonth(String month, AbstractHttpTaskListener httpListener);

        void getClassCourse(@NonNull String schoolId, @NonNull String classId, AbstractHttpTaskListener httpListener);

        void getSchoolActivities(@NonNull String schoolId, @NonNull String classId,@NonNull String date, AbstractHttpTaskListener httpListener);

        void getSchoolNews(@NonNull String schoolId, @NonNull String classId,@NonNull String date, AbstractHttpTaskListener httpListener);

        void getSchoolNotic(@NonNull String schoolId, @NonNull String classId,@NonNull String date, AbstractHttpTaskListener httpListener);

        void actApply(int actId, int userType, String attend,AbstractHttpTaskListener httpListener);

        void cancelApply(int actId,AbstractHttpTaskListener httpListener);

        void changeApplyNum(int actId,int number,AbstractHttpTaskListener httpListener);

        /**
         * schoolId and familyId are Strings and actId an int. actApply, cancelApply and
         * changeApplyNum take only the int actId plus their own values.
         */
        void getActInfo(String schoolId,String familyId,int actId,AbstractHttpTaskListener httpListener);

        void getRecipe(@NonNull String schoolId,AbstractHttpTaskListener httpListener);

        void requestQiyuServerConfig(String schoolId, String phone, String uname, AbstractHttpTaskListener httpListener);

        void getInviteUserType(String familyId,AbstractHttpTaskListener httpListener);

        void getBusLocation(@NonNull String headTeacherId, AbstractHttpTaskListener httpListener);

        /**
         * schoolId and userId are required, while getBusLocation and getBusRefreshInterval key on
         * a headTeacherId alone.
         */
        void getBusList(@NonNull String schoolId,@NonNull String userId, AbstractHttpTaskListener httpListener);

        void getBusRefreshInterval(@NonNull String headTeacherId, AbstractHttpTaskListener httpListener);

        /**
         * All ids travel in one String, so how they are joined is agreed between the caller and
         * the implementation.
         */
        void deletePic(@NonNull String type, @NonNull String ids, AbstractHttpTaskListener httpListener);

        void comitPickup(@NonNull String schoolId,@NonNull String deviceId,@NonNull String userId,AbstractHttpTaskListener httpTaskAdapter);

        /**
         * params arrives as one prepared String, not as separate fields, so its content is not
         * checked by the compiler.
         */
        void submitLifeRecords(String babyId, String params, HttpTaskAdapter httpTaskAdapter);

        void recordStart(AbstractHttpTaskListener httpTaskAdapter);

        void saveToCloud(String babyId, String covers,int tyoe, AbstractHttpTaskListener callBack);
    }

    /**
     * Report, launch ad and author checks of common.presenter.CommonModelIML; answers go to the
     * RequestCallback (CommonNetwork).
     */
    public interface ICommonModelNetwork {
        /**
         * objId and objType must not be null; reportReason carries no annotation and may be passed
         * as null.
         */
        void addReport(@NonNull String objId, @NonNull String objType, int reportType, String reportReason, RequestCallback callback);

        void getStartAds(String androidId, RequestCallback callback);

        void startCheckAds(String adId, String adPlatform, RequestCallback callback);

        void postImgFinish(String imprUrl, RequestCallback callback);

        void checkUserAuthor(RequestCallback callback);
    }

    /**
     * Callbacks differ by method: applyMedicine, getQiNiuToken and addDayOffApply take an
     * HttpTaskHandler, while addLifeRecord takes an AbstractHttpTaskListener typed on
     * RetRecordLife.
     */
    public interface IUploadNetwork {

        /**
         * 申请药品
         */
        void applyMedicine(String babyId, String classId, String[] drugsIds, String usage, String remark, HttpTaskHandler callBack);

        /**
         * 获取七牛token
         */
        void getQiNiuToken(int autyType, HttpTaskHandler callback);

        /**
         * 新增生活照 / 生活日志
         */
        void addLifeRecord(String targetId, String familyId, String title, String content, String date, String time,
                           String location, String weather, String mood,
                           String tags, String tagIds, int type, String photoUrls, String videoUrls, ArrayList<AlbumLabel> letterList, VideoInfo videoInfo, AbstractHttpTaskListener<RetRecordLife> callback);

        /**
         *  添加请假详情
         * @param dayOffDetail 请假详情 [DayOffDetailBean]
         * @param callback 回调
         */
        void addDayOffApply(DayOffDetailBean dayOffDetail, HttpTaskHandler callback);
    }

    /**
     * The old leave requests (DayOffNetwork): answers through HttpBack on the given activity.
     */
    public interface IDayOffNetwork {

        /**
         * Every method here spells out com.calvorix.http.HttpBack and com.calvorix.base.XActivity;
         * they are the same classes as the imported HttpBack and XActivity used by later
         * interfaces.
         */
        void getDayOffApplyMeta(String userId, String schoolId, com.calvorix.http.HttpBack callBack, com.calvorix.base.XActivity activity);

        void getDayOffMessageList(int number, int selindex, com.calvorix.http.HttpBack callBack, com.calvorix.base.XActivity activity);

        void getDayOffList(long selIndex, com.calvorix.http.HttpBack callBack, com.calvorix.base.XActivity activity);

        void getDayOffDetail(String docId, com.calvorix.http.HttpBack callBack, com.calvorix.base.XActivity activity);

        void dayOffRevoke(String docId, String userId, com.calvorix.http.HttpBack callBack, com.calvorix.base.XActivity activity);

        /**
         * userType and timeUnit are ints placed between string arguments; timestart and timeend
         * are Strings whose format this contract does not fix.
         */
        void getDayOffDayCount(String timestart, String timeend, String leaveUserId, int userType, String schoolId, int timeUnit, com.calvorix.http.HttpBack callBack, com.calvorix.base.XActivity activity);

        /**
         * realduration is a double and version an int. docId, leavebackid, userId and realEndTime
         * are four Strings in a row, so their order must match.
         */
        void reDayOffApply(int opr, String docId, String leavebackid, String userId, String realEndTime, double realduration, String reason, int version, com.calvorix.http.HttpBack callBack, com.calvorix.base.XActivity activity);

        void cancelReDayOffApply(String docid, String userId, com.calvorix.http.HttpBack callBack, com.calvorix.base.XActivity activity);
    }

    /**
     * Offers the same operations as IDayOffNetwork, reported to an AbstractHttpTaskListener
     * without an activity. Requests are keyed by an applyId String, where the old form takes a
     * docId and, in two methods, a userId.
     */
    public interface IDayOffNetworkNew {

        /**
         * This takes selDate where the old getDayOffList takes selIndex; both are long.
         */
        void getDayOffList(long selDate,AbstractHttpTaskListener httpListener);

        void getDayOffDayCount(String schApplyId, String startTime,String endTime,int daysOff,String startTimeLevel,int totalDays, AbstractHttpTaskListener httpListener);

        void getDayOffApplyMeta(String startTime,String endTime,AbstractHttpTaskListener httpListener);

        /**
         * daysOff and isTip are ints and totalDays a double. otherDetail, parentId, startTime and
         * endTime are adjacent Strings, so their order must match.
         */
        void reDayOffApply(int daysOff,String otherDetail,String parentId,String startTime,String endTime,
                           double totalDays,String files,int isTip,
                           AbstractHttpTaskListener httpListener);

        /**
         * This pages by pageIndex and pageCount, where the old form passes number and selindex.
         */
        void getDayOffMessageList(int pageIndex,int pageCount, AbstractHttpTaskListener httpListener);

        void getDayOffDetail(String applyId,AbstractHttpTaskListener httpListener);

        /**
         * dayOffRevoke and cancelReDayOffApply have identical parameters, so only the method name
         * selects the operation, and calling the other one still compiles.
         */
        void dayOffRevoke(String applyId,String cancelReason,AbstractHttpTaskListener httpListener);

        void cancelReDayOffApply(String applyId,String cancelReason,AbstractHttpTaskListener httpListener);
    }

    /**
     * Both reports go to a DataCallBack, with no activity or listener argument.
     */
    public interface IStatistics{
        void teacherShareRecordEvent(String schoolId,String headTeacherId,String teacherId,DataCallBack callBack);

        void shareHomeSchooEvent(String sendIdentityType,String mobile,String openId,DataCallBack callBack);
    }

    public interface IBabySign {
        void getCardPermission(@NonNull AbstractHttpTaskListener callBack, ActivityInterface activityInterface);

        void getSignDetai(String token, String date,boolean isHead, @NonNull AbstractHttpTaskListener callBack, ActivityInterface activityInterface);

        void getDaySignCalendar(String month, String userId, @NonNull AbstractHttpTaskListener callBack, ActivityInterface activityInterface);

        void getCameraEntryConfig(AbstractHttpTaskListener httpListener, ActivityInterface activityInterface);
    }

    /**
     * Most listeners carry the result model: InviteFamily, PicCloudMonth, PicCloudList or
     * RetAlbumDefaultLabel; clearNewMsgCnt alone uses a raw AbstractHttpTaskListener.
     * getPicCloudMonthAll and getAlbumDefaultLabel take a ParseTaskListener, the others an
     * AbstractHttpTaskListener.
     */
    public interface ISchoolNetwork {

        void inviteFamily(@NonNull String babyId, @NonNull String inviteCode, @NonNull String inviteParent,@NonNull String inviteParentNick, String inviteWay, String inviteRemark, AbstractHttpTaskListener<InviteFamily> httpListener,ActivityInterface activityInterface);

        /**
         * A primitive int can never be null, so here only the annotations on teacherId,
         * teacherType and the listener bind callers.
         */
        void getPicCloudMonthAll(@NonNull int skoolId, @NonNull int headTeacherId,@NonNull String teacherId,@NonNull String teacherType, @NonNull ParseTaskListener<PicCloudMonth> httpListener,ActivityInterface activityInterface);

        /**
         * The same holds for selectIndex, pageIndex and classRate; schoolCode, teacherRate and the
         * listener are the values callers must not leave null.
         */
        void getPicCloud(@NonNull int selectIndex, @NonNull int pageIndex,@NonNull String schoolCode, @NonNull int classRate,@NonNull String teacherRate, @NonNull AbstractHttpTaskListener<PicCloudList> httpListener,ActivityInterface activityInterface);

        void getAlbumDefaultLabel(ParseTaskListener<RetAlbumDefaultLabel> httpListener,ActivityInterface activityInterface);

        void clearNewMsgCnt(String schoolCode, AbstractHttpTaskListener httpListener,ActivityInterface activityInterface);
    }

    /**
     * Results go to an AbstractHttpTaskListener with no activity. applyId is an int here, unlike
     * the String applyId of IDayOffNetworkNew.
     */
    public interface IMySchoolNewwork{

        void getMySchool(int orderBy,int pageNo,int pageSize,AbstractHttpTaskListener httpListener);
        void cancelApply(int applyId,AbstractHttpTaskListener httpListener);
        void getReviewDetail(int applyId,AbstractHttpTaskListener httpListener);
        /**
         * The final modifier on joinMode does not carry over to implementations, which may declare
         * that parameter without it.
         */
        void checkJoinInfo(String scanInfo,String schoolId, final JoinMode joinMode, @NonNull AbstractHttpTaskListener callBack);
        void joinSchool(String session, String schoolId,String remark, @NonNull AbstractHttpTaskListener callBack);

        /**
         * Constants are declared in the order SCAN, INPUT, REAPPLY, giving ordinals 0, 1 and 2;
         * anything that stores ordinals depends on that order.
         */
        enum JoinMode{
            SCAN,
            INPUT,
            REAPPLY
        }
    }

    /**
     * updateIMUserSig takes only an HttpTaskAdapter; every other method here takes an
     * AbstractHttpTaskListener last.
     */
    public interface IThirdToolNetwork {
        void fixGroupByCreate(int musicId, String groupId, AbstractHttpTaskListener httpListener);
        /**
         * Four Strings are followed by pageCount and pageSize as ints; swapping either pair still
         * compiles.
         */
        void getServerGroupId(String schoolId,String headTeacherId,String babyId,String hxId,int pageCount,int pageSize, AbstractHttpTaskListener httpListener);
        void getGroupMember(String groupId,int type, AbstractHttpTaskListener httpListener);
        void getServerToken(String instId, AbstractHttpTaskListener httpListener);
        void resetServerToken(String instId, AbstractHttpTaskListener httpListener);
        void updateIMUserSig(HttpTaskAdapter taskAdapter);

    }

    public interface IPickUpSetting {
        void getPickPersonList(int type,@NonNull HttpTaskHandler httpListener,ActivityInterface activityInterface);
        void getFamilyMemberList(HttpTaskHandler httpListener,ActivityInterface activityInterface);
        void getSafetyDocument(HttpTaskHandler httpListener,ActivityInterface activityInterface);
        /**
         * Any List implementation of phone strings is accepted, not only ArrayList.
         */
        void addPickUpPerson(List<String> phones,HttpTaskHandler httpListener,ActivityInterface activityInterface);
        void getInviteInstallInfo(int countType, String renewType, String channelNo, String typeReq, String appType, HttpTaskHandler listener,ActivityInterface activityInterface);
        void cancelPickUp(String cancelId,HttpTaskHandler httpListener,ActivityInterface activityInterface);
    }

    /**
     * CouponNetworkImpl sends these on /coupon: getCouponNums as code 12601, getCouponList 12602,
     * addCoupon 12603, giveCoupon 12607, getCouponMessageList 12611, getCouponRecharge 12612 and
     * getCouponApplyEnable 12613. getCouponTryoutInfo goes as 12624 on /managecoupon, and
     * getFamilyGroup goes on /family/baby with 10802 and version v2.0.
     */
    public interface ICouponNetwork{
        void getCouponNums(String couponType,@NonNull HttpTaskHandler httpListener,ActivityInterface activityInterface);
        /**
         * All four values are Strings, yet CouponNetworkImpl parses each with Integer.valueOf, so
         * a non-numeric value means no request is sent.
         */
        void getCouponList(String number,String selIndex,String couponType,String pageIndex,@NonNull HttpTaskHandler httpListener,ActivityInterface activityInterface);
        /**
         * CouponNetworkImpl likewise parses userId to an int; the other four strings are sent as
         * given.
         */
        void giveCoupon(String couponNo,String shareRemark,String shareMobile,String userId,String userType,@NonNull HttpTaskHandler httpListener,ActivityInterface activityInterface);
        void addCoupon(String couponNo,@NonNull HttpTaskHandler httpListener,ActivityInterface activityInterface);
        void getFamilyGroup(String familyId,String sourceType,String couponType,@NonNull HttpTaskHandler httpListener,ActivityInterface activityInterface);
        void getCouponRecharge(String infoCode,String submitScene,String couponType,@NonNull HttpTaskHandler httpListener,ActivityInterface activityInterface);
        void getCouponApplyEnable(String type,@NonNull HttpTaskHandler httpListener,ActivityInterface activityInterface);
        void getCouponMessageList(String number,String selIndex,String pageIndex,HttpTaskHandler httpListener,ActivityInterface activityInterface);

        void getCouponTryoutInfo(HttpTaskHandler httpListener,ActivityInterface activityInterface);
    }

    /**
     * Most calls take an HttpTaskHandler plus an ActivityInterface. The nick, name, birthday and
     * avatar changes and loginEveryDays report through DataCallBack instead. loginInit and
     * getProperty take a handler without an activity.
     */
    public interface IUserNetwork {

        void modifyUserNick(@NonNull String nick, DataCallBack callBack);

        void modifyUserName(@NonNull String name,DataCallBack callBack);

        /**
         * accessToken is passed explicitly for birthday and avatar changes but not for nick or
         * name.
         */
        void modifyUserBirthday(@NonNull String accessToken,@NonNull String birthday,DataCallBack callBack);

        void modifyUserAvatar(@NonNull String accessToken, @NonNull String avatar, boolean isLocalImg, DataCallBack callBack);
        /**
         * schoolCode is required, while teacherId may be null under the annotations.
         */
        void getTeacherLevel(@NonNull String schoolCode, String teacherId,HttpTaskHandler listener,ActivityInterface activityInterface);

        void getUserFamilyInfo(@NonNull String accessToken, @NonNull String userType, String schoolId, HttpTaskHandler listener, ActivityInterface activityInterface);
        void getBabyRelatedInfo(String classCode, String studentId, HttpTaskHandler httpListener,ActivityInterface activityInterface);
        void bindUserCardNumber(@NonNull String code, @NonNull String name, @NonNull String studentId, String classCode, HttpTaskHandler httpListener,ActivityInterface activityInterface);
        void getSchoolInfo(@NonNull String schoolId,@NonNull String classCode,HttpTaskHandler httpTaskAdapter, ActivityInterface activityInterface);

        void getParentBasicsInfo(HttpTaskHandler httpTaskAdapter,ActivityInterface activityInterface);

        void transferPerms(String fromOpenid, String wxName, String toId, HttpTaskHandler listener, ActivityInterface activityInterface);

        void getTeacherArchives(@NonNull String headTeacherId, String callerId,HttpTaskHandler listener,ActivityInterface activityInterface);

        void deleteFamily(@NonNull String babyId, HttpTaskHandler httpTaskAdapter, ActivityInterface activityInterface);

        /**
         * priKey and babyId are required; detailInfo may be null.
         */
        void modifyUserIdentity(@NonNull String priKey, @NonNull String babyId, String detailInfo, HttpTaskHandler listener, ActivityInterface activityInterface);

        void getFamliyPermList(HttpTaskHandler listener,ActivityInterface activityInterface);

        void getFamliyPermLevelList(HttpTaskHandler listener,ActivityInterface activityInterface);

        void getSystemConfig(HttpTaskHandler httpTaskAdapter,ActivityInterface activityInterface);

        void getBabyInfoList(HttpTaskHandler httpTaskAdapter,ActivityInterface activityInterface);

        void logout(HttpTaskHandler httpTaskAdapter,ActivityInterface activityInterface);

        /**
         * alias, sex, date, headPic and detailInfo are five Strings in a row, so their order must
         * match. The formats of sex and date are not fixed by the type.
         */
        void setBabyInfo(String alias,String sex,String date,String headPic,String detailInfo,HttpTaskHandler httpTaskAdapter,ActivityInterface activityInterface);

        void getBabyLevelInfo(HttpTaskHandler httpTaskAdapter,ActivityInterface activityInterface);

        /**
         * Fields come in an open Map<String, Object>, so the compiler checks neither keys nor
         * value types; callers must supply the keys the implementation reads.
         */
        void login(Map<String, Object> params,HttpTaskHandler httpTaskAdapter,ActivityInterface activityInterface);

        void loginEveryDays(DataCallBack callBack);

        /**
         * 切换宝宝
         */
        void loginInit(String babyId,HttpTaskHandler listener);

        /** The community config (NewUrlConfig): /initial/getConfig, as the subscription UserNetwork. */
        void getProperty(String uid, HttpTaskHandler listener);

        /**
         * 修改用户会员卡号
         */
        void modifyUserCardNo(@NonNull String newUserId,HttpTaskHandler listener, ActivityInterface activityInterface);

        /**
         * 积分获取首页积分/任务信息
         */
        void getUserIntegralTaskInfo(String date,HttpTaskHandler listener,ActivityInterface activityInterface);

        /**
         * optype, accessToken, refreshToken and openid are four Strings in a row; a swapped pair
         * still compiles.
         */
        void bindWx(String optype,String accessToken,String refreshToken,String openid,HttpTaskHandler httpTaskAdapter,ActivityInterface activityInterface);
        void getUserWxInfo(HttpTaskHandler httpTaskAdapter,ActivityInterface activityInterface);

        void getBabyLatestJoinSchoolInfo(HttpTaskHandler httpTaskAdapter,ActivityInterface activityInterface);

        void getGuideList(@NonNull String type, HttpTaskHandler httpTaskAdapter,ActivityInterface activityInterface);
    }

    /**
     * AdNetworkImpl implements this interface. Its extra public getAdsNew is not part of the
     * interface, so code holding this type cannot reach it.
     */
    public interface AdNetWorkInterface{

        void postImgFinish(String scanApi, HttpTaskAdapter httpTaskAdapter);

        void postTentcentSocialAdsExposed(String url, @NonNull HttpTaskAdapter httpTaskAdapter);
    }

    public interface IRegist{
        /**
         * Five Strings precede the listener; infoCode, userId, detailInfo, callerId and babyId
         * must be given in this order.
         */
        void setBabyDetailInfo(String infoCode,String userId,String detailInfo,String callerId,String babyId,@NonNull AbstractHttpTaskListener callBack);
    }

    /**
     * addAddress and editAddress take different location fields. addAddress takes province, area
     * and info; editAddress takes province, city and area, plus the infoCode of the address being
     * changed.
     */
    public interface IShoppingNetwork {
        /**
         * pageIndex is an int; the other methods here identify an address by its infoCode String.
         */
        void getAddressList(int pageIndex, AbstractHttpTaskListener listener);
        void addAddress(String userId, String mobile, String consigneeName, String province, String area, String info,AbstractHttpTaskListener listener);
        void editAddress(String infoCode,String userId, String mobile, String consigneeName, String province, String city, String area,AbstractHttpTaskListener listener);
        void deleteAddress(String infoCode,AbstractHttpTaskListener listener);
        void setDefaultAddress(String infoCode,AbstractHttpTaskListener listener);
    }

    /**
     * The family list of the current baby and removing parents from it (FunModelNetwork, the
     * HttpBack form).
     */
    public interface IJionRemoveFamilys {
        void getJoinFamilys(@NonNull HttpBack callBack, XActivity activity);

        void RemoveJoinFamilys(@NonNull String parentids, @NonNull HttpBack callBack, XActivity activity);
    }

    /** The community activity list (ActListNetWork). */
    public interface IActListNetWork {
        /**
         * This is one call with no request arguments: only the callback and the activity are
         * passed.
         */
        void getActList(@NonNull HttpBack callBack, XActivity activity);
    }

    /** Collecting articles and liking comments (ArticleNetwork). */
    public interface IArticleNetWork {
        /**
         * Each of the four calls takes one id String and the callback. Collect and uncollect key
         * on post_id, the comment calls on comment_id.
         */
        void articleCollect(@NonNull String post_id, @NonNull HttpBack callBack, XActivity activity);

        void articleUnCollect(@NonNull String post_id, @NonNull HttpBack callBack, XActivity activity);

        void likeComment(@NonNull String comment_id, @NonNull HttpBack callBack, XActivity activity);

        void dislikeComment(@NonNull String comment_id, @NonNull HttpBack callBack, XActivity activity);
    }

    /** The WeChat binding and withdrawal requests (parenting.presenter.BindWXNetWork). */
    public interface BindWXNetWork {
        void bindUUID(String mUuid, HttpBack mHttpBack, XActivity activity);

        void getBindInfo(HttpBack mHttpBack, XActivity activity);

        void unBindWX(HttpBack mHttpBack, XActivity activity);

        /**
         * The amount is a String, so any numeric check is left to the implementation or the
         * server.
         */
        void withDrawCrash(String mMoney, HttpBack mHttpBack, XActivity activity);

        void saveQaNumber(String askNum, HttpBack httpBack, XActivity activity);

        /**
         * This takes a key String where withDrawCrash takes the amount.
         */
        void postWithDrawCrash(String mKey, HttpBack mHttpBack, XActivity activity);
    }

    /** The shop order requests (shopping.http.OrderShoppingNetWork). */
    public interface IOrderShoppingNetwork {
        /**
         * status and page are both Strings, so a swap compiles; the other order methods each key
         * on a single String.
         */
        void getOrderList(String status, String page, HttpBack back, XActivity mActivity);

        void getSaleRightOrderList(String page, HttpBack back, XActivity mActivity);

        void cancelOrder(String orderNo, HttpBack back, XActivity mActivity);

        void getOrderInfo(String orderNo, HttpBack back, XActivity mActivity);

        void getOrderRepayInfo(String orderNo, HttpBack back, XActivity mActivity);

        void getGoodsInfoDetail(String goodsId, HttpBack back, XActivity mActivity);

        void getRefundOrderDetail(String customer_code, HttpBack back, XActivity mActivity);

        void getLogisticsDetail(String orderNo, HttpBack httpBack, XActivity mXActivity);

        void confirmReceiptOrder(String orderNo, HttpBack httpBack, XActivity mXActivity);

        void queryReceiptOrder(String orderNo, HttpBack httpBack, XActivity mXActivity);
    }

    /**
     * The community feed requests whose answer comes on a RequestCallback (community FeedIML;
     * FeedNetWorkImpl sends them as FeedNetWork does).
     */
    public interface IFeedNetWork {
        void getFeedNews(@NonNull String uid, @NonNull String feedLatestId, @NonNull RequestCallback callback);

        void getFindDatas(@NonNull String uid, @NonNull String feedLatestId, @NonNull RequestCallback callback);

        void getFeedNext(@NonNull String uid, @NonNull String feedLatestId, @NonNull RequestCallback callback);

        /**
         * getUserFeed pages by lastId, while getUserReplyFeed pages by a page String.
         */
        void getUserFeed(String uid, String lastId, RequestCallback callback);

        void getUserReplyFeed(String uid, String page, RequestCallback callback);

        void noScanThisPerson(String uid, RequestCallback callback);

        /**
         * id and type are both Strings, so swapping them compiles.
         */
        void disinterest(String id, String type, RequestCallback callback);
    }

    /**
     * The community post and comment requests on a RequestCallback (community PostIML;
     * PostNetWorkImpl sends them as PostNetwork does).
     */
    public interface IPostNetWork {
        /**
         * topic_ids is one String for all topics of the post.
         */
        void addPost(@NonNull String post_text, @NonNull String topic_ids, @NonNull RequestCallback callback);

        void getPostDetail(@NonNull String post_id, @NonNull RequestCallback callback);

        void getArticleDetail(@NonNull String post_id, @NonNull RequestCallback callback);

        void likePost(@NonNull String post_id, @NonNull RequestCallback callback);

        void cancelLikePost(@NonNull String post_id, @NonNull RequestCallback callback);

        void addComment(@NonNull String post_id, @NonNull String to_comment, @NonNull String content, @NonNull RequestCallback callback);

        void deleteComment(@NonNull String comment_id, @NonNull RequestCallback callback);

        /**
         * This pages with a last_id String and an int page_size; getPostComment uses the same
         * pair.
         */
        void getCommentIdDetail(@NonNull String comment_id, @NonNull String last_id, int page_size, @NonNull RequestCallback callback);

        void getPostComment(String post_id, String last_id, int page_size, RequestCallback callback);

        void postCollect(String postId, RequestCallback callback);

        void postUnCollect(String postId, RequestCallback callback);

        void deletePostInfo(String postId, RequestCallback callback);
    }

    /**
     * The community topic requests on a RequestCallback (community TopicIML; SzyTopicNetwork
     * sends them as TopicNetwork does).
     */
    public interface ITopicNetwork {
        void followTopic(@NonNull String topicId, @NonNull RequestCallback callback);

        void unfollowTopic(@NonNull String topicId, @NonNull RequestCallback callback);

        /**
         * pageindex is a String here, while IPersonalNetwork pages its lists with an int page.
         */
        void getRecommendTopics(@NonNull String pageindex, @NonNull RequestCallback callback);

        void getGuessTopics(@NonNull String pageindex, @NonNull RequestCallback callback);

        void getTopicBeforePost(@NonNull RequestCallback callback);

        void getTopicPostes(@NonNull String topic_id, @NonNull String last_id, @NonNull RequestCallback callback);
    }

    /**
     * The community user requests on a RequestCallback (personal PersonalIML;
     * PersonalNetworkImpl sends them as PersonalNetwork does).
     */
    public interface IPersonalNetwork {
        void getPersonalIndex(@NonNull String childId, @NonNull RequestCallback callback);

        void getUserIndex(String uid, RequestCallback callback);

        void getUserFansList(String uid, int page, RequestCallback callback);

        void getUserFollowList(String uid, int page, RequestCallback callback);

        void followUser(String uid, RequestCallback callback);

        void unFollowUser(String uid, RequestCallback callback);

        void userSetting(String extData, RequestCallback callback);

        void getMineFavouritesList(String extData, RequestCallback callback);
    }

    /**
     * The parenting content and Q&A requests on a RequestCallback (parenting ParentingIML;
     * ParentNetworkImpl sends them as ParentNetwork does).
     */
    public interface IParentNetwork {
        /**
         * Apart from getParentingContent's tabId, no argument here is annotated. List calls page
         * by a lastId, pageindex, page or pageNum String.
         */
        void getRecommenNews(String childId, RequestCallback callback);

        void getParentingContent(@NonNull String tabId, String childId, String pageindex, RequestCallback callback);

        void getRecommendList(RequestCallback callback);

        void getWikiList(String lastId, RequestCallback callback);

        void getQuestionList(String lastId, RequestCallback callback);

        void timeLimitFreeList(String page, RequestCallback callback);

        void getExpertList(String lastId, RequestCallback callback);

        void getQuestionDetail(String questionId, RequestCallback callback);

        void postQuestionDetailMsg(String questionId, RequestCallback callback);

        void getAskQuestionList(String lastId, RequestCallback callback);

        void getListenQuestionList(String lastId, RequestCallback callback);

        void getQuestinMsgList(String lastId, RequestCallback callback);

        void getAnsweredList(String lastId, RequestCallback callback);

        void getUnansweredList(String lastId, RequestCallback callback);

        /**
         * strPic, strSize, expertId and content are four Strings in a row, so their order must
         * match this declaration.
         */
        void askQuestion(String strPic, String strSize, String expertId, String content, RequestCallback callback);

        void questionZan(String questionId, RequestCallback callback);

        void questionCancleZan(String questionId, RequestCallback callback);

        void postParentingLisener(String questionId, RequestCallback callback);

        void getMyPublishArticle(String expertId, String lastId, RequestCallback callback);

        void getMyQuestionList(String expertId, String lastId, RequestCallback callback);

        void postAudioException(String questionId, String voiceUrl, RequestCallback callback);

        void getWeeklyList(String pageNum, RequestCallback callback);

        void getSearchKeywords(RequestCallback callback);

        void searchResult(String keyword, String type, String pageNum, RequestCallback callback);

        void getHotQaList(String lastId, RequestCallback callback);

        /**
         * price travels as a String and type as an int.
         */
        void getQaOrderInfoPre(String questionId, String price, int type, RequestCallback callback);

        void getExpertStatus(String expertId, RequestCallback callback);

        void giveUpAskQuestion(String expertId, RequestCallback callback);
    }
}
