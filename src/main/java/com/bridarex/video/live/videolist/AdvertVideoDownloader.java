package com.bridarex.video.live.videolist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.Download.DownloadManager;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.Download.DownloadTaskListener;
import com.elraro.util.StoragePathUtil;

import java.io.File;
import java.util.List;

/**
 * Description:广告视频下载
 */
public class AdvertVideoDownloader {

    private final static String TAG = "AdvertVideoDownloader";
    private Context context;

    public void setDownloadListener(OnDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Also settable through setDownloadListener; it may be null, in which case completion only
     * triggers the media scan.
     */
    public OnDownloadListener downloadListener;

    public AdvertVideoDownloader(Context context) {
        this.context = context;
    }

    /**
     * 下载视频
     */
    public void downloadVideo(String videoUrl) {
        try{
            File file = getDownloadDir();
            if (file != null) {
                 // Must match the name built in getLocalVideoUri; hashCode can be negative, so a
                 // name such as advert-1234 is possible, and two URLs with equal hashes map to one
                 // file.
                 String fileName = "advert" + videoUrl.hashCode();
                // 开始下载视频
                DownloadTask task = new DownloadTask();
                // Using the URL as the task id is what lets deleteLocalFile find this task again
                // with getTask(videoUrl).
                task.setDownloadId(videoUrl);
                task.setUrl(videoUrl);
                task.setFileName(fileName);
                // The trailing separator matters because onCompleted and deleteLocalFile append
                // the file name directly to this path.
                task.setSaveDirPath(file.getAbsolutePath() + File.separator);
                DownloadManager.getInstance(context).addTask(task, new DownloadTaskListener() {
                    @Override
                    public void onPrepare(DownloadTask downloadTask) {
                        Log.d(TAG, "onPrepare()");
                    }

                    @Override
                    public void onStart(DownloadTask downloadTask) {
                        Log.d(TAG, "onStart()");
                    }

                    @Override
                    public void onDownloading(DownloadTask downloadTask) {
                        Log.d(TAG, "onDownloading()");
                    }

                    @Override
                    public void onPause(DownloadTask downloadTask) {
                        Log.d(TAG, "onPause()");
                    }

                    @Override
                    public void onCancel(DownloadTask downloadTask) {
                        Log.d(TAG, "onCancel()");
                    }

                    @Override
                    public void onCompleted(DownloadTask downloadTask) {
                        if (downloadListener!=null){
                            // Only the bare file name is passed, not the directory it was saved
                            // in.
                            downloadListener.onDownloadCompleted(fileName);
                        }
                        // Asks the media scanner to index the finished file, addressed as the
                        // saved directory plus file name under the file scheme.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + downloadTask.getSaveDirPath() + downloadTask.getFileName())));
                    }

                    @Override
                    public void onError(DownloadTask downloadTask, int i) {
                        Log.d(TAG, "onError()");
                    }

                    @Override
                    public void onRetDownloadTask(DownloadTask downloadTask) {
                        Log.d(TAG, "onError()");
                    }
                });
            }
        }catch (Exception e){
            // A null videoUrl fails at hashCode and, like any failure from the download manager,
            // is only printed here.
            e.printStackTrace();
        }
    }

    /**
     * 获取本地视频文件
     * */
    public String getLocalVideoUri(String videoUrl){
        // Runs before the existence check, so a file belonging to a task in any other status is
        // removed rather than returned.
        deleteLocalFile(videoUrl);
       File file = getDownloadDir();
       if(file != null){
           // videoUrl must be non-null here: deleteLocalFile skips null, but hashCode does not.
           String fileName = "advert" + videoUrl.hashCode();
           File videoFile = new File(file + File.separator + fileName);
           if(videoFile.exists()){
               return "file://" + videoFile.getAbsolutePath();
           }
       }
        return null;
    }

    /**
     * 广告下载完毕回调
     */
    public interface OnDownloadListener{
        void  onDownloadCompleted(String fileName);
    }

    /**
     * 获取外部存储目录下载路径
     */
    private File getDownloadDir() {
        File file = null;
        try {
            // External storage is preferred; the SD card is tried only when external space is
            // under 100 MB, and null comes back when neither has 100 MB.
            if (CommonUtils.getExternalAvailableMb() >= 100) { // 先将所有数据保存在外部存储，保存小于100M时，取剩下的sdcard
                file = new File(Environment.getExternalStorageDirectory(), "szyDownload");
                if (!file.exists()) {
                    // mkdir creates only this last directory level.
                    file.mkdir();
                }
            } else if (CommonUtils.getSdCardAvailableMb() >= 100) {
                List<String> sdPathList = StoragePathUtil.getStoragePaths(); // SD卡路径
                // Takes the first reported storage path; an empty list throws here and ends as
                // null through the catch.
                file = new File(sdPathList.get(0), "szyDownload");
                if (!file.exists()) {
                    file.mkdir();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    private void deleteLocalFile(String videoUrl){
        if (videoUrl!=null){
            try {
                DownloadTask downloadTask = DownloadManager.getInstance(context).getTask(videoUrl);
                if(downloadTask!=null){
                    int status = downloadTask.getDownloadStatus();
                    // tasks in any status other than 2 and 5 are cancelled and their file removed
                    if(status != 2 && status != 5){
                        downloadTask.cancel();
                        String filePath = downloadTask.getSaveDirPath() + downloadTask.getFileName();
                        File file = new File(filePath);
                        if (file.exists())
                        file.delete();
                        }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
