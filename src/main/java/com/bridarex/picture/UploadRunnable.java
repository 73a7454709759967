package com.bridarex.picture;

import com.elraro.entity.ImageEntity;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Sends the picked images of ChatImageMutilSelectActivity one after the other (each waits for its send
 * answer, SendCallback), then tells the screen's handler that all are sent.
 */
class UploadRunnable implements Runnable {

	private final ChatImageMutilSelectActivity activity;
	private final ArrayList<ImageEntity> list;

	UploadRunnable(ChatImageMutilSelectActivity activity, ArrayList<ImageEntity> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run() {
		activity.semaphore = new Semaphore(0);
		for (ImageEntity entity : list) {
			activity.sendImage(entity.getPath());
			try {
				activity.semaphore.tryAcquire(60, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				break;
			}
		}
		activity.handler.sendEmptyMessage(SelectHandler.SEND_DONE);
	}
}
