/*
 * Holds server-supplied app configuration and answers lookups on it. A list of type/URL pairs is
 * searched by findUrl, and initUrlConfig copies a fixed set of those URLs into a lazily created
 * UrlConfig, so it must run after that list is filled or every copied URL is "". A list of
 * IdentityType entries answers whether an identity id or name maps to a male sex.
 * setIdentityTypeSex edits those entries in place and then hands this object to UserManager. The
 * class is Serializable, so its nested entry types are as well.
 */
package com.bridarex.parent.usersystem.bean;

import android.text.TextUtils;

import com.bridarex.model.UrlConfig;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SystemConfig implements KeepClass, Serializable {

    /**
     * Pinned explicitly, so Java serialization uses this id instead of deriving one from the
     * class's current shape.
     */
    private static final long serialVersionUID = 7040279384488076204L;

    private String downurl = "";

    /**
     * One key/URL pair. findUrl compares urltype after trimming its surrounding whitespace.
     */
    public static class Urllist implements Serializable {

        private String urltype;
        private String url;

        public String getUrltype() {
            return urltype;
        }

        public void setUrltype(String urltype) {
            this.urltype = urltype;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    public static class Sendsmshourslist implements Serializable {
        private String hoursvalue;
        private String smstype;

        public String getHoursvalue() {
            return hoursvalue;
        }

        public void setHoursvalue(String hoursvalue) {
            this.hoursvalue = hoursvalue;
        }

        public String getSmstype() {
            return smstype;
        }

        public void setSmstype(String smstype) {
            this.smstype = smstype;
        }

    }

    private String uploadtoken = "";


    /**
     * Starts empty rather than null, but setUrllist may still store null, which findUrl treats as
     * no entries.
     */
    private List<Urllist> urllist = new ArrayList<SystemConfig.Urllist>();

    private List<IdentityType> identitypelist = new ArrayList<IdentityType>();

    /**
     * Created on first need by initUrlConfig or getUrlConfig. setUrlConfig may replace it or set
     * it back to null.
     */
    private UrlConfig mUrlConfig = null;

    /**
     * 初始化UrlConfig方法
     */
    public void initUrlConfig() {
        // Reuses an existing UrlConfig, so a config passed to setUrlConfig is overwritten field by
        // field rather than replaced.
        if (mUrlConfig == null) {
            mUrlConfig = new UrlConfig();
        }
        // Each setter gets findUrl's result for its key, and a key missing from urllist sets "",
        // replacing any earlier value. For example, an entry with urltype " aboutus " and url "u"
        // makes setUrlAboutOur receive "u", because the entry's key is trimmed before comparing.
        mUrlConfig.setMyschoolurl(findUrl("myschoolurl"));
        mUrlConfig.setMyschoolshareurl(findUrl("sharemyschoolurl"));
        mUrlConfig.setDetaillexerciseparent(findUrl("detaillexerciseparent"));
        mUrlConfig.setDetaillnotfyparent(findUrl("detaillnotfyparent"));
        mUrlConfig.setDetaillnewparent(findUrl("detaillnewparent"));
        mUrlConfig.setUrlAboutOur(findUrl("aboutus"));
        mUrlConfig.setUrlShareDynamic(findUrl("weixin_msg"));
        mUrlConfig.setUrlShopMall(findUrl("luckpageurl"));
        mUrlConfig.setCoupondetailurl(findUrl("coupondetailurl"));
        mUrlConfig.setCouponreceiveweixinurl(findUrl("couponreceiveweixinurl"));
        mUrlConfig.setInsuranceurl(findUrl("insuranceurl"));
        mUrlConfig.setEducationnoticedetail(findUrl("educationnoticedetail"));
        mUrlConfig.setPayResultPage(findUrl("payreturnurl"));
        mUrlConfig.setPaySuccessPage(findUrl("paysuccessreturnurl"));
        mUrlConfig.setShareinformlurl(findUrl("shareinformlurl"));
        mUrlConfig.setCityPageDetailUrl(findUrl("citydetailurl"));
        mUrlConfig.setCityweixinshare(findUrl("cityweixinshare"));
        mUrlConfig.setNearByPageDetailUrl(findUrl("neardetailurl"));
        mUrlConfig.setNearByWeixinShareUrl(findUrl("nearweixinshare"));
        mUrlConfig.setCommentdetail(findUrl("commentdetail"));
        mUrlConfig.setShareinviteparenturl(findUrl("shareinviteparenturl"));
        mUrlConfig.setUserMedalInfoUrl(findUrl("userMedalInfo"));
        mUrlConfig.setShare2Surrogate(findUrl("share2Surrogate"));
        mUrlConfig.setImproveParentInfoUrl(findUrl("improveParentInfo"));
        mUrlConfig.setLiveListUrl(findUrl("liveList"));
        mUrlConfig.setGrowthdetail(findUrl("growthdetail"));
        mUrlConfig.setUrlSystemNotice(findUrl("affichedetai"));
        mUrlConfig.setUrlSystemNoticeShare(findUrl("afficheweixinshare"));
        mUrlConfig.setAffairsDetail(findUrl("affairsDetail"));
    }

    public UrlConfig getUrlConfig() {
        // Creates a blank UrlConfig if none exists but does not fill it from urllist; only
        // initUrlConfig copies the URLs.
        if (mUrlConfig == null) {
            mUrlConfig = new UrlConfig();
        }
        return mUrlConfig;
    }

    public void setUrlConfig(UrlConfig mUrlConfig) {
        this.mUrlConfig = mUrlConfig;
    }

    /**
     * 通过urlType获取对应的url
     */
    public String findUrl(String urlType) {
        // Returns the url of the first entry whose trimmed urltype equals urlType exactly. The
        // match is case-sensitive and urlType itself is not trimmed. Entries with a null urltype
        // are skipped. The matched url is returned as stored, so it may be null, while no match
        // gives "".
        if (urllist != null) {
            for (Urllist entry : urllist) {
                if (entry.getUrltype() != null && entry.getUrltype().trim().equals(urlType)) {
                    return entry.getUrl();
                }
            }
        }
        return "";
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getUploadtoken() {
        return uploadtoken;
    }

    public void setUploadtoken(String uploadtoken) {
        this.uploadtoken = uploadtoken;
    }

    public List<Urllist> getUrllist() {
        return urllist;
    }


    public void setUrllist(List<Urllist> urllist) {
        this.urllist = urllist;
    }

    public List<IdentityType> getIdentitypelist() {
        return identitypelist;
    }

    public void setIdentitypelist(List<IdentityType> identitypelist) {
        this.identitypelist = identitypelist;
    }

    public boolean isMale(String typeId) {
        // True when the first entry whose typeid equals typeId has any sex other than "female"
        // (ignoring case), so a null or unrecognised sex counts as male. An empty id, a null list
        // or no matching entry gives false.
        if (TextUtils.isEmpty(typeId) || getIdentitypelist() == null) {
            return false;
        }
        for (IdentityType data : getIdentitypelist()) {
            if (typeId.equals(data.getTypeid())) {
                return !"female".equalsIgnoreCase(data.getSex());
            }
        }
        return false;
    }

    public boolean isMaleByTypeName(String typeName) {
        // Looks first for an entry with the same typename, judged as in isMale. With no such entry
        // it falls back to the first entry whose typeid is "CUSTOM", but there only an explicit
        // "male" gives true, so a null sex gives false.
        if (TextUtils.isEmpty(typeName) || getIdentitypelist() == null) {
            return false;
        }
        for (IdentityType data : getIdentitypelist()) {
            if (typeName.equals(data.getTypename())) {
                return !"female".equalsIgnoreCase(data.getSex());
            }
        }
        // Reached only when no typename matched. For example, typeName "X" with entries {typename
        // "Mom"} and {typeid "CUSTOM", sex null} returns false.
        for (IdentityType data : getIdentitypelist()) {
            if ("CUSTOM".equals(data.getTypeid())) {
                return "male".equalsIgnoreCase(data.getSex());
            }
        }
        return false;
    }

    public void setIdentityTypeSex(String typeId, boolean isMale) {
        // Returns before touching UserManager when the id is empty or the list is null.
        if (TextUtils.isEmpty(typeId) || getIdentitypelist() == null) {
            return;
        }
        // Unlike the lookups, this does not stop at the first match: every entry with this typeid
        // gets the new sex.
        for (IdentityType data : getIdentitypelist()) {
            if (typeId.equals(data.getTypeid())) {
                data.setSex(isMale ? "male" : "female");
            }
        }
        // Runs even when no entry matched, passing this same object to
        // UserManager.setSystemConfig.
        UserManager.getInstance().setSystemConfig(this);
    }

    /**
     * Plain int, so it is 0 until set.
     */
    private int parentlimitbabynum;

    public int getParentlimitbabynum() {
        return parentlimitbabynum;
    }

    public void setParentlimitbabynum(int parentlimitbabynum) {
        this.parentlimitbabynum = parentlimitbabynum;
    }

}
