package com.calvorix.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Runs work on the main thread for an activity: dropped once that activity is finishing or gone;
 * with no activity it always runs.
 */
public class ActivityPoster {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final WeakReference<Activity> activityRef;
    private final boolean hasActivity;

    public ActivityPoster(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.hasActivity = activity != null;
    }

    public void post(final Runnable runnable) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (hasActivity) {
                    Activity activity = activityRef.get();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                }
                runnable.run();
            }
        });
    }
}
