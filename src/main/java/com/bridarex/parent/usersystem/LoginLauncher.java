/*
 * Static entry points that build login or baby-switching tasks through TaskFactory and start them
 * at once.
 */
package com.bridarex.parent.usersystem;

import com.bridarex.parent.usersystem.Command.BabyTask;
import com.bridarex.parent.usersystem.Command.TaskFactory;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.listener.LoginListener;
import com.quatevex.common.inter.ActivityInterface;

public class LoginLauncher {

    /**
     * Only the task started by startTaskWithListener is kept here; tasks from the other start
     * methods are not tracked, so cancelTask cannot stop them.
     */
    private static BabyTask currentTask = null;

    public static void startBabyTask(ActivityInterface activityInterface, BabyInfo baby) {
        TaskFactory.createChangeBabyTask(activityInterface, baby).startTask();
    }

    public static void startBabyTaskWithFlag(ActivityInterface activityInterface, BabyInfo baby, boolean hasBlurBackground) {
        TaskFactory.createTask(activityInterface, baby, hasBlurBackground).startTask();
    }

    public static void startLoginTask(ActivityInterface activityInterface, boolean hasBlurBackground) {
        TaskFactory.createLoginTask(activityInterface, hasBlurBackground).startTask();
    }


    public static void startTaskWithListener(ActivityInterface activityInterface, boolean hasBlurBackGround, LoginListener listener) {
        // Stops any previous listener task first, so at most one is tracked; the cast assumes
        // createLoginTask returns a BabyTask.
        cancelTask();
        currentTask = (BabyTask) TaskFactory.createLoginTask(activityInterface, hasBlurBackGround);
        currentTask.getPresenter().setLoginListener(listener);
        currentTask.startTask();
    }

    public static void cancelTask() {
        if (null != currentTask) {
            currentTask.stopTask();
            currentTask = null;
        }
    }

}
