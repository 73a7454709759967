/*
 * Returns an ad's click URL, filling its macros only when the item's first ad flags its
 * third-party interaction as a macro click. In that case the click coordinates are copied field by
 * field into the other library's coordinate type. The ad space's text width and height are parsed
 * into an AdvSpaceBean, and AdUrlMacroReplacer builds the URL from these, the ad view and the
 * point.
 */
package com.bridarex.raisingchild.http;

import android.view.View;

import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.business.advert.core.AdUrlMacroReplacer;
import com.quatevex.libszyadview.ad.bean.AdDetailBean;
import com.quatevex.libszyadview.ad.bean.AdSpaceBean;
import com.quatevex.libszyadview.ad.bean.AdThirdInteractBean;
import com.quatevex.libszyadview.ad.bean.CoordinateBean;
import com.quatevex.szyad.bean.AdvSpaceBean;

/**
 * Builds the click URL of a parenting feed ad: the ad's click macros (touch points, time, ad space
 * and view sizes) are filled by the app's AdUrlMacroReplacer when the ad marks its click URLs as
 * macro URLs; otherwise the URL goes out as received.
 */
public class AdClickUrlBuilder {

    private AdClickUrlBuilder() {
    }

    public static String buildClickUrl(ParentingArticleBean item, AdSpaceBean spaceInfo, View adsView,
                                       String clickUrl, CoordinateBean click) {
        if (!isMacroClick(item)) {
            return clickUrl;
        }
        // The point is passed even when there was no click, and its fields then keep their
        // defaults.
        com.quatevex.szyad.bean.CoordinateBean point = new com.quatevex.szyad.bean.CoordinateBean();
        if (click != null) {
            point.setDownX(click.getDownX());
            point.setDownY(click.getDownY());
            point.setUpX(click.getUpX());
            point.setUpY(click.getUpY());
            point.setDownScreenX(click.getDownScreenX());
            point.setDownScreenY(click.getDownScreenY());
            point.setUpScreenX(click.getUpScreenX());
            point.setUpScreenY(click.getUpScreenY());
        }
        // Stays null without space info, and the replacer then gets null for the space.
        AdvSpaceBean space = null;
        if (spaceInfo != null) {
            space = new AdvSpaceBean();
            space.setWidth(toInt(spaceInfo.getWidth()));
            space.setHeight(toInt(spaceInfo.getHeight()));
        }
        return AdUrlMacroReplacer.replaceAllMacros(space, adsView, clickUrl, point);
    }

    private static boolean isMacroClick(ParentingArticleBean item) {
        // Only the first ad in the list decides. A null or empty list, or a null ad, interact or
        // third-party interaction, all mean the URL is returned as received.
        if (item == null || item.getAdList() == null || item.getAdList().isEmpty()) {
            return false;
        }
        AdDetailBean ad = item.getAdList().get(0);
        if (ad == null || ad.getInteract() == null) {
            return false;
        }
        AdThirdInteractBean third = ad.getInteract().getThirdInteract();
        return third != null && third.isMacroClick();
    }

    /**
     * Integer.parseInt throws NumberFormatException on null or non-numeric text. So "320" gives
     * 320, while "auto", "320.5" or null give 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
