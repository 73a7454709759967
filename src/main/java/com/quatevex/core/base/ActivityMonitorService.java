/*
 * Lifecycle hooks an activity forwards at each stage, one method per callback, so behaviour such
 * as statistics can be attached to all activities.
 */
package com.quatevex.core.base;

import android.support.v4.app.FragmentActivity;

/**
 * 系统中加入Activity生命周期的监控服务，便于后期灵活可扩展的修改Activity的生命周期切面
 */
public interface ActivityMonitorService {

    void onCreate(FragmentActivity activity);

    void onStart(FragmentActivity activity);

    void onResume(FragmentActivity activity);

    void onPause(FragmentActivity activity);

    void onStop(FragmentActivity activity);

    void onRestart(FragmentActivity activity);

    void onDestroy(FragmentActivity activity);
}
