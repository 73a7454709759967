/*
 * Abstract base holding one empty protected hook per activity lifecycle stage, each given the
 * AppCompatActivity, so a subclass overrides only the stages it needs.
 */
package com.quatevex.subscription.base.ui;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivityLifeStep {
    protected void onCreate(AppCompatActivity activity) {
    }

    protected void onStart(AppCompatActivity activity) {
    }

    protected void onResume(AppCompatActivity activity) {
    }

    protected void onPause(AppCompatActivity activity) {
    }

    protected void onStop(AppCompatActivity activity) {
    }

    protected void onDestroy(AppCompatActivity activity) {
    }
}
