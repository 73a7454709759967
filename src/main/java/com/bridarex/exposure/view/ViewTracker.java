package com.bridarex.exposure.view;

import android.app.Activity;
import android.view.View;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The views of a screen whose exposure is tracked, kept per activity. A screen that stops
 * (BaseActivityNew.onStop) detaches, so its views are dropped and nothing of a stopped screen is
 * held or reported.
 */
public class ViewTracker {

    private static ViewTracker instance;

    private final Map<Activity, List<View>> trackedViews = new WeakHashMap<Activity, List<View>>();

    private ViewTracker() {
    }

    public static synchronized ViewTracker getInstance() {
        if (instance == null) {
            instance = new ViewTracker();
        }
        return instance;
    }

    /**
     * Drops every view tracked for the activity.
     */
    public synchronized void detach(Activity activity) {
        List<View> views = trackedViews.remove(activity);
        if (views != null) {
            views.clear();
        }
    }
}
