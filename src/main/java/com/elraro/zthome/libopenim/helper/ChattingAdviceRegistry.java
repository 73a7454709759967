/*
 * Binds three custom classes to the IM SDK's pointcuts for the chatting fragment's UI, its
 * operations and its notifications; registerAdvices is a static call that keeps no state of its
 * own.
 */
package com.elraro.zthome.libopenim.helper;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.elraro.zthome.libopenim.custom.ChattingOperationCustom;
import com.elraro.zthome.libopenim.custom.ChattingUICustom;
import com.elraro.zthome.libopenim.custom.NotificationInitCustom;

/**
 * 自定义Advice的绑定
 *
 */
public class ChattingAdviceRegistry {

	private static String TAG = ChattingAdviceRegistry.class.getSimpleName();

	/**
	 * 绑定Advice
	 */
	public static void registerAdvices() {
		// Each call pairs one SDK pointcut with one custom class, passed as a class rather than an
		// instance.
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT,
				ChattingUICustom.class);
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT,
				ChattingOperationCustom.class);
		AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT,
				NotificationInitCustom.class);
	}

}
