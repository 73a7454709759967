/*
 * Collects per-page load timings, resource stats and JS or native error reports for web pages, and
 * sends them to UserTrackUtil and to local broadcasts. Pages are keyed by their URL with the query
 * and fragment cut off. reportPageStart records a start time in timeDataMap and creates the page's
 * WVMonitorData. reportDomLoad and reportResStat turn absolute timestamps into offsets from that
 * start. reportPageFinish removes the start time and calls upload, which commits the record and
 * drops it from dataMap. Each public report first calls isEnabled, which runs the one-time
 * sampling decision and asks the config manager for a possibly refreshed config; all state lives
 * in static maps shared by every caller.
 */
package android.szy.windvane.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.szy.windvane.config.GlobalConfig;
import android.szy.windvane.util.FixedSizeLinkedHashMap;
import android.szy.windvane.util.TaoLog;
import android.szy.windvane.util.WVUrlUtil;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

/**
 * WindVane性能监控类. WebView加载流程如下 1. 对某个URL开始加载,调用reportPageStart 2. onDomLoad时,调用
 * reportDomLoad 3. 资源加载完成时(网络错误时),调用reportResStat 4. 加载完成后,调用reportPageFinish
 * 5. 如果要上传监控数据,则调用upload 6. 页面产生js或native错误时,调用reportJsError,reportNativeError
 */
public class WVMonitor {
	/**
	 * 性能监控API接口
	 */
	public interface TBAppMonitor {
		public void commitSuccess(String module, String monitorPoint);

		public void commitFail(String module, String monitorPoint, String errorCode, String errorMsg);
	}

	private static String TAG = "WVMonitor";
	private static Map<String, WVMonitorData> dataMap = new FixedSizeLinkedHashMap<String, WVMonitorData>(); // key为页面的URL
	/**
	 * Start time in milliseconds per formatted URL; while a key is present the page counts as
	 * still loading, and upload holds back its commit.
	 */
	private static Map<String, Long> timeDataMap = new FixedSizeLinkedHashMap<String, Long>(); // key为页面的URL
	private static Map<String, AtomicLong> resourceCountMap = new LinkedHashMap<String, AtomicLong>(); // key为页面的URL
	/**
	 * inited makes the sampling decision in init run once per process; enabled holds its result.
	 */
	private static boolean inited = false;
	private static boolean enabled = false;

	/**
	 * Optional; when set, reportResStat sends it a failure for type-1 resources whose status is
	 * neither 200 nor 304.
	 */
	public static TBAppMonitor tbAppMonitor = null;

	/**
	 * 获取url对应的数据存储实例.
	 */
	public static WVMonitorData getDataInstance(String url) {
		return getDataInstance(url, true);
	}

	/**
	 * 获取url对应的数据存储实例.
	 * 
	 * @param needCreate
	 *            是否需要新建实例
	 */
	private static WVMonitorData getDataInstance(String url, boolean needCreate) {
		String fUrl = formatUrl(url);
		if (fUrl == null) {
			fUrl = "";
		}
		WVMonitorData instance = dataMap.get(fUrl);
		if (instance == null && needCreate) {
			instance = new WVMonitorData(url);
			dataMap.put(fUrl, instance);
		}
		return instance;
	}

	/**
	 * A network fetch starts only when the manager's update interval has passed. Fetched data
	 * reaches config only when the connect listener's onFinish runs, so callers read whatever
	 * config is current at that moment.
	 */
	private static WVMonitorConfig getConfig() {
		WVMonitorConfigManager.getInstance().updateConfig();
		return WVMonitorConfigManager.getInstance().config;
	}

	private static boolean isEnabled() {
		init();
		// init must run before enabled is read; monitoring needs both the sampling result and the
		// config's enable flag.
		return enabled && getConfig().enable;
	}

	@Deprecated
	public static void init() {
		// Nothing happens until GlobalConfig.context is set, so earlier calls leave monitoring off
		// and the decision is retried later. samplingRate 0 or below disables monitoring, and 100
		// or above enables it.
		if (!inited && GlobalConfig.context != null) {
			enabled = true;
			if (getConfig().samplingRate <= 0) {
				enabled = false;
			} else if (getConfig().samplingRate >= 100) {
				enabled = true;
			} else {
				// Draws 0..100. With samplingRate 30, draws below 30 turn monitoring on. The
				// result is fixed for the rest of the process.
				int randomPercent = (int) (Math.random() * 100 + 0.5);
				if (randomPercent < getConfig().samplingRate) {
					enabled = true;
				} else {
					enabled = false;
				}
			}
			inited = true;
		}
	}

	/**
	 * 报告页面开始
	 */
	public static void reportPageStart(String url) {
		if (!isEnabled() || url == null) {
			return;
		}
		if (TaoLog.getLogStatus()) {
			TaoLog.d(TAG, String.format("pageStart: %s", url));
		}

		String fUrl = formatUrl(url);
		// Starting the same URL again overwrites its start time, so later offsets are measured
		// from the newest start.
		timeDataMap.put(fUrl, System.currentTimeMillis());
		getDataInstance(url);
	}

	/**
	 * 报告页面DOM加载结束
	 */
	public static void reportDomLoad(String url, long domLoadTime, long firstByteTime) {
		if (!isEnabled() || url == null) {
			return;
		}

		String fUrl = formatUrl(url);
		Long time = timeDataMap.get(fUrl);
		if (TaoLog.getLogStatus()) {
			TaoLog.d(TAG, String.format("domLoad: %s", url));
		}
		if (time != null) {
			domLoadTime -= time;
			if (domLoadTime >= getConfig().stat.onDomLoad) {
				getDataInstance(url).stat.onDomLoad = domLoadTime;
			}
			getDataInstance(url).stat.firstByteTime = firstByteTime - time;

			// Every call subtracts the start time from each selfDefine entry, in place.
			Map<String, Long> selfDefineMap = getDataInstance(url).args.selfDefine;
			Iterator<Entry<String, Long>> iterator = selfDefineMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, Long> e = iterator.next();
				selfDefineMap.put(e.getKey(), e.getValue() - time);
			}

			Bundle bundle = new Bundle();
			bundle.putLong("time", domLoadTime);
			sendBroadcast(WVMonitorConstants.TYPE_STAT_DOMLOAD, url, bundle);
		}
	}

	/**
	 * 报告页面加载结束
	 */
	public static void reportPageFinish(String url, boolean isSuccess) {
		if (!isEnabled() || url == null) {
			return;
		}

		String fUrl = formatUrl(url);
		Long startTime = timeDataMap.get(fUrl);
		if (TaoLog.getLogStatus()) {
			TaoLog.d(TAG, String.format("pageFinish: %s", url));
		}
		if (startTime != null) {
			timeDataMap.remove(fUrl);
			long time = System.currentTimeMillis() - startTime;
			if (TaoLog.getLogStatus()) {
				TaoLog.d(TAG, String.format("url: %s", url) + "   onLoad time :" + time);
			}
			if (isEnabled() && time >= getConfig().stat.onLoad) {
				getDataInstance(fUrl).stat.onLoad = time;
				getDataInstance(fUrl).stat.finish = isSuccess ? 1 : 0;
			}
			
			Bundle bundle = new Bundle();
			bundle.putLong("time", time);
			bundle.putBoolean("finish", isSuccess);
			sendBroadcast(WVMonitorConstants.TYPE_STAT_LOAD, url, bundle);

			upload(fUrl);
		}
	}

	/**
	 * Records the type only for URLs that WVUrlUtil.isHtml accepts, creating the page record if
	 * needed.
	 */
	public static void reportPageFromType(String url, int type) {
		if (!isEnabled() || url == null) {
			return;
		}

		if (TaoLog.getLogStatus()) {
			TaoLog.d(TAG, String.format("reportPageFromType: %s ///// %d", url, type));
		}
		if (WVUrlUtil.isHtml(url)) {
			WVMonitorData instance = getDataInstance(url);
			if (instance != null) {
				instance.stat.fromType = type;
			}
		}
	}

	/**
	 * 报告JS错误
	 */
	public static void reportJsError(String url, String file, String message, long line) {
		if (!isEnabled() || url == null) {
			return;
		}

		if (TaoLog.getLogStatus()) {
			TaoLog.d(TAG, String.format("reportJsError: %s ///// %s ///// %s ///// %d", url, file, message, line));
		}

		if (isEnabled() && errorNeedReport(url, message, null)){
			String[] daArgus = new String[3];
			daArgus[0] = "message=" + message;
			daArgus[1] = "line=" + line;
			daArgus[2] = "file=" + file;
			// "1"：js错误
			UserTrackUtil.commitEvent(15306, formatUrl(url), "1", null, daArgus);
		}
	}

	/**
	 * 报告Native错误.
	 */
	public static void reportNativeError(String url, String message, int code) {
		if (!isEnabled() || url == null) {
			return;
		}
		if (TaoLog.getLogStatus()) {
			TaoLog.d(TAG, String.format("reportNativeError: %s ///// %s ///// %d", url, message, code));
		}
		if (isEnabled() && errorNeedReport(url, message, code)){
			String[] daArgus = new String[2];
			daArgus[0] = "message=" + message;
			daArgus[1] = "code=" + code;
			// "2"：native错误
			UserTrackUtil.commitEvent(15306, formatUrl(url), "2", null, daArgus);

		}
	}

	/**
	 * 上传监控数据给后台.
	 */
	public static void upload(String url) {
		if (!isEnabled() || url == null) {
			return;
		}

		url = formatUrl(url);
		WVMonitorData data = dataMap.get(url);
		if (!isEnabled() || data == null || timeDataMap.containsKey(url)) { // 如果URL已经开始新的加载了,则不进行上传
			return;
		}

		UserTrackUtil.commitEvent(15301, // 不要修改
				data.url,// URL
				(data.stat.onLoad == 0 ? "" : data.stat.onLoad + ""),// 当前页面加载总时间
				(data.stat.onDomLoad == 0 && data.stat.onLoad == 0 ? "" : data.stat.finish) + "",// 页面是否加载完成：01
				data.toJsonStringDict()// 页面详细数据：，整个页面加载的数据，以及页面资源加载的数据
		);
		dataMap.remove(url);
	}

	/**
	 * Passes no timings, status or net stats. Start and end of 0 pass the resTime check only when
	 * that threshold is 0 or less, and a status of 0 with type 1 reaches tbAppMonitor as a
	 * failure.
	 */
	public static void reportResStat(String pageUrl, String url, int type) {
		reportResStat(pageUrl, url, 0, 0, type, 0, null, null);
	}

	/**
	 * Attaches the page's own net stats and tries an upload, which is skipped while the page is
	 * still loading.
	 */
	public static void reportNetstat(String pageUrl, WVMonitorData.netStat netStat) {
		if (!isEnabled() || pageUrl == null || null == netStat) {
			return;
		}
		getDataInstance(pageUrl).args.netStat = netStat;
		upload(pageUrl);
	}

	/**
	 * A report for the page's own URL updates the page record. Any other URL is stored as a
	 * resource only when end - start reaches resTime and the page has a start time. Example: start
	 * 1200, end 1500 and a page start of 1000 give offsets 200 and 300. When either time is 0 or
	 * less, the offsets keep the new instance's defaults.
	 */
	public static void reportResStat(String pageUrl, String url, long start, long end, int type, int statuscode, String via, WVMonitorData.netStat netStat) {
		if (!isEnabled() || pageUrl == null || url == null) {
			return;
		}
		if (type == 1 && tbAppMonitor != null && statuscode != 200 && statuscode != 304) {
			tbAppMonitor.commitFail("Page_WebView", "StatusCode", String.valueOf(statuscode), url);
		}
		if (pageUrl.equals(url)) {
			// reportNetstat returns early for a null netStat, but the status code below is still
			// stored.
			reportNetstat(pageUrl, netStat);
			getDataInstance(pageUrl).args.statusCode = statuscode;
		} else {
			if (end - start >= getConfig().stat.resTime) { // 资源加载时间不小于配置的阈值才被记录
				Long startTime = timeDataMap.get(formatUrl(pageUrl));
				if (startTime != null) {
					WVMonitorData monitor = getDataInstance(pageUrl);
					WVMonitorData.resStat res = WVMonitorData.createNewResStatInstance();
					if (start > 0 && end > 0) {
						res.start = start - startTime;
						res.end = end - startTime;
					}
					res.fromType = type;
					res.statusCode = statuscode;
					res.via = via;
					// 资源加载的网络请求开关
					if (netStat != null && getConfig().stat.netstat) {
						res.netStat = netStat;
					}
					// A second report for the same resource URL replaces the first.
					monitor.args.resStat.put(url, res);
					upload(pageUrl);
				}
			}
		}
	}

	/**
	 * 格式化URL，去掉URL中的?号或#号以及后面的字符
	 */
	private static String formatUrl(String url) {
		if (url == null) {
			return null;
		}
		int index = url.indexOf('?');
		if (index <= 0) {
			index = url.length();
		}
		int index2 = url.indexOf('#');
		if (index2 <= 0) {
			index2 = url.length();
		} 
		index2 = index < index2 ? index : index2;
		
		return url.substring(0, index2);
	}

	/**
	 * Starts from isErrorBlacklist and flips it at the first matching rule. In blacklist mode a
	 * match suppresses the report; in whitelist mode a match allows it. A url or msg pattern is
	 * checked only when both the rule value and the input are non-null, must match the whole
	 * string, and is compiled once and cached on the rule.
	 */
	private static boolean errorNeedReport(String url, String msg, Integer code) {
		boolean ret = getConfig().isErrorBlacklist;
		for (WVMonitorConfig.ErrorRule rule:getConfig().errorRule) {
			if (rule.url != null && url != null) {
				if (rule.urlPattern == null) {
					rule.urlPattern = Pattern.compile(rule.url); // 编译
				}
				if(!rule.urlPattern.matcher(url).matches()){
					  continue;
				}
			}

			if (rule.msg != null && msg != null) {
				if (rule.msgPattern == null) {
					rule.msgPattern = Pattern.compile(rule.msg);
				}
				if(!rule.msgPattern.matcher(msg).matches()){
					  continue;
				}
			}

			// A rule with a code matches when the caller passed no code, or when the rule's code
			// is non-empty and equals the given code as text: rule "404" matches code 404.
			if (rule.code != null) {
			    if (code == null || (!TextUtils.isEmpty(rule.code) && rule.code.equals(code.toString()))) {
			        ret = !ret;
				    break;
				}
			} else {
			    ret = !ret;
			    break;
			}
		}
		return ret;
	}
	
	/**
	 * Drops all pending data, including records that were never uploaded.
	 */
	public static void clear() {
		timeDataMap.clear();
		dataMap.clear();
		resourceCountMap.clear();
	}
	
	/**
	 * Adds type and url to the bundle and sends it through GlobalConfig.context; nothing is sent
	 * while monitoring is off.
	 */
	private static void sendBroadcast(long bType, String url, Bundle bundle) {
		if (isEnabled()) {
			Intent intent = new Intent(WVMonitorConstants.BROADCAST_ACTION_ACQUISITION);
			bundle.putLong("type", bType);
			bundle.putString("url", url);
			intent.putExtras(bundle);
			GlobalConfig.context.sendBroadcast(intent);
		}
	}
}
