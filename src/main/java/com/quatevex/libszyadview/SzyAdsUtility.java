/*
 * Fetches ads and handles ad clicks by passing each call on to the AdModelHelper held by the
 * AdInstance singleton. It also reports clicks and impressions in two steps. First it sends each
 * third-party tracking URL from the ad's interact data, with placeholders optionally filled from a
 * TouchPosition and the current time. Then it posts a statistics event carrying the screen type
 * and, for material type "4", a title read from the ad's JSON data. Each path dereferences the
 * helper, so it must have been set through setmAdModelHelper before any call here.
 */
package com.quatevex.libszyadview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quatevex.libszyadview.ad.bean.AdDetailBean;
import com.quatevex.libszyadview.ad.bean.AdInteractBean;
import com.quatevex.libszyadview.ad.bean.AdThirdInteractBean;
import com.quatevex.libszyadview.bean.TouchPosition;
import com.quatevex.libszyadview.model.AdDetailsCallback;
import com.quatevex.libszyadview.model.AdInstance;

import java.util.List;

/**
 * 广告工具类
 */
public class SzyAdsUtility {

    /**
     * Returns nothing itself; all arguments, including callBack, are handed unchanged to the
     * helper's getCzyjAdsFromServer.
     */
    public void getCzyjAds(String ua, int space_id, int max_pos, int page_num, final AdDetailsCallback callBack, Activity context){
        AdInstance.getInstance().getmAdModelHelper().getCzyjAdsFromServer(ua, space_id, max_pos, page_num, callBack, context);
    }

    /***
     * 点击广告 行为
     * @param adInfo
     */
    public void onAdClick(Context context, Activity activity, AdDetailBean adInfo){
        // Forwards the three arguments unchanged to the helper's onAdClick.
        AdInstance.getInstance().getmAdModelHelper().onAdClick(context, activity, adInfo);
    }

    // 用点击位置和当前时间替换跟踪链接中的宏
    private String replaceUrlInfo(String trackUrl, TouchPosition mTouchPosition){
        // A null or empty URL comes back as it is, and the callers' isEmpty check then skips it.
        if(TextUtils.isEmpty(trackUrl)){
            return trackUrl;
        }
        // String.replace substitutes every occurrence, and a float prints in decimal form, so
        // "x=_ZTJY_CLK_PNT_DOWN_X_" with downX 12.5 becomes "x=12.5", and with 12 it becomes
        // "x=12.0". mTouchPosition is only read when a placeholder is present, so a null position
        // is tolerated for URLs without placeholders.
        if(trackUrl.contains("_ZTJY_CLK_PNT_DOWN_X_")){
            trackUrl = trackUrl.replace("_ZTJY_CLK_PNT_DOWN_X_", "" + mTouchPosition.getDownX());
        }
        if(trackUrl.contains("_ZTJY_CLK_PNT_DOWN_Y_")){
            trackUrl = trackUrl.replace("_ZTJY_CLK_PNT_DOWN_Y_", "" + (mTouchPosition.getDownY()));
        }
        if(trackUrl.contains("_ZTJY_CLK_PNT_UP_X_")){
            trackUrl = trackUrl.replace("_ZTJY_CLK_PNT_UP_X_", "" + (mTouchPosition.getUpX()));
        }
        if(trackUrl.contains("_ZTJY_CLK_PNT_UP_Y_")){
            trackUrl = trackUrl.replace("_ZTJY_CLK_PNT_UP_Y_", "" + (mTouchPosition.getUpY()));
        }
        // The screen placeholder names do not contain the view-relative names above as substrings,
        // so the earlier replacements cannot clip them and the order of these checks does not
        // change the result.
        if(trackUrl.contains("_ZTJY_SCREEN_CLK_PNT_DOWN_X_")){
            trackUrl = trackUrl.replace("_ZTJY_SCREEN_CLK_PNT_DOWN_X_", "" + mTouchPosition.getDownScreenX());
        }
        if(trackUrl.contains("_ZTJY_SCREEN_CLK_PNT_DOWN_Y_")){
            trackUrl = trackUrl.replace("_ZTJY_SCREEN_CLK_PNT_DOWN_Y_", "" + (mTouchPosition.getDownScreenY()));
        }
        if(trackUrl.contains("_ZTJY_SCREEN_CLK_PNT_UP_X_")){
            trackUrl = trackUrl.replace("_ZTJY_SCREEN_CLK_PNT_UP_X_", "" + (mTouchPosition.getUpScreenX()));
        }
        if(trackUrl.contains("_ZTJY_SCREEN_CLK_PNT_UP_Y_")){
            trackUrl = trackUrl.replace("_ZTJY_SCREEN_CLK_PNT_UP_Y_", "" + (mTouchPosition.getUpScreenY()));
        }
        if(trackUrl.contains("_ZTJY_UTC_TS_")){
            // Whole seconds by integer division: 12345 ms gives "12".
            trackUrl = trackUrl.replace("_ZTJY_UTC_TS_", "" + (System.currentTimeMillis()/1000));
        }
        return trackUrl;
    }

    /***
     * 记录点击数
     * @param mAdInfo
     * @param screentype
     */
    public void adOnClickCount(AdDetailBean mAdInfo, int screentype, TouchPosition mTouchPosition){
        // A null ad reports nothing at all.
        if(mAdInfo != null){
            // The tracking block has its own try, so a failure while sending URLs still lets the
            // statistics event below be posted.
            try {
                AdInteractBean interact = mAdInfo.getInteract();
                if(interact != null) {
                    AdThirdInteractBean thirdInteract = interact.getThirdInteract();
                    if (thirdInteract != null) {
                        List<String> trackUrls = thirdInteract.getClick();
                        if (trackUrls != null) {
                            for (String trackUrl : trackUrls) {
                                // Placeholders are filled only when the ad's isMacroClick flag is
                                // set; otherwise each URL is sent verbatim.
                                if(thirdInteract.isMacroClick()) {
                                    trackUrl = replaceUrlInfo(trackUrl, mTouchPosition);
                                }
                                // URLs are posted one at a time in list order, and a URL listed
                                // twice is posted twice.
                                if(!TextUtils.isEmpty(trackUrl)) {
                                    AdInstance.getInstance().getmAdModelHelper().postThirdpartyUrl(trackUrl);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The title stays empty unless the material type is the string "4" and its data parses
            // as JSON; optString yields an empty string when "title" is absent.
            try {
                String title = "";
                if("4".equals(mAdInfo.getMaterialType())){
                    try {
                        // A parse failure is caught here, so the event is still sent with an empty
                        // title.
                        org.json.JSONObject json = new org.json.JSONObject(mAdInfo.getData());
                        title = json.optString("title");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // ZT_100203 is the event code used for clicks, while impressions use ZT_100202.
                // The screen type is sent as its decimal string, so 2 becomes "2", and the last
                // two fields are sent empty.
                AdInstance.getInstance().getmAdModelHelper().postAdsStatisticsInfo("ZT_100203", "" + screentype, title,
                        mAdInfo.getPlatform(), mAdInfo.getActivityId(), mAdInfo.getAdvertId(), "", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * 记录广告展现数
     * @param mAdInfo
     * @param screentype
     */
    public synchronized void adShowCount(AdDetailBean mAdInfo, int screentype, TouchPosition mTouchPosition, boolean isVisibility) {
        // Because the method is synchronized, checking and setting the exposed flag is atomic for
        // callers that share this SzyAdsUtility, so each bean reports at most one impression.
        // Separate SzyAdsUtility objects do not share this lock.
        try {
            // A null bean, or one already marked exposed, returns without sending anything.
            if (mAdInfo != null && !mAdInfo.isExposed()) {
                boolean isShow = isVisibility;
                // When isVisibility is false, the flag stays unset, so a later visible call can
                // still report.
                if (isShow) {
                    // The flag is set before anything is sent, so if sending fails below, the
                    // impression is not attempted again on a later call.
                    mAdInfo.setExposed(true);
                    try {
                        AdInteractBean interact = mAdInfo.getInteract();
                        if (interact != null) {
                            AdThirdInteractBean thirdInteract = interact.getThirdInteract();
                            if (thirdInteract != null) {
                                List<String> trackUrls = thirdInteract.getView();
                                if (trackUrls != null) {
                                    for (String trackUrl : trackUrls) {
                                        // Impressions use the separate isMacroView switch, not the
                                        // click switch.
                                        if(thirdInteract.isMacroView()) {
                                            trackUrl = replaceUrlInfo(trackUrl, mTouchPosition);
                                        }
                                        if(!TextUtils.isEmpty(trackUrl)) {
                                            AdInstance.getInstance().getmAdModelHelper().postThirdpartyUrl(trackUrl);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String title = "";
                    if("4".equals(mAdInfo.getMaterialType())){
                        try {
                            org.json.JSONObject json = new org.json.JSONObject(mAdInfo.getData());
                            title = json.optString("title");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Same argument layout as the click event, with the impression code.
                    AdInstance.getInstance().getmAdModelHelper().postAdsStatisticsInfo("ZT_100202", "" + screentype, title,
                            mAdInfo.getPlatform(), mAdInfo.getActivityId(), mAdInfo.getAdvertId(), "", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
