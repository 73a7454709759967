/*
 * Fetches and caches the data for the schoolyard home screen: banners mixed with feed ads, a fixed
 * set of function modules, a payment URL, notice messages, teacher-reminder and score-gift
 * records, and video play URLs. Most methods build a request parameter, send it through
 * HttpManager.requestOnUiThread, and forward either the parsed result or the error code and
 * message to the caller's DataCallBack. On the banner path, loadBannerData hands its reply to
 * handleBannerResult, which writes an ad-free copy to the file cache before insertAdsIntoBanners
 * splices loaded ads into the live list. loadBannerCache reads that copy back. getFunModelData
 * runs on ThreadPoolManager2, and the requestingFunData flag keeps its runs from overlapping.
 */
package com.bridarex.parent.schoolyard.feed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.http.XMRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.bean.AdInterceptBean;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.bean.RemindTeacherPublishRecordBean;
import com.bridarex.parent.media.bean.AVPlayPathBean;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.schoolyard.bean.PayUrlBean;
import com.bridarex.parent.schoolyard.bean.RetNoticeMsgs;
import com.bridarex.parent.schoolyard.contract.SchoolyardContract;
import com.bridarex.parent.schoolyard.inter.OnRequestAdsListener;
import com.bridarex.parent.schoolyard.utils.HomeDataParser;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.ClassInfo;
import com.bridarex.parent.utils.AdInterceptUtil;
import com.calvorix.task.AsyncRunnable;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.cache.CachePath;
import com.quatevex.common.utils.cache.FileCache;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.iner.ADLoaderCallBack;
import com.quatevex.szyad.loader.FeedAdLoader;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class SchoolyardModel extends BaseParentModel implements SchoolyardContract.ISchoolyardModel {
    /**
     * Set while a getFunModelData run is in progress. It is cleared on the message handler after
     * the callback, or on the worker thread when the model list is empty or filtering throws, so
     * that a later call can start again.
     */
    private boolean requestingFunData = false;

    @Override
    public void loadBannerData(int schoolType, final String industryType, int byModuleType, final String zipcode, final DataCallBack callback) {

        // Taken before the request is built and passed with the reply body to
        // HomeDataParser.parseHomeData.
        final long startTime = System.currentTimeMillis();
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/banner/getSchoolBanners/v4.0", 1, false);
        commonRequestParam.put("schoolType", schoolType);
        commonRequestParam.put("zipcode", zipcode);
        commonRequestParam.put("industryType", industryType);
        commonRequestParam.put("byModuleType", byModuleType);
        // The ad parameters are read from the current school, baby and user, so UserManager must
        // already hold all three when this runs, or these chained getters fail.
        commonRequestParam.put("adParams", AdFeedParser.buildAdParam(1023, 1, 20,
                UserManager.getInstance().getSchoolInfo().getZipcitycode(), UserManager.getInstance().getCurrentBaby().getBabysex(),
                UserManager.getInstance().getSchoolInfo().getSchoolid(), UserManager.getInstance().getUserInfo().getUserid()));
        commonRequestParam.put("appVersion", AppUtils.getBaseVersionName(SBApplication.getInstance()));

        // The parseBody override replaces a plain Map parse with HomeDataParser's result, and the
        // typed map then reaches onResult.
        HttpManager.requestOnUiThread(commonRequestParam, new IntegralRequestTask<Map<String, List<BaseTypeBean>>>(Map.class) {


            @Override
            public ResponseBean parseBody(String jsonString) throws Exception {
                return HomeDataParser.parseHomeData(jsonString, startTime);
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                callback.onError(resultBean2.getCode(), resultBean2.getMsg());
            }

            @Override
            public boolean hasCanceled() {
                // Reports the model's destroyed flag as cancellation. The other requests in this
                // class always report false here.
                return SchoolyardModel.this.destroyed;
            }

            @Override
            public void onResult(Map<String, List<BaseTypeBean>> data) {
                handleBannerResult(data, callback);
            }
        });
    }

    /**
     * 处理广告
     */
    private void handleBannerResult(Map<String, List<BaseTypeBean>> data, final DataCallBack callback) {
        // A null map is passed on as onSuccess(null), and nothing is cached on that path.
        if (data == null) {
            callback.onSuccess(null);
        } else {
            // Reads the two lists the parser stores under "bannerList" and "adList"; either may be
            // absent.
            final List<BaseTypeBean> bannerList = data.get("bannerList");
            final List<BaseTypeBean> adList = data.get("adList");
            if (bannerList == null) {
                // With no banner list, an empty list is cached, so an earlier cache entry is
                // overwritten rather than kept.
                saveBannerCache(new ArrayList<BaseTypeBean>());
            } else {
                // Caches a copy taken before any ads are inserted, so the file holds banners only.
                // The write runs later on a pool thread, and passing bannerList itself would let
                // the ad insertion change what gets written.
                saveBannerCache(new ArrayList<BaseTypeBean>(bannerList));
            }
            // With no banners or no ads, the list goes back unchanged and may be null. For
            // example, 3 banners with an empty adList returns those 3 banners without loading any
            // ads.
            if (bannerList == null || adList == null || adList.size() == 0 || bannerList.size() <= 0) {
                callback.onSuccess(bannerList);
            } else {
                // Here the callback fires only once the loader finishes, and it receives the same
                // list object that insertAds has added to.
                insertAdsIntoBanners(bannerList, adList, new OnRequestAdsListener() {
                    @Override
                    public void requestSucceed() {
                        callback.onSuccess(bannerList);
                    }
                });
            }
        }
    }

    /**
     * Raw List types let AdvBean items be added into a list of BaseTypeBean. adList must really be
     * an ArrayList of AdvBean, or the cast in the load call fails.
     */
    private void insertAdsIntoBanners(final List bannerList, List adList, final OnRequestAdsListener listener) {
        FeedAdLoader loader = new FeedAdLoader();
        AdInterceptBean adInterceptBean = AdInterceptUtil.getAdInterceptBean();
        ArrayList<String> adViewId = AdInterceptUtil.getAdFilterIds();
        ArrayList<String> adViewCls = AdInterceptUtil.getAdFilterNames();
        // Intercept URLs are passed only when AdInterceptUtil returns a bean; otherwise null goes
        // in their place, and the filter ids and class names are passed as returned.
        loader.load("3060137331955469", (ArrayList<AdvBean>) adList, adInterceptBean != null ? adInterceptBean.getUrls() : null, adViewId, adViewCls,
                new ADLoaderCallBack() {
                    @Override
                    public void onLoaderFinish(Object infos) {
                        insertAds((List<AdvBean>) infos);
                    }

                    public void insertAds(List<AdvBean> adsInfos) {
                        // A null or empty result inserts nothing but still reaches the listener
                        // below.
                        if (adsInfos != null && adsInfos.size() > 0) {
                            for (AdvBean item : adsInfos) {
                                if (item != null && item.getAds() != null) {
                                    // insertPos is 1-based. With 3 banners, insertPos 1 gives
                                    // index 0 and puts the ad first, insertPos 4 gives index 3 and
                                    // appends it, and insertPos 5 or 0 is skipped. Each add grows
                                    // the list, so later positions count the ads already inserted.
                                    int index = item.getAds().getInsertPos() - 1;
                                    if (index >= 0 && index <= bannerList.size()) {
                                        bannerList.add(index, item);
                                    }
                                }
                            }
                        }
                        // requestSucceed runs even when no ad was placed, so the banner callback
                        // is always delivered once the loader reports back.
                        if (listener != null) {
                            listener.requestSucceed();
                        }
                    }
                });
    }

    @Override
    public synchronized void getFunModelData(final DataCallBack callback) {
        // A call made while a run is active returns at once and its callback is never called.
        // Because the method is synchronized, two callers cannot both see false and start parallel
        // runs.
        if (requestingFunData) {
            AnalyticsReporter.report("getFunModel", "getFunModelData ：isRequestFunData is true ...");
            LogUtil.debug("getFunModel", "getFunModelData ：isRequestFunData is true ...");
            return;
        } else {
            requestingFunData = true;
        }
        LogUtil.error("SchoolyardModel", "whb getFunModelData() ");
        ThreadPoolManager2.getInstance().execute(new AsyncRunnable() {
            @Override
            public void runTask() {

                // This part runs on a pool thread, so the model lookup and filtering stay off the
                // calling thread.
                final List<ModelInfo> allDatas = ModelInfoManager.getInstance().getExpModelList();

                // Runs before the model list is checked, so new messages are refreshed on every
                // accepted call, whatever the outcome.
                MsgManager.getInstance().updateNewMessages(MsgManager.getInstance().getNewMessages());
                // With a null or empty model list, the flag is cleared and the callback is not
                // called.
                if (null != allDatas && allDatas.size() != 0) {
                    try {
                        // Narrows the models to the four ids from getFunModelIds.
                        ArrayList<String> moduleIds = getFunModelIds();
                        final List<ModelInfo> list = ModelInfoManager.getInstance().filterModelsByIds(moduleIds);
                        // The result is posted to the application's message handler so the
                        // callback runs there. The flag is cleared only after onSuccess returns,
                        // so calls arriving in the meantime are still rejected.
                        SBApplication.getInstance().getMessageHandler().post(new AsyncRunnable() {
                            @Override
                            public void runTask() {
                                AnalyticsReporter.report("getFunModel", "getFunModelData ：onSuccess list size = " + (list != null ? list.size() : 0));
                                LogUtil.debug("getFunModel", "getFunModelData ：onSuccess list size = " + (list != null ? list.size() : 0));
                                callback.onSuccess(list);
                                requestingFunData = false;
                            }
                        });
                    } catch (Exception e) {
                        // If filtering throws, the error is reported and logged and the flag is
                        // cleared, but the callback gets neither a result nor an error.
                        AnalyticsReporter.report("getFunModel", "getFunModelData ：exception message = " + e.getMessage());
                        LogUtil.debug("getFunModel", "getFunModelData ：exception message = " + e.getMessage());
                        e.printStackTrace();
                        requestingFunData = false;
                    }
                } else {
                    AnalyticsReporter.report("getFunModel", "getFunModelData ：allDatas is null or size is 0 ... ");
                    LogUtil.debug("getFunModel", "getFunModelData ：allDatas is null or size is 0 ... ");
                    requestingFunData = false;
                }
            }
        });

    }

    @Override
    public void getPayUrl(final DataCallBack callback) {
        // Unlike the other requests here, this URL is built on the server host rather than the API
        // URL.
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/fms/h5/parent/tuitionbillcharge/url",0,true);
        HttpManager.requestOnUiThread(commonRequestParam, new ParseTaskListener<PayUrlBean>(PayUrlBean.class) {
            @Override
            public void onResult(PayUrlBean data) {
                callback.onSuccess(data);
            }

            @Override
            public boolean hasCanceled() {
                // Never reports cancellation, so unlike loadBannerData it does not follow the
                // destroyed flag. The notice, remind, score and video requests below do the same.
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 result2) {
                // The base error handling runs first, and then the caller receives the code and
                // message.
                super.onTaskError(result2);
                callback.onError(result2.getCode(), result2.getMsg());
            }
        });
    }

    @Override
    public void getNoticeFloatingData(final DataCallBack callback) {
        // Built from a path and a numeric code rather than a full URL, and the reply is parsed
        // into RetNoticeMsgs.
        XMRequestParam schoolMessageParam = new XMRequestParam("/message", 10250);

        HttpManager.requestOnUiThread(schoolMessageParam, new ParseTaskListener<RetNoticeMsgs>(RetNoticeMsgs.class) {
            @Override
            public void onResult(RetNoticeMsgs data) {
                callback.onSuccess(data);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 result2) {
                super.onTaskError(result2);
                callback.onError(result2.getCode(), result2.getMsg());
            }
        });
    }


    @Override
    public void loadRemindTeacherData(final DataCallBack callback) {
        // These getters are dereferenced directly, so the school, user and current baby must
        // already be set in UserManager.
        String currentSchoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();
        String currentUserId = UserManager.getInstance().getUserInfo().getUserid();
        String currentBabyId = UserManager.getInstance().getCurrentBaby().getBabyuid();
        String currentStudentId =UserManager.getInstance().getCurrentBaby().getStudentid();
        ArrayList<ClassInfo> currentClassInfos = (ArrayList<ClassInfo>) UserManager.getInstance().getClassInfos();
        // Class infos are not part of this check. A blank id ends the call with only a log line
        // and no callback.
        if (StringUtils2.isBlank(currentSchoolId) ||
                StringUtils2.isBlank(currentUserId) ||
                StringUtils2.isBlank(currentBabyId)||
                StringUtils2.isBlank(currentStudentId)
                ) {
            LogUtil.error("gjl", "赠送积分 获取赠送积分参数接口 - 参数不足 - return");
            return;
        }

        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/growth/remind/giveintegralremind/v1.0", 1, false);
        param.setRequestMediaType(2);
        param.put("schoolId", currentSchoolId);
        param.put("userId", currentUserId);
        param.put("roleType", UserManager.getInstance().getCurrentParentLevel());
        param.put("babyId", currentBabyId);
        param.put("studentId",currentStudentId);
        param.put("classInfos", currentClassInfos);
        param.put("joinSchoolTime", UserManager.getInstance().getBabyStartTime());
        // leaveSchoolTime is sent only when the baby has a non-blank end time; otherwise the key
        // is left out of the body.
        if(!StringUtils2.isBlank(UserManager.getInstance().getBabyEndTime())) {
            param.put("leaveSchoolTime", UserManager.getInstance().getBabyEndTime());
        }
        HttpManager.requestOnUiThread(param, new ParseTaskListener<RemindTeacherPublishRecordBean>(RemindTeacherPublishRecordBean.class) {
            @Override
            public void onResult(RemindTeacherPublishRecordBean data) {
                callback.onSuccess(data);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 result2) {
                super.onTaskError(result2);
                callback.onError(result2.getCode(), result2.getMsg());
            }
        });
    }

    @Override
    public void loadGiveTeacherScore(final DataCallBack callback) {
        String currentSchoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();
        String currentUserId = UserManager.getInstance().getUserInfo().getUserid();
        String currentClassId = UserManager.getInstance().getSchoolInfo().getClassid();
        String currentBabyId = UserManager.getInstance().getCurrentBaby().getBabyuid();
        // Uses the same guard pattern as loadRemindTeacherData but requires the class id from the
        // school info instead of the student id. On failure it only logs and never calls the
        // callback.
        if (StringUtils2.isBlank(currentSchoolId) ||
                StringUtils2.isBlank(currentUserId) ||
                StringUtils2.isBlank(currentClassId) ||
                StringUtils2.isBlank(currentBabyId)) {
            LogUtil.error("gjl", "赠送积分 给老师接口 - 参数不足 - return");
        } else {
            CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/score/present/give/v1.0", 1, false);
            param.setRequestMediaType(2);
            param.put("schoolId", currentSchoolId);
            param.put("userId", currentUserId);
            param.put("classId", currentClassId);
            // The baby's uid is sent under the key childId.
            param.put("childId", currentBabyId);
            // A raw ParseTaskListener with Object.class, so the reply reaches the callback without
            // a specific bean type.
            HttpManager.requestOnUiThread(param, new ParseTaskListener(Object.class) {
                @Override
                public void onResult(Object data) {
                    LogUtil.error("gjl", "赠送积分 给老师接口 - onTaskSucc");
                    callback.onSuccess(data);
                }

                @Override
                public boolean hasCanceled() {
                    return false;
                }

                @Override
                public void onTaskError(ResultBean2 result2) {
                    super.onTaskError(result2);
                    LogUtil.error("gjl", "赠送积分 给老师接口 - onTaskError - " + result2);
                    callback.onError(result2.getCode(), result2.getMsg());
                }
            });
        }
    }

    /**
     * Builds a new list on each call with the four module ids that getFunModelData passes to
     * filterModelsByIds.
     */
    private ArrayList<String> getFunModelIds() {
        ArrayList<String> funModelIds = new ArrayList<>();
        funModelIds.add("jz032000");
        funModelIds.add("jz030000");
        funModelIds.add("jz015000");
        funModelIds.add("jz014000");
        return funModelIds;
    }

    /**
     * Serializes the list to JSON and writes it on a pool thread, under the cache named by
     * getBannerCacheKey at the normalized getBannerUrl path. loadBannerCache reads the same pair,
     * so both getters must stay in step.
     */
    public void saveBannerCache(final List<BaseTypeBean> bannerList) {
        ThreadPoolManager2.getInstance().execute(new AsyncRunnable() {
            @Override
            public void runTask() {
                FileCache.getNamedIn(getBannerCacheKey(), true).writeFile(CachePath.normalizePath(getBannerUrl()), DataParserUtil.toJsonString(bannerList));
            }
        });

    }

    /**
     * Reads and parses on the pool thread and calls onSuccess there, without posting to the
     * message handler. A missing or empty file, or one that parses to an empty list, produces no
     * callback.
     */
    public void loadBannerCache(final DataCallBack callback) {
        ThreadPoolManager2.getInstance().execute(new AsyncRunnable() {
            @Override
            public void runTask() {
                String cacheString = FileCache.getNamedIn(getBannerCacheKey(), true).readFile(CachePath.normalizePath(getBannerUrl()));
                if (!TextUtils.isEmpty(cacheString)) {
                    // The cached JSON is a plain array written by saveBannerCache, so it goes
                    // through parseBannerList rather than parseHomeData.
                    List<BaseTypeBean> datas = HomeDataParser.parseBannerList(com.alibaba.fastjson.JSON.parseArray(cacheString));
                    if (datas != null && datas.size() > 0) {
                        callback.onSuccess(datas);
                    }
                }
            }
        });
    }

    public String getBannerCacheKey() {
        return "school_banner";
    }

    public String getBannerUrl() {
        // Matches the URL of the loadBannerData request; here it serves only as the cache file
        // path.
        return HostConfig.getInstance().getApiUrl() + "/appOpenServer/banner/getSchoolBanners/v4.0";
    }

    @Override
    public void getVideoPlayUrl(String videoId, String vipVideoAlbumId, final DataCallBack<AVPlayPathBean> callback) {
        // The user id is read straight from UserManager, so a logged-in user must exist. The
        // content type, OS type and channel are fixed strings.
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/common/getPlayUrl/v2.0", 1, false);
        commonRequestParam.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        commonRequestParam.put("contentId", videoId);//视频id
        commonRequestParam.put("albumId", vipVideoAlbumId);//专辑id
        commonRequestParam.put("contentType", "3");//内容类型
        commonRequestParam.put("clientOsType", "2");//客户端系统类型
        commonRequestParam.put("channel", "0");
        // Uses the same media type setting as the remind and score requests.
        commonRequestParam.setRequestMediaType(2);
        HttpManager.requestOnUiThread(commonRequestParam,
                new ParseTaskListener<AVPlayPathBean>(AVPlayPathBean.class) {
                    @Override
                    public void onResult(AVPlayPathBean data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public boolean hasCanceled() {
                        return false;
                    }

                    @Override
                    public void onTaskError(ResultBean2 result2) {
                        super.onTaskError(result2);
                        callback.onError(result2.getCode(), result2.getMsg());
                    }
                });
    }
}
