/*
 * Runs the paged discovery feed. Refresh and load-more both call FeedModel.onRefreshData with a
 * mode value (1 for refresh, 2 for load-more), the shared page counter and the isLoading flag,
 * which turns away overlapping requests. Results and errors go to the attached
 * FeedContract.IFeedView only while it is still attached. The presenter also loads cached and
 * shortcut data and decides from on-screen position when a feed ad counts as exposed, then reports
 * it. It toggles follow and like states through UserFollowModel and ContentLikeModel, and releases
 * model state in onPause.
 */
package com.bridarex.parent.find.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.business.advert.core.AdReporter;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.common.model.UserFollowModel;
import com.bridarex.parent.find.bean.ArticleAuthorBean;
import com.bridarex.parent.find.bean.FindArticleBean;
import com.bridarex.parent.find.bean.FindShortcutBean;
import com.bridarex.parent.find.contract.FeedContract;
import com.bridarex.parent.find.model.ContentLikeModel;
import com.bridarex.parent.find.model.FeedModel;
import com.bridarex.parent.find.stat.FindStatistics;
import com.bridarex.parent.find.tags.FindUtils;
import com.bridarex.utils.CommonUtils;
import com.quatevex.common.Core;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.stats.AdStatisticsReporter;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;

public class FeedPresenter extends BaseParentPresenter implements FeedContract.IFeedPresenter {

    private static final String TAG = "FeedPresenter";
    /**
     * Set to true just before a feed request and cleared in both callbacks. While it is true,
     * refresh and load-more answer at once with error -12 and send no request.
     */
    private boolean isLoading = false;
    /**
     * Sent with every refresh and load-more request and incremented after each success. Neither
     * method resets it in this class, so a refresh also sends its current value.
     */
    public int page = 1;
    private UserFollowModel followModel;
    /**
     * exposeAd removes the given bean from this list on every call that passes its null checks,
     * whether or not the exposure is then recorded.
     */
    public ArrayList<AdvBean> advBeans = new ArrayList<>();
    /**
     * Created eagerly. onSendContentLike creates it again if it has become null.
     */
    private ContentLikeModel likeModel = new ContentLikeModel();


    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Both factory overrides return a fresh instance from here, so the parent model and the base
     * model are built the same way.
     */
    protected FeedModel newModel() {
        return new FeedModel();
    }

    /**
     * Falls back to a new, unattached FeedModel when none is set, so callers never get null. Any
     * state set on that fallback, such as the extra-request count, is lost on the next call.
     */
    public FeedModel getFeedModel() {
        return getModel() == null ? new FeedModel() : (FeedModel) getModel();
    }

    /**
     * Created lazily on first use and then reused for every follow and unfollow request.
     */
    private UserFollowModel getFollowModel() {
        if (followModel == null) {
            LogUtil.debug(TAG, " -> : getFollowModel(): mFollowModel == null");
            followModel = new UserFollowModel();
        }
        return followModel;
    }

    /**
     * Checks run in order: no network sends error 20002, then an in-flight request sends error
     * -12. Each error is sent only if a view is attached, and no request is made in either case.
     */
    @Override
    public void onRefreshData(final int feedType) {
        if (!CommonUtils.isNetworkAvailable(Core.getContext())) {
            if (!isViewDetached()) {
                if (getAttachedView() != null) {
                    ((FeedContract.IFeedView) getAttachedView()).setRefreshError(feedType, 20002);
                }
            }
            return;
        }

        // a request is already running
        if (isLoading) {
            if (!isViewDetached()) {
                if (getAttachedView() != null) {
                    ((FeedContract.IFeedView) getAttachedView()).setRefreshError(feedType, -12);
                }
            }
            return;
        }
        // Feed types that FindUtils does not treat as baby-visual have their remaining
        // extra-request count cleared to 0 on every refresh. Baby-visual types keep whatever count
        // is left.
        if (!FindUtils.isBabyVisualType(feedType)) {
            getFeedModel().setExtraRequestsLeft(0);
        }
        // The flag is set before the asynchronous call, so a second call that arrives before any
        // callback is refused.
        isLoading = true;
        FindStatistics.reportRefreshTry(feedType);
        getFeedModel().onRefreshData(false, 1, feedType, page, new DataCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        ArrayList<BaseTypeBean> list = (ArrayList<BaseTypeBean>) o;
                        // The page advances and the flag clears before the detach check, so paging
                        // moves on even if the view has already gone.
                        page++;
                        isLoading = false;
                        if (!isViewDetached()) {
                            // Success statistics are reported only while the view is attached. The
                            // failure report in onError runs whether or not a view is attached.
                            FindStatistics.reportRefreshSuc(getFeedModel().getServerFeedCount());
                            if (getAttachedView() != null) {
                                ((FeedContract.IFeedView) getAttachedView()).setRefreshData(feedType, list);
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        isLoading = false;
                        FindStatistics.reportRefreshFail();
                        if (isViewDetached())
                            return;
                        LogUtil.info("FeedFragment", "onRefreshData onError");
                        if (getAttachedView() != null) {
                            ((FeedContract.IFeedView) getAttachedView()).setRefreshError(feedType, errCode);
                        }
                    }
        });
    }

    /**
     * Unlike refresh, there is no network check here; only the in-flight guard applies before a
     * mode-2 request is sent with the current page.
     */
    @Override
    public void onLoadMoreData(final int feedType) {
        if (isLoading) {
            if (!isViewDetached()) {
                if (getAttachedView() != null) {
                    ((FeedContract.IFeedView) getAttachedView()).setRefreshError(feedType, -12);
                }
            }
            return;
        }
        isLoading = true;

        // For feed type 8 the remaining extra-request count drops by one on every load-more
        // attempt, before the result is known. For example, 3 becomes 2 even if this request then
        // fails.
        if (feedType == 8) {
            getFeedModel().setExtraRequestsLeft(getFeedModel().getExtraRequestsLeft() - 1);
        }

        FindStatistics.reportRefreshTry(feedType);
        getFeedModel().onRefreshData(false, 2, feedType, page, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                ArrayList<BaseTypeBean> list = (ArrayList<BaseTypeBean>) o;
                page++;
                isLoading = false;
                if (!isViewDetached()) {
                    FindStatistics.reportRefreshSuc(getFeedModel().getServerFeedCount());
                    if (getAttachedView() != null) {
                        ((FeedContract.IFeedView) getAttachedView()).setRefreshData(feedType, list);
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                isLoading = false;
                FindStatistics.reportRefreshFail();
                if (isViewDetached())
                    return;
                LogUtil.info("FeedFragment", "onLoadMoreData onError");
                if (getAttachedView() != null) {
                    ((FeedContract.IFeedView) getAttachedView()).setRefreshError(feedType, errCode);
                }
            }
        });
    }

    /**
     * A null cached list is ignored. Otherwise the view update is posted through Core's message
     * handler, and attachment is checked when the runnable runs, not when the data arrives.
     */
    @Override
    public void onLoadCacheData() {
        getFeedModel().onLoadCacheData(new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                final ArrayList<BaseTypeBean> list = (ArrayList<BaseTypeBean>) o;
                if (list == null) {
                    return;
                }
                Core.getInstance().getMessageHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isViewDetached()) {
                            LogUtil.info("FeedFragment", "onLoadCacheData() onSuccess");
                            if (getAttachedView() != null) {
                                ((FeedContract.IFeedView) getAttachedView()).setCacheData(list);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(int errCode, String errMsg) {
                LogUtil.info("FeedFragment", "onLoadCacheData() onError");
            }
        });
    }

    /**
     * Model errors are ignored. The view receives the shortcut bean only while it is attached and
     * not null.
     */
    @Override
    public void getShortcutData() {
        getFeedModel().getShortcutData(new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                FindShortcutBean bean = (FindShortcutBean) o;
                if(!isViewDetached() && getAttachedView() != null){
                    ((FeedContract.IFeedView) getAttachedView()).onShortcurDataSuccess(bean);
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });

    }

    /**
     * Marks a feed ad as exposed and reports it at most once per bean. For platform "10" with
     * native data, and for platform "8", the item's view must be found and pass isViewExposable.
     * Otherwise startDelayedExposed is cleared and exposed stays false, so a later call can try
     * again. Any other platform is exposed without a visibility check. Only platform "10" also
     * calls onExposured on the native data object.
     */
    public void exposeAd(LinearLayoutManager linearLayoutManager, int position, AdvBean bean) {
        if (bean == null || bean.getAds() == null) {
            return;
        }
        boolean removed = advBeans.remove(bean);
        LogUtil.info("FeedFragment", "----------开始曝光  remove=" + removed + "   position=" + position);
        // A bean already marked exposed stops here, so exposure is never reported twice for the
        // same bean.
        if (bean.isExposed()) {
            LogUtil.error("FeedFragment", "");
            return;
        }
        String platform = bean.getAds().getPlatform();
        if ("10".equals(platform) && bean.getAds().getNativeADDataRef() != null) {
            if (linearLayoutManager == null) {
                bean.setStartDelayedExposed(false);
                return;
            }
            View view = linearLayoutManager.findViewByPosition(position);
            LogUtil.error("FeedFragment", "广点通SDK  viewIsNull  " + (view == null));
            if (!isViewExposable(linearLayoutManager, view, position)) {
                bean.setStartDelayedExposed(false);
                return;
            }
            bean.getAds().getNativeADDataRef().onExposured(view);
        } else if ("8".equals(platform)) {
            if (linearLayoutManager == null) {
                bean.setStartDelayedExposed(false);
                return;
            }
            LogUtil.error("FeedFragment", "广点通API  viewIsNull  " + (linearLayoutManager.findViewByPosition(position) == null));
            if (!isViewExposable(linearLayoutManager, linearLayoutManager.findViewByPosition(position), position)) {
                bean.setStartDelayedExposed(false);
                return;
            }
        }
        // Reached only when the visibility rules passed or did not apply. Setting exposed first
        // makes the early return above block any repeat report.
        bean.setExposed(true);
        bean.setStartDelayedExposed(false);
        reportAdExposure(bean);
        LogUtil.info("FeedFragment", "" + position);
    }

    /**
     * Only the first and last visible positions can fail. They need at least half their height on
     * screen, and every position in between passes. Example: height 200 and top -120 as the first
     * visible item leave 80 pixels showing, which is less than 100, so it returns false. As the
     * last item in a 1000-pixel list, top 920 likewise shows only 80 pixels.
     */
    private boolean isViewExposable(LinearLayoutManager linearLayoutManager, View view, int position) {
        int top, firstItem, lastItem;

        if (view == null || linearLayoutManager == null) return false;

        int height = view.getHeight();
        top = (int) view.getY();
        firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        lastItem = linearLayoutManager.findLastVisibleItemPosition();

        // less than half of the first or last visible view on screen is not exposable
        if (firstItem == position && (height >> 1) > (height + top)
                || lastItem == position && (height >> 1) > (linearLayoutManager.getHeight() - top)) {
            return false;
        }
        return true;
    }

    /**
     * A null bean does nothing. Otherwise it sends three reports in turn: the ad exposure, the
     * bean's exposure URLs, and a page event.
     */
    public void reportAdExposure(AdvBean bean){
        if (bean != null) {
            AdReporter.reportAdExposure(bean, "1007");
            AdReporter.postExposureUrls(bean);
            AdStatisticsReporter.reportAdvEventWithPage(5, bean, "", "");
        }
    }

    /**
     * The feedType argument also chooses the action: 295 follows, 296 unfollows, and any other
     * value does nothing. With no network the view gets a failure with code 0 and an empty
     * message.
     */
    @Override
    public void onFollowUser(int position, int feedType, String userId, int groupType, int userType) {
        if (!CommonUtils.isNetworkAvailable(Core.getContext())) {
            if (!isViewDetached()) {
                ((FeedContract.IFeedView) getAttachedView()).onFollowUserFailure(position, feedType, 0, "");
            }
            return;
        }
        if (feedType == 295) {
            followUser(position, feedType, userId, groupType, userType);
        } else if (feedType == 296) {
            unfollowUser(position, feedType, userId, groupType, userType);
        }
    }

    /**
     * Position, feedType, userId and userType pass back unchanged in both callbacks so the view
     * can update the matching row. Results are dropped once the view is detached.
     */
    private void unfollowUser(final int position, final int feedType, final String userId, final int groupType, final int userType) {
        getFollowModel().unfollowUser(userId, groupType, new DataCallBack() {
            @Override
            public void onSuccess(Object extraData) {
                LogUtil.debug(TAG, " -> : onSuccess(): ");
                if (!isViewDetached()) {
                    ((FeedContract.IFeedView) getAttachedView()).onFollowUserSuccess(position, feedType, userId, userType);
                } else {
                    LogUtil.error(TAG, " -> : onError(): isViewDestroyed() is true ");
                }
            }

            @Override
            public void onError(int internalErrorCode, String externalErrorMsg) {
                LogUtil.debug(TAG, " -> : onError(): errorCode = " + internalErrorCode + "errorMessage = " + externalErrorMsg);
                if (!isViewDetached()) {
                    ((FeedContract.IFeedView) getAttachedView()).onFollowUserFailure(position, feedType, internalErrorCode, externalErrorMsg);
                } else {
                    LogUtil.error(TAG, " -> : onError(): isViewDestroyed() is true ");
                }
            }
        });
    }

    /**
     * Mirrors unfollowUser but calls followUser on the model; groupType is used only by the
     * request itself.
     */
    private void followUser(final int position, final int feedType, final String userId, int groupType, final int userType) {
        getFollowModel().followUser(userId, groupType, new DataCallBack() {
            @Override
            public void onSuccess(Object extraData) {
                LogUtil.debug(TAG, " -> : onSuccess(): ");
                if (!isViewDetached()) {
                    ((FeedContract.IFeedView) getAttachedView()).onFollowUserSuccess(position, feedType, userId, userType);
                } else {
                    LogUtil.error(TAG, " -> : onError(): isViewDestroyed() is true ");
                }
            }

            @Override
            public void onError(int internalErrorCode, String externalErrorMsg) {
                LogUtil.debug(TAG, " -> : onError(): errorCode = " + internalErrorCode + "errorMessage = " + externalErrorMsg);
                if (!isViewDetached()) {
                    ((FeedContract.IFeedView) getAttachedView()).onFollowUserFailure(position, feedType, internalErrorCode, externalErrorMsg);
                } else {
                    LogUtil.error(TAG, " -> : onError(): isViewDestroyed() is true ");
                }
            }
        });
    }

    /**
     * A null article does nothing. With no network the view gets a toast and a failed result
     * carrying the article's current state. Otherwise the opposite state is requested, and the
     * result (1 for success, 0 for failure) always carries that requested state. The weight is
     * read before the request and passed back unchanged.
     */
    @Override
    public void onSendContentLike(final FindArticleBean article) {
        if (article == null) return;
        if (likeModel == null) {
            likeModel = new ContentLikeModel();
        }
        final int weight = article.getWeight();
        if (!CommonUtils.isNetworkAvailable(Core.getContext())) {
            if (!isViewDetached()) {
                ((FeedContract.IFeedView) getAttachedView()).toastShow(SBApplication.getInstance().getResources().getString(R.string.network_unavailable));
                ((FeedContract.IFeedView) getAttachedView()).likeResult(0, article, article.getLikeState(), weight);
            }
        } else {
            // A current state of 1 requests 0; any other value, such as 0, requests 1.
            final int likeState = article.getLikeState() == 1 ? 0 : 1;
            ArticleAuthorBean authorBean = article.getAuthor();
            // An article without an author sends an empty author id, and the content type is sent
            // as a decimal string.
            likeModel.likeContent(authorBean == null ? "" : authorBean.getId(), article.getContentType() + "", article.getContentId(), likeState, new DataCallBack(){
                @Override
                public void onSuccess(Object extraData) {
                    if (!isViewDetached() && getAttachedView() != null) {
                        ((FeedContract.IFeedView) getAttachedView()).likeResult(1, article, likeState, weight);
                    }
                }

                @Override
                public void onError(int internalErrorCode, String externalErrorMsg) {
                    if (!isViewDetached() && getAttachedView() != null) {
                        ((FeedContract.IFeedView) getAttachedView()).likeResult(0, article, likeState, weight);
                    }
                }
            });
        }
    }

    /**
     * Lets callers check whether a refresh or load-more request is still in flight.
     */
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Only reports a click and changes no state. A blank albumId reports nothing. Tab type 1
     * reports to the baby-content statistic and tab type 2 to the cur-content statistic. Media
     * type 14 is sent as "video" and 13 as "audio", and any other tab or media type reports
     * nothing.
     */
    public void clickMoreAlbum(int tabType, int mediaType, String albumId) {
        if (StringUtils2.isBlank(albumId)) {
            LogUtil.debug(TAG, " -> : eventClickMoreAlbum(): ");
            return;
        }
        if (1 == tabType) {
            if (mediaType == 14) {
                FindStatistics.reportMoreBabyContentClick("video", albumId);
            } else if (mediaType == 13) {
                FindStatistics.reportMoreBabyContentClick("audio", albumId);
            }
        } else if (2 == tabType) {
            if (mediaType == 14) {
                FindStatistics.reportMoreCurContentClick("video", albumId);
            } else if (mediaType == 13) {
                FindStatistics.reportMoreCurContentClick("audio", albumId);
            }
        }
    }

    /**
     * Uses getModel directly, so no fallback model is created when none is set.
     */
    public void stopFeedModel() {
        if (getModel() != null) {
            ((FeedModel) getModel()).releaseBabyBirthDate();
        }
    }

    @Override
    public void onPause() {
        // Model state is released before the base class handles pause.
        stopFeedModel();
        super.onPause();
    }
}
