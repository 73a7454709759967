/*
 * Serializes video cutting through one shared instance holding a volatile busy flag: waitCutting
 * blocks until the flag is clear and claims it, and setCutting(false) clears it again.
 */
package com.bridarex.utils.Upload;

/**
 * 
 *视频剪切有互斥
 */
public class CutVideoMutexImpl implements ICutVideoMutex {

    private static CutVideoMutexImpl instance;

    public static CutVideoMutexImpl getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (UploadManager2.class) {
            if (instance == null) {
                instance = new CutVideoMutexImpl();
            }
        }
        return instance;
    }
    /**
     * 当前是否正在编码，默认false
     */
    private volatile boolean cutting = false;

    @Override
    public void waitCutting() {
        // Tests and sets the flag under one lock on the shared instance, so two waiters cannot
        // both claim it; otherwise it sleeps one second and retries, swallowing any interrupt.
        while (true) {
            synchronized (getInstance()) {
                if (!this.cutting) {
                    this.cutting = true;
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
        return this.cutting;
    }

    @Override
    public void setCutting(boolean cutting) {
        this.cutting = cutting;
    }
}
