/*
 * Forwards host lifecycle changes to the page: on pause it fires a background event and reports
 * the page finish before the base pause, and on resume it runs the base resume before firing an
 * active event.
 */
package android.szy.windvane.jsbridge.api;

import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.szy.windvane.monitor.WVMonitor;

/**
 * 应用事件激活、进入后台
 * 
 */
public class WVAppEvent extends WVApiPlugin {
	private WVCallBackContext mCallback = null;

	@Override
	public boolean execute(String action, String params,
			WVCallBackContext callback) {
		return true;
	}

	@Override
	public void onPause() {
		mWebView.getWVCallBackContext().fireEvent("WV.Event.APP.Background",
				"{}");
        WVMonitor.reportPageFinish(mWebView.getUrl(), false);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mWebView.getWVCallBackContext().fireEvent("WV.Event.APP.Active", "{}");
	}
}
