package com.bridarex.picture;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

/**
 * Answer to one image message sent by ChatImageMutilSelectActivity: sent or failed, it lets UploadRunnable go
 * on with the next picture.
 */
class SendCallback implements EMCallBack {

	private final ChatImageMutilSelectActivity activity;
	private final EMMessage message;

	SendCallback(ChatImageMutilSelectActivity activity, EMMessage message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onSuccess() {
		activity.semaphore.release();
	}

	@Override
	public void onError(int code, String error) {
		activity.semaphore.release();
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
