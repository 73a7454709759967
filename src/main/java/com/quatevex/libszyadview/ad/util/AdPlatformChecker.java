package com.quatevex.libszyadview.ad.util;

import com.quatevex.libszyadview.ad.bean.AdBean;
import com.quatevex.libszyadview.ad.bean.AdDetailBean;

import java.util.List;

/**
 * Tells the ad platforms apart by an ad's platform code: "8" is the Tencent social ad (GDT API: the
 * app shows the image and reports the exposure and click URLs itself, as szyad AdTypeChecker's
 * isPlatform8 and the schoolyard's GDT API click), "10" the GDT SDK ad (its native data reports
 * itself).
 */
public final class AdPlatformChecker {

    private static final String PLATFORM_TENCENT_SOCIAL = "8";
    private static final String PLATFORM_GDT_SDK = "10";

    private AdPlatformChecker() {
    }

    /** Whether the ad is a Tencent social (GDT API) ad. */
    public static boolean isTencentAd(AdDetailBean ad) {
        return ad != null && PLATFORM_TENCENT_SOCIAL.equals(ad.getPlatform());
    }

    /** Whether the space's ad on show (the first of its list) is a Tencent social ad. */
    public static boolean isTencentAd(AdBean ads) {
        List<AdDetailBean> list = ads == null ? null : ads.getAdList();
        return list != null && !list.isEmpty() && isTencentAd(list.get(0));
    }

    /** Whether any ad of the space is a Tencent social ad. */
    public static boolean hasTencentAd(AdBean ads) {
        List<AdDetailBean> list = ads == null ? null : ads.getAdList();
        if (list != null) {
            for (AdDetailBean ad : list) {
                if (isTencentAd(ad)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The same check as isTencentAd, under the name the article list uses. */
    public static boolean isTencentSocialAd(AdDetailBean ad) {
        return isTencentAd(ad);
    }

    /** Whether the ad comes from the GDT SDK (also shown with the Tencent mark). */
    public static boolean isTencentRelatedAd(AdDetailBean ad) {
        return ad != null && PLATFORM_GDT_SDK.equals(ad.getPlatform());
    }
}
