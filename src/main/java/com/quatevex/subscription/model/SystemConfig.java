/*
 * Holds the server-supplied app configuration: type-keyed URL entries, identity types with a type
 * id, name and sex, SMS hour entries, and a few single strings. URL lookups scan urllist by type
 * key, and initUrlConfig copies many such lookups into the UrlConfig kept in mUrlConfig, so that
 * cache reflects urllist only as of the last initUrlConfig call. Identity helpers scan
 * identitypelist by type id. setIdentityTypeSex writes a change into that list and then hands the
 * whole object to the session's saveSystemConfig.
 */
package com.quatevex.subscription.model;

import com.bridarex.parent.usersystem.bean.IdentityType;

import android.text.TextUtils;

import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SystemConfig implements Serializable {
    private static final long serialVersionUID = 7040279384488076204L;
    private String rongappkey = "";      // 融云appKey
    private String downurl = "";          // app下载地址
    private String uploadtoken = "";
    /**
     * The lists start empty rather than null, so lookups can run before any setter.
     */
    private List<Urllist> urllist = new ArrayList<>();
    private List<IdentityType> identitypelist = new ArrayList<>();
    private List<Sendsmshourslist> sendsmshourslist = new ArrayList<>();

    /**
     * Built from urllist by initUrlConfig; setUrllist does not refresh it, so call initUrlConfig
     * again after replacing the list.
     */
    private UrlConfig mUrlConfig = null;

    /**
     * Reuses an existing UrlConfig and overwrites every field set below. A key missing from
     * urllist sets its field to "", findUrl's miss value, rather than keeping an older value. Keys
     * are the urltype strings and do not always match the setter names, for example
     * "sharemyschoolurl" feeds setMyschoolshareurl and "luckpageurl" feeds setUrlShopMall.
     */
    public void initUrlConfig() {
        if (mUrlConfig == null) {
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
        // These two are looked up by the plain keys "1" and "3", with the same trimmed string
        // compare as the named keys.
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
        mUrlConfig.setCoupondetailurl(findUrl("coupondetailurl"));
        mUrlConfig.setCouponreceiveweixinurl(findUrl("couponreceiveweixinurl"));

        mUrlConfig.setInsuranceurl(findUrl("insuranceurl"));//保险专区

        mUrlConfig.setEducationnoticedetail(findUrl("educationnoticedetail"));
        mUrlConfig.setParentexptasklisturl(findUrl("parentexptasklisturl"));
        mUrlConfig.setPayResultPage(findUrl("payreturnurl"));
        mUrlConfig.setShareinformlurl(findUrl("shareinformlurl"));
        //城市
        mUrlConfig.setCityPageUrl(findUrl("citypageurl"));
        mUrlConfig.setCityPageDetailUrl(findUrl("citydetailurl"));
        mUrlConfig.setCityweixinshare(findUrl("cityweixinshare"));
        //附近
        mUrlConfig.setNearByPageUrl(findUrl("nearpageurl"));
        mUrlConfig.setNearByPageDetailUrl(findUrl("neardetailurl"));
        mUrlConfig.setNearByWeixinShareUrl(findUrl("nearweixinshare"));
        mUrlConfig.setCommentdetail(findUrl("commentdetail"));

        //成长课程
        mUrlConfig.setGrowthclassshareurl(findUrl("growthclassshareurl"));
        mUrlConfig.setGrowthshareurl(findUrl("growthshareurl"));

        //邀请家长
        mUrlConfig.setShareinviteparenturl(findUrl("shareinviteparenturl"));

        //家长个人勋章
        mUrlConfig.setUserMedalInfoUrl(findUrl("userMedalInfo"));
        //家长待领积分
        mUrlConfig.setShare2Surrogate(findUrl("share2Surrogate"));
        //家长完善信息
        mUrlConfig.setPerfectParentInfoUrl(findUrl("improveParentInfo"));
        //家长->家族排行榜
        mUrlConfig.setJiazuBankurl(findUrl("popularfamilyranking"));
        mUrlConfig.setScoretaskdescurl(findUrl("scoretaskdescurl"));
    }

    /**
     * Creates a UrlConfig on first access but does not fill it; its URLs come only from
     * initUrlConfig or setUrlConfig.
     */
    public UrlConfig getUrlConfig() {
        if (mUrlConfig == null) {
            mUrlConfig = new UrlConfig();
        }
        return mUrlConfig;
    }

    public void setUrlConfig(UrlConfig urlConfig) {
        mUrlConfig = urlConfig;
    }

    public String getRongappkey() {
        return rongappkey;
    }

    public void setRongappkey(String rongappkey) {
        this.rongappkey = rongappkey;
    }

    /**
     * Compares urltype exactly with no trimming, and the first match wins. It returns null when
     * nothing matches, where findUrl returns "". For example, an entry with urltype "helpurl "
     * matches findUrl("helpurl") but not getUrlByType("helpurl").
     */
    public String getUrlByType(String type) {
        for (Urllist url : urllist) {
            if (type.equals(url.getUrltype())) {
                return url.getUrl();
            }
        }
        return null;
    }

    /**
     * Skips entries whose urltype is null and trims the stored urltype, not the key, before
     * comparing; the first match wins. A null urllist or no match gives "", but a matched entry
     * can still return a null url.
     */
    public String findUrl(String key) {
        if (urllist != null) {
            for (Urllist url : urllist) {
                if (url.getUrltype() != null && url.getUrltype().trim().equals(key)) {
                    return url.getUrl();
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

    public List<Sendsmshourslist> getSendsmshourslist() {
        return sendsmshourslist;
    }

    public void setSendsmshourslist(List<Sendsmshourslist> sendsmshourslist) {
        this.sendsmshourslist = sendsmshourslist;
    }

    /**
     * Any matched entry whose sex is not "female", ignoring case, counts as male. So "Female"
     * gives false, while "male", an unknown value or null gives true. An empty id, a null list or
     * no matching entry gives false.
     */
    public boolean isMale(String identityId) {
        if (TextUtils.isEmpty(identityId) || getIdentitypelist() == null)
            return false;
        for (IdentityType identityType : getIdentitypelist()) {
            if (identityId.equals(identityType.getTypeid())) {
                return !"female".equalsIgnoreCase(identityType.getSex());
            }
        }
        return false;
    }

    /**
     * The loop does not stop at the first match, so every entry with this type id gets the new
     * sex. The config is saved after the loop even when nothing matched; only an empty id or a
     * null list returns before saving.
     */
    public void setIdentityTypeSex(String identityId, boolean isMale) {
        if (TextUtils.isEmpty(identityId) || getIdentitypelist() == null)
            return;
        for (IdentityType identityType : getIdentitypelist()) {
            if (identityId.equals(identityType.getTypeid())) {
                identityType.setSex(isMale ? "male" : "female");
            }
        }
        ParentSchoolUtils.getSession().saveSystemConfig(this);
    }

    /**
     * Uses the same exact type id match as getIdentityName: the first match's type name, or ""
     * when none matches.
     */
    public String getParentFamilyName(String typeid) {
        for (IdentityType identityType : identitypelist) {
            if (typeid.equals(identityType.getTypeid())) {
                return identityType.getTypename();
            }
        }
        return "";
    }

    /**
     * 根据身份ID获取身份类型名
     * @param identityId 身份ID
     */
    public String getIdentityName(String identityId) {
        if (identitypelist == null || identityId == null)
            return "";
        for (IdentityType identityType : identitypelist) {
            if (identityId.equals(identityType.getTypeid())) {
                return identityType.getTypename();
            }
        }
        return "";
    }

    /**
     * 获取身份性别   male ：男，female ： 女；
     * @param identityId 身份ID
     */
    public String getIndentitySex(String identityId) {
        if (identitypelist == null || identityId == null)
            return "";
        for (IdentityType identityType : identitypelist) {
            // Unlike getIdentityName, the type id compare here ignores case; the stored sex is
            // returned as is and may be null for a matched entry.
            if (identityId.equalsIgnoreCase(identityType.getTypeid())) {
                return identityType.getSex();
            }
        }
        return "";
    }

    /**
     * One URL entry; urltype is the key that findUrl, getUrlByType and initUrlConfig match
     * against.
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
     * One SMS hours entry; both values stay raw strings and are not parsed in this class.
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
}
