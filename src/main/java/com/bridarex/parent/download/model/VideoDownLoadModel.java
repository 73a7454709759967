/*
 * Starts a download by handing the task to the shared DownloadManager and relays every progress
 * callback to the caller's listener unchanged. The manager is obtained with the application
 * context. The wrapper adds no state or filtering, so callback order and thread are whatever the
 * manager produces.
 */
package com.bridarex.parent.download.model;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.download.inter.VideoLoadListener;
import com.bridarex.utils.Download.DownloadManager;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.Download.DownloadTaskListener;
import com.quatevex.ui.uibase.model.BaseModel;

public class VideoDownLoadModel extends BaseModel implements VideoDownLoadContract.IVideoDownLoadModel {


    @Override
    public void readLoad(DownloadTask task, final VideoLoadListener listener) {
        // The listener is dereferenced only when a callback fires, so a null listener fails later
        // inside the manager rather than here.
        DownloadManager.getInstance(SBApplication.getInstance().getApplicationContext()).addTask(task, new DownloadTaskListener() {
            @Override
            public void onPrepare(DownloadTask downloadTask) {
                listener.onPrepare(downloadTask);
            }

            @Override
            public void onStart(DownloadTask downloadTask) {
                listener.onStart(downloadTask);
            }

            @Override
            public void onDownloading(DownloadTask downloadTask) {
                listener.onDownloading(downloadTask);
            }

            @Override
            public void onPause(DownloadTask downloadTask) {
                listener.onPause(downloadTask);
            }

            @Override
            public void onCancel(DownloadTask downloadTask) {
                listener.onCancel(downloadTask);
            }

            @Override
            public void onCompleted(final DownloadTask downloadTask) {
                listener.onCompleted(downloadTask);
            }

            // The int error code is passed on as is.
            @Override
            public void onError(DownloadTask downloadTask, int i) {
                listener.onError(downloadTask, i);
            }

            @Override
            public void onRetDownloadTask(DownloadTask task) {
                listener.onRetDownloadTask(task);
            }
        });
    }
}
