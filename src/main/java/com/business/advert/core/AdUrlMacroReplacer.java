/*
 * Fills placeholder tokens in ad tracking URLs with click coordinates, the current time in seconds
 * and ad sizes. replaceAllMacros handles every token, replaceClickMacros only the click and time
 * tokens, and replaceTimeMacro only the time token. All three return the input unchanged when it
 * is null or empty. String.replace swaps every occurrence of a token, and tokens a method does not
 * know stay in the URL as they are.
 */
package com.business.advert.core;

import android.text.TextUtils;
import android.view.View;

import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szyad.bean.AdvSpaceBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.szyad.check.AdFeedParser;

public class AdUrlMacroReplacer {

    /**
     * 替换 Url 中的宏
     *
     * @param originUrl origin url
     * @return replaced Url
     */
    public static String replaceAllMacros(AdvSpaceBean bean, View view, String originUrl, CoordinateBean click) {

        // A missing click is filled with a fresh CoordinateBean's values, which also lets the log
        // line below run without a null check.
        if(click == null) {
            click = new CoordinateBean();
        }
        LogUtil.error("ADCount"," replaceUrlInfo "+click.getDownX()+"   "+click.getDownY()+"   "+click.getUpX()+"   "+click.getUpY() +" "+click.getDownScreenX()+" "+click.getDownScreenY());
        if(!TextUtils.isEmpty(originUrl)){

            // View-relative coordinates come first, then the SCREEN variants; no token name here
            // is contained in another, so the order does not change the result.
            if (originUrl.contains("_ZTJY_CLK_PNT_DOWN_X_")) {
                originUrl = originUrl.replace("_ZTJY_CLK_PNT_DOWN_X_", String.valueOf(click.getDownX()));
            }
            if (originUrl.contains("_ZTJY_CLK_PNT_DOWN_Y_")) {
                originUrl = originUrl.replace("_ZTJY_CLK_PNT_DOWN_Y_", String.valueOf(click.getDownY()));
            }
            if (originUrl.contains("_ZTJY_CLK_PNT_UP_X_")) {
                originUrl = originUrl.replace("_ZTJY_CLK_PNT_UP_X_", String.valueOf(click.getUpX()));
            }
            if (originUrl.contains("_ZTJY_CLK_PNT_UP_Y_")) {
                originUrl = originUrl.replace("_ZTJY_CLK_PNT_UP_Y_",  String.valueOf(click.getUpY()));
            }
            if (originUrl.contains("_ZTJY_SCREEN_CLK_PNT_DOWN_X_")) {
                originUrl = originUrl.replace("_ZTJY_SCREEN_CLK_PNT_DOWN_X_",  String.valueOf(click.getDownScreenX()));
            }
            if (originUrl.contains("_ZTJY_SCREEN_CLK_PNT_DOWN_Y_")) {
                originUrl = originUrl.replace("_ZTJY_SCREEN_CLK_PNT_DOWN_Y_", String.valueOf(click.getDownScreenY()));
            }
            if (originUrl.contains("_ZTJY_SCREEN_CLK_PNT_UP_X_")) {
                originUrl = originUrl.replace("_ZTJY_SCREEN_CLK_PNT_UP_X_", String.valueOf(click.getUpScreenX()));
            }
            if (originUrl.contains("_ZTJY_SCREEN_CLK_PNT_UP_Y_")) {
                originUrl = originUrl.replace("_ZTJY_SCREEN_CLK_PNT_UP_Y_", String.valueOf(click.getUpScreenY()));
            }
            // Example: at 12345678 ms the token becomes "12345", because integer division drops
            // the milliseconds.
            if (originUrl.contains("_ZTJY_UTC_TS_")) {
                originUrl = originUrl.replace("_ZTJY_UTC_TS_", System.currentTimeMillis() / 1000 + ""); // current timestamp in second
            }
            if (originUrl.contains("_ZTJY_REQ_WIDTH_")) {
                // The requested size comes from the ad space bean, and is "0" when there is no
                // bean.
                String adWidth = "0";
                if(bean!=null){
                    adWidth = bean.getWidth()+"";
                }
                originUrl = originUrl.replace("_ZTJY_REQ_WIDTH_", TextUtils.isEmpty(adWidth)?"0":adWidth);
            }
            if (originUrl.contains("_ZTJY_REQ_HEIGHT_")) {
                String adHeight = "0";
                if(bean!=null){
                    adHeight = bean.getHeight()+"";
                }
                originUrl = originUrl.replace("_ZTJY_REQ_HEIGHT_", TextUtils.isEmpty(adHeight)?"0":adHeight);
            }
            if (originUrl.contains("_ZTJY_WIDTH_")) {
                // The rendered size comes from the view; a null view, or one not yet laid out with
                // width 0, falls back to DisplayUtils2.screenWidth, so with screenWidth 1080 the
                // token becomes "1080".
                int adWidth = 0;
                if(view!=null){
                    adWidth = view.getWidth();
                }
                originUrl = originUrl.replace("_ZTJY_WIDTH_", (adWidth==0? DisplayUtils2.screenWidth:adWidth)+"");
            }
            if (originUrl.contains("_ZTJY_HEIGHT_")) {
                // Same fallback for height, using AdFeedParser.adViewHeight instead of a screen
                // value.
                int adHeight = 0;
                if(view!=null){
                    adHeight = view.getHeight();
                }
                originUrl = originUrl.replace("_ZTJY_HEIGHT_", (adHeight==0? AdFeedParser.adViewHeight:adHeight)+"");
            }




        }
        return originUrl;
    }

    /**
     * Same click and time tokens as replaceAllMacros, without the size tokens; here a null click
     * is only replaced when the URL is not empty, and nothing is logged.
     */
    public static String replaceClickMacros(String originUrl, CoordinateBean click) {

        if(!TextUtils.isEmpty(originUrl)){
            if(click == null) {
                click = new CoordinateBean();
            }
            if (originUrl.contains("_ZTJY_CLK_PNT_DOWN_X_")) {
                originUrl = originUrl.replace("_ZTJY_CLK_PNT_DOWN_X_", String.valueOf(click.getDownX()));
            }
            if (originUrl.contains("_ZTJY_CLK_PNT_DOWN_Y_")) {
                originUrl = originUrl.replace("_ZTJY_CLK_PNT_DOWN_Y_", String.valueOf(click.getDownY()));
            }
            if (originUrl.contains("_ZTJY_CLK_PNT_UP_X_")) {
                originUrl = originUrl.replace("_ZTJY_CLK_PNT_UP_X_", String.valueOf(click.getUpX()));
            }
            if (originUrl.contains("_ZTJY_CLK_PNT_UP_Y_")) {
                originUrl = originUrl.replace("_ZTJY_CLK_PNT_UP_Y_",  String.valueOf(click.getUpY()));
            }
            if (originUrl.contains("_ZTJY_SCREEN_CLK_PNT_DOWN_X_")) {
                originUrl = originUrl.replace("_ZTJY_SCREEN_CLK_PNT_DOWN_X_",  String.valueOf(click.getDownScreenX()));
            }
            if (originUrl.contains("_ZTJY_SCREEN_CLK_PNT_DOWN_Y_")) {
                originUrl = originUrl.replace("_ZTJY_SCREEN_CLK_PNT_DOWN_Y_", String.valueOf(click.getDownScreenY()));
            }
            if (originUrl.contains("_ZTJY_SCREEN_CLK_PNT_UP_X_")) {
                originUrl = originUrl.replace("_ZTJY_SCREEN_CLK_PNT_UP_X_", String.valueOf(click.getUpScreenX()));
            }
            if (originUrl.contains("_ZTJY_SCREEN_CLK_PNT_UP_Y_")) {
                originUrl = originUrl.replace("_ZTJY_SCREEN_CLK_PNT_UP_Y_", String.valueOf(click.getUpScreenY()));
            }
            if (originUrl.contains("_ZTJY_UTC_TS_")) {
                originUrl = originUrl.replace("_ZTJY_UTC_TS_", System.currentTimeMillis() / 1000 + ""); // current timestamp in second
            }
        }
        return originUrl;
    }

    /**
     * Reads the clock at each call, so calling it right before a request puts the request time, in
     * seconds, into the URL.
     */
    public static String replaceTimeMacro(String originUrl){

        if(!TextUtils.isEmpty(originUrl)){
            if (originUrl.contains("_ZTJY_UTC_TS_")) {
                originUrl = originUrl.replace("_ZTJY_UTC_TS_", System.currentTimeMillis() / 1000 + ""); // current timestamp in second
            }
        }
        return originUrl;
    }
}
