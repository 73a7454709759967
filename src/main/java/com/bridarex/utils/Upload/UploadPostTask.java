/*
 * Uploads the images of a post in order and then calls addPost, or calls addPost directly when the
 * path list is empty. initImageItem builds the queue and selects entry 0. onTaskSucess records the
 * key, and uploadNext advances or finishes. Here mUploadIndex points at the file being sent rather
 * than the next one, which the end test and the pre-increment both depend on.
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
 * UploadPostTask
 * 家长圈文章发布
 */
public class UploadPostTask extends UploadTask implements ITaskProcess {
    // The file being uploaded (the queue entry; the base uploads it as its current file).
    private UploadFileInfo mUploadFileInfo = null;
    public List<UploadFileInfo> mUploadQueue;// 图片上传列队

    private long mTotalSize = 0;// 图片总大小
    private long mUploadedSize = 0;// 已上传图片
    private int mUploadIndex = 0;// 当前上传位置
    private boolean mOriginal = false;// 图片是否需要压缩


    /**
     * Argument-free uploader setup with uploadMode 1; registers this object for the callbacks.
     */
    public UploadPostTask() {
        initUploader();
        mUploadQueue = new ArrayList<UploadFileInfo>();
        setTaskProcessor(this);
        uploadMode = 1;
    }

    @Override
    public void taskProcess() {
        // getImgsPath() must not return null. The counters are reset only when there are images to
        // send.
        if (getEntity().getImgsPath().length() > 0) {
            mUploadFileInfo = null;
            mUploadIndex = 0;
            mTotalSize = 0;
            mUploadedSize = 0;
            initImageItem();
            uploadFile(mUploadFileInfo);
        } else {
            addPost();
        }
    }

    @Override
    public void onTaskSucess(String key, String path) {
        if (mUploadFileInfo != null) {
            mUploadFileInfo.url = key;
        }
        uploadNext();
    }

    @Override
    public void onTaskFailure(int errorCode) {
        //失败后的处理可以根据错误码进行分类
    }

    @Override
    public void onTaskProcess(String key, double percent) {
        // Finished bytes plus the current file's sent part, over the total. Example: 250 and 250
        // bytes with the second at 0.4 give (250 + 100) / 500 = 0.7.
        double curUploadedSize = (long) (mUploadedSize + mUploadFileInfo.fileSize * percent);
        notifyProcess(curUploadedSize / mTotalSize);
    }

    private void uploadNext() {
        // The index is that of the file just finished, so index + 1 equal to the size means it was
        // the last one.
        if (mUploadQueue.size() == mUploadIndex + 1) {
            completeUpload();
            addPost();
        } else {
            retryCount = 0;
            mUploadedSize += mUploadFileInfo.fileSize;
            // The pre-increment moves to the next entry, after retries are reset and the finished
            // file's bytes are added.
            mUploadFileInfo = mUploadQueue.get(++mUploadIndex);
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
        // Joins keys and sizes in queue order with commas, but only sets them on the entity.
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
        getEntity().setImgsUrl(imgsUrl);
        getEntity().setImgsSize(imgsSize);
    }

    private void initImageItem() {

        try {// 所有文件相加一起
            mUploadQueue.clear();
            String[] imgs = getEntity().getImgsPath().split(",");
            String file;
            long length;
            String prefix;
            for (int i = 0; i < imgs.length; i++) {
                if (!TextUtils.isEmpty(imgs[i])) {
                    file = imgs[i];
                    // Each entry decides for itself whether compression is skipped.
                    mOriginal = false;
                    // The marker prefix skips compression and is removed from the path.
                    if (!TextUtils.isEmpty(file) && file.startsWith("uoriginal_obu_mp")) {
                        mOriginal = true;
                        file = file.substring("uoriginal_obu_mp".length());
                    }
                    length = 0;
                    // Extension after the last dot, e.g. "p/q.webp" gives "webp".
                    prefix = file.substring(file.lastIndexOf(".") + 1);
                    try {
                        if (!mOriginal) {
                            Log.d("压缩图片:",file);
                            file = ImageZoomUtil.getInstance().getResultPath(file);
                            // Waits in 100 ms steps for the compressor result, querying with the
                            // listed entry, and returns early on cancel.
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
                    mUploadQueue.add(new UploadFileInfo(file, length, prefix));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mUploadFileInfo == null && mUploadQueue.size() > 0) {
            // Entry 0 becomes current while the index stays 0, which fits the current-entry rule
            // used by uploadNext.
            mUploadFileInfo = mUploadQueue.get(0);
        }
    }
}
