/*
 * Measures and clears the app's on-device cache for a settings screen, through a lazily created
 * singleton. The size getters call checkInitCacheInfo, which starts a GetCache thread only when no
 * scan has started within the last TIME_REFRESH ms. That thread sums files under the app folder on
 * external storage and the individual cache directory, recording each file's path as picture or
 * video, and also sums the files named by chat media rows. Until it finishes, the getters return
 * STATUS_CALCULATING. Clear requests made during a scan are parked in flags and replayed from
 * onGetCacheComplete, and each ClearCache thread deletes the paths recorded by the last scan.
 */
package com.bridarex.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.chat.clean.SettingCleanActivity;
import com.bridarex.chat.util.ChatUtils;
import com.bridarex.db.ChatMediaDao;
import com.bridarex.personal.ui.fragment.SettingFragment;
import com.quatevex.chat.model.ChatMedia;
import com.videocache.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ClearCacheUtil {

    /**
     * Sentinel the size getters return while a scan runs, instead of a partial sum.
     */
    public static long STATUS_CALCULATING = -999;
    public static long TIME_REFRESH = 30000; //ms 重新获取缓存大小的间隔时间

    /**
     * Volatile so the unlocked first check in getInstance sees a fully constructed instance.
     */
    private static volatile ClearCacheUtil self = null;
    /**
     * Start time of the latest scan, compared with TIME_REFRESH to decide whether the sums are
     * stale.
     */
    private static long mFlagTime = 0;

    private boolean mInitedCacheInfo = false;
    private boolean mCalculating = false; //正在计算缓存大小中
    private boolean mImageClearing = false; //正在清理
    private boolean mVideoClearing = false; //正在清理
    private boolean mNeedClearImage = false;
    private boolean mNeedClearVideo = false;
    private long mImageCacheSize = 0; //以字节为单位，除以1024后为KB
    private long mVideoCacheSize = 0;
    private long mChatCacheSize = 0;
    /**
     * Absolute paths counted by the last scan; ClearCache deletes exactly these, so files created
     * after that scan survive a clear.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();
    private ArrayList<String> mVideoPaths = new ArrayList<>();

    public static ClearCacheUtil getInstance() {
        if (self != null)
            return self;

        synchronized (ClearCacheUtil.class) {
            if (self == null)
                self = new ClearCacheUtil();
        }
        return self;
    }

    /**
     * 获取缓存大小（图片、视频和聊天）
     *
     * @return 为STATUS_CALCULATING时正在计算中
     */
    public long getCacheSize() {
        // The first call starts a background scan and so returns STATUS_CALCULATING; later calls
        // within TIME_REFRESH return the stored sums.
        checkInitCacheInfo();
        // Chat size is clamped at zero because onChatMediaRemove can subtract more than the scan
        // counted.
        return mCalculating ? STATUS_CALCULATING : (mImageCacheSize + mVideoCacheSize + (mChatCacheSize > 0 ? mChatCacheSize : 0));
    }

    /**
     * 获取缓存大小（图片和视频）不包括聊天缓存
     *
     * @return 为STATUS_CALCULATING时正在计算中
     */
    public long getCacheSize1() {
        checkInitCacheInfo();
        return mCalculating ? STATUS_CALCULATING : (mImageCacheSize + mVideoCacheSize);
    }

    /**
     * 获取圖片缓存大小
     *
     * @return 为STATUS_CALCULATING时正在计算中
     */
    public long getImageCacheSize() {
        checkInitCacheInfo();
        return mCalculating ? STATUS_CALCULATING : mImageCacheSize;
    }

    /**
     * 获取视频缓存大小
     *
     * @return 为STATUS_CALCULATING时正在计算中
     */
    public long getVideoCacheSize() {
        checkInitCacheInfo();
        return mCalculating ? STATUS_CALCULATING : mVideoCacheSize;
    }

    /**
     * 获取聊天缓存大小
     *
     * @return 为STATUS_CALCULATING时正在计算中
     */
    public long getChatCacheSize() {
        checkInitCacheInfo();
        return mCalculating ? STATUS_CALCULATING : mChatCacheSize > 0 ? mChatCacheSize : 0;
    }

    /**
     * 清理缓存（图片）
     */
    public synchronized void clearImageCache() {
        checkInitCacheInfo();
        // A clear during a scan is deferred: the flag makes onGetCacheComplete call this again, so
        // the clear uses the fresh path list.
        if (mCalculating) {
            mNeedClearImage = true;
            return;
        }
        if (mImageClearing)
            return;

        new ClearCache(true).start();
    }

    /**
     * 清理缓存（视频）
     */
    public synchronized void clearVideoCache() {
        checkInitCacheInfo();
        if (mCalculating) {
            mNeedClearVideo = true;
            return;
        }
        if (mVideoClearing)
            return;

        new ClearCache(false).start();
    }

    /**
     * 级联方法，第一次获取将初始化缓存信息
     */
    private synchronized void checkInitCacheInfo() {
        // No rescan while a scan or a clear runs, or while the last result is younger than
        // TIME_REFRESH.
        if (mCalculating || mImageClearing || mVideoClearing
                || (mInitedCacheInfo && System.currentTimeMillis() - mFlagTime <= TIME_REFRESH))
            return;

        // Flags are set while the lock is held, so a concurrent getter or clear sees the scan as
        // running before the thread starts.
        mCalculating = true;
        mInitedCacheInfo = false;
        mFlagTime = System.currentTimeMillis();
        // Totals and path lists restart from empty because GetCache only adds to them.
        mImageCacheSize = 0; //以字节为单位，除以1024后为KB
        mVideoCacheSize = 0;
        mChatCacheSize = 0;
        mImagePaths.clear();
        mVideoPaths.clear();
        new GetCache().start();
    }

    /**
     * Keeps the chat total current between scans; it is ignored during a scan or before the first
     * result, when the next scan counts the files itself, and for sizes of zero or less.
     */
    public void onChatMediaRemove(long size) {
        if (size > 0) {
            if (!mCalculating && mInitedCacheInfo) {
                mChatCacheSize -= size;
            }
        }
    }

    /**
     * Runs on the GetCache thread. mCalculating is cleared first, or the replayed clears would
     * defer again; if this scan began more than TIME_REFRESH ms ago, a replayed clear starts
     * another scan and stays deferred until that one ends.
     */
    private void onGetCacheComplete() {
        mCalculating = false;
        mInitedCacheInfo = true;
        SettingFragment.onGetCacheComplete(mImageCacheSize, mVideoCacheSize, mChatCacheSize);
        SettingCleanActivity.onGetCacheComplete();
        if (mNeedClearImage) {
            mNeedClearImage = false;
            clearImageCache();
        }
        if (mNeedClearVideo) {
            mNeedClearVideo = false;
            clearVideoCache();
        }
    }

    /**
     * Marks the finished kind as empty and forgets its paths whatever each delete returned, which
     * also lets checkInitCacheInfo rescan once neither kind is clearing.
     */
    private void onClearComplete(boolean isImage) {
        if (isImage) {
            mImageClearing = false;
            mImageCacheSize = 0;
            mImagePaths.clear();
        } else {
            mVideoClearing = false;
            mVideoCacheSize = 0;
            mVideoPaths.clear();
        }
        SettingCleanActivity.onClearCacheComplete();
    }

    class GetCache extends Thread {

        @Override
        public void run() {

            try {

                File filezoom = new File(Environment.getExternalStorageDirectory() + File.separator + SBApplication.getInstance().getString(R.string.app_name_en));
                File[] listFiles = filezoom.listFiles();
                if (listFiles != null) {
                    // Every top-level entry is counted, plain files included; only the
                    // uploadPicZoom folder and the chat storage root are skipped, and if the name
                    // checks throw, the entry is counted anyway.
                    for (File file1 : listFiles) {
                        try {
                            if (file1.isDirectory()) {
                                if (file1.getName().equals("uploadPicZoom"))
                                    continue;
                                if (ChatUtils.getStorageRootFileName().equals(file1.getName()))
                                    continue;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        getDirSize(file1, true);
                    }
                }

                File cache = StorageUtils.getIndividualCacheDirectory(SBApplication.getInstance());
                if (cache.exists()) {
                    File[] caches = cache.listFiles();
                    if (caches != null) {
                        for (File file : caches) {
                            getDirSize(file, false);
                        }
                    }
                }

                // Chat media go only into mChatCacheSize and never into a path list, so a clear
                // leaves them. Rows sharing a local path are counted once: two rows pointing to
                // one 2 MB file add 2 MB, not 4.
                ArrayList<ChatMedia> mediaListCache = ChatMediaDao.getAllMediaInfos();
                if (mediaListCache != null) {
                    Set<String> repeatPath = new HashSet<>();
                    for (ChatMedia chatMedia : mediaListCache) {
                        String localPath = chatMedia.getLocalPath();
                        if (TextUtils.isEmpty(localPath) || repeatPath.contains(localPath))
                            continue;
                        File file = new File(localPath);
                        if (file.exists()) {
                            mChatCacheSize += file.length();
                        }
                        repeatPath.add(localPath);
                    }
                }

            } catch (Exception e) {
                // A failure stops the rest of the scan but keeps whatever was summed so far.
                e.printStackTrace();
            }

            try {
                // Always reached, so mCalculating is released even after a failed scan; the catch
                // below covers errors from the screen callbacks.
                onGetCacheComplete();
            } catch (Exception e1) {
                mCalculating = false;
                e1.printStackTrace();
            }

            // The thread was created without a Runnable, so this call does nothing.
            super.run();
        }

        /**
         * Recursive: a file adds its length and path to the kind given by isPic, but a directory
         * picks the kind for its children from its own absolute path alone. A folder whose path
         * contains "ideo" passes video down, and any other folder passes picture, even when it was
         * reached as video.
         */
        private void getDirSize(File file, boolean isPic) {
            try {
                if (file.isFile()) {
                    if (isPic) {
                        mImageCacheSize += file.length();
                        mImagePaths.add(file.getAbsolutePath());
                    } else {
                        mVideoCacheSize += file.length();
                        mVideoPaths.add(file.getAbsolutePath());
                    }

                } else if (file.isDirectory() && file.getAbsolutePath().contains("ideo")) {
                    // An unreadable folder makes listFiles return null; the resulting exception is
                    // caught below and that folder is skipped.
                    File[] fl = file.listFiles();
                    for (int i = 0; i < fl.length; i++) {
                        getDirSize(fl[i], false);
                    }

                } else {
                    File[] fl = file.listFiles();
                    for (int i = 0; i < fl.length; i++) {
                        getDirSize(fl[i], true);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class ClearCache extends Thread {
        private boolean mClearImage;

        /**
         * Sets the clearing flag on the caller's thread, under the lock of clearImageCache or
         * clearVideoCache, so a repeated request is refused before run starts.
         */
        public ClearCache(boolean isImage) {
            if (isImage)
                mImageClearing = true;
            else
                mVideoClearing = true;
            mClearImage = isImage;
        }

        @Override
        public void run() {
            try {
                if (mClearImage) {
                    // Glide's disk cache is emptied too; Glide requires this call off the main
                    // thread, which this thread provides.
                    Glide.get(SBApplication.getInstance()).clearDiskCache();

                    if (mImagePaths != null) {
                        for (String path : mImagePaths) {
                            try {
                                File file = new File(path);
                                file.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (mVideoPaths != null) {
                        for (String path : mVideoPaths) {
                            try {
                                File file = new File(path);
                                file.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Called even after an exception, so the clearing flag is always released.
            onClearComplete(mClearImage);
            super.run();
        }
    }

}
