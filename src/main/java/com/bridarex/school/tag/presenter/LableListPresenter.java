/*
 * Drives one label's feed screen. It loads feed pages through a FeedRepository, posts comments and
 * likes, and deletes and reports comments through a CommentCommonModel. Single feed items are
 * refreshed by copying fresh data into the existing bean. Loading, commenting, liking, deleting
 * and reporting callbacks stop once the view has detached, though the load-failure stay statistics
 * are sent first. Ad exposure is checked per list position against a LinearLayoutManager: the ad
 * leaves the pending list, is checked for visibility if its platform needs it, then is marked
 * exposed and reported.
 */
package com.bridarex.school.tag.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.business.advert.core.AdReporter;
import com.bridarex.login.HomeFeedCallBack;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.model.CommentCommonModel;
import com.bridarex.parent.schoolyard.feed.FeedRepository;
import com.bridarex.parent.schoolyard.inter.OnDeleteCommentListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.bridarex.parent.statistical.StatisticsCodes;
import com.bridarex.school.tag.contract.LableListContract;
import com.bridarex.school.tag.model.LableListModel;
import com.bridarex.utils.statistics.ShareStatistics;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szyad.bean.AdsData;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.StatisticsAdsInfo;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.constant.AdsConstant;
import com.quatevex.szyad.stats.AdStatisticsReporter;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed list for one label: loads feeds, comments, likes and reports, and tracks ad exposure.
 * delayedExposureList holds ads waiting to be exposed; checkDelayedExposure removes them.
 */
public class LableListPresenter extends BaseParentPresenter implements LableListContract.ILableListPresenter {
    /**
     * Assigned only inside createLableListModel; methods using it rely on that factory having run.
     */
    private FeedRepository feedRepository;
    /**
     * Also created in createLableListModel; reportComment alone creates it on demand when it is
     * still null.
     */
    private CommentCommonModel commentModel;
    public ArrayList<AdvBean> delayedExposureList = new ArrayList<>();

    @Override
    protected IBaseParentModel createParentModel() {
        return createLableListModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createLableListModel();
    }

    /**
     * Besides returning the model, this builds the repository and comment model as a side effect,
     * so each call replaces both with new instances.
     */
    protected LableListContract.ILableListModel createLableListModel() {
        feedRepository = new FeedRepository();
        commentModel = new CommentCommonModel();
        return new LableListModel();
    }

    @Override
    public void loadFeedData(final boolean isRefresh,String tag,
                             final int currentPage,String objectId,final int type) {

        // The start time only feeds the duration reported when the load fails; a successful load
        // reports no duration.
        final long start = System.currentTimeMillis();
        // A zero-duration stay event goes out before every load, subject to the gate in
        // reportStay.
        reportStay(1, "" + AdsConstant.DEFAULT_AD_TIMEOUT, 0.0F);
        // A type of 0 is passed on as 2 and every other value as 3.
        feedRepository.loadFeedsWithTag(type==0?2:3,isRefresh,tag,currentPage,objectId, new HomeFeedCallBack() {
            @Override
            public void onSuccess(Object data, int countPerPage, long totalCount) {
                handleFeeds((List<BaseTypeBean>) data, countPerPage, totalCount);
            }


            public void handleFeeds(List<BaseTypeBean> data, int countPerPage, long totalCount) {
                if (isViewDetached()) {
                    return;
                }
                ((LableListContract.ILableListView) getAttachedView()).onGetFeedData(isRefresh, data, countPerPage, currentPage);
            }

            @Override
            public void onError(int status, String msg) {
                // Elapsed milliseconds. For example, a failure 2500 ms after start is reported as
                // 2.5 seconds by reportStayAndRecord. This report comes before the detach check,
                // so it is sent even when the view is gone.
                long duration = System.currentTimeMillis() - start;
                reportStayAndRecord(4, "" + AdsConstant.DEFAULT_AD_TIMEOUT, duration);
                if (isViewDetached()) {
                    return;
                }
                ((LableListContract.ILableListView) getAttachedView()).onGetFeedError(status, msg, currentPage);
            }

        });
    }


    @Override
    public void sendComment(final BaseMultiTypeBean bean, final ArticleCommentItem.CommentItem replayItem, String content,
                            final DataCallBack callBack) {
        feedRepository.sendComment(bean, replayItem, content, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // A reply that is not a CommentItem ends here without calling callBack, so the
                // caller gets neither success nor error.
                if (!(data instanceof ArticleCommentItem.CommentItem)) {
                    return;
                }
                ArticleCommentItem.CommentItem item = (ArticleCommentItem.CommentItem) data;
                if (isViewDetached()) {
                    return;
                }
                // The new comment is applied to the feed bean before the caller hears of success;
                // callBack must not be null.
                bean.onClickCommentItem(item);
                callBack.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewDetached()) {
                    return;
                }
                callBack.onError(code, msg);
            }
        });
    }



    @Override
    public void sendConentLike(final BaseMultiTypeBean bean, final int position, final int action,
                               final OnLikeListener listener) {
        // The bean must be a FeedBaseMultiTypeBean or the cast fails, and listener must not be
        // null. An action of 1 is treated as a like, and every other value as cancelling one.
        feedRepository.likeContent((FeedBaseMultiTypeBean) bean, action, (DataCallBack) new DataCallBack() {

            @Override
            public void onSuccess(Object data) {
                if (isViewDetached()) {
                    return;
                }
                if (action == 1) {
                    listener.onLikeSuccess(bean, position);
                } else {
                    listener.onCancelLikeSuccess(bean, position);
                }

            }

            @Override
            public void onError(int code, String msg) {
                if (isViewDetached()) {
                    return;
                }
                if (action == 1) {
                    listener.onLikeError(bean, position);
                } else {
                    listener.onCancelLikeError(bean, position);
                }
            }
        });
    }

    @Override
    public void deleteComment(final BaseMultiTypeBean bean, final ArticleCommentItem.CommentItem commentItem, final int pos,
                              final OnDeleteCommentListener listener) {
        // A null bean returns without calling the listener; commentItem must not be null because
        // its id is read.
        if (bean == null) {
            return;
        }
        commentModel.deleteComment(bean.getContentId(), bean.getContentType(), commentItem.getId(), new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (isViewDetached()) {
                    return;
                }
                if (bean.getFeedCommentsBean() == null) {
                    return;
                }
                // Example: with 3 comments before deletion the item is removed locally and the
                // count becomes 2. With 4 or more, the feed is fetched again, passing 1 when pos
                // is 1 and 2 for any other position.
                if (bean.getFeedCommentsBean().getCommentCount() < 4) {//删除前小于4条
                    if (bean.getFeedCommentsBean().getComments() == null) {
                        return;
                    }
                    // With a null listener the local list and count are left untouched, not only
                    // the notification skipped.
                    if (listener != null) {
                        bean.getFeedCommentsBean().getComments().remove(commentItem);
                        int commentCount = bean.getFeedCommentsBean().getCommentCount() - 1;
                        // Keeps the count from going below zero when it was already 0.
                        if (commentCount >= 0) {
                            bean.getFeedCommentsBean().setCommentCount(commentCount);
                        }
                        listener.deleteCommentSuccess();
                    }
                } else {//删除前大于或等于4条
                    deleteFeedComment(bean, pos == 1 ? 1 : 2, listener);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewDetached()) {
                    return;
                }
                if (listener != null) {
                    listener.deleteCommentError(code, msg);
                }
            }
        });
    }

    /**
     * 删除评论后重新拉取单个动态数据
     *
     * @param bean     单个动态数据
     * @param type     1 或 2
     * @param listener listener
     */
    public void deleteFeedComment(final BaseMultiTypeBean bean, final int type, final OnDeleteCommentListener listener) {
        // listener may be null, in which case it is not called. Success is reported only when
        // copyBeanData succeeds; otherwise the listener is not called.
        feedRepository.loadFeedInfo(bean, type, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (copyBeanData(bean, data) && listener != null) {
                    listener.deleteCommentSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.deleteCommentError(code, msg);
                }
            }
        });
    }

    @Override
    public void onUpdateSingleMsg(final BaseMultiTypeBean bean, final int type, final DataCallBack callBack) {
        // callBack hears of success only when the fresh data was copied into bean, and otherwise
        // nothing is called. Unlike the request callbacks above, there is no detach check here.
        feedRepository.loadFeedInfo(bean, type, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (copyBeanData(bean, data)) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    public boolean copyBeanData(BaseMultiTypeBean bean, Object data) {
        // True only when both values are present, data is a BaseMultiTypeBean, and copyData itself
        // reports success.
        return bean != null && data != null && data instanceof BaseMultiTypeBean && bean.copyData((BaseMultiTypeBean) data);
    }

    public void reportComment(String contentId, String contentType,
                              String objectId, int type, int reportType, String reportReason) {
        if(commentModel==null){
            commentModel=new CommentCommonModel();
        }
        // The constant 1 is passed unchanged to CommentCommonModel. Success shows a fixed message,
        // and failure shows the server's message.
        commentModel.reportComment(contentId, contentType, 1, objectId, type, reportType, reportReason, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (isViewDetached()) {
                    return;
                }
                ((LableListContract.ILableListView) getAttachedView()).onReportResult("举报成功");
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewDetached()) {
                    return;
                }
                ((LableListContract.ILableListView) getAttachedView()).onReportResult(msg);
            }
        });
    }

    /**
     * A null bean is ignored. Otherwise an exposure report, the exposure URLs and an event of kind
     * 5 go out, all with the default ad timeout as text and an empty page name.
     */
    public void exposeAd(AdvBean bean) {
        if (bean != null) {
            String timeout = "" + AdsConstant.DEFAULT_AD_TIMEOUT;
            AdReporter.reportAdExposure(bean, timeout);
            AdReporter.postExposureUrls(bean);
            String pageName = "";
            AdStatisticsReporter.reportAdvEventWithPage(5, bean, timeout, pageName);
        }
    }

    public void checkDelayedExposure(LinearLayoutManager linearLayoutManager, int position, AdvBean bean) {
        // Returning here leaves the bean in delayedExposureList.
        if (bean == null || bean.getAds() == null) {
            return;
        }
        // The ad is removed from delayedExposureList before the exposed check, so an already exposed ad is also
        // dropped from the pending list.
        boolean remove = delayedExposureList.remove(bean);
        LogUtil.info("HomeFragmentNew", "----------开始曝光  remove=" + remove + "   position=" + position);
        if (bean.isExposed()) {
            LogUtil.error("HomeFragmentNew", "已经曝光");
            return;
        }
        // Platform "10" with native data is exposed through its SDK object using the on-screen
        // view, and platform "8" only needs the visibility check. Any other platform skips
        // visibility and is exposed at once.
        String platform = bean.getAds().getPlatform();
        if ("10".equals(platform) && bean.getAds().getNativeADDataRef() != null) {
            if (linearLayoutManager == null) {
                bean.setStartDelayedExposed(false);
                return;
            }
            View viewByPosition = linearLayoutManager.findViewByPosition(position);
            LogUtil.error("HomeFragmentNew", "广点通SDK  viewIsNull  " + (viewByPosition == null));
            // A failed check clears the pending flag and stops. The bean has already left
            // delayedExposureList, and isExposed stays false.
            if (!isExposable(linearLayoutManager, viewByPosition, position)) {
                bean.setStartDelayedExposed(false);
                return;
            }
            //广点通原生
            bean.getAds().getNativeADDataRef().onExposured(viewByPosition);
        } else if ("8".equals(platform)) {
            if (linearLayoutManager == null) {
                bean.setStartDelayedExposed(false);
                return;
            }
            View viewByPosition = linearLayoutManager.findViewByPosition(position);
            LogUtil.error("HomeFragmentNew", "广点通API  viewIsNull  " + (viewByPosition == null));
            // Same visibility rule as platform "10", but passing it leads straight to the common
            // reporting with no SDK call.
            if (!isExposable(linearLayoutManager, linearLayoutManager.findViewByPosition(position), position)) {
                bean.setStartDelayedExposed(false);
                return;
            }
        }
        // Marking the bean exposed before reporting makes any later call return at the isExposed
        // check, so this method reports each ad at most once.
        bean.setExposed(true);
        bean.setStartDelayedExposed(false);
        exposeAd(bean);
        LogUtil.info("HomeFragmentNew", "---------结束曝光  " + position);
    }

    /**
     * A view that is the first or last visible row must show at least half its height, while a row
     * strictly between them always counts.
     */
    private boolean isExposable(LinearLayoutManager linearLayoutManager, View viewByPosition, int position) {
        if (viewByPosition == null || linearLayoutManager == null) {
            return false;
        }

        int viewHeight = viewByPosition.getHeight();
        int viewY = (int) viewByPosition.getY();

        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = linearLayoutManager.findLastVisibleItemPosition();

        LogUtil.info("HomeFragmentNew", "---------viewHeight = " + viewHeight + "   viewY+" + viewY
                + "   firstPosition=" + firstPosition + "  lastPosition=" + lastPosition + "   position=" + position + "   linearLayoutManager.getHeight()="+linearLayoutManager.getHeight());
        // viewHeight >> 1 is half the height. A 200px first row at y -120 shows 80px, under 100,
        // so it fails. A 200px last row at y 850 in a 1000px list shows 150px and passes.
        if ((firstPosition != position || viewHeight >> 1 > viewHeight + viewY)//不是第一个可见项，或显示的部分不足一半
                && (lastPosition != position || viewHeight >> 1 > linearLayoutManager.getHeight() - viewY)//不是最后一个可见项，或显示的部分不足一半
                && (firstPosition >= position || position >= lastPosition)//也不在中间
                ) {
            LogUtil.info("HomeFragmentNew", "---------不满足曝光条件");
            return false;
        }
        return true;
    }


    private void reportStay(int showType, String timeLong, float duration) {
        // Stay events are sent only once AdFeedParser reports its start count reached; otherwise
        // nothing is recorded.
        if (!AdFeedParser.isStartCountReached()) {
            return;
        }
        AdStatisticsReporter.reportAdvStay(showType, timeLong, duration, "growth_label", "", "", null);
    }

    private void reportStayAndRecord(int showType, String timeout, long duration) {
        if (!AdFeedParser.isStartCountReached()) {
            return;
        }
        // The duration goes from milliseconds to seconds here, while the AdsData below keeps the
        // raw millisecond value as text.
        AdStatisticsReporter.reportAdvStay(showType, timeout, duration / 1000f, "growth_label", "", "", null);

        AdsData adsData = new AdsData();
        // space_id carries the timeout string passed in, and msec is always "1".
        adsData.setSpace_id(String.valueOf(timeout));
        adsData.setMsec("1");
        adsData.setMsec_time(String.valueOf(duration));

        StatisticsAdsInfo statisticsAdsInfo = new StatisticsAdsInfo(StatisticsCodes.ztCode100201, adsData );
        ShareStatistics.recordAdsStatistics(statisticsAdsInfo);

    }


}
