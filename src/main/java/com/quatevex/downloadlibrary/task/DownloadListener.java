package com.quatevex.downloadlibrary.task;

import com.quatevex.downloadlibrary.core.model.Progress;

/**
 * Told on the main thread how a DownloadTask goes; registered under its tag. T is what a
 * finished task yields (the File).
 */
public abstract class DownloadListener<T> {

    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(T t, Progress progress);

    public abstract void onRemove(Progress progress);
}
