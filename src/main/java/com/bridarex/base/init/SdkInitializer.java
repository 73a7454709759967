/*
 * Splits third-party startup into two stages. initFirstOrder starts MobSDK and then the UI and
 * toast setup, while initSecondOrder schedules IM setup six seconds later and gives the
 * application context to DataCache and SysUtil.
 */
package com.bridarex.base.init;

import com.alibaba.wxlib.util.SysUtil;
import com.mob.MobSDK;
import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.ImManager;
import com.calvorix.task.AsyncRunnable;
import com.elraro.common.cache.DataCache;
import com.quatevex.common.Core;
import com.quatevex.common.utils.LogUtil;

public class SdkInitializer {

	public static final String TAG = "InitSDK";
	public static boolean initialized=false;

	/** 第一优先级sdk 第一个初始化*/
	public static void initFirstOrder() {
		LogUtil.debugConsole(TAG, "InitSDK initFirstOrder() start init = "+initialized);
		try {
			MobSDK.init(SBApplication.getInstance().getContext(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// These calls run even when MobSDK init throws, because that failure is caught just above.
		UiInitializer.init();
		UiInitializer.initToast();
		LogUtil.debugConsole(TAG, "InitSDK initFirstOrder() end ");
	}

	/**
	 * 第二优先级sdk
	 * */
	public static void initSecondOrder() {
		//延迟6s初始化IM
		Core.getInstance().getMessageHandler().postDelayed(new AsyncRunnable() {
			@Override
			public void runTask() {
				LogUtil.info(TAG,"initSecondOrder  initAndLoginIM");
				//初始化IM
				ImManager.getInstance().initIM();
			}
		},6*1000);
		try {
			DataCache.setAppContext(SBApplication.getInstance().getContext());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		try {
			SysUtil.setApplication(SBApplication.getInstance().getContext());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		LogUtil.debugConsole(TAG,"InitSDK end init");
	}
}
