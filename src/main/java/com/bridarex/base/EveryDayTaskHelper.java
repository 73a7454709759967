/*
 * Sends the daily login-task request at most once per user per stored day. checkLoginTask sets
 * running under lock to keep a second call out while one is in progress. It then skips the request
 * if the date stored for the current user equals today's formatted date. Otherwise it calls
 * UserNetwork.loginEveryDays, and both callback paths end in handleTaskResult. On the success code
 * "10000" that method stores today's date; with checkFailed set, a failure stores a key that later
 * checked calls compare against.
 */
package com.bridarex.base;

import com.bridarex.http.UserNetwork;
import com.bridarex.model.Task.LoginEveryDaysTask;
import com.bridarex.video.utils.UserInfoUtils;
import com.calvorix.util.Remember;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.LogUtil;

public class EveryDayTaskHelper {
    private static EveryDayTaskHelper instance;

    private EveryDayTaskHelper(){

    }

    /**
     * Creates the single helper lazily. The second null check inside the class lock stops two
     * threads that both saw null from each building one.
     */
    public static EveryDayTaskHelper getInstance() {
        if (instance == null) {
            synchronized (EveryDayTaskHelper.class) {
                if (instance == null) {
                    instance = new EveryDayTaskHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Set when a check starts and cleared on each early return and in handleTaskResult's finally
     * block. While it is set, further checkLoginTask calls return at once.
     */
    boolean running = false;
    final Object lock = new Object();
    /**
     * Created on the first check that gets past the early returns, then reused.
     */
    UserNetwork taskApi;

    /**
     * When checkFailed is true, a key equal to the last saved failure skips the request, and a
     * failed request saves the current key.
     */
    public void checkLoginTask(final boolean checkFailed) {
        synchronized (lock) {
            if (running) {
                return;
            }
            running = true;
        }
        if (checkFailed) {
            // The key joins user id, formatted date and process id. A failure saved in one process
            // therefore does not block a later process, e.g. user "u1" in pid 4242 and in pid 5000
            // give different keys.
            if (isSameAsFailedTask(buildTaskKey())) {
                running = false;
                return;
            }
        }
        if (taskApi == null) {
            taskApi = new UserNetwork();
        }
        String nowTime = DateUtils.formatTime(System.currentTimeMillis(), 12);
        // The stored date is kept per user, under the user id followed by "user_login_date", and
        // is written only after the success code.
        String localTime = Remember.getString(UserInfoUtils.getUserId() + "user_login_date", "");
        LogUtil.info("LOGIN_TASK", "EveryDayTaskHelper get nowTime=" + nowTime + "   localTime=" + localTime);
        if (nowTime.equals(localTime)) {
            LogUtil.info("LOGIN_TASK", "时间相同，返回啦");
            running = false;
            return;
        }

        // Success is mapped to code "10000" with an empty message, and an error to its numeric
        // code as a string. Both paths then share handleTaskResult.
        taskApi.loginEveryDays(new DataCallBack() {
            @Override
            public void onSuccess(Object task) {
                handleSuccessTask((LoginEveryDaysTask) task);
            }
            private void handleSuccessTask(LoginEveryDaysTask sign_task) {
                handleTaskResult(checkFailed,"10000","",sign_task);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                handleTaskResult(checkFailed,""+errorCode,errorMsg,null);
            }
        });
    }

    /**
     * The finally block clears running even if storing or logging throws, so a later check can run
     * again.
     */
    private void handleTaskResult(boolean checkFailed,final String errorCode, String error,LoginEveryDaysTask sign_task) {
        try {
            // A failure is saved only for checked calls; an unchecked call that fails leaves the
            // stored failure key as it was.
            if (!"10000".equalsIgnoreCase(errorCode)&&checkFailed) {
                saveFailedTaskKey(buildTaskKey());
            }
            LogUtil.info("LOGIN_TASK", "BaseActivity 返回码 - " + errorCode);
            // 签到成功后更新登录时间
            if ("10000".equalsIgnoreCase(errorCode)) {
                String nowTime = DateUtils.formatTime(System.currentTimeMillis(), 12);
                Remember.putString(UserInfoUtils.getUserId() + "user_login_date", nowTime);
                LogUtil.info("LOGIN_TASK", "BaseActivity save 成功 nowTime=" + nowTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FLog.Err.e("LOGIN_TASK", "家长端,1236做任务接口失败:" + e.getMessage(), "");
        }finally {
            synchronized (lock) {
                running = false;
            }
        }
    }

    /**
     * Only one failure key is stored, under a single preference name shared by all users; each
     * save overwrites it.
     */
    private boolean isSameAsFailedTask(String key) {
        String failKey = Remember.getString("everyday_task_fail", "");
        return failKey.equals(key);
    }

    private String buildTaskKey(){
        String nowTime = DateUtils.formatTime(System.currentTimeMillis(), 12);
        return UserInfoUtils.getUserId()+"_"+nowTime+"_"+ android.os.Process.myPid();
    }

    private void saveFailedTaskKey(String key) {
        Remember.putString("everyday_task_fail", key);
    }
}
