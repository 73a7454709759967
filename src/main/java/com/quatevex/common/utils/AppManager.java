/*
 * Keeps every registered activity in one static stack, plus a count of started activities for the
 * whole app. Activities are pushed on creation and leave the stack through the finish and remove
 * methods, which also finish them unless they are already finishing. Most methods catch and print
 * their own exceptions, so an empty or null stack yields null or no action instead of a throw. The
 * count, raised on start and lowered on stop, lets activityRestarted detect a return from the
 * background.
 */
package com.quatevex.common.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * <h2>APP管理</h2>
 */
@Deprecated
public class AppManager {
    private int foregroundCount;
    private OnAppStatusListener statusListener;
    private static AppManager INSTANCE = null;
    private static Stack<Activity> activityStack = null;

    private AppManager() {
    }

    /**
     * Creates the stack too, so the static findActivity and getActivityStack see null until this
     * method or push has run.
     */
    public static AppManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AppManager();
        }

        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }

        return INSTANCE;
    }

    /**
     * There is no duplicate check: pushing the same activity twice leaves two entries.
     */
    public void push(Activity activity) {
        try {
            if (activityStack == null) {
                activityStack = new Stack<Activity>();
            }
            activityStack.add(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty stack makes lastElement throw, which is caught, so the result is null.
     */
    public Activity peek() {
        Activity activity = null;
        try {
            activity = activityStack.lastElement();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
        }
        return activity;
    }

    public void finishTop() {
        try {
            Activity activity = activityStack.lastElement();
            if (activity != null) {
                finishActivity(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stack.remove drops only the first matching entry, and the activity is removed even when it
     * is already finishing.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            try {
                activityStack.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Matches the exact class only and finishes the lowest match; the break right after the
     * removal also keeps the loop from iterating a changed stack.
     */
    public void finishActivityByClass(Class<?> cls) {
        try {
            for (Activity activity : activityStack) {
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishOtherActivities(Activity activity) {
        try {
            // 遍历副本，避免在遍历时修改栈
            for (Activity stackedActivity : new ArrayList<>(activityStack)) {
                if (!stackedActivity.equals(activity)) {
                    finishActivity(stackedActivity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishAllExceptClass(Class<?> cls) {
        try {
            // 遍历副本，避免在遍历时修改栈
            for (Activity activity : new ArrayList<>(activityStack)) {
                if (!activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With force false, every entry equal to the top activity is kept; with true, all are
     * finished, as exitApp needs before ending the process.
     */
    public void finishAll(boolean force) {
        try {
            Activity lastActivity = peek();
            Stack<Activity> tempList = new Stack<>();
            tempList.addAll(activityStack);
            for (Activity activity : tempList) {
                if (!force && activity.equals(lastActivity)) {
                    continue;
                }
                finishActivity(activity);
            }
            tempList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans from the bottom, so with several instances the oldest is returned.
     */
    public static Activity findActivity(Class<?> cls) {
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                if (activity.getClass().equals(cls) ) {
                    return activity;
                }
            }
        }

        return null;
    }

    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void exitApp(Context context) {
        try {
            finishAll(true);

            // Remove all the data from memory
            android.os.Process.killProcess(android.os.Process.myPid());

            System.exit(0);
        } catch (Exception ignored) {

        }
    }

    public int getActivityCount() {
        return activityStack.size();
    }

    /**
     * Unlike finishActivity, it tolerates a null stack; a null activity is neither removed nor
     * finished.
     */
    public void removeActivity(Activity activity) {
        try {
            if (activityStack != null) {
                if (activityStack.contains(activity)) {
                    activityStack.remove(activity);
                }

                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <b>功能描述：</b>不在前台时通知状态监听.
     *
     */
    public void notifyBackstage() {
        // Example: one activity stops, taking the count from 1 to 0; its onRestart comes before
        // onStart, so the count is still 0 and the listener fires. Moving from A to B, B starts
        // first (count 2) and A stops (count 1), so A's later restart sees 1 and does not fire.
        if (!this.isForeground() && statusListener != null) {
            statusListener.onFromBackstage();
        }
    }

    /**
     * <b>功能描述：</b>前台计数加一，返回加一前的计数.
     *
     */
    public int enterForeground() {
        // Post-increment returns the count before raising it; activityStarted ignores the value.
        return foregroundCount++;
    }

    /**
     * <b>功能描述：</b>前台计数减一.
     *
     */
    public void exitForeground() {
        foregroundCount--;
    }

    /**
     * <b>功能描述：</b>判断是否在前台.
     */
    public boolean isForeground() {
        return foregroundCount > 0;
    }

    /**
     * <b>功能描述：</b>设定状态监听.
     *
     */
    public void setOnAppStatusListener(OnAppStatusListener listener) {
        this.statusListener = listener;
    }

    /**
     * <h2>APP状态接口</h2>
     * 功能描述：APP状态接口
     *
     */
    public interface OnAppStatusListener {
        /**
         * <b>功能描述：</b>当APP从后台返回前台的时候，调用当前方法.
         *
         */
        public void onFromBackstage();
    }

    // ---------- the forms the base activities use ----------

    public void addActivity(Activity activity) {
        push(activity);
    }

    /** onStart: one more started activity. */
    public void activityStarted() {
        enterForeground();
    }

    /** onStop: one less; tells the listener when the app has gone to the background. */
    public void activityStopped() {
        // Only lowers the count; the listener call happens in activityRestarted.
        exitForeground();
    }

    /** onRestart: tells the listener when the app comes back from the background. */
    public void activityRestarted() {
        notifyBackstage();
    }
}
