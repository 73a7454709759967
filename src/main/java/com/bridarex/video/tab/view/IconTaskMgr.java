/*
 * Tracks which icon loads are in progress, keyed by resource id or by source URL in two sets, each
 * guarded by its own lock. applyTask returns true for a key already claimed and otherwise claims
 * it and returns false, while completeTask releases it, so each claim must be paired with a
 * completion or later applyTask calls for that key keep returning true.
 */
package com.bridarex.video.tab.view;

import java.util.HashSet;
import java.util.Set;

public class IconTaskMgr {

    private final Set<Integer> mResTask;
    private final Set<String> mNetTask;

    public IconTaskMgr() {
        mResTask = new HashSet<>();
        mNetTask = new HashSet<>();
    }

    public boolean applyTask(int resourceId) {
        synchronized (mResTask) {
            if (mResTask.contains(resourceId)) {
                return true;
            }
            mResTask.add(resourceId);
        }
        return false;
    }

    public void completeTask(int resourceId) {
        synchronized (mResTask) {
            mResTask.remove(resourceId);
        }
    }

    public boolean applyTask(String sourceUrl) {
        synchronized (mNetTask) {
            if (mNetTask.contains(sourceUrl)) {
                return true;
            }
            mNetTask.add(sourceUrl);
        }
        return false;
    }

    public void completeTask(String sourceUrl) {
        synchronized (mNetTask) {
            mNetTask.remove(sourceUrl);
        }
    }

}
