/*
 * Handler that drops messages once its activity is gone or destroyed, and silently discards any
 * exception raised while dispatching. Messages that pass are forwarded to an optional listener
 * after the base handling.
 */
package com.calvorix.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calvorix.base.XActivity;

import java.lang.ref.WeakReference;

/**
 * 1. 接口回调防止抛异常
 */
@Deprecated
public class XHandler extends Handler {

	private WeakReference<XActivity> activityRef;
	private boolean detached;
	private HandlerMessageListner listener;

	public XActivity getActivityRef() {

		XActivity act = null;
		if (activityRef != null) {
			act = activityRef.get();
		}
		return act;
	}

	/**
	 * Package-private and always detached, so every message dispatches; the no-arg super call
	 * binds to the calling thread's Looper.
	 */
	XHandler() {
		detached = true;
	}

	public XHandler(XActivity activity) {
		super(Looper.getMainLooper());
		if (activity != null) {
			activityRef = new WeakReference<XActivity>(activity);
		} else {
			// A null activity also yields a detached handler on the main looper.
			detached = true;
		}
	}

	public void setListener(HandlerMessageListner listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (listener != null) {
			listener.handMessage(msg);
		}
	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			if (detached) {
				super.dispatchMessage(msg);
			} else {
				XActivity activity = activityRef.get();
				// Messages for a collected or destroyed activity are dropped without any callback.
				if (activity != null && !activity.isDestoryed()) {
					super.dispatchMessage(msg);
				}
			}
		} catch (Exception e) {
		}
	}

	public interface HandlerMessageListner {
		public void handMessage(Message msg);
	}
}
