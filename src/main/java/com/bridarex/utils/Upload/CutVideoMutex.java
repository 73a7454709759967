/*
 * Serialises video cutting through one lazily created shared instance holding a volatile flag.
 * waitCutting polls once a second until it can claim the flag under the instance lock.
 * setCutting(false) clears the flag so the next waiter can proceed.
 */
package com.bridarex.utils.Upload;

/**
 * 提供视频剪切锁，同一时间只能剪切一个视频
 */
public class CutVideoMutex implements ICutVideoMutex {

    private volatile boolean mVideoCutting = false;
    private static CutVideoMutex mCutVideoMutex = null;

    public static CutVideoMutex getCutVideoMutex() {
        if (mCutVideoMutex != null) {
            return mCutVideoMutex;
        } else {
            synchronized (UploadManager.class) {
                if (mCutVideoMutex == null) {
                    mCutVideoMutex = new CutVideoMutex();
                }
                return mCutVideoMutex;
            }
        }
    }

    @Override
    public void waitCutting() {
        while (true) {
            synchronized (getCutVideoMutex()) {
                // The flag is tested and set inside one lock, so two callers of waitCutting cannot
                // both see false and both claim it.
                if (mVideoCutting) {
                    // wait
                } else {
                    // enter
                    mVideoCutting = true;
                    break;
                }
            }

            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean isCutting() {
        return mVideoCutting;
    }

    @Override
    public void setCutting(boolean cutting) {
        mVideoCutting = cutting;
    }
}
