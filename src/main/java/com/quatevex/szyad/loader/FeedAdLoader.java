/*
 * Fills the feed ad records that belong to platform "10" with native ad data fetched through
 * ContentAdLoader, then hands the list back through ADLoaderCallBack. load keeps the caller's
 * list, collects the platform "10" records in order and requests that many ads. ContentAdLoader
 * answers through onGdtADLoaded, which pairs the n-th returned ad with the n-th collected record.
 * Before pairing, parseCorporations turns a JSON list into three index-aligned lists of company
 * names, industry ids and image URLs. buildAdData finds a returned ad's index by its image URL and
 * uses that index for the id and name filters, and records left without a usable ad are removed
 * from the caller's list itself.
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
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.iner.ADLoaderCallBack;
import com.quatevex.szyad.iner.LoadADListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告
 */

public class FeedAdLoader implements LoadADListener {
    private ADLoaderCallBack callBack;//回调
    /**
     * The caller's own list; records are removed from it in place, so the caller sees the filtered
     * result in the same object it passed in.
     */
    private ArrayList<AdvBean> adBeans;
    private ContentAdLoader tenSocialLoader;//广点通
    /**
     * Platform "10" records in their original order; the order decides which returned native ad
     * each record receives.
     */
    private ArrayList<AdvBean> gdtAdBeans;

    /**
     * corporationNames, adIndustryIds and imageUrls are parallel: parseCorporations appends one
     * entry to each per JSON object, so one index addresses the same entry in all three.
     */
    List<String> corporationNames;//广告公司名
    List<String> adIndustryIds;//广告行业id
    List<String> imageUrls;

    /**
     * Compared by exact equality against the industry id found for an ad.
     */
    private List<String> filterIds;//屏蔽的广告ids
    /**
     * Matched as substrings of the company name found for an ad.
     */
    private List<String> filterNames;//屏蔽的广告name

    //加载广点通广告
    public void load(String adPosId, ArrayList<AdvBean> adBeans,
                     List<String> interceptList, ArrayList<String> filterIds, ArrayList<String> filterNames,
                     @NonNull ADLoaderCallBack callBack) {
        // With a null list the callback still fires and receives null, so callers must accept a
        // null result.
        if (adBeans == null) {
            if (callBack != null) {
                callBack.onLoaderFinish(adBeans);
            }
            return;
        }

        this.adBeans = adBeans;
        this.callBack = callBack;
        this.interceptList = interceptList;

        this.filterIds = filterIds;
        this.filterNames = filterNames;

        // All working lists are recreated on each load, which drops entries left over from an
        // earlier request.
        gdtAdBeans = new ArrayList<>();

        corporationNames = new ArrayList<>();
        adIndustryIds = new ArrayList<>();
        imageUrls = new ArrayList<>();

        // ContentAdLoader reports back to this object through LoadADListener, so onGdtADLoaded
        // runs after requestAd.
        tenSocialLoader = new ContentAdLoader(this);

        //筛选广告平台
        for (int i = 0; i < adBeans.size(); i++) {
            // Null records and records without ads are skipped here; records of other platforms
            // are not collected but stay in the list untouched.
            if (adBeans.get(i) == null) {
                continue;
            }
            if (adBeans.get(i).getAds() == null) {
                continue;
            }
            if ("10".equals(adBeans.get(i).getAds().getPlatform())) {
                gdtAdBeans.add(adBeans.get(i));
            }
        }

        //广点通
        if (gdtAdBeans.size() > 0) {
            // Asks for as many ads as there are platform "10" records; when there are none, the
            // list goes back unchanged and no request is made.
            tenSocialLoader.requestAd("10", gdtAdBeans.size(), adPosId);
        } else {
            if (callBack != null) {
                callBack.onLoaderFinish(adBeans);
            }
        }

    }

    @Override
    public void onGdtADLoaded(List<NativeADDataRef> newDataRefs) {
        // A null answer counts as zero ads, so every collected record falls into the removal
        // branch below.
        if (newDataRefs == null) {
            newDataRefs = new ArrayList<>();
        }

        if (gdtAdBeans != null && gdtAdBeans.size() > 0) {
            JSONArray jsonArray = AdFeedParser.parseGdtResponseList();
            // parseCorporations appends without clearing, so the three lists grow if this callback
            // runs more than once for one load.
            parseCorporations(jsonArray);

            LogUtil.info("", "\u5e7f\u70b9\u901a\u8fd4\u56de\u6570\u636e\u5927\u5c0f:" + newDataRefs.size());
            int gdtNum = 0;
            // Pairing example: with three collected records and two returned ads, records one and
            // two take ads one and two, and record three is removed. gdtNum advances even when a
            // pair is rejected, so a rejected record never passes its ad on to the next record.
            for (AdvBean advBean : gdtAdBeans) {
                if (gdtNum < newDataRefs.size()) {
                    NativeADDataRef aDDataRef = newDataRefs.get(gdtNum);
                    LogUtil.info("FindFeedParse", "NativeADDataRef:\u5e7f\u70b9\u901a\u8fd4\u56de\u6709\u6570\u636e");
                    if (aDDataRef == null || advBean == null || advBean.getAds() == null) {
                        adBeans.remove(advBean);
                    } else {
                        LogUtil.info("FindFeedParse", "NativeADDataRef:\u5e7f\u70b9\u901a\u8fd4\u56de\u6709\u6570\u636eaDDataRef");
                        AdvDataBean aContent = buildAdData(advBean, aDDataRef);
                        if (aContent == null) {
                            adBeans.remove(advBean);
                        } else {
                            // The native ad object is kept on the record alongside the content
                            // built from it.
                            advBean.getAds().setNativeADDataRef(aDDataRef);
                            advBean.getAds().setContent(aContent);
                        }
                    }

                    gdtNum++;
                } else {
                    adBeans.remove(advBean);
                }
            }
        }

        if (callBack != null) {
            callBack.onLoaderFinish(adBeans);
        }
    }

    /**
     * 解析pos位置
     * 公司名称
     * 行业ID
     *
     * @param jsonArray
     */
    private void parseCorporations(JSONArray jsonArray) {
        // A null array leaves the lists as they are; null objects are skipped and add nothing to
        // any list, which keeps the three lists the same length.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);// 先将其变为 JSONObject
                if (jsonObject != null) {
                    // A missing or blank value still adds an empty string, so the entry keeps its
                    // position in every list.
                    if (jsonObject.containsKey("corporation_name")) {
                        String corporationName = jsonObject.getString("corporation_name");//广告公司名
                        if (!StringUtils2.isBlank(corporationName)) {
                            corporationNames.add(corporationName);
                        } else {
                            corporationNames.add("");
                        }
                    } else {
                        corporationNames.add("");
                    }

                    if (jsonObject.containsKey("ad_industry_id")) {
                        String adIndustryId = jsonObject.getString("ad_industry_id");//广告行业ID
                        if (!StringUtils2.isBlank(adIndustryId)) {
                            adIndustryIds.add(adIndustryId);
                        } else {
                            adIndustryIds.add("");
                        }
                    } else {
                        adIndustryIds.add("");
                    }

                    if (jsonObject.containsKey("img")) {
                        String imgUrl = jsonObject.getString("img");
                        if (!StringUtils2.isBlank(imgUrl)) {
                            imageUrls.add(imgUrl);
                        } else {
                            imageUrls.add("");
                        }
                    } else {
                        imageUrls.add("");
                    }
                }
            }
        }


        LogUtil.info("", "corporation_name:" + corporationNames.toString() +
                "===ad_industry_id:" + adIndustryIds.toString());

        if (!CollectionUtils.isEmpty(filterIds)) {
            LogUtil.info("", "corporation_id:" + filterIds.toString());
        }
        if (!CollectionUtils.isEmpty(filterNames)) {
            LogUtil.info("", "corporation_name:" + filterNames.toString());
        }
        if (!CollectionUtils.isEmpty(imageUrls)) {
            LogUtil.info("", "imgs:" + imageUrls.toString());
        }
    }

    /**
     * 广点通广告信息构造
     *
     * @param advBean
     * @param aDDataRef
     */
    private AdvDataBean buildAdData(AdvBean advBean, NativeADDataRef aDDataRef) {
        // Material type 4 marks the record as carrying native content; ThirdPartyImageLoader takes
        // the first content image when the type is 4.
        advBean.getAds().setMaterialType(4);

        AdvDataBean aContent = null;

        if (advBean.getAds() != null) {
            aContent = advBean.getAds().getContent();//广告数据
        }

        // Content already on the record is reused and overwritten; a new bean is made only when
        // none exists.
        if (aContent == null) {
            aContent = new AdvDataBean();
        }

        aContent.setTitle(aDDataRef.getTitle());
        aContent.setAdName(aDDataRef.getTitle());
        aContent.setContent(aDDataRef.getDesc());

        //有图标
        if (!TextUtils.isEmpty(aDDataRef.getIconUrl())) {
            ArrayList<String> iconsList = new ArrayList<>();
            iconsList.add(aDDataRef.getIconUrl());
            // The icon is stored as a JSON array string holding the single icon URL.
            aContent.setIcon(DataParserUtil.toJson(iconsList));
        }


        // The position comes from indexOfImage; -1 means the ad's image URL matched no parsed
        // entry, and that turns off both the id filter and the name filter for this ad.
        LogUtil.info("FindFeedParse", "");

        //获取pos位置--判断pos是否过滤
        int pos = indexOfImage(aDDataRef.getImgUrl());

        LogUtil.info("FindFeedParse", "\u5e7f\u70b9\u901a\u5e7f\u544a\u5728\u7b2c\u51e0\u4e2a:" + pos);

        //屏蔽Url
        if (!CollectionUtils.isEmpty(interceptList)) {
            LogUtil.info("FindFeedParse", "interceptList=" + interceptList.toString());
            LogUtil.info("FindFeedParse", "getImgUrl=" + aDDataRef.getImgUrl());
            // An exact match of the image URL in interceptList rejects the ad, and onGdtADLoaded
            // then removes the record.
            if (interceptList.contains(aDDataRef.getImgUrl())) {
                LogUtil.info("FindFeedParse", "");
                return null;
            }
        }

        //过滤广告id
        if (!CollectionUtils.isEmpty(filterIds)) {
            LogUtil.info("FindFeedParse", "ids=" + filterIds.toString() + "==pos=" + pos + "===ad_ids:" + adIndustryIds.size());
            // The bound check keeps the position inside the id list. Example: with pos 2 and
            // adIndustryIds [a, b, c], the id c is compared with each non-null filter id, and a
            // match returns null.
            if (pos != -1 && pos < adIndustryIds.size()) {
                String adIdPos = adIndustryIds.get(pos);
                LogUtil.info("FindFeedParse", "" + adIdPos);
                for (String adid : filterIds) {
                    if (adid != null) {
                        if (adid.equals(adIdPos)) {
                            LogUtil.info("FindFeedParse", "" + adid);
                            return null;
                        }
                    }
                }
            }
        }

        //屏蔽广告
        if (!CollectionUtils.isEmpty(filterNames)) {
            LogUtil.info("FindFeedParse", "names=" + filterNames.toString() + "==pos=" + pos + "===corporation_names:" + corporationNames.size());
            // Names are filtered by substring, so a filter name such as "Ltd" rejects any company
            // name that contains it.
            if (pos != -1 && pos < corporationNames.size()) {
                String corporationName = corporationNames.get(pos);
                LogUtil.info("FindFeedParse", "a_name=" + corporationName);
                if (corporationName != null) {
                    for (String adName : filterNames) {
                        if (corporationName.contains(adName)) {
                            LogUtil.info("FindFeedParse", "" + adName);
                            return null;
                        }
                    }
                }
            }
        }

        // An ad that passes every filter gets a fresh single-entry image list holding its image
        // URL.
        ArrayList<String> imagesList = new ArrayList<String>();
        imagesList.add(aDDataRef.getImgUrl());
        aContent.setImages(imagesList);
        return aContent;
    }

    /**
     * Image URLs to reject outright; load sets it and buildAdData checks it.
     */
    private List<String> interceptList;

    //识别pos位置
    private int indexOfImage(String url) {
        // Scans the whole list without stopping, so with duplicate URLs the last matching index
        // wins; an empty list or no match gives -1.
        int pos = -1;
        if (!CollectionUtils.isEmpty(this.imageUrls)) {
            for (int i = 0; i < imageUrls.size(); i++) {
                if (imageUrls.get(i) != null) {
                    if (imageUrls.get(i).equals(url)) {
                        pos = i;
                    }
                }
            }
        }
        return pos;
    }

}
