/*
 * Compresses and uploads the entity's images one by one, records their urls and sizes, and then
 * submits the life record. With no images the life record is submitted directly. The task acts as
 * its own processor, so run, upload success and progress all arrive here. Those calls share files,
 * the counters and currentFile, which taskProcess resets first.
 */
package com.bridarex.utils.Upload;

import android.text.TextUtils;
import android.util.Log;

import com.bridarex.utils.imagezoom.PicZoomManager;
import com.quatevex.common.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//多图文上传任务。 基于本类的任务，需要先压缩并上传图片，上传完成之后，再上传文字内容
public class ImageTextUploadTask extends UploadTask implements ITaskProcess {

    public List<UploadFileItem> files;
    private long totalSize = 0;
    private long uploadedSize = 0;
    /**
     * Counts the files already handed to the uploader: 1 after the first start, which is also the
     * index of the next file to fetch.
     */
    private int currentIndex = 0;
    private boolean isOriginal = false;

    public ImageTextUploadTask() {
        this.initUploader();
        this.files = new ArrayList<UploadFileItem>();
        this.setTaskProcessor(this);
    }

    @Override
    public void onTaskFailure(int errorCode) {
    }

    @Override
    public void taskProcess() {
        totalSize = 0;
        uploadedSize = 0;
        currentIndex = 0;
        isOriginal = false;
        this.currentFile = null;

        if (this.getEntity().getImgsPath().length() > 0) {
            Log.d("upload_pic_text", this.getEntity().getImgsPath());
            this.compressImages();
            uploadFile();
        } else {
            this.submitLifeRecord();
        }

    }

    @Override
    public void onTaskSucess(String key, String imgUrl) {
        if (this.currentFile != null) {
            currentFile.url = imgUrl;
        }
        createQiniuListener();
    }

    @Override
    public void onTaskProcess(String key, double percent) {
        // Fraction of all bytes sent, e.g. 100 finished plus half of a 300-byte file over 400
        // gives 250 / 400 = 0.625.
        double res = (double) (long) (uploadedSize + currentFile.size * percent) / totalSize;
        notifyProcess(res);
    }

    private void createQiniuListener() {
        // All files are up once the started count equals the list size; with two files, the second
        // success sees currentIndex 2.
        if (files.size() == currentIndex) {
            buildImgsUrlAndSize();
            submitLifeRecord();
        } else {
            // Reset so the next file gets its own three retries.
            retryCount = 0;
            uploadedSize += currentFile.size;
            currentFile = files.get(currentIndex);
            currentIndex++;
            uploadFile();
        }
    }


    private void buildImgsUrlAndSize() {
        StringBuffer strURL = new StringBuffer();
        StringBuffer strSize = new StringBuffer();
        boolean firstItem = false;

        for (UploadFileItem item : files) {
            if (firstItem) {
                strURL.append(",");
                strSize.append(",");
            }
            strURL.append(item.url);
            // Sizes are read from the uploaded path, which for compressed images is the compressed
            // file.
            strSize.append(ImageUtils.getImageSizeString(item.path));
            firstItem = true;
        }
        String strURLRes = strURL.toString();
        String strSizeRes = strSize.toString();

        // The joined strings are saved through uploadPub under the task id. They are also set on
        // the entity, where submitLifeRecord reads them.
        this.getUploadPub().setImgsUrlAndSize(this.getTaskId(), strURLRes, strSizeRes);
        this.getEntity().setImgsUrl(strURLRes);
        this.getEntity().setImgsSize(strSizeRes);
    }

    private void compressImages() {
        try {
            files.clear();
            // 开始压缩图片
            String[] arr = this.getEntity().getImgsPath().split(",");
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
                try {
                    if(!isOriginal) {
                        Log.d("压缩图片:", file);
                        String compressed = PicZoomManager.getInstance().getCompressedPath(pic);
                        // Polls every 100 ms until compression yields a path. Returning on cancel
                        // leaves currentFile null, so uploadFile does nothing.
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
                    // A missing file gives length 0; after an exception the item is still added
                    // with size 0.
                    size = new File(file).length();
                    totalSize += size;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                files.add(new UploadFileItem(file, size));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.currentFile == null && files.size() > 0) {
            // Starting with the first file here is what makes currentIndex 1 before the first
            // upload.
            currentFile = files.get(currentIndex);
            currentIndex++;
        }
    }
}
