/*
 * Presenter for the schoolyard screen that runs requests and sends their results to the attached
 * view. It uses three models: the SchoolyardModel returned by getModel() serves banners, function
 * modules, the pay URL, floating notices, teacher reminders and scores, and video play URLs.
 * feedModel serves feeds, comments, likes, single-feed refreshes and message counts, and
 * commentModel serves comment deletion and content reports. Nearly every callback checks
 * isViewDetached() before it touches the view, and cache callbacks first move onto the UI thread
 * with runOnUiThread. Shared state covers the unread notice queue with its fetch timestamp, and
 * two id lists that keep each feed exposure from being reported more than once.
 */
package com.bridarex.parent.schoolyard.presenter;

import com.business.advert.core.AdReporter;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.login.HomeFeedCallBack;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.bean.NewMsgBean;
import com.bridarex.parent.bean.RemindTeacherPublishRecordBean;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.model.CommentCommonModel;
import com.bridarex.parent.media.bean.AVPlayPathBean;
import com.bridarex.parent.schoolyard.bean.BannerBean;
import com.bridarex.parent.schoolyard.bean.NoticeMsg;
import com.bridarex.parent.schoolyard.bean.PayUrlBean;
import com.bridarex.parent.schoolyard.bean.RetNoticeMsgs;
import com.bridarex.parent.schoolyard.contract.SchoolyardContract;
import com.bridarex.parent.schoolyard.feed.FeedRepository;
import com.bridarex.parent.schoolyard.feed.SchoolyardModel;
import com.bridarex.parent.schoolyard.inter.OnDeleteCommentListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.bridarex.parent.schoolyard.statistics.SchoolStatistics;
import com.bridarex.parent.schoolyard.utils.PlayUrlUtils;
import com.bridarex.parent.statistical.StatisticsCodes;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.utils.statistics.ShareStatistics;
import com.calvorix.view.banner.BannerModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.szyad.bean.AdsData;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.szyad.bean.StatisticsAdsInfo;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.stats.AdStatisticsReporter;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Most methods start one async model call and pass its outcome to
 * SchoolyardContract.ISchoolyardView or to a listener or callback given by the caller; feedModel
 * and commentModel are assigned only in buildModel, so feed and comment calls need the model to
 * have been built first.
 */
public class SchoolyardPresenter extends BaseParentPresenter implements SchoolyardContract.ISchoolyardPresenter {

    /**
     * Assigned in buildModel; backs the feed list, local feed cache, comment sending, likes,
     * loadFeedInfo refreshes and message counts.
     */
    private FeedRepository feedModel;

    /**
     * Used for comment deletion and content reports; reportContent creates one itself if it is
     * still null.
     */
    private CommentCommonModel commentModel;

    /**
     * Queue of unread floating notices: handleNoticeMsgs sets it to the list from the server,
     * showNextNotice removes the head on each call, and clearNoticeFloatingData empties it.
     */
    private List<NoticeMsg> noticeMsgs;

    /**
     * 公告弹窗拉取最小时间间隔:10分钟
     */
    private final long NOTICE_REFRESH_INTERVAL = 10 * 60 * 1000;

    /**
     * Feed ids seen but not yet sent. reportFeedShow drains this list into reportedExposureIds.
     */
    public ArrayList<String> pendingExposureIds = new ArrayList<>();//1-待上报

    /**
     * Feed ids already sent by reportFeedShow. This list only grows, and it is what keeps addFeedId from
     * queueing an id twice.
     */
    public ArrayList<String> reportedExposureIds = new ArrayList<>();//2-已上报


    /**
     * Both factory hooks hand back a new SchoolyardModel from buildModel; the methods below cast
     * getModel() to SchoolyardModel, which matches the type built there.
     */
    @Override
    protected IBaseParentModel createParentModel() {
        return buildModel();
    }


    @Override
    protected IBaseModel createModel() {
        return buildModel();
    }

    /**
     * Both createParentModel and createModel call this method, and each call replaces feedModel and
     * commentModel with new instances.
     */
    protected SchoolyardModel buildModel() {
        feedModel = new FeedRepository();
        commentModel = new CommentCommonModel();
        return new SchoolyardModel();
    }

    /**
     * 校园派上次获取系统公告数据的时间
     */
    private long lastNoticeTime = 0;

    /**
     * Sends an ad stay event only when AdFeedParser.isStartCountReached() returns true; the page
     * is tagged "school" and the position is "focus" for space id "1023" and "feed" for any other
     * id. The load methods call it with action 1 and time 0 when a request starts.
     */
    private void reportAdStat(int actionType, String spaceId, float timeValue) {
        if (AdFeedParser.isStartCountReached()) {
            AdStatisticsReporter.reportAdvStay(
                    actionType,
                    spaceId,
                    timeValue,
                    "school",
                    "",
                    String.valueOf(1023).equals(spaceId) ? "focus" : "feed",
                    null
            );
        }
    }

    /**
     * Like reportAdStat, but timeValue is in milliseconds and is divided by 1000 for the stay
     * event, so 2500 ms is sent as 2.5f; it also records a second ads statistic through
     * ShareStatistics. Only the banner and feed error callbacks call it, each with action 4.
     */
    private void reportAdStatWithTime(int actionType, String spaceId, long timeValue) {
        if (AdFeedParser.isStartCountReached()) {
            AdStatisticsReporter.reportAdvStay(
                    actionType,
                    spaceId,
                    (float) timeValue / 1000,
                    "school",
                    "",
                    String.valueOf(1023).equals(spaceId) ? "focus" : "feed",
                    null
            );
            // This record keeps the raw millisecond value as a string (2500 becomes "2500"),
            // unlike the seconds passed to reportAdvStay above.
            AdsData adsData = new AdsData();
            adsData.setSpace_id(String.valueOf(spaceId));
            adsData.setMsec("1");
            adsData.setMsec_time(String.valueOf(timeValue));
            StatisticsAdsInfo statisticsAdsInfo = new StatisticsAdsInfo(
                    StatisticsCodes.ztCode100201,
                    adsData
            );
            ShareStatistics.recordAdsStatistics(statisticsAdsInfo);
        }
    }


    /**
     * startTime is captured before the request so the error path can report how long it took; the
     * success path hands the banner list to the view without reporting a time.
     */
    @Override
    public void loadBannerData(final int position, String url, int versionCode, String postKey) {
        final long startTime = System.currentTimeMillis();
        reportAdStat(1, "1023", 0);
        ((SchoolyardModel) getModel())
                .loadBannerData(position, url, versionCode, postKey, new DataCallBack<List<BaseTypeBean>>() {
                    @Override
                    public void onSuccess(List<BaseTypeBean> bannerList) {
                        handleBannerList(bannerList);
                    }


                    @Override
                    public void onError(int code, String error) {
                        // Example: an error that arrives 1800 ms after startTime leads to
                        // reportAdStatWithTime(4, "1023", 1800), which the stay event reports as
                        // 1.8 seconds.
                        long usedTime = System.currentTimeMillis() - startTime;
                        reportAdStatWithTime(4, "1023", usedTime);
                        if (!isViewDetached()) {
                            ((SchoolyardContract.ISchoolyardView) getAttachedView()).onGetBannerError(code, error);
                        }
                    }


                    void handleBannerList(List<BaseTypeBean> bannerList) {
                        if (!isViewDetached()) {
                            ((SchoolyardContract.ISchoolyardView) getAttachedView()).onGetBannerData(bannerList);
                        }
                    }


                });
    }

    /**
     * Same timing pattern as loadBannerData but for space id "1024"; isRefresh is captured and
     * handed back to the view on both paths, and the first argument to loadFeeds is 0.
     */
    @Override
    public void getFeedData(final boolean isRefresh, String postKey, int versionCode, String requestId) {
        final long startTime = System.currentTimeMillis();
        reportAdStat(1, "1024", 0);
        feedModel.loadFeeds(0, isRefresh, postKey, versionCode, requestId, new HomeFeedCallBack<List<BaseTypeBean>>() {
            @Override
            public void onSuccess(List<BaseTypeBean> feedList, int count, long version) {
                handleFeeds(feedList, count, version);
            }


            @Override
            public void onError(int code, String error) {
                long usedTime = System.currentTimeMillis() - startTime;
                reportAdStatWithTime(4, "1024", usedTime);
                // The last argument is false here and true in the cached-feed error path, so the
                // view can tell a network failure from a cache failure.
                if (!isViewDetached()) {
                    ((SchoolyardContract.ISchoolyardView) getAttachedView()).onGetFeedError(isRefresh, code, error, false);
                }
            }


            // count is forwarded to the view, while version is received but not passed on.
            void handleFeeds(List<BaseTypeBean> list, int count, long version) {
                if (!isViewDetached()) {
                    ((SchoolyardContract.ISchoolyardView) getAttachedView()).onGetFeedData(isRefresh, list, count);
                }
            }
        });
    }

    /**
     * Reads the feed cache for the same first argument, 0, as getFeedData. Both outcomes are
     * posted to the UI thread, and detachment is checked twice: before posting, because
     * getActivity() is needed to post, and inside run(), because the view may detach before the
     * Runnable runs.
     */
    @Override
    public void getSchoolFeedLocalData() {
        feedModel.loadCachedFeeds(0, new DataCallBack<List<BaseTypeBean>>() {
            @Override
            public void onSuccess(List<BaseTypeBean> feedList) {
                handleCachedFeeds(feedList);
            }


            @Override
            public void onError(int code, String error) {
                if (!isViewDetached()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isViewDetached()) {
                                ((SchoolyardContract.ISchoolyardView) getAttachedView()).onGetFeedError(false, code, error, true);
                            }
                        }
                    });
                }
            }


            void handleCachedFeeds(final List<BaseTypeBean> feedList) {
                if (!isViewDetached()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isViewDetached()) {
                                ((SchoolyardContract.ISchoolyardView) getAttachedView()).onGetFeedData(true, feedList, feedList.size());
                            }
                        }
                    });
                }
            }


        });
    }

    /**
     * Cached banners are posted to the UI thread with the same double detach check; a cache error
     * is ignored and the view is not told.
     */
    @Override
    public void getSchoolBannerLocalData() {
        ((SchoolyardModel) getModel())
                .loadBannerCache(new DataCallBack<List<BaseTypeBean>>() {
                    @Override
                    public void onSuccess(List<BaseTypeBean> bannerList) {
                        handleCachedBanners(bannerList);
                    }


                    @Override
                    public void onError(int code, String error) {
                    }


                    void handleCachedBanners(final List<BaseTypeBean> bannerList) {
                        if (!isViewDetached()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isViewDetached()) {
                                        ((SchoolyardContract.ISchoolyardView) getAttachedView()).onGetBannerData(bannerList);
                                    }
                                }
                            });
                        }
                    }


                });
    }

    /**
     * Analytics try, success and fail events are sent only when bean is non-null, all tagged with
     * "growth", the caller's source and the "feed" position.
     */
    @Override
    public void sendComment(final BaseMultiTypeBean bean, ArticleCommentItem.CommentItem replyTo, String content, final String source, final DataCallBack callback) {
        if (bean != null) {
            UmengStats.onEventParam(getActivity(), "ev_comment_try", "school");
            SchoolStatistics.reportCommentTry(bean.getContentId(), "growth", source, StatisticsEventKeys.SCHOOL, "", "feed");
        }
        feedModel.sendComment(bean, replyTo, content, new DataCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (bean != null) {
                    UmengStats.onEventParam(SBApplication.getInstance(), "ev_comment_suc", "school");
                    SchoolStatistics.reportCommentSuccess(bean.getContentId(), "growth", source, StatisticsEventKeys.SCHOOL, "", "feed");
                }
                // Only a CommentItem result is handled: it is added to the bean via
                // onClickCommentItem before the callback fires, so the caller sees the bean
                // already updated. Any other result type leaves both the bean and the callback
                // untouched.
                if (result instanceof ArticleCommentItem.CommentItem) {
                    ArticleCommentItem.CommentItem comment = (ArticleCommentItem.CommentItem) result;
                    if (!isViewDetached()) {
                        bean.onClickCommentItem(comment);
                        callback.onSuccess(result);
                    }
                }
            }


            @Override
            public void onError(int code, String error) {
                if (bean != null) {
                    UmengStats.onEventParam(getActivity(), "ev_comment_fail", "school");
                    SchoolStatistics.reportCommentFail(bean.getContentId(), "growth", source, StatisticsEventKeys.SCHOOL, "", "feed");
                }
                if (!isViewDetached()) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * likeType 1 routes the outcome to the like callbacks and any other value to the cancel-like
     * callbacks; bean is cast to FeedBaseMultiTypeBean before the request.
     */
    @Override
    public void sendConentLike(final BaseMultiTypeBean bean, final int position, final int likeType, final OnLikeListener listener) {
        feedModel.likeContent((FeedBaseMultiTypeBean) bean, likeType, new DataCallBack<Object>() {
            @Override
            public void onSuccess(Object obj) {
                if (!isViewDetached()) {
                    if (likeType == 1) {
                        listener.onLikeSuccess(bean, position);
                    } else {
                        listener.onCancelLikeSuccess(bean, position);
                    }
                }
            }


            @Override
            public void onError(int code, String error) {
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

    /**
     * Does nothing when bean is null. After the server deletes the comment, the bean is updated in
     * one of two ways, chosen by its current comment count.
     */
    @Override
    public void deleteComment(final BaseMultiTypeBean bean, final ArticleCommentItem.CommentItem comment, final OnDeleteCommentListener listener) {
        if (bean != null) {
            commentModel.deleteComment(bean.getContentId(), bean.getContentType(), comment.getId() + "", new DataCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (!isViewDetached()) {
                        if (bean.getFeedCommentsBean() == null) return;
                        // With fewer than 4 comments the comment is removed locally: a count of 3
                        // becomes 2. At 4 or more, removeComment refetches the feed item, with 2
                        // as the position argument, so the bean gets fresh data from the server.
                        if (bean.getFeedCommentsBean().getCommentCount() < 4) {
                            // In this branch the local removal and the success callback run only
                            // when the comment list exists and a listener was given.
                            if (bean.getFeedCommentsBean().getComments() != null
                                    && listener != null) {
                                bean.getFeedCommentsBean().getComments().remove(comment);

                                // The decrement is stored only when the result is not negative, so
                                // a count of 0 stays 0.
                                int count = bean.getFeedCommentsBean().getCommentCount() - 1;
                                if (count >= 0) {
                                    bean.getFeedCommentsBean().setCommentCount(count);
                                }
                                listener.deleteCommentSuccess();
                            }
                        } else {
                            removeComment(bean, 2, listener);
                        }
                    }
                }


                @Override
                public void onError(int code, String error) {
                    if (!isViewDetached()) {
                        if (listener != null) {
                            listener.deleteCommentError(code, error);
                        }
                    }
                }
            });
        }
    }


    /**
     * The third argument to reportComment is fixed at 1; success shows the view a fixed message,
     * and failure shows the server's error text.
     */
    public void reportContent(String contentId, String contentType, String source, int reportType, int reportSubType, String remark) {
        if (commentModel == null) {
            commentModel = new CommentCommonModel();
        }
        commentModel.reportComment(contentId, contentType, 1, source, reportType, reportSubType, remark, new DataCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (!isViewDetached()) {
                    ((SchoolyardContract.ISchoolyardView) getAttachedView()).onReportResult("举报成功");
                }
            }


            @Override
            public void onError(int code, String error) {
                if (!isViewDetached()) {
                    ((SchoolyardContract.ISchoolyardView) getAttachedView()).onReportResult(error);
                }
            }
        });
    }

    /**
     * Refetches one feed item and copies it into bean through updateBeanData; callBack.onSuccess
     * runs only if that copy succeeds, and a failed copy calls neither callback.
     */
    @Override
    public void onUpdateSingleMsg(final BaseMultiTypeBean bean, int position, final DataCallBack callBack) {
        feedModel.loadFeedInfo(bean, position, new DataCallBack() {
            @Override
            public void onSuccess(Object freshData) {
                if (updateBeanData(bean, freshData)) {
                    callBack.onSuccess(freshData);
                }
            }


            @Override
            public void onError(int code, String error) {
                callBack.onError(code, error);
            }
        });
    }


    /**
     * Module data goes to the view when it is attached; errors are ignored.
     */
    @Override
    public void getFunModelData() {
        ((SchoolyardModel) getModel()).getFunModelData(new DataCallBack<List<ModelInfo>>() {
            @Override
            public void onSuccess(List<ModelInfo> modelInfos) {
                handleFunModels(modelInfos);
            }


            @Override
            public void onError(int code, String error) {

            }


            void handleFunModels(List<ModelInfo> modelInfos) {
                if (!isViewDetached()) {
                    ((SchoolyardContract.ISchoolyardView) getAttachedView()).onGetFunModelData(modelInfos);
                }
            }


        });
    }

    /**
     * Errors are shown as a global toast even when no view is attached; a null PayUrlBean on
     * success is dropped.
     */
    @Override
    public void getPayUrl() {
        ((SchoolyardModel) getModel()).getPayUrl(new DataCallBack<PayUrlBean>() {
            @Override
            public void onSuccess(PayUrlBean payUrlBean) {
                handlePayUrl(payUrlBean);
            }


            @Override
            public void onError(int code, String error) {
                ToastUtils.showGlobalToast(error);
            }


            void handlePayUrl(PayUrlBean payUrlBean) {
                if (!isViewDetached() && payUrlBean != null) {
                    ((SchoolyardContract.ISchoolyardView) getAttachedView()).onGetPayUrlData(payUrlBean.getPayUrl());
                }
            }


        });
    }

    /**
     * True when no fetch has been recorded yet (0) or more than 600000 ms have passed. Example:
     * with lastNoticeTime 1000000, a time of 1600000 gives false and 1600001 gives true.
     */
    private boolean isNoticeExpired() {
        long currentTime = System.currentTimeMillis();
        return 0 == lastNoticeTime || currentTime - lastNoticeTime > NOTICE_REFRESH_INTERVAL;
    }

    /**
     * Consumes one notice per call by removing index 0, so repeated calls walk through the queue
     * in server order until it is empty.
     */
    private void showNextNotice() {
        if (isViewDetached()) return;
        if (CollectionUtils.isEmpty(noticeMsgs)) return;

        NoticeMsg msg = noticeMsgs.remove(0);
        ((SchoolyardContract.ISchoolyardView) getAttachedView()).showNoticeFloating(msg);
    }


    /**
     * On error lastNoticeTime stays unchanged, so if no fetch has succeeded, or the window has
     * already passed, the next handleNoticeFloatingData fetches again.
     */
    @Override
    public void requestNoticeFloatData() {
        ((SchoolyardModel) getModel()).getNoticeFloatingData(new DataCallBack<RetNoticeMsgs>() {
            @Override
            public void onSuccess(RetNoticeMsgs retNoticeMsgs) {
                handleNoticeMsgs(retNoticeMsgs);
            }


            @Override
            public void onError(int code, String error) {
            }


            void handleNoticeMsgs(RetNoticeMsgs retNoticeMsgs) {
                // The timestamp is set before the null and empty checks, so an empty reply still
                // starts the 10-minute window and blocks refetching until it ends.
                lastNoticeTime = System.currentTimeMillis();

                if (retNoticeMsgs == null) return;
                if (CollectionUtils.isEmpty(retNoticeMsgs.getNoReadMsgList())) return;
                if (isViewDetached()) return;

                // noticeMsgs now refers to the list inside the response, so showNextNotice removes
                // items from that list object itself.
                noticeMsgs = retNoticeMsgs.getNoReadMsgList();
                showNextNotice();
            }


        });
    }

    /**
     * Three cases in order: show the next queued notice; if the queue is empty and the window has
     * expired, fetch again; otherwise hide the floating notice.
     */
    @Override
    public void handleNoticeFloatingData() {
        if (!CollectionUtils.isEmpty(noticeMsgs)) {
            showNextNotice();
        } else if (isNoticeExpired()) {
            requestNoticeFloatData();
        } else {
            if (isViewDetached()) return;
            ((SchoolyardContract.ISchoolyardView) getAttachedView()).hideNoticeFloating();
        }
    }

    /**
     * A click advances to the next queued notice or hides the floating view; it never fetches from
     * the server.
     */
    @Override
    public void onNoticeFloatingClick() {
        if (!CollectionUtils.isEmpty(noticeMsgs)) {
            showNextNotice();
        } else {
            if (isViewDetached()) return;
            ((SchoolyardContract.ISchoolyardView) getAttachedView()).hideNoticeFloating();
        }
    }

    /**
     * Only the queue is cleared, not lastNoticeTime, so a handleNoticeFloatingData call within the
     * 10-minute window hides the view instead of fetching.
     */
    @Override
    public void clearNoticeFloatingData() {
        if (!CollectionUtils.isEmpty(noticeMsgs)) {
            noticeMsgs.clear();
        }

        if (isViewDetached()) return;
        ((SchoolyardContract.ISchoolyardView) getAttachedView()).hideNoticeFloating();
    }

    @Override
    public void loadRemindTeacherData() {
        ((SchoolyardModel) getModel()).loadRemindTeacherData(new DataCallBack<RemindTeacherPublishRecordBean>() {
            @Override
            public void onSuccess(RemindTeacherPublishRecordBean data) {
                handleRemindTeacher(data);
            }


            @Override
            public void onError(int errCode, String errMsg) {
                if (!isViewDetached()) {
                    ((SchoolyardContract.ISchoolyardView) getAttachedView()).onLoadRemindTeacherDataFail(errCode, errMsg);
                }
            }


            // A null record on success is reported as a failure with code 3 and an empty message,
            // so the view handles it the same way as a failed request.
            void handleRemindTeacher(RemindTeacherPublishRecordBean data) {
                if (!isViewDetached()) {
                    if (data != null) {
                        ((SchoolyardContract.ISchoolyardView) getAttachedView()).onLoadRemindTeacherDataSuccess(data);
                    } else {
                        ((SchoolyardContract.ISchoolyardView) getAttachedView()).onLoadRemindTeacherDataFail(3, "");
                    }
                }
            }


        });
    }

    /**
     * score is captured and handed back to the view in both outcomes.
     */
    @Override
    public void loadGiveTeacherScore(final int score) {
        ((SchoolyardModel) getModel()).loadGiveTeacherScore(new DataCallBack<Object>() {
            @Override
            public void onSuccess(Object var) {
                if (!isViewDetached()) {
                    ((SchoolyardContract.ISchoolyardView) getAttachedView()).onLoadGiveTeacherScoreSuccess(score);
                }
            }


            @Override
            public void onError(int rCode, String errMsg) {
                if (!isViewDetached()) {
                    ((SchoolyardContract.ISchoolyardView) getAttachedView()).onLoadGiveTeacherScoreFail(score, rCode, errMsg);
                }
            }
        });
    }


    /**
     * Refetches the feed item and copies it into bean; the listener's success fires only if
     * updateBeanData returns true, and a failed copy calls neither listener method. deleteComment
     * calls this with commentPos 2.
     */
    public void removeComment(final BaseMultiTypeBean bean, int commentPos, final OnDeleteCommentListener listener) {
        feedModel.loadFeedInfo(bean, commentPos, new DataCallBack() {
            @Override
            public void onSuccess(Object freshData) {
                if (updateBeanData(bean, freshData)) {
                    listener.deleteCommentSuccess();
                }
            }


            @Override
            public void onError(int code, String error) {
                listener.deleteCommentError(code, error);
            }
        });
    }


    /**
     * Both the count and any error go to the view, each only while it is attached.
     */
    @Override
    public void loadNotifyMsgCount(String type) {
        feedModel.loadMessageCount(type, new DataCallBack<NewMsgBean>() {
            @Override
            public void onSuccess(NewMsgBean newMsgBean) {
                handleMsgCount(newMsgBean);
            }


            @Override
            public void onError(int code, String error) {
                if (!isViewDetached()) {
                    ((SchoolyardContract.ISchoolyardView) getAttachedView()).onGetMsgCountError(code, error);
                }
            }


            void handleMsgCount(NewMsgBean newMsgBean) {
                if (!isViewDetached()) {
                    ((SchoolyardContract.ISchoolyardView) getAttachedView()).onGetMsgCountData(newMsgBean);
                }
            }


        });
    }

    /**
     * Returns false for a null bean, or for freshData that is null or not a BaseMultiTypeBean;
     * otherwise the result is whatever bean.copyData returns.
     */
    public boolean updateBeanData(BaseMultiTypeBean bean, Object freshData) {
        return bean != null && freshData != null && freshData instanceof BaseMultiTypeBean && bean.copyData((BaseMultiTypeBean) freshData);
    }

    //-----------------------上报 banner点击，曝光-如下---------------------------
    public void onBannerItemClick(BannerModel<BaseTypeBean> bannerModel, CoordinateBean clickBean) {

        // Items whose data type is "AD_DATA_TYPE" are treated as AdvBean ads and reported three
        // ways for space "1023": a click report, the click URLs with the tap coordinates, and
        // stats event 7. Other items store "201" under "order_point_source_id" in the params cache
        // and send a banner-click statistic if they are a BannerBean.
        if ("AD_DATA_TYPE".equals(bannerModel.getItem().getDataType())) {
            AdvBean adv = (AdvBean) bannerModel.getItem();
            AdReporter.reportAdClick(adv, String.valueOf(1023));
            AdReporter.postClickUrls(adv, clickBean);
            AdStatisticsReporter.reportAdvEvent(
                    7,
                    adv,
                    String.valueOf(1023)
            );
        } else {
            //运营banner点击统计
            AppParams.getInstance().getParamsCache().putString("order_point_source_id", "201");

            if (bannerModel.getItem() instanceof BannerBean) {
                BannerBean bannerClickData = (BannerBean) bannerModel.getItem();
                if (bannerClickData != null) {
                    SchoolStatistics.reportBannerClick(bannerClickData.getId(), StatisticsEventKeys.SCHOOL, "", "focus");
                }
            }
        }
    }

    /**
     * Ads are reported at most once per AdvBean, because the exposed flag on the bean is set
     * before exposeAd runs. Operation banners carry no such flag and are reported on every call.
     */
    public void exposeBanner(BaseTypeBean item) {
        if ("AD_DATA_TYPE".equals(item.getDataType())) {
            if (!((AdvBean) item).isExposed()) {
                ((AdvBean) item).setExposed(true);
                LogUtil.error("SchoolBanner", "bannerExporesd  曝光 ");
                exposeAd((AdvBean) item, String.valueOf(1023));
            }
        } else if (item instanceof BannerBean) {
            SchoolStatistics.reportBannerShow(((BannerBean) item).getId(), StatisticsEventKeys.SCHOOL, "", "focus");
        }
    }

    /**
     * One exposure sends three reports for the given space: an exposure report, the exposure URLs
     * and stats event 5.
     */
    public void exposeAd(AdvBean advb, String spaceId) {
        AdReporter.reportAdExposure(advb, spaceId);
        AdReporter.postExposureUrls(advb);
        AdStatisticsReporter.reportAdvEvent(
                5,
                advb,
                spaceId
        );
    }

    /**
     * Sends all pending feed ids as one statistic; the lists are recreated if null because both
     * fields are public and can be reassigned from outside.
     */
    public void reportFeedShow() {
        if (pendingExposureIds == null) {
            pendingExposureIds = new ArrayList<>();
        }
        if (reportedExposureIds == null) {
            reportedExposureIds = new ArrayList<>();
        }
        // With nothing pending, nothing is sent and neither list changes.
        if (pendingExposureIds.size() == 0) {
            return;
        }
        // Ids are moved to the reported list before the pending list is cleared. addFeedId then refuses
        // them, so each feed id is reported at most once while this presenter lives.
        reportedExposureIds.addAll(pendingExposureIds);//添加需要上报的到已上报
        // Joins the ids with ";" and no trailing separator: ["a", "b", "c"] gives "a;b;c" and a
        // single id gives "a".
        String ids = "";
        for (int i = 0; i < pendingExposureIds.size(); i++) {
            if (i < pendingExposureIds.size() - 1) {
                ids += pendingExposureIds.get(i) + ";";
            } else {
                ids += pendingExposureIds.get(i);
            }
        }
        // The pending list is cleared only after the string is built, because the loop reads it.
        pendingExposureIds.clear();
        SchoolStatistics.reportFeedShow(ids, StatisticsEventKeys.SCHOOL, "", "feed");
    }

    /**
     * 记录feed曝光
     *
     * @param id
     */
    public void addFeedId(String id) {
        // Uses the same null recovery as reportFeedShow, so ids can be recorded before the first
        // report.
        if (pendingExposureIds == null) {
            pendingExposureIds = new ArrayList<>();
        }

        if (reportedExposureIds == null) {
            reportedExposureIds = new ArrayList<>();
        }
        // An id is queued only if it is in neither list. Repeated exposures while it is pending,
        // or after reportFeedShow has sent it, are dropped.
        if (reportedExposureIds.indexOf(id) < 0 && pendingExposureIds.indexOf(id) < 0) {
            pendingExposureIds.add(id);
        }

    }

    /**
     * Asks for play paths for one piece of content. An error with code 10004 is ignored, and any
     * other error sends null to the view.
     */
    @Override
    public void getVideoPlayUrl(String contentId, String contentType) {
        ((SchoolyardModel) getModel()).getVideoPlayUrl(contentId, contentType, new DataCallBack<AVPlayPathBean>() {
            @Override
            public void onSuccess(AVPlayPathBean playPathBean) {
                handlePlayPath(playPathBean);
            }


            @Override
            public void onError(int code, String error) {
                if (code != 10004) {
                    ((SchoolyardContract.ISchoolyardView) getAttachedView()).onSetVideoPlayUrl(null);
                }
            }


            // A null path bean is dropped. Otherwise PlayUrlUtils.buildPlayUrls turns it into a
            // list, the first entry is sent to the view, and a null or empty list sends null.
            void handlePlayPath(AVPlayPathBean playPathBean) {
                if (!isViewDetached() && getAttachedView() != null) {
                    if (playPathBean == null) {
                        return;
                    }
                    ArrayList<String> playUrls = PlayUrlUtils.buildPlayUrls(playPathBean);
                    if (playUrls == null || playUrls.size() == 0) {
                        ((SchoolyardContract.ISchoolyardView) getAttachedView()).onSetVideoPlayUrl(null);
                    } else {
                        ((SchoolyardContract.ISchoolyardView) getAttachedView()).onSetVideoPlayUrl(playUrls.get(0));
                    }
                }
            }


        });
    }

}
