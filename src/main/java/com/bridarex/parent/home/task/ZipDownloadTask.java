/*
 * Downloads a queue of zip archives one at a time and verifies each against its expected MD5
 * before reporting it. start begins the chain only when none is running. startNextTask always
 * takes the head of downloadList, and downloadZip hands it to DownloadManager with a save path
 * under BitmapLoader.getResZipDir(). The completion or error callback then removes the head and
 * starts the next entry. running stays true until the list is empty, and retryCount limits MD5
 * mismatches on the current entry.
 */
package com.bridarex.parent.home.task;

import android.text.TextUtils;

import com.bridarex.parent.home.inter.ZipDownLoadListener;
import com.bridarex.parent.home.utils.BitmapLoader;
import com.bridarex.utils.Download.DownloadManager;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.Download.DownloadTaskListener;
import com.bridarex.utils.PasswordEncryptor;
import com.quatevex.common.Core;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.FileUtils;
import com.quatevex.common.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZipDownloadTask {

    public static final String TAG = "ResZipDownloadTask";

    /**
     * Counts total attempts per entry, not retries after the first, so the third MD5 mismatch ends
     * the entry.
     */
    private static final int MAX_RETRY_COUNT = 3;

    private ZipDownLoadListener listener;

    private List<DownloadBean> downloadList = new ArrayList<>();


    private int retryCount = 0;

    private boolean running = false;

    /**
     * The list object is kept as given, not copied, so the removals made while downloading also
     * shrink the caller's list.
     */
    public void setDownloadList(List<DownloadBean> list){

        downloadList = list;
    }

    public void start(){
        LogUtil.warn("devlog","start ");
        // A second start while a chain is running does nothing, because the running chain keeps
        // pulling entries from downloadList itself.
        if(!running){
            startNextTask();
        }
    }

    private void startNextTask(){
        LogUtil.warn("devlog","task execute Count " + downloadList.size());
        if(downloadList.size() == 0){

            running = false;
        }else {

            LogUtil.warn("devlog","startNewTask download ");
            // retryCount is reset only here, once per new head entry; the MD5 retry path calls
            // downloadZip directly, so the count keeps growing.
            retryCount = 0;
            running = true;
            downloadZip(downloadList.get(0));
        }
    }

    public void setListener(ZipDownLoadListener l){

        listener = l;
    }

    private DownloadTask downloadTask;
    public void downloadZip(final DownloadBean downloadBean){
        // An entry without a URL or id is dropped from the list and skipped without any listener
        // callback.
        if(TextUtils.isEmpty(downloadBean.getUrl()) || TextUtils.isEmpty(downloadBean.getDownloadId())){

            downloadList.remove(downloadBean);
            LogUtil.warn("devlog","无效地址移除 开启新的任务下载 ");
            startNextTask();
            return;
        }
        LogUtil.warn("devlog", downloadBean.getDownloadId() +" 级 zip 下载");
        // Retry trace: the first attempt sets retryCount to 1, and a mismatch retries at 2 and
        // again at 3. At 3 the check retryCount < 3 fails, so the entry is removed and onFailed
        // receives -2.
        retryCount ++;
        downloadTask = new DownloadTask();
        downloadTask.setDownloadId(downloadBean.getDownloadId());
        downloadTask.setSaveDirPath(BitmapLoader.getResZipDir());
        downloadTask.setUrl(downloadBean.getUrl());
        downloadTask.setFileName(downloadBean.getDownloadId() + ".zip");
        DownloadManager.getInstance(Core.getContext()).addTask(downloadTask, new DownloadTaskListener() {
            @Override
            public void onPrepare(DownloadTask task) {

            }

            @Override
            public void onStart(DownloadTask task) {

            }

            @Override
            public void onDownloading(DownloadTask task) {

            }

            @Override
            public void onPause(DownloadTask task) {

            }

            @Override
            public void onCancel(DownloadTask task) {

            }

            @Override
            public void onCompleted(DownloadTask task) {

                LogUtil.warn("devlog",task.getDownloadId() + " 级download finish ");
                String zipPath = task.getSaveDirPath() + task.getFileName();

                if(checkMd5(zipPath,downloadBean.getMd5())){

                    if(listener != null){
                        listener.onSucceed(task,downloadBean.getMd5());
                    }
                    removeHeadTask();
                }else {

                    LogUtil.warn("devlog","md5 校验失败");
                    LogUtil.warn("devlog",task.getDownloadId() + " 等级任务校验重试次数 " + retryCount);
                    if(retryCount < MAX_RETRY_COUNT){

                        // The return skips startNextTask, so the queue does not advance while the
                        // same entry is downloaded again.
                        task.cancel();
                        downloadZip(downloadBean);
                        return;
                    }else {

                        removeHeadTask();
                        if(listener != null){
                            listener.onFailed(task, -2);
                        }
                        task.cancel();
                    }
                }
                // Reached after success or after the final MD5 failure, both of which have already
                // removed the head entry.
                startNextTask();
            }

            @Override
            public void onError(DownloadTask task,  int errorCode) {
                // Download errors are not retried; the head entry is dropped and the next one
                // starts at once.
                if(listener != null){
                    listener.onFailed(task, errorCode);
                    task.cancel();
                    LogUtil.warn("devlog"," 下载失败 ");
                }
                removeHeadTask();
                startNextTask();
            }

            @Override
            public void onRetDownloadTask(DownloadTask task) {

            }
        });
    }

    /**
     * Assumes the entry being processed sits at index 0, which holds because startNextTask always
     * downloads the head.
     */
    private void removeHeadTask(){

        if(!CollectionUtils.isEmpty(downloadList)){
            LogUtil.warn("devlog","移除一个任务");
            LogUtil.warn("devlog","---------------------------------------------");
            downloadList.remove(downloadList.get(0));
        }
    }

    /**
     * True only when the file exists, an expected hash is given, and the computed hash equals it
     * exactly. String.equals is case-sensitive, so letter case must match too.
     */
    private boolean checkMd5(String filePath,String md5){
        boolean result = false;
        File file = new File(filePath);
        if(FileUtils.fileExists(file) && !TextUtils.isEmpty(md5)){

            String fileMd5 = PasswordEncryptor.getFileMd5(file);
            if(!TextUtils.isEmpty(fileMd5) && fileMd5.equals(md5)){

                result = true;
            }
        }
        return result;
    }


}
