/*
 * Prepares a video message for upload as an RxJava Observable and gives the chosen file path to
 * the message. Subscription blocks on a single-permit semaphore, so only one compression runs at a
 * time. It then uploads an existing compressed file, the source file, or a new VideoUtils output,
 * polling progress every 100 ms and passing it to the callback. Cancellation yields
 * UploadException 107 and interruption while polling yields 105.
 */
package com.bridarex.im.upload;

import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.upload.utils.UploadException;
import com.bridarex.im.upload.utils.VideoUtils;

import java.io.File;
import java.util.concurrent.Semaphore;

import rx.Observable;
import rx.Subscriber;

public class IMVideoCompress {

    private static IMVideoCompress imVideoCompress;

    /**
     * Lazily creates the shared instance; the lock is taken only while it is still null.
     */
    public static IMVideoCompress getInstance() {
        if (imVideoCompress != null) {
            return imVideoCompress;
        } else {
            synchronized (IMVideoCompress.class) {
                if (imVideoCompress == null) {
                    imVideoCompress = new IMVideoCompress();
                }
            }
            return imVideoCompress;
        }
    }

    /**
     * Held by the singleton, so every subscriber shares one permit and waits in acquire while
     * another compression runs.
     */
    final Semaphore semaphore = new Semaphore(1);


    public Observable<IMMsg> compressVideo(final IMMsg imMsg, final IMUploadInterface.ModelCallback callback) {
         return Observable.create(new Observable.OnSubscribe<IMMsg>() {
            @Override
            public void call(Subscriber<? super IMMsg> subscriber) {
                try {
                    // Blocks the subscribing thread; if it is interrupted, no permit was taken, so
                    // none is released.
                    semaphore.acquire();
                } catch (InterruptedException e) {
                    subscriber.onError(e);
                    return;
                }
                 boolean hasCompressed = imMsg.isCompress() && FileExistUtils.fileExists(imMsg.getCompressPath());
                 // Only compression-flagged files over 31,457,280 bytes without a usable
                 // compressed copy are compressed; a 20 MB file uploads its source.
                 if (imMsg.isCompress() && !hasCompressed && new File(imMsg.getLocalPath()).length() > 30 * 1024 * 1024) {
                    try {
                        // 开始压缩
                        VideoUtils videoUtils = new VideoUtils();
                        // When compression cannot start, the source file is uploaded instead.
                        if (videoUtils.zoomVideo(imMsg.getLocalPath())) {
                            int progress = 0;

                            while (progress < 100) {
                                progress = videoUtils.getProgress();
                                // Progress is scaled to 0–1, so 45 becomes 0.45.
                                callback.onProcess(progress/ 100d);
                                if (callback.isCancelled()) {
                                    videoUtils.cancelZoomVideo();
                                    releaseSemaphore();
                                    subscriber.onError(new UploadException(107));
                                    return;
                                }
                                Thread.sleep(100);
                            }

                            if (progress >= 100) {
                                videoUtils.releaseVideoEdit();
                                // Recording the compress path lets a later subscription find the
                                // file and skip recompressing.
                                imMsg.setCompressPath(videoUtils.getPath());
                                imMsg.setUploadPath(videoUtils.getPath());
                                subscriber.onNext(imMsg);
                                releaseSemaphore();
                            }

                        } else {
                            imMsg.setUploadPath(imMsg.getLocalPath());
                            releaseSemaphore();
                            subscriber.onNext(imMsg);
                        }
                    } catch (InterruptedException e) {
                        releaseSemaphore();
                        subscriber.onError(new UploadException(105));
                    }
                } else {
                    // 使用已有压缩文件或源文件上传
                    imMsg.setUploadPath(hasCompressed ? imMsg.getCompressPath() : imMsg.getLocalPath());
                    // Released before emitting, so the next waiting compression can start.
                    releaseSemaphore();
                    subscriber.onNext(imMsg);
                }
            }
        });
    }

    /**
     * Exceptions from release are swallowed.
     */
    private void releaseSemaphore() {
        try {
            semaphore.release();
        }catch (Exception e){

        }
    }
}
