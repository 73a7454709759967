/*
 * Fetches paged school, family and search feeds from the server, caches the first page, inserts
 * loaded ads into the list, and sends comment, like, unread-count and single-feed requests. Every
 * list load goes through loadFeedsPaged, which sends either a refresh request that always starts
 * from feed id "0" or a load-more request that continues from the caller's last id. buildFeedParam
 * picks the endpoint and parameter set by type and attaches ad parameters. Parsed results reach
 * onFeedsLoaded, which puts sticky items first, writes refresh results to a file cache on a worker
 * thread and, when ad slots came back, inserts ads before calling back. User, school and baby
 * values are read from UserManager each time a request is built.
 */
package com.bridarex.parent.schoolyard.feed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.login.HomeFeedCallBack;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.bean.AdInterceptBean;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.bridarex.parent.bean.NewMsgBean;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.schoolyard.bean.FeedCommentsBean;
import com.bridarex.parent.schoolyard.inter.OnRequestAdsListener;
import com.bridarex.parent.schoolyard.utils.FeedParser;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.AdInterceptUtil;
import com.bridarex.parent.utils.RegionUtils;
import com.bridarex.video.utils.UserInfoUtils;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.cache.CachePath;
import com.quatevex.common.utils.cache.FileCache;
import com.quatevex.szyad.bean.AdParamBean;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.constant.AdsConstant;
import com.quatevex.szyad.iner.ADLoaderCallBack;
import com.quatevex.szyad.loader.FeedAdLoader;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Feed 数据仓库：负责 Feed 的加载、缓存、评论、点赞等请求
 * 
 * 通过 type 参数区分调用方式（0 校园 / 1 家庭 / 2、3 搜索）
 */
public class FeedRepository extends BaseParentModel {

    /**
     * Page size for type 1: it is the "count" of the family request and the ad page size for type
     * 1.
     */
    public static final int PAGE_SIZE_SMALL = 10;
    /**
     * Page size for every type other than 1, both as the "count" of school and search requests and
     * as their ad page size.
     */
    public static final int PAGE_SIZE_LARGE = 20;

    /**
     * 从列表末尾向前查找最后一条 feed 的 id，找不到时返回 "0"
     */
    public static String getLastFeedId(List<BaseTypeBean> list) {
        // Scans from the end and returns the id of the last BaseMultiTypeBean, skipping any other
        // BaseTypeBean after it. For example, with [feed A, feed B, X], where X is not a
        // BaseMultiTypeBean, it returns B's id.
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = list.size() - 1; i >= 0; i--) {
                BaseTypeBean bean = list.get(i);
                if (bean instanceof BaseMultiTypeBean) {
                    return ((BaseMultiTypeBean) bean).getFeedId();
                }
            }
            // Reached when the list has elements but none of them is a BaseMultiTypeBean.
            return "0";
        }
        // An empty list has no cursor, so "0" is returned, the same id the refresh path starts
        // from.
        return "0";
    }

    /**
     * 递归向前查找 feed id，越界时返回 "0"
     */
    private static String findFeedId(List<BaseTypeBean> list, BaseTypeBean bean, int offset) {
        // offset is the 1-based distance of bean from the end of the list. With size 3, bean =
        // list.get(2) and offset 1, a bean that is not a feed leads to list.get(1) with offset 2,
        // then list.get(0) with offset 3. The next step would need index -1, so it returns "0".
        // Recursion depth can reach the list size.
        String feedId;
        if (!(bean instanceof BaseMultiTypeBean)) {
            int next = offset + 1;
            feedId = list.size() - next < 0 ? "0" : findFeedId(list, list.get(list.size() - next), next);
        } else {
            feedId = ((BaseMultiTypeBean) bean).getFeedId();
        }
        return feedId;
    }

    // ==================== 加载 Feed ====================

    public void loadFeeds(int type, boolean refresh, String lastId, int pageIndex, String feedFilter,
                          HomeFeedCallBack callback) {
        // Load with a feed filter and no tag filter.
        loadFeedsPaged(type, refresh, lastId, pageIndex, "", feedFilter, callback);
    }

    /**
     * Load with neither a tag filter nor a feed filter.
     */
    public void loadFeedsDefault(int type, boolean refresh, String lastId, int pageIndex, HomeFeedCallBack callback) {
        loadFeedsPaged(type, refresh, lastId, pageIndex, "", "", callback);
    }

    /**
     * Load with only a tag filter, which putSearchParams sends as "tag" for types 2 and 3.
     */
    public void loadFeedsWithTag(int type, boolean refresh, String lastId, int pageIndex, String tagFilter,
                                  HomeFeedCallBack callback) {
        loadFeedsPaged(type, refresh, lastId, pageIndex, tagFilter, "", callback);
    }

    public void loadFeedsPaged(int type, boolean refresh, String lastId, int pageIndex, String tagFilter, String feedFilter,
                               HomeFeedCallBack callback) {
        // A refresh ignores lastId and always asks from "0". Only the load-more path uses the
        // caller's cursor.
        if (refresh) {
            requestFeedsDown(type, "0", pageIndex, tagFilter, feedFilter, callback);
        } else {
            requestFeedsUp(type, lastId, pageIndex, tagFilter, feedFilter, callback);
        }
    }

    private void requestFeedsUp(final int type, String lastId, int pageIndex, String tagFilter, String feedFilter,
                                final HomeFeedCallBack callback) {
        // With no cursor there is nothing to continue from, so success is reported with a null
        // list and zero counts, and no request is sent.
        if (android.text.TextUtils.isEmpty(lastId)) {
            callback.onSuccess(null, 0, 0L);
            return;
        }
        // Taken before the request is sent and passed to the parser together with the type.
        final long startTime = System.currentTimeMillis();
        HttpManager.requestOnUiThread(buildFeedParam(false, type, lastId, pageIndex, tagFilter, feedFilter),
                new IntegralRequestTask<Map<String, List<BaseTypeBean>>>(Object.class) {
                    @Override
                    public ResponseBean parseBody(String body) throws Exception {
                        // FeedParser turns the body into the keyed map of lists that onFeedsLoaded
                        // reads.
                        return FeedParser.parseFeedResponse(body, startTime, type);
                    }

                    @Override
                    public void onTaskFailed(ResultBean2 error) {
                        callback.onError(error.getCode(), error.getMsg());
                    }

                    @Override
                    public boolean hasCanceled() {
                        // Ties cancellation to the inherited destroyed flag, so results are not
                        // delivered once this model is destroyed.
                        return destroyed;
                    }

                    @Override
                    public void onResult(Map<String, List<BaseTypeBean>> map) {
                        // Passing false means load-more pages are never written to the cache.
                        onFeedsLoaded(type, false, map, callback);
                    }
                });
    }

    private void requestFeedsDown(final int type, String lastId, int pageIndex, String tagFilter, String feedFilter,
                                  final HomeFeedCallBack callback) {
        // No empty-cursor check here, because loadFeedsPaged always passes "0" on refresh.
        final long startTime = System.currentTimeMillis();
        HttpManager.requestOnUiThread(buildFeedParam(true, type, lastId, pageIndex, tagFilter, feedFilter),
                new IntegralRequestTask<Map<String, List<BaseTypeBean>>>(Object.class) {
                    @Override
                    public ResponseBean parseBody(String body) throws Exception {
                        return FeedParser.parseFeedResponse(body, startTime, type);
                    }

                    @Override
                    public void onTaskFailed(ResultBean2 error) {
                        callback.onError(error.getCode(), error.getMsg());
                    }

                    @Override
                    public boolean hasCanceled() {
                        return destroyed;
                    }

                    @Override
                    public void onResult(Map<String, List<BaseTypeBean>> map) {
                        // Passing true makes onFeedsLoaded overwrite the cached first page for
                        // this type.
                        onFeedsLoaded(type, true, map, callback);
                    }
                });
    }

    /**
     * 构建 Feed 请求参数
     */
    public CommonRequestParam buildFeedParam(boolean isRefresh, int type, String lastId,
                                              int pageIndex, String tagFilter, String feedFilter) {
        String url = HostConfig.getInstance().getApiUrl();
        CommonRequestParam param = null;
        // adType stays 0 for any type the switch does not handle.
        int adType = 0;

        switch (type) {
            case 0:
                if (isRefresh) {
                    // School feed: the refresh and load-more endpoints differ only in direction,
                    // and both use the full list parameter set with a count of 20.
                    param = new CommonRequestParam(url + "/growthproxy/schoolfeed/downrefresh/v3.1", 1, false);
                } else {
                    param = new CommonRequestParam(url + "/growthproxy/schoolfeed/uprefresh/v3.1", 1, false);
                }
                // The school feed's ad type code, which buildAdParam passes on.
                adType = 1024;
                param = putFeedListParams(param, lastId, feedFilter);
                break;

            case 1:
                // Family feed: same direction split, but with the shorter parameter set from
                // putFeedDetailParams and a count of 10.
                if (isRefresh) {
                    param = new CommonRequestParam(url + "/growthproxy/familyfeed/downrefresh/v3.1", 1, false);
                } else {
                    param = new CommonRequestParam(url + "/growthproxy/familyfeed/uprefresh/v3.1", 1, false);
                }
                adType = 1021;
                param = putFeedDetailParams(param, lastId);
                break;

            case 2:
            case 3:
                // Types 2 and 3 share one search endpoint and differ only in modelType.
                param = new CommonRequestParam(url + "/growthproxy/parentfeed/search/v3.1", 1, false);
                adType = AdsConstant.ADT_FEED_SEARCH;
                // Type 3 sends modelType 1; type 2 sends modelType 2.
                int modelType = (type == 3) ? 1 : 2;
                // The search request itself gets pageIndex unchanged. For example, pageIndex 2 is
                // sent as "page" 2, and the ad params below get page 3.
                param = putSearchParams(param, lastId, pageIndex, tagFilter, modelType);
                // 广告参数使用下一页的页码
                pageIndex++;
                break;

            default:
                // Other types use ad page 1 with adType 0.
                pageIndex = 1;
                break;
        }

        // 添加广告参数
        AdParamBean adParam = buildAdParam(adType, pageIndex, type);
        // Every feed request carries its ad parameters under "adParams". The server's ad slots
        // come back as "adList", which onFeedsLoaded reads.
        param.put("adParams", adParam);

        return param;
    }

    public AdParamBean buildAdParam(int adType, int pageIndex, int type) {
        // Reads school, user and current baby from UserManager without null checks.
        String schoolid = UserManager.getInstance().getSchoolInfo().getSchoolid();
        String userid = UserManager.getInstance().getUserInfo().getUserid();
        String babysex = UserManager.getInstance().getCurrentBaby().getBabysex();
        String zipcitycode = UserManager.getInstance().getSchoolInfo().getZipcitycode();
        // Ad page size follows the feed page size: 10 for family, 20 otherwise.
        int pageSize = (type == 1) ? PAGE_SIZE_SMALL : PAGE_SIZE_LARGE;
        // TextUtils.isEmpty covers both null and "". In either case the device location adcode, as
        // a string, is used instead of the school's city code.
        if (TextUtils.isEmpty(zipcitycode)) {
            zipcitycode = DeviceUtil.getLocationAdcode() + "";
        }
        return AdFeedParser.buildAdParam(adType, pageIndex, pageSize, zipcitycode, babysex, schoolid, userid);
    }

    public CommonRequestParam putFeedListParams(CommonRequestParam param, String lastId, String filter) {
        // filter carries the feedFilter argument from loadFeeds. It is "" for the other entry
        // points.
        param.put("filter", filter);
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.put("roleType", getRoleType());
        param.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
        param.put("babyId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        param.put("classInfos", UserManager.getInstance().getClassInfos());
        param.put("classId", UserManager.getInstance().getSchoolInfo().getClassid());
        param.put("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());
        param.put("schoolType", RegionUtils.getSchoolType());
        param.put("industryType", UserManager.getInstance().getSchoolInfo().getIndustrytype());
        param.put("moduleType", UserManager.getInstance().getSchoolInfo().getBymoduletype());
        param.put("zipCode", RegionUtils.getRegionCode());
        // feedId is the paging cursor: "0" on refresh, the last seen feed id on load more.
        param.put("feedId", lastId);
        // Sent as the string "1" or "0" from isGraduated.
        param.put("graduated", isGraduated());
        param.put("count", PAGE_SIZE_LARGE);
        param.put("joinSchoolTime", UserManager.getInstance().getBabyStartTime());
        param.put("leaveSchoolTime", UserManager.getInstance().getBabyEndTime());
        param.put("platform", 1);
        return param;
    }

    public CommonRequestParam putFeedDetailParams(CommonRequestParam param, String lastId) {
        // Family parameter set: no class list, region, school type or filter, and count is
        // PAGE_SIZE_SMALL.
        param.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
        param.put("classId", UserManager.getInstance().getSchoolInfo().getClassid());
        param.put("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.put("roleType", getRoleType());
        param.put("feedId", lastId);
        param.put("babyId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        param.put("count", PAGE_SIZE_SMALL);
        param.put("platform", 1);
        return param;
    }

    public CommonRequestParam putSearchParams(CommonRequestParam param, String lastId, int pageIndex,
                                               String tagFilter, int modelType) {
        // Search sends the same fields as putFeedListParams except filter, and adds tag, page and
        // modelType.
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.put("roleType", getRoleType());
        param.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
        param.put("babyId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        param.put("classInfos", UserManager.getInstance().getClassInfos());
        param.put("classId", UserManager.getInstance().getSchoolInfo().getClassid());
        param.put("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());
        param.put("schoolType", RegionUtils.getSchoolType());
        param.put("industryType", UserManager.getInstance().getSchoolInfo().getIndustrytype());
        param.put("moduleType", UserManager.getInstance().getSchoolInfo().getBymoduletype());
        param.put("zipCode", RegionUtils.getRegionCode());
        param.put("feedId", lastId);
        param.put("graduated", isGraduated());
        param.put("count", PAGE_SIZE_LARGE);
        param.put("joinSchoolTime", UserManager.getInstance().getBabyStartTime());
        param.put("leaveSchoolTime", UserManager.getInstance().getBabyEndTime());
        param.put("platform", 1);
        param.put("tag", tagFilter);
        // Page number for search paging, sent next to the feedId cursor.
        param.put("page", pageIndex);
        param.put("modelType", modelType);
        return param;
    }

    public String isGraduated() {
        // Baby status code 6 maps to "1"; every other code maps to "0".
        return (UserManager.getInstance().getBabyStatusCode() == 6) ? "1" : "0";
    }

    public String getRoleType() {
        // Parent level turned into a string by concatenation. likeContent sends the raw int
        // instead.
        return "" + UserManager.getInstance().getCurrentParentLevel();
    }

    // ==================== 数据后处理 ====================

    private void onFeedsLoaded(int type, boolean isRefresh, Map<String, List<BaseTypeBean>> map,
                               HomeFeedCallBack callback) {
        // A null map is reported as success with a null list and zero counts.
        if (map == null) {
            callback.onSuccess(null, 0, 0L);
            return;
        }

        // Keys filled by FeedParser. feedSize and feedAllCount come as lists whose first element
        // holds the value, so each must have at least one element or get(0) throws.
        List feedHotList = map.get("stickyList");
        final List feedList = map.get("feedList");
        final List<BaseTypeBean> adList = map.get("adList");
        final List feedSizeList = map.get("feedSize");
        final List feedAllCountList = map.get("feedAllCount");
        final int feedSize = (int) feedSizeList.get(0);
        final long feedAllCount = (long) feedAllCountList.get(0);
        // New list with sticky items first and then feed items. feedList itself is not changed.
        final List listData = mergeFeedLists(feedList, feedHotList);

        // 缓存 feeds
        if (isRefresh) {
            // The cache gets listData, which is built before any ad is inserted into feedList, so
            // cached pages never contain ads.
            cacheFeeds(type, listData);
        }

        // Without ad slots, or with an empty feed page, the merged list is returned as it is.
        if (adList == null || adList.size() == 0 || feedList.size() <= 0) {
            callback.onSuccess(listData, feedSize, feedAllCount);
            return;
        }

        // Ads are inserted into feedList in place, and the lists are merged again so the callback
        // gets ads while sticky items stay on top. Insert positions therefore count within
        // feedList, not within the merged list.
        loadAds(type, isRefresh, feedList, adList, new OnRequestAdsListener() {
            @Override
            public void requestSucceed() {
                List loadedFeeds = mergeFeedLists(feedList, feedHotList);
                callback.onSuccess(loadedFeeds, feedSize, feedAllCount);
            }
        });
    }

    private void loadAds(int type, final boolean isRefresh, final List feedList,
                         final List<BaseTypeBean> adList, final OnRequestAdsListener listener) {
        String pageCode = "";
        switch (type) {
            case 0:
                pageCode = "";
                break;
            case 1:
                pageCode = "";
                break;
            case 2:
            case 3:
                pageCode = "";
                break;
        }

        // The loader gets the ad slots plus filter lists from AdInterceptUtil: intercepted URLs
        // (null when there is no intercept bean), filtered ad ids and filtered ad names.
        FeedAdLoader adLoader = new FeedAdLoader();
        AdInterceptBean interceptBean = AdInterceptUtil.getAdInterceptBean();
        ArrayList<String> thirdAdList = AdInterceptUtil.getAdFilterIds();
        ArrayList<String> adWordsList = AdInterceptUtil.getAdFilterNames();
        adLoader.load(pageCode, (ArrayList) adList,
                interceptBean != null ? interceptBean.getUrls() : null, thirdAdList, adWordsList,
                new ADLoaderCallBack() {
                    @Override
                    public void onLoaderFinish(Object ads) {
                        // The loader result is cast to a list of AdvBean.
                        insertAds((List<AdvBean>) ads);
                    }

                    public void insertAds(List<AdvBean> advList) {
                        if (advList != null && advList.size() > 0) {
                            for (AdvBean item : advList) {
                                if (item != null && item.getAds() != null) {
                                    // insertPos is 1-based. Valid indices run from 0 to the
                                    // current size, so the last allowed position appends. With
                                    // feedList size 5, insertPos 6 gives index 5 and appends,
                                    // while 7 is skipped. Ads are applied in order, so each insert
                                    // shifts the list that later positions refer to.
                                    int insertPosition = item.getAds().getInsertPos() - 1;
                                    if (insertPosition < 0 || insertPosition > feedList.size()) {
                                        continue;
                                    }
                                    // The top line is hidden only for an ad placed first on a
                                    // refreshed page. For example, a refresh with insertPos 1
                                    // gives false.
                                    item.setShowTopLine(!isRefresh || insertPosition != 0);
                                    feedList.add(insertPosition, item);
                                }
                            }
                        }
                        // Runs whether or not any ad was inserted, so the feed callback fires once
                        // the loader reports finished.
                        if (listener != null) {
                            listener.requestSucceed();
                        }
                    }
                });
    }

    /**
     * Either list may be null or empty. Sticky items are inserted at index 0 from last to first,
     * which keeps their order. For example, feed [a, b] with sticky [h1, h2] gives [h1, h2, a, b].
     */
    public List mergeFeedLists(List feedList, List feedHotList) {
        List listData = new ArrayList();
        if (feedList != null && feedList.size() > 0) {
            listData.addAll(feedList);
        }
        if (feedHotList != null && feedHotList.size() > 0) {
            for (int i = feedHotList.size() - 1; i >= 0; i--) {
                listData.add(0, feedHotList.get(i));
            }
        }
        return listData;
    }

    /**
     * 在子线程缓存 feeds
     */
    public void cacheFeeds(int type, List<BaseTypeBean> list) {
        // Serialises and writes on a pool thread, so the caller's thread is not blocked. Types
        // other than 0 and 1 get "" for both the cache name and the path.
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FileCache fileCache = FileCache.getNamedIn(getCacheKey(type), true);
                fileCache.writeFile(CachePath.normalizePath(getCachePath(type)), DataParserUtil.toJson(list));
            }
        });
    }

    /**
     * 从缓存加载 feeds
     */
    public void loadCachedFeeds(final int type, final DataCallBack callback) {
        // Reads and parses on a pool thread, and both callbacks are invoked on that thread.
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FileCache fileCache = FileCache.getNamedIn(getCacheKey(type), true);
                String data = fileCache.readFile(CachePath.normalizePath(getCachePath(type)));
                List<BaseTypeBean> feeds = FeedParser.parseFeedArray(data, type);
                // A missing, empty or unparseable cache is reported as error code 4 with an empty
                // message, so callers see "no cache" as an error.
                if (feeds != null && feeds.size() > 0) {
                    callback.onSuccess(feeds);
                } else {
                    callback.onError(4, "");
                }
            }
        });
    }

    // ==================== 辅助方法 ====================

    /**
     * 获取消息未读数
     */
    public void loadMessageCount(final String userId, final DataCallBack callback) {
        // Unread message count for the given user. It is cancelled with this model like the list
        // loads.
        CommonRequestParam requestParams = new CommonRequestParam(
                HostConfig.getInstance().getApiUrl() + "/commentserver/message/count/v1", 0, false);
        requestParams.put("userId", userId);
        HttpManager.requestOnUiThread(requestParams, new ParseTaskListener<NewMsgBean>(NewMsgBean.class) {
            @Override
            public void onResult(NewMsgBean newMsgBean) {
                callback.onSuccess(newMsgBean);
            }

            @Override
            public boolean hasCanceled() {
                return destroyed;
            }

            @Override
            public void onTaskError(ResultBean2 error) {
                // The parent handler runs first, then the error is passed to the caller.
                super.onTaskError(error);
                callback.onError(error.getCode(), error.getMsg());
            }
        });
    }

    // ==================== 缓存 Key 管理 ====================

    public String getCacheKey(int type) {
        // Only types 0 and 1 are cached. Any other type gets "".
        if (type == 0) {
            return "school_feed";
        } else if (type == 1) {
            return "home_feed";
        }
        return "";
    }

    public String getCachePath(int type) {
        // The path appends the baby id, plus the student id for school feeds, directly to the
        // endpoint path, so each child has a separate cached first page.
        if (type == 0) {
            return "/growthproxy/schoolfeed/downrefresh/v3.1"
                    + UserManager.getInstance().getCurrentBaby().getBabyuid()
                    + UserManager.getInstance().getCurrentBaby().getStudentid();
        } else if (type == 1) {
            return "/growthproxy/familyfeed/downrefresh/v3.1"
                    + UserManager.getInstance().getCurrentBaby().getBabyuid();
        }
        return "";
    }

    // ==================== 评论与点赞 ====================

    /**
     * 发送评论
     * 如果点击的内容是用户自己的，replyId传0
     */
    public void sendComment(final FeedBaseMultiTypeBean data, final ArticleCommentItem.CommentItem commentItem,
                            String comment, final DataCallBack callback) {
        // Posts a comment on the feed, or a reply when commentItem is given.
        CommonRequestParam commonRequestParam = new CommonRequestParam(
                HostConfig.getInstance().getApiUrl() + "/commentserver/comment/sensitiveadd/v1", 1, false);

        commonRequestParam.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        // replyId is "0" when there is no target comment or the target is the user's own comment.
        // Otherwise it is the target comment's id.
        if ((commentItem != null) && (commentItem.getFromUserId().equals(UserManager.getInstance().getUserInfo().getUserid()))) {
            commonRequestParam.put("replyId", "0");
        } else {
            commonRequestParam.put("replyId", commentItem != null ? commentItem.getId() : "0");
        }
        commonRequestParam.put("userName", UserInfoUtils.getTrueNameWithRelation());
        commonRequestParam.put("userPic", UserManager.getInstance().getPictureUrl());
        commonRequestParam.put("contentUserId", data.getUserId());
        commonRequestParam.put("contentUserType", data.getRoleType());
        commonRequestParam.put("contentType", data.getContentType());
        commonRequestParam.put("contentId", data.getContentId());
        commonRequestParam.put("content", comment);
        commonRequestParam.put("userType", getRoleType());
        commonRequestParam.put("childId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        commonRequestParam.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
        String classId = UserManager.getInstance().getSchoolInfo().getClassid();
        // classId is sent only when the school info has one.
        if (!TextUtils.isEmpty(classId)) {
            commonRequestParam.put("classId", classId);
        }
        // Uses the feed's own schoolId when it has one, and otherwise the user's school.
        if (TextUtils.isEmpty(data.getSchoolId())) {
            commonRequestParam.put("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());
        } else {
            commonRequestParam.put("schoolId", data.getSchoolId());
        }

        HttpManager.requestOnUiThread(commonRequestParam,
                new ParseTaskListener<ArticleCommentItem.CommentItem>(ArticleCommentItem.CommentItem.class) {
                    @Override
                    public void onResult(ArticleCommentItem.CommentItem comment) {
                        callback.onSuccess(comment);
                    }

                    @Override
                    public boolean hasCanceled() {
                        // Never cancelled, so the result is delivered even after this model is
                        // destroyed.
                        return false;
                    }

                    @Override
                    public Object onParseBody(JSONObject body) {
                        // Builds the returned CommentItem from the response body, the local user
                        // and the feed or target comment.
                        return parseComment(data, commentItem, body);
                    }

                    @Override
                    public void onTaskError(ResultBean2 error) {
                        super.onTaskError(error);
                        callback.onError(error.getCode(), error.getMsg());
                    }
                });
    }

    /**
     * 赞评论、feed
     */
    public void likeContent(FeedBaseMultiTypeBean data, final int like, final DataCallBack callback) {
        // Like request for a feed or its content. like is sent as given, and wxName is always
        // empty.
        CommonRequestParam commonRequestParam = new CommonRequestParam(
                HostConfig.getInstance().getApiUrl() + "/commentserver/content/like/v2", 1, false);
        commonRequestParam.put("contentId", data.getContentId());
        commonRequestParam.put("contentType", data.getContentType());
        commonRequestParam.put("contentUserId", data.getUserId());
        commonRequestParam.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        commonRequestParam.put("userName", UserInfoUtils.getTrueNameWithRelation());
        commonRequestParam.put("userPic", UserManager.getInstance().getPictureUrl());
        commonRequestParam.put("wxName", "");
        commonRequestParam.put("like", like);
        commonRequestParam.put("childId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        commonRequestParam.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
        // userType here is the raw int parent level, where the other requests send getRoleType's
        // string.
        commonRequestParam.put("userType", UserManager.getInstance().getCurrentParentLevel());
        commonRequestParam.put("contentBabyId", data.getBabyId());
        commonRequestParam.put("contentUserType", data.getRoleType());

        HttpManager.requestOnUiThread(commonRequestParam, new IntegralRequestTask(Object.class) {
            @Override
            public void onResult(Object result) {
                callback.onSuccess(result);
            }

            @Override
            public void onTaskFailed(ResultBean2 error) {
                callback.onError(error.getCode(), error.getMsg());
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    /**
     * 获取单条 feed 详情
     */
    public void loadFeedInfo(BaseMultiTypeBean data, final int adType, final DataCallBack callback) {
        // With null data no request is sent and the callback is never called.
        if (data != null) {
            CommonRequestParam commonRequestParam = new CommonRequestParam(
                    HostConfig.getInstance().getApiUrl() + "/growthproxy/feed/getfeedinfo/v3.1", 1, false);
            commonRequestParam.put("contentType", data.getContentType());
            commonRequestParam.put("contentId", data.getContentId());
            // schoolId, classId, userId and studentId are added only when their UserManager parts
            // are present.
            if (UserManager.getInstance() != null) {
                if (UserManager.getInstance().getSchoolInfo() != null) {
                    commonRequestParam.put("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());
                    commonRequestParam.put("classId", UserManager.getInstance().getSchoolInfo().getClassid());
                }
                if (UserManager.getInstance().getUserInfo() != null) {
                    commonRequestParam.put("userId", UserManager.getInstance().getUserInfo().getUserid());
                }
                if (UserManager.getInstance().getCurrentBaby() != null) {
                    commonRequestParam.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
                }
            }
            commonRequestParam.put("roleType", getRoleType());
            commonRequestParam.put("babyId", UserManager.getInstance().getCurrentBaby().getBabyuid());
            // adType is sent as modelType and is also handed to parseFeed.
            commonRequestParam.put("modelType", adType);
            commonRequestParam.put("platform", "1");

            HttpManager.requestOnUiThread(commonRequestParam, new ParseTaskListener<BaseMultiTypeBean>(BaseMultiTypeBean.class) {
                @Override
                public void onResult(BaseMultiTypeBean feedInfo) {
                    callback.onSuccess(feedInfo);
                }

                @Override
                public boolean hasCanceled() {
                    return false;
                }

                @Override
                public void onTaskError(ResultBean2 error) {
                    super.onTaskError(error);
                    callback.onError(error.getCode(), error.getMsg());
                }

                @Override
                public Object onParseBody(JSONObject body) {
                    // Custom parsing replaces the default: the result is null when "body" is
                    // missing or the feed does not parse.
                    return parseFeed(body, adType);
                }
            });
        }
    }

    /**
     * 解析单条 feed
     */
    private BaseMultiTypeBean parseFeed(JSONObject jsonObject, int adType) {
        BaseMultiTypeBean feedsBean = null;
        // The response wraps the feed and its comment summary inside "body".
        JSONObject body = DataParserUtil.getJSONObject(jsonObject, "body");
        if (body != null) {
            JSONObject feedJsonObject = body.getJSONObject("feed");
            BaseMultiTypeBean feedInfo = FeedParser.parseFeedBean(feedJsonObject, adType);
            if (feedInfo != null) {
                // The "feedComment" object is parsed into FeedCommentsBean and attached to the
                // parsed feed.
                feedInfo.setFeedCommentsBean(DataParserUtil.parseObject(body.getJSONObject("feedComment"),
                        FeedCommentsBean.class));
                feedsBean = feedInfo;
            }
        }
        return feedsBean;
    }

    private ArticleCommentItem.CommentItem parseComment(FeedBaseMultiTypeBean feed,
                                                         ArticleCommentItem.CommentItem targetComment, JSONObject resultObj) {
        // Any exception is printed and the partly filled item is still returned, so the success
        // callback always gets a non-null object.
        ArticleCommentItem.CommentItem result = new ArticleCommentItem.CommentItem();
        try {
            JSONObject ret = DataParserUtil.getJSONObject(resultObj, "body");
            String id = DataParserUtil.getString(ret, "id");
            DataParserUtil.getString(ret, "contentId");
            DataParserUtil.getInt(ret, "contentType");
            String commentId = DataParserUtil.getString(ret, "commentId");
            DataParserUtil.getInt(ret, "likeCount");
            DataParserUtil.getInt(ret, "replyCount");
            String replyId = DataParserUtil.getString(ret, "replyId");
            String content = DataParserUtil.getString(ret, "content");
            String fromUserId = DataParserUtil.getString(ret, "userId");
            String fromChildId = DataParserUtil.getString(ret, "childId");
            String fromStudentId = DataParserUtil.getString(ret, "studentId");
            String fromUserType = DataParserUtil.getString(ret, "userType");
            String toUserId = DataParserUtil.getString(ret, "replyUserId");
            String toChildId = DataParserUtil.getString(ret, "replyChildId");
            String toStudentId = DataParserUtil.getString(ret, "replyStudentId");
            String toUserType = DataParserUtil.getString(ret, "replyUserType");
            String status = DataParserUtil.getString(ret, "status");
            String isTop = DataParserUtil.getString(ret, "isTop");
            DataParserUtil.getInt(ret, "flag");
            DataParserUtil.getString(ret, "otherId");
            long createTime = DataParserUtil.getLong(ret, "createTime");
            DataParserUtil.getLong(ret, "updateTime");

            result.setId(id);
            result.setContent(content);
            result.setStatus(status);
            result.setReplyId(replyId);
            result.setFromUserId(fromUserId);
            result.setFromChildId(fromChildId);
            result.setFromStudentId(fromStudentId);
            result.setFromUserType(fromUserType);
            result.setToUserId(toUserId);
            result.setToChildId(toChildId);
            result.setToStudentId(toStudentId);
            result.setToUserType(toUserType);
            result.setCreateTime(createTime);
            result.setIsTop(isTop);
            result.setFromCommentId(commentId);
            // The sender's name and picture come from the local user rather than the response.
            result.setFromUserName(UserInfoUtils.getTrueNameWithRelation());
            result.setFromUserPic(UserManager.getInstance().getPictureUrl());
            // The addressee is the author of the target comment only when replying to someone
            // else's comment. Otherwise it is the feed author, matching the replyId "0" rule in
            // sendComment.
            if (targetComment != null
                    && !targetComment.getFromUserId().equals(UserManager.getInstance().getUserInfo().getUserid())) {
                result.setToUserName(targetComment.getFromUserName());
                result.setToWxName(targetComment.getFromWxName());
                result.setToUserPic(targetComment.getFromUserPic());
            } else {
                result.setToUserName(feed.getName());
                result.setToUserPic(feed.getUserPic().getImageUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
