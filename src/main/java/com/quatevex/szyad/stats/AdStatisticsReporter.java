/*
 * Turns ad and page data into the statistics library's AdvBean and EventBean records and queues
 * them with SzyCount.getDefault(). It also serializes ad feedback data to JSON with fastjson. Ad
 * status events go through reportAdvEventWithPage, dwell time goes through reportAdvStay, and SDK
 * errors and generic events go through the two event methods. Space ids are mapped to a source
 * page and position name. Every method is static and keeps no state.
 */
package com.quatevex.szyad.stats;

import com.alibaba.fastjson.JSON;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szyad.bean.AdFeedbackBean;
import com.quatevex.szyad.bean.AdFeedbackCountBean;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.AdvDetailsBean;
import com.quatevex.szyad.constant.AdsConstant;

import java.util.ArrayList;

public class AdStatisticsReporter {

    /**
     * A null bean or null details give an empty platform and id. size_flag is sent as the status
     * text and ad_location is always empty, whereas the event path fills it from the insert
     * position.
     */
    public static void reportAdvStay(int size_flag,String spaceid,float duration,String f_page,String f_page_id,String f_page_location,AdvBean advbean){
        com.elraro.trunk.libflog.statistical.bean.AdvBean advBean = new com.elraro.trunk.libflog.statistical.bean.AdvBean();
        String platform = (advbean != null && advbean.getAds() != null ?  advbean.getAds().getPlatform() : "");
        String adId = (advbean != null && advbean.getAds() != null ?  String.valueOf(advbean.getAds().getAdvertId()) : "");
        advBean.setStatus(String.valueOf(size_flag));
        advBean.setStay_time(duration);
        advBean.setSpace_id(spaceid);
        advBean.setAd_platform(platform);
        advBean.setAd_id(adId);
        advBean.setAd_location("");
        advBean.setF_page(f_page);
        advBean.setF_page_id(f_page_id);
        advBean.setF_page_location(f_page_location);
        SzyCount.getDefault().addAdvCount(advBean);
    }
    public static void reportAdvEvent(int action_status,AdvBean adv,String spaceId) {
        reportAdvEventWithPage(action_status,adv,spaceId,"");
    }
    /**
     * A null bean or null details are replaced with empty objects, so the getters below never meet
     * null. A bean passed in with null details is changed in place by setAds, so the caller sees
     * the new empty details afterwards.
     */
    public static void reportAdvEventWithPage(int action_status,AdvBean adv,String spaceId, String f_page_id) {
        if (adv == null) {
            adv = new AdvBean();
        }

        if(adv.getAds() == null ){
            adv.setAds(new AdvDetailsBean());
        }

        String f_page = "";
        String f_page_location = "";
        // Space ids arrive as strings and are matched against each id's decimal text; e.g. "1023"
        // maps to school/focus, "1021" maps to home with an empty location, and an unmatched id
        // leaves both fields empty.
        if (String.valueOf(1007).equals(spaceId)) {
            f_page = "discover";
            f_page_location = "feed";
        } else if (String.valueOf(0).equals(spaceId)
                || String.valueOf(1008).equals(spaceId)) {
            f_page = "article";
            f_page_location = "recommend";
        } else if (String.valueOf(1024).equals(spaceId)) {
            f_page = "school";
            f_page_location = "feed";
        } else if (String.valueOf(1023).equals(spaceId)) {
            f_page = "school";
            f_page_location = "focus";
        } else if (String.valueOf(1021).equals(spaceId)) {
            f_page = "home";
        } else if (String.valueOf(AdsConstant.SPACE_ID_GROWTH_LABEL).equals(spaceId)) {

        }
        com.elraro.trunk.libflog.statistical.bean.AdvBean advBean = new com.elraro.trunk.libflog.statistical.bean.AdvBean();
        advBean.setStatus("" + action_status);
        advBean.setAd_id(""+adv.getAds().getAdvertId());
        advBean.setSpace_id(spaceId);
        advBean.setAd_platform(adv.getAds().getPlatform());
        advBean.setAd_location("" + adv.getAds().getInsertPos());
        advBean.setF_page(f_page);
        advBean.setF_page_id(f_page_id);
        advBean.setF_page_location(f_page_location);
        // Events always report zero stay time; only reportAdvStay sends a real duration.
        advBean.setStay_time(0);
        SzyCount.getDefault().addAdvCount(advBean);
    }

    /**
     * The space id goes into obj_type and the raw params string into parm, under the fixed event
     * id adv_sdk_error; all page fields stay empty.
     */
    public static void reportAdvError(String space_id,String params) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("adv_sdk_error");
        eventBean.setObj_id("");
        eventBean.setObj_type(space_id);
        eventBean.setF_page("");
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        eventBean.setParm(params);
        SzyCount.getDefault().addEventCount(eventBean);
    }
    /**
     *
     * @param event_id  事件id
     * @param params json格式参数
     */
    public static void reportEvent(String event_id,String params,String f_page_id,int spaceid) {

        // Uses the same space mapping as the ad event path but on an int, with differences: 0 and
        // 1023 are not mapped here, and the growth label space sets f_page to growth_label.
        String f_page = "";
        String f_page_location = "";
        if (1007 == spaceid) {
            f_page = "discover";
            f_page_location = "feed";
        } else if (1008 == spaceid) {
            f_page = "article";
            f_page_location = "recommend";
        } else if (1024 == spaceid) {
            f_page = "school";
            f_page_location = "feed";
        } else if (1021 == spaceid) {
            f_page = "home";
        } else if (AdsConstant.SPACE_ID_GROWTH_LABEL == spaceid) {
            f_page = "growth_label";
        }

        EventBean eventBean = new EventBean();
        eventBean.setEvent_id(event_id);
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setF_page(f_page);
        eventBean.setF_page_id(f_page_id);
        eventBean.setF_page_location(f_page_location);
        eventBean.setParm(params);
        SzyCount.getDefault().addEventCount(eventBean);
    }

    /**
     * A null adv makes the first getter throw; the exception is caught, so the result is an empty
     * string. Null text fields become "" and null images become an empty list, so fastjson, which
     * leaves out null fields by default, still writes those keys.
     */
    public static String toFeedbackJson(AdvBean adv) {
        String data = "";
        AdFeedbackCountBean filterBean = new AdFeedbackCountBean();
        try {
            // Missing details leave the id, platform and content fields unset, and a missing space
            // leaves space_id unset, so those keys are absent from the JSON.
            if (adv.getAds()!=null) {
                filterBean.setAd_id(""+adv.getAds().getAdvertId());
                filterBean.setAd_platform(adv.getAds().getPlatform());
                if (adv.getAds().getContent()!=null) {
                    filterBean.setDes(   adv.getAds().getContent().getContent()  ==null?"":adv.getAds().getContent().getContent());
                    filterBean.setImg_url(   adv.getAds().getContent().getImages()  ==null? new ArrayList<String>():adv.getAds().getContent().getImages());
                    filterBean.setIcon( adv.getAds().getContent().getIcon()==null?"":adv.getAds().getContent().getIcon() );
                    filterBean.setName( adv.getAds().getContent().getAdName()   ==null?"":adv.getAds().getContent().getAdName()  );
                }
                String landPage = "";
                if (adv.getAds().getInteract()!=null) {
                    landPage = adv.getAds().getInteract().getLandPage();
                }
                filterBean.setLandpage(landPage == null ? "" : landPage);
            }
            if (adv.getSpace()!=null) {
                filterBean.setSpace_id(""+adv.getSpace().getSpaceId());
            }
            data = JSON.toJSONString(filterBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Copies an AdFeedbackBean into the same feedback JSON shape, taking the images from the
     * separate list. Space id, platform and id are copied as they are, so null ones drop out of
     * the JSON, and a null info is caught and yields an empty string.
     */
    public static String toFeedbackJsonWithImages(ArrayList<String> images,AdFeedbackBean info) {
        String data = "";
        LogUtil.info("setAdFilterList","parseParam 得到图片："+String.valueOf(images));
        AdFeedbackCountBean filterBean = new AdFeedbackCountBean();
        try {
            filterBean.setImg_url(   images  ==null? new ArrayList<String>():images);
            filterBean.setSpace_id(info.getSpace_id());
            filterBean.setAd_platform(info.getAd_platform());
            filterBean.setAd_id(info.getAd_id());
            filterBean.setDes( info.getAdTitle()==null?"":info.getAdTitle());
            filterBean.setLandpage( info.getLandpage()==null?"":info.getLandpage());
            filterBean.setName( info.getName()==null?"":info.getName() );
            filterBean.setIcon( info.getIcon()==null?"":info.getIcon() );
            data = JSON.toJSONString(filterBean);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
