/*
 * Collects the web address templates and settings the client needs, with string fields starting as
 * "" or "0" and the url_ fields as "" or null. initParams fills most of them from one key/value
 * map, including eight url_ fields that have no setters and so get values only there. uploadtoken,
 * downurl and identitypelist are not touched by initParams and arrive only through their setters.
 */
package com.elraro.entity.ret;

import com.elraro.entity.IdentityType;
import com.elraro.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 客户端用的功能模块的url和其他参数汇总
 */
public class RetBasicsInfo extends RetMessage {

	/**
	 * 短信和通话记录的上传时间间隔
	 */
	private String smstimeset="0";
	
	/**
	 * 活动记录的上传时间间隔
	 */
	private String acttimeset="0";
	
	/**
	 * 详情页面地址模板
	 */
	private String detailurl="";

	/**
	 * 我的学校首页web地址模板
	 */
	private String myschoolurl = "";
	
	
	/**
	 * 帮助页面web地址模板
	 */
	private String helpurl = "";
	
	
	
	
	
	
	
	
	/**
	 * reportrepail页面web地址模板
	 */
	private String reportrepail="";
	/**
	 * 每日练习老师端详情页地址模板
	 */
	private String detailexerciseteacher="";
	/**
	 * 每日练习家长端详情页地址模板
	 */
	private String detaillexerciseparent="";
	/**
	 * 每日通知老师端详情页地址模板
	 */
	private String detailnotfyteacher="";
	/**
	 * 每日通知家长端详情页地址模板
	 */
	private String detaillnotfyparent="";
	
	/**
	 * 家长端详情页地址模板
	 */
	private String detaillnewparent="";
	/**
	 * 老师端详情页地址模板
	 */
	private String detailnewteacher="";
	
	
	
	
	
	/**
	 * 食谱页面web地址模板
	 */
	private String recipesurl = "";
	
	/**
	 * 课程表页面web地址模板
	 */
	private String coursesurl = "";
	
	
	/**
	 * 儿歌列表页面地址模板
	 */
	private String songsurl = "";
	/**
	 * 绘本列表页面地址模板
	 */
	private String readingurl = "";
	/**
	 * 故事列表页面地址模板
	 */
	private String storyurl = ""; 

	/**
	 * 上传文件需要的token
	 */
	private String uploadtoken;
	/**
	 * 图片显示的baseurl
	 */
	private String downurl;
	/**
	 * 身份类型字典表
	 */
	private ArrayList<IdentityType> identitypelist;

	/**
	 * 分享动态信息的web地址
	 */
	private String url_share_dynamic = "";

	/**
	 * 关于我们信息的web地址
	 */
	private String url_about_our = "";

	/**
	 * 奖品兑换地址
	 */
	private String url_shop_mall;
	/**
	 * 我的分数
	 */
	private String url_my_score;
	/**
	 * 家长端任务列表
	 */
	private String url_parent_task;
	/**
	 * 光荣榜
	 */
	private String url_parent_ranking;
	/**
	 * 积分详情url
	 */
	private String url_score_detail;
	/**
	 * 等级url
	 */
	private String url_level_info;

	/**
	 * 系统公告的url
	 */
	private String url_system_notice;
	/**
	 * 系统公告分享url
	 */
	private String url_system_notice_share;

	/**
	 * Copies each entry with params.get, so an absent key returns null and replaces the "" or "0"
	 * default with null; params itself must be non-null. Map keys differ from field names, and the
	 * two upload intervals come from keys "1" and "3". The two coupon addresses are not kept in
	 * this object but handed to a new PreferenceHelper built with null, under keys
	 * "ztjy_p_coupon_d_url" and "coupon_share_w_url". A second call overwrites every field it
	 * touches.
	 */
	public void initParams(HashMap<String, String> params) {

		// Fields that have setters are filled through them; the url_ fields further down, which
		// lack setters, are assigned directly.
		setDetailurl(params.get("detailurl"));
		setMyschoolurl(params.get("myschoolurl"));
		setHelpurl(params.get("helpurl"));

		setRecipesurl(params.get("recipesurl"));
		setCoursesurl(params.get("coursesurl"));

		setSongsurl(params.get("songsurl"));
		setReadingurl(params.get("readingurl"));
		setStoryurl(params.get("storyurl"));
		
		setReportrepail(params.get("reportrepail"));
		setDetailexerciseteacher(params.get("detailexerciseteacher"));
		setDetaillexerciseparent(params.get("detaillexerciseparent"));
		setDetailnotfyteacher(params.get("detailnotfyteacher"));
		setDetaillnotfyparent(params.get("detaillnotfyparent"));
		
		setDetaillnewparent(params.get("detaillnewparent"));
		setDetailnewteacher(params.get("detailnewteacher"));

		//短信及通话记录的上传时间设置
		setSmstimeset(params.get("1"));
		//活动记录的上传时间设置
		setActtimeset(params.get("3"));

		//关于我们
		url_about_our = params.get("aboutus");
		//分享动态
		url_share_dynamic = params.get("weixin_msg");

		// Each url_ field reads a key with a different name, e.g. url_shop_mall from "luckpageurl"
		// and url_my_score from "myscorepageurl".
		url_shop_mall = params.get("luckpageurl");

		url_my_score = params.get("myscorepageurl");

		url_parent_task =params.get("parenttasklistpageurl");

		url_parent_ranking = params.get("popularteacherranking");

		url_level_info= params.get("levelinfopageurl");


		url_score_detail =params.get("scoredetaillistpageurl");

		// The key must match the sender's spelling exactly, or the field is set to null.
		url_system_notice = params.get("affichedetai");

		url_system_notice_share =params.get("afficheweixinshare");

		// 抵用券详情页面
		new PreferenceHelper(null).put("ztjy_p_coupon_d_url", params.get("coupondetailurl"));
		// 抵用券分享页面
		new PreferenceHelper(null).put("coupon_share_w_url", params.get("couponreceiveweixinurl"));
	}



	public String getDetailurl() {
		return detailurl;
	}

	public void setDetailurl(String detailurl) {
		this.detailurl = detailurl;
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
	
	
	/**
	 * Not filled by initParams; only this setter gives it a value, so it stays null until then.
	 */
	public String getUploadtoken() {
		return uploadtoken;
	}

	public void setUploadtoken(String uploadtoken) {
		this.uploadtoken = uploadtoken;
	}

	public String getDownurl() {
		return downurl;
	}

	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}

	/**
	 * Like uploadtoken, set only through the setter; initParams leaves it unchanged.
	 */
	public ArrayList<IdentityType> getIdentitypelist() {
		return identitypelist;
	}

	public void setIdentitypelist(ArrayList<IdentityType> identitypelist) {
		this.identitypelist = identitypelist;
	}


	/**
	 * Returned as the string taken from the map, not parsed; "0" until initParams or the setter
	 * replaces it.
	 */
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
	 * This url_ field and url_about_our start as "" and, with no setters, change only when
	 * initParams runs.
	 */
	public String getUrlShareDynamic() {
		return url_share_dynamic;
	}

	public String getUrlAboutOur() {
		return url_about_our;
	}



	/**
	 * This and the following url_ fields start as null, unlike the two above, until initParams
	 * assigns them.
	 */
	public String getUrlShopMall() {
		return url_shop_mall;
	}

	public String getUrlMyScore() {
		return url_my_score;
	}

	public String getUrlParentTask() {
		return url_parent_task;
	}

	public String getUrlParentRanking() {
		return url_parent_ranking;
	}

	public String getUrlLevelInfo() {
		return url_level_info;
	}

	public String getUrlScoreDetail() {
		return url_score_detail;
	}

	public String getSystemNoticeUrl() {
		return url_system_notice;
	}

	public String getSystemNoticeShare() {
		return url_system_notice_share;
	}
}
