/*
 * Uploads the images in the entity's comma-separated path list one at a time, then saves the
 * joined URLs and image sizes and calls submitLifeRecord. With no images it calls submitLifeRecord
 * at once. Unlike the keyed uploads, the base chooses the upload target here, and the path
 * returned on success, not the key, is stored as each image's URL.
 */
package com.bridarex.utils.Upload;

import android.text.TextUtils;
import android.util.Log;

import com.quatevex.common.utils.ImageUtils;
import com.bridarex.utils.image.ImageZoomUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图文记录上传任务
 *
 */
public class UploadPicAndTextTask extends UploadTask implements ITaskProcess {
    // The file being uploaded (the queue entry; the base uploads it as its current file).
    private UploadFileInfo mUploadFileInfo = null;
    public List<UploadFileInfo> mUploadQueue;// 图片上传列队

    private long mTotalSize = 0;// 图片总大小
    private long mUploadedSize = 0;// 已上传图片
    private int mUploadIndex = 0;// 当前上传位置
    private boolean mOriginal = false;// 图片是否需要压缩

    /**
     * Uses the argument-free uploader setup and sets no uploadMode, so the base value stays in
     * force; registers this object for the callbacks.
     */
    public UploadPicAndTextTask() {
        initUploader();
        mUploadQueue = new ArrayList<UploadFileInfo>();
        setTaskProcessor(this);
    }

    @Override
    public void taskProcess() {
        mTotalSize = 0;// 图片总大小
        mUploadedSize = 0;// 已上传图片
        mUploadIndex = 0;// 当前上传位置
        mOriginal = false;
        mUploadFileInfo = null;
        // getImgsPath() must not return null.
        if (getEntity().getImgsPath().length() > 0) {
            Log.d("upload_pic_text", getEntity().getImgsPath());
            initImageItem();
            uploadFile(mUploadFileInfo);
        } else {
            submitLifeRecord();
        }
    }

    @Override
    public void onTaskSucess(String key, String path) {
        if (mUploadFileInfo != null) {
            // Stores the path reported on success rather than the key.
            mUploadFileInfo.url = path;
        }
        uploadNext();
    }

    @Override
    public void onTaskFailure(int errorCode) {
        //失败后的处理可以根据错误码进行分类
    }

    @Override
    public void onTaskProcess(String key, double percent) {
        // Overall progress is finished bytes plus the current file's sent part, over the total.
        // Example: 100 and 300 bytes with the second at 0.5 give (100 + 150) / 400 = 0.625.
        double curUploadedSize = (long) (mUploadedSize + mUploadFileInfo.fileSize * percent);
        notifyProcess(curUploadedSize / mTotalSize);
    }

    private void uploadNext() {
        // The index always points one past the current entry, so equality with the size means the
        // queue is done.
        if (mUploadQueue.size() == mUploadIndex) {
            completeUpload();
            submitLifeRecord();
        } else {
            // Each file gets fresh retries, and the finished file's size is added before the next
            // entry becomes current.
            retryCount = 0;
            mUploadedSize += mUploadFileInfo.fileSize;
            mUploadFileInfo = mUploadQueue.get(mUploadIndex);
            mUploadIndex++;
            uploadFile(mUploadFileInfo);
        }
    }

    /**
     * 将图片Url 写入到对应的数据库中
     */
    private void completeUpload() {
        StringBuffer sBuf_Url = new StringBuffer();
        StringBuffer sBuf_Size = new StringBuffer();
        boolean flag = false;
        // Keeps queue order, so URLs u1 and u2 become "u1,u2", matched by their size strings.
        for (UploadFileInfo fileInfo : mUploadQueue) {
            if (flag) {
                sBuf_Url.append(",");
                sBuf_Size.append(",");
            }
            sBuf_Url.append(fileInfo.url);
            sBuf_Size.append(ImageUtils.getImageSizeString(fileInfo.filePath));
            flag = true;
        }
        String imgsUrl = sBuf_Url.toString();
        String imgsSize = sBuf_Size.toString();
        getUploadPub().setImgsUrlAndSize(getTaskId(), imgsUrl, imgsSize);
        getEntity().setImgsUrl(imgsUrl);
        getEntity().setImgsSize(imgsSize);
    }

    private void initImageItem() {
        try {// 所有文件相加一起
            mUploadQueue.clear();
            String[] imgs = getEntity().getImgsPath().split(",");
            String file;
            long length;
            for (int i = 0; i < imgs.length; i++) {
                if (!TextUtils.isEmpty(imgs[i])) {
                    file = imgs[i];
                    // Each entry decides for itself whether compression is skipped.
                    mOriginal = false;
                    // The marker prefix means upload the original, and the prefix is stripped
                    // first.
                    if (!TextUtils.isEmpty(file) && file.startsWith("uoriginal_obu_mp")) {
                        mOriginal = true;
                        file = file.substring("uoriginal_obu_mp".length());
                    }
                    length = 0;
                    try {
                        if (!mOriginal) {
                            Log.d("压缩图片:",file);
                            file = ImageZoomUtil.getInstance().getResultPath(file);
                            // Polls in 100 ms steps until the compressor yields a path for the
                            // listed entry; cancellation returns mid-build.
                            while (TextUtils.isEmpty(file)) {
                                if (isCancelled()) {
                                    return;
                                }
                                try {
                                    Thread.sleep(100);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                file = ImageZoomUtil.getInstance().getResultPath(imgs[i]);
                            }
                            Log.d("压缩结束:",file);
                        }
                        File temp = new File(file);
                        length = temp.length();
                        mTotalSize += length;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Entries carry no extension here, and a length of 0 is kept when the file is
                    // missing or its size could not be read.
                    mUploadQueue.add(new UploadFileInfo(file, length));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Entry 0 becomes current and the index moves to 1.
        if (mUploadFileInfo == null && mUploadQueue.size() > 0) {
            mUploadFileInfo = mUploadQueue.get(mUploadIndex);
            mUploadIndex++;
        }
    }
}
