/*
 * Holds a fixed set of page addresses as plain strings, each in its own private field with a
 * getter, a setter or both, and no logic between them. Objects are filled field by field through
 * the setters and read back through the getters. Nothing is validated, combined or derived, and no
 * field depends on another. The class is Serializable with a pinned serialVersionUID, so instances
 * can be written and read back by Java serialization across changes that only add or remove
 * fields. Some fields start as the empty string and others as null, so readers must handle both.
 */
package com.bridarex.model;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so a new instance holds each field's
 * initializer value until a setter runs.
 */
public class UrlConfig implements Serializable {


    /**
     *  序列化id
     */
    private static final long serialVersionUID = -4466234242334178723L;

    /**
     * This field and those down to coupondetailurl start as "", so their getters return "" rather
     * than null on a fresh instance. Java deserialization does not run these initializers, though,
     * so a field missing from the stream comes back null even here.
     */
    private String myschoolurl ="";//学校填写信息的url
    private String myschoolshareurl = "";//学校填写信息的分享url

    private String detaillexerciseparent = "";//我的热情页面
    private String detaillnotfyparent = "";//热点资讯页面
    private String detaillnewparent = "";//新闻分享页面
    /**
     * Reached through getUrlShareDynamic and setUrlShareDynamic, so the bean property is
     * urlShareDynamic while the field keeps its underscored name. Field-based serializers see
     * url_share_dynamic; url_about_our and url_shop_mall split the same way.
     */
    private String url_share_dynamic = "";//宝宝成长分享页面
    private String url_about_our = "";//关于我们
    private String url_shop_mall = "";//积分商城
    private String coupondetailurl = "";//代金卷详情

    /**
     * Starts as "", unlike the fields that follow it.
     */
    private String affairsDetail = "";
    /**
     * Starts null, as do the other fields down to cityweixinshare; read it through
     * getUserMedalInfoUrl.
     */
    private String userMedalInfo;//用户勋章

    private String share2Surrogate;//分享给代理人

    private String liveListUrl;//直播列表

    private String nearByPageDetailUrl;

    private String nearByWeixinShareUrl;

    private String commentdetail;//评论详情

    private String cityPageDetailUrl;

    private String cityweixinshare;

    public String getAffairsDetail() {
        return affairsDetail;
    }

    /**
     * Stores the reference as given, with no trimming or check, so a null passed here replaces the
     * "" default.
     */
    public void setAffairsDetail(String affairsDetail) {
        this.affairsDetail = affairsDetail;
    }

    /**
     * Starts null, so getGrowthdetail returns null until setGrowthdetail has run.
     */
    private String growthdetail;

    public String getGrowthdetail() {
        return growthdetail;
    }

    public void setGrowthdetail(String growthdetail) {
        this.growthdetail = growthdetail;
    }

    /**
     * Starts null, and no method in this class assigns it, so getGrowthdetailteacher returns
     * whatever the object was built with, for instance by Java deserialization.
     */
    private String growthdetailteacher;//老师发布的成长档案详情页

    public String getGrowthdetailteacher() {
        return growthdetailteacher;
    }

    public void setLiveListUrl(String liveListUrl) {
        this.liveListUrl = liveListUrl;
    }

    public String getLiveListUrl() {
        return liveListUrl;
    }
    public String getShare2Surrogate() {
        return share2Surrogate;
    }

    public void setShare2Surrogate(String share2Surrogate) {
        this.share2Surrogate = share2Surrogate;
    }

    /**
     * Reads the field userMedalInfo, so the JavaBeans property is userMedalInfoUrl while
     * field-based serialization uses the key userMedalInfo. Keep both names in mind when renaming
     * either one.
     */
    public String getUserMedalInfoUrl() {
        return userMedalInfo;
    }

    public void setUserMedalInfoUrl(String userMedalInfo) {
        this.userMedalInfo = userMedalInfo;
    }

    /**
     * This field and the next five start as "", so they read null only after a setter has stored
     * null.
     */
    private String insuranceurl = "";//保险详情url
    private String educationnoticedetail = "";//教育部通知

    private String couponreceiveweixinurl="";

    private String shareinformlurl = "";

    private String payResultPage = "";

    /**
     * Kept apart from payResultPage; each page address has its own field and accessors, and
     * setting one leaves the other unchanged.
     */
    private String paySuccessPage ="";

    public String getPayResultPage() {
        return payResultPage;
    }

    public void setPayResultPage(String payResultPage) {
        this.payResultPage = payResultPage;
    }

    /**
     * Read by getSystemNoticeUrl but written by setUrlSystemNotice. A tool that pairs accessors by
     * name sees two properties here, systemNoticeUrl and urlSystemNotice, each with only one
     * accessor.
     */
    private String url_system_notice = "";

    public String getSystemNoticeUrl() {

        return url_system_notice;
    }

    /**
     * Despite its shareurl_ prefix, the parameter goes into url_system_notice; the share address
     * has its own setter, setUrlSystemNoticeShare.
     */
    public void setUrlSystemNotice(String shareurl_system_notice) {
        this.url_system_notice = shareurl_system_notice;
    }



    /**
     * Follows the same split as url_system_notice: getSystemNoticeShare reads it and
     * setUrlSystemNoticeShare writes it.
     */
    private String url_system_notice_share = "";

    public String getSystemNoticeShare() {

        return url_system_notice_share;
    }

    public void setUrlSystemNoticeShare(String shareurl_system_notice_share) {
        this.url_system_notice_share = shareurl_system_notice_share;
    }



    public void setCityweixinshare(String cityweixinshare) {
        this.cityweixinshare = cityweixinshare;
    }

    public String getCityweixinshare() {
        return cityweixinshare;
    }

    /**
     * Starts null; its getter is further down.
     */
    private String shareinviteparenturl;

    /**
     * Starts null, so getImproveParentInfoUrl returns null until it is set.
     */
    private String improveParentInfoUrl;

    public String getImproveParentInfoUrl() {
        return improveParentInfoUrl;
    }

    public void setImproveParentInfoUrl(String improveParentInfoUrl) {
        this.improveParentInfoUrl = improveParentInfoUrl;
    }

    public String getMyschoolurl() {
        return myschoolurl;
    }

    /**
     * Changes only myschoolurl; myschoolshareurl is a separate field with its own setter.
     */
    public void setMyschoolurl(String myschoolurl) {
        this.myschoolurl = myschoolurl;
    }


    public String getDetaillexerciseparent() {
        return detaillexerciseparent;
    }

    public void setDetaillexerciseparent(String detaillexerciseparent) {
        this.detaillexerciseparent = detaillexerciseparent;
    }

    public String getDetaillnotfyparent() {
        return detaillnotfyparent;
    }

    public void setDetaillnotfyparent(String detaillnotfyparent) {
        this.detaillnotfyparent = detaillnotfyparent;
    }

    public String getDetaillnewparent() {
        return detaillnewparent;
    }

    public void setDetaillnewparent(String detaillnewparent) {
        this.detaillnewparent = detaillnewparent;
    }

    public String getUrlShareDynamic() {
        return url_share_dynamic;
    }

    /**
     * The parameter's shareurl_ prefix is only a name; the value is stored unchanged in
     * url_share_dynamic.
     */
    public void setUrlShareDynamic(String shareurl_share_dynamic) {
        this.url_share_dynamic = shareurl_share_dynamic;
    }

    public String getUrlAboutOur() {
        return url_about_our;
    }

    /**
     * Stores into url_about_our, so the bean property urlAboutOur and the field name differ.
     */
    public void setUrlAboutOur(String shareurl_about_our) {
        this.url_about_our = shareurl_about_our;
    }

    public String getUrlShopMall() {
        return url_shop_mall;
    }

    /**
     * Stores into url_shop_mall; the same naming split as the other underscored fields applies.
     */
    public void setUrlShopMall(String shareurl_shop_mall) {
        this.url_shop_mall = shareurl_shop_mall;
    }

    public String getCoupondetailurl() {
        return coupondetailurl;
    }

    public void setCoupondetailurl(String coupondetailurl) {
        this.coupondetailurl = coupondetailurl;
    }

    /**
     * Independent of coupondetailurl; each coupon address is read and written on its own.
     */
    public String getCouponreceiveweixinurl() {
        return couponreceiveweixinurl;
    }

    public void setCouponreceiveweixinurl(String couponreceiveweixinurl) {
        this.couponreceiveweixinurl = couponreceiveweixinurl;
    }

    public String getInsuranceurl() {
        return insuranceurl;
    }

    public void setInsuranceurl(String insuranceurl) {
        this.insuranceurl = insuranceurl;
    }

    public void setEducationnoticedetail(String educationnoticedetail) {
        this.educationnoticedetail = educationnoticedetail;
    }

    public String getEducationnoticedetail() {
        return educationnoticedetail;
    }

    public String getShareinformlurl() {
        return shareinformlurl;
    }

    public void setShareinformlurl(String shareinformlurl) {
        this.shareinformlurl = shareinformlurl;
    }

    public String getMyschoolshareurl() {
        return myschoolshareurl;
    }

    /**
     * Writes only the share address; myschoolurl keeps its value.
     */
    public void setMyschoolshareurl(String myschoolshareurl) {
        this.myschoolshareurl = myschoolshareurl;
    }


    public void setCityPageDetailUrl(String cityPageDetailUrl) {
        this.cityPageDetailUrl = cityPageDetailUrl;
    }

    /**
     * Starts null, as does nearByPageDetailUrl, unlike the empty-string fields above.
     */
    public String getCityPageDetailUrl() {
        return cityPageDetailUrl;
    }

    public String getNearByPageDetailUrl() {
        return nearByPageDetailUrl;
    }

    public void setNearByPageDetailUrl(String nearByPageDetailUrl) {
        this.nearByPageDetailUrl = nearByPageDetailUrl;
    }

    public void setNearByWeixinShareUrl(String nearByWeixinShareUrl) {
        this.nearByWeixinShareUrl = nearByWeixinShareUrl;
    }

    /**
     * Returns null unless setNearByWeixinShareUrl has stored a value.
     */
    public String getNearByWeixinShareUrl() {
        return nearByWeixinShareUrl;
    }

    public String getCommentdetail() {
        return commentdetail;
    }

    public void setCommentdetail(String commentdetail) {
        this.commentdetail = commentdetail;
    }

    /**
     * 畅读会选择学员并分享到微信
     */
    public String getShareinviteparenturl() {
        return shareinviteparenturl;
    }

    public void setShareinviteparenturl(String shareinviteparenturl) {
        this.shareinviteparenturl = shareinviteparenturl;
    }

    public String getPaySuccessPage() {
        return paySuccessPage;
    }

    public void setPaySuccessPage(String paySuccessPage) {
        this.paySuccessPage = paySuccessPage;
    }

    // Filled from the system config's url list by SystemConfig.initUrlConfig().
    private String acttimeset;
    /**
     * None of this block's fields has an initializer, so each reads null until its setter stores a
     * value.
     */
    private String cityPageUrl;
    private String coursesurl;
    private String detailexerciseteacher;
    private String detailnewteacher;
    private String detailnotfyteacher;
    private String detailurl;
    private String growthPkUrl;
    private String growthclassshareurl;
    private String growthshareurl;
    private String helpurl;
    private String homeworkpreview;
    private String homeworkserver;
    private String jiazuBankurl;
    private String nearByPageUrl;
    private String parentexptasklisturl;
    private String readingurl;
    private String recipesurl;
    private String reportrepail;
    private String scoretaskdescurl;
    private String smstimeset;
    private String songsurl;
    private String storyurl;
    private String urlLevelInfo;
    private String urlMyScore;
    private String urlParentRanking;
    private String urlParentTask;
    private String urlScoreDetail;

    /**
     * Kept as a String like every field here; nothing in this class parses it as a time, so any
     * format check falls to the caller.
     */
    public void setActtimeset(String acttimeset) {
        this.acttimeset = acttimeset;
    }

    public void setCityPageUrl(String cityPageUrl) {
        this.cityPageUrl = cityPageUrl;
    }

    public void setCoursesurl(String coursesurl) {
        this.coursesurl = coursesurl;
    }

    public void setDetailexerciseteacher(String detailexerciseteacher) {
        this.detailexerciseteacher = detailexerciseteacher;
    }

    public void setDetailnewteacher(String detailnewteacher) {
        this.detailnewteacher = detailnewteacher;
    }

    public void setDetailnotfyteacher(String detailnotfyteacher) {
        this.detailnotfyteacher = detailnotfyteacher;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public void setGrowthPkUrl(String growthPkUrl) {
        this.growthPkUrl = growthPkUrl;
    }

    /**
     * growthclassshareurl and growthshareurl are independent fields; setting one leaves the other
     * untouched.
     */
    public String getGrowthclassshareurl() {
        return growthclassshareurl;
    }

    public void setGrowthclassshareurl(String growthclassshareurl) {
        this.growthclassshareurl = growthclassshareurl;
    }

    public String getGrowthshareurl() {
        return growthshareurl;
    }

    public void setGrowthshareurl(String growthshareurl) {
        this.growthshareurl = growthshareurl;
    }

    public String getHelpurl() {
        return helpurl;
    }

    public void setHelpurl(String helpurl) {
        this.helpurl = helpurl;
    }

    public void setHomeworkpreview(String homeworkpreview) {
        this.homeworkpreview = homeworkpreview;
    }

    public void setHomeworkserver(String homeworkserver) {
        this.homeworkserver = homeworkserver;
    }

    public String getJiazuBankurl() {
        return jiazuBankurl;
    }

    public void setJiazuBankurl(String jiazuBankurl) {
        this.jiazuBankurl = jiazuBankurl;
    }

    public void setNearByPageUrl(String nearByPageUrl) {
        this.nearByPageUrl = nearByPageUrl;
    }

    public String getParentexptasklisturl() {
        return parentexptasklisturl;
    }

    public void setParentexptasklisturl(String parentexptasklisturl) {
        this.parentexptasklisturl = parentexptasklisturl;
    }

    public String getReadingurl() {
        return readingurl;
    }

    public void setReadingurl(String readingurl) {
        this.readingurl = readingurl;
    }

    public void setRecipesurl(String recipesurl) {
        this.recipesurl = recipesurl;
    }

    public String getReportrepail() {
        return reportrepail;
    }

    public void setReportrepail(String reportrepail) {
        this.reportrepail = reportrepail;
    }

    public String getScoretaskdescurl() {
        return scoretaskdescurl;
    }

    public void setScoretaskdescurl(String scoretaskdescurl) {
        this.scoretaskdescurl = scoretaskdescurl;
    }

    /**
     * Stored as raw text with no parsing, the same as acttimeset.
     */
    public void setSmstimeset(String smstimeset) {
        this.smstimeset = smstimeset;
    }

    public String getSongsurl() {
        return songsurl;
    }

    public void setSongsurl(String songsurl) {
        this.songsurl = songsurl;
    }

    public String getStoryurl() {
        return storyurl;
    }

    public void setStoryurl(String storyurl) {
        this.storyurl = storyurl;
    }

    /**
     * Returns null until setUrlLevelInfo runs, since this field has no initializer.
     */
    public String getUrlLevelInfo() {
        return urlLevelInfo;
    }

    public void setUrlLevelInfo(String urlLevelInfo) {
        this.urlLevelInfo = urlLevelInfo;
    }

    public void setUrlMyScore(String urlMyScore) {
        this.urlMyScore = urlMyScore;
    }

    public String getUrlParentRanking() {
        return urlParentRanking;
    }

    public void setUrlParentRanking(String urlParentRanking) {
        this.urlParentRanking = urlParentRanking;
    }

    public String getUrlParentTask() {
        return urlParentTask;
    }

    public void setUrlParentTask(String urlParentTask) {
        this.urlParentTask = urlParentTask;
    }

    public String getUrlScoreDetail() {
        return urlScoreDetail;
    }

    /**
     * Stores the given reference as is; passing null clears the value back to the field's starting
     * state.
     */
    public void setUrlScoreDetail(String urlScoreDetail) {
        this.urlScoreDetail = urlScoreDetail;
    }
}
