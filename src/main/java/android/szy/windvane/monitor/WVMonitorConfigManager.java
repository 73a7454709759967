/*
 * Keeps the monitor config. A rule JSON cached in ConfigStorage is loaded on first use, and a
 * fresh copy is fetched from the monitor config URL when the last save is older than the update
 * interval. getInstance creates the single instance lazily and runs init, which parses the cached
 * JSON and then asks for a forced update. The fetch callback hands the body to saveConfigData,
 * which unwraps the API response and replaces config only when the version string differs. It
 * records the save time whenever the data parses. isUpdating stops a second fetch from starting
 * while one is pending.
 */
package android.szy.windvane.monitor;

import android.szy.windvane.config.ModuleConfig;
import android.szy.windvane.connect.ConnectManager;
import android.szy.windvane.connect.HttpConnectListener;
import android.szy.windvane.connect.HttpResponse;
import android.szy.windvane.connect.api.ApiResponse;
import android.szy.windvane.connect.api.ApiUrlManager;
import android.szy.windvane.util.ConfigStorage;
import android.szy.windvane.util.TaoLog;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监控配置的管理类
 */
public class WVMonitorConfigManager {
    private static final String TAG = "WVMonitorConfigManager";
    private static final String SPNAME = "MonitorRuleStorage";
	private static WVMonitorConfigManager instance = null;
	
	/**
	 * Creates the instance and runs init on the first call only.
	 */
	public static WVMonitorConfigManager getInstance() {
		if (instance == null) {
			instance = new WVMonitorConfigManager();
			instance.init();
		}
		return instance;
	}

	public WVMonitorConfig config;
	private boolean isUpdating = false;
	
	public WVMonitorConfigManager()
	{
		this.config = new WVMonitorConfig();
	}

	/**
	 * Exceptions while reading or parsing the cache are ignored, and the forced update is
	 * requested either way.
	 */
	public void init() {
		try {
			String data = ConfigStorage.getStringVal(SPNAME, "wv-data");
			if (!TextUtils.isEmpty(data)) {
				this.config = parseRule(data);
			}
		} catch (Exception e) {
		}
		updateConfig(true);
	}
	
	/**
	 * Returns null when the text is not a JSON object. A lock of 0 or absent enables monitoring,
	 * and samplingRate defaults to 100. netStat counts as on only for the value "1", and any
	 * errorType other than "b" switches error rules to whitelist mode. A missing statRule leaves
	 * the stat thresholds at their defaults.
	 */
	public WVMonitorConfig parseRule(String content) {
        JSONObject j = null;
        try {
            j = new JSONObject(content);
        } catch (JSONException e) {
            TaoLog.e(TAG, "parseRule error. content=" + content);
            return null;
        }
        
		WVMonitorConfig rule = new WVMonitorConfig();
		rule.enable = j.optInt("lock") == 0 ? true : false;
		rule.v = j.optString("v");
		rule.samplingRate = j.optInt("samplingRate",100);
		JSONObject statRule = j.optJSONObject("statRule");
		if(statRule != null){
			rule.stat.onLoad = statRule.optLong("onLoad");
			rule.stat.onDomLoad = statRule.optLong("onDomLoad");
			rule.stat.resTime = statRule.optLong("resTime");
			rule.stat.resCount = statRule.optLong("resCount");
			rule.stat.netstat = statRule.optString("netStat", "0").equals("1") ? true : false;
			rule.stat.resSample = statRule.optInt("resSample", 0);
		}else{
			TaoLog.w(TAG, "WVMonitorConfig sateRule is null");
		}
		
		rule.isErrorBlacklist = j.optString("errorType", "b").equals("b") ? true : false;
		JSONArray errorRule = j.optJSONArray("errorRule");
		if (errorRule != null) {
			for (int i=0;i<errorRule.length();i++) {
				JSONObject e = errorRule.optJSONObject(i);
				if (e != null) {
					// optString turns missing keys into empty strings, so no field here is null. A
					// rule without a code therefore matches JS errors, which pass a null code, but
					// never native ones.
					rule.errorRule.add(rule.newErrorRuleInstance(e.optString("url"), e.optString("msg"), e.optString("code")));
				}
			}
		}
		
		return rule;
	}
	
	/**
	 * 保存配置数据
	 * 
	 * @param content
	 */
	public void saveConfigData(String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		ApiResponse apiResponse = new ApiResponse();
		JSONObject data = null;
		if (apiResponse.parseJsonResult(content).success) {
			data = apiResponse.data;
		}
		if (data != null) {
			String json = data.toString();
			WVMonitorConfig newRule = parseRule(json);
			if (newRule != null) {
				if (!newRule.v.equals(config.v)) {
					this.config = newRule;
					ConfigStorage.putStringVal(SPNAME, "wv-data", json);
				}
				ConfigStorage.putLongVal(SPNAME, "wv-time", System.currentTimeMillis());
			}
		}
	}
	
	/**
	 * 是否需要从网络进行更新
	 * 
	 * @param force
	 * @return
	 */
	public boolean isNeedUpdate(boolean force) {
		// force picks a 30-minute threshold, otherwise 6 hours. A negative difference, as after
		// the clock moves back, also triggers an update.
		long time = ConfigStorage.getLongVal(SPNAME, "wv-time");
		long threshold = (force == true? 30*60*1000: 6*3600*1000);

		long now = System.currentTimeMillis();
		long cut = now - time;

		if (cut > threshold || cut < 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 更新配置
	 */
	public void updateConfig() {
		updateConfig(false);
	}
	
	/**
	 * 更新配置
	 * @param force    true时更新间隔为30分钟,否则为6小时
	 */
	public void updateConfig(boolean force) {
		// Returns at once while a fetch is pending or when ModuleConfig turns updates off.
		if (isUpdating) {
			return;
		}  
		/**
		 * 配置更新开关 ModuleConfig.getInstance().monitor_updateConfig
		 */
		 if (!ModuleConfig.getInstance().monitor_updateConfig) {
			 return;
		 }
		 /**
		  *判断距上次更新的时间是否已超过更新间隔
		  */
		if (isNeedUpdate(force)) {
			if (TaoLog.getLogStatus())
			{
				TaoLog.d(TAG, "doUpdateConfig");
			}
			isUpdating = true;
			ConnectManager.getInstance().connect(ApiUrlManager.getMonitorConfigUrl(), new HttpConnectListener<HttpResponse>() {
				@Override
				public void onFinish(HttpResponse response, int id) {
					try {
						// A null response or null data leaves the config unchanged. isUpdating is
						// still cleared in finally, so later calls can fetch again.
						if (response != null && response.getData() != null) {
							String content = new String(response.getData(), "utf-8");
							if (TaoLog.getLogStatus()) {
								TaoLog.d(TAG, "callback: Download monitor config. content="+content);
							}
							saveConfigData(content);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} finally {
						isUpdating = false;
					}
				}
			});
		}
	}
}
