/*
 * Connects parenting screens to the parenting network layer: each method fires one request through
 * a ParentingNetWork and hands the decoded code, message and body back to one registered view.
 * Views are plugged in through setters and may stay null; each callback reads its view field only
 * when the response arrives and silently drops the result if none is set, so a screen must
 * register before or while its request is in flight. The home feed request also reports ad request
 * and response statistics with timing. The full topic list is additionally written to a per-user
 * local cache, which getAllTopics reads back.
 */
package com.bridarex.raisingchild.presenter;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.bridarex.base.SBApplication;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.modelex.TopicBeforePostList;
import com.bridarex.parenting.model.PublishArticleInfo;
import com.bridarex.raisingchild.http.ParentingNetWork;
import com.bridarex.raisingchild.http.ParentingProtocolContract;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.raisingchild.model.ParentingFeedInfo;
import com.bridarex.raisingchild.model.SearchResultData;
import com.bridarex.raisingchild.model.TopicDetailBean;
import com.bridarex.raisingchild.model.UserDynamicBody;
import com.bridarex.raisingchild.model.UserProfileBody;
import com.bridarex.utils.cache.CacheUtils;
import com.bridarex.utils.statistics.StatisticsEventId;
import com.bridarex.utils.statistics.StatisticsPro;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;

/**
 * One presenter serves many screens at once, each screen owning one view slot; requests for
 * different slots do not interfere, but two screens sharing a slot overwrite each other's
 * registration.
 */
public class ParentingPresenter extends ParentingActicleClickImpl implements ParentingContract.IPresenter {

    /**
     * Built once in the constructor and reused for every request in this class.
     */
    private final ParentingProtocolContract.IParentingNetWork parentingNetWork;
    /**
     * Passed as the last argument of every network call, tying each request to this activity.
     */
    private final XActivity mXActivity;
    /**
     * Each view field below is written only by its setter and read inside a response callback, so
     * setting it to null cancels delivery for requests still pending.
     */
    private ParentingContract.ParentingHomeReadingView mParentingHomeReadingView;
    private ParentingContract.ParentingHomeFollowView mParentingHomeFollowView;
    private ParentingContract.ChangeFollowRecView mChangeFollowRecView;
    private ParentingContract.DeleteArticleView mDeleteArticleView;
    private ParentingContract.PushExcellentArticleView mPushExcellentArticleView;
    private ParentingContract.ArticleView mArticleView;
    private ParentingContract.SearchResultView mSearchResultView;
    private ParentingContract.PersonalHomepageView mPersonalHomepageView;
    private ParentingContract.UserDynamicView mUserDynamicView;
    private ParentingContract.TopicDetailView mTopicDetailView;
    private ParentingContract.AllTopicView mAllTopicView;

    /**
     * Creates its own network instance rather than taking one in, so callers cannot substitute the
     * network layer through this constructor.
     */
    public ParentingPresenter(XActivity mXActivity) {
        this.mXActivity = mXActivity;
        parentingNetWork = new ParentingNetWork();
    }

    public void setParentingHomeReadingView(ParentingContract.ParentingHomeReadingView parentingHomeReadingView) {
        this.mParentingHomeReadingView = parentingHomeReadingView;
    }

    public void setParentingHomeFollowView(ParentingContract.ParentingHomeFollowView parentingHomeFollowView) {
        this.mParentingHomeFollowView = parentingHomeFollowView;
    }

    public void setChangeFollowRecView(ParentingContract.ChangeFollowRecView changeFollowRecView) {
        this.mChangeFollowRecView = changeFollowRecView;
    }

    public void setDeleteArticleView(ParentingContract.DeleteArticleView deleteArticleView) {
        this.mDeleteArticleView = deleteArticleView;
    }

    public void setPushExcellentArticleView(ParentingContract.PushExcellentArticleView pushExcellentArticleView) {
        this.mPushExcellentArticleView = pushExcellentArticleView;
    }

    public void setSearchResultView(ParentingContract.SearchResultView searchResultView) {
        this.mSearchResultView = searchResultView;
    }

    public void setPersonalHomepageView(ParentingContract.PersonalHomepageView personalHomepageView) {
        this.mPersonalHomepageView = personalHomepageView;
    }

    public void setUserDynamicView(ParentingContract.UserDynamicView userDynamicView) {
        this.mUserDynamicView = userDynamicView;
    }

    public void setTopicDetailView(ParentingContract.TopicDetailView topicDetailView) {
        this.mTopicDetailView = topicDetailView;
    }

    public void setAllTopicView(ParentingContract.AllTopicView allTopicView) {
        this.mAllTopicView = allTopicView;
    }

    public void setArticleView(ParentingContract.ArticleView articleView) {
        this.mArticleView = articleView;
    }

    /**
     * Does nothing; no call order is needed before the request methods can be used.
     */
    @Override
    public void start() {

    }

    @Override
    public void getParentingHomeFeed(boolean isRefresh, int request_type, int device_type, String idfv, String ua, int space_id, int orientation, String extData) {
        if (parentingNetWork != null) {
            // Captured before the request starts so the callback can compute round-trip time, for
            // example sent at 1000 ms and answered at 1350 ms gives "350".
            final long requestTime = System.currentTimeMillis();
            // Statistics failures are swallowed so a reporting error can never stop the feed
            // request from being sent.
            try {
                StatisticsPro.postAdsInfo(StatisticsEventId.feeds_ads_request, "" + space_id);
            } catch (Exception e) {
            }
            parentingNetWork.getParentingHomeFeed(request_type, device_type, idfv, ua, space_id, orientation, extData, new HttpBack(new ObjResponse<ParentingFeedInfo>(ParentingFeedInfo.class)) {
                @Override
                public void onResponse(HttpResultModel resultModel) {
                    ResultHelper resultHelper = new ResultHelper(resultModel);
                    try {
                        // Elapsed milliseconds since requestTime; it is sent as text together with
                        // the msec flag below.
                        long resultTime = System.currentTimeMillis() - requestTime;
                        String msec = "0";
                        // The flag is "1" only for error code -10001 and "0" for every other
                        // result, success included.
                        if (resultHelper.getErrorCode() == -10001) {
                            msec = "1";
                        }
                        // Wrapped in its own try so a statistics failure still lets the view
                        // receive the feed.
                        StatisticsPro.postAdsInfo(StatisticsEventId.feeds_ads_response, "" + space_id, "", msec, "" + resultTime);
                    } catch (Exception e) {
                    }
                    // The statistics above are sent even when no reading view is registered; only
                    // delivery to the view is skipped.
                    if (mParentingHomeReadingView != null) {
                        ParentingFeedInfo mParentingFeedInfo = (ParentingFeedInfo) resultHelper.getObj();

                        // Unlike the other callbacks, the code passed here is an int: 10000
                        // whenever the request succeeded, otherwise the helper's error code, while
                        // the message still comes from the OkResponse.
                        mParentingHomeReadingView.onParentingHomeFeed(resultHelper.isRequestSuccess() ? 10000 : resultHelper.getErrorCode(), resultHelper.getOkResponse().msg, mParentingFeedInfo);
                    }
                }
            }, mXActivity);
        }
    }

    @Override
    public void getParentingFollowFeed(String extData) {
        if (parentingNetWork != null) {
            // Decodes the body as ParentingFeedInfo, the same type as the home feed, but forwards
            // the raw mCode from the OkResponse instead of a normalized int.
            parentingNetWork.getParentingFollowFeed(extData, new HttpBack(new ObjResponse<ParentingFeedInfo>(ParentingFeedInfo.class)) {
                @Override
                public void onResponse(HttpResultModel resultModel) {
                    ResultHelper resultHelper = new ResultHelper(resultModel);
                    if (mParentingHomeFollowView != null) {
                        ParentingFeedInfo mParentingFeedInfo = (ParentingFeedInfo) resultHelper.getObj();
                        mParentingHomeFollowView.onParentingFollowFeed(resultHelper.getOkResponse().mCode, resultHelper.getOkResponse().msg, mParentingFeedInfo);
                    }
                }
            }, mXActivity);
        }
    }

    @Override
    public void getChangeFollowRec(String extData) {
        if (parentingNetWork != null) {
            // The response body is a single ParentingArticleBean, not a feed list.
            parentingNetWork.getChangeFollowRec(extData, new HttpBack(new ObjResponse<ParentingArticleBean>(ParentingArticleBean.class)) {
                @Override
                public void onResponse(HttpResultModel resultModel) {
                    ResultHelper resultHelper = new ResultHelper(resultModel);
                    if (mChangeFollowRecView != null) {
                        ParentingArticleBean mChangeFollowRecInfo = (ParentingArticleBean) resultHelper.getObj();
                        mChangeFollowRecView.onChangeFollowRec(resultHelper.getOkResponse().mCode, resultHelper.getOkResponse().msg, mChangeFollowRecInfo);
                    }
                }
            }, mXActivity);
        }
    }

    @Override
    public void deleteArticleInfo(String objId) {
        if (parentingNetWork != null) {
            // Uses a bare OkResponse with no body type, so the view receives only the code and
            // message.
            parentingNetWork.deleteArticleInfo(objId, new HttpBack(new OkResponse()) {
                @Override
                public void onResponse(HttpResultModel resultModel) {
                    ResultHelper resultHelper = new ResultHelper(resultModel);
                    if (mDeleteArticleView != null) {
                        // No local state changes on success; removing the article from any list is
                        // left to the view.
                        mDeleteArticleView.onDeleteArticleInfo(resultHelper.getOkResponse().mCode, resultHelper.getOkResponse().msg);
                    }
                }
            }, mXActivity);
        }
    }

    @Override
    public void pushExcellentArticleInfo(String objId) {
        if (parentingNetWork != null) {
            // Same shape as deleteArticleInfo: the object id goes out unchanged and only code and
            // message come back.
            parentingNetWork.pushExcellentArticleInfo(objId, new HttpBack(new OkResponse()) {
                @Override
                public void onResponse(HttpResultModel resultModel) {
                    ResultHelper resultHelper = new ResultHelper(resultModel);
                    if (mPushExcellentArticleView != null) {
                        mPushExcellentArticleView.onPushExcellentArticleInfo(resultHelper.getOkResponse().mCode, resultHelper.getOkResponse().msg);
                    }
                }
            }, mXActivity);
        }
    }

    @Override
    public void searchResult(String keywords, String type, String lastId) {
        if (parentingNetWork != null) {
            // keywords, type and lastId are passed through unchanged; this method keeps no paging
            // state, so the caller must supply lastId for each call.
            parentingNetWork.searchResult(keywords, type, lastId, new HttpBack(new ObjResponse<SearchResultData>(SearchResultData.class)) {
                @Override
                public void onResponse(HttpResultModel resultModel) {
                    ResultHelper resultHelper = new ResultHelper(resultModel);
                    if (mSearchResultView != null) {
                        SearchResultData resultData = (SearchResultData) resultHelper.getObj();
                        // From here on the callbacks read code and message through getObjResponse,
                        // matching the ObjResponse used to decode the body.
                        mSearchResultView.onSearchResult(resultHelper.getObjResponse().mCode, resultHelper.getObjResponse().msg, resultData);
                    }
                }
            }, mXActivity);
        }
    }

    @Override
    public void getUserProfile(String userId) {
        if (parentingNetWork != null) {
            // userId goes to the request unchanged and the decoded UserProfileBody is forwarded as
            // is.
            parentingNetWork.getUserProfile(userId, new HttpBack(new ObjResponse<UserProfileBody>(UserProfileBody.class)) {
                @Override
                public void onResponse(HttpResultModel resultModel) {
                    ResultHelper resultHelper = new ResultHelper(resultModel);
                    if (mPersonalHomepageView != null) {
                        UserProfileBody userProfileBody = (UserProfileBody) resultHelper.getObj();
                        mPersonalHomepageView.onUserProfile(resultHelper.getObjResponse().mCode, resultHelper.getObjResponse().msg, userProfileBody);
                    }
                }
            }, mXActivity);
        }

    }

    @Override
    public void getUserDynamicOrArticle(String userId, String apiCall, String lastId) {
        if (parentingNetWork != null) {
            // apiCall is passed through untouched, so the same callback and view serve whichever
            // list the caller selects with it.
            parentingNetWork.getUserDynamicOrArticle(userId, apiCall, lastId, new HttpBack(new ObjResponse<UserDynamicBody>(UserDynamicBody.class)) {
                @Override
                public void onResponse(HttpResultModel resultModel) {
                    ResultHelper resultHelper = new ResultHelper(resultModel);
                    if (mUserDynamicView != null) {
                        UserDynamicBody userDynamicBody = (UserDynamicBody) resultHelper.getObj();
                        mUserDynamicView.onUserDynamicOrArticle(resultHelper.getObjResponse().mCode, resultHelper.getObjResponse().msg, userDynamicBody);
                    }
                }
            }, mXActivity);
        }
    }

    @Override
    public void getTopicDetail(String topicId, String apiCall, String lastId) {
        if (parentingNetWork != null) {
            // Shares the userId/apiCall/lastId pattern of getUserDynamicOrArticle, but keyed by
            // topicId and decoded as TopicDetailBean.
            parentingNetWork.getTopicDetail(topicId, apiCall, lastId, new HttpBack(new ObjResponse<TopicDetailBean>(TopicDetailBean.class)) {
                @Override
                public void onResponse(HttpResultModel resultModel) {
                    ResultHelper resultHelper = new ResultHelper(resultModel);
                    if (mTopicDetailView != null) {
                        TopicDetailBean topicDetailBean = (TopicDetailBean) resultHelper.getObj();
                        mTopicDetailView.onTopicDetail(resultHelper.getObjResponse().mCode, resultHelper.getObjResponse().msg, topicDetailBean);
                    }
                }
            }, mXActivity);
        }
    }

    @Override
    public void getAllTopicList(String lastId) {
        if (parentingNetWork != null) {
            parentingNetWork.getAllTopicList(lastId, new HttpBack(new ObjResponse<TopicBeforePostList>(TopicBeforePostList.class)) {
                @Override
                public void onResponse(HttpResultModel resultModel) {
                    ResultHelper resultHelper = new ResultHelper(resultModel);
                    if (mAllTopicView != null) {
                        TopicBeforePostList mAllTopics = (TopicBeforePostList) resultHelper.getObj();
                        // The view is notified before caching, so the cache write happens after
                        // the screen has its data.
                        mAllTopicView.onAllTopicList(resultHelper.getObjResponse().mCode, resultHelper.getObjResponse().msg, mAllTopics);

                        //缓存话题列表
                        if ("10000".equals(resultHelper.getObjResponse().mCode)) {
                            // Overwrites the whole cached list for the current user with this
                            // page's body, so a later call replaces an earlier one rather than
                            // adding to it.
                            saveAllTopics(mAllTopics);
                        }

                    }
                }
            }, mXActivity);
        }
    }

    @Override
    public void publishArticle(PublishArticleInfo articleInfo) {
        if (parentingNetWork != null) {
            // The article info object is handed to the network layer whole; the response body is
            // decoded as the published ParentingArticleBean.
            parentingNetWork.publishArticle(articleInfo, new HttpBack(new ObjResponse<ParentingArticleBean>(ParentingArticleBean.class)) {
                @Override
                public void onResponse(HttpResultModel resultModel) {
                    ResultHelper resultHelper = new ResultHelper(resultModel);
                    if (mArticleView != null) {
                        ParentingArticleBean articlePublishInfo = (ParentingArticleBean) resultHelper.getObj();
                        mArticleView.onPublishArticle(resultHelper.getObjResponse().mCode, resultHelper.getObjResponse().msg, articlePublishInfo);
                    }
                }
            }, mXActivity);
        }
    }

    /**
     * Reads the list last stored by saveAllTopics; the file key joins a fixed prefix with the user
     * manager's base key, so each user sees only their own cached topics.
     */
    public TopicBeforePostList getAllTopics() {
        TopicBeforePostList mTopicInfos =
                (TopicBeforePostList) CacheUtils.readObjectFile("local_selected_topicinfos" + SBApplication.getUserManager().generalBaseKey(),
                        new TypeToken<TopicBeforePostList>() {
                        }.getType());
        return mTopicInfos;
    }

    /**
     * Must use the same key as getAllTopics, otherwise reads and writes would point at different
     * files.
     */
    public void saveAllTopics(TopicBeforePostList mTopicList) {
        CacheUtils.writeObjectFile("local_selected_topicinfos" + SBApplication.getUserManager().generalBaseKey(),
                mTopicList);
    }

    /**
     * Not part of the presenter interface, and its results go to the ArticleView slot, so that
     * view must be registered for any data to arrive.
     */
    public void getTopicBeforePost() {
        if (parentingNetWork != null) {
            parentingNetWork.getTopicBeforePost(new HttpBack(new ObjResponse<TopicBeforePostList>(TopicBeforePostList.class)) {
                @Override
                public void onResponse(HttpResultModel resultModel) {
                    ResultHelper resultHelper = new ResultHelper(resultModel);
                    // The successToast result picks a branch, yet both branches pass the same
                    // code, message and body to the view, so the view sees failures as well as
                    // successes.
                    if (resultHelper.successToast()) {
                        if (mArticleView != null) {
                            TopicBeforePostList mTopicList = (TopicBeforePostList) resultHelper.getObj();
                            mArticleView.onGetTopicBeforePost(resultHelper.getObjResponse().mCode, resultHelper.getObjResponse().msg, mTopicList);
                        }
                    } else {
                        if (mArticleView != null) {
                            TopicBeforePostList mTopicList = (TopicBeforePostList) resultHelper.getObj();
                            mArticleView.onGetTopicBeforePost(resultHelper.getObjResponse().mCode, resultHelper.getObjResponse().msg, mTopicList);
                        }
                    }
                }
            }, mXActivity);
        }
    }

    /**
     * Makes no request; it forwards the view and article to the reading view, and does nothing
     * when that view is not registered.
     */
    @Override
    public void exposeFeedsAds(View view, ParentingArticleBean mParentingArticleBean) {
        if (mParentingHomeReadingView != null) {
            mParentingHomeReadingView.onExposeFeedsAds(view, mParentingArticleBean);
        }
    }
}
