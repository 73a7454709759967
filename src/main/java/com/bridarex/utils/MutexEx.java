package com.bridarex.utils;

/**
 * Starts locked. Another thread must call setLock(false) to release waiters.
 */
public class MutexEx {

        private volatile boolean mLock = true;

        public  MutexEx(){
            mLock = true;
        }

        /**
         * Polls every 100 ms and blocks the calling thread until unlocked, so keep it off the UI
         * thread. An interrupt ends the wait and keeps the thread's interrupt flag set.
         */
        public void waitLock(){
            while(isLock()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

        public boolean isLock() {
            return mLock;
        }

        public void setLock(boolean isLock) {
            synchronized (MutexEx.class) {
                mLock = isLock;
            }
        }
}
