/*
 * Builds web page URLs by taking a base address from the system URL config held by SBApplication's
 * user manager and appending query parameters from the current user, baby and school records. The
 * simple getters concatenate onto a base that must already end in a separator. The rest go through
 * bulidUrl, bulidMedalUrl or unifyUrl, which pick '?' or '&' by whether the base already has a
 * query, skip empty values and add the app version name. getNoticURL, getActURL, getAboutMeURL,
 * the two school getters and getInvitePickUpPersonUrl catch any exception and return ""; the
 * others let exceptions from a missing record propagate. Values are appended without URL encoding.
 */
package com.bridarex.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.calvorix.app.Core;
import com.calvorix.util.PackageUtil;
import com.calvorix.util.StringUtils;

public class TransferUrlTools {

	/**
	 * 获取消息通知url，拼接msgId、userId、childId
	 * @param msgId
	 * @param childId 宝宝id
	 * @return
	 */
	public static String getNoticURL(String msgId, String childId) {
		String url = "";
		try {
			// Nothing is placed between the configured prefix and "msgId=", so the prefix must
			// already end with '?' or '&'. A null msgId or childId is written as the text "null"
			// by string concatenation.
			url = SBApplication.getUserManager().getSystemConfig().getUrlConfig().getDetaillnotfyparent() + "msgId=" + msgId
					+ "&userId=" + SBApplication.getUserManager().getParentBasicsInfo().getUserid()
					+ "&childId=" + childId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * 获取活动url，拼接msgId、userId、childId
	 * @param msgId
	 * @param childId 宝宝id
	 * @return
	 */
	public static String getActURL(String msgId, String childId) {
		String url = "";
		try {
			// Same shape as getNoticURL, but with the activity detail prefix.
			url = SBApplication.getUserManager().getSystemConfig().getUrlConfig().getDetaillexerciseparent() + "msgId=" + msgId
					+ "&userId=" + SBApplication.getUserManager().getParentBasicsInfo().getUserid()
					+ "&childId=" + childId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}
	
	/**
	 * @Description 获取关于我们url,拼图：typeId=1&id=宝宝id&appVersion=版本号
	 * @return
	 */
	public static String getAboutMeURL() {
		String url = "";
		try {
			// The baby id is sent as id, and the version name is read through the Core context.
			// Any failure in the chain, such as a missing baby record, yields "".
			url = SBApplication.getUserManager().getSystemConfig().getUrlConfig().getUrlAboutOur() + "typeId=1&id=" + SBApplication.getUserManager().getBabyInfo().getBabyid() 
					+ "&appVersion=" + PackageUtil.getVerName(Core.getInstance().getContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return url;
	}
	

	
	/**
	 * @Description 我的班级
	 * @return
	 */
	public static String getSchoolummaryURL() {
		String url = "";
		try {
			url = SBApplication.getUserManager().getSystemConfig().getUrlConfig().getMyschoolurl() + "schoolId="
					+ SBApplication.getUserManager().getSchoolInfo().getSchoolid();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}
	/**
	 * 学校分享页面
	 * @return
	 */
	public static String getMySchoolShareUrl() {
		String url = "";
		try {
			url = SBApplication.getUserManager().getSystemConfig().getUrlConfig().getMyschoolshareurl() + "schoolId="
				+ SBApplication.getUserManager().getSchoolInfo().getSchoolid();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * 拼接学校动态详情h url规则
	 * ?msgId=XXX&userId=XXX&childId=XXX
	 * @param msgid
	 * @return
	 */
	public static String getSchoolNewDetailUrl(String msgid){
		// Without a try block, a missing user or baby record throws to the caller instead of
		// yielding "". The user id comes from getUserInfo, whereas getNoticURL reads
		// getParentBasicsInfo.
		String url = SBApplication.getUserManager().getSystemConfig().getUrlConfig().getDetaillnewparent() + "msgId=" + msgid
					+ "&userId=" + SBApplication.getUserManager().getUserInfo().getUserid() + "&childId="
					+ SBApplication.getUserManager().getBabyInfo().getBabyid();
		return url;
	}

	/**
	 *亲子联盟任务
	 * @return
	 */
	public static String getParentTaskUrl(){
		String url = SBApplication.getUserManager().getSystemConfig().getUrlConfig().getUrlParentTask();

		// An empty configured URL is returned as is. Passing "" for the user and student ids makes
		// bulidUrl leave out parentid and studentid.
		if(!StringUtils.isEmpty(url)){
			url = bulidUrl(url, SBApplication.getUserManager().getUserInfo().getSsid(), SBApplication.getUserManager().getBabyInfo().getBabyid()
					,SBApplication.getUserManager().getSchoolInfo().getSchoolid(),"","");
		}
		return url;
	}



	/**
	 *个人排行
	 * @return
	 */
	public static String getBabyRankListUrl(){
		String url = SBApplication.getUserManager().getSystemConfig().getUrlConfig().getUrlParentRanking();

		if(!StringUtils.isEmpty(url)){
			// Unlike the task URL, this passes the baby uid as childid and also sends parentid and
			// studentid.
			url = bulidUrl(url, SBApplication.getUserManager().getUserInfo().getSsid(), SBApplication.getUserManager().getBabyInfo().getBabyuid()
					,SBApplication.getUserManager().getSchoolInfo().getSchoolid(), SBApplication.getUserManager().getUserInfo().getUserid()
					,SBApplication.getUserManager().getBabyInfo().getStudentid());
		}
		return url;
	}

	/**
	 * 家组银行
	 * @return
	 */
	public static String getJiazuBankUrl() {
		String url = SBApplication.getUserManager().getSystemConfig().getUrlConfig().getJiazuBankurl();

		if(!StringUtils.isEmpty(url)){
			url = bulidUrl(url, SBApplication.getUserManager().getUserInfo().getSsid(), SBApplication.getUserManager().getBabyInfo().getBabyuid()
					,SBApplication.getUserManager().getSchoolInfo().getSchoolid(), SBApplication.getUserManager().getUserInfo().getUserid()
					,SBApplication.getUserManager().getBabyInfo().getStudentid());
		}
		return url;
	}

	/**
	 * 成长积分明细url
	 * @return
	 */
	public static String getScoreDeatilUrl() {
		String url = SBApplication.getUserManager().getSystemConfig().getUrlConfig().getUrlScoreDetail();

		// There is no emptiness check here, so an empty configured URL "" gives "?" followed only
		// by the parameters.
		return bulidUrl(url, SBApplication.getUserManager().getUserInfo().getSsid(), SBApplication.getUserManager().getBabyInfo().getBabyid()
				,SBApplication.getUserManager().getSchoolInfo().getSchoolid(), "","");
	}


	/**
	 * 完善家庭成员信息
	 * @return
     */
	public static String getImproveFamilyMemberInfoUrl(){
		String strImproveUrl = SBApplication.getUserManager().getSystemConfig().getUrlConfig().getImproveParentInfoUrl();

		String strUrl = "";
		if(!StringUtils.isEmpty(strImproveUrl)){
			StringBuffer strSbUrl = new StringBuffer(strImproveUrl);
			// "&childId=" is appended directly, so the configured base must already contain a
			// query. The version here is read through SBApplication's context.
			strSbUrl.append("&childId=").append(SBApplication.getUserManager().getBabyInfo().getBabyuid()).append("&parentId=")
					.append(SBApplication.getUserManager().getUserInfo().getUserid()).append("&ClientVersion=")
					.append(PackageUtil.getVerName(SBApplication.getInstance().getContext()));
			strUrl = strSbUrl.toString();
		}

		return strUrl;
	}

	/**
	 * 获取该勋章的介绍页面url，拼接勋章编码、版本号及用户参数
	 * @param strMedalCode
	 * @return
	 */
	public static String getMedalExplainUrl(String strMedalCode){
		String strImproveUrl = SBApplication.getUserManager().getSystemConfig().getUrlConfig().getUserMedalInfoUrl();

		String strUrl = strImproveUrl;
		if(!StringUtils.isEmpty(strImproveUrl)){
			// The URL is built in two stages. bulidMedalUrl turns base B with code M1 and version
			// V into B?medalCode=M1&appversion=V. bulidUrl then finds a query and adds its
			// parameters after '&'.
			strImproveUrl = bulidMedalUrl(strImproveUrl, strMedalCode);
			strUrl = bulidUrl(strImproveUrl, SBApplication.getUserManager().getUserInfo().getSsid(), SBApplication.getUserManager().getBabyInfo().getBabyid()
					,SBApplication.getUserManager().getSchoolInfo().getSchoolid(), "","");

		}
		return strUrl;
	}

	/**
	 * 邀请接送人加入
	 * @param sharerecordid     用户点击分享后返回的唯一标识
	 * @param sharetype         分享类型
	 * @param accountSource      用户登录的账号种类
	 * @return
	 */
	public static String getInvitePickUpPersonUrl(String sharerecordid,String sharetype,int accountSource){
		String strUrl = "";
		try{
			String strRequestURL = SBApplication.getUserManager().getSystemConfig().getUrlConfig().getShare2Surrogate();
			// Any failure, such as a missing baby or user record read inside unifyUrl, is caught
			// and gives "".
			strUrl  = unifyUrl(strRequestURL,sharerecordid,sharetype,accountSource);
		}catch (Exception e){
			e.printStackTrace();
		}
		return strUrl;
	}

	public static String getShareInviteParenturl(String sharerecordid,String sharetype,int accountSource) {
		String strShareInvitParentUrl =SBApplication.getUserManager().getSystemConfig().getUrlConfig().getShareinviteparenturl() ;

		String strUrl = "";
		if(!StringUtils.isEmpty(strShareInvitParentUrl)){
			StringBuffer strSbUrl = new StringBuffer(strShareInvitParentUrl);
			// An empty configured URL gives "" rather than a URL made only of parameters.
			strUrl  = unifyUrl(strSbUrl.toString(),sharerecordid,sharetype,accountSource);
		}
		return strUrl;
	}



	/**
	 *
	 * @param strRequestURL     请求的原始URL
	 * @param strShareRecordID  用户点击分享后返回的唯一标识
	 * @param strShareType      分享类型
	 * @param accountSource 	用户登录的账号种类
	 * @return
	 */
	public static String unifyUrl(String strRequestURL,String strShareRecordID, String strShareType ,int accountSource){
		// All four user values are read before anything is built, so a missing baby or user record
		// throws first.
		String verName = PackageUtil.getVerName(SBApplication.getInstance());
		String babyuid = SBApplication.getUserManager().getBabyInfo().getBabyuid();
		String studentID = SBApplication.getUserManager().getBabyInfo().getStudentid();
		String userID = SBApplication.getUserManager().getUserInfo().getUserid();
		StringBuilder sb = new StringBuilder(strRequestURL != null ? strRequestURL : "");
		Uri uri = Uri.parse(strRequestURL);
		String queryString = uri.getQuery();
		// With no query, '?' is added unless the base already ends with it; a bare trailing '?'
		// parses as an empty query. With a query, '&' joins the new parameters.
		if (TextUtils.isEmpty(queryString)) {
			if (!sb.toString().endsWith("?")) {
				sb.append("?");
			}
		} else {
			sb.append("&");
		}

		// Each present value is followed by '&', and accountSource always comes last with no
		// trailing '&'. Take base B, record R, type T and accountSource 2, with the baby, student,
		// user and version values empty: the result is
		// B?shareRecordId=R&sharetype=T&accountSource=2.
		if (!TextUtils.isEmpty(strShareRecordID)) {
			sb.append("shareRecordId=");
			sb.append(strShareRecordID);
			sb.append("&");
		}
		if (!TextUtils.isEmpty(babyuid)) {
			sb.append("babyUid=");
			sb.append(babyuid);
			sb.append("&");
		}
		if (!TextUtils.isEmpty(studentID)) {
			sb.append("studentId=");
			sb.append(studentID);
			sb.append("&");
		}
		if (!TextUtils.isEmpty(userID)) {
			sb.append("shareUserId=");
			sb.append(userID);
			sb.append("&");
		}
		if (!TextUtils.isEmpty(verName)) {
			sb.append("ClientVersion=");
			sb.append(verName);
			sb.append("&");
		}
		if(!TextUtils.isEmpty(strShareType)){
			sb.append("sharetype=");
			sb.append(strShareType);
			sb.append("&");
		}
		sb.append("accountSource=");
		sb.append(accountSource);
		return sb.toString();
	}

	/**
	 *
	 * @param url
	 * @param strMedalCode   勋章编码
	 * @return
     */
	public static String bulidMedalUrl(String url, String strMedalCode) {
		StringBuilder sb = new StringBuilder(url != null ? url : "");
		String verName = PackageUtil.getVerName(SBApplication.getInstance());
		Uri uri = Uri.parse(url);
		String queryString = uri.getQuery();
		// Same separator rule as unifyUrl.
		if (TextUtils.isEmpty(queryString)) {
			if (!sb.toString().endsWith("?")) {
				sb.append("?");
			}
		} else {
			sb.append("&");
		}

		if (!TextUtils.isEmpty(strMedalCode)) {
			sb.append("medalCode=");
			sb.append(strMedalCode);
			sb.append("&");
		}
		// When a version name exists, appversion ends the string with no trailing '&'.
		if (!TextUtils.isEmpty(verName)) {
			sb.append("appversion=");
			sb.append(verName);
		}
		return sb.toString();
	}

	public static String bulidUrl(String url, String sessionId, String childid, String schoolid, String strUserId,String strStudentId) {
		String verName = PackageUtil.getVerName(SBApplication.getInstance());
		StringBuilder sb = new StringBuilder(url != null ? url : "");
		Uri uri = Uri.parse(url);
		String queryString = uri.getQuery();
		// Same separator rule as unifyUrl. Every present value is written with a trailing '&', and
		// the last one is trimmed below.
		if (TextUtils.isEmpty(queryString)) {
			if (!sb.toString().endsWith("?")) {
				sb.append("?");
			}
		} else {
			sb.append("&");
		}

		if (!TextUtils.isEmpty(sessionId)) {
			sb.append("sessionid=");
			sb.append(sessionId);
			sb.append("&");
		}
		if (!TextUtils.isEmpty(childid)) {
			sb.append("childid=");
			sb.append(childid);
			sb.append("&");
		}
		if (!TextUtils.isEmpty(schoolid)) {
			sb.append("schoolid=");
			sb.append(schoolid);
			sb.append("&");
		}
		if (!TextUtils.isEmpty(strUserId)) {
			sb.append("parentid=");
			sb.append(strUserId);
			sb.append("&");
		}
		if (!TextUtils.isEmpty(strStudentId)) {
			sb.append("studentid=");
			sb.append(strStudentId);
			sb.append("&");
		}
		if (!TextUtils.isEmpty(verName)) {
			sb.append("appversion=");
			sb.append(verName);
			sb.append("&");
		}
		// The builder is never empty here, because an empty base gets '?', so charAt stays in
		// range. Base B with session s, child c and version V, the rest empty, gives
		// B?sessionid=s&childid=c&appversion=V. If nothing is added, a base without a query keeps
		// its trailing '?'.
		if (sb.charAt(sb.length() - 1) == '&') {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
}
