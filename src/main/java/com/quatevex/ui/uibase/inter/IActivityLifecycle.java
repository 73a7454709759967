/*
 * Contract for tracking the app's activities: querying the stack, its size and whether the app is
 * in the foreground, finishing one activity, all of them or all but some, exiting, and adding or
 * removing lifecycle observers.
 */
package com.quatevex.ui.uibase.inter;

import android.app.Activity;

import java.util.List;

/**
 * activity生命周期管理接口
 */
public interface IActivityLifecycle {

    void clearStack();

    boolean isActivityActive(Class<?> clazz);

    int getActivityStackCount();

    boolean isAppInForeground();

    Activity getActivity(Class<?> clazz);

    void finishAllExceptCurrent();

    void finishAllExcept(List<? extends Activity> activities);

    void finishActivity(Class<?> clazz);

    void finishActivity(Activity aty);

    Activity getCurrentActivity();

    void appExit();

    void register(AppLifecycleObserver observer);

    void unRegister(AppLifecycleObserver observer);

}
