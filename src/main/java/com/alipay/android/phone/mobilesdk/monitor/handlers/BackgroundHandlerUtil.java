/*
 * Defines a timer job type that can report whether it has stopped, plus a helper that unregisters
 * such a job from the shared APMTimer.
 */
package com.alipay.android.phone.mobilesdk.monitor.handlers;

import com.alipay.android.phone.mobilesdk.apm.util.APMTimer;
import com.alipay.android.phone.mobilesdk.apm.util.APMTimerJob;

/**
 * 注册后台事件工具类
 */
public class BackgroundHandlerUtil {
    private static final String TAG = "BackgroundHandlerUtil";

    public static abstract class BackgroundEventJob extends APMTimerJob {
        /**
         * 是否已经终结、停滞不动了
         */
        protected abstract boolean isTerminated();
    }

    /**
     * 取消BackgroundEventJob
     */
    public static void cancelBackgroundEventJob(BackgroundEventJob backgroundEventJob){
        // A null job, or one that reports itself terminated, is left alone.
        if(backgroundEventJob != null && !backgroundEventJob.isTerminated()){
            APMTimer.getInstance().unregister(backgroundEventJob);
        }
    }

}
