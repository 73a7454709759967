/*
 * Turns the school home response into a ResponseBean whose data map holds the parsed banners and
 * focus ads. returncode, code and message are copied first; the body is read only when the bean
 * reports success, and a missing body sets code 5 with no data. Ads are parsed, and their display
 * statistics recorded, only once AdFeedParser's start count is reached. Otherwise "adList" is
 * stored as null. Any exception is printed and the container is returned with whatever was set
 * before it.
 */
package com.bridarex.parent.schoolyard.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.bean.AdInterceptBean;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.schoolyard.bean.BannerBean;
import com.bridarex.parent.statistical.StatisticsCodes;
import com.bridarex.parent.utils.AdInterceptUtil;
import com.bridarex.utils.statistics.ShareStatistics;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.szyad.bean.AdsData;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.StatisticsAdsInfo;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.stats.AdStatisticsReporter;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function: 学校页 home接口数据
 */

public class HomeDataParser {

    /**
     * startSystemTime must be a System.currentTimeMillis value taken when the request began; it is
     * used to time the ad display. The returned container is never null.
     */
    public static ResponseBean<Map<String, List>> parseHomeData(String data, long startSystemTime) {
        ResponseBean<Map<String, List>> container = new ResponseBean<>();
        try {
            JSONObject object = DataParserUtil.parseObject(data);
            int xcode = DataParserUtil.getInt(object, "returncode");
            int code = DataParserUtil.getInt(object, "code");
            String message = DataParserUtil.getString(object, "message");
            container.setSubCode(code);
            container.setMsg(message);
            container.setCode(xcode);
            if (container.isSuccess()) {
                object = DataParserUtil.getJsonObject(object, "body");
                Map<String,List> parseResult = new HashMap<>();
                // With no body the code is overwritten to 5, and data is never set.
                if (null == object) {
                    container.setCode(5);
                    return container;
                }

                //解析轮播图
                JSONArray array = DataParserUtil.getJsonArray(object, "banners");
                // A null or empty array gives an empty list, never null.
                List<BaseTypeBean> bannerList = parseBannerList(array);

                //解析广告
                ArrayList<AdvBean> adList = null;
                // When this is false no ad statistics are sent and adList stays null in the result
                // map.
                if(AdFeedParser.isStartCountReached()) {
                    // object is reused for the ad section; the body is not needed again once
                    // banners are parsed.
                    object = DataParserUtil.getJsonObject(object, "ad");
                    AdInterceptBean adInterceptBean = AdInterceptUtil.getAdInterceptBean();
                    // A missing intercept config passes a null whitelist to the ad parser.
                    List<String> whiteList = adInterceptBean == null ? null : adInterceptBean.getUrls();
                    adList = AdFeedParser.parseAds(object, whiteList, true);
                    long endSystemTime = System.currentTimeMillis();
                    // Elapsed milliseconds: for example 1500 ms is reported to reportAdvStay as
                    // 1.5 seconds and stored as msec_time "1500".
                    long time = endSystemTime - startSystemTime;
                    if (adList != null && adList.size() != 0) {
                        AdsData adsData = new AdsData();
                        adsData.setSpace_id(String.valueOf(1023));
                        adsData.setMsec("0");
                        adsData.setMsec_time(String.valueOf(time));
                        // One AdsData is shared by the loop: ad_id is replaced before each record,
                        // so every ad is recorded on its own.
                        for(AdvBean advBean : adList){
                            AdStatisticsReporter.reportAdvStay(2, "1023", time / 1000f, "school", "", "focus", advBean);
                            String ad_id = "";
                            // The id stays the empty string when the bean or its ads are missing.
                            if(advBean != null && advBean.getAds() != null) {
                                ad_id = String.valueOf(advBean.getAds().getAdvertId());
                            }
                            adsData.setAd_id(ad_id);
                            ShareStatistics.recordAdsStatistics(new StatisticsAdsInfo(StatisticsCodes.SCHOOL_FOCUS_AD, adsData));
                        }
                    } else {
                        // No ads: the stay report uses status 3 and no bean, and the statistics
                        // record uses the fixed id "no_advert_10002".
                        AdStatisticsReporter.reportAdvStay(3, "1023", time / 1000f, "school", "", "focus", null);
                        AdsData adsData = new AdsData();
                        adsData.setSpace_id(String.valueOf(1023));
                        adsData.setMsec("0");
                        adsData.setMsec_time(String.valueOf(time));
                        adsData.setAd_id("no_advert_10002");
                        ShareStatistics.recordAdsStatistics(new StatisticsAdsInfo(StatisticsCodes.SCHOOL_FOCUS_AD, adsData));
                    }
                }
                parseResult.put("bannerList",bannerList);
                parseResult.put("adList", adList);
                container.setData(parseResult);
            }

        } catch (Exception e) {

            e.printStackTrace();
        } catch (Throwable throwable) {
        }
        return container;
    }

    private static final String BANNER_TITLE = "title";
    private static final String BANNER_DATA = "data";
    private static final String BANNER_IMAGE = "image";

    /**
     * 解析出轮播图数据list
     */
    public static List<BaseTypeBean> parseBannerList(JSONArray array) {
        ArrayList<BaseTypeBean> resultBeans = new ArrayList<>();

        if (null == array || array.size() <= 0) {
            return resultBeans;
        }

        // Declared as BaseTypeBean so it can go straight into the result list, hence the casts
        // below.
        BaseTypeBean bannerBean = null;
        for (int i = 0; i < array.size(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            if (null == jsonObject) {
                continue;
            }
            bannerBean = new BannerBean();
            ((BannerBean) bannerBean).setId(jsonObject.getString("id"));
            ((BannerBean) bannerBean).setTitle(jsonObject.getString(BANNER_TITLE));
            ((BannerBean) bannerBean).setImage(jsonObject.getString(BANNER_IMAGE));
            ((BannerBean) bannerBean).setData(jsonObject.getString(BANNER_DATA));

            if(!isContentBanner(((BannerBean) bannerBean).getData())){
                if (JumpUtils.isJumpable(((BannerBean) bannerBean).getData())) {
                    resultBeans.add(bannerBean);
                }
            }
        }
        return resultBeans;
    }

    /**
     * 是否是contentType为2或3的内容类型轮播图
     */
    public static boolean isContentBanner(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }

        JSONObject jsonObject = null;
        // A null parse result means the data is not a JSON object, so false is returned.
        jsonObject = DataParserUtil.parseObject(data);
        if (null == jsonObject) {
            return false;
        }

        int contentType = 0;
        String type = jsonObject.getString("type");
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        if("content".equals(type)){
            JSONObject dataJson = jsonObject.getJSONObject("data");
            if(null == dataJson){
                return false;
            }
            contentType = dataJson.getIntValue("contentType");
        }
        return 2 == contentType || 3 == contentType;

    }


}
