/*
 * Fills the platform-10 entries of a mixed ad list with native ads and filters them. loadGdtAds
 * keeps the caller's list and interception rules in fields, collects entries whose platform is
 * PLATFORM_CODE_10 and asks ContentAdLoader for that many ads. onGdtADLoaded then loads advertiser
 * metadata from AdFeedParser.parseGdtResponseList(), pairs returned ads with those entries by
 * position, and lets buildAdvData turn each into content or reject it by image URL, industry id or
 * corporation name. Rejected or unpaired entries are removed from the caller's list in place
 * before the callback receives it, and onGdtADLoaded works on the batch set by the latest
 * loadGdtAds call.
 */
package com.quatevex.szyad.loader;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.AdvDataBean;
import com.quatevex.szyad.constant.AdsConstant;
import com.quatevex.szyad.iner.ADLoaderCallBack;
import com.quatevex.szyad.iner.LoadADListener;
import com.quatevex.szyad.check.AdFeedParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载广点通广告，并按拦截规则过滤。
 */

public class GdtAdLoader implements LoadADListener {

    private ContentAdLoader contentLoader;
    private ADLoaderCallBack loaderCallBack;
    /**
     * The caller's list: entries are removed from it in place, and the same list is what the
     * callback finally receives.
     */
    private ArrayList<AdvBean> adList;
    /**
     * Platform-10 entries of adList in original order; the i-th one is paired with the i-th
     * returned native ad.
     */
    private ArrayList<AdvBean> gdtAdvs;
    /**
     * Parallel lists, one slot per advertiser object read by parseAdvertisers, so index i in all
     * three describes the same ad; missing or blank values are stored as empty strings to keep
     * them aligned. Only loadGdtAds resets them.
     */
    List<String> corporationNames;
    List<String> industryIds;
    List<String> imgUrls;
    /**
     * Interception rules: industry ids are matched exactly, corporation names as substrings and
     * image URLs exactly.
     */
    private List<String> interceptIds;
    private List<String> interceptNames;
    private List<String> interceptUrls;

    public void loadGdtAds(ArrayList<AdvBean> adList,
                           String posId,
                           List<String> interceptList,
                           ArrayList<String> interceptIds,
                           ArrayList<String> interceptNames,
                           @NonNull ADLoaderCallBack callBack) {

        // A null list goes straight back to the callback as null, without touching any state.
        if (adList == null) {
            if (callBack != null) {
                callBack.onLoaderFinish(adList);
            }
            return;
        }

        this.adList = adList;
        this.loaderCallBack = callBack;
        this.interceptUrls = interceptList;
        this.interceptIds = interceptIds;
        this.interceptNames = interceptNames;

        gdtAdvs = new ArrayList<>();
        corporationNames = new ArrayList<>();
        industryIds = new ArrayList<>();
        imgUrls = new ArrayList<>();


        contentLoader = new ContentAdLoader(this);
        for (int i = 0; i < adList.size(); i++) {
            if (adList.get(i) != null && adList.get(i).getAds() != null && AdsConstant.PLATFORM_CODE_10.equals(adList.get(i).getAds().getPlatform())) {
                this.gdtAdvs.add(adList.get(i));
            }
        }

        // With no platform-10 entries no request is made and the list is returned unchanged.
        if (gdtAdvs.size() > 0) {
            LogUtil.info("gdt_ad_mob", "gdtSdkAdvs 请求广点通的广告:" + gdtAdvs.size() + "个");
            // Asks for exactly as many native ads as there are platform-10 entries.
            this.contentLoader.requestAd(AdsConstant.PLATFORM_CODE_10, gdtAdvs.size(), posId);
        } else if (callBack != null) {
            callBack.onLoaderFinish(adList);
        }
    }

    @Override
    public void onGdtADLoaded(List<NativeADDataRef> adList) {
        // A null result is treated as empty, which removes every platform-10 entry below.
        if (adList == null) {
            adList = new ArrayList<>();
        }
        if (gdtAdvs != null && gdtAdvs.size() > 0) {
            // Runs before the pairing loop because buildAdvData looks up each ad's metadata by
            // index in the lists it fills.
            parseAdvertisers(AdFeedParser.parseGdtResponseList());

            LogUtil.info("gdt_ad_mob", "广点通返回数据大小:" + adList.size());

            // Pairing is by position: with three platform-10 entries and two returned ads, entries
            // 0 and 1 get ads 0 and 1, and entry 2 is removed.
            int index = 0;
            for (AdvBean advBean : gdtAdvs) {
                if (index < adList.size()) {
                    NativeADDataRef aDDataRef = adList.get(index);
                    if (aDDataRef != null && advBean != null && advBean.getAds() != null) {
                        LogUtil.info("gdt_ad_mob", "aDDataRef:aDDataRef不为空");
                        AdvDataBean aDAdvData = buildAdvData(advBean, aDDataRef);

                        // A null result means the ad was rejected by a rule; the entry is dropped
                        // instead of being filled.
                        if (aDAdvData == null) {
                            this.adList.remove(advBean);
                        } else {
                            advBean.getAds().setNativeADDataRef(aDDataRef);
                            advBean.getAds().setContent(aDAdvData);
                        }
                    } else {
                        this.adList.remove(advBean);
                    }
                } else {
                    this.adList.remove(advBean);
                }
                index++;
            }
        }

        // Runs on every path, including when gdtAdvs is null or empty, so the caller gets the list
        // back whenever a callback was set.
        if (loaderCallBack != null) {
            loaderCallBack.onLoaderFinish(this.adList);
        }

    }

    /**
     * Reads three keys from each non-null object and appends one value to each list even when a
     * key is absent or blank, so the three lists stay the same length. A null array leaves them
     * unchanged and only logging follows.
     */
    private void parseAdvertisers(JSONArray array){
        if(array!=null){
            JSONObject object = null;
            for(int i=0;i<array.size();i++){
                object = array.getJSONObject(i);
                if(object !=null){

                    if (object.containsKey("corporation_name")) {
                        String v = object.getString("corporation_name");

                        if (!StringUtils2.isBlank(v)) {
                            this.corporationNames.add(v);
                        } else {
                            this.corporationNames.add("");
                        }

                    } else {
                        this.corporationNames.add("");
                    }

                    if (object.containsKey("ad_industry_id")) {
                        String v = object.getString("ad_industry_id");

                        if (!StringUtils2.isBlank(v)) {
                            this.industryIds.add(v);
                        } else {
                            this.industryIds.add("");
                        }

                    } else {
                        this.industryIds.add("");
                    }

                    if (object.containsKey("img")) {
                        String v = object.getString("img");

                        if (!StringUtils2.isBlank(v)) {
                            this.imgUrls.add(v);
                        } else {
                            this.imgUrls.add("");
                        }

                    } else {
                        this.imgUrls.add("");
                    }


                }
            }

        }

        LogUtil.info("gdt_ad_mob", "corporation_name:" + this.corporationNames.toString() + "===ad_industry_id:" + this.industryIds.toString());

        if (!CollectionUtils.isEmpty(this.interceptIds)) {
            LogUtil.info("gdt_ad_mob", "corporation_id:" + this.interceptIds.toString());
        }

        if (!CollectionUtils.isEmpty(interceptNames)) {
            LogUtil.info("gdt_ad_mob", "corporation_name:" + interceptNames.toString());
        }

        if (!CollectionUtils.isEmpty(imgUrls)) {
            LogUtil.info("gdt_ad_mob", "imgs:" + imgUrls.toString());
        }
    }

    private AdvDataBean buildAdvData(AdvBean advBean, NativeADDataRef aDDataRef) {
        // Set before the interception checks, so an entry that is later dropped already carries
        // material type TYPE_4.
        advBean.getAds().setMaterialType(AdsConstant.TYPE_4);
        // Existing content is reused and overwritten; title, text and icon are written before the
        // checks, so a rejected ad's content still holds them.
        AdvDataBean advDataBean = advBean.getAds() != null ? advBean.getAds().getContent() : null;

        if (advDataBean == null) {
            advDataBean = new AdvDataBean();
        }

        //设置标题
        advDataBean.setTitle(aDDataRef.getTitle());
        advDataBean.setContent(aDDataRef.getDesc());
        //设置广告图标
        if (!TextUtils.isEmpty(aDDataRef.getIconUrl())) {
            ArrayList<String> icon = new ArrayList<>();
            icon.add(aDDataRef.getIconUrl());
            advDataBean.setIcon(DataParserUtil.fromList(icon));
        }

        // Locates this ad's metadata slot by its image URL; -1 when it is not found.
        int index = indexOfImgUrl(aDDataRef.getImgUrl());

        LogUtil.info("FindFeedParse", "广点通广告在第几个:" + index);

        //拦截
        if (!CollectionUtils.isEmpty(interceptUrls)) {
            LogUtil.info("FindFeedParse", "interceptList=" + interceptUrls.toString());
            LogUtil.info("FindFeedParse", "getImgUrl=" + aDDataRef.getImgUrl());

            if (interceptUrls.contains(aDDataRef.getImgUrl())) {
                LogUtil.info("FindFeedParse", "广点通广告被拦截");
                return null;
            }

        }

        if (!CollectionUtils.isEmpty(this.interceptIds)) {

            LogUtil.info("FindFeedParse", "ids=" + this.interceptIds.toString() + "==pos=" + index + "===ad_ids:" + this.industryIds.size());
            // When no metadata slot matches, the industry-id rule cannot apply and the ad is kept.
            if (index == -1 || index >= this.industryIds.size()) {

            } else {
                String a_id = this.industryIds.get(index);

                LogUtil.info("FindFeedParse", "a_id=" + a_id);

                for (String id : interceptIds) {
                    // Exact match; null rule entries are skipped.
                    if (id != null && id.equals(a_id)) {
                        LogUtil.info("FindFeedParse", "广点通广告被拦截" + id);
                        return null;
                    }
                }

            }
        }

        if (!CollectionUtils.isEmpty(interceptNames)) {
            LogUtil.info("FindFeedParse", "names=" + interceptNames.toString() + "==pos=" + index + "===corporation_names:" + this.corporationNames.size());
            if (index == -1 || index >= this.corporationNames.size()) {
            } else {
                String a_name = this.corporationNames.get(index);

                LogUtil.info("FindFeedParse", "a_name=" + a_name);

                if (a_name != null) {
                    for (String name : interceptNames) {
                        // Substring match: a rule "Acme" rejects a corporation named "Acme Ltd".
                        if (a_name.contains(name)) {
                            LogUtil.info("FindFeedParse", "广点通广告被拦截:" + name);
                            return null;
                        }
                    }
                }
            }
        }


        //拿到所有图片
        ArrayList<String> image = new ArrayList<>();
        // Replaces any earlier images with just the native ad's image URL.
        image.add(aDDataRef.getImgUrl());
        advDataBean.setImages(image);
        return advDataBean;
    }

    /**
     * Linear scan that keeps the last match, not the first: with imgUrls ["a", "", "a"] and img
     * "a" the result is 2. It returns -1 for an empty list or no match, and an empty img matches
     * the slots filled with "" for blank values.
     */
    private int indexOfImgUrl(String img) {
        int index = -1;
        if (!CollectionUtils.isEmpty(this.imgUrls)) {
            for (int i = 0; i < this.imgUrls.size(); i++) {
                if (this.imgUrls.get(i) != null) {
                    if (this.imgUrls.get(i).equals(img)) {
                        index = i;
                    }
                }
            }
        }
        return index;

    }

}
