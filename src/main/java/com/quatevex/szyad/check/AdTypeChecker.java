/*
 * Reads fields of an AdvBean to classify an ad: whether it needs a special way of opening, its
 * platform code, its id as text, and whether ad details are present. Every method accepts a null
 * bean or null details and falls back to false or an empty string. The three platform checks also
 * log the platform value each time they run.
 */
package com.quatevex.szyad.check;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.AdvInteractBean;

/**
 * 广告类型检查
 */
public class AdTypeChecker {

    /**
     * 判断是否需要特殊打开
     * @return 是否需要特殊打开
     */
    public static boolean needsSpecialOpen(AdvBean ad){

        if(ad == null)
            return false;

        // Platforms 8, 10 and 17 count as special before anything else is checked, even when no
        // interact data exists.
        if (isPlatform8(ad)|| isPlatform10(ad)||isPlatform17(ad))
            return true;

        if(ad.getAds()==null || ad.getAds().getInteract()== null)
            return false;

        AdvInteractBean interactBean = ad.getAds().getInteract();

        if(!TextUtils.isEmpty(interactBean.getDeepLink()))
            return true;

        String landPageStr = interactBean.getLandPage();

        if(TextUtils.isEmpty(landPageStr))
            return false;

        JSONObject landpage = DataParserUtil.parseJsonObject(landPageStr);

        if(landpage ==null)
            return false;

        if(landpage.containsKey("isNew"))
            return true;

        // Any type value other than the exact string "0" makes the ad special; e.g. {"type":"1"}
        // gives true and {"type":"0"} gives false.
        if(!"0".equals(DataParserUtil.getString(landpage,"type")))
            return true;

        return false;
    }

    //是否广告平台此值
    public static boolean isPlatform10(AdvBean ad){
        if (ad != null && ad.getAds() != null) {
            LogUtil.info("LZP","广告平台  "+ad.getAds().getPlatform());
            return "10".equals(ad.getAds().getPlatform());
        }
        return false;
    }

    public static boolean isPlatform17(AdvBean ad){
        if (ad != null && ad.getAds() != null) {
            LogUtil.info("LZP","广告平台  "+ad.getAds().getPlatform());
            return "17".equals(ad.getAds().getPlatform());
        }
        return false;
    }

    //是否广告平台此值
    public static boolean isPlatform8(AdvBean ad){
        if (ad != null && ad.getAds() != null) {
            LogUtil.error("LZP","广告平台  "+ad.getAds().getPlatform());
            return "8".equals(ad.getAds().getPlatform());
        }
        return false;
    }

    //平台标识
    public static String getPlatform(AdvBean ad) {
        if (ad != null && ad.getAds() != null) {
            return ad.getAds().getPlatform();
        }
        return "";
    }

    /**
     * Concatenating with an empty string turns the advert id into text; a null bean or null
     * details give an empty string.
     */
    public static String getAdvertIdString(AdvBean bean) {
        if (bean != null && bean.getAds() != null) {
            return "" + bean.getAds().getAdvertId();
        }
        return "";
    }

    /**
     * True for any bean whose details object is non-null, whatever its platform.
     */
    public static boolean hasAds(AdvBean adv) {
        if (adv != null && adv.getAds() != null) {

            if("10".equals(adv.getAds().getPlatform()))
                return true;
            else if("17".equals(adv.getAds().getPlatform()))
                return true;

            return true;
        }
        return false;
    }
}
