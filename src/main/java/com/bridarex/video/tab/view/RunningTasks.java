/*
 * Tracks which resource ids and URLs have a fetch in flight, with each set read and changed only
 * while holding its own lock.
 */
package com.bridarex.video.tab.view;

import java.util.HashSet;
import java.util.Set;

public class RunningTasks {

    private final Set<Integer> intTasks = new HashSet<>();
    private final Set<String> stringTasks = new HashSet<>();

    /**
     * Returns true if res is already registered; otherwise it adds res and returns false, and that
     * caller must later call endResourceTask.
     */
    public boolean tryBeginResourceTask(int res) {
        synchronized (intTasks) {
            boolean result = false;
            if (intTasks.contains(res)) {
                result = true;
            } else {
                intTasks.add(res);
            }
            return result;
        }
    }

    public void endResourceTask(int res) {
        synchronized (intTasks) {
            intTasks.remove(res);
        }
    }

    public boolean tryBeginUrlTask(String url) {
        synchronized (stringTasks) {
            boolean result = false;
            if (stringTasks.contains(url)) {
                result = true;
            } else {
                stringTasks.add(url);
            }
            return result;
        }
    }

    /**
     * Removing a key that is absent does nothing, so an extra end is harmless.
     */
    public void endUrlTask(String url) {
        synchronized (stringTasks) {
            stringTasks.remove(url);
        }
    }
}
