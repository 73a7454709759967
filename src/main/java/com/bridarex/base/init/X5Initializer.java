/*
 * Starts the X5 web core with the application context. The callback only logs whether the core
 * loaded and when core init finishes, and a Throwable from the init call is caught and printed.
 */
package com.bridarex.base.init;

import android.util.Log;

import com.bridarex.base.SBApplication;
import com.tencent.smtt.sdk.QbSdk;

public class X5Initializer {

	/** x5 */
	public static void init() {
		QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

			@Override
			public void onViewInitFinished(boolean isX5Loaded) {
				// x5內核初始化完成的回调，为true表示x5内核加载成功
				Log.d("InitSDK", " onViewInitFinished is " + isX5Loaded);
			}

			@Override
			public void onCoreInitFinished() {
				Log.d("InitSDK", " onCoreInitFinished");
			}
		};
		// x5内核初始化接口
		try {
			QbSdk.initX5Environment(SBApplication.getInstance().getContext().getApplicationContext(), callback);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
}
