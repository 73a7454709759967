/*
 * Reports video-view events for the video player through SzyCount and maps the user's entry path
 * to a numeric location code. The three report methods share one record layout and differ in the
 * status they set. Try and success also fire a UmengStats event, while end adds the end type, the
 * stay time and an optional error code. getPageLocation reads the current path record from
 * PathManager and returns the matching code.
 */
package com.bridarex.parent.media.stats;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.elraro.trunk.libflog.statistical.bean.VvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.bean.PathBean;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class VvReporter {

	private final static String TAG = "VideoVvCount";
	
	//try 1, success 2, end 3
	public static final int STATUS_TRY = 1;
	public static final int STATUS_SUCCESS = 2;
	public static final int STATUS_END = 3;
	/**
	 * CODE_0_FALLBACK and CODE_1_FALLBACK hold the same strings as CODE_0 and CODE_1, so string
	 * comparison cannot tell them apart.
	 */
	public static final String CODE_1 = "1";
	public static final String CODE_0 = "0";
	public static final String CODE_0_FALLBACK = "0";
	public static final String CODE_1_FALLBACK = "1";
	public static final String CODE_2 = "2";
	public static final String CODE_3 = "3";
	public static final String CODE_4 = "4";
	public static final String CODE_5 = "5";
	public static final String CODE_6 = "6";
	public static final String CODE_7 = "7";
	public static final String CODE_8 = "8";
	public static final String CODE_9 = "9";
	public static final String CODE_10 = "10";
	public static final String CODE_11 = "11";
	public static final String CODE_12 = "12";
	public static final String CODE_13 = "13";
	public static final String CODE_14 = "14";


	public static void reportTry(String isTrial, String videoid, String albumid,
									String f_page_id, String f_page,String location) {
		LogUtil.error( TAG, "准备上报一条vv try ： isTrial -" + isTrial
				+ ",videoid :" + videoid);
		VvBean umeng = new VvBean();
		umeng.setPlay_type(String.valueOf(2));
		umeng.setStatus(String.valueOf(STATUS_TRY));
		umeng.setTrial(isTrial);
		umeng.setContent_type(String.valueOf(2));
		umeng.setAlbum_id(albumid);
		umeng.setContent_id(videoid);
		umeng.setF_page(f_page);
		umeng.setF_page_id(f_page_id);
		umeng.setF_page_location(location);
		SzyCount.getDefault().addVvCount(umeng);

		SBApplication.getInstance();
		// Only try and success fire this extra event, while reportEnd sends just the SzyCount
		// record.
		UmengStats.onEventParam(Core.getContext(), "vv_playalbum_try", "video");
	}

	public static void reportSuccess(String isTrial, String videoid, String albumid, long startime,
									 String f_page_id, String f_page,String location) {
		LogUtil.error( TAG, "准备上报一条vv success ： isTrial -" + isTrial);
		VvBean umeng = new VvBean();
		umeng.setPlay_type(String.valueOf(2));
		umeng.setStatus(String.valueOf(STATUS_SUCCESS));
		umeng.setTrial(isTrial);
		umeng.setContent_type(String.valueOf(2));
		umeng.setAlbum_id(albumid);
		umeng.setContent_id(videoid);
		umeng.setF_page(f_page);
		umeng.setF_page_id(f_page_id);
		umeng.setF_page_location(location);
		// startime is divided by 1000 and formatted with three decimals. For example, 1234 becomes
		// 1.234 and 500 becomes 0.500.
		umeng.setStay_time(timeFormat.format((float)startime/1000f));
		SzyCount.getDefault().addVvCount(umeng);

		SBApplication.getInstance();
		UmengStats.onEventParam(Core.getContext(), "vv_playalbum_suc", "video");
	}
	
	public static void reportEnd(String isTrial, String videoid, String albumid, float stayTime, int endTime,
								 String f_page_id,int errorcodeTime,String f_page,String location) {
		LogUtil.error(TAG, "准备上报一条vv end ： isTrial -" + isTrial
				+ ",videoid :" + videoid+",stayTime:"+stayTime+",endTime:"+endTime+",errorcode:"+errorcodeTime);
		VvBean umeng = new VvBean();
		umeng.setPlay_type(String.valueOf(2));
		umeng.setStatus(String.valueOf(STATUS_END));
		umeng.setTrial(isTrial);
		umeng.setContent_type(String.valueOf(2));
		umeng.setAlbum_id(albumid);
		umeng.setContent_id(videoid);
		umeng.setF_page(f_page);
		umeng.setF_page_id(f_page_id);
		umeng.setF_page_location(location);
		// A zero or negative stay time leaves the field unset instead of sending 0.000.
		if(stayTime > 0){
			umeng.setStay_time(timeFormat.format(stayTime));
		}
		umeng.setEnd_type(String.valueOf(endTime));

		// The error code is attached only when endTime equals 3. For any other end type,
		// errorcodeTime is logged but not sent.
		if(3 == endTime){
			umeng.setError_code(String.valueOf(errorcodeTime));
		}

		SzyCount.getDefault().addVvCount(umeng);
	}
	
	/**
	 * This is initialised when the class loads, before any static method runs, so its place after
	 * the methods does no harm. Locale.US symbols keep the decimal separator a dot on any device
	 * locale.
	 */
	private static DecimalFormat timeFormat = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)); // 保留3位小数

	/*
	location code
	1	发现列表-新课推荐
	2	发现列表-课程
	3	知识列表
	4	资讯列表
	5	App 启动页
	6	搜索页
	7	学校-关注列表
	8	学校-校园列表
	9	info-消息通知-点击入口
	10	info-课程 -课程管理
	11	外部页面
	12	分享
	13	学校-校园作业
	14	资讯详情页面
	*/
	public static String getPageLocation(int pathid){
		LogUtil.error(TAG, "获取到的vvpathBean ： " + pathid);
		// A non-blank page name decides the code, and startType is checked only when the page is
		// blank. Any unmatched case falls through to an error event and returns CODE_0.
		PathBean pathBean = PathManager.getInstance().getFromPathData(pathid);
		if (pathBean != null) {
			String f_page = pathBean.getPage();
			String path_location = pathBean.getPage_location();
			String fpage_id = pathBean.getPage_id();
			int startType =pathBean.getStartType();
			LogUtil.error(TAG, "获取到的vvpathBean ： " + f_page+",pathlocation："+path_location+",f_page_id:"+fpage_id);
			if (!StringUtils2.isBlank(f_page)) {
				if(StatisticsEventKeys.SCHOOL.equals(f_page)){ //学校
					// Example: page SCHOOL with location focus yields 7, and any other location,
					// including null, yields 8.
					if("focus".equals(path_location)) {
						return CODE_7;//关注
					}else{
						return CODE_8;//学校
					}
				}else if(StatisticsEventKeys.SEARCH_RESULT.equals(f_page) || StatisticsEventKeys.SEARCH.equals(f_page)){//搜索
					return CODE_6;
				}  else if(StatisticsEventKeys.MINE_CLASS_HISTORY.equals(f_page)
						|| StatisticsEventKeys.MINE_CLASS_BUY.equals(f_page)
						|| StatisticsEventKeys.MINE_CLASS_COLLECTION.equals(f_page)){// 我的小课：学习记录，已购，收藏
					return CODE_10;
				} else if(StatisticsEventKeys.DISCOVER.equals(f_page)){//发现
					// Page ids 3 and 4 map to 1, and every other id, including null, maps to 2.
					// MINE_SERIES_CLASS_LIST below also yields 1.
					if("3".equals(fpage_id) || "4".equals(fpage_id)){
						return CODE_1;//新课推荐点击进入
					}else{
						return CODE_2;//课程
					}
				} else if(StatisticsEventKeys.MINE_SERIES_CLASS_LIST.equals(f_page)){ //系列课列表
					return CODE_1;
				} else if(StatisticsEventKeys.KNOWLEDGE_PAGE.equals(f_page) || StatisticsEventKeys.TAB_PAGE.equals(f_page)){//知识列表页
					return CODE_3;
				}  else if(StatisticsEventKeys.INFO_SECRETARY_LIST.equals(f_page) || StatisticsEventKeys.INFO_SECRETARY_DETAIL.equals(f_page)){//资讯列表
					return CODE_4;
				}  else if(StatisticsEventKeys.SCH_HOMEWORK.equals(f_page)){//校园作业
					return CODE_13;
				} else if(f_page.startsWith("info")){//信息溜之类
					return CODE_9;
				} else if ("article".equals(f_page)) {//资讯详情页面
					return CODE_14;
				}
			} else if(startType > 0){
				// startType values other than 7, 6 and 9 fall through to the error event, and so
				// does a non-blank page that matches none of the names.
				if(7 == startType){//App 启动页
					return CODE_5;
				}
				if(6 == startType){//分享
					return CODE_12;
				}
				if(9 == startType){//外部页面
					return CODE_11;
				}
			}  
			// Records the page, class name and full path info for the unmatched case. When no path
			// record exists, the branch below sends only the path info.
			AnalyticsReporter.onEvent("U_VV_Location_Error", "vvlocation pathdata page="+f_page+",className="+pathBean.getClassName()+",path ="+PathManager.getInstance().getPathInfo());
		}else{
			AnalyticsReporter.onEvent("U_VV_Location_Error", "vvlocation pathdata nopathdata path = "+PathManager.getInstance().getPathInfo());
		}
		return CODE_0;
	}
}
