/*
 * Registers push callbacks that hand each event to PushTools, starts the push SDK on the shared
 * ThreadPoolManager2 pool, and confirms the device.
 */
package com.bridarex.base.init;

import android.content.Context;

import com.bridarex.Push.PushTools;
import com.bridarex.base.SBApplication;
import com.calvorix.task.AsyncRunnable;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szypush.SzyPushHelper;
import com.quatevex.szypush.common.SzyPushEvent;
import com.quatevex.szypush.common.SzyPushMessage;

public class PushInitializer {

	/** 推送*/
	public static void init() {
		// 推送 初始化
		SzyPushHelper.getInstance().setListener(new SzyPushEvent() {
			@Override
			public void onRegisterSuccess(SzyPushMessage szyPushMessage) {
				LogUtil.verboseConsole("InitSDK", "InitPush  onRegisterSuccess()");
				PushTools.onRegisterResult(szyPushMessage);
			}

			@Override
			public void dealwithNotificationArrivedAction(Context context,
					SzyPushMessage pushMsg) {
				PushTools.handleNoticeMessage(context, pushMsg);
			}

			@Override
			public void dealwithNotificationClickAction(Context context,
					SzyPushMessage pushMsg) {
				PushTools.onPushMessage(context, pushMsg);
			}

			@Override
			public void dealwithTransmissionAction(Context context,
					SzyPushMessage pushMsg) {
				PushTools.forwardPushMessage(context, pushMsg);
			}
		});

		ThreadPoolManager2.getInstance().execute(new AsyncRunnable() {
			@Override
			public void runTask() {
				SzyPushHelper.getInstance().init(
						SBApplication.getInstance().getContext());
			}
		});
		
		// This runs on the calling thread right after the task is queued, so it does not wait for
		// the pool task to finish starting the push SDK.
		PushTools.confirmDevice();
	}

}
