package com.bridarex.shortcutbadger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bridarex.utils.PreferenceHelper;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Clears the unread badge on the launcher icon (and the count that pushes and chat notifications
 * add to, "parent_shortcutbadger") whenever a screen of the app comes to the front.
 */
public class ZtjyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            PreferenceHelper helper = new PreferenceHelper();
            if (helper.getIntWithDefault("parent_shortcutbadger", 0) > 0) {
                helper.putInt("parent_shortcutbadger", 0);
            }
            ShortcutBadger.removeCount(activity.getApplicationContext());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
