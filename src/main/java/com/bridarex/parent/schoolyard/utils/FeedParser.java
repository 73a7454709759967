/*
 * Turns a feed JSON response into typed list items. parseFeedResponse reads the status fields and
 * passes the body's feeds array to fillFeedLists, which builds each item through parseFeedBean and
 * indexes it by "contentType_contentId"; the later feedComments pass uses that map to attach like
 * and comment data to the matching item. When ads are enabled, the body's ad object is parsed and
 * the outcome is reported to ad statistics. parseFeedArray is a separate path that returns a
 * single list with sticky posts moved to the front. parseFeedBean picks the bean class from
 * contentType, and it drops items that nType excludes or whose share link cannot be jumped to.
 */
package com.bridarex.parent.schoolyard.utils;

import com.bridarex.base.AppContext;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.bean.AdInterceptBean;
import com.bridarex.parent.bean.AudioNoteBean;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.BestClassBean;
import com.bridarex.parent.bean.ClassStarBean;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.DailyAttendanceBean;
import com.bridarex.parent.bean.FeedContentBean;
import com.bridarex.parent.bean.GardenerShareH5Bean;
import com.bridarex.parent.bean.H5ArticleBean;
import com.bridarex.parent.bean.HomePhyBean;
import com.bridarex.parent.bean.ImageNoteBean;
import com.bridarex.parent.bean.MonthlyAttendanceBean;
import com.bridarex.parent.bean.ShareH5Bean;
import com.bridarex.parent.bean.TaskAudioBean;
import com.bridarex.parent.bean.TaskImageBean;
import com.bridarex.parent.bean.TaskTextBean;
import com.bridarex.parent.bean.TaskVideoBean;
import com.bridarex.parent.bean.TextNoteBean;
import com.bridarex.parent.bean.VideoNoteBean;
import com.bridarex.parent.bean.WeeklyAttendanceBean;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.schoolyard.bean.FeedCommentsBean;
import com.bridarex.parent.statistical.StatisticsCodes;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.AdInterceptUtil;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.utils.statistics.ShareStatistics;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szyad.bean.AdsData;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.StatisticsAdsInfo;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.constant.AdsConstant;
import com.quatevex.szyad.stats.AdStatisticsReporter;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p> Description: 广场页面在线Feed数据解析 </p>
 */
public class FeedParser {

	/**
	 * The data map holds "feedList", "stickyList", "adList", "feedSize" and "feedAllCount", and it
	 * is set only when the status check passes. If a parse exception occurs, the bean keeps
	 * whatever code and message were already read, and the return code is overwritten.
	 * lRequestTime is the caller's request start in epoch milliseconds and is used only to time
	 * the ad request.
	 */
	public static ResponseBean<Map<String, List>> parseFeedResponse(String responseString, long lRequestTime, int nType) {
		ResponseBean<Map<String, List>> msgbean = new ResponseBean<>();
		try {
			try {
				JSONObject jsonObj = DataParserUtil.parseJsonObject(responseString);
				int nReturnCode = DataParserUtil.getInt(jsonObj, "returncode");
				int nCode = DataParserUtil.getInt(jsonObj, "code");
				String strMessage = DataParserUtil.getString(jsonObj, "message");
				msgbean.setCode(nCode);
				msgbean.setMessage(strMessage);
				msgbean.setReturnCode(nReturnCode);
				if (msgbean.isSuccess()) {
					JSONObject jsonBody = DataParserUtil.getJsonObject(jsonObj, "body");
					Map<String, List> lists = new HashMap<>();
					// Filled by fillFeedLists and read by the comments loop, which is why the
					// feeds must be parsed before feedComments.
					Map<String, BaseTypeBean> feedMap = new HashMap<>();
					// 解析正常feed列表
					JSONArray feedArray = DataParserUtil.getJsonArray(jsonBody, "feeds");
					List<BaseTypeBean> feedList = new ArrayList<>();
					List<BaseTypeBean> stickyList = new ArrayList<>();
					fillFeedLists(feedArray, feedMap, feedList, stickyList, nType);
					// 解析点赞、评论数据
					JSONArray feedCommentsArray = DataParserUtil.getJsonArray(jsonBody, "feedComments");
					if (feedCommentsArray != null && feedCommentsArray.size() > 0) {
						for (int i = 0; i < feedCommentsArray.size(); i++) {
							JSONObject object = feedCommentsArray.getJSONObject(i);
							JSONObject commentInfoJsonObject = DataParserUtil.getJsonObject(object, "commentInfo");
							if (commentInfoJsonObject != null) {
								FeedCommentsBean feedCommentsBean = DataParserUtil.toBean(commentInfoJsonObject, FeedCommentsBean.class);
								if (feedCommentsBean != null) {
									String contentId = DataParserUtil.getString(object, "contentId");
									String contentType = DataParserUtil.getString(object, "contentType");
									// Must match the key built in fillFeedLists; for example,
									// contentType "8" and contentId "123" give "8_123". Comments
									// whose feed was dropped by parseFeedBean find no key and are
									// ignored.
									String key = contentType + "_" + contentId;
									if (feedMap.containsKey(key)) {
										((BaseMultiTypeBean) feedMap.get(key)).setFeedCommentsBean(feedCommentsBean);
									}
								}
							}
						}
					}
					// 解析广告
					List<AdvBean> adList = null;
					if (AppContext.getInstance().isAdEnabled()) {
						// 处理广场页面广告
						String urlAdsName = "school";
						String urlFromName = "feed";
						int adSpaceId = 0;
						// nType selects the ad space and the report names. Any nType other than 0
						// to 3 keeps space id 0 with the "school"/"feed" defaults.
						if (nType == 0) {
							adSpaceId = 1024;
							urlAdsName = "school";
							urlFromName = "feed";
						} else if (nType == 1) {
							adSpaceId = 1021;
							urlAdsName = "home";
							urlFromName = "";
						} else if (nType == 2 || nType == 3) {
							adSpaceId = AdsConstant.SPACE_ID_GROWTH_LABEL;
							urlAdsName = "growth_label";
							urlFromName = "";
						}
						JSONObject adObject = DataParserUtil.getJsonObject(jsonBody, "ad");
						// 解析广告
						AdInterceptBean interceptBean = AdInterceptUtil.getAdInterceptBean();
						adList = AdFeedParser.parseAds(adObject, interceptBean != null ? interceptBean.getUrls() : null, true);
						long lNowtime = System.currentTimeMillis();
						// Elapsed time is in milliseconds. Dividing by 1000.0f gives seconds for
						// reportAdvStay, so 1500 ms becomes 1.5.
						long lRequestCostTime = lNowtime - lRequestTime;
						// 统计广告请求
						if (adList == null || adList.size() == 0) {
							AdStatisticsReporter.reportAdvStay(3, "" + adSpaceId, lRequestCostTime / 1000.0f, urlAdsName, "", urlFromName, null);
							AdsData data = new AdsData();
							data.setSpace_id(String.valueOf(adSpaceId));
							data.setMsec(String.valueOf(0));
							data.setMsec_time(String.valueOf(lRequestCostTime));
							data.setAd_id("no_advert_10002");
							StatisticsAdsInfo info = new StatisticsAdsInfo(StatisticsCodes.ztCode100201, data);
							ShareStatistics.recordAdsStatistics(info);
						} else {
							// This single AdsData gets each ad's id just before that ad is
							// recorded. The id is left empty when the bean or its ads object is
							// null.
							AdsData data = new AdsData();
							data.setSpace_id(String.valueOf(adSpaceId));
							data.setMsec(String.valueOf(0));
							data.setMsec_time(String.valueOf(lRequestCostTime));
							for (AdvBean bean : adList) {
								AdStatisticsReporter.reportAdvStay(2, "" + adSpaceId, lRequestCostTime / 1000.0f, urlAdsName, "", urlFromName, bean);
								String adId = "";
								if(bean!=null&&bean.getAds()!=null){
									adId = String.valueOf(bean.getAds().getAdvertId());
								}
								data.setAd_id(adId);
								StatisticsAdsInfo info = new StatisticsAdsInfo(StatisticsCodes.ztCode100201, data);
								ShareStatistics.recordAdsStatistics(info);
							}
						}
					}
					lists.put("feedList", feedList);
					lists.put("adList", adList);
					lists.put("stickyList", stickyList);
					List<Integer> sizeList = new ArrayList<>();
					// Counts raw entries, including ones parseFeedBean dropped. For example, 10
					// entries with 2 unsupported types give a feedSize of 10, while feedList plus
					// stickyList hold 8.
					if (feedArray != null)
						sizeList.add(feedArray.size());
					else {
						sizeList.add(0);
					}
					lists.put("feedSize", sizeList);

					List<Long> allList = new ArrayList<>();
					// Server-reported total, wrapped in a one-element list so it fits the
					// Map<String, List> shape.
					long totalSize = DataParserUtil.getLong(jsonBody, "feedCount");
					allList.add(totalSize);
					lists.put("feedAllCount", allList);
					msgbean.setData(lists);
				}
			} catch (Exception e) {
				e.printStackTrace();
				msgbean.setReturnCode(5);
			}
		}catch (Throwable throwable){
			
		}
		return msgbean;
	}

	/**
	 * 填充feed列表（包括置顶贴的解析），并缓存feedmap
	 */
	public static void fillFeedLists(JSONArray feedArray, Map<String, BaseTypeBean> feedMap, List<BaseTypeBean> feedList, List<BaseTypeBean> stickyFeedList, int nType) {
		// Appends to the caller's lists without clearing them. A null or empty array adds nothing,
		// and feedMap may be null to skip indexing.
		if (feedArray != null && feedArray.size() > 0) {
			for (int i = 0; i < feedArray.size(); i++) {
				JSONObject object = feedArray.getJSONObject(i);
				BaseMultiTypeBean feedBean = parseFeedBean(object, nType);
				if (feedBean != null) {
					// 解析置顶贴子，优先解析
					if (feedBean.isStickyPost()) {
						stickyFeedList.add(feedBean);
					} else {
						feedList.add(feedBean);
					}
					// 缓存feed解析的结果
					if (feedMap != null) {
						String contentId = DataParserUtil.getString(object, "contentId");
						String contentType = DataParserUtil.getString(object, "contentType");
						String key = contentType + "_" + contentId;
						// A later entry with the same key replaces the earlier one in the map,
						// though both stay in the lists.
						feedMap.put(key, feedBean);
					}
				}
			}
		}
	}

	public static List<BaseTypeBean> parseFeedArray(String feedArrayStr, int nType) {
		// An empty list comes back for null, empty or unparsable input, because the exception is
		// caught below.
		List<BaseTypeBean> feedList = new ArrayList<>();
		try {
			JSONArray feedArray = JSON.parseArray(feedArrayStr);
			BaseMultiTypeBean feedBean;
			List<BaseTypeBean> stickyList = new ArrayList<>();
			if (feedArray != null && feedArray.size() > 0) {
				for (int i = 0; i < feedArray.size(); i++) {
					JSONObject object = feedArray.getJSONObject(i);
					feedBean = parseFeedBean(object, nType);
					if (feedBean != null) {
						// 解析置顶贴子，优先解析
						if (feedBean.isStickyPost()) {
							stickyList.add(feedBean);
						} else {
							feedList.add(feedBean);
						}
					}
				}
				if (stickyList.size() > 0) {
					// 置顶，必须倒叙插入
					for (int i = stickyList.size() - 1; i >= 0; i--) {
						feedList.add(0, stickyList.get(i));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return feedList;
	}

	/**
	 * feedbean解析
	 */
	public static BaseMultiTypeBean parseFeedBean(JSONObject object, int nType) {
		BaseMultiTypeBean bean = null;
		if (object != null) {
			int contentType = DataParserUtil.getInt(object, "contentType");
			int originType = DataParserUtil.getInt(object, "originType");
			Class<?> cls = null;
			// -1 leaves the bean's own view type untouched, as checked before setViewType below.
			int viewType = -1;
			boolean isNeedAddParam = false;
			// An unlisted contentType returns null at once. For nType 1, several types set cls to
			// null, so nothing is parsed and null is returned.
			switch (contentType) {
			case 7:// 文字贴
				cls = TextNoteBean.class;
				viewType = -1;
				isNeedAddParam = true;
				break;
			case 8:// 校园图片贴
				cls = ImageNoteBean.class;
				viewType = -1;
				isNeedAddParam = true;
				break;
			case 9:// 语音贴
				cls = AudioNoteBean.class;
				viewType = -1;
				// Audio posts are the only type that turns the share-URL parameter off.
				isNeedAddParam = false;
				break;
			case 10:// 视频贴
				cls = VideoNoteBean.class;
				viewType = -1;
				isNeedAddParam = true;
				break;
			case 11:// 班级之星
				if (nType == 1)
					cls = null;
				else
					cls = ClassStarBean.class;
				viewType = -1;
				isNeedAddParam = true;
				break;
			case 12:// 精彩一刻
				if (nType == 1)
					cls = null;
				else
					cls = BestClassBean.class;
				viewType = -1;
				isNeedAddParam = true;
				break;
			case 18:// H5
				if (nType == 1)
					cls = null;
				else
					cls = H5ArticleBean.class;
				viewType = -1;
				isNeedAddParam = true;
				break;
			case 24:// 健康采样
				cls = HomePhyBean.class;
				viewType = -1;
				isNeedAddParam = true;
				break;
			case 27:// NEW H5
				if (nType == 1)
					cls = null;
				else
					cls = ShareH5Bean.class;
				viewType = -1;
				isNeedAddParam = true;
				break;
			case 32:// 任务点评（文字）
				cls = TaskTextBean.class;
				viewType = 46;
				isNeedAddParam = true;
				break;
			case 33:// 任务点评（图片）
				cls = TaskImageBean.class;
				viewType = 47;
				isNeedAddParam = true;
				break;
			case 34:// 任务点评（语音）
				cls = TaskAudioBean.class;
				viewType = 48;
				isNeedAddParam = true;
				break;
			case 35:// 任务点评（视频）
				cls = TaskVideoBean.class;
				viewType = 49;
				isNeedAddParam = true;
				break;
			case 44:// 园丁
				if (nType == 1)
					cls = null;
				else
					cls = GardenerShareH5Bean.class;
				viewType = -1;
				isNeedAddParam = true;
				break;
			case 49:// 班级圈-日考勤
				if (nType == 1) {
					cls = null;
				} else {
					cls = DailyAttendanceBean.class;
				}
				viewType = -1;
				isNeedAddParam = true;
				break;
			case 50:// 班级圈-周考勤
				if (nType == 1) {
					cls = null;
				} else {
					cls = WeeklyAttendanceBean.class;
				}
				viewType = -1;
				isNeedAddParam = true;
				break;
			case 51:// 班级圈-月考勤
				if (nType == 1) {
					cls = null;
				} else {
					cls = MonthlyAttendanceBean.class;
				}
				viewType = -1;
				isNeedAddParam = true;
				break;
			default:
				return null;
			}
			if (cls != null) {
				bean = (BaseMultiTypeBean) DataParserUtil.toBean(object, cls);
				if (bean != null) {
					if (viewType != -1)
						bean.setViewType(viewType);
					bean.setShareUrlAddParam(isNeedAddParam);
					if (contentType == 9 || contentType == 34) {// 语音贴需要设置音频
																// 滞留统计signid
						String append = "";
						if (nType == 1) {
							append = "home";
						} else if (nType == 0) {
							append = "school";
						} else if (nType == 3) {
							append = "homeLabel";
						} else if (nType == 2) {
							append = "schoolLabel";
						}
						// The prefix comes from nType; for example, nType 0 and feedId "55" give
						// "school_55". Any other nType gives "_55".
						bean.setAudioSignId(append + "_" + bean.getFeedId());
					} else if (contentType == 8) {
						// 设置人脸识别场景需要使用的数据
						markFaceRecogBaby(bean);
					}

					// 对H5，公告，园丁，统计跳转进行判断，不能跳转则返回null
					if (contentType == 27 || contentType == 18|| JumpUtils.isDetailContentType(contentType) || contentType == 44) {
						LogUtil.debug("SchoolFeedParse","统跳判断 bean = "+bean);
						// Returning null here makes fillFeedLists and parseFeedArray skip the
						// item, just as they do for an unsupported type.
						if (!hasValidShareLink(bean)) {
							LogUtil.debug("SchoolFeedParse","统跳不支持类型 bean = "+bean);
							return null;
						}
					}

				}
				LogUtil.debug("SchoolFeedParse","bean = "+bean);
			}
		}
		return bean;
	}

	/**
	 * 判断分享链接是否支持统跳
	 */
	public static boolean hasValidShareLink(BaseMultiTypeBean bean) {
		// Looks for the link of type 4 among the content links. The result is true only when that
		// link exists and JumpUtils accepts its URL, and a null bean or content gives false.
		if(bean!=null&&bean.getContent()!=null){
			FeedContentBean.Link shareLink = FeedDisplayUtils.findLinkByType(bean.getContent().getLinks(), 4);
			if(shareLink!=null&&JumpUtils.isJumpable(shareLink.getUrl())){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}

	/**
	 * 单独设置人脸识别，识别出孩子的数据
	 */
	public static void markFaceRecogBaby(BaseMultiTypeBean bean) {
		// 人脸识别的相关判断
		if (bean != null && bean.getContent() != null && !CollectionUtils.isEmpty(bean.getContent().getImages()) && bean.getContent().getExtend() != null && bean.getContent().getExtend().isFaceImage()) {
			int babyNum = 0;
			// Expects UserManager to have a current baby set whenever a face-marked image post is
			// parsed.
			String currentBabyId = UserManager.getInstance().getCurrentBaby().getBabyuid();
			for (ContentImagesBean image : bean.getContent().getImages()) {
				List<ContentImagesBean.BabyInfo> babyList = image.getBabyInfoList();
				// Every image is reset first, so an earlier true flag cannot survive reparsing.
				image.setFaceRecogHasCurrentBaby(false);
				if (!CollectionUtils.isEmpty(babyList)) {
					for (ContentImagesBean.BabyInfo baby : babyList) {
						if (baby != null && currentBabyId.equals(baby.getBabyId())) {
							image.setFaceRecogHasCurrentBaby(true);
							babyNum++;
							// break makes a baby listed twice on one image count once. For
							// example, with 3 images and the current baby on 2, babyNum is 2.
							break;
						}
					}
				}
			}
			bean.setFaceRecogCurrentBabyNum(babyNum);
		}
	}

}
