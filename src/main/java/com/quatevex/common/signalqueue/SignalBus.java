/*
 * Static entry point over one lazily created SignalQueue. Subscribe, unsubscribe and activate go
 * straight to the queue, while dispatch is posted to Core's message handler and delivered when
 * that runnable runs.
 */
package com.quatevex.common.signalqueue;

import com.quatevex.common.Core;

public class SignalBus {
	private static SignalQueue	queue	= null;

	private synchronized static SignalQueue getQueue() {
		if (queue == null) {
			queue = new SignalQueue();
		}
		return queue;
	}

	public static void subscribe(String signalName, SignalQueueInterface obj) {
		// A null target is ignored; otherwise each call wraps the target in a new
		// SignalSubscriber.
		if (obj != null) {
			getQueue().addSubscriber(new SignalSubscriber(signalName, obj));
		}
	}

	public static void unsubscribeView(String viewId) {

		getQueue().removeView(viewId);

	}

	public static void activateView(String viewId) {

		getQueue().activateView(viewId);

	}

	public static void dispatch(final Signal signal) {
		Core.getInstance().getMessageHandler().post(new Runnable() {
			
			@Override
			public void run() {
				getQueue().dispatch(signal);
			}
		});

	}
}
