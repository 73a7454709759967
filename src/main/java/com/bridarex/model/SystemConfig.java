/*
 * Holds server-supplied settings: typed URL entries, identity types that each carry a sex, SMS
 * hour entries and a few plain strings. initUrlConfig reads urllist through findUrl and copies
 * each URL into a named field of a UrlConfig, so urllist must be filled before it runs; any type
 * that is not found is written as an empty string. The identity helpers search identitypelist by
 * type id or type name. setIdentityTypeSex changes matching entries in place and then hands the
 * whole object to AppContext to be saved.
 */
package com.bridarex.model;

import android.text.TextUtils;

import com.bridarex.base.AppContext;
import com.bridarex.ding.detail.KeepClass;
import com.bridarex.parent.usersystem.bean.IdentityType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SystemConfig implements KeepClass, Serializable {
    /**
     * Fixed serialVersionUID; Java serialization rejects a stored instance whose class declares a
     * different value.
     */
    private static final long serialVersionUID = 7040279384488076204L;
    /**
     * One URL entry keyed by its type string; findUrl and getUrlByType pick an entry by comparing
     * urltype.
     */
    public static class Urllist {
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

    /**
     * Pairs an hours value with an SMS type, both kept as strings; this class only stores them.
     */
    public static class Sendsmshourslist {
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

    /**
     * Null until initUrlConfig or getUrlConfig creates it or setUrlConfig assigns it; setUrlConfig
     * may also store null, after which getUrlConfig makes a fresh empty one.
     */
    private UrlConfig mUrlConfig;

    /**
     * These start as empty strings, so their getters return non-null values unless a setter has
     * stored null.
     */
    private String rongappkey = "";
    private String downurl = "";
    private String uploadtoken = "";
    private String defaulthomemodule = "";

    /**
     * The lists start empty, but their setters accept null; findUrl and the identity methods check
     * for null, while getUrlByType needs urllist to be non-null.
     */
    private List<Urllist> urllist = new ArrayList<Urllist>();
    private List<IdentityType> identitypelist = new ArrayList<IdentityType>();
    private List<Sendsmshourslist> sendsmshourslist = new ArrayList<Sendsmshourslist>();

    public SystemConfig() {
        mUrlConfig = null;
    }

    /**
     * Reuses an existing UrlConfig and overwrites every field listed below, so a type missing from
     * urllist replaces any earlier value with "". Example: an entry with type " helpurl " and url
     * "x" sets the help URL to "x" because findUrl trims the type, while detailurl with no entry
     * becomes "".
     */
    public void initUrlConfig() {
        if (null == mUrlConfig) {
            mUrlConfig = new UrlConfig();
        }
        mUrlConfig.setDetailurl(findUrl("detailurl"));
        mUrlConfig.setMyschoolurl(findUrl("myschoolurl"));
        mUrlConfig.setMyschoolshareurl(findUrl("sharemyschoolurl"));
        mUrlConfig.setHelpurl(findUrl("helpurl"));
        mUrlConfig.setRecipesurl(findUrl("recipesurl"));
        mUrlConfig.setCoursesurl(findUrl("coursesurl"));
        mUrlConfig.setSongsurl(findUrl("songsurl"));
        mUrlConfig.setReadingurl(findUrl("readingurl"));
        mUrlConfig.setStoryurl(findUrl("storyurl"));
        mUrlConfig.setReportrepail(findUrl("reportrepail"));
        mUrlConfig.setDetailexerciseteacher(findUrl("detailexerciseteacher"));
        mUrlConfig.setDetaillexerciseparent(findUrl("detaillexerciseparent"));
        mUrlConfig.setDetailnotfyteacher(findUrl("detailnotfyteacher"));
        mUrlConfig.setDetaillnotfyparent(findUrl("detaillnotfyparent"));
        mUrlConfig.setDetaillnewparent(findUrl("detaillnewparent"));
        mUrlConfig.setDetailnewteacher(findUrl("detailnewteacher"));
        // The keys "1" and "3" are matched the same way as the named keys, as trimmed urltype
        // strings.
        mUrlConfig.setSmstimeset(findUrl("1"));
        mUrlConfig.setActtimeset(findUrl("3"));
        mUrlConfig.setUrlAboutOur(findUrl("aboutus"));
        mUrlConfig.setUrlShareDynamic(findUrl("weixin_msg"));
        mUrlConfig.setUrlShopMall(findUrl("luckpageurl"));
        mUrlConfig.setUrlMyScore(findUrl("myscorepageurl"));
        mUrlConfig.setUrlParentTask(findUrl("parenttasklistpageurl"));
        mUrlConfig.setUrlParentRanking(findUrl("popularteacherranking"));
        mUrlConfig.setUrlLevelInfo(findUrl("levelinfopageurl"));
        mUrlConfig.setUrlScoreDetail(findUrl("scoredetaillistpageurl"));
        mUrlConfig.setUrlSystemNotice(findUrl("affichedetai"));
        mUrlConfig.setUrlSystemNoticeShare(findUrl("afficheweixinshare"));
        mUrlConfig.setGrowthPkUrl(findUrl("growthPkUrl"));
        mUrlConfig.setCoupondetailurl(findUrl("coupondetailurl"));
        mUrlConfig.setCouponreceiveweixinurl(findUrl("couponreceiveweixinurl"));
        mUrlConfig.setInsuranceurl(findUrl("insuranceurl"));
        mUrlConfig.setEducationnoticedetail(findUrl("educationnoticedetail"));
        mUrlConfig.setParentexptasklisturl(findUrl("parentexptasklisturl"));
        mUrlConfig.setPayResultPage(findUrl("payreturnurl"));
        mUrlConfig.setPaySuccessPage(findUrl("paysuccessreturnurl"));
        mUrlConfig.setShareinformlurl(findUrl("shareinformlurl"));
        mUrlConfig.setCityPageUrl(findUrl("citypageurl"));
        mUrlConfig.setCityPageDetailUrl(findUrl("citydetailurl"));
        mUrlConfig.setCityweixinshare(findUrl("cityweixinshare"));
        mUrlConfig.setNearByPageUrl(findUrl("nearpageurl"));
        mUrlConfig.setNearByPageDetailUrl(findUrl("neardetailurl"));
        mUrlConfig.setNearByWeixinShareUrl(findUrl("nearweixinshare"));
        mUrlConfig.setCommentdetail(findUrl("commentdetail"));
        mUrlConfig.setGrowthclassshareurl(findUrl("growthclassshareurl"));
        mUrlConfig.setGrowthshareurl(findUrl("growthshareurl"));
        mUrlConfig.setShareinviteparenturl(findUrl("shareinviteparenturl"));
        mUrlConfig.setUserMedalInfoUrl(findUrl("userMedalInfo"));
        mUrlConfig.setShare2Surrogate(findUrl("share2Surrogate"));
        mUrlConfig.setImproveParentInfoUrl(findUrl("improveParentInfo"));
        mUrlConfig.setJiazuBankurl(findUrl("popularfamilyranking"));
        mUrlConfig.setScoretaskdescurl(findUrl("scoretaskdescurl"));
        mUrlConfig.setHomeworkserver(findUrl("homeworkserver"));
        mUrlConfig.setHomeworkpreview(findUrl("homeworkpreview"));
        mUrlConfig.setLiveListUrl(findUrl("liveList"));
        mUrlConfig.setGrowthdetail(findUrl("growthdetail"));
    }

    /**
     * Creates an empty UrlConfig on first use but does not fill it; the values come only from
     * initUrlConfig or setUrlConfig.
     */
    public UrlConfig getUrlConfig() {
        if (null == mUrlConfig) {
            mUrlConfig = new UrlConfig();
        }
        return this.mUrlConfig;
    }

    public void setUrlConfig(UrlConfig mUrlConfig) {
        this.mUrlConfig = mUrlConfig;
    }

    public String getRongappkey() {
        return rongappkey;
    }

    public void setRongappkey(String rongappkey) {
        this.rongappkey = rongappkey;
    }

    /**
     * Returns the URL of the first entry whose type equals urlType exactly, without trimming, or
     * null when none matches; findUrl instead trims and returns "". An entry typed " helpurl" is
     * found by findUrl("helpurl") but not by this method. urlType must not be null while the list
     * has entries.
     */
    public String getUrlByType(String urlType) {
        for (Urllist bean : urllist) {
            if (urlType.equals(bean.getUrltype())) {
                return bean.getUrl();
            }
        }
        return null;
    }

    /**
     * Returns the URL of the first entry whose trimmed type equals type, skipping entries with a
     * null type. It returns "" when the list is null or nothing matches, and also when type is
     * null; a matching entry with a null URL yields null.
     */
    public String findUrl(String type) {
        if(urllist != null) {
            for (Urllist item : urllist) {
                if (item.getUrltype() != null && item.getUrltype().trim().equals(type))
                    return item.getUrl();
            }
        }
        return "";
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

    public List<Sendsmshourslist> getSendsmshourslist() {
        return sendsmshourslist;
    }

    public void setSendsmshourslist(List<Sendsmshourslist> sendsmshourslist) {
        this.sendsmshourslist = sendsmshourslist;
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

    public String getDefaulthomemodule() {
        return defaulthomemodule;
    }

    public void setDefaulthomemodule(String defaulthomemodule) {
        this.defaulthomemodule = defaulthomemodule;
    }

    /**
     * 获取身份的真实性别
     */
    public boolean isMale(String typeid) {
        // Stays false when typeid is empty, the list is null or no entry matches. For the first
        // matching entry, any sex other than "female" in any case, including null, counts as male.
        boolean isMale = false;
        if (!TextUtils.isEmpty(typeid) && null != getIdentitypelist()) {
            for (IdentityType identityType : getIdentitypelist()) {
                if (typeid.equals(identityType.getTypeid())) {
                    isMale = !("female".equalsIgnoreCase(identityType.getSex()));
                    break;
                }
            }
        }
        return isMale;
    }

    /**
     * Matches on type name first, using the same rule as isMale: anything not "female" means male.
     */
    public boolean isMaleByTypeName(String typeName) {
        boolean isMale = false;
        if (!TextUtils.isEmpty(typeName) && null != getIdentitypelist()) {
            boolean found = false;
            for (IdentityType identityType : getIdentitypelist()) {
                if (typeName.equals(identityType.getTypename())) {
                    isMale = !("female".equalsIgnoreCase(identityType.getSex()));
                    found = true;
                    break;
                }
            }

            //找不到，按配置取
            if (!found){
                for (IdentityType identityType : getIdentitypelist()) {
                    if ("CUSTOM".equals(identityType.getTypeid())) {
                        isMale = ("male".equalsIgnoreCase(identityType.getSex()));
                        break;
                    }
                }
            }
        }
        return isMale;
    }

    /**
     * Sets the sex on every entry with this typeid, since the loop does not break, so duplicate
     * ids all change. Does nothing when typeid is empty or the list is null.
     */
    public void setIdentityTypeSex(String typeid, boolean isMale) {
        if (!TextUtils.isEmpty(typeid) && null != getIdentitypelist()) {
            for (IdentityType identityType : getIdentitypelist()) {
                if (typeid.equals(identityType.getTypeid())) {
                    identityType.setSex(isMale ? "male" : "female");
                }
            }
            // Saving happens even when no entry matched, as long as typeid was non-empty and the
            // list non-null.
            AppContext.getInstance().saveSystemConfig(this);
        }
    }

    /**
     * The name of the identity type with this id, or "" when there is none.
     */
    public String getIdentityName(String identityId) {
        if (identitypelist == null || identityId == null)
            return "";
        // The first entry with this id wins, and its typename is returned as stored, which can be
        // null.
        for (IdentityType identityType : identitypelist) {
            if (identityId.equals(identityType.getTypeid())) {
                return identityType.getTypename();
            }
        }
        return "";
    }
}
