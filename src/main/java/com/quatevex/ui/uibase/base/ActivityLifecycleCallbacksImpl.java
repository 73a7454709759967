/*
 * Keeps every activity the app creates in a stack, in creation order, and counts
 * started-but-not-stopped activities to tell when the whole app moves between foreground and
 * background. Create and destroy callbacks add and remove stack entries. The start and stop
 * callbacks move the counter, and registered observers are told only when it leaves or reaches
 * zero. The query and finish methods work on that same stack, and appExit finishes everything
 * before ending the process. The stack and counter fill only while this object is registered as
 * the Application's lifecycle callbacks.
 */
package com.quatevex.ui.uibase.base;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.quatevex.ui.uibase.inter.AppLifecycleObserver;
import com.quatevex.ui.uibase.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * 功能：全局Activity生命周期的管理、app前后台切换的监听、退出app<br/>
 * 实现AppLifecycleObserver接口并通过register()注册后，可监听app前后台切换
 */
@SuppressWarnings("all")
public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {
    private final String TAG = getClass().getSimpleName();

    private List<AppLifecycleObserver> mObserverList = new ArrayList<>();
    /**
     * Oldest activity first, so lastElement is the most recently created activity that has not yet
     * been destroyed or finished through this class.
     */
    private Stack<Activity> mActivityStack = new Stack<>();

    /**
     * Recreates the stack if it is null, so callers never receive null.
     */
    public Stack<Activity> getActivityStack() {
        if (mActivityStack == null) {
            mActivityStack = new Stack<>();
        }
        return mActivityStack;
    }

    public void clearStack() {
        getActivityStack().clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log("[onActivityCreated]:" + activity + ";savedInstanceState:" + savedInstanceState);
        getActivityStack().add(activity);
    }

    /**
     * Started minus stopped activities. When activity A opens B, B starts before A stops, so the
     * count goes 1, 2, 1 and no background event fires.
     */
    public int count = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        log("[onActivityStarted]:" + activity);
        // Only the step from zero started activities to one counts as coming to the foreground.
        if (count == 0) {
            // app切到前台
            log(">>>>>>>>>>>>>>>>>>>App切到前台");
            notifyObserver(true);
        }
        count++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log("[onActivityResumed]:" + activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log("[onActivityPaused]:" + activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log("[onActivityStopped]:" + activity);
        count--;
        // Reaching zero after the decrement means no started activity is left.
        if (count == 0) {
            // app切到后台
            log(">>>>>>>>>>>>>>>>>>>App切到后台");
            notifyObserver(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        log("[onActivitySaveInstanceState]:" + activity + ";outState:" + outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log("[onActivityDestroyed]:" + activity);
        // An activity already removed by finishActivity is simply absent here, and Stack.remove of
        // an absent element does nothing.
        getActivityStack().remove(activity);
    }

    /**
     * Duplicates are ignored, so each observer is told once per change.
     */
    public void register(AppLifecycleObserver observer) {
        if (!mObserverList.contains(observer)) {
            mObserverList.add(observer);
        }
    }

    public void unRegister(AppLifecycleObserver observer) {
        if (mObserverList.contains(observer)) {
            mObserverList.remove(observer);
        }
    }

    private void notifyObserver(boolean isForeground) {
        for (AppLifecycleObserver observer : mObserverList) {
            observer.notifyAppStateChanged(isForeground);
        }
    }

    public int getActivityStackCount() {
        return getActivityStack().size();
    }

    /**
     * Matches the exact class only, so subclasses do not count, and only the oldest match is
     * checked. API 17 and above use isDestroyed; older versions fall back to isFinishing.
     */
    public boolean isActivityActive(Class<?> cls) {
        try {
            for (Activity activity : getActivityStack()) {
                if (activity.getClass().equals(cls)) {
                    return Build.VERSION.SDK_INT >= 17 ? !activity.isDestroyed() : !activity.isFinishing();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isForeground() {
        return count > 0;
    }

    /**
     * Returns null when no activity is tracked.
     */
    public Activity getCurrentActivity() {
        Activity object = null;
        try {
            if (getActivityStack().size() > 0) {
                object = getActivityStack().lastElement();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            return object;
        }
    }

    /**
     * With finishCurrentActivity false, the top of the stack as read before the loop is kept and
     * all others are finished; true finishes every tracked activity.
     */
    public void finishAllActivity(boolean finishCurrentActivity) {
        try {
            Activity currentActivity = getCurrentActivity();
            Stack<Activity> tempStack = new Stack<>();
            tempStack.addAll(getActivityStack());
            for (Activity activity : tempStack) {
                if (finishCurrentActivity) {
                    finishActivity(activity);
                } else if (!activity.equals(currentActivity)) {
                    finishActivity(activity);
                }
            }
            tempStack.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes every tracked activity that is not in list, comparing by equals through contains.
     */
    public void finishAllActivity(List<? extends Activity> list) {
        try {
            //先拷贝一份stack再遍历，避免finishActivity()中的remove影响遍历
            Stack<Activity> tempStack = new Stack<>();
            tempStack.addAll(getActivityStack());
            for (Activity activity : tempStack) {
                if (!list.contains(activity)) {
                    finishActivity(activity);
                }
            }
            tempStack.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the oldest activity of exactly cls, or null if none.
     */
    public Activity getActivity(Class<?> cls) {
        try {
            for (Activity activity : getActivityStack()) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes the activity from the stack at once instead of waiting for onActivityDestroyed, so
     * getCurrentActivity and the counts reflect the finish immediately. finish() is skipped if the
     * activity is already finishing.
     */
    public void finishActivity(Activity activity) {
        try {
            if (activity != null) {
                getActivityStack().remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes only the oldest instance of cls; the break also ends iteration of the live stack
     * right after finishActivity has changed it.
     */
    public void finishActivity(Class<?> cls) {
        try {
            for (Activity activity : getActivityStack()) {
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes all tracked activities, then kills this process; System.exit runs only if
     * killProcess returns.
     */
    public void appExit() {
        try {
            finishAllActivity(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Throwable e) {
        }

    }

    private void log(String msg) {
        LogUtil.log(TAG, msg);
    }
}
