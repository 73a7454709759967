package android.szy.windvane.module;

import android.app.Application;
import android.szy.windvane.config.GlobalConfig;
import android.szy.windvane.module.rule.ModuleRule;
import android.szy.windvane.module.rule.RuleInfo;
import android.szy.windvane.module.rule.RuleInfoListener;
import android.szy.windvane.util.TaoLog;
import android.szy.windvane.util.WVUrlUtil;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WapModule implements RuleInfoListener {
	public static final String MODULE_PROTOCOL = "waplugin://";
	private static String TAG = "WapModule";

	private ModuleInfo moduleInfo;
	private ModuleRule moduleRule;
	private WapModuleListener listener;

	private final static String MODULE_PARAM_TTID="${ttid}";
	/**
	 * Matches any leftover "${...}" placeholder with no whitespace inside, non-greedily, so
	 * "${a}x${b}" gives two matches.
	 */
	private static Pattern param_pat=Pattern.compile("\\$\\{\\S*?\\}");

	public WapModule(Application application) {
		moduleRule = new ModuleRule(application);
	}

	/**
	 * A URL that is neither a module URL nor a common URL still goes to the module path with a
	 * null module. That path reports FAIL with a null URL.
	 */
	public void getRealUrl(String url, WapModuleListener listener) {
		if (TaoLog.getLogStatus()) {
			TaoLog.d(TAG, "getRealUrl, mUrl=" + url);
		}

		ModuleInfo module = getModuleInfo(url);
		if (module != null || !WVUrlUtil.isCommonUrl(url)) {
			getRealUrl(module, listener);
		} else {
			// common url: pass it through unchanged
			if (TaoLog.getLogStatus()) {
				TaoLog.i(TAG, "getRealUrl: is common url, mUrl=" + url);
			}
			// Result 1 is WapModuleListener.SUCCESS, and the URL is returned unchanged with no
			// post data.
			listener.callback(null, url, null, 1,  null);
		}
	}

	public void getRealUrl(ModuleInfo moduleInfo, WapModuleListener listener) {
		// Both fields are set before resolving, because toRealUrl, parseFromRule and callListener
		// all read them, including when the rule arrives later.
		this.listener = listener;
		this.moduleInfo = moduleInfo;

		toRealUrl();
	}

	private void toRealUrl() {
		if (moduleInfo == null || TextUtils.isEmpty(moduleInfo.getModuleName())) {
			callListener(1, "组件格式错误", "", null);
			return;
		}

		String moduleName = moduleInfo.getModuleName();
		// A cached rule comes back at once even if stale; ModuleRule refreshes it silently in the
		// background.
		RuleInfo ruleInfo = moduleRule.getRuleInfo(moduleName);

		if (ruleInfo == null) {
			if (TaoLog.getLogStatus()) {
				TaoLog.i(TAG, "toRealUrl: rule is null, moduleName=" + moduleName);
			}

			// download Rule
			moduleRule.getRuleInfoAync(moduleName, this);
		} else {
			// 在本地有rule的缓存
			RequestInfo requestInfo = parseFromRule(ruleInfo);
			callListener(0, "SUCCESS", ruleInfo.module, requestInfo);
		}
	}

	private ModuleInfo getModuleInfo(String url) {
		ModuleInfo moduleInfo = null;
		if(url == null ){
			return moduleInfo;
		}

		if (url.startsWith(MODULE_PROTOCOL)) {
			moduleInfo = new ModuleInfo();
			moduleInfo.setmUrl(url);

			int pos = url.indexOf("?");
			if (pos != -1 && pos + 1 < url.length()) {
				moduleInfo.setModuleName(url.substring(WapModule.MODULE_PROTOCOL.length(), pos));

				String query = url.substring(pos + 1);
				if (query != null) {
					String[] names = query.split("&");
					for ( String nameKvs : names){
						String[] kvs = nameKvs.split("=", 2);
						if (kvs.length >= 2) {
							moduleInfo.addParam(kvs[0], kvs[1]);
						}
					}
				}
			} else {
				moduleInfo.setModuleName(url.substring(WapModule.MODULE_PROTOCOL.length()));
			}
		}

		return moduleInfo;
	}

	@Override
	public void onRuleGetResult(int errorCode, String erroDisc, String moduleName,
			RuleInfo info) {
		// parseFromRule returns null for the null info sent on errors, so callListener takes the
		// FAIL branch.
		RequestInfo requestInfo = parseFromRule(info);
		callListener(errorCode, erroDisc, moduleName, requestInfo);
	}

	private RequestInfo parseFromRule(RuleInfo info) {
		if (info == null || info.data == null){
			return null;
		}

		RequestInfo requestInfo = null;
		String url = info.data.t;
		if (!TextUtils.isEmpty(url)) {
			requestInfo = new RequestInfo();

			// 替换url中的参数
			Map<String, String> params = moduleInfo.getParams();
			Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				String key = entry.getKey();
				if (!TextUtils.isEmpty(key)) {
					String value = entry.getValue();

					StringBuffer buffer = new StringBuffer();
					buffer.append("${");
					buffer.append(key);
					buffer.append("}");

					// String.replace swaps every occurrence of the placeholder, not just the
					// first.
					if (url.contains(buffer.toString())) {
						url = url.replace(buffer.toString(), value);
					} else {
						url = WVUrlUtil.addParam(url, key, value);
					}
				}
			}

			// 替换ttid
			if (url.contains(WapModule.MODULE_PARAM_TTID)) {
				GlobalConfig config = GlobalConfig.getInstance();
				// The ttid is filled in after the module parameters, so a query parameter named
				// "ttid" would fill the placeholder first.
				url = url.replace(WapModule.MODULE_PARAM_TTID, config.getTtid());
			}

			// 清除url中无效的参数
			if (url.contains("${")){
				Matcher  matcher=param_pat.matcher(url);
				while(matcher.find()) {
				 String tag=matcher.group();
				 url=url.replace(tag,"");
				}
			}

			// 提交方式转换 GET/POST
			String rt = info.data.rt;
			if (rt != null && "post".equals(rt.toLowerCase())) {
				int i = url.indexOf("?");
				if (i != -1 && url.length() > i + 1) {
					String s = url.substring(i + 1);
					url = url.substring(0, i);

					requestInfo.setPostData(s.getBytes());
				}
			}
			requestInfo.setUrl(url);
		}

		return requestInfo;
	}

	/**
	 * Reports success only when errorCode is 0 and a RequestInfo was built. Every other case sends
	 * FAIL with the original module URL. The listener's result uses 1 for success and 0 for
	 * failure, the reverse of the errorCode convention.
	 */
	private void callListener(int errorCode, String erroDisc, String moduleName, RequestInfo requestInfo) {
		if (TaoLog.getLogStatus()) {
			TaoLog.d(TAG, "callback, errorCode=" + errorCode + ";errDisc=" + erroDisc + ";moduleName=" + moduleName);
		}

		if (listener != null) {
			if (errorCode == 0 && requestInfo != null) {
				String url = requestInfo.getUrl();
				if (TaoLog.getLogStatus()) {
					TaoLog.d(TAG, "callback success, moduleName=" + moduleName + ";url=" + url);
				}

				listener.callback(moduleName, url, requestInfo.getPostData(), 1,  erroDisc);
			} else {
				String originalUrl = null;
				if (moduleInfo != null) {
					originalUrl = moduleInfo.getmUrl();
				}

				listener.callback(moduleName, originalUrl, null, 0,  erroDisc);
			}
		}
	}

	/**
	 * Carries the resolved URL and the optional POST body from parseFromRule to callListener.
	 */
	private class RequestInfo {
		private String url;

		private byte[] postData;

		private String getUrl() {
			return url;
		}

		private void setUrl(String url) {
			this.url = url;
		}

		private byte[] getPostData() {
			return postData;
		}

		private void setPostData(byte[] postData) {
			this.postData = postData;
		}
	}
}
