/*
 * Groups this module's network contracts as nested interfaces that hold declarations only. Two
 * callback styles appear. Most interfaces report through an HttpBack, usually with an XActivity
 * passed last, while ICommonModelNetwork, IArticleNetWork, IPostNetWork and IPersonalNetwork take
 * a RequestCallback, with the activity first where there is one. Most parameters are plain
 * Strings, so arguments of the same type are matched only by position, and a swapped pair still
 * compiles. The support library's @NonNull marks arguments that must not be null; lint checks it,
 * not the runtime.
 */
package com.quatevex.subscription.http;

import android.support.annotation.NonNull;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.elraro.entity.FamilyContact;
import com.quatevex.common.request.HttpCallback;
import com.quatevex.common.request.RequestCallback;

import com.quatevex.subscription.utils.statistics.StatisticsEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SzyProtocolContract {
    /**
     * The user module's requests (UserNetwork); each answer goes to its HttpBack.
     */
    public interface IUserNetwork {
        void deleteFamily(@NonNull String userId, HttpBack callBack, XActivity activity);

        /**
         * Takes the login fields as a map the caller prepares, rather than as typed arguments, so
         * the caller chooses the keys.
         */
        void login(Map<String, Object> params, HttpBack callBack, XActivity activity);

        /**
         * loginInit and getProperty are the only two members of this interface that take no
         * XActivity; each needs only a uid and the callback.
         */
        void loginInit(String uid, HttpBack callBack);

        void getProperty(String uid, HttpBack callBack);

        void getRegisterPrompt(HttpBack callBack, XActivity activity);

        void getCaptcha(HttpBack callBack, XActivity activity);

        void getRetryPwdCaptcha(@NonNull String account, HttpBack callBack, XActivity activity);

        void getRegisterCode(String registerNo, HttpBack callBack, XActivity activity);

        void checkIpIsXiamen(HttpBack callBack, XActivity activity);

        /**
         * Takes four positional Strings, in the order transactionindex, checkId, deviceType,
         * pushkey.
         */
        void verifyLogin(String transactionindex, String checkId, String deviceType, String pushkey, HttpBack callBack, XActivity activity);

        void getRegistCaptcha(String phoneNum, HttpBack callBack, XActivity activity);

        /**
         * After registerNo and checkId, the password is taken twice, as password and pwd2.
         */
        void registStepVerifyCode(String registerNo, String checkId, String password, String pwd2, HttpBack callBack, XActivity activity);

        /**
         * registerNo, password and mobile are all Strings, matched by position only.
         */
        void registAndAutoLogin(String registerNo, String password, String mobile, HttpBack callBack, XActivity activity);

        void loginEveryDays(HttpBack callBack, XActivity activity);

        /**
         * findPwdVerify and resetPwd both take transactionIndex as their first parameter.
         */
        void findPwdVerify(String transactionIndex, String checkId, HttpBack callBack, XActivity activity);

        /**
         * Like registStepVerifyCode, it takes the new password twice, as password and pwd2.
         */
        void resetPwd(String transactionIndex, String password, String pwd2, HttpBack callBack, XActivity activity);

        void getBabyRelatedInfo(String babyuid, String studentid, HttpBack callBack, XActivity activity);

        void getBabyInfoList(HttpBack callBack, XActivity activity);

        void getParentBasicsInfo(HttpBack callBack, XActivity activity);

        void getSchoolInfo(@NonNull String babyid, @NonNull String devicesize, HttpBack callBack, XActivity activity);

        void getBabyLatestJoinSchoolInfo(HttpBack callBack, XActivity activity);

        void getSystemConfig(HttpBack callBack, XActivity activity);

        void modifyUserName(@NonNull String name, HttpBack callBack, XActivity activity);

        void modifyUserBirthday(@NonNull String userId, @NonNull String birthday, HttpBack callBack, XActivity activity);

        void modifyUserAvatar(@NonNull String userId, @NonNull String pictureUrl, HttpBack callBack, XActivity activity);

        void modifyUserIdentity(@NonNull String userIdentity, HttpBack callBack, XActivity activity);

        void modifyUserNick(@NonNull String nick, HttpBack callBack, XActivity activity);

        void modifyUserCardNo(@NonNull String cardno, HttpBack callBack, XActivity activity);

        void bindUserCardNumber(@NonNull String cardnumber, @NonNull String childid, @NonNull String schoolid, String bindstatus, HttpBack callBack, XActivity activity);

        void getUserFamilyInfo(@NonNull String userid, @NonNull String babyId, String studentid, HttpBack callBack, XActivity activity);

        /**
         * Takes a single userInfo String, not a user object.
         */
        void getUserIntegralTaskInfo(String userInfo, HttpBack callBack, XActivity activity);

        void modifyBabySex(@NonNull String sex, HttpBack callBack, XActivity activity);

        void modifyBabyBirthday(@NonNull String birthday, HttpBack callBack, XActivity activity);

        void modifyBabyNick(@NonNull String nickName, HttpBack callBack, XActivity activity);

        void modifyBabyAvatar(@NonNull String avatar, HttpBack callBack, XActivity activity);

        /**
         * userId is required, while schoolId may be null.
         */
        void getTeacherArchives(@NonNull String userId, String schoolId, HttpBack callBack, XActivity activity);

        /**
         * userType is passed as a String, alongside the required userId.
         */
        void getTeacherLevel(@NonNull String userId, String userType, HttpBack callBack, XActivity activity);

        void getGuideList(@NonNull String babyId, HttpBack callBack, XActivity activity);

        void modifyUserSignature(String signature, HttpBack httpBack, XActivity mActivity);

        /**
         * Takes the old password, then the new one twice, as password and pwd2.
         */
        void modifyUserPwd(String oldPwd, String password, String pwd2, HttpBack httpBack, XActivity mActivity);

        /**
         * Takes five Strings in the order birthday, picture url, nickname, true name, sex; all are
         * positional, so a swap still compiles.
         */
        void setBabyInfo(String mBirthday, String mPictureurl, String mNickname, String mTruename, String mBabysex, HttpBack httpBack, XActivity mActivity);

        /**
         * The only member here that takes a List<FamilyContact>; the relation comes first, as a
         * String.
         */
        void postFirstParentInfo(String mParentrelation, List<FamilyContact> mContacts, HttpBack mHttpBack, XActivity mActivity);

        /**
         * Paged by a lastId String rather than by a page number.
         */
        void getNoticesList(String lastId, HttpBack httpBack, XActivity mActivity);

        void logout(HttpBack mHttpBack, XActivity mXActivity);

        void getBabyOtherInfo(String schoolid, String childid, HttpBack mHttpBack, XActivity mXActivity);

        /**
         * The child ids come as an ArrayList<String>.
         */
        void getMarkNum(ArrayList<String> childIds, HttpBack callBack, XActivity activity);

        void getDemoType(HttpBack callBack, XActivity activity);

        void getCouponNotice(String couponId, HttpBack callBack, XActivity activity);

        void getUserBeanNum(HttpBack mHttpBack, XActivity mActivity);

        void getUserMedalLevelInfo(String userId, String userType, HttpBack mHttpBack, XActivity mActivity);

        /**
         * Takes four Strings in the order schoolId, studentId, babyUid, nickName.
         */
        void getBabyRankAndFamilyLove(String schoolId, String studentId, String babyUid, String nickName, HttpBack mHttpBack, XActivity mActivity);

        /**
         * hiddenList is passed as a single String.
         */
        void removeParent(String babyUid, String studentId, String hiddenList, HttpBack mHttpBack, XActivity mActivity);
    }

    /**
     * The community user requests of the RequestCallback kind (paths and fields as PersonalNetwork's).
     */
    public interface IPersonalNetwork {
        /**
         * 关注用户
         */
        void followUser(XActivity activity, String targetUid, final RequestCallback callback);

        /**
         * 取消关注用户
         */
        void unFollowUser(XActivity activity, String targetUid, final RequestCallback callback);

        /** 我的主页 (child_id) */
        void getPersonalIndex(String childId, RequestCallback callback);

        /** 他人主页 */
        void getUserIndex(String uid, RequestCallback callback);

        /** 粉丝列表, page from 1 */
        void getUserFansList(String uid, int page, RequestCallback callback);

        /** 关注列表, page from 1 */
        void getUserFollowList(String uid, int page, RequestCallback callback);

        /** 用户设置 (settings) */
        void userSetting(String settings, RequestCallback callback);

        /** 我的收藏, from last_id */
        void getMineFavouritesList(String lastId, RequestCallback callback);
    }

    public interface ICommonModelNetwork {
        /**
         * 模块举报
         */
        void addReport(XActivity activity, @NonNull String targetId, @NonNull String content, @NonNull int targetType, String remark, @NonNull final RequestCallback callback);
    }

    public interface IArticleNetWork {
        /**
         * 点赞评论
         */
        void likeComment(XActivity activity, @NonNull String cid, @NonNull final RequestCallback callback);

        /**
         * 踩评论
         */
        void dislikeComment(XActivity activity, @NonNull String cid, @NonNull final RequestCallback callback);

        /**
         * 收藏文章
         */
        void articleCollect(XActivity activity, @NonNull String cid, @NonNull final RequestCallback callback);

        /**
         * 取消收藏文章
         */
        void articleUnCollect(XActivity activity, @NonNull String cid, @NonNull final RequestCallback callback);
    }

    /**
     * Statistics uploads (ZLStatistics); each answer goes to its HttpBack.
     */
    public interface IStatistics {
        /**
         * ztId and data are both Strings, so any structure in data must be serialized by the
         * caller.
         */
        void uploadEvent(String ztId, String data, HttpBack httpBack, XActivity activity);

        /**
         * Takes three Strings in the order src, platform, url.
         */
        void shareEvent(String src, String platform, String url, HttpBack httpBack, XActivity activity);

        /**
         * Takes shareurl, shareto and sharetype, all Strings, in that order.
         */
        void shareHomeSchooEvent(String shareurl, String shareto, String sharetype, HttpBack httpBack, XActivity activity);
    }

    /**
     * Post calls in the RequestCallback style; every member here takes the activity first.
     */
    public interface IPostNetWork {
        /**
         * 帖子点赞接口
         */
        void likePost(XActivity activity, @NonNull String pid, @NonNull final RequestCallback callback);

        /**
         * 帖子取消点赞接口
         */
        void cancelLikePost(XActivity activity, @NonNull String pid, @NonNull final RequestCallback callback);

        /**
         * 发布评论
         */
        void addComment(XActivity activity, @NonNull String pid, @NonNull String content, @NonNull String toUserId, @NonNull final RequestCallback callback);

        /**
         * 文章详情
         *
         * @param articleId 文章id
         */
        void getArticleDetail(XActivity activity, @NonNull String articleId, String browseId, @NonNull final RequestCallback callback);


        /**
         * 评论列表
         */
        void getPostComment(XActivity activity, String articleId, String cid, int type, final RequestCallback callback);

        /**
         * 删除评论
         *
         * @param cid 评论id
         */
        void deleteComment(XActivity activity, @NonNull String cid, @NonNull final RequestCallback callback);

        /**
         * 获取帖子，评论，回复信息
         *
         * @param postId    帖子id
         * @param commentId 评论id
         */
        void getCommentIdDetail(XActivity activity, @NonNull String postId, @NonNull String commentId, @NonNull int commentType, @NonNull final RequestCallback callback);

        /**
         * 删除帖子
         */
        void deletePostInfo(XActivity activity, String mTid, final RequestCallback mCallback);
    }

    /**
     * SchoolNetwork's requests; each answer goes to its HttpBack.
     */
    public interface ISchoolNetwork {
        void inviteFamily(@NonNull String phoneNumber, @NonNull String name, @NonNull String identityid, @NonNull String nickName, String accountsource, HttpBack mHttpBack, XActivity mActivity);

        void getVideoInfo(@NonNull String url, HttpBack mHttpBack, XActivity mActivity);

        /**
         * zan takes four ids: archivesid, userid, classalbumid and childid.
         */
        void zan(String archivesid, String userid,String classalbumid, String childid,HttpBack mHttpBack, XActivity mActivity);

        void getRankNum(HttpBack mHttpBack, XActivity mActivity);

        void setInviteDialogShowDay(String growthid, HttpBack mHttpBack, XActivity mActivity);

        /**
         * Where zan has userid and classalbumid, cancelZan has a single commentid; cancelComment
         * has the same three parameters.
         */
        void cancelZan(String archivesid, String commentid, String childid,HttpBack mHttpBack, XActivity mActivity);

        void cancelComment(String archivesid, String commentid, String childid,HttpBack mHttpBack, XActivity mActivity);

        /**
         * number and pageindex are ints, while covernum and filter are Strings.
         */
        void getMoreLifeRecord(int number, int pageindex, String childid, String covernum,String filter,HttpBack mHttpBack, XActivity mActivity);

        void deleteTeacherLifeRecord(String growthid, HttpBack mHttpBack, XActivity mActivity);

        void deleteLifeRecord(String growthid, HttpBack mHttpBack, XActivity mActivity);

        /**
         * Takes seven Strings in a fixed order: archivesid, targetuserid, textcontent, commentid,
         * classalbumid, childid, replychildid.
         */
        void comment(String archivesid, String targetuserid, String textcontent,String commentid,String classalbumid, String childid, String replychildid, HttpBack mHttpBack, XActivity mActivity);

        void clearNewMsgCnt(String msgType, HttpBack mHttpBack, XActivity mActivity);

        /**
         * filetype is a String here, but an int in getPicCloudAll and getPicCloud.
         */
        void getPicCloudMonthAll(@NonNull int number, @NonNull int pageindex, @NonNull String childid,String filetype, @NonNull HttpBack mHttpBack, XActivity mActivity);

        void getPicCloudAll(@NonNull int number, @NonNull int pageindex, @NonNull int filetype, @NonNull String childid, @NonNull HttpBack mHttpBack, XActivity mActivity);

        /**
         * month is a String, while number, pageindex and filetype are ints.
         */
        void getPicCloud(@NonNull int number, @NonNull int pageindex, @NonNull String month, @NonNull int filetype, @NonNull String childid, @NonNull HttpBack mHttpBack, XActivity mActivity);

        void getLifeRecordInfo(@NonNull String growthid, HttpBack mHttpBack, XActivity mActivity);

        /**
         * type, pagesize and pageno are all Strings, unlike the int paging of getMoreLifeRecord.
         */
        void getPostComments(@NonNull String growthid, @NonNull String type, @NonNull String pagesize, @NonNull String pageno, HttpBack mHttpBack, XActivity mActivity);

        /**
         * pagesize and pageno may be null, while lastaccesstime and endnews may not.
         */
        void getNewMsgs(@NonNull String lastaccesstime, @NonNull String endnews, String pagesize, String pageno, HttpBack mHttpBack, XActivity mActivity);
    }

    /**
     * ParentNetwork's requests; each answer goes to its HttpBack.
     */
    public interface IParentNetwork {
        /**
         * page is a String, as are the page arguments of timeLimitFreeList and
         * getParentingContent.
         */
        void getMediaInfos(String contentId,String page,HttpBack callBack,XActivity activity);

        void playRecord(String contentId,String resourceId,HttpBack callBack, XActivity activity);

        void getRecommenNews(String contentId,HttpBack callBack, XActivity activity);

        void getParentingContent(@NonNull String tabId,String babyId, String pageIndex,HttpBack callBack, XActivity activity);

        void getRecommendList(HttpBack callBack, XActivity activity);

        /**
         * This and many later members take a lastId String instead of a page number.
         */
        void getWikiList(String lastId, HttpBack callBack, XActivity activity);

        void getQuestionList(String lastId,HttpBack callBack,XActivity activity);

        void timeLimitFreeList(String page, HttpBack callBack, XActivity activity);

        void getExpertList(String userId, HttpBack callBack, XActivity activity);

        void getQuestionDetail(String questionId, HttpBack callBack, XActivity mActivity);

        void postQuestionDetailMsg(String objId, HttpBack httpBack, XActivity mActivity);

        void getAskQuestionList(String lastId, HttpBack mHttpBack, XActivity mActivity);

        void getListenQuestionList(String lastId, HttpBack mHttpBack, XActivity mActivity);

        void getQuestinMsgList(String lastId, HttpBack mHttpBack, XActivity mActivity);

        void getAnsweredList(String lastId, HttpBack mHttpBack, XActivity mActivity);

        void getUnansweredList(String lastId, HttpBack mHttpBack, XActivity mActivity);

        /**
         * Takes four Strings in the order questionImgs, imgSize, expertUid, questionDesc.
         */
        void askQuestion(String questionImgs, String imgSize, String expertUid,String questionDesc,HttpBack httpBack,XActivity mActivity);

        void questionZan(String questionId, HttpBack httpBack, XActivity mActivity);

        void questionCancleZan(String questionId, HttpBack mHttpBack, XActivity mXActivity);

        /**
         * postParentingLisener, postAudioException and giveUpAskQuestion are the only three
         * members of this interface without an XActivity.
         */
        void postParentingLisener(String questionId, HttpBack mHttpBack);

        void getMyPublishArticle(String expertId, String lastId, HttpBack mHttpBack,XActivity mXActivity);

        void getMyQuestionList(String expertUid, String lastId, HttpBack mHttpBack, XActivity mActivity);

        void postAudioException(String question_id, String voice_url, HttpBack mHttpBack);

        void getWeeklyList(String lastId, HttpBack httpBack, XActivity mActivity);

        void getSearchKeywords(HttpBack httpBack, XActivity mActivity);

        /**
         * keywords, type and page_num are all Strings.
         */
        void searchResult(String keywords, String type,String page_num,HttpBack httpBack, XActivity mActivity);

        void getHotQaList(String lastId, HttpBack httpBack, XActivity mActivity);

        /**
         * type is an int, while price is a String.
         */
        void getQaOrderInfoPre(String questionId, String price, int type, HttpBack httpBack, XActivity mActivity);

        void getExpertStatus(String mExpertId, HttpBack httpBack, XActivity mActivity);

        void giveUpAskQuestion(String mExpertId,HttpBack httpBack);
    }

    /**
     * ActListNetWork's requests; each answer goes to its HttpBack.
     */
    public interface IActListNetWork {
        void getActList(@NonNull HttpBack callBack, XActivity activity);
    }

    /**
     * UploadNetwork's requests; each answer goes to its HttpBack.
     */
    public interface IUploadNetwork {
        /**
         * No member of this interface takes an XActivity; each takes only its values and the
         * callback.
         */
        void uploadPushKey(String pushKey,String uMengKey,HttpBack callback);

        /**
         * type is an int.
         */
        void getQiNiuToken(int type,HttpBack callback);

        void addPost(String content, String media, String sizes, String topicids, HttpBack callback);

        /**
         * Takes fourteen values before the callback, all Strings except the int sendType.
         * gpslongitude comes before gpslatitude, and because both are Strings, a swap compiles
         * silently.
         */
        void addLifeRecord(String studentid, String childid,String archivestype, String textcontent, String picurls,String recordtime, String addrstr, String gpslongitude, String gpslatitude, String videourl,String imgsSize, int sendType,String musicurl,String musicname, HttpBack mHttpBack);

        void addAskAnswer(String questionId, String textcontent, String imgsUrl, String imgsSize, String uid, HttpBack httpBack);

        /**
         * duration and isRerecording are passed as Strings.
         */
        void addQuestionAnswer(String questionId, String answerUrl, String duration, String isRerecording, HttpBack httpBack);

        void modifyUserBg(String imgsUrl,String imgsSize,HttpBack httpBack);
    }

    /**
     * The function-module requests (FunModelNetwork): school news and notices, sign-in, courses,
     * recipes, buses, cameras, messages, statistics; each answer goes to its HttpBack.
     */
    public interface IFunModelNetwork {
        /**
         * number, selindex and pageIndex are Strings here, as in getSchoolNotic and
         * getSchoolActivities, while getSystemInfo takes the same three as ints.
         */
        void getSchoolNews(@NonNull String number, @NonNull String selindex, @NonNull String pageIndex, HttpBack callBack, XActivity activity);

        void getSchoolNotic(@NonNull String number, @NonNull String selindex, @NonNull String pageIndex, HttpBack callBack, XActivity activity);

        void getSchoolActivities(@NonNull String number, @NonNull String selindex, @NonNull String pageIndex, HttpBack callBack, XActivity activity);

        void getMonth(HttpBack callBack, XActivity activity);

        void getBabySignByMonth(@NonNull String date, @NonNull String childId, HttpBack callBack, XActivity activity);

        /**
         * All three ids are required.
         */
        void comitPickup(@NonNull String userid, @NonNull String childid, @NonNull String pickupid, HttpBack callBack, XActivity activity);

        void getClassCourse(@NonNull String classid, @NonNull String startDate, HttpBack callBack, XActivity activity);

        void getRecipe(@NonNull String startDate, HttpBack callBack, XActivity activity);

        void getBusList(@NonNull String pageIndex, @NonNull String pageSize, HttpBack callBack, XActivity activity);

        void getBusRefreshInterval(@NonNull String busId, HttpBack callBack, XActivity activity);

        void getBusLocation(@NonNull String busId, HttpBack callBack, XActivity activity);

        void scanQRCode(@NonNull String sceneid, @NonNull String qrcodetype, @NonNull String qrcodecontent,String remark, HttpBack callBack, XActivity activity);

        void getCameras(HttpBack callBack, XActivity activity);

        void uploadVideoThumb(String videopic, String cameraid, HttpBack callBack, XActivity activity);

        void getInviteUserType(String childid, HttpBack callBack, XActivity activity);

        void deletePic(@NonNull String babyId, @NonNull String photoId, HttpBack callBack, XActivity activity);

        void submitShareTask(String shareUrl, int shareWay, int shareType, HttpBack callBack, XActivity activity);

        void getNewMessages(HttpBack callBack, XActivity activity);

        void getCommunityNewMessages(HttpBack callBack, XActivity activity);

        void getDayOffNewMsg(HttpBack callBack, XActivity activity);

        void recordStart(HttpBack callBack, XActivity activity);

        void uploadVersion(String version, HttpBack callBack, XActivity activity);

        /**
         * Takes six positional Strings: apptype, devtype, oemid, release, versionnum, devkey.
         */
        void update(String apptype, String devtype, String oemid, String release, String versionnum, String devkey, HttpBack callBack, XActivity activity);

        void getPaymentInfo(HttpBack callBack, XActivity activity);

        void getPayPageWeb(HttpBack callBack, XActivity activity);

        void getSystermMessage(HttpBack mHttpBack, XActivity mActivity);

        void getAfficheMessage(HttpBack httpBack, XActivity mActivity);

        void getMessageList(HttpBack mHttpBack, XActivity mActivity);

        void getCouponMessage(HttpBack httpBack, XActivity mActivity);

        void getTcMessage(HttpBack httpBack, XActivity mActivity);

        /**
         * The id is a long, as in getNearByDetailInfo.
         */
        void getTcDetailInfo(long tcId, HttpBack httpBack, XActivity mActivity);

        void getNearByMessage(HttpBack httpBack, XActivity mActivity);

        void getNearByDetailInfo(long nearById, HttpBack httpBack, XActivity mActivity);

        void getScoreCost(HttpBack mHttpBack, XActivity mActivity);

        void getHisRankMonth(String childId, HttpBack mHttpBack, XActivity mActivity);

        /**
         * msgid and joinnumber are both ints, so only their position tells them apart.
         */
        void actApply(int msgid, int joinnumber, String remark, HttpBack mHttpBack, XActivity mActivity);

        void getActInfo(String userid, String childid, int msgid, HttpBack mHttpBack, XActivity mActivity);

        /**
         * Takes two typed lists from StatisticsEvent, clicks first, then pages.
         */
        void commitStatistics(ArrayList<StatisticsEvent.Click> clicks, ArrayList<StatisticsEvent.Page> pages, HttpBack mHttpBack, XActivity mActivity);

        void batchBfModuleList(HttpBack mHttpBack, XActivity mActivity);

        void getDocument(HttpBack mHttpBack, XActivity mActivity);

        /**
         * Takes childId, then four ints: number, selindex, pageindex, msgtype.
         */
        void getSystemInfo(String childId, int number, int selindex, int pageindex, int msgtype, HttpBack mHttpBack, XActivity mActivity);

        void getSysNoticeInfo(String noticeId, HttpBack mHttpBack, XActivity mActivity);

        /**
         * From here through statiscsNoticeReach, eight members take no XActivity, only their
         * values and the callback.
         */
        void submitLifeRecords(String childId, String growthIds, HttpBack mHttpBack);

        void getGrowupDocument(HttpBack mHttpBack);

        void getBgMusic(HttpBack mHttpBack);

        /**
         * selIndex is a long and pageIndex is an int.
         */
        void getEducationNewsList(String schoolId, long selIndex, int pageIndex, HttpBack mHttpBack);

        void getEducationNewsDetail(int announceId, HttpBack mHttpBack);

        void getRechargeInfo(String child, HttpBack mHttpBack);

        /**
         * apptype, devtype and openflag are ints, while devid, userid and osversion are Strings.
         */
        void statisicNoticeSwitch(int apptype, int devtype, String devid, String userid, String osversion, int openflag, HttpBack mHttpBack);

        /**
         * userid comes first here, followed by the ints afficheid, apptype and devtype, which only
         * their position tells apart.
         */
        void statiscsNoticeReach(String userid, int afficheid, int apptype, int devtype, HttpBack mHttpBack);

        void getUploadToken(String busitype, HttpBack httpBack, XActivity mActivity);

        void getInviteInfo(HttpBack httpBack, XActivity mActivity);
    }

    /**
     * The families a parent has joined, and leaving them (FunModelNetwork).
     */
    public interface IJionRemoveFamilys {
        void getJoinFamilys(@NonNull HttpBack callBack, XActivity activity);

        /**
         * parentids is passed as a single String.
         */
        void RemoveJoinFamilys(@NonNull String parentids, @NonNull HttpBack callBack, XActivity activity);
    }
}
