/*
 * Starts the Qt SDK with the app's channel name and device key. Its upload callback only logs a
 * non-null result, and any Throwable thrown by init is caught and printed.
 */
package com.bridarex.base.init;

import android.app.Application;

import com.q.Qt;
import com.valbelix.callback.QtCallBack;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;

import org.json.JSONObject;

public class QtInitializer {

	public static void init(Application application) {
		try {
			Qt.init(application, AppUtils.getChannelName(application), DeviceUtil.getDeviceKey(application), new QtCallBack() {

				@Override
				public void uploadCallBack(JSONObject object) {
					if (object != null)
						LogUtil.verboseConsole("InitSDK", "QtInit  " + object.toString());
				}

			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
