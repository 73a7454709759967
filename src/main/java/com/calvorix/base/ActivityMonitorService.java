/*
 * Lifecycle hooks that an activity forwards its resume and pause to.
 */
package com.calvorix.base;

import android.support.v4.app.FragmentActivity;

public interface ActivityMonitorService {

    public void onResume(FragmentActivity activity);

    public void onPause(FragmentActivity activity);
}
