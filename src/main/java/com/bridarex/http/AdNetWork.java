/*
 * Builds ad requests as CommunityRequestParam objects and sends each through a new HttpHelper to
 * the caller's HttpBack. The requests cover home banners, closing a banner, hot-start ads,
 * impression reports, landing-page URL replacement, and ad fetches from /ads/post. The /ads/post
 * calls put their fields into the query, while the others use put. Methods without an XActivity
 * parameter pass null as the activity.
 */
package com.bridarex.http;

import android.support.annotation.NonNull;

import com.business.advert.model.LpStaticsInfo;
import com.google.gson.Gson;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class AdNetWork {
    public void getJxAdData(HttpBack callBack, XActivity activity) {
        CommunityRequestParam communityRequestParam = new CommunityRequestParam("/banner/getHomeBanner");
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(communityRequestParam, callBack, activity);
    }
    public void closeJxAd(String mAdId, HttpBack callBack, XActivity activity) {
        CommunityRequestParam requestParam;
        requestParam = new CommunityRequestParam("/banner/reportClose");
        // The ad id goes under "ad_id" exactly as the caller passes it.
        requestParam.put("ad_id", mAdId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, callBack, activity);
    }
    public void getTableScreenAd(HttpBack mHttpBack) {
        CommunityRequestParam param = new CommunityRequestParam("/ads/hotStart");
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, mHttpBack, null);
    }
    public void postImgFinish(String imprUrl, HttpBack httpBack, XActivity mActivity) {
        CommunityRequestParam requestParam;
        // The caller's impression URL is the request target itself, built with the extra true flag
        // and method 0, as in CommonModelNetwork.postImgFinish.
        requestParam = new CommunityRequestParam(imprUrl, true);
        requestParam.setMethod(0);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, httpBack, mActivity);
    }
    public void getLpPage(LpStaticsInfo mLpPageInfo, HttpBack httpBack) {
        Gson mGson = new Gson();
        CommunityRequestParam communityRequestParam;
        communityRequestParam = new CommunityRequestParam("/ads/adUrlReplace");
        communityRequestParam.put("click_url", mLpPageInfo.getClick_url());
        // Only lp_url is serialised to a JSON string with Gson; the click and size fields are put
        // exactly as the getters return them.
        communityRequestParam.put("lp_url", mGson.toJson(mLpPageInfo.getLp_url()));
        communityRequestParam.put("click_down_x", mLpPageInfo.getClick_down_x());
        communityRequestParam.put("click_down_y", mLpPageInfo.getClick_down_y());
        communityRequestParam.put("click_up_x", mLpPageInfo.getClick_up_x());
        communityRequestParam.put("click_up_y", mLpPageInfo.getClick_up_y());
        communityRequestParam.put("ad_location_w", mLpPageInfo.getAd_location_w());
        communityRequestParam.put("ad_location_h", mLpPageInfo.getAd_location_h());
        communityRequestParam.put("ad_real_platform", mLpPageInfo.getAd_real_platform());
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(communityRequestParam, httpBack, null);
    }

    /**
     * 获取广告
     *
     * @param request_type 请求类型
     * @param device_type  设备类型
     * @param ua           UA信息
     * @param space_id     广告位id
     * @param orientation  设备横竖屏
     * @param callBack
     */
    public void getAdsNew(int request_type, int device_type, String ua, int space_id,
                          int orientation, String adExtParam, @NonNull HttpBack callBack, XActivity activity) {

        CommunityRequestParam param = new CommunityRequestParam("/ads/post");
        param.putToQuery("request_type", request_type);
        param.putToQuery("device_type", device_type);
        // idfv is always sent as an empty string.
        param.putToQuery("idfv", "");
        param.putToQuery("ua", ua);
        param.putToQuery("space_id", space_id);
        param.putToQuery("orientation", orientation);
        // adExtParam is forwarded as given; getAdsWithDefaults passes "".
        param.putToQuery("ad_ext_param", adExtParam);

        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, callBack, activity);
    }


    //使用默认参数调用getAdsNew
    public void getAdsWithDefaults(String ua, int space_id, @NonNull HttpBack callBack, XActivity activity) {
        // Fixes request_type, device_type and orientation at 1 and sends an empty ad_ext_param.
        // For example, getAdsWithDefaults(ua, 7, cb, a) equals getAdsNew(1, 1, ua, 7, 1, "", cb, a).
        getAdsNew(1, 1, ua, space_id, 1, "", callBack, activity);
    }
    public void getCzyjAds(String ua, int space_id, int max_pos, int page_num, @NonNull HttpBack callBack, XActivity activity) {

        // Builds the same /ads/post query as getAdsWithDefaults's defaults, plus max_pos and page_num.
        CommunityRequestParam param = new CommunityRequestParam("/ads/post");
        // For example, getCzyjAds(ua, 7, 20, 2, cb, a) sends request_type=1, device_type=1,
        // space_id=7, orientation=1, max_pos=20 and page_num=2.
        param.putToQuery("request_type", 1);
        param.putToQuery("device_type", 1);
        param.putToQuery("idfv", "");
        param.putToQuery("ua", ua);
        param.putToQuery("space_id", space_id);
        param.putToQuery("orientation", 1);
        param.putToQuery("max_pos", max_pos);
        param.putToQuery("page_num", page_num);
        param.putToQuery("ad_ext_param", "");

        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, callBack, activity);
    }
}
