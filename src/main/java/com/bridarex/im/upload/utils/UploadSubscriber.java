/*
 * Base for upload callbacks: an RxJava SafeSubscriber that adds progress reporting, a cancellation
 * query and a cancel callback for subclasses to implement.
 */
package com.bridarex.im.upload.utils;

import rx.Subscriber;
import rx.observers.SafeSubscriber;

/**
 * UploadSubscriber
 * @description 文件上传订阅者
 */

public abstract class UploadSubscriber<T> extends SafeSubscriber<T> {

    public UploadSubscriber(){
        // The wrapped subscriber ignores every event, so nothing happens on next, error or
        // completion unless a subclass overrides them.
        super(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(T t) {
            }
        });
    }
    /**
     * 更新进度
     * @param progress
     */
    public abstract void onProcess(double progress);

    /**
     * 是否取消
     * @return
     */
    public abstract boolean isCancelled();

    /**
     * 取消的回调方法
     */
    public abstract void onCancelled();

}
