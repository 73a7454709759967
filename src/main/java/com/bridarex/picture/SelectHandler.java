package com.bridarex.picture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elraro.util.KBBApplication;

/**
 * Main-thread end of ChatImageMutilSelectActivity's sending: once UploadRunnable has sent every picked image
 * (SEND_DONE), the loading indicator goes and the picker closes.
 */
class SelectHandler extends Handler {

	static final int SEND_DONE = 0;

	private final ChatImageMutilSelectActivity activity;

	SelectHandler(ChatImageMutilSelectActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SEND_DONE) {
			activity.loadingHelper.dismiss();
			KBBApplication.getInstance().setImagePickFlag(false);
			activity.finish();
		}
	}
}
