/*
 * Compresses the entity's comma-separated image paths and uploads the results one at a time, then
 * joins the returned urls into the entity's image url string and reports completion. The task
 * registers itself as its own processor. UploadTask.run therefore calls taskProcess here, and the
 * uploader's success and progress callbacks arrive at onTaskSucess and onTaskProcess. files,
 * currentIndex, uploadedSize and totalSize are shared across those callbacks and reset by each
 * taskProcess.
 */
package com.bridarex.utils.Upload;

import android.text.TextUtils;
import android.util.Log;

import com.bridarex.utils.imagezoom.PicZoomManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompressImageUploadTask extends UploadTask implements ITaskProcess {
    public List<UploadFileItem> files;
    private long totalSize = 0;
    private long uploadedSize = 0;
    /**
     * Position of currentFile within files; createQiniuListener increments it before fetching the
     * next item.
     */
    private int currentIndex = 0;
    private boolean isOriginal = false;

    public CompressImageUploadTask() {
        this.initUploader();
        files = new ArrayList<UploadFileItem>();
        this.setTaskProcessor(this);
        // With mode 0, uploadFile uploads without a generated key.
        this.uploadMode = 0;
    }

    @Override
    public void onTaskFailure(int errorCode) {

    }

    @Override
    public void taskProcess() {
        // Without images nothing is uploaded and the apply request is sent at once. With images,
        // completion is reported from createQiniuListener after the last file.
        if (this.getEntity().getImgsPath().length() > 0) {
            totalSize = 0;
            uploadedSize = 0;
            currentIndex = 0;
            this.currentFile = null;
            compressImages();
            uploadFile();
        } else {
            this.submitImageApply();
        }

    }

    @Override
    public void onTaskSucess(String key, String imgUrl) {
        if (currentFile != null) {
            currentFile.url = imgUrl;
        }
        createQiniuListener();
    }

    @Override
    public void onTaskProcess(String key, double percent) {
        // Fraction of all bytes sent: finished files plus the current file's share, truncated to
        // whole bytes, over totalSize. For example, files of 200 and 300 bytes with the second at
        // 0.5 give (200 + 150) / 500 = 0.7.
        double res = (double) (long) (uploadedSize + currentFile.size * percent) / totalSize;
        notifyProcess(res);
    }

    private void createQiniuListener() {
                // currentIndex is the position of the file just uploaded, so equality with size -
                // 1 means it was the last one.
                if (files.size() == currentIndex + 1) {
                    buildImgsUrl();
                    notifyCompleted();
                } else {
                    // Each file starts with a fresh retry budget for shouldRetry.
                    retryCount = 0;
                    uploadedSize += currentFile.size;
                    currentFile = files.get(++currentIndex);
                    uploadFile();
                }
    }

    private void buildImgsUrl() {
        StringBuffer strURL = new StringBuffer();
        // The flag becomes true once an item is written, so commas fall only between urls, e.g.
        // "u1,u2".
        boolean firstItem = false;
        for (UploadFileItem item : files) {
            if (firstItem) {
                strURL.append(",");
            }
            strURL.append(item.url);
            firstItem = true;
        }
        String strURLRes = strURL.toString();
        this.getEntity().setImgsUrl(strURLRes);
    }

    private void compressImages() {
        try {
            files.clear();
            // 开始压缩图片
            String[] arr = getEntity().getImgsPath().split(",");
            for (String pic : arr) {
                if (TextUtils.isEmpty(pic)) continue;
                isOriginal = false;
                // 带此前缀的路径为原图，不做压缩
                if(!TextUtils.isEmpty(pic) && pic.startsWith("uoriginal_obu_mp")) {
                    isOriginal = true;
                    pic = pic.substring("uoriginal_obu_mp".length());
                }
                String file = pic;
                long size = 0;
                // Text after the last dot, e.g. "a/b.jpg" gives "jpg"; with no dot lastIndexOf
                // returns -1 and the whole path is kept.
                String extension = pic.substring(pic.lastIndexOf(".")+1);
                try {
                    if(!isOriginal) {
                        Log.d("压缩图片:", file);
                        String compressed = PicZoomManager.getInstance().getCompressedPath(pic);
                        // Polls every 100 ms until a compressed path exists. Returning on cancel
                        // leaves currentFile null, so uploadFile then does nothing.
                        while (TextUtils.isEmpty(compressed)) {
                            if (isCancelled()) return;
                            try {
                                Thread.sleep(100);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            compressed = PicZoomManager.getInstance().getCompressedPath(pic);
                        }
                        file = compressed;
                        Log.d("压缩结束:", file);
                    }
                    // A missing file has length 0; after an exception size stays 0 but the item is
                    // still added.
                    size = new File(file).length();
                    totalSize += size;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                files.add(new UploadFileItem(file, size, extension));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentFile == null && files.size() > 0) {
            currentFile = files.get(0);
        }
    }


}
