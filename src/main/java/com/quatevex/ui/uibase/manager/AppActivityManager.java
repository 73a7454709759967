/*
 * Process-wide singleton that forwards every activity query and command to an
 * ActivityLifecycleCallbacksImpl it registers with the Application. init must run first: before
 * it, and after release, lifecycleCallbacks is null. Each delegating method then hits a
 * NullPointerException, prints it, and returns a fallback: false, 0, an empty Stack, true for
 * foreground, or null. release clears the stack, unregisters the callbacks and drops the
 * singleton, so the next getInstance builds a fresh manager that needs init again.
 */
package com.quatevex.ui.uibase.manager;

import android.app.Activity;
import android.app.Application;

import com.quatevex.ui.uibase.base.ActivityLifecycleCallbacksImpl;
import com.quatevex.ui.uibase.inter.AppLifecycleObserver;
import com.quatevex.ui.uibase.inter.IActivityLifecycle;
import com.quatevex.ui.uibase.utils.UIBaseConfig;

import java.util.List;
import java.util.Stack;

/**
 * app全局Activity管理类,托管类,实际实现类为{@link ActivityLifecycleCallbacksImpl}
 */
public class AppActivityManager implements IActivityLifecycle {

    /**
     * Created lazily by getInstance and set back to null by release.
     */
    private static AppActivityManager instance;
    /**
     * Null until init and again after release; each method below catches the exception that
     * calling it then throws.
     */
    private ActivityLifecycleCallbacksImpl lifecycleCallbacks;

    /**
     * Creates the callbacks object that every other method delegates to, and registers it so
     * activity lifecycle events from this Application reach it.
     */
    public void init(Application application) {
        lifecycleCallbacks = new ActivityLifecycleCallbacksImpl();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void release(Application application) {
        // Runs while lifecycleCallbacks is still set; after it is nulled below, clearStack would
        // only print a stack trace.
        clearStack();
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        lifecycleCallbacks = null;
        // The next getInstance call returns a new manager whose callbacks are unset until init is
        // called again.
        instance = null;
    }

    /**
     * Synchronized, so two threads making the first call at the same time still share one
     * instance.
     */
    public synchronized static AppActivityManager getInstance() {
        if (instance == null) {
            instance = new AppActivityManager();
        }
        return instance;
    }

    /**
     * 清空Activity栈
     */
    @Override
    public void clearStack() {
        // Any Throwable, including the one from calling before init, is printed and swallowed, so
        // callers never see a failure.
        try {
            lifecycleCallbacks.clearStack();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 某个Activity是否是存活的(此处指存在于Activity栈)
     */
    @Override
    public boolean isActivityActive(Class<?> clazz) {
        try {
            return lifecycleCallbacks.isActivityActive(clazz);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Fallback when delegation fails: the activity is reported as not on the stack.
        return false;
    }

    /**
     * 获取Activity栈中的总数
     */
    @Override
    public int getActivityStackCount() {
        try {
            return lifecycleCallbacks.getActivityStackCount();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Fallback when delegation fails: an empty count.
        return 0;
    }

    /**
     * Puts an activity that was created before the stack was set up (the first screen) on the
     * stack; the lifecycle callbacks track it, and every later one, from then on.
     */
    public void add(Activity activity) {
        UIBaseConfig.init(activity);
        // Before init this is a new empty Stack held nowhere else, so the add below does not reach
        // any tracked stack.
        Stack<Activity> stack = getActivityStack();
        // The contains check keeps an activity already on the returned stack from being pushed a
        // second time when add is called twice.
        if (!stack.contains(activity)) {
            stack.add(activity);
        }
    }

    /**
     * 获取activity栈
     */
    public Stack<Activity> getActivityStack() {
        try {
            return lifecycleCallbacks.getActivityStack();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // A fresh Stack not held by the callbacks, so changes a caller makes to it are not seen by
        // any other method.
        return new Stack<>();
    }

    /**
     * app是否在前台运行
     */
    @Override
    public boolean isAppInForeground() {
        try {
            return lifecycleCallbacks.isForeground();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The fallback is true, so when the lookup fails the app counts as being in the
        // foreground.
        return true;
    }

    /**
     * 根据类名获取指定的Activity
     */
    @Override
    public Activity getActivity(Class<?> clazz) {
        try {
            return lifecycleCallbacks.getActivity(clazz);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Null when the activity is not found or delegation fails, so callers must check for null.
        return null;
    }

    /**
     * 结束所有Activity,排除当前的
     */
    @Override
    public void finishAllExceptCurrent() {
        try {
            lifecycleCallbacks.finishAllActivity(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the list to the list overload of finishAllActivity, whereas finishAllExceptCurrent
     * uses the boolean overload; a failure is printed, not thrown.
     */
    @Override
    public void finishAllExcept(List<? extends Activity> activities) {
        try {
            lifecycleCallbacks.finishAllActivity(activities);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束指定的Activity
     */
    @Override
    public void finishActivity(Class<?> clazz) {
        try {
            lifecycleCallbacks.finishActivity(clazz);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束指定Activity
     */
    @Override
    public void finishActivity(Activity activity) {
        try {
            lifecycleCallbacks.finishActivity(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前前台的Activity
     */
    @Override
    public Activity getCurrentActivity() {
        try {
            return lifecycleCallbacks.getCurrentActivity();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Null on failure as well, for example before init, so callers must check before using it.
        return null;
    }

    /**
     * 退出应用
     */
    @Override
    public void appExit() {
        try {
            lifecycleCallbacks.appExit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册生命周期监听者
     */
    @Override
    public void register(AppLifecycleObserver observer) {
        // Before init the observer is not stored for later: only a stack trace is printed and it
        // never receives events.
        try {
            this.lifecycleCallbacks.register(observer);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消注册生命周期监听者
     */
    @Override
    public void unRegister(AppLifecycleObserver observer) {
        try {
            this.lifecycleCallbacks.unRegister(observer);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
