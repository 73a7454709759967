/*
 * Builds analytics records for the personal section and hands each one to the shared collector
 * returned by SzyCount.getDefault(). Event methods fill an EventBean with a fixed event id and
 * blank object fields and pass it to addEventCount. Page-stay methods fill a PvBean and pass it to
 * addPvCount. Every page-stay method except trackMinePageView first asks PathManager for the
 * PathBean stored under an integer page id and copies its page, page id and location into the
 * from-page fields, which stay empty when nothing is found. Stay time is reported only when status
 * is 0 and is 0 for any other status; each call builds fresh beans and no state is shared between
 * calls.
 */
package com.bridarex.parent.personal.tracking;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.PathManager;

/**
 * All methods are static and the class keeps no mutable state, so calls need no instance and do
 * not affect each other; each bean is built, handed off and then dropped.
 */
public class PersonalStatistics {
	private static final String tag = "PersonalCount";

	/**
	 * 宝宝档案修改成功
	 */
	public static void trackModifyBabyArchivesSuc() {
		// Every field is set explicitly, with empty strings where no value applies, so the
		// collector always receives a fully populated bean; the origin page is the fixed archives
		// key, not a value from the caller.
		EventBean eventBean = new EventBean();
		eventBean.setEvent_id("modify_baby_archives_suc");
		eventBean.setObj_id("");
		eventBean.setObj_type("");
		eventBean.setParm("");
		eventBean.setF_page(StatisticsEventKeys.PERSONAL_ARCHIVES);
		eventBean.setF_page_id("");
		eventBean.setF_page_location("");

		// Hands the finished bean to the shared default collector; what happens to it after that,
		// such as queuing or sending, is decided inside SzyCount.
		SzyCount.getDefault().addEventCount(eventBean);

	}

	/**
	 * 修改号码成功
	 */
	public static void trackModifyPhoneNumberSuc(String pageName) {
		// Same shape as the archives event, but the origin page comes from the caller, so pageName
		// decides which screen this success is attributed to; whatever string is passed, including
		// null, goes straight into the setter.
		EventBean eventBean = new EventBean();
		eventBean.setEvent_id("modify_phonenumber_suc");
		eventBean.setObj_id("");
		eventBean.setObj_type("");
		eventBean.setParm("");
		eventBean.setF_page(pageName);
		eventBean.setF_page_id("");
		eventBean.setF_page_location("");

		SzyCount.getDefault().addEventCount(eventBean);
	}

	/**
	 * 修改密码成功
	 */
	public static void trackModifyPasswordSuc(String pageName) {
		EventBean eventBean = new EventBean();
		// Only the event id differs from the phone-number event; the page attribution again comes
		// from pageName.
		eventBean.setEvent_id("modify_password_suc");
		eventBean.setObj_id("");
		eventBean.setObj_type("");
		eventBean.setParm("");
		eventBean.setF_page(pageName);
		eventBean.setF_page_id("");
		eventBean.setF_page_location("");

		SzyCount.getDefault().addEventCount(eventBean);
	}

	/**
	 * 退出家庭
	 */
	public static void trackQuitFamilySuc(String pageName) {
		EventBean eventBean = new EventBean();
		eventBean.setEvent_id("quit_family_suc");
		eventBean.setObj_id("");
		eventBean.setObj_type("");
		eventBean.setParm("");
		eventBean.setF_page(pageName);
		// Unlike the other events, the from-page id carries the current user's id, read at call
		// time through UserManager; getUserInfo() must return non-null here, or this chained call
		// throws NullPointerException before anything is sent.
		eventBean.setF_page_id(UserManager.getInstance().getUserInfo().getUserid());
		eventBean.setF_page_location("");

		SzyCount.getDefault().addEventCount(eventBean);
	}

	/******************** 页面最后统计pv *****************/

	/**
	 * 我的页面停留
	 */
	public static void trackMinePageView() {

		// Reports a view of the mine page without any PathManager lookup, so all from-page fields
		// are empty and stay time is fixed at 0 whatever happened before.
		PvBean pvBean = new PvBean();
		// Status is always "1" and the category is "1" here, unlike the "4" category used by every
		// page-stay method below.
		pvBean.setStatus(String.valueOf(1));
		pvBean.setPage_category("1");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		pvBean.setPage(StatisticsEventKeys.MINE);
		pvBean.setPage_id("");
		pvBean.setF_page("");
		pvBean.setF_page_id("");
		pvBean.setF_page_location("");
		pvBean.setStay_time(0f);
		SzyCount.getDefault().addPvCount(pvBean);

		SBApplication.getInstance();
		// Besides the SzyCount record, the same view is counted as the Umeng event "pv_mine" with
		// the context from Core.getContext(); the two trackers are fed one after the other and
		// independently.
		UmengStats.onEventId(Core.getContext(), "pv_mine");
	}

	/***************** 我的-页面停留统计开始 ******************/

	/**
	 * 积分做任务
	 */
	public static void recordPageStayFirst(int status, float jumpOnTime, int pageId) {

		// The pageId argument is used only as the lookup key; if PathManager has no path for it,
		// fromPath is null and the three from-page fields keep their empty-string defaults instead
		// of becoming null.
		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if(fromPath != null){
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}

		// Stay time survives only for status 0; any other status forces it to 0, so status 0 with
		// 8.5 reports 8.5, while status 1 or 2 with 8.5 reports 0.
		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}
		// The bean is filled only after the lookup and the time rule, so it can take the resolved
		// from-page values and the final stay time; page_id stays empty because pageId is not
		// written into it.
		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		pvBean.setPage(StatisticsEventKeys.MINE_INTEGRAL_TASK);
		pvBean.setPage_id("");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}

	/**
	 * 积分商城
	 * 
	 */
	public static void recordPageStaySecond(int status, float jumpOnTime, int pageId) {
		// Same flow as recordPageStayFirst; only the page key at setPage differs, here
		// MINE_INTEGRAL.
		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if(fromPath != null){
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}
		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}
		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		pvBean.setPage(StatisticsEventKeys.MINE_INTEGRAL);
		pvBean.setPage_id("");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}

	/**
	 * 积分记录
	 * 
	 */
	public static void recordPageStayThird(int status, float jumpOnTime, int pageId) {
		// As in the other numbered variants, the int pageId selects the stored path and does not
		// appear in the record itself.
		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if(fromPath != null){
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}

		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}
		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		pvBean.setPage(StatisticsEventKeys.MINE_INTEGRAL_MARK);
		pvBean.setPage_id("");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}

	/**
	 * 意见反馈
	 */
	public static void recordPageStayWithParam(int status, float jumpOnTime, String param, int pageId) {

		// Differs from the numbered variants only in passing param through to parm, so the caller
		// can attach extra context to the FEEDBACK record; the lookup and the status-0 time rule
		// are the same.
		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if(fromPath != null){
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}
		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}
		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		// Whatever the caller supplies goes into parm unchanged, whereas the sibling methods
		// always send an empty string there.
		pvBean.setParm(param);
		pvBean.setPage(StatisticsEventKeys.FEEDBACK);
		pvBean.setPage_id("");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}

	/**
	 * 手机号码修改
	 */
	public static void recordPageStayFourth(int status, float jumpOnTime, int pageId) {

		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if(fromPath != null){
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}

		// With status 1 and jumpOnTime 30f, stay_time becomes 0f; only status 0 lets the 30f
		// through to the record.
		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}
		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		// MODIFY_MOBILE is the only value that sets this method apart from its siblings.
		pvBean.setPage(StatisticsEventKeys.MODIFY_MOBILE);
		pvBean.setPage_id("");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}

	/**
	 * 修改密码
	 */
	public static void recordPageStayFifth(int status, float jumpOnTime, int pageId) {

		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if(fromPath != null){
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}

		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}
		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		// MODIFY_PASSWORD is the only distinguishing value; a change to a shared field such as
		// page_category has to be repeated in every sibling method to keep the records consistent
		// with each other.
		pvBean.setPage(StatisticsEventKeys.MODIFY_PASSWORD);
		pvBean.setPage_id("");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}

	/**
	 * 设置页面
	 */
	public static void recordPageStaySixth(int status, float jumpOnTime, int pageId) {

		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if(fromPath != null){
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}

		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}
		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		// Records the SETTING page with the same lookup and time rule as the other numbered
		// variants.
		pvBean.setPage(StatisticsEventKeys.SETTING);
		pvBean.setPage_id("");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}

	/**
	 * 宝宝档案
	 * 
	 */
	public static void recordPageStaySeventh(int status, float jumpOnTime, int pageId) {

		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if(fromPath != null){
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}

		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}
		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		// MINE_INFORMATION page key; everything else matches the sibling methods.
		pvBean.setPage(StatisticsEventKeys.MINE_INFORMATION);
		pvBean.setPage_id("");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}

	/**
	 * 我的订单
	 * 
	 */
	public static void recordPageStayEighth(int status, float jumpOnTime, int pageId) {

		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if(fromPath != null){
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}

		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}
		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		// MINE_ORDER page key; the from-page data again depends only on what PathManager holds for
		// pageId at call time.
		pvBean.setPage(StatisticsEventKeys.MINE_ORDER);
		pvBean.setPage_id("");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}

	/**
	 * 我的票券
	 * 
	 */
	public static void recordPageStayNinth(int status, float jumpOnTime, int pageId) {

		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if(fromPath != null){
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}

		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}
		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		// MINE_TICKET page key.
		pvBean.setPage(StatisticsEventKeys.MINE_TICKET);
		pvBean.setPage_id("");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}

	/**
	 * 我的钱包
	 * 
	 */
	public static void recordPageStayTenth(int status, float jumpOnTime, int pageId) {

		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if(fromPath != null){
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}

		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}
		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		// MINE_WALLET page key.
		pvBean.setPage(StatisticsEventKeys.MINE_WALLET);
		pvBean.setPage_id("");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}

	/**
	 * 我的乐币
	 * 
	 */
	public static void recordPageStayEleventh(int status, float jumpOnTime, int pageId) {

		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if(fromPath != null){
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}

		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}
		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		// MINE_COIN page key.
		pvBean.setPage(StatisticsEventKeys.MINE_COIN);
		pvBean.setPage_id("");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}

	/**
	 * 充值
	 * 
	 */
	public static void recordPageStayTwelfth(int status, float jumpOnTime, int pageId) {

		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if(fromPath != null){
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}

		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}
		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		// RECHARGE page key; this and the wallet and coin records are separate calls and nothing
		// here links them.
		pvBean.setPage(StatisticsEventKeys.RECHARGE);
		pvBean.setPage_id("");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}

	/**
	 * 我的收藏
	 * 
	 */
	public static void recordPageStayThirteenth(int status, float jumpOnTime, int pageId) {
		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if(fromPath != null){
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}

		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}
		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		// MINE_COLLECTION page key.
		pvBean.setPage(StatisticsEventKeys.MINE_COLLECTION);
		pvBean.setPage_id("");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}

	/**
	 * 宝贝主页
	 * 
	 */
	public static void recordPageStayFourteenth(int status, float jumpOnTime, int pageId) {
		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if(fromPath != null){
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}

		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}
		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		// MINE_HOMEPAGE page key.
		pvBean.setPage(StatisticsEventKeys.MINE_HOMEPAGE);
		pvBean.setPage_id("");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}

	/**
	 * 我的关注
	 * 
	 */
	public static void recordPageStayFifteenth(int status, float jumpOnTime, int pageId) {
		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if(fromPath != null){
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}

		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}
		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		// MINE_FOLLOW page key.
		pvBean.setPage(StatisticsEventKeys.MINE_FOLLOW);
		pvBean.setPage_id("");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}

	/**
	 * 我的粉丝
	 * 
	 */
	public static void recordPageStaySixteenth(int status, float jumpOnTime, int pageId) {
		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if(fromPath != null){
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}

		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}
		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		// MINE_FANS page key.
		pvBean.setPage(StatisticsEventKeys.MINE_FANS);
		pvBean.setPage_id("");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}

	/**
	 * 我的学校
	 * 
	 */
	public static void recordPageStaySeventeenth(int status, float jumpOnTime, int pageId) {
		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if(fromPath != null){
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}

		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}
		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		// MINE_SCHOOL page key.
		pvBean.setPage(StatisticsEventKeys.MINE_SCHOOL);
		pvBean.setPage_id("");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}

	/**
	 * 我的问答
	 * 
	 */
	public static void recordPageStayEighteenth(int status, float jumpOnTime, int pageId) {
		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if(fromPath != null){
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}

		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}

		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		// MINE_QA page key.
		pvBean.setPage(StatisticsEventKeys.MINE_QA);
		pvBean.setPage_id("");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}

	/**
	 * 我的草稿箱
	 * 
	 */
	public static void recordPageStayNineteenth(int status, float jumpOnTime, int pageId) {
		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if(fromPath != null){
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}

		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}

		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		// MINE_DRAFT page key; this is the last of the numbered variants, which differ only in
		// this constant.
		pvBean.setPage(StatisticsEventKeys.MINE_DRAFT);
		pvBean.setPage_id("");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}
	/***************** 我的-页面停留统计结束 ******************/

	/**
	 * 宝贝档案
	 */
	public static void recordPageStayWithPageId(int status, String pageId, float jumpOnTime,
			String featureModel, int fPageId) {
		// Takes two ids: the int fPageId only selects the stored path, while the string pageId is
		// written into page_id, so the record can name a specific archive page.
		PathBean fromPath = PathManager.getInstance().getFromPathData(fPageId);
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		if (fromPath != null) {
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}

		// Same status-0 rule as elsewhere: for example, status 0 with 12f reports 12f and status 1
		// reports 0f.
		if(status == 0){
			jumpOnTime = jumpOnTime;
		}else{
			jumpOnTime = 0f;
		}

		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		// featureModel travels in parm, the slot the plain variants leave empty.
		pvBean.setParm(featureModel);
		pvBean.setPage(StatisticsEventKeys.BABY_ARCHIVES);
		// This is one of only two page-stay methods that fill page_id; here it is the caller's
		// string, passed unchanged.
		pvBean.setPage_id(pageId);
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		pvBean.setStay_time(jumpOnTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}

	/**
	 * 尝试绑定手机号
	 */
	public static void trackBindTry() {
		EventBean eventBean = new EventBean();
		// Bare event with every context field empty; only the event id tells it apart from
		// trackBindSuccess.
		eventBean.setEvent_id("bind_try");
		eventBean.setObj_id("");
		eventBean.setObj_type("");
		eventBean.setParm("");
		eventBean.setF_page("");
		eventBean.setF_page_id("");
		eventBean.setF_page_location("");
		SzyCount.getDefault().addEventCount(eventBean);
	}
	/**
	 * 绑定手机号成功
	 */
	public static void trackBindSuccess() {
		EventBean eventBean = new EventBean();
		// Sent separately from bind_try, so attempts and successes are counted as two independent
		// events.
		eventBean.setEvent_id("bind_suc");
		eventBean.setObj_id("");
		eventBean.setObj_type("");
		eventBean.setParm("");
		eventBean.setF_page("");
		eventBean.setF_page_id("");
		eventBean.setF_page_location("");
		SzyCount.getDefault().addEventCount(eventBean);
	}
	/**
	 * 字体调节
	 * 
	 */
	public static void recordFontSizeSetting(int pageId, int status, float jumpOnTime) {
		// Parameter order differs from the siblings, with pageId first and then status and time,
		// so callers must not mix the argument order up.
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		PathBean fromPath = PathManager.getInstance().getFromPathData(pageId);
		if (fromPath != null) {
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}
		PvBean pvBean = new PvBean();
		pvBean.setStatus(String.valueOf(status));
		pvBean.setPage_category("4");
		pvBean.setTrial("");
		pvBean.setProgress("");
		pvBean.setParm("");
		// The page name is a string literal here rather than a StatisticsEventKeys constant, and
		// page_id is never set, unlike the siblings, which set it to an empty string.
		pvBean.setPage("setting_font_size");
		pvBean.setF_page(fromPage);
		pvBean.setF_page_id(fromPageId);
		pvBean.setF_page_location(fromPageLocation);
		// Starting from 0.0f makes any status other than 0 or 1 also report 0, for example status
		// 2 with 5f gives 0f, which matches the rule used by the other methods.
		float stayTime = 0.0f;
		if (status == 0) {
			stayTime = jumpOnTime;
		} else if (status == 1) {
			stayTime = 0.0f;
		}
		pvBean.setStay_time(stayTime);
		SzyCount.getDefault().addPvCount(pvBean);
	}


	/**页面停留统计
	 */
	public static void recordPageStayWithParamAndId(int pageId, int status, float time, String param){
		// Generic page-stay record whose page is always INVITE_CELLPHONE; the same int pageId
		// serves as both the lookup key and the record's page id.
		String fromPage = "";
		String fromPageId = "";
		String fromPageLocation = "";
		PathBean	fromPath = PathManager.getInstance().getFromPathData(pageId);
		if (fromPath != null) {
			fromPage = fromPath.getPage();
			fromPageId = fromPath.getPage_id();
			fromPageLocation = fromPath.getPage_location();
		}
		PvBean pv = new PvBean();
		pv.setStatus(String.valueOf(status));
		pv.setPage_category("4");
		pv.setTrial("");
		pv.setProgress("");
		// param goes into parm unchanged, as in recordPageStayWithParam.
		pv.setParm(param);
		pv.setPage(StatisticsEventKeys.INVITE_CELLPHONE);
		// Concatenation turns the int into its decimal text, so pageId 7 becomes "7" and a
		// negative id such as -3 becomes "-3".
		pv.setPage_id(""+pageId);
		pv.setF_page(fromPage);
		pv.setF_page_id(fromPageId);
		pv.setF_page_location(fromPageLocation);
		// The ternary applies the same rule as the if/else blocks above: time is kept only when
		// status is 0.
		pv.setStay_time(status == 0 ? time : 0f);
		SzyCount.getDefault().addPvCount(pv);
	}
}
