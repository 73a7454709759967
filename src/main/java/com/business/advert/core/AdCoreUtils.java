/*
 * Turns a launch ad's third-party interact data into report requests. reportExposure sends the
 * view URLs with the time macro filled in; reportClick sends the click URLs with click macros
 * taken from a copy of the click point. Both go through the shared post loop. A missing ad,
 * interact block or third-party block makes either call do nothing, and a URL whose filled form is
 * empty is skipped. The network client is made on first use and kept for all later reports.
 */
package com.business.advert.core;

import android.text.TextUtils;

import com.bridarex.http.AdNetworkImpl;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.request.HttpTaskAdapter;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.libszyadview.ad.bean.AdDetailBean;
import com.quatevex.libszyadview.ad.bean.AdThirdInteractBean;
import com.quatevex.libszyadview.ad.bean.CoordinateBean;

import java.util.List;

import okhttp3.Response;

/**
 * Reports the third-party exposure and click URLs of a splash/launch ad (libszyadview's
 * AdDetailBean), as AdReporter.postExposureUrls/postClickUrls do for the feed ads: the time macro
 * (and for clicks the click-point macros) filled in, each URL posted once.
 */
public final class AdCoreUtils {

    /**
     * Created lazily in post and shared by every report.
     */
    private static AdNetworkImpl httpClient;

    private AdCoreUtils() {
    }

    /** 曝光上报 */
    public static void reportExposure(AdDetailBean ad) {
        AdThirdInteractBean third = thirdInteract(ad);
        if (third != null) {
            post(third.getView(), null, false);
        }
    }

    /** 点击上报; click may be null (the click-point macros then become 0). */
    public static void reportClick(AdDetailBean ad, CoordinateBean click) {
        AdThirdInteractBean third = thirdInteract(ad);
        if (third != null) {
            post(third.getClick(), toMacroCoordinate(click), true);
        }
    }

    private static AdThirdInteractBean thirdInteract(AdDetailBean ad) {
        if (ad == null || ad.getInteract() == null) {
            return null;
        }
        return ad.getInteract().getThirdInteract();
    }

    /**
     * Copies the libszyadview click point into the szyad bean that the macro replacer takes; with
     * a null click the new bean keeps its default field values.
     */
    private static com.quatevex.szyad.bean.CoordinateBean toMacroCoordinate(CoordinateBean click) {
        com.quatevex.szyad.bean.CoordinateBean c = new com.quatevex.szyad.bean.CoordinateBean();
        if (click != null) {
            c.setDownX(click.getDownX());
            c.setDownY(click.getDownY());
            c.setUpX(click.getUpX());
            c.setUpY(click.getUpY());
            c.setDownScreenX(click.getDownScreenX());
            c.setDownScreenY(click.getDownScreenY());
            c.setUpScreenX(click.getUpScreenX());
            c.setUpScreenY(click.getUpScreenY());
        }
        return c;
    }

    private static void post(List<String> urls, com.quatevex.szyad.bean.CoordinateBean click, boolean isClick) {
        // A null URL list means there is nothing to report.
        if (urls == null) {
            return;
        }
        if (httpClient == null) {
            httpClient = new AdNetworkImpl();
        }
        for (String url : urls) {
            // Click URLs get the click macros; exposure URLs get only the time macro.
            String parsedUrl = isClick ? AdUrlMacroReplacer.replaceClickMacros(url, click)
                    : AdUrlMacroReplacer.replaceTimeMacro(url);
            if (TextUtils.isEmpty(parsedUrl)) {
                continue;
            }
            LogUtil.debug("parent_ad", (isClick ? "ad click report " : "ad exposure report ") + parsedUrl);
            // The answer is not read: onLoadFinish returns null.
            httpClient.postImgFinish(parsedUrl, new HttpTaskAdapter<String>() {
                @Override
                public ResponseBean<String> onLoadFinish(Response response) throws Exception {
                    return null;
                }
            });
        }
    }
}
