/*
 * Builds the feed list for a find screen. A refresh sends one recommendation request carrying baby
 * age and ad parameters, and the parsed response is handled on a ThreadPoolManager2 task. That
 * task removes items that repeat pinned items or history, may re-request once when the server
 * returns few items, and lets GdtAdLoader place ads. sortFeeds then merges the batch with the
 * history kept in feeds, adds the pinned items, the "last watched" marker, the add-baby card and
 * album guide flags, and rewrites the database cache. handleFeedResponse must clear resultFeeds
 * before sortFeeds runs, because sortFeeds only appends to it.
 */
package com.bridarex.parent.find.model;

import com.bridarex.base.AppContext;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.bean.AdInterceptBean;
import com.bridarex.parent.find.bean.AddBabyBean;
import com.bridarex.parent.find.bean.FindAlbumBean;
import com.bridarex.parent.find.bean.FindArticleBean;
import com.bridarex.parent.find.bean.FindBaseBean;
import com.bridarex.parent.find.bean.FindDataBean;
import com.bridarex.parent.find.bean.FindShortcutBean;
import com.bridarex.parent.find.bean.LastWatchBean;
import com.bridarex.parent.find.constant.FindConstant;
import com.bridarex.parent.find.contract.FeedContract;
import com.bridarex.parent.find.db.FeedDb;
import com.bridarex.parent.find.db.FindDbManager;
import com.bridarex.parent.find.tags.FindUtils;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.AdInterceptUtil;
import com.bridarex.utils.statistics.ShareStatistics;
import com.bridarex.utils.statistics.ZtEventIds;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.params.ParamsStore;
import com.quatevex.szyad.bean.AdsData;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.StatisticsAdsInfo;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.iner.ADLoaderCallBack;
import com.quatevex.szyad.loader.GdtAdLoader;
import com.quatevex.szyad.stats.AdStatisticsReporter;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Its state is read and written both from executor tasks and from callbacks posted through Core's
 * message handler. The list handed to onSuccess is the resultFeeds field itself, so the next
 * response clears and refills the list the caller is holding.
 */
public class FeedModel extends BaseParentModel implements FeedContract.IFeedModel {
    private static final String TAG = "FeedModel";

    /**
     * Filled by onLoadCacheData from the database rows; it is appended to and never cleared here.
     */
    private ArrayList<BaseTypeBean> cachedFeeds = new ArrayList<BaseTypeBean>();
    /**
     * After each sortFeeds this holds the composed list without the pinned items and the marker.
     * The next batch is deduplicated against it and merged into it.
     */
    private ArrayList<BaseTypeBean> feeds = new ArrayList<BaseTypeBean>();//feed流
    /**
     * Created on first use in handleFeedResponse and replaced only for refresh requests, so
     * load-more responses keep the previous pinned set.
     */
    private ArrayList<BaseTypeBean> topFeeds;//置顶数据
    /**
     * Non-null only between a first response that returned between one and four items and the
     * retry it starts. The retry appends these items after its own.
     */
    private ArrayList<BaseTypeBean> retryFeeds; //重试新增数据
    /**
     * Set on every successful response. A failed retry replays it through handleFeedResponse as a
     * retry.
     */
    private Map<String, ArrayList> lastResponse;//下拉失败备份上一次的获取到的数据

    /**
     * Compared against FindUtils.getDataKey of pinned articles in sortFeeds to set their read
     * flag.
     */
    private List<String> readIds = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Index in the history where watch-extra batches (type 8) are inserted. It moves past each
     * inserted batch so later batches follow earlier ones.
     */
    private int extraInsertPos = 0;    //额外插入的位置
    /**
     * Only ever increased, by new items plus pinned items on each non-7/8 request.
     */
    private int historyStart;          //历史数据开始位置
    /**
     * Index in the list before the pinned items are prepended. A value of 0 or less means no
     * marker is inserted.
     */
    private int lastWatchPos = -1;     //上次观看的开始位置
    private int initState = -1;        //当天非首次加载时为0，feed曝光只在>=0时统计
    private int serverFeedCount = -1;  //服务器返回的feed数量

    /**
     * Counted after deduplication and retry merging but before ads are inserted.
     */
    private int validFeedCount = 0;  //下拉刷新的有效feed的数据(排除ad)
    /**
     * Reset to 0 at the start of every sortFeeds and set only on the non-7/8 path, so it reads 0
     * after a type 7 or 8 load.
     */
    private int validTotalCount = -1;  //下拉刷新的有效(feed+ad)数据数量

    private boolean hasMore = true;         //是否有更多的流数据
    /**
     * Not decremented in this class; callers update it through the setter. While it is above 0,
     * sortFeeds never places the marker.
     */
    private int extraRequestsLeft = 5;      //剩余额外刷新获取数据次数
    private AtomicBoolean addBabyShown = new AtomicBoolean(false);    //是否插入了宝宝卡片

    /**
     * Reused output list; see the note on the class.
     */
    private ArrayList<BaseTypeBean> resultFeeds = new ArrayList<>();

    @Override
    public void onRefreshData(final boolean isReq, final int type, final int req_type, final int page, final DataCallBack dataCallBack) {
        final long startTime = System.currentTimeMillis();
        reportAdRequest(1);

        // Watch requests ask for fewer items: 8 instead of 15.
        int reqSize = 15;
        if (FindUtils.isWatchRequest(req_type)) {
            reqSize = 8;
        }

        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/infofeed/userrecommend/v1.4", 1, false);
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.put("udid", DeviceUtil.getDeviceKey(SBApplication.getInstance()));
        param.put("channelId", 1);
        param.put("count", reqSize);
        param.put("type", type);

        // Index 0 is age and index 1 is month, with -1 meaning unknown. The server is sent 0 in
        // that case.
        int[] babyAgeAndMonth = getBabyAgeAndMonth();
        if (babyAgeAndMonth[0] == -1) {
            param.put("babyAge", 0);
        } else {
            param.put("babyAge", babyAgeAndMonth[0]);
        }

        if (babyAgeAndMonth[1] == -1) {
            param.put("babyMonth", 0);
        } else {
            param.put("babyMonth", babyAgeAndMonth[1]);
        }

        // The same reqSize and page go into the ad request, and 1007 is the ad space id also used
        // by the reporting helpers below.
        param.put("adParams", AdFeedParser.buildAdParam(1007, page, reqSize, UserManager.getInstance().getSchoolInfo().getZipcitycode(), UserManager.getInstance().getCurrentBaby().getBabysex(), UserManager.getInstance().getSchoolInfo().getSchoolid(), UserManager.getInstance().getUserInfo().getUserid()));


        // hasCanceled always returns false, so the response is always delivered to this listener.
        HttpManager.request(param, new ParseTaskListener<Map<String, ArrayList>>() {
            @Override
            public ResponseBean parseBody(String jsonStr) throws Exception {
                return FindFeedParser.parseFeedResponse(jsonStr);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                // Errors still report ad load time so that every request gets a timing record.
                super.onTaskError(resultBean);
                reportAdLoadTime(System.currentTimeMillis() - startTime);
                // A retry that fails falls back to the last good response. It is replayed with
                // isReq true, so the short-response branch cannot start yet another request.
                if (isReq) {
                    if (FeedModel.this.lastResponse != null) {
                        ThreadPoolManager2.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                handleFeedResponse(true, type, req_type, FeedModel.this.lastResponse, page, dataCallBack);
                            }
                        });
                    } else {
                        dataCallBack.onError(resultBean.getCode(), resultBean.getMessage());
                    }
                } else {
                    // A first attempt that fails drops the old backup before retrying. If the
                    // retry also fails, lastResponse is null and the error reaches the caller.
                    LogUtil.info("FeedFragment", "onTaskError 重试");
                    FeedModel.this.lastResponse = null;
                    onRefreshData(true, type, req_type, page, dataCallBack);
                }
            }

            @Override
            public void onResult(final Map<String, ArrayList> stringArrayListMap) {
                // The backup is stored before any processing, so a later failed retry can replay
                // this exact map.
                lastResponse = stringArrayListMap;

                ArrayList advBeans = null;
                if (stringArrayListMap.containsKey("ad")) {
                    advBeans = stringArrayListMap.get("ad");
                }
                if (advBeans == null) {
                    advBeans = new ArrayList();
                }
                // Ad results are reported as soon as the response arrives, before deduplication or
                // ad loading.
                reportAdResults(advBeans, System.currentTimeMillis() - startTime);
                // Merging and sorting run off the response callback. The final onSuccess is posted
                // back through Core's message handler.
                ThreadPoolManager2.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        handleFeedResponse(isReq, type, req_type, stringArrayListMap, page, dataCallBack);
                    }
                });

            }
        });
    }

    @Override
    public void onLoadCacheData(final DataCallBack dataCallBack) {
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<FeedDb> feedCacheList = FindDbManager.getInstance(SBApplication.getInstance()).loadFeeds();
                    LogUtil.info("FeedFragment", "onLoadCacheData()  feedCacheList == null " + (feedCacheList == null));
                    if (feedCacheList != null && feedCacheList.size() > 0) {
                        LogUtil.info("FeedFragment", "onLoadCacheData()  " + feedCacheList.size());
                        for (int i = 0; i < feedCacheList.size(); i++) {
                            FindBaseBean bean = FindFeedParser.parseFeedItem(DataParserUtil.parseJson(feedCacheList.get(i).getContent()));
                            if (bean != null) {
                                cachedFeeds.add(bean);
                            }
                        }
                        // Parsed rows go into feeds as well, so the first network response is
                        // deduplicated against the cached list.
                        feeds.addAll(cachedFeeds);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (dataCallBack != null) {
                        dataCallBack.onSuccess(feeds);
                    }
                }
            }
        });
    }

    /**
     * Runs on a worker thread. Each of the map's "ad", "feed" and "top" lists is treated as empty
     * when missing. In the common path onSuccess is posted exactly once. The path that starts a
     * retry returns without calling back, and the retry produces the result instead.
     */
    private void handleFeedResponse(boolean isReq, int type, int req_type, Map<String, ArrayList> dataMap, int page, DataCallBack dataCallBack) {
        long start = System.currentTimeMillis();
        // If the response has no data_count, serverFeedCount keeps its previous value.
        if (dataMap.containsKey("data_count")) {
            ArrayList data_count = dataMap.get("data_count");
            if (data_count != null && data_count.size() > 0) {
                serverFeedCount = (Integer) data_count.get(0);
            }
        }

        // For requests FindUtils.isType7Or8 accepts, a count of 0 ends paging. Other request types
        // leave hasMore unchanged.
        if (FindUtils.isType7Or8(req_type)) {
            hasMore = serverFeedCount > 0 ? true : false;
        }

        ArrayList<BaseTypeBean> advList = null;
        if (dataMap.containsKey("ad")) {
            advList = dataMap.get("ad");
        }
        if (advList == null) {
            advList = new ArrayList<>();
        }

        ArrayList<BaseTypeBean> feedList = null;
        if (dataMap.containsKey("feed")) {
            feedList = dataMap.get("feed");
        }
        if (feedList == null) {
            feedList = new ArrayList<>();
        }

        ArrayList<BaseTypeBean> topList = null;
        if (dataMap.containsKey("top")) {
            topList = dataMap.get("top");
        }
        if (topList == null) {
            topList = new ArrayList<>();
        }
        if (topFeeds == null) {
            topFeeds = new ArrayList<>();
        }

        // Load-more responses keep the pinned set from the last refresh but still run the
        // deduplication below against it.
        if (FindUtils.isRefreshRequest(req_type)) {  //下拉更新才需要更新置顶数据
            topFeeds.clear();
            topFeeds.addAll(topList);
        }

        //尊享请求时，删除权重不为0的已显示数据
        if (FindUtils.isExclusiveRequest(req_type)) {
            // The loop walks backward so that removing an item does not skip the one after it.
            for (int i = feeds.size() - 1; i >= 0; i--) {
                if (feeds.get(i) instanceof FindBaseBean && ((FindBaseBean) feeds.get(i)).getWeight() != 0) {
                    feeds.remove(i);
                }
            }
        }

        //排除和置顶数据重复的副本
        for (int i = 0; i < topFeeds.size(); i++) {
            // For each pinned item, only the first matching copy is removed from the new batch and
            // from the history.
            for (int j = 0; j < feedList.size(); j++) {
                if (FindUtils.isSameData(topFeeds.get(i), feedList.get(j))) {
                    feedList.remove(j);
                    break;
                }
            }
            for (int m = 0; m < feeds.size(); m++) {
                if (FindUtils.isSameData(topFeeds.get(i), feeds.get(m))) {
                    feeds.remove(m);
                    break;
                }
            }
        }

        //排除历史数据和新数据的重复副本
        for (int i = feeds.size() - 1; i >= 0; i--) {
            // Backward iteration again keeps removal by index safe while later indices are still
            // being visited.
            int viewType = feeds.get(i).getViewType();
            if (!isAddBabyShown() && viewType == 51) {  //未插入添加宝宝卡片时，删除历史数据中的宝宝卡片
                feeds.remove(i);
                continue;
            }

            // Every history item that stays gets its top line turned on, including items that the
            // match check below then removes.
            if ("AD_DATA_TYPE".equals(feeds.get(i).getDataType())) {
                ((AdvBean) feeds.get(i)).setShowTopLine(true);
            } else if (feeds.get(i) instanceof FindBaseBean) {
                ((FindBaseBean) feeds.get(i)).setShowTopLine(true);
            }

            // When a new item matches a history item, the history copy is removed for view types
            // 350 and 360, so the fresh item wins. For other types the new copy is removed and the
            // existing position is kept.
            for (int j = 0; j < feedList.size(); j++) {
                if (FindUtils.isSameData(feedList.get(j), feeds.get(i))) {
                    if (viewType == 350 || viewType == 360) {  //这两种类型以新数据为准，删除历史数据
                        feeds.remove(i);
                        break;
                    } else {
                        feedList.remove(j);
                        break;
                    }
                }
            }
        }

        //重试请求时，去重后合并上次保存的数据
        if (isReq) {
            // Items already held from the first attempt are removed from this batch, and then the
            // held items are appended. Example: held A,B and retry C,A gives C,A,B.
            if (retryFeeds != null && retryFeeds.size() > 0) {
                for (int i = feedList.size() - 1; i >= 0; i--) {
                    for (int m = 0; m < retryFeeds.size(); m++) {
                        if (FindUtils.isSameData(feedList.get(i), retryFeeds.get(m))) {
                            feedList.remove(i);
                            break;
                        }
                    }
                }
                feedList.addAll(retryFeeds);
                retryFeeds.clear();
            }
            retryFeeds = null;
        } else {
            // Example: serverFeedCount 3 stores the batch and fires the retry. A count of 0 or 5
            // carries on with what arrived.
            if (serverFeedCount > 0 && serverFeedCount < 5) {
                retryFeeds = new ArrayList<>();
                retryFeeds.addAll(feedList);
                LogUtil.info("FeedFragment", "feedRequestSuccess 重试");
                onRefreshData(true, type, req_type, page, dataCallBack);
                return;
            } else {
                retryFeeds = null;
            }
        }

        // Only refresh requests report a valid count; load-more requests reset it to 0.
        if (FindUtils.isRefreshRequest(req_type)) {
            validFeedCount = feedList.size();
        } else {
            validFeedCount = 0;
        }

        LogUtil.info("FeedFragment", "数据去重耗时 " + (System.currentTimeMillis() - start));
        // The list must be emptied here, because sortFeeds only appends to it.
        if (resultFeeds == null) {
            resultFeeds = new ArrayList<>();
        } else {
            resultFeeds.clear();
        }

        // Ad loading is skipped when there are no ads, or when there are no feed items to place
        // them among.
        if (advList.size() == 0 || feedList.size() == 0) {
            sortFeeds(req_type, feedList);
            Core.getInstance().getMessageHandler().post(new Runnable() {
                @Override
                public void run() {
                    dataCallBack.onSuccess(resultFeeds);
                }
            });
        } else {
            loadAdsAndSort(req_type, feedList, advList, dataCallBack);
        }

    }

    /**
     * Does nothing when ads are disabled. state is passed through as the stay code, and
     * onRefreshData sends 1.
     */
    private void reportAdRequest(int state) {
        if (AppContext.getInstance().isAdEnabled()) {
            AdStatisticsReporter.reportAdvStay(state, "1007", 0, StatisticsEventKeys.AD_SOURCE, "2", "feed", null);
            AdsData adsData = new AdsData();
            adsData.setSpace_id("" + "1007");
            ShareStatistics.recordAdsStatistics(new StatisticsAdsInfo(ZtEventIds.AD_REQUEST, adsData));
        }
    }

    /**
     * Called with the raw "ad" list from the response, before GdtAdLoader filters anything.
     */
    private void reportAdResults(ArrayList<AdvBean> advList, long time) {
        if (AppContext.getInstance().isAdEnabled()) {
            // Milliseconds become seconds: 1250 ms is reported as 1.25.
            float timeF = (float) time / 1000;
            // An empty list produces one record with stay code 3 and a fixed no-ad id instead of
            // one record per ad.
            if (advList == null || advList.size() == 0) {
                AdStatisticsReporter.reportAdvStay(3, "1007", timeF, StatisticsEventKeys.AD_SOURCE, "2", "feed", null);
                AdsData adsData = new AdsData();
                adsData.setSpace_id("" + "1007");
                adsData.setMsec("0");
                adsData.setMsec_time("" + time);
                adsData.setAd_id("no_advert_10002");
                ShareStatistics.recordAdsStatistics(new StatisticsAdsInfo(ZtEventIds.AD_RESULT, adsData));
                return;
            }
            // One record per ad with stay code 2. A null ad or null ads body is reported with an
            // empty ad id.
            for (AdvBean advBean : advList) {
                AdStatisticsReporter.reportAdvStay(2, "1007", timeF, StatisticsEventKeys.AD_SOURCE, "2", "feed", advBean);
                AdsData adsData = new AdsData();
                adsData.setSpace_id("" + "1007");
                adsData.setMsec("0");
                adsData.setMsec_time("" + time);
                String adId = "";
                if (advBean != null && advBean.getAds() != null) {
                    adId = "" + advBean.getAds().getAdvertId();
                }
                adsData.setAd_id(adId);
                ShareStatistics.recordAdsStatistics(new StatisticsAdsInfo(ZtEventIds.AD_RESULT, adsData));
            }
        }
    }

    /**
     * Reports the error path: msec "1" and stay code 4, compared with "0" and codes 2 or 3 on
     * success.
     */
    private void reportAdLoadTime(long time) {
        if (AppContext.getInstance().isAdEnabled()) {
            AdsData adsData = new AdsData();
            adsData.setSpace_id("" + "1007");
            adsData.setMsec("1");
            adsData.setMsec_time("" + time);
            ShareStatistics.recordAdsStatistics(new StatisticsAdsInfo(ZtEventIds.AD_RESULT, adsData));
            AdStatisticsReporter.reportAdvStay(4, "1007", (float) time / 1000, StatisticsEventKeys.AD_SOURCE, "2", "feed", null);
        }
    }

    /**
     * The black and white lists and the intercept URLs from AdInterceptUtil go to the loader,
     * which returns the ads to place. Sorting and the posted onSuccess happen inside its callback,
     * so the result waits for the loader.
     */
    private void loadAdsAndSort(final int type, final ArrayList<BaseTypeBean> feedList, final ArrayList advList, final DataCallBack dataCallBack) {
        final GdtAdLoader gdtLoader = new GdtAdLoader();
        AdInterceptBean bean = AdInterceptUtil.getAdInterceptBean();
        ArrayList<String> black = AdInterceptUtil.getAdFilterIds();
        ArrayList<String> white = AdInterceptUtil.getAdFilterNames();
        gdtLoader.loadGdtAds(advList, "YOUR_AD_PLACEMENT_ID", bean == null ? null : bean.getUrls(), black, white, new ADLoaderCallBack() {
            @Override
            public void onLoaderFinish(Object ads) {
                handleAds((List<AdvBean>) ads);
            }

            public void handleAds(List<AdvBean> list) {
                if (list != null && list.size() > 0) {
                    for (AdvBean ad : list) {
                        if (ad != null && ad.getAds() != null) {
                            // Example: insertPos 3 puts the ad at index 2. Ads are placed in list
                            // order, so each insert shifts the items after it. A position of 0, or
                            // one past the current end plus one, drops the ad.
                            int pos = ad.getAds().getInsertPos() - 1;        //后台从1始
                            if (pos >= 0 && pos <= feedList.size()) {
                                feedList.add(pos, ad);
                            }
                        }
                    }
                }

                // Runs even when no ads come back, so the feed items are still delivered.
                sortFeeds(type, feedList);
                Core.getInstance().getMessageHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        dataCallBack.onSuccess(resultFeeds);
                    }
                });
            }
        });
    }

    /**
     * type is the request type. Type 8 inserts a batch into the history, type 7 appends it, and
     * any other type puts it in front of the history. After that the history is stored, the marker
     * and pinned items are added, album guides are fixed up and the database cache is rewritten.
     */
    private void sortFeeds(int type, ArrayList<BaseTypeBean> feedList) {
        LogUtil.debug(TAG, " -> : dataSort(): " + feedList);

        long start = System.currentTimeMillis();
        // Reset here so that types 7 and 8 leave it at 0.
        validTotalCount = 0;
        // Example: history of 20 items with extraInsertPos 6 and a batch of 4. The batch lands at
        // 6 to 9 and extraInsertPos becomes 10. If the history is shorter than the position, the
        // batch is appended and the position moves to the end.
        if (type == 8) { //增加观看额外新数据
            resultFeeds.addAll(feeds);
            if (feeds.size() >= extraInsertPos) {
                resultFeeds.addAll(extraInsertPos, feedList);
                extraInsertPos += feedList.size();
            } else {
                resultFeeds.addAll(feedList);
                extraInsertPos = resultFeeds.size();
            }
            lastWatchPos = -1;
        } else if (type == 7) {  //增加观看历史数据
            resultFeeds.addAll(feeds);
            resultFeeds.addAll(feedList);
            lastWatchPos = -1;
        } else {
            // Runs before the merge so the card becomes part of the new batch and of
            // validTotalCount.
            insertAddBabyCard(type, topFeeds.size(), feedList);  //插入添加宝宝卡片

            resultFeeds.addAll(feedList);
            resultFeeds.addAll(feeds);
            // Pinned items are counted although they are prepended only later in this method.
            historyStart = historyStart + feedList.size() + topFeeds.size();

            if (FindUtils.isExclusiveRequest(type)) {  //尊享请求
                extraInsertPos = topFeeds.size() + feedList.size();
            }

            // The marker index is the number of new items, so it sits between the new batch and
            // the history. With an empty batch the previous value is kept.
            if (feeds.size() <= 0 || extraRequestsLeft > 0) {  //有历史数据且额外请求次数用完时才插入"上次看到这里"
                lastWatchPos = -1;
            } else {
                if (feedList.size() > 0) {
                    lastWatchPos = feedList.size();
                }
            }
            // Includes any ads and the add-baby card now inside feedList.
            validTotalCount = feedList.size() + topFeeds.size();
        }

        // The history is stored before the marker and pinned items are added, so neither appears
        // in it. Pinned items are handled separately on every response.
        feeds.clear();
        feeds.addAll(resultFeeds);

        // The index was taken before the pinned items are prepended below, so in the delivered
        // list the marker ends up topFeeds.size() rows further down.
        if (lastWatchPos > 0) {
            resultFeeds.add(lastWatchPos, new LastWatchBean());  //插入"上次观看到这里"
        }

        // Only pinned articles are marked read; history items are not checked.
        if (readIds != null) {  //更新置顶文章已读状态
            for (int i = 0; i < topFeeds.size(); i++) {
                if (topFeeds.get(i) instanceof FindArticleBean) {
                    for (int m = 0; m < readIds.size(); m++) {
                        if (FindUtils.getDataKey(topFeeds.get(i)).equals(readIds.get(m))) {
                            ((FindArticleBean) topFeeds.get(i)).setRead(true);
                            break;
                        }
                    }
                }
            }
        }

        // Pinned items always lead the delivered list and are also included in the database cache
        // written below.
        resultFeeds.addAll(0, topFeeds);  //插入topList

        long filterAlbum = System.currentTimeMillis();
        //过滤连续相邻同专辑内容(修改数据展示是否有向下的导引线标识)
        try {
            // A run means consecutive weight-0 albums with data and the same channel, 1 or 2. Any
            // other item ends the run, and so does a change of channel. Every album in a run gets
            // a guide, and once the run reaches three, only its last album keeps one.
            int continueCount = 0;
            int ageType = 0;
            for (int i = 0; i < resultFeeds.size(); i++) {
                if (!(resultFeeds.get(i) instanceof FindAlbumBean)) {
                    continueCount = 0;
                    ageType = 0;
                    continue;
                }

                // Weighted albums break a run just as non-album items do.
                if (((FindDataBean) resultFeeds.get(i)).getWeight() != 0) {
                    continueCount = 0;
                    ageType = 0;
                    continue;
                }

                if (((FindAlbumBean) resultFeeds.get(i)).getData() == null) {
                    continueCount = 0;
                    ageType = 0;
                    continue;
                }
                int feedType = ((FindAlbumBean) resultFeeds.get(i)).getData().getChannel();
                if (1 == feedType) {
                    ((FindAlbumBean) resultFeeds.get(i)).getData().setShowGuide(true);
                    if (ageType == feedType) {
                        // Trace for a run A,B,C,D: A and B get true. At C the count is 2, so A and
                        // B are cleared. At D the count is 3, so C is cleared, leaving only D. A
                        // run of two keeps both guides.
                        if (continueCount == 2) {
                            ((FindAlbumBean) resultFeeds.get(i - 1)).getData().setShowGuide(false);
                            ((FindAlbumBean) resultFeeds.get(i - 2)).getData().setShowGuide(false);
                        } else if (continueCount > 2) {
                            ((FindAlbumBean) resultFeeds.get(i - 1)).getData().setShowGuide(false);
                        }
                    } else {
                        continueCount = 0;
                    }
                    ageType = feedType;
                    continueCount++;
                } else if (2 == feedType) {
                    ((FindAlbumBean) resultFeeds.get(i)).getData().setShowGuide(true);
                    // Same handling as for channel 1. Going from channel 1 to 2 resets the count,
                    // so mixed runs are counted separately.
                    if (ageType == feedType) {
                        if (continueCount == 2) {
                            ((FindAlbumBean) resultFeeds.get(i - 1)).getData().setShowGuide(false);
                            ((FindAlbumBean) resultFeeds.get(i - 2)).getData().setShowGuide(false);
                        } else if (continueCount > 2) {
                            ((FindAlbumBean) resultFeeds.get(i - 1)).getData().setShowGuide(false);
                        }
                    } else {
                        continueCount = 0;
                    }
                    ageType = feedType;
                    continueCount++;
                } else {
                    continueCount = 0;
                    ageType = 0;
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        LogUtil.error("FeedFragment", "专辑数据组合耗时 " + (System.currentTimeMillis() - filterAlbum));

        // The cache is emptied before saving. An empty resultFeeds therefore leaves it empty,
        // because saveFeedsToDb writes nothing for an empty list.
        FindDbManager.getInstance(SBApplication.getInstance()).clearFeeds();
        saveFeedsToDb(resultFeeds);

        LogUtil.error("FeedFragment", "请求类型 " + type);
        LogUtil.error("FeedFragment", "历史数据开始的位置 " + historyStart);
        LogUtil.error("FeedFragment", "服务器返回的feed数量 " + serverFeedCount);
        LogUtil.error("FeedFragment", "下拉刷新有效feed数据数量 " + validFeedCount);
        LogUtil.error("FeedFragment", "下拉刷新有效(feed+ad)数据数量 " + validTotalCount);

        LogUtil.error("FeedFragment", "上次观看插入位置 " + lastWatchPos);
        LogUtil.error("FeedFragment", "额外请求剩余次数 " + extraRequestsLeft);
        LogUtil.error("FeedFragment", "额外请求数据插入位置 " + extraInsertPos);

        LogUtil.error("FeedFragment", "数据缓存耗时 " + (System.currentTimeMillis() - start));
    }

    /**
     * 插入添加宝宝卡片
     */
    private void insertAddBabyCard(int type, int size, ArrayList<BaseTypeBean> feedList) {
        // Only type 1 requests, with FindConstant.enabled set and no baby on the account, get the
        // card.
        if (!(FindConstant.enabled && 1 == type) || UserManager.getInstance().hasBabies()) {
            return;
        }

        // With no pinned items and no new items there is nothing to place the card among, so the
        // shown flag is left unchanged.
        if (feedList.size() + size == 0) {
            return;
        }

        // Setting the flag keeps earlier card copies in the history during later deduplication.
        // While it is false they are removed.
        setAddBabyShown(true);
        int flagPos = 5; //宝宝卡片的目标插入位置

        // size is the number of pinned items. With five or more, the card goes at the head of the
        // batch, after one leading ad.
        if (size >= flagPos) {   //置顶不少于5条时 在feed流头部插入一条添加宝贝
            if (feedList.size() > 0) {
                if ("AD_DATA_TYPE".equals(feedList.get(0).getDataType())) {  //首条是广告时插在广告之后
                    feedList.add(1, new AddBabyBean());
                } else {
                    feedList.add(0, new AddBabyBean());
                }
            } else {
                feedList.add(new AddBabyBean());
            }
        } else {
            // Example: 2 pinned items give pos 3. If batch index 2 is not an ad, the card goes to
            // index 2, the fifth row overall. If it is an ad, the card goes to index 3, after the
            // ad. A batch shorter than pos gets the card appended.
            int pos = flagPos - size;
            if (feedList.size() < pos) {  //置顶和feed流数相加还是不满足插入条件
                feedList.add(new AddBabyBean());
            } else {  //一起处理插入
                // pos is at least 1 here because size is below 5, so pos - 1 is a valid index.
                if ("AD_DATA_TYPE".equals(feedList.get(pos - 1).getDataType())) {
                    feedList.add(pos, new AddBabyBean());
                } else {
                    feedList.add(pos - 1, new AddBabyBean());
                }
            }
        }
    }

    /**
     * Writes nothing when the list is empty or no item converts into a row with a non-empty key.
     * Otherwise the current user id is stored under "findCacheUserId" alongside the rows.
     */
    private static void saveFeedsToDb(ArrayList<BaseTypeBean> list) {
        if (list != null && list.size() != 0) {
            List<FeedDb> dbList = new ArrayList<>();
            int limit = 300;
            //无效数据不计入上限，最多缓存300条有效数据
            for (int i = 0; i < list.size() && i < limit; i++) {
                FeedDb db = FindUtils.buildFeedDb(list.get(i), "feed");
                if (db != null && !TextUtils.isEmpty(db.getKey())) {
                    dbList.add(db);
                } else {
                    // Raising the limit for each rejected item keeps up to 300 valid rows.
                    // Example: 5 rejected items let the scan reach index 304.
                    limit++;
                }
            }
            if (dbList.size() != 0) {
                LogUtil.info("FeedFragment", "将网络数据缓存到本地数据库中 " + dbList.size());
                Core.getInstance().getParamsCacheManager()
                        .put("findCacheUserId", UserManager.getInstance().getUserInfo().getUserid());
                FindDbManager.getInstance(SBApplication.getInstance()).insertFeeds(dbList);
            }
        }
    }

    /**
     * Cached by getBabyAgeAndMonth until releaseBabyBirthDate resets them.
     */
    private int babyAge = -1;
    private int babyMonth = -1;

    public void releaseBabyBirthDate() {
        LogUtil.debug(TAG, " -> : releaseBabyBirthDate(): ");
        babyAge = -1;
        babyMonth = -1;
    }

    /**
     * Returns the cached pair when both values are known. Otherwise it recomputes from the current
     * baby's birthday and returns -1,-1 if there is no baby, no birthday, or a parse result with
     * fewer than three entries.
     */
    private int[] getBabyAgeAndMonth() {

        int[] dates = new int[2];
        if (babyAge != -1 && babyMonth != -1) {
            dates[0] = babyAge;
            dates[1] = babyMonth;
            return dates;
        }

        dates[0] = -1;
        dates[1] = -1;
        babyAge = -1;
        babyMonth = -1;
        // Both fields are reset before the checks, so any early return leaves the cache empty and
        // the next call tries again.
        if (!UserManager.getInstance().hasBabies()) {
            return dates;
        }

        String birthdayStr = UserManager.getInstance().getCurrentBaby().getBirthday();

        if (StringUtils2.isEmpty(birthdayStr)) {
            return dates;
        }

        int[] birthdayArray = DateUtils.parseAge(birthdayStr);
        if (CollectionUtils.isEmpty(birthdayArray)) {
            return dates;
        }

        // Month is taken from index 0 and age from index 2 of the DateUtils.parseAge result.
        if (birthdayArray.length > 2) {
            babyMonth = birthdayArray[0];
            babyAge = birthdayArray[2];
        } else {
            return dates;
        }

        dates[0] = babyAge;
        dates[1] = babyMonth;

        LogUtil.debug(TAG, " -> : getBabyBirthDayDate(): dates = " + Arrays.toString(dates));
        return dates;
    }

    @Override
    public void getShortcutData(final DataCallBack dataCallBack) {
        // On error the callback's onError is called; on success it gets the "shortcut" bean, or a
        // new empty FindShortcutBean when the map is null or has no such key.
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/find/getQuickIcon/v3.0", 1, false);
        param.put("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());
        // A zip code of 0 is sent as an empty string.
        param.put("zipcode", DeviceUtil.getZipcode() == 0 ? "" : String.valueOf(DeviceUtil.getZipcode()));
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        ParamsStore paramsStore = SBApplication.getInstance().getParamsCacheManager();
        String longitue = paramsStore.get("longitue", String.class, "");
        String latitude = paramsStore.get("latituee", String.class, "");
        String city = paramsStore.get("location_city", String.class, "");

        // Location is left empty only when both coordinates are empty. If just one is present, the
        // other side of the comma is empty.
        if (StringUtils2.isEmpty(longitue) && StringUtils2.isEmpty(latitude)) {
            param.put("location", "");
        } else {
            param.put("location", longitue + "," + latitude);
        }
        param.put("cityName", city);
        param.put("appVersion", AppUtils.getVersionName(SBApplication.getInstance()));
        HttpManager.request(param, new ParseTaskListener<Map<String, FindShortcutBean>>() {
            @Override
            public ResponseBean parseBody(String jsonStr) throws Exception {
                return FindFeedParser.parseShortcutResponse(jsonStr);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                super.onTaskError(resultBean);
                dataCallBack.onError(resultBean.getCode(), resultBean.getMessage());
            }

            @Override
            public void onResult(final Map<String, FindShortcutBean> stringShortcutMap) {
                FindShortcutBean shortcutBean = new FindShortcutBean();
                if (stringShortcutMap != null && stringShortcutMap.containsKey("shortcut")) {
                    shortcutBean = stringShortcutMap.get("shortcut");
                }
                dataCallBack.onSuccess(shortcutBean);
            }
        });
    }

    /**
     * Recreates the synchronized list if it was cleared to null, so ids can always be added.
     */
    public void addReadId(String id) {
        if (readIds == null) {
            readIds = Collections.synchronizedList(new ArrayList<String>());
        }
        readIds.add(id);
    }

    public int getExtraInsertPos() {
        return this.extraInsertPos;
    }

    public int getServerFeedCount() {
        return serverFeedCount;
    }

    public int getValidFeedCount() {
        return validFeedCount;
    }

    public int getValidTotalCount() {
        return validTotalCount;
    }

    /**
     * Lets callers override the count computed by sortFeeds, which resets it on the next response.
     */
    public void setValidTotalCount(int count) {
        this.validTotalCount = count;
    }


    public boolean isHasMore() {
        return hasMore;
    }

    public int getExtraRequestsLeft() {
        return extraRequestsLeft;
    }

    /**
     * sortFeeds places the marker only once this drops to 0 or below and there is history.
     */
    public void setExtraRequestsLeft(int extraRequestsLeft) {
        this.extraRequestsLeft = extraRequestsLeft;
    }

    /**
     * The flag is created on demand so both accessors work even if the field was null.
     */
    public boolean isAddBabyShown() {
        if (addBabyShown == null) {
            addBabyShown = new AtomicBoolean(false);
        }
        return addBabyShown.get();
    }

    public void setAddBabyShown(boolean isShow) {
        if (addBabyShown == null) {
            addBabyShown = new AtomicBoolean(false);
        }
        addBabyShown.set(isShow);
    }

    /** Position of the "last watched here" row (-1 when none); the find tab's red tip hides above it. */
    public int getRedTipsPosition() {
        return lastWatchPos;
    }

    /**
     * Setting 0 or a negative value suppresses the marker on the next non-7/8 sort, unless that
     * sort recomputes it.
     */
    public void setRedTipsPosition(int position) {
        this.lastWatchPos = position;
    }

    public int getInitState() {
        return initState;
    }

    public void setInitState(int initState) {
        this.initState = initState;
    }
}
