/*
 * Holds a fixed set of page addresses and two time settings as plain strings, one field per entry,
 * read and written only through getter and setter pairs with no checks or conversion. Instances
 * implement Serializable, so a filled object can be stored or passed on whole and rebuilt later.
 * The url_system_notice and url_system_notice_share fields each have more than one accessor
 * sharing the same storage, so a value written through one is seen by the others. Fields start as
 * "0", an empty string or null depending on their initializer, so callers must handle both empty
 * and null values.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

/**
 * Every setter stores the argument as given, including null or an empty string, and every getter
 * returns the stored reference unchanged; nothing here builds, joins or validates addresses.
 */
public class UrlConfig implements Serializable {
     
    /**
     * Keep this stream identifier fixed so objects written earlier still deserialize; adding
     * fields is tolerated, but renaming or retyping a field breaks reading older data. Java
     * deserialization does not run this class's field initializers, so a field missing from an
     * older stream comes back null rather than its initial empty string.
     */
    private static final long serialVersionUID = -4466234242334178723L;
    /**
     * Both time settings start as the text "0" rather than a number; any parsing into a numeric
     * value is left to the caller, and a setter can replace it with any string, including one that
     * does not parse.
     */
    private String smstimeset = "0";
    private String acttimeset = "0";
    /**
     * Initialized to an empty string, so getDetailurl returns "" rather than null on a fresh
     * instance; the same holds for every field from here down to shareinformlurl, plus
     * payResultPage and the two growth share fields.
     */
    private String detailurl = "";
    private String myschoolurl = "";
    private String myschoolshareurl = "";
    private String helpurl = "";
    private String recipesurl = "";
    private String coursesurl = "";
    private String songsurl = "";
    private String readingurl = "";
    private String storyurl = "";
    private String reportrepail = "";
    private String detailexerciseteacher = "";
    private String detaillexerciseparent = "";
    private String detailnotfyteacher = "";
    private String detaillnotfyparent = "";
    private String detaillnewparent = "";
    private String detailnewteacher = "";
    private String url_share_dynamic = "";
    private String url_about_our = "";
    private String url_shop_mall = "";
    private String url_my_score = "";//积分中心url
    private String url_parent_task = "";//家长任务url
    private String url_parent_ranking = "";//家长积分排行榜url
    private String url_level_info = "";//等级详情
    private String url_score_detail = "";//积分详情
    private String url_system_notice = "";//系统通知
    private String url_system_notice_share = "";//系统通知分享
    private String coupondetailurl = "";//优惠券详情页
    private String couponreceiveweixinurl = "";//微信领取获取详情的链接
    private String insuranceurl = "";
    private String educationnoticedetail = "";
    private String parentexptasklisturl = "";
    private String shareinformlurl = "";//分享通知
    /**
     * With no initializer, this field, cityPageDetailUrl, the three nearBy fields,
     * cityweixinshare, commentdetail and the fields from perfectParentInfoUrl to jiazuBankurl stay
     * null until set; a caller concatenating one of them into a string gets the text "null".
     */
    private String cityPageUrl;
    private String cityPageDetailUrl;
    private String payResultPage = "";
    private String nearByPageUrl;
    private String nearByPageDetailUrl;
    private String nearByWeixinShareUrl;
    private String cityweixinshare;
    private String commentdetail;
    private String growthshareurl="";
    private String growthclassshareurl="";
    private String perfectParentInfoUrl;
    /**
     * Exposed through getUserMedalInfoUrl and setUserMedalInfoUrl, so bean-style tools see a
     * property named userMedalInfoUrl, not userMedalInfo.
     */
    private String userMedalInfo;
    private String share2Surrogate;
    private String scoretaskdescurl;
    private String shareinviteparenturl;
    private String jiazuBankurl;

    public String getScoretaskdescurl() {
        return scoretaskdescurl;
    }

    public void setScoretaskdescurl(String scoretaskdescurl) {
        this.scoretaskdescurl = scoretaskdescurl;
    }

    public String getShare2Surrogate() {
        return share2Surrogate;
    }

    public void setShare2Surrogate(String share2Surrogate) {
        this.share2Surrogate = share2Surrogate;
    }
    public String getUserMedalInfoUrl() {
       return userMedalInfo;
   }

   public void setUserMedalInfoUrl(String userMedalInfo){
       this.userMedalInfo = userMedalInfo;
   }
public String getPayResultPage() {
        return payResultPage;
    }

    public void setPayResultPage(String payResultPage) {
        this.payResultPage = payResultPage;
    }

    /**
     * Reads the same field as getSystemNoticeShare; either getter returns whatever was last stored
     * by any writer of url_system_notice_share.
     */
    public String getUrlSystemNoticeShare() {
        return url_system_notice_share;
    }

    public void setUrlSystemNoticeShare(String url_system_notice_share) {
        this.url_system_notice_share = url_system_notice_share;
    }

    public String getUrlSystemNotice() {
        return url_system_notice;
    }

    /**
     * Writes the field that setSystemNoticeUrl also writes, so the last call of either wins; for
     * example setUrlSystemNotice("a") followed by setSystemNoticeUrl("b") makes both
     * getUrlSystemNotice and getSystemNoticeUrl return "b".
     */
    public void setUrlSystemNotice(String url_system_notice) {
        this.url_system_notice = url_system_notice;
    }

    public void setCityweixinshare(String cityweixinshare){
        this.cityweixinshare=cityweixinshare;
    }
    
    public String getCityweixinshare(){
        return  cityweixinshare;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public String getPerfectParentInfoUrl() {
        return perfectParentInfoUrl;
    }

    public void setPerfectParentInfoUrl(String perfectParentInfoUrl) {
        this.perfectParentInfoUrl = perfectParentInfoUrl;
    }


    public String getMyschoolurl() {
        return myschoolurl;
    }

    public void setMyschoolurl(String myschoolurl) {
        this.myschoolurl = myschoolurl;
    }

    public String getHelpurl() {
        return helpurl;
    }

    public void setHelpurl(String helpurl) {
        this.helpurl = helpurl;
    }

    public String getRecipesurl() {
        return recipesurl;
    }

    public void setRecipesurl(String recipesurl) {
        this.recipesurl = recipesurl;
    }

    public String getCoursesurl() {
        return coursesurl;
    }

    public void setCoursesurl(String coursesurl) {
        this.coursesurl = coursesurl;
    }

    public String getSongsurl() {
        return songsurl;
    }

    public void setSongsurl(String songsurl) {
        this.songsurl = songsurl;
    }

    public String getReadingurl() {
        return readingurl;
    }

    public void setReadingurl(String readingurl) {
        this.readingurl = readingurl;
    }

    public String getStoryurl() {
        return storyurl;
    }

    public void setStoryurl(String storyurl) {
        this.storyurl = storyurl;
    }

    public String getSmstimeset() {
        return smstimeset;
    }

    public void setSmstimeset(String smstimeset) {
        this.smstimeset = smstimeset;
    }

    public String getActtimeset() {
        return acttimeset;
    }

    public void setActtimeset(String acttimeset) {
        this.acttimeset = acttimeset;
    }

    public String getReportrepail() {
        return reportrepail;
    }

    public void setReportrepail(String reportrepail) {
        this.reportrepail = reportrepail;
    }

    public String getDetailexerciseteacher() {
        return detailexerciseteacher;
    }

    public void setDetailexerciseteacher(String detailexerciseteacher) {
        this.detailexerciseteacher = detailexerciseteacher;
    }

    public String getDetaillexerciseparent() {
        return detaillexerciseparent;
    }

    public void setDetaillexerciseparent(String detaillexerciseparent) {
        this.detaillexerciseparent = detaillexerciseparent;
    }

    public String getDetailnotfyteacher() {
        return detailnotfyteacher;
    }

    public void setDetailnotfyteacher(String detailnotfyteacher) {
        this.detailnotfyteacher = detailnotfyteacher;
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

    public String getDetailnewteacher() {
        return detailnewteacher;
    }

    public void setDetailnewteacher(String detailnewteacher) {
        this.detailnewteacher = detailnewteacher;
    }


    /**
     * Underscored fields are exposed through camel-case accessors, so the bean property here is
     * urlShareDynamic; the same mapping applies to the other url_ fields down to
     * getUrlScoreDetail.
     */
    public String getUrlShareDynamic() {
        return url_share_dynamic;
    }

    public void setUrlShareDynamic(String url_share_dynamic) {
        this.url_share_dynamic = url_share_dynamic;
    }

    public String getUrlAboutOur() {
        return url_about_our;
    }

    public void setUrlAboutOur(String url_about_our) {
        this.url_about_our = url_about_our;
    }

    public String getUrlShopMall() {
        return url_shop_mall;
    }

    public void setUrlShopMall(String url_shop_mall) {
        this.url_shop_mall = url_shop_mall;
    }

    public String getUrlMyScore() {
        return url_my_score;
    }

    public void setUrlMyScore(String url_my_score) {
        this.url_my_score = url_my_score;
    }

    public String getUrlParentTask() {
        return url_parent_task;
    }

    public void setUrlParentTask(String url_parent_task) {
        this.url_parent_task = url_parent_task;
    }

    public String getUrlParentRanking() {
        return url_parent_ranking;
    }

    public void setUrlParentRanking(String url_parent_ranking) {
        this.url_parent_ranking = url_parent_ranking;
    }

    public String getUrlLevelInfo() {
        return url_level_info;
    }

    public void setUrlLevelInfo(String url_level_info) {
        this.url_level_info = url_level_info;
    }

    public String getUrlScoreDetail() {
        return url_score_detail;
    }

    public void setUrlScoreDetail(String url_score_detail) {
        this.url_score_detail = url_score_detail;
    }

    /**
     * Second getter for url_system_notice, always returning the same value as getUrlSystemNotice.
     */
    public String getSystemNoticeUrl() {
        return url_system_notice;
    }

    public void setSystemNoticeUrl(String url_system_notice) {
        this.url_system_notice = url_system_notice;
    }

    /**
     * Second getter for url_system_notice_share, always returning the same value as
     * getUrlSystemNoticeShare.
     */
    public String getSystemNoticeShare() {
        return url_system_notice_share;
    }

    public void getSystemNoticeShare(String url_system_notice_share) {
        this.url_system_notice_share = url_system_notice_share;
    }

    public String getCoupondetailurl() {
        return coupondetailurl;
    }

    public void setCoupondetailurl(String coupondetailurl) {
        this.coupondetailurl = coupondetailurl;
    }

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
    
    public void setParentexptasklisturl(String parentexptasklisturl) {
    	this.parentexptasklisturl = parentexptasklisturl;
    }
    
    public String getParentexptasklisturl() {
    	return parentexptasklisturl;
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

    public void setMyschoolshareurl(String myschoolshareurl) {
        this.myschoolshareurl = myschoolshareurl;
    }

    /**
     * Returns null, not an empty string, until setCityPageUrl is called, unlike the empty-string
     * fields such as getMyschoolshareurl just above.
     */
    public String getCityPageUrl() {
        return cityPageUrl;
    }

    public void setCityPageUrl(String cityPageUrl) {
        this.cityPageUrl = cityPageUrl;
    }

    public void setCityPageDetailUrl(String cityPageDetailUrl) {
        this.cityPageDetailUrl = cityPageDetailUrl;
    }

    public String getCityPageDetailUrl() {
        return cityPageDetailUrl;
    }

    public String getNearByPageDetailUrl() {
        return nearByPageDetailUrl;
    }

    public void setNearByPageDetailUrl(String nearByPageDetailUrl) {
        this.nearByPageDetailUrl = nearByPageDetailUrl;
    }

    public String getNearByPageUrl() {
        return nearByPageUrl;
    }

    public void setNearByPageUrl(String nearByPageUrl) {
        this.nearByPageUrl = nearByPageUrl;
    }

    public void setNearByWeixinShareUrl(String nearByWeixinShareUrl) {
        this.nearByWeixinShareUrl = nearByWeixinShareUrl;
    }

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
     * Starts as an empty string, so on a fresh instance this returns "" while the neighbouring
     * getCommentdetail returns null.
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

    public String getShareinviteparenturl() {
        return shareinviteparenturl;
    }

    public void setShareinviteparenturl(String shareinviteparenturl) {
        this.shareinviteparenturl = shareinviteparenturl;
    }

	public void setJiazuBankurl(String jiazuBankurl) {
		this.jiazuBankurl = jiazuBankurl;
	}

	/**
	 * Returns null until setJiazuBankurl has been called, because the field has no initializer.
	 */
	public String getJiazuBankurl() {
		return jiazuBankurl;
	}

    
}
