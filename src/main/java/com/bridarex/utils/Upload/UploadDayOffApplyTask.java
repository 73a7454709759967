/*
 * Uploads a leave application's images one at a time, then submits the leave detail. taskProcess
 * resets the run state and calls collectFiles, which turns the comma-separated image paths into
 * UploadFileItem entries and makes the first one currentFile. Each finished upload reaches
 * onTaskSucess, which stores the returned url and calls createQiniuListener to start the next
 * local entry, skipping entries that already hold an http url. After the last entry the urls are
 * copied onto the attached DayOffDetailBean and the detail is submitted on a pool thread; with no
 * image paths it is submitted directly.
 */
package com.bridarex.utils.Upload;

import android.text.TextUtils;
import android.util.Log;

import com.bridarex.dayoff_mvp.bean.DayOffBean;
import com.bridarex.dayoff_mvp.bean.DayOffDetailBean;
import com.bridarex.utils.imagezoom.PicZoomManager;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.thread.ThreadPoolManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadDayOffApplyTask extends UploadTask implements ITaskProcess {

    private static final String TAG = "UploadDayOffApplyTask";

    public List<UploadFileItem> files;

    private static final String DAYOFF_TYPE = "dayoff";

    /**
     * Sum of local file sizes in bytes, measured after compression; entries that are already http
     * urls add 0. It is the denominator of the progress ratio.
     */
    private long totalSize = 0;

    /**
     * 已经上传完成的文件大小
     */
    private long uploadedSize = 0;

    /**
     * 下一个待上传的文件索引
     */
    private int fileIndex = 0;

    private boolean isOriginal = false;

    public UploadDayOffApplyTask(){
        this.initUploader();
        files = new ArrayList<>();

        setTaskProcessor(this);
        uploadMode = 0;
    }

    @Override
    public void taskProcess() {
        // Resets the counters and the file list so a repeated call starts from the first image
        // instead of appending to the previous run.
        totalSize = 0;
        uploadedSize = 0;
        fileIndex = 0;
        isOriginal = false;
        currentFile = null;
        files.clear();

        if(getEntity().getImgsPath().length() > 0 ){
            Log.d("upload_pic_text", getEntity().getImgsPath());
            collectFiles();
            // currentFile is the first collected entry; a local entry is uploaded, while an http
            // one is passed over through createQiniuListener.
            if(TextUtils.isEmpty(currentFile.url) || !currentFile.url.startsWith("http")){
                uploadFile();
            }else{
                createQiniuListener();
            }
        }else {
            submitDayOffDetail();
        }

    }

    @Override
    public void onTaskSucess(String callbackKey, String callbackUrl) {
        if(currentFile != null){
            currentFile.url = callbackUrl;
        }
        createQiniuListener();
    }

    @Override
    public void onTaskProcess(final String callbackKey, final double progressValue) {
        // Overall progress counts the finished files plus the current file's share. With files of
        // 300 and 700 bytes, totalSize is 1000; with the second file at 0.5, the result is (300 +
        // 350) / 1000 = 0.65.
        final long dynamicUploadSize = (long) (uploadedSize + currentFile.size * progressValue);
        notifyProcess(dynamicUploadSize / (double) totalSize);
    }

    @Override
    public void onTaskFailure(int httpStatusCode) {
        // Only logs the status; the task does not advance to the next file or submit the detail
        // here.
        FLog.Err.q(TAG, httpStatusCode, "请假申请上传图片失败");
    }

    /**
     * 收集上传文件
     */
    private void collectFiles() {
        try {

            String[] arrs = getEntity().getImgsPath().split(",");
            for (String path : arrs) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                // Reset for each entry so the original marker only affects the path that carries
                // it.
                isOriginal = false;
                if (path.startsWith("http")) {
                    UploadFileItem uploadFile = new UploadFileItem(path, 0);
                    uploadFile.url = path;
                    files.add(uploadFile);
                    continue;
                } else if (path.startsWith("uoriginal_obu_mp")) {
                    isOriginal = true;
                    path = path.substring("uoriginal_obu_mp".length());
                }

                // The extension is taken before compression replaces the path, so it reflects the
                // source file name.
                String ext = path.substring(path.lastIndexOf(".") + 1);

                long size = 0;
                try {
                    String pathCompress = path;
                    if (!isOriginal) {
                        Log.d("压缩图片:", pathCompress);
                        pathCompress = PicZoomManager.getInstance().getCompressedPath(path);
                        // Polls every 100 ms until the compressor yields a path; if the task is
                        // cancelled meanwhile, collection stops and the method returns early.
                        while (true) {
                            if (!TextUtils.isEmpty(pathCompress)) {
                                Log.d("压缩结束:", pathCompress);
                                path = pathCompress;
                                break;
                            } else {
                                if (!isCancelled()) {
                                    try {
                                        Thread.sleep(100);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    return;
                                }
                                pathCompress = PicZoomManager.getInstance().getCompressedPath(path);
                            }
                        }
                    }

                    // Size is read from the compressed file when compression ran; a failure here
                    // leaves size 0 but the entry is still added.
                    size = new File(path).length();
                    totalSize += size;

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                files.add(new UploadFileItem(path, size, ext));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // From here on, fileIndex points at the next entry to start, one past currentFile.
        if (currentFile == null && files.size() > 0) {
            currentFile = files.get(fileIndex);
            fileIndex++;
        }
    }

    /**
     * 填充请假图片链接信息
     */
    private void fillReasonPics(){
        if(getAttachment() != null && getAttachment() instanceof DayOffDetailBean){
            DayOffDetailBean dayOffDetailBean = (DayOffDetailBean) getAttachment();
            // Replaces rather than appends, so pictures from an earlier attempt are not
            // duplicated; numbering starts at 1 in imgsPath order.
            dayOffDetailBean.getReasonPics().clear();
            int index = 0;
            for(UploadFileItem item : files){
                dayOffDetailBean.getReasonPics().add(new DayOffBean.DayOffPic("",item.url, ++index));
            }
        }
    }

    /**
     * 创建对应七牛的监听
     */
    private void createQiniuListener() {
        // fileIndex equal to the count means the current file was the last one.
        if (files.size() == fileIndex) {
            fillReasonPics();
            ThreadPoolManager2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        submitDayOffDetail();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            /**
             * 重置为对应的重启次数
             */
            retryCount = 0;
            // Counts the finished file before switching, keeping uploadedSize equal to the sum of
            // all files before currentFile.
            uploadedSize += currentFile.size;
            currentFile = files.get(fileIndex);
            fileIndex++;
            //如果已经有地址了，就不需要再去上传七牛了
            if(TextUtils.isEmpty(currentFile.url) || !currentFile.url.startsWith("http")){
                uploadFile();
            }else{
                createQiniuListener();
            }
        }
    }
}
