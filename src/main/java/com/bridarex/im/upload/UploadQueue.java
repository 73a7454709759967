/*
 * Prepares a message's file for upload one message at a time, through a singleton holding a
 * one-permit semaphore. A message marked for compression with no existing compressed copy and a
 * local file over 30 MB is compressed with VideoUtils, and its upload path is pointed at the
 * output. Otherwise the existing compressed copy or the local file is used. The permit is released
 * in each branch after it is acquired.
 */
package com.bridarex.im.upload;

import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.upload.utils.VideoUtils;
import com.bridarex.im.upload.utils.UploadException;

import java.io.File;
import java.util.concurrent.Semaphore;

import rx.Observable;
import rx.Subscriber;

public class UploadQueue {

    private static UploadQueue instance;

    /**
     * The unlocked first check returns an existing instance without locking, and the synchronized
     * re-check stops two threads from both creating one.
     */
    public static UploadQueue getInstance() {
        if (instance != null) {
            return instance;
        } else {
            synchronized (UploadQueue.class) {
                if (instance == null) {
                    instance = new UploadQueue();
                }
            }
            return instance;
        }
    }

    /**
     * One permit, so across all prepareFile subscriptions only one message is prepared at a time;
     * the others wait in acquire.
     */
    final Semaphore semaphore = new Semaphore(1);

    public Observable<IMMsg> prepareFile(final IMMsg msg, final IMUploadInterface.ModelCallback callback) {
        return Observable.create(new Observable.OnSubscribe<IMMsg>() {
            @Override
            public void call(Subscriber<? super IMMsg> subscriber) {
                prepare(subscriber);
            }

            public void prepare(Subscriber<? super IMMsg> subscriber) {
                try {
                    // Blocks the subscribing thread; if it is interrupted while waiting, error 105
                    // is sent and no permit is held, so nothing is released.
                    semaphore.acquire();
                } catch (InterruptedException e) {
                    subscriber.onError(new UploadException(105));
                    return;
                }
                // 超过 30MB 且尚未压缩的文件先压缩再上传
                boolean hasCompressed = msg.isCompress() && FileExistUtils.fileExists(msg.getCompressPath());
                // The threshold is 30 * 1024 * 1024 = 31457280 bytes, tested strictly greater;
                // callback must be non-null in this branch because it is used without a check.
                if (msg.isCompress() && !hasCompressed
                        && new File(msg.getLocalPath()).length() > 30 * 1024 * 1024) {
                    try {
                        final VideoUtils mediaCompressor = new VideoUtils();
                        if (mediaCompressor.zoomVideo(msg.getLocalPath())) {
                            int code = 0;
                            // Polls every 100 ms and reports progress as a fraction, e.g. 45
                            // becomes 0.45, until getProgress reaches 100; cancellation stops
                            // compression and ends with 107.
                            while (code < 100) {
                                code = mediaCompressor.getProgress();
                                callback.onProcess(code / 100.0d);
                                if (callback.isCancelled()) {
                                    mediaCompressor.cancelZoomVideo();
                                    subscriber.onError(new UploadException(107));
                                    releaseSemaphore();
                                    return;
                                }
                                Thread.sleep(100);
                            }
                            if (code >= 100) {
                                mediaCompressor.releaseVideoEdit();
                                msg.setCompressPath(mediaCompressor.getPath());
                                msg.setUploadPath(mediaCompressor.getPath());
                                subscriber.onNext(msg);
                                releaseSemaphore();
                            }
                        } else {
                            // When zoomVideo returns false, the original local file is uploaded
                            // uncompressed.
                            msg.setUploadPath(msg.getLocalPath());
                            subscriber.onNext(msg);
                            releaseSemaphore();
                        }
                    } catch (InterruptedException e) {
                        releaseSemaphore();
                        subscriber.onError(new UploadException(105));
                    } catch (RuntimeException e) {
                        releaseSemaphore();
                        subscriber.onError(e);
                    }
                } else {
                    // Otherwise the existing compressed copy or the local file itself is uploaded.
                    msg.setUploadPath(hasCompressed ? msg.getCompressPath() : msg.getLocalPath());
                    // Releasing before onNext lets the next waiting preparation start while the
                    // subscriber handles this message.
                    releaseSemaphore();
                    subscriber.onNext(msg);
                }
            }
        });
    }

    private void releaseSemaphore() {
        try {
            semaphore.release();
        } catch (Exception e) {

        }
    }
}
