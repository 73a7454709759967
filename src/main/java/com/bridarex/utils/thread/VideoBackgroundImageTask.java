/*
 * Downloads two images once on a worker thread started by the constructor, then reports their
 * cached file paths. startDownLoadImg stores both URLs and notifies the worker, which waits on the
 * same runnable monitor until both are non-empty. Each image is fetched with a size suffix
 * appended but cached under the MD5 of its bare URL. The worker records each successful path under
 * a fixed preference key, and calls the listener only if both downloads succeed.
 */
package com.bridarex.utils.thread;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bridarex.utils.FileUtil;
import com.bridarex.utils.Md5Encode;
import com.bridarex.utils.image.ImageUtil;
import com.calvorix.util.LocalDisplay;
import com.calvorix.util.Remember;

public class VideoBackgroundImageTask {

    /**
     * Set before the worker starts and cleared after the first pass, so the download loop runs at
     * most once.
     */
    private boolean isRunning = false;

    public ImageDownLoadListener mImageDownLoadListener;

    private String url1 = "";
    private String url2 = "";

    public VideoBackgroundImageTask() {
        isRunning = true;
        // runnable is a field initializer, so it is already assigned when the constructor body
        // starts the thread.
        new Thread(runnable).start();
    }

    public void setmImageDownLoadListener(ImageDownLoadListener mImageDownLoadListener) {
        this.mImageDownLoadListener = mImageDownLoadListener;
    }

    public void startDownLoadImg(String url1, String url2) {
        // Locks the same object the worker waits on, because inside the anonymous Runnable "this"
        // is runnable; the notify wakes the waiting worker.
        synchronized (runnable) {
            this.url1 = url1;
            this.url2 = url2;
            runnable.notify();
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Counts successful downloads; 2 means both succeeded and the listener may be called.
            int nFlag = 0;
            int w = LocalDisplay.dp2px(400);
            int h = LocalDisplay.designedDP2px(320);
            // Suffix appended to each URL carrying pixel width and height, e.g. w=800 and h=640 on
            // a display where 400dp maps to 800px.
            String urlCheck = "?imageView2/1/w/" + w + "/h/" + h;
            while (isRunning) {
                // Waits until both URLs are set, then clears the flag so the loop body runs at most once.
                synchronized (this) {
                    while (TextUtils.isEmpty(url1) || TextUtils.isEmpty(url2)) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
                isRunning = false;

                // The second argument is the bare URL, so the cache path is keyed by md5(url1)
                // without the size suffix, matching the path stored and reported below.
                Bitmap bitmap1 = ImageUtil.downLoadImageAndSave(url1 + urlCheck, url1);
                if (null != bitmap1) {
                    nFlag++;
                    Remember.putString("imgVideo1", FileUtil.getImagePath(Md5Encode.md5(url1)));
                }
                Bitmap bitmap2 = ImageUtil.downLoadImageAndSave(url2 + urlCheck, url2);
                if (null != bitmap2) {
                    nFlag++;
                    Remember.putString("imgVideo2", FileUtil.getImagePath(Md5Encode.md5(url2)));
                }

                if (null != mImageDownLoadListener && nFlag == 2) {
                    mImageDownLoadListener.DownLoadSuccess(FileUtil.getImagePath(Md5Encode.md5(url1)), FileUtil.getImagePath(Md5Encode.md5(url2)));
                }
            }
            // After the single pass the thread parks on the same monitor; a later notify or
            // interrupt lets run return.
            synchronized (this) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public interface ImageDownLoadListener {
        void DownLoadSuccess(String img1, String img2);
    }

}
