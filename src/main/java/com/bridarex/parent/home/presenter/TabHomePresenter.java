/*
 * Drives the home tab. It forwards requests for seats, medal level, header material, class rank,
 * cloud photos, feeds, message counts, comments, likes and share reminders to the model, the
 * repository or the comment model. Each result goes to the attached home view only while that view
 * is still attached. It also keeps two in-memory lists of note beans, feedItems and
 * pendingUploads, which are rebuilt from the upload database and then patched as uploads finish,
 * are removed or change state. feedRepository is assigned only in createTabHomeModel, so that must
 * run before the feed, comment and like calls, and the class also decides when a feed ad counts as
 * exposed.
 */
package com.bridarex.parent.home.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.business.advert.core.AdReporter;
import com.bridarex.base.params.AppParams;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.base.SBApplication;
import com.bridarex.login.HomeFeedCallBack;
import com.bridarex.model.BabyRankFamilyLoveInfo;
import com.bridarex.model.HomeMaterialInfo;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.bridarex.parent.bean.NewMsgBean;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.model.CommentCommonModel;
import com.bridarex.parent.home.bean.BrandProgressBean;
import com.bridarex.parent.home.bean.GrowthInviteRemindBean;
import com.bridarex.parent.home.bean.ShareInvitatePopupBean;
import com.bridarex.parent.home.contract.TabHomeContract;
import com.bridarex.parent.home.model.TabHomeModelImpl;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.home.upload.db.BrandDBManager;
import com.bridarex.parent.home.utils.HomeUtils;
import com.bridarex.parent.invitefamily.model.InviteFamilyPrizeRequest;
import com.bridarex.parent.invitefamily.model.InviteFamilyRewardRequest;
import com.bridarex.parent.schoolyard.feed.FeedRepository;
import com.bridarex.parent.schoolyard.inter.OnDeleteCommentListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.bridarex.parent.schoolyard.statistics.SchoolStatistics;
import com.bridarex.parent.statistical.StatisticsCodes;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.usersystem.bean.MedalLevelInfo;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.statistics.ShareStatistics;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.Core;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.params.ParamsStore;
import com.quatevex.szyad.bean.AdsData;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.StatisticsAdsInfo;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.stats.AdStatisticsReporter;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.List;

public class TabHomePresenter extends BaseParentPresenter implements TabHomeContract.IPresenter {

    /**
     * Upper bound of the medal level range sent with the header request, since getMedalLevelRange
     * lists each level from the baby's level up to this value. It is a mutable static, so changing
     * it affects every presenter instance.
     */
    public static int medalLevelLimit = 5;

    private CommentCommonModel commentModel;
    private InviteFamilyRewardRequest inviteFamilyRewardRequest;
    private InviteFamilyPrizeRequest inviteFamilyPrizeRequest;
    private FeedRepository feedRepository;

    /**
     * Ad beans waiting for an exposure check. handleAdExposure removes a bean from here on each
     * call, before it decides whether the bean is exposed.
     */
    public ArrayList<AdvBean> pendingExposures = new ArrayList<>();

    /**
     * Note beans built from the upload database and from finished uploads, across all babies;
     * getCurrentBabyItems filters them down to the current baby.
     */
    private ArrayList<BaseMultiTypeBean> feedItems = new ArrayList<>();
    /**
     * addPendingUpload keeps one entry per content id here, and moveToPendingEnd uses this list's
     * size as the index just after the pending block in the feed list.
     */
    private ArrayList<BaseMultiTypeBean> pendingUploads = new ArrayList<>();//待上传

    /**
     * Set to true by removeUploadedFeed whenever it drops an entry; only a caller resets it,
     * through setDataChanged.
     */
    private boolean isDataChanged = false;

    @Override
    protected IBaseParentModel createParentModel() {
        return createTabHomeModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createTabHomeModel();
    }

    /**
     * Both createParentModel and createModel call this, and each call replaces the request helpers, the
     * repository and the comment model.
     */
    protected TabHomeModelImpl createTabHomeModel(){
        inviteFamilyRewardRequest = new InviteFamilyRewardRequest();
        inviteFamilyPrizeRequest = new InviteFamilyPrizeRequest();
        feedRepository = new FeedRepository();
        commentModel = new CommentCommonModel();
        return new TabHomeModelImpl();
    }

    /**
     * 增加 是否数据更新的判断
     * */
    public boolean isDataChanged() {
        return isDataChanged;
    }

    public void setDataChanged(boolean dataChanged) {
        isDataChanged = dataChanged;
    }

    public ArrayList<BaseMultiTypeBean> getFeedItems() {
        return feedItems;
    }

    public ArrayList<BaseMultiTypeBean> getCurrentBabyItems(){
        // Returns a fresh list, so callers may change it without touching feedItems; with no items
        // the list is empty.
        ArrayList<BaseMultiTypeBean> filterItems = new ArrayList<>();
        if (feedItems == null || feedItems.size() == 0){
            return filterItems;
        }
        // The current baby's id is the receiver of equals, so it must be non-null, while items
        // whose baby id is null simply fail to match.
        String currentBabyId = UserManager.getInstance().getCurrentBaby().getBabyuid();
        for (BaseMultiTypeBean item : feedItems){
            if (currentBabyId.equals(item.getBabyId())) {
                filterItems.add(item);
            }
        }
        return filterItems;
    }

    public int getFeedCount(){
        return getFeedItems() == null ? 0 : getFeedItems().size();
    }

    public ArrayList<BaseMultiTypeBean> getPendingUploads() {
        return pendingUploads;
    }

    @Override
    public void loadPrentSeat() {
        ((TabHomeContract.IModel)getModel()).loadPrentSeat(new DataCallBack(){
            @Override
            public void onSuccess(Object o) {
                onSeatsLoaded((List<FamilyInfo>) o);
            }

            public void onSeatsLoaded(List<FamilyInfo> familyList) {
                if(!isViewDetached()){
                    ((TabHomeContract.IHomeView)getAttachedView()).onParentSeatSuccess(familyList);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(isViewDetached())
                    return;
            }
        });
    }

    @Override
    public void loadUserMedalLevel(String babyUid) {
        ((TabHomeContract.IModel)getModel()).loadUserMedalLevel(babyUid, new DataCallBack(){
            @Override
            public void onSuccess(Object o) {
                onMedalLevelLoaded((MedalLevelInfo) o);
            }

            public void onMedalLevelLoaded(MedalLevelInfo medalInfo) {
                if(!isViewDetached()){
                    ((TabHomeContract.IHomeView)getAttachedView()).onMedalLevelSuccess(medalInfo);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(isViewDetached())
                    return;
                ((TabHomeContract.IHomeView)getAttachedView()).onMedalLevelFail();
            }
        });
    }

    @Override
    public void loadHeadData() {
        // The same family list feeds both the member count and the id string, and both apply the
        // same filter, so the count matches the number of ids sent.
        List<FamilyInfo> familyInfoList = UserManager.getInstance().getBabyRelateInfo().getFamilyAndSeat();
        int familyCount = countFamilyMembers(familyInfoList);
        String joinFamilyIds = joinFamilyIds(familyInfoList);
        String levelValueRange = getMedalLevelRange();
        ((TabHomeContract.IModel)getModel()).loadHeadData(familyCount, joinFamilyIds, levelValueRange,  new DataCallBack(){
            @Override
            public void onSuccess(Object o) {
                onHeadLoaded((HomeMaterialInfo) o);
            }

            public void onHeadLoaded(HomeMaterialInfo materialInfo) {
                if(!isViewDetached()){
                    ((TabHomeContract.IHomeView)getAttachedView()).onHomeHeadSuccess(materialInfo);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(isViewDetached())
                    return;
                ((TabHomeContract.IHomeView)getAttachedView()).onHomeHeadFailed(code,msg);
            }
        });
    }

    /**
     * Builds a comma-separated list of the parent ids of family members who are not the logged-in
     * user and whose status is not 4. A comma follows each kept id unless it sits at the last
     * index, so skipped trailing entries leave one extra comma: for [A, B, self] the builder holds
     * "A,B," and the result is "A,B". An empty or fully filtered list gives "".
     */
    public String joinFamilyIds(List<FamilyInfo> familyInfoList){
        StringBuilder joinFamilyIds = new StringBuilder();
        String userId = UserManager.getInstance().getUserInfo().getUserid();
        int size = familyInfoList.size();
        for(int i = 0;i < size;i++){
            //非本人&&关系未删除
            if(familyInfoList.get(i) != null && !userId.equals(familyInfoList.get(i).getParentid()) && 4 != familyInfoList.get(i).getParentstatus()){
                joinFamilyIds.append(familyInfoList.get(i).getParentid());
                if(i != size - 1){
                    joinFamilyIds.append(",");
                }
            }
        }
        String familyIds = joinFamilyIds.toString();
        // Each comma is written right after an id, so at most one trailing comma can be left, and
        // it is cut off here.
        if(!TextUtils.isEmpty(familyIds) && familyIds.endsWith(",")){
            familyIds = familyIds.substring(0,familyIds.length() - 1);
        }
        return familyIds;
    }

    /**
     * Counts the same members that joinFamilyIds lists, skipping null entries, the user's own
     * entry and status 4. A duplicate parent id is counted each time it appears. The user id is
     * the receiver of equals, so the logged-in user info must hold a non-null id.
     */
    public int countFamilyMembers(List<FamilyInfo> familyInfoList){
        List<String> familyIds = new ArrayList<>();
        String userId = UserManager.getInstance().getUserInfo().getUserid();
        int size = familyInfoList.size();
        for(int i = 0;i < size;i++){
            //非本人&&关系未删除
            if(familyInfoList.get(i) != null && !userId.equals(familyInfoList.get(i).getParentid()) && 4 != familyInfoList.get(i).getParentstatus()){
                familyIds.add(familyInfoList.get(i).getParentid());
            }
        }
        return familyIds.size();
    }

    /**
     * 获取徽章大等级limit
     */
    public String getMedalLevelRange(){
        // A missing medal record is treated as level 0.
        MedalLevelInfo baby = UserManager.getInstance().getMedalLevel(UserManager.getInstance().getCurrentBaby().getBabyuid());
        int levelValue = baby != null ? baby.getLevelvalue() : 0;
        String result = "";
        // With the limit of 5, level 3 yields "3,4,5", level 0 yields "0,1,2,3,4,5" and level 5
        // yields "5". Level 7, which is above the limit, yields just "7".
        if(levelValue <= medalLevelLimit){
            StringBuilder sb = new StringBuilder();
            for(int i = levelValue;i <= medalLevelLimit;i++){
                sb.append(i+",");
            }
            // In this branch the loop runs at least once, so the builder ends with exactly one
            // comma, which this drops.
            result = sb.toString().substring(0,sb.toString().length()-1);
        } else {
            result = "" + levelValue;
        }
        return result;
    }

    @Override
    public void loadClassRankAndLove(String classId, String babyId, String rankType, String period) {
        ((TabHomeContract.IModel)getModel()).loadClassRankAndLove(classId, babyId, rankType, period, new DataCallBack(){
            @Override
            public void onSuccess(Object o) {
                onRankAndLoveLoaded((BabyRankFamilyLoveInfo) o);
            }

            public void onRankAndLoveLoaded(BabyRankFamilyLoveInfo rankInfo) {
                if(!isViewDetached()){
                    ((TabHomeContract.IHomeView)getAttachedView()).onClassRankAndLoveSuccess(rankInfo);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(isViewDetached())
                    return;
                ((TabHomeContract.IHomeView)getAttachedView()).onClassRankAndLoveFailed(code, msg);
            }
        });
    }

    @Override
    public void loadCloudPhoto(final String babyId) {
        ((TabHomeContract.IModel)getModel()).loadCloudPhoto(babyId, new DataCallBack(){
            @Override
            public void onSuccess(Object o) {
                onCloudPhotoLoaded((JSONObject) o);
            }

            // The album total is read as a string field, and a null payload leaves it empty.
            // Errors are ignored without any view callback.
            public void onCloudPhotoLoaded(JSONObject data) {
                if(!isViewDetached()){
                    String totalCount = "";
                    if(data != null){
                        totalCount = data.getString("albumtotalcount");
                    }
                    ((TabHomeContract.IHomeView)getAttachedView()).onCloudPhotoSuccess(totalCount);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(isViewDetached())
                    return;
            }
        });
    }

    @Override
    public void getFeedData(final boolean refresh, String lastSubId, int pageSize) {
        // The start time is captured here so the error path can report how long the failed load
        // took.
        final long startTime = System.currentTimeMillis();
        // Reports a stay event with action 1 and ratio 0 for page code 1021 at the start of each
        // feed request. This only happens once the ad start count has been reached.
        reportAdStayRatio(1,"1021",0.00f);
        // The leading 1 is passed on unchanged to the repository, as it is for the cached load.
        feedRepository.loadFeedsDefault(1, refresh, lastSubId, pageSize, new HomeFeedCallBack() {
            @Override
            public void onSuccess(Object data, int requestCount, long lastTime) {
                onFeedLoaded((List<BaseTypeBean>) data, requestCount, lastTime);
            }

            public void onFeedLoaded(List<BaseTypeBean> feedList, int requestCount, long lastTime){
                // The second flag, false, marks network data; the cached path passes true instead.
                if(!isViewDetached()){
                    ((TabHomeContract.IHomeView) getAttachedView()).onGetFeedData(refresh, false, feedList, requestCount, lastTime);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The elapsed milliseconds go to reportAdStayDuration, which converts them to
                // seconds. The duration is reported only on this error path, and before the
                // detachment check, so it is recorded even when the view is gone.
                long duration = System.currentTimeMillis() - startTime;
                reportAdStayDuration(4,"1021",
                        duration);
                if(isViewDetached()){
                    return;
                }
                ((TabHomeContract.IHomeView) getAttachedView()).onGetFeedError(code, msg);
            }
        });
    }

    @Override
    public void getHomeFeedLocalData() {
        // Reads the cached feed list; errors are ignored.
        feedRepository.loadCachedFeeds(1, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                onCachedFeedsLoaded((List<BaseTypeBean>) o);
            }

            public void onCachedFeedsLoaded(final List<BaseTypeBean> feedList){
                if(!isViewDetached()){
                    // The result is posted to the UI thread. Detachment is checked again inside
                    // the runnable because the view may detach between posting and running.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Cached data is reported as a refresh, with the list size used for
                            // both the request count and the last-time value.
                            if (!isViewDetached()) {
                                ((TabHomeContract.IHomeView) getAttachedView()).onGetFeedData(true, true, feedList, feedList.size(), feedList.size());
                            }
                        }
                    });
                }
            }
            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public void loadNotifyMsgCount(final String uid) {
        feedRepository.loadMessageCount(uid, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                onMsgCountLoaded((NewMsgBean) o);
            }

            public void onMsgCountLoaded(NewMsgBean newMsgBean){
                if(!isViewDetached()){
                    ((TabHomeContract.IHomeView) getAttachedView()).onGetMsgCountData(newMsgBean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(isViewDetached()){
                    return;
                }
                ((TabHomeContract.IHomeView) getAttachedView()).onGetMsgCountError(code, msg);
            }
        });
    }

    @Override
    public void sendComment(final BaseMultiTypeBean bean, ArticleCommentItem.CommentItem toCommnet, String commetStr, final String source, final DataCallBack callBack) {
        // Try, success and fail statistics are sent only when a bean is given; the comment request
        // itself is sent even with a null bean.
        if (bean != null) {
            UmengStats.onEventParam(getActivity(), "ev_comment_try", "family");
            SchoolStatistics.reportCommentTry(bean.getContentId(), "growth", source, StatisticsEventKeys.HOME_TAB, "", "");
        }

        feedRepository.sendComment(bean, toCommnet, commetStr, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (bean != null) {
                    UmengStats.onEventParam(getActivity(), "ev_comment_suc", "family");
                    SchoolStatistics.reportCommentSuccess(bean.getContentId(), "growth", source, StatisticsEventKeys.HOME_TAB, "", "");
                }

                // Only a CommentItem result reaches the bean and the caller's callback. Any other
                // result type, or a detached view, ends the call with no callback.
                if (o instanceof ArticleCommentItem.CommentItem) {
                    ArticleCommentItem.CommentItem commentItem = (ArticleCommentItem.CommentItem) o;
                    if (!isViewDetached()) {
                        // The bean is updated with the new comment before the caller is notified,
                        // so the callback sees the updated bean.
                        bean.onClickCommentItem(commentItem);
                        callBack.onSuccess(o);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (bean != null) {
                    UmengStats.onEventParam(getActivity(), "ev_comment_fail", "family");
                    SchoolStatistics.reportCommentFail(bean.getContentId(), "growth", source, StatisticsEventKeys.HOME_TAB, "", "");
                }

                if (!isViewDetached()) {
                    callBack.onError(code, msg);
                }
            }
        });
    }

    @Override
    public void sendConentLike(final BaseMultiTypeBean bean, final int position, final int likeType, final OnLikeListener listener) {

        // The bean must be a FeedBaseMultiTypeBean, since it is cast here before the request is
        // sent.
        feedRepository.likeContent((FeedBaseMultiTypeBean) bean, likeType, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (!isViewDetached()) {
                    // likeType 1 means a like. Every other value is handled as cancelling a like,
                    // on both the success and the error path.
                    if (likeType == 1) {
                        listener.onLikeSuccess(bean, position);
                    } else {
                        listener.onCancelLikeSuccess(bean, position);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached()) {
                    if (likeType == 1) {
                        listener.onLikeError(bean, position);
                    } else {
                        listener.onCancelLikeError(bean, position);
                    }
                }
            }
        });
    }

    @Override
    public void deleteComment(final BaseMultiTypeBean bean, final ArticleCommentItem.CommentItem commentItem, final OnDeleteCommentListener listener) {
        // With no bean, nothing is sent and the listener is not called.
        if (bean == null)
            return;

        // The comment id is sent as a string, so commentItem must be non-null.
        commentModel.deleteComment(bean.getContentId(), bean.getContentType(), String.valueOf(commentItem.getId()), new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (isViewDetached() || bean.getFeedCommentsBean() == null)
                    return;

                // With fewer than 4 comments, the list is patched locally: for a count of 3, the
                // item is removed and the count set to 2. With 4 or more, the feed entry is
                // fetched again and copied into the bean instead.
                if (bean.getFeedCommentsBean().getCommentCount() < 4) {
                    if (bean.getFeedCommentsBean().getComments() == null || listener == null)
                        return;

                    bean.getFeedCommentsBean().getComments().remove(commentItem);
                    int comentCout = bean.getFeedCommentsBean().getCommentCount() - 1;
                    // Keeps the count from going below zero: a count of 0 stays 0.
                    if (comentCout >= 0) {
                        bean.getFeedCommentsBean().setCommentCount(comentCout);
                    }
                    listener.deleteCommentSuccess();
                } else {
                    // Position 1 is passed as the operate position for the refetch.
                    loadFeedInfoForDelete(bean, 1, listener);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached() && listener != null) {
                    listener.deleteCommentError(code, msg);
                }
            }
        });
    }

    public void reportComment(String contentId, String contentType, String commetId, int clientCurrPositon, int reportContentPositon, String contentDesc) {
        // The model is created here if it is still unset, so reporting works even before the
        // create methods have run.
        if (commentModel == null)
            commentModel = new CommentCommonModel();
        // The fixed 1 is passed through to the model as is. Success shows a fixed confirmation
        // text and failure shows the server message.
        commentModel.reportComment(contentId, contentType, 1, commetId, clientCurrPositon, reportContentPositon, contentDesc,
                new DataCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        if (!isViewDetached()) {
                            ((TabHomeContract.IHomeView) getAttachedView()).onReportResult("举报成功");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (!isViewDetached()) {
                            ((TabHomeContract.IHomeView) getAttachedView()).onReportResult(msg);
                        }
                    }
                });
    }

    /**
     * Refetches one feed entry and copies it into the bean. The listener hears success only when
     * the copy succeeds, so a result that cannot be copied produces no callback at all. There is
     * no detachment check here, and listener must be non-null.
     */
    public void loadFeedInfoForDelete(final BaseMultiTypeBean bean, final int operatePosition,final OnDeleteCommentListener listener) {
        feedRepository.loadFeedInfo(bean, operatePosition, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (copyFeedData(bean, o)) {
                    listener.deleteCommentSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                listener.deleteCommentError(code, msg);
            }
        });
    }

    @Override
    public void onUpdateSingleMsg(final BaseMultiTypeBean bean, final int operatePosition, final DataCallBack callBack) {
        // The result is cast to BaseMultiTypeBean before copying. On success the caller gets the
        // original bean, now updated in place, not the fetched one.
        feedRepository.loadFeedInfo(bean, operatePosition, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                onFeedUpdated((BaseMultiTypeBean) o);
            }

            public void onFeedUpdated(BaseMultiTypeBean result){
                if (copyFeedData(bean, result)) {
                    callBack.onSuccess(bean);
                }
            }
            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    /**
     * True only when both values are present, the copy is a BaseMultiTypeBean and source.copyData
     * itself reports success. The checks short-circuit, so copyData is never reached with a null
     * argument.
     */
    public boolean copyFeedData(BaseMultiTypeBean source, Object copyData) {
        return source != null && copyData != null && copyData instanceof BaseMultiTypeBean && source.copyData((BaseMultiTypeBean) copyData);

    }

    @Override
    public void setInviteDialogShowDay(final String userId, final String currBabyId, final String familyid
            , String operateDay) {
        ((TabHomeContract.IModel)getModel()).setInviteDialogShowDay(userId, currBabyId, familyid, operateDay, new DataCallBack(){
            @Override
            public void onSuccess(Object o) {
                onInvitePopupLoaded((ShareInvitatePopupBean) o);
            }

            public void onInvitePopupLoaded(ShareInvitatePopupBean inviatatePopupBean) {
                if(!isViewDetached()){
                    ((TabHomeContract.IHomeView) getAttachedView()).onPublishSuccess(inviatatePopupBean, currBabyId);
                }
            }
            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public void getLoadingLifeByDb(final boolean showInView) {
        ((TabHomeContract.IModel)getModel()).getLoadingLifeByDb(new DataCallBack(){
            @Override
            public void onSuccess(Object o) {
                onBrandDbLoaded((List<BrandDBBean>) o);
            }

            public void onBrandDbLoaded(final List<BrandDBBean> allBrandDBBean) {
                if(!isViewDetached()){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty result does nothing, so in that case feedItems and
                            // pendingUploads keep their earlier contents.
                            if(!isViewDetached() && allBrandDBBean != null && allBrandDBBean.size() != 0){
                                if (showInView){
                                    ((TabHomeContract.IHomeView)getAttachedView()).onGetLoadingLifeByDbSuc(allBrandDBBean);
                                }else{
                                    refreshUploadsFromDb(allBrandDBBean);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.error("tabHome", "getLoadingLifeByDb onError ....");
            }
        });
    }

    /**
     * 上报曝光率
     */
    private void reportAdStayRatio(int action,String pageCode, float stayRatio) {
        // Stay events are sent only after the ad start count is reached; otherwise the call does
        // nothing.
        if (AdFeedParser.isStartCountReached()) {
            AdStatisticsReporter.reportAdvStay(action,pageCode,stayRatio,
                    "home","","",null);
        }
    }

    private void reportAdStayDuration(int action,String pageCode, long stayDuration) {
        if (AdFeedParser.isStartCountReached()) {
            // Milliseconds become seconds here, so 2500 ms is reported as 2.5. The same duration
            // is also recorded as an ads statistic, with the raw milliseconds as text.
            AdStatisticsReporter.reportAdvStay(action,pageCode,stayDuration/1000.0F,
                    "home","","",null);
            AdsData adsData = new AdsData();
            adsData.setSpace_id(String.valueOf(pageCode));
            adsData.setMsec("1");
            adsData.setMsec_time(String.valueOf(stayDuration));
            ShareStatistics.recordAdsStatistics(new StatisticsAdsInfo(
                    StatisticsCodes.ztCode100201, adsData));
        }
    }

    //listview 滑动距离
    public int getScrollYDistance(LinearLayoutManager layoutManager, int itemHeight) {
        // Estimates the scrolled distance assuming every item is itemHeight tall. With itemHeight
        // 300, first visible position 2 and its top at -50, the result is 300 * 2 - (-50) = 650. A
        // null manager, a zero height or a first item with no view gives 0.
        int position = 0;
        if (layoutManager != null && itemHeight != 0) {
            position = layoutManager
                    .findFirstVisibleItemPosition();
            View firstVisiableChildView = layoutManager.findViewByPosition(position);
            if (firstVisiableChildView == null) {
                return 0;
            }
            int top = firstVisiableChildView.getTop();
            int result = itemHeight * position - top;
            LogUtil.error("wyc", "getScollYDistance pos = " + position + ",getTop = " + top + ",result = " + result);
            return result;
        }

        return 0;
    }

    /**
     * Reports at most once per setting of the home_ui flag. The flag is cleared before reporting,
     * so later calls report nothing until it is set again.
     */
    public void reportStartAppDuration() {
        ParamsStore paramsStore = AppParams.getInstance().getParamsCache();
        if(paramsStore.getMemoryOrDefault("home_ui", false)){
            paramsStore.putMemory("home_ui", false);
            try {
                Boolean isAutoLogin = paramsStore.getMemoryOrDefault("auto_login", false);
                // A missing start time defaults to 0, which makes the duration equal to the
                // current epoch time in milliseconds.
                long startAppTime = AppParams.getInstance().getParamsCache().getMemoryOrDefault("startappTime", 0L);
                String startDuration = "" + (System.currentTimeMillis() - startAppTime);
                // The auto_login flag chooses between the automatic and manual login duration
                // events.
                if(isAutoLogin){
                    // 自动登陆
                    FLog.Appload.onCount("startapp", "duration", "autologin", "自动登录时长", startDuration);
                }else{
                    // 手动登陆
                    FLog.Appload.onCount("startapp", "duration", "manuallogin", "手动登录时长", startDuration);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * A null bean reports nothing. Otherwise the exposure is reported for page code 1021, the
     * bean's exposure URLs are posted and an ad event with action 5 is logged.
     */
    public void reportAdvertExposure(AdvBean adsDto) {

        if (adsDto != null) {
            AdReporter.reportAdExposure(adsDto,"1021");
            AdReporter.postExposureUrls(adsDto);
            AdStatisticsReporter.reportAdvEventWithPage(5,adsDto,"1021", "");
        }
    }

    public void handleAdExposure(LinearLayoutManager linearLayoutManager,
                                  int position, AdvBean mAdvBean) {
        // Beans without ad data are ignored before anything else, including removal from
        // pendingExposures.
        if (mAdvBean == null || mAdvBean.getAds() == null) {
            return;
        }
        // The removal from pendingExposures happens inside this log call, so dropping or changing
        // the log line would leave beans in the pending list.
        LogUtil.info("HomeFragmentNew" , "----------开始曝光  remove=" + pendingExposures.remove(mAdvBean) + "   position=" + position);
        // An already exposed bean is not reported again.
        if (mAdvBean.isExposed()) {
            LogUtil.error("HomeFragmentNew" , "已经曝光");
            return;
        }
        //曝光之前判断广告位是否在显示视框内，或露出超过一半
        String channel = mAdvBean.getAds().getPlatform();
        // Channel "10" with native data needs the view to pass isAdVisible, then passes that view
        // to the native data object's exposure call. Channel "8" needs the same visibility but
        // makes no native call. Every other channel is reported at once, without a visibility
        // check.
        if ("10".equals(channel) && mAdvBean.getAds().getNativeADDataRef() != null) {  //广点通SDK
            if (linearLayoutManager == null) {
                // Each failed check clears the delayed-exposure flag and returns with isExposed
                // still false.
                mAdvBean.setStartDelayedExposed(false);
                return;
            }
            View viewIsNull = linearLayoutManager.findViewByPosition(position);
            LogUtil.error("HomeFragmentNew" , "广点通SDK  viewIsNull  "+ (viewIsNull == null));
            if (!isAdVisible(linearLayoutManager,viewIsNull,position)) {
                mAdvBean.setStartDelayedExposed(false);
                return;
            }
            mAdvBean.getAds().getNativeADDataRef().onExposured(viewIsNull);
        } else if ("8".equals(channel)) { //广点通API
            if (linearLayoutManager == null) {
                mAdvBean.setStartDelayedExposed(false);
                return;
            }
            LogUtil.error("HomeFragmentNew" , "广点通API  viewIsNull  "+ (linearLayoutManager.findViewByPosition(position) == null));
            if (!isAdVisible(linearLayoutManager,linearLayoutManager.findViewByPosition(position),position)) {
                mAdvBean.setStartDelayedExposed(false);
                return;
            }
        }
        // The bean is marked exposed before reporting, so a repeat call returns at the isExposed
        // check.
        mAdvBean.setExposed(true);
        mAdvBean.setStartDelayedExposed(false);
        reportAdvertExposure(mAdvBean);
        LogUtil.info("HomeFragmentNew" , "---------结束曝光  " + position);
    }

    /**
     * An ad counts as visible in three cases: it is the first visible item with at least half its
     * height below the top edge, it is the last visible item with at least half above the bottom
     * edge, or it sits strictly between the first and last visible items.
     */
    private boolean isAdVisible(LinearLayoutManager manager,View adView,int position) {
        if (adView == null || manager == null) {
            return false;
        }
        int viewHeight = adView.getHeight();
        int viewY = (int) adView.getY();

        int firstPosition = manager.findFirstVisibleItemPosition();
        int lastPosition = manager.findLastVisibleItemPosition();

        LogUtil.info("HomeFragmentNew","---------viewHeight = " + viewHeight + "   viewY+" + viewY +
                "   firstPosition=" + firstPosition + "  lastPosition=" + lastPosition + "   position=" + position
        + "   linearLayoutManager.getHeight()=" + manager.getHeight());
        // viewHeight >> 1 is half the height. For example, a first item 200 high at y -80 leaves
        // 120 visible, which passes. A last item 200 high at y 920 in a 1000-high list leaves 80,
        // which fails.
        if (!((firstPosition == position && (viewHeight >> 1) <= viewHeight + viewY) ||
                (lastPosition == position && (viewHeight >> 1) <= manager.getHeight() - viewY) ||
                (firstPosition < position && position < lastPosition))) {
            LogUtil.info("HomeFragmentNew", "---------不满足曝光条件");
            return false;
        }
        return true;
    }

    /**
     * Returns the index of the first BrandProgressBean, or -1 for a null or empty list or when
     * none is present.
     */
    public int findBrandProgressIndex(List<BaseTypeBean> feedlist){
        int i = -1;
        if (CollectionUtils.isEmpty(feedlist))
            return i;

        for (i = 0;i < feedlist.size();i++){
            BaseTypeBean bean = feedlist.get(i);
            if (bean instanceof BrandProgressBean)
                return i;
        }

        return -1;
    }

    //刷新待上传list
    private void refreshUploadsFromDb(List<BrandDBBean> uploadLifeRecordList) {
        // Both lists are cleared, but only feedItems is refilled here.
        getFeedItems().clear();
        getPendingUploads().clear();
        List<BaseMultiTypeBean> currBabyUploads = new ArrayList<>();
        for (BrandDBBean brandDBBean : uploadLifeRecordList) {
            if (brandDBBean == null)
                continue;
            BaseMultiTypeBean bean = HomeUtils.toNoteBean(brandDBBean);

            if(bean == null){
                continue;
            }

            // Records with upload state 2 are skipped.
            if(brandDBBean.getUploadState() == 2){
                continue;
            }

            // 分别提示当前宝宝中的是否有数据
            if (UserManager.getInstance().getCurrentBaby().getBabyuid().equals(brandDBBean.getBabyId())){
                currBabyUploads.add(bean);
            }

            // Every kept record goes into feedItems whatever its baby, while only the current
            // baby's records go to the view.
            getFeedItems().add(bean);
        }

        if (!isViewDetached() && getAttachedView() != null) {
            ((TabHomeContract.IHomeView) getAttachedView()).setUploadDataFromDatabase(currBabyUploads);
        }
    }

    /**
     * Handles the end of an upload of task type 1; other types, a missing life record or no
     * attached view end the call early. contentId must be non-null because it is the receiver of
     * every equals below.
     */
    public void onNoteUploaded(String contentId, UploadDataBean uploadDataBean, List<BaseTypeBean> feedList) {
        if (getAttachedView() == null || uploadDataBean == null
                || uploadDataBean.getLifeRecordParam() == null
                || uploadDataBean.getUploadTaskType() != 1) {
            return;
        }

        // Records whether feedItems already held the note, so the feed-list pass does not add it
        // twice.
        boolean catched = false;

        //feedItem更新
        for (BaseMultiTypeBean bean : getFeedItems()) {
            if (contentId.equals(bean.getContentId())) {
                bean.setUploadStatus(4);
                catched = true;
                break;
            }
        }

        //pend更新去除
        for (BaseMultiTypeBean bean : getPendingUploads()) {
            if (contentId.equals(bean.getContentId())) {
                // The remove inside the for-each is followed at once by break, so the iterator is
                // not advanced after the change.
                getPendingUploads().remove(bean);
                break;
            }
        }

        //feedList更新FeedItem
        for(BaseTypeBean baseType : feedList){
            if(!(baseType instanceof BaseMultiTypeBean)){
                continue;
            }

            BaseMultiTypeBean bean = (BaseMultiTypeBean)baseType;
            if (contentId.equals(bean.getContentId())) {
                // Status 4 is set here as well as in feedItems for the same id.
                bean.setUploadStatus(4);

                if(!catched){
                    getFeedItems().add(bean);
                }

                ((TabHomeContract.IHomeView) getAttachedView()).refreshFeedData();

                // A note already in the feed list ends the call after a refresh; only notes absent
                // from it are created below.
                return;
            }
        }

        // A new note bean is built from the upload data and kept in feedItems. The view inserts it
        // only when it belongs to the current baby, and otherwise just updates its progress
        // holder.
        BaseMultiTypeBean multiTypeBean = HomeUtils.createNoteBean(contentId, uploadDataBean);
        getFeedItems().add(multiTypeBean);

        if (!isViewDetached() && getAttachedView() != null) {
            if(UserManager.getInstance().getCurrentBaby().getBabyuid().equals(uploadDataBean.getLifeRecordParam().getBabyId())){
                ((TabHomeContract.IHomeView) getAttachedView()).onUploadNote(multiTypeBean);
            } else {
                ((TabHomeContract.IHomeView)getAttachedView()).uploadProgressHolder();
            }
        }
    }

    /**
     * Removes only the first entry whose content id matches; a null list or empty id does nothing.
     */
    public void removeFeedById(List<BaseTypeBean> feedList, String contentId) {
        if (feedList == null || TextUtils.isEmpty(contentId))
            return;
        int index = -1;
        for (int i = 0; i < feedList.size(); i++) {
            BaseTypeBean bean = feedList.get(i);
            if (bean instanceof BaseMultiTypeBean && contentId.equals(((BaseMultiTypeBean) bean).getContentId())) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            feedList.remove(index);
        }
    }

    /**
     * Removes and returns the first matching bean, or returns null when none matches.
     */
    public BaseMultiTypeBean takeFeedById(List<BaseMultiTypeBean> feedList, String contentId) {
        if (feedList == null || TextUtils.isEmpty(contentId))
            return null;
        for (int i = 0; i < feedList.size(); i++) {
            BaseMultiTypeBean bean = feedList.get(i);
            if (contentId.equals(bean.getContentId())) {
                BaseMultiTypeBean feedBean = feedList.get(i);
                feedList.remove(i);
                return feedBean;
            }
        }
        return null;
    }

    /**
     * Skips a bean whose content id is already pending, so each id appears once. The new bean's
     * content id must be non-null.
     */
    public void addPendingUpload(BaseMultiTypeBean bean) {
        if (getPendingUploads() == null || bean == null)
            return;
        for (BaseMultiTypeBean b : getPendingUploads()) {
            if (bean.getContentId().equals(b.getContentId())) {
                return;
            }
        }
        getPendingUploads().add(bean);
    }

    /**
     * A non-empty babyId that is not the current baby's returns null with no change, while an
     * empty one matches any baby. Otherwise the first matching bean gets the new state and is
     * returned.
     */
    public BaseMultiTypeBean updateUploadStatus(List<BaseTypeBean> feedList, String contentId, int uploadState, String babyId) {
        if (feedList == null || TextUtils.isEmpty(contentId)) {
            return null;
        }
        if(!TextUtils.isEmpty(babyId) && !babyId.equals(UserManager.getInstance().getCurrentBaby().getBabyuid())) {
            return null;
        }

        for (int i = 0; i < feedList.size(); i++) {
            BaseTypeBean baseTypeBean = feedList.get(i);
            if(!(baseTypeBean instanceof BaseMultiTypeBean)){
                continue;
            }
            BaseMultiTypeBean bean = (BaseMultiTypeBean) feedList.get(i);
            if (contentId.equals(bean.getContentId())) {
                bean.setUploadStatus(uploadState);
                return bean;
            }
        }
        return null;
    }

    public void deleteUploadRecord(final String contentId) {
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        // The database delete runs on the shared thread pool, so it may finish after this method
        // returns.
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SBApplication.getInstance();
                BrandDBManager.getInstance(Core.getContext()).deleteByKey(contentId);
            }
        });
    }

    /**
     * Moves the bean to index pendingUploads.size(), just after the pending block: with 3 pending
     * beans it ends at index 3. After the removal, the list must hold at least that many entries,
     * or add throws IndexOutOfBoundsException.
     */
    public void moveToPendingEnd(BaseMultiTypeBean bean, List<BaseTypeBean> feedList) {
        if (CollectionUtils.isEmpty(pendingUploads) || bean == null|| CollectionUtils.isEmpty(feedList))
            return;

        feedList.remove(bean);
        feedList.add(pendingUploads.size(),bean);
    }

    public void removeUploadedFeed(String uploadId, int uploadType, List<BaseTypeBean> feedList) {
        // Only upload type 1 with pending entries is handled, and feedList must be non-null.
        if (TextUtils.isEmpty(uploadId) || uploadType != 1 || CollectionUtils.isEmpty(pendingUploads))
            return;

        // Both loops walk backwards so that remove(i) does not shift entries still to be visited.
        // The pending list loses only its last match, the feed list loses every match, and each
        // removal sets isDataChanged.
        for (int i = pendingUploads.size() - 1; i >= 0; i--) {
            if (uploadId.equals(pendingUploads.get(i).getContentId())) {
                pendingUploads.remove(i);
                isDataChanged = true;
                break;
            }
        }
        for (int i = feedList.size() - 1; i >= 0; i--) {
            BaseTypeBean bean = feedList.get(i);
            if (bean instanceof BaseMultiTypeBean && uploadId.equals(((BaseMultiTypeBean) bean).getContentId())) {
                feedList.remove(i);
                isDataChanged = true;
            }
        }
    }

    public void loadShareRemind(final GrowthInviteRemindBean.Guides guideBean) {
        ((TabHomeContract.IModel) getModel()).loadInviteFamilyShare(3, guideBean.getRelation(), "", new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                onShareInfoLoaded((InvitedFamilyShareInfo) o);
            }

            public void onShareInfoLoaded(InvitedFamilyShareInfo response) {
                if (!isViewDetached()) {
                    String subContent = "";
                    String title = "";
                    String desc = "";
                    String url = "";
                    // Type 12 builds a title, description, invite link and share URL, while types
                    // 13 and 14 fill only subContent. Any other type sends empty strings along
                    // with its type.
                    int type = guideBean.getType();

                    String currBabyName = UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName();

                    String relation = guideBean.getFamilyInfo().getFamilyrelation();
                    // A CUSTOM relation becomes a fixed generic term; any other code is mapped to
                    // its display name.
                    if(!("CUSTOM".equals(relation))){//关系
                        relation = UserManager.getInstance().getIdentityName(relation);
                    } else {
                        relation = "亲友";
                    }

                    if (type == 12) {//微信
                        desc = H5UrlBuilder.getShareInviteUrl(response.getShareRecordId(), "A1", 65);//邀请链接
                        url = response.getSharewxinfo().getSharemsgurl();
                        String wxShareTitle = DocumentManager.getInstance().getDescription("YQJR-A0003");
                        String wxShareDesc = DocumentManager.getInstance().getDescription("YQJR-A0004");
                        // Each template is used only when it is not blank and holds every
                        // placeholder it needs, which are then replaced. Otherwise a fixed text
                        // built from the baby's name is used.
                        if (!StringUtils2.isBlank(wxShareTitle) && wxShareTitle.contains("[宝宝]")) {
                            title = wxShareTitle.replace("[宝宝]", currBabyName);//标题
                        } else {
                            title = currBabyName + "的照片都在这里，快来看看吧！";
                        }

                        if (!StringUtils2.isBlank(wxShareDesc) && wxShareDesc.contains("[宝宝]")) {
                            subContent = wxShareDesc.replace("[宝宝]", currBabyName);//描述
                        } else {
                            subContent = "关注后就能看到" + currBabyName + "的所有照片啦！";
                        }
                    } else if (type == 13) {//短信
                        String smsTemplate = DocumentManager.getInstance().getDescription("SMS-A0024");
                        // The phone number is put into the text as is, so it must be non-null when
                        // the template is used.
                        String phone = guideBean.getFamilyInfo().getPhone();
                        if (!StringUtils2.isBlank(smsTemplate) && smsTemplate.contains("[宝宝]") && smsTemplate.contains("[关系]") && smsTemplate.contains("[手机号]")) {
                            subContent = smsTemplate.replace("[宝宝]", currBabyName).replace("[关系]", relation).replace("[手机号]", phone);
                        } else {
                            subContent = currBabyName + relation + "，我已经把" + currBabyName + "的照片都传到这儿了，快来看看吧~" + "用你的手机号" + phone + "登录就可以啦。点此下载：http://download.example";
                        }
                    } else if (type == 14) {
                        String phoneTemplate = DocumentManager.getInstance().getDescription("SMS-A0025");
                        if (!StringUtils2.isBlank(phoneTemplate) && phoneTemplate.contains("[宝宝]") && phoneTemplate.contains("[关系]")) {
                            subContent = phoneTemplate.replace("[宝宝]", currBabyName).replace("[关系]", relation);
                        } else {
                            subContent = currBabyName + relation + "，最近有没有" + currBabyName + "的新照片呀，我想宝宝啦，赶快上传吧~";
                        }
                    }
                    ((TabHomeContract.IHomeView) getAttachedView()).onShareRemindInfo(type, subContent, title, desc, url);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failure reaches the view as type -1 with all strings empty.
                if (!isViewDetached()) {
                    ((TabHomeContract.IHomeView) getAttachedView()).onShareRemindInfo(-1, "", "", "", "");
                }
            }
        });
    }

}
