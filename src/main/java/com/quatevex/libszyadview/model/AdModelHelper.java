package com.quatevex.libszyadview.model;

import android.app.Activity;
import android.content.Context;

import com.quatevex.libszyadview.ad.bean.AdDetailBean;

/**
 * What the ad views need from the host app, which hands one in with
 * AdInstance.setmAdModelHelper: the ads of a space, the click action and the reports.
 */
public interface AdModelHelper {

    /** The ads of one space (SzyAdView); the answer goes to callBack. */
    void getAdsFromServer(String ua, int spaceId, AdDetailsCallback callBack, Activity activity);

    /** A page of a feed space's ads (SzyAdsUtility.getCzyjAds). */
    void getCzyjAdsFromServer(String ua, int spaceId, int maxPos, int pageNum, AdDetailsCallback callBack, Activity activity);

    /** Opens what a tapped ad of space spaceId points at. */
    void onAdClick(Context context, Activity activity, AdDetailBean adInfo, int spaceId);

    void onAdClick(Context context, Activity activity, AdDetailBean adInfo);

    /** Calls a third-party monitor URL. */
    void postThirdpartyUrl(String url);

    void postAdsStatisticsInfo(String eventId, String screenType, String title, String platform, String activityId,
                               String advertId, String extra1, String extra2);
}
