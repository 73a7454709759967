/*
 * A Runnable that fetches one module's rule synchronously from its config URL and passes the body,
 * the headers and the token to a WebListener. The body is null when the request fails.
 */
package android.szy.windvane.module.rule;

import android.szy.windvane.connect.HttpConnector;
import android.szy.windvane.connect.HttpResponse;
import android.szy.windvane.connect.WebListener;
import android.szy.windvane.connect.api.ApiUrlManager;
import android.szy.windvane.util.TaoLog;

import java.util.Map;

public class RuleDownloader implements Runnable {
	private static final String TAG = "RuleDownloader";

	private String url = null;
	private String moduleName = null;
	private WebListener listener;
	private int token;

	public RuleDownloader(String moduleName, WebListener listener, int token) {
		this.listener = listener;
		this.token = token;
		this.moduleName = moduleName;

		// The URL is worked out once, at construction, from the module name.
		url = ApiUrlManager.getWapModuleConfigUrl(moduleName);
	}

	@Override
	public void run() {
		if (TaoLog.getLogStatus()) {
			TaoLog.d(TAG, "url=" + url + ";token" + token);
		}

		byte[] data = null;
		HttpConnector connector = new HttpConnector();
		HttpResponse response = connector.syncConnect(url);
		Map<String, String> headers = response.getHeaders();
		// Adds the module name to the response headers so the listener can match the result to its
		// module.
		headers.put(ModuleRule.MODULE_NAME, moduleName);

		if (response.isSuccess()) {
			// On failure data stays null, and ModuleRule reports an unknown error.
			data = response.getData();
		}

		synchronized (this) {
			if (listener != null) {
				listener.callback(data, headers, token);
			}
		}
		// The listener is cleared after one delivery, so running the task again calls no one.
		listener = null;
	}
}
