package com.quatevex.subscription.base.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * The host app's hook into the life cycle of every subscription screen (BaseActivity calls it
 * when set with ParentSchoolUtils.setPage). onStart and onStop hand on to onPageStart and
 * onPageStop, which the host overrides.
 */
public class SubscriptionPage {

    public void onCreate(AppCompatActivity activity) {
    }

    public void onStart(AppCompatActivity activity) {
        onPageStart(activity);
    }

    public void onResume(AppCompatActivity activity) {
    }

    public void onPause(AppCompatActivity activity) {
    }

    public void onStop(AppCompatActivity activity) {
        onPageStop(activity);
    }

    public void onDestroy(AppCompatActivity activity) {
    }

    protected void onPageStart(AppCompatActivity activity) {
    }

    protected void onPageStop(AppCompatActivity activity) {
    }
}
