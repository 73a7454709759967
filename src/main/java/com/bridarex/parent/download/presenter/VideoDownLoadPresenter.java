/*
 * Drives a video download for an attached view. startDownLoad rejects a blank id, reports the
 * saved path when that id's task has already finished and its file is on disk, and rejects a blank
 * url. prepareDownload then builds a task saved under the camera directory, and startDownloadTask
 * hands it to the model. The model reports progress through a VideoLoadListener, whose callbacks
 * reach the view only while it is attached. The completed-file check runs in both startDownLoad
 * and startDownloadTask before any task starts.
 */
package com.bridarex.parent.download.presenter;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.download.inter.VideoLoadListener;
import com.bridarex.parent.download.model.VideoDownLoadModel;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.Download.DownloadManager;
import com.bridarex.utils.Download.DownloadTask;
import com.quatevex.common.Core;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.presenter.BasePresenter2;

import java.io.File;

/**
 * Description  视频下载Presenter
 */
public class VideoDownLoadPresenter extends BasePresenter2 implements VideoDownLoadContract.IVideoDownLoadPresenter {


    /**
     * The model comes from newModel(), so a subclass can swap in another model by overriding
     * that one method.
     */
    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    @Override
    public void startDownLoad(String downloadId, String url) {
        // The id is checked first because the existing-task lookup below is keyed on it.
        if (StringUtils2.isBlank(downloadId)) {
            ((VideoDownLoadContract.IVideoDownLoadView)getAttachedView()).showPromptMessage("数据异常，无法下载");
            return;
        }
        DownloadManager downloadManager = DownloadManager.getInstance(SBApplication.getInstance().getApplicationContext());
        DownloadTask task = downloadManager.getTask(downloadId);
        // When the manager knows no task for this id, the flow goes straight to the url check.
        if (task != null) {
            // Tasks built by prepareDownload keep a trailing separator on their directory, so
            // plain concatenation gives the full path, e.g. the directory with "/" at its end
            // joined to szy_42.mp4.
            File file = new File(task.getSaveDirPath() + task.getFileName());
            // status 5: the file has already been downloaded
            if (file.exists() && task.getDownloadStatus() == 5) {
                ((VideoDownLoadContract.IVideoDownLoadView)getAttachedView()).showPromptMessage("视频文件已保存至" + task.getSaveDirPath() + task.getFileName());
                return;
            }
        }
        // The url is checked after the saved-file check, so a finished download is still reported
        // even when the caller passes a blank url.
        if (StringUtils2.isBlank(url)){
            ((VideoDownLoadContract.IVideoDownLoadView)getAttachedView()).showPromptMessage("数据异常，无法下载");
            return;
        }
        prepareDownload(downloadId,url);
    }

    /**
     * 构建VideoDownLoadModel
     *
     * @return VideoDownLoadModel
     */
    protected VideoDownLoadContract.IVideoDownLoadModel newModel() {
        return new VideoDownLoadModel();
    }

    /**
     * 准备下载
     * @param downloadId
     * @param url
     */
    private void prepareDownload(String downloadId,String url) {
        // With no attached view there is nobody to show a prompt or progress to, so nothing is
        // started.
        if(getAttachedView() == null){
            return;
        }
        File path = CommonUtils.getCameraDirectory();
        // With no camera directory there is nowhere to save, so the view gets the
        // sd_card_not_enough string and no task is built.
        if(null == path){
            ((VideoDownLoadContract.IVideoDownLoadView)getAttachedView()).
                    showPromptMessage(Core.getContext()
                            .getResources().getString(R.string.sd_card_not_enough));
            return;
        }
        // The name comes from the id, so id 42 always saves as szy_42.mp4 and repeat downloads of
        // one id target the same file.
        String fileName = "szy_" + downloadId +".mp4"; // 生成一个文件名
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setDownloadId(downloadId);
        downloadTask.setUrl(url);
        downloadTask.setFileName(fileName);
        downloadTask.setSaveDirPath(path.getAbsolutePath() + File.separator);
        startDownloadTask(downloadId,downloadTask);
    }

    /**
     * 开始下载任务
     *
     * @param downloadTask 下载任务
     */
    private void startDownloadTask(String downloadId, DownloadTask downloadTask) {
        DownloadManager downloadManager = DownloadManager.getInstance(SBApplication.getInstance().getApplicationContext());
        // This repeats the completed-file check from startDownLoad but joins directory and name
        // with File(parent, child); a hit shows the success string followed by the path.
        DownloadTask task = downloadManager.getTask(downloadId);
        if (task != null) {
            File file = new File(task.getSaveDirPath(), task.getFileName());
            if (file.exists() && task.getDownloadStatus() == 5) {
                String msg = Core.getContext().getResources().getString(R.string.cirprogress_download_video_success) + task.getSaveDirPath() + task.getFileName();
                ((VideoDownLoadContract.IVideoDownLoadView)getAttachedView()).showPromptMessage(msg);
                return;
            }
        }
        // The view is told a download is starting before the model is called, and only while it is
        // attached.
        if(!isViewDetached()){
            ((VideoDownLoadContract.IVideoDownLoadView)getAttachedView()).onStartDown();
        }
            ((VideoDownLoadContract.IVideoDownLoadModel) getModel()).readLoad(downloadTask, new VideoLoadListener<DownloadTask>() {
                // Each relayed callback returns early once the view has detached, so events that
                // arrive after the screen goes away are dropped and never reach a missing view.
                @Override
                public void onPrepare(DownloadTask carrier) {
                    if (isViewDetached()) {
                        return;
                    }
                    ((VideoDownLoadContract.IVideoDownLoadView)getAttachedView()).onPrepare(carrier);
                }

                @Override
                public void onStart(DownloadTask carrier) {
                    if (isViewDetached()) {
                        return;
                    }
                    ((VideoDownLoadContract.IVideoDownLoadView)getAttachedView()).onStart(carrier);
                }

                @Override
                public void onDownloading(DownloadTask carrier) {
                    if (isViewDetached()) {
                        return;
                    }
                    ((VideoDownLoadContract.IVideoDownLoadView)getAttachedView()).onDownloading(carrier);
                }

                // The view contract has no pause callback, so pause events are not passed on.
                @Override
                public void onPause(DownloadTask carrier) {
                }

                @Override
                public void onCancel(DownloadTask carrier) {
                    if (isViewDetached()) {
                        return;
                    }
                    ((VideoDownLoadContract.IVideoDownLoadView)getAttachedView()).onCancel(carrier);
                }

                @Override
                public void onCompleted(DownloadTask carrier) {
                    if (isViewDetached()) {
                        return;
                    }
                    ((VideoDownLoadContract.IVideoDownLoadView)getAttachedView()).onCompleted(carrier);
                }

                @Override
                public void onError(DownloadTask carrier, int errorCode) {
                    if (isViewDetached()) {
                        return;
                    }
                    ((VideoDownLoadContract.IVideoDownLoadView)getAttachedView()).onError(carrier, errorCode);
                }

                // The view contract has no counterpart for this event either, so it is ignored
                // here.
                @Override
                public void onRetDownloadTask(DownloadTask carrier) {
                }
            });

    }
}
