/*
 * Keeps a persisted list of blocked ad image URLs in the app params cache and filters ad lists
 * against it. Each add copies the stored list, appends the new URLs without duplicates, writes it
 * back and stamps the write time. getAdInterceptBean, and through it filterInterceptAdvs, first
 * runs resetExpiredIntercept, which drops the whole list once DateUtils no longer treats that
 * stamp as current. Each write restarts the expiry window, so the list only empties after a
 * stretch with no additions.
 */
package com.bridarex.parent.utils;

import com.bridarex.base.params.AppParams;
import com.bridarex.parent.bean.AdInterceptBean;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.params.ParamsStore;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.AdvDataBean;

import java.util.ArrayList;

public class AdInterceptUtil {
    /**
     * Params-cache key of the AdInterceptBean that holds the blocked URL list.
     */
    private static String adInterceptKey = "adintercept";

    /**
     * Params-cache key of the time in milliseconds of the last write or reset, read by
     * resetExpiredIntercept.
     */
    private static String adInterceptLastTime = "adintercept_lasttime";


    public static void addInterceptUrls(ArrayList<String> urls) {
        ParamsStore paramsStore = AppParams.getInstance().getParamsCache();
        AdInterceptBean adInterceptBean = paramsStore.getParam(adInterceptKey, AdInterceptBean.class,null);
        ArrayList<String> cacheUrls = new ArrayList<String>();
        if (adInterceptBean != null) {
            cacheUrls.addAll(adInterceptBean.getUrls());
        } else {
            adInterceptBean = new AdInterceptBean();
        }
        // Checks against the growing list, so duplicates inside urls are dropped too: cached [a,
        // b] plus [b, c, c] stores [a, b, c].
        for (String url : urls) {
            if (!cacheUrls.contains(url))
                cacheUrls.add(url);
        }
        adInterceptBean.setUrls(cacheUrls);
        paramsStore.putParam(adInterceptKey, adInterceptBean);
        // Refreshing the stamp here means adding URLs also postpones expiry of the older ones.
        long lasttime = System.currentTimeMillis();
        paramsStore.putParam(adInterceptLastTime, lasttime);
    }

    public static void addAdvImages(AdvBean bean){
        if(bean!=null&&bean.getAds()!=null){
            AdvDataBean advDataBean = bean.getAds().getContent();
            // Null ads, null content or an empty image list leave the store and its stamp
            // untouched.
            if(advDataBean!=null&&advDataBean.getImages()!=null&&advDataBean.getImages().size()>0){
                addInterceptUrls(advDataBean.getImages());
            }
        }
    }

    public static void addInterceptUrl(String url) {
        ParamsStore paramsStore = AppParams.getInstance().getParamsCache();
        AdInterceptBean adInterceptBean = paramsStore.getParam(adInterceptKey, AdInterceptBean.class,null);
        ArrayList<String> urls = new ArrayList<String>();
        if (adInterceptBean != null) {
            urls.addAll(adInterceptBean.getUrls());
        } else {
            adInterceptBean = new AdInterceptBean();
        }
        if (!urls.contains(url))
            urls.add(url);
        adInterceptBean.setUrls(urls);
        paramsStore.putParam(adInterceptKey, adInterceptBean);
        long lasttime = System.currentTimeMillis();
        paramsStore.putParam(adInterceptLastTime, lasttime);
    }

    public static AdInterceptBean getAdInterceptBean() {
        // Runs before the read so an expired list comes back as null instead of stale.
        resetExpiredIntercept();
        ParamsStore paramsStore = AppParams.getInstance().getParamsCache();
        AdInterceptBean adInterceptBean = paramsStore.getParam(adInterceptKey, AdInterceptBean.class,null);
        return adInterceptBean;
    }

    public static ArrayList<String> getAdFilterNames() {
        ParamsStore paramsStore = AppParams.getInstance().getParamsCache();
        // Raw ArrayList lookup; the element type is not checked, and null comes back when the key
        // was never saved.
        return paramsStore.getParam("ad_filter_names", ArrayList.class, null);
    }

    public static ArrayList<String> getAdFilterIds() {
        ParamsStore paramsStore = AppParams.getInstance().getParamsCache();
        return paramsStore.getParam("ad_filter_ids", ArrayList.class, null);
    }

    public static boolean isInterceptUrlList(ArrayList<String> urlList) {
        ParamsStore paramsStore = AppParams.getInstance().getParamsCache();
        // Reads the store directly, without the expiry check that getAdInterceptBean does.
        AdInterceptBean adInterceptBean = paramsStore.getParam(adInterceptKey, AdInterceptBean.class,null);
        if (adInterceptBean == null) return false;
        ArrayList<String> urls = adInterceptBean.getUrls();
        if (urls != null) {
            for (String url : urlList) {
                if (urls.contains(url))
                    return true;
            }
        }
        return false;
    }

    public static ArrayList<AdvBean> filterInterceptAdvs(ArrayList<AdvBean> advs) {
        AdInterceptBean adInterceptBean = getAdInterceptBean();
        if (adInterceptBean != null&&advs != null&&adInterceptBean.getUrls() != null&&(advs==null||advs.size()!=0)) {
            // Removals go to a copy so the loop over advs is not disturbed and the caller's list
            // stays as it was; e.g. ad A with image x and ad B with image y against blocked [y]
            // gives [A].
            ArrayList<AdvBean> result = new ArrayList<>(advs);
            ArrayList<String> interceptUrls =adInterceptBean.getUrls();
            for (AdvBean adv:advs) {
                if (adv == null || adv.getAds() == null) continue;
                AdvDataBean adv2 = adv.getAds().getContent();
                if (adv2 == null) continue;
                    if(!CollectionUtils.isEmpty(adv2.getImages())) {
                        for (String imageUrl : adv2.getImages()) {
                            if (interceptUrls.contains(imageUrl)) {
                                // One blocked image is enough to drop the whole ad.
                                result.remove(adv);
                                break;
                            }
                        }
                    }

            }
            return result;
        }
        // The same list instance comes back when there is no blocked list, or when advs is null or
        // empty.
        return advs;
    }

    /*
* 检查屏蔽时间是否过期，过期则去除
* */
    public static void resetExpiredIntercept() {
        ParamsStore paramsStore = AppParams.getInstance().getParamsCache();
        long lasttime = paramsStore.getParam(adInterceptLastTime, Long.class, 0l);
        if(!DateUtils.isNotExpired(lasttime)){
            // Clears the whole list and restarts the window from now, so the next check compares
            // against this reset time.
            paramsStore.putParam(adInterceptKey, null);
            lasttime = System.currentTimeMillis();
            paramsStore.putParam(adInterceptLastTime, lasttime);
        }
    }
}
