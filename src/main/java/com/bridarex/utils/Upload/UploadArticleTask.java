/*
 * Uploads an entity's comma-separated image paths one file at a time, then writes the returned
 * keys back as a comma-joined URL list; with no paths it posts directly. taskProcess resets the
 * counters and builds the queue, compressing each image unless it is marked original. The success
 * callback then advances through the queue. Progress is reported as bytes done over the total
 * bytes of the queue. The current entry, its index and the byte counters are instance state reset
 * on each run, so callbacks are expected for one file at a time in queue order.
 */
package com.bridarex.utils.Upload;

import android.text.TextUtils;
import android.util.Log;

import com.bridarex.utils.image.ImageZoomUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态文章图片上传任务
 */
public class UploadArticleTask extends UploadTask implements ITaskProcess {
    // The file being uploaded (the queue entry; the base uploads it as its current file).
    private UploadFileInfo mUploadFileInfo = null;
    /**
     * Filled by initImageItem with one entry per non-empty path, in path order; completeUpload
     * joins the keys in this same order.
     */
    public List<UploadFileInfo> mUploadQueue = null;
    /**
     * Sum of the queued file lengths in bytes, used as the progress denominator.
     */
    private long mTotalSize = 0;
    /**
     * Bytes of files already finished, not counting the current one.
     */
    private long mUploadedSize = 0;
    /**
     * Position of mUploadFileInfo within mUploadQueue.
     */
    private int mUploadIndex = 0;
    private boolean mOriginal = false; // 不压缩图片，直接上传

    public UploadArticleTask() {
        // 初始化上传七牛组件
        initUploader();
        mUploadQueue = new ArrayList<UploadFileInfo>();
        setTaskProcessor(this);
        uploadMode = 1;
    }

    @Override
    public void taskProcess() {
        // The counters are reset before initImageItem because it adds to mTotalSize and only picks
        // a first entry while mUploadFileInfo is null. If the path string holds only commas, the
        // queue stays empty and uploadFile receives null.
        if (getEntity().getImgsPath().length() > 0) {
            mUploadFileInfo = null;
            mUploadIndex = 0;
            mTotalSize = 0;
            mUploadedSize = 0;
            initImageItem();
            // upload image
            uploadFile(mUploadFileInfo);
        } else {
            // 直接发动态
            addPost();
        }
    }

    @Override
    public void onTaskSucess(String key, String path) {
        // 更新完成图片url
        if (null != mUploadFileInfo) {
            // completeUpload later joins these keys into the image URL list.
            mUploadFileInfo.url = key;// 更新url
        }
        uploadNext();
    }

    @Override
    public void onTaskProcess(String key, double percent) {
        // Example: 300 bytes already done, a 200-byte current file at 0.5, and 1000 bytes in total
        // give (300 + 100) / 1000 = 0.4. The cast to long drops fractional bytes.
        double curUploadedSize = (long) (mUploadedSize + mUploadFileInfo.fileSize * percent);
        notifyProcess(curUploadedSize / mTotalSize);
    }

    @Override
    public void onTaskFailure(int errCode) {

    }


    /**
     * 继续处理下一个上传
     */
    private void uploadNext() {
        // The index is checked before it advances. With 3 entries, finishing index 2 makes size ==
        // index + 1, which ends the task.
        if (mUploadQueue.size() == mUploadIndex + 1) {
            completeUpload();
            // 最后一个也上传完毕
            notifyCompleted();
        } else {
            {
                // retryCount is reset so each file gets its own retries. The finished file's size
                // is added before moving on, which keeps mUploadedSize equal to the total of
                // completed files.
                retryCount = 0;
                mUploadedSize += mUploadFileInfo.fileSize;
                mUploadFileInfo = mUploadQueue.get(++mUploadIndex);
                uploadFile(mUploadFileInfo);
            }
        }
    }

    /**
     * 图片上传完成后的设置
     */
    private void completeUpload() {
        StringBuffer sBuf_Url = new StringBuffer();
        StringBuffer sBuf_Size = new StringBuffer();
        boolean flag = false;

        // Commas go between entries only, so keys a and b give "a,b".
        for (UploadFileInfo fileInfo : mUploadQueue) {
            if (flag) {
                sBuf_Url.append(",");
                sBuf_Size.append(",");
            }
            sBuf_Url.append(fileInfo.url);
            flag = true;
        }

        String imgsUrl = sBuf_Url.toString();
        getEntity().setImgsUrl(imgsUrl);
    }

    private void initImageItem() {
        // 有图片需要上传
        try {
            mUploadQueue.clear();
            // Empty segments, such as those between doubled commas, are skipped below.
            String[] paths = getEntity().getImgsPath().split(",");
            for (String filePath : paths) {
                if (!TextUtils.isEmpty(filePath)) {
                    mOriginal = false;
                    // 不压缩图片，直接上传
                    if (!TextUtils.isEmpty(filePath) && filePath.startsWith("uoriginal_obu_mp")) {
                        mOriginal = true;
                        filePath = filePath.substring("uoriginal_obu_mp".length());
                    }
                    long fileLength = 0;
                    // The suffix comes from the path before compression. With no dot, lastIndexOf
                    // gives -1, so the whole path is used.
                    String filePrefix = filePath.substring(filePath.lastIndexOf(".") + 1); // 后缀名
                    try {
                        // 压缩图片
                        if (!mOriginal) {
                            Log.d("压缩图片:", filePath);
                            String zoomPath = ImageZoomUtil.getInstance().getResultPath(filePath);
                            // Polls every 100 ms until ImageZoomUtil gives a non-empty result. A
                            // cancel returns early, which leaves the queue partial and no current
                            // entry chosen.
                            while (TextUtils.isEmpty(zoomPath)) {
                                if (isCancelled()) {
                                    // 中途取消了任务...
                                    return;
                                }

                                // 说明还没有压缩成功，进行休眠
                                try {
                                    Thread.sleep(100);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                zoomPath = ImageZoomUtil.getInstance().getResultPath(filePath);
                            }
                            filePath = zoomPath;
                            Log.d("压缩结束:", filePath);
                        }

                        File file = new File(filePath);
                        // File.length() is 0 for a missing file, so such an entry adds nothing to
                        // the total.
                        fileLength = file.length(); // byte数
                        mTotalSize += fileLength;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The entry is added even when sizing threw; its length is then 0.
                    mUploadQueue.add(new UploadFileInfo(filePath, fileLength, filePrefix));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This holds only after taskProcess has cleared the field, so the first queued entry
        // becomes current.
        if (null == mUploadFileInfo && mUploadQueue.size() > 0) {
            mUploadFileInfo = mUploadQueue.get(0);// 拿到了第一个
        }
    }

}
