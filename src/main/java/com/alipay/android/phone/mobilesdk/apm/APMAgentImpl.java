/*
 * Starts application performance monitoring for each process and passes monitoring calls on to
 * helper singletons. Each startLogicFor method runs once per process, because a static flag guards
 * it. Every process schedules a traffic tracker. The main process registers screen-off, memory,
 * fluency and foreground/background delegates with TianyanMonitorDelegator. The push process
 * registers storage reports. Calls that need the inner service bind it lazily through
 * getInnerService, which blocks until onServiceConnected notifies on the class monitor or four
 * seconds pass.
 */
package com.alipay.android.phone.mobilesdk.apm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.alipay.android.phone.mobilesdk.apm.anr.ANRWatchDog;
import com.alipay.android.phone.mobilesdk.apm.api.APMAgent;
import com.alipay.android.phone.mobilesdk.apm.memory.MemoryMonitor;
import com.alipay.android.phone.mobilesdk.apm.service.APMInnerService;
import com.alipay.android.phone.mobilesdk.apm.service.IAPMInnerService;
import com.alipay.android.phone.mobilesdk.apm.smoothness.MainLooperMonitor;
import com.alipay.android.phone.mobilesdk.apm.smoothness.SmoothnessEventHandler;
import com.alipay.android.phone.mobilesdk.apm.smoothness.SmoothnessUtil;
import com.alipay.android.phone.mobilesdk.apm.storage.StorageProcessor;
import com.alipay.android.phone.mobilesdk.apm.traffic.TrafficAbuseTrackerTask;
import com.alipay.android.phone.mobilesdk.apm.util.APMTimer;
import com.alipay.android.phone.mobilesdk.apm.util.APMUtil;
import com.alipay.android.phone.mobilesdk.monitor.handlers.FrameworkBackgroundHandler;
import com.alipay.android.phone.mobilesdk.monitor.handlers.MonitorBackgroundHandler;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.monitor.api.APMAgentInMonitor;
import com.alipay.tianyan.mobilesdk.TianyanMonitorDelegator;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class APMAgentImpl implements ServiceConnection, APMAgent, APMAgentInMonitor {
    private static final String TAG = "APMAgent";
    private Context mContext;
    /**
     * Holds the binder proxy set in onServiceConnected and cleared on disconnect, so
     * getInnerService binds again only when this is null.
     */
    private IAPMInnerService apmInnerService;
    /**
     * These flags are static, so they are shared by every instance in the process; a second
     * instance calling the same start method returns early.
     */
    private static boolean isStartLogicInAllProc;
    private static boolean isStartLogicInMainProc;
    private static boolean isStartLogicInPushProc;
    /**
     * Non-null only while the watchdog is registered with APMTimer; startAnrWatch creates it and
     * stopAnrWatch unregisters it and drops it.
     */
    private ANRWatchDog anrWatchDog;

    public APMAgentImpl(Context context) {
        mContext = context;
    }

    /**
     * Guarded by isStartLogicInAllProc, so repeated calls in the same process do nothing after the
     * first.
     */
    public void startLogicForAllProcess() {
        if (isStartLogicInAllProc) {
            return;
        }
        isStartLogicInAllProc = true;

        if (!APMUtil.isRelease()) {
        }
        // The traffic tracker is scheduled only when APMByHostClassLoader reports no post-init; it
        // is registered with the timer using 10 seconds (10 000 ms) and 60 minutes (3 600 000 ms)
        // as its timing arguments.
        if (!APMByHostClassLoader.isPostInit()) {
            APMTimer.getInstance().register(new TrafficAbuseTrackerTask(mContext),
                TimeUnit.SECONDS.toMillis(10),
                TimeUnit.MINUTES.toMillis(60));
        }
    }

    public void startLogicForMainProcess() {
        if (isStartLogicInMainProc) {
            return;
        }
        isStartLogicInMainProc = true;
        // On screen off only the looper calculation is stopped; unlike stopSmoothnessWatch, the
        // lag cache is not cleared and the handler state is not saved.
        BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    stopSmoothnessWatchOnScreenOff();
                }
            }
        };
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            mContext.registerReceiver(screenOffReceiver, filter);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, "registerScreenOffReceiver failed", e);
            // task will not work in next sample
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // MainLooperMonitor is only touched on API 16 and above, matching every other use
                // of it here.
                MainLooperMonitor.getInstance(mContext.getApplicationContext()).mCanWork = false;
            }
        }

        //APMemory Start
        TianyanMonitorDelegator.putCyclicalReportDelegate("APMAgent.obtainMemoryUsage", // $NON-NLS-1
            new TianyanMonitorDelegator.CyclicalReportDelegate() {
                @Override
                public Bundle onCyclicalReport(String moduleName, Context context, long deltaTime) {
                    // Each cycle hands back the memory health collected so far and resets it, so
                    // successive reports do not overlap.
                    return MemoryMonitor.getInstance().getHealthThenReset();
                }
            });

        //APFluenc Start
        TianyanMonitorDelegator.putCyclicalReportDelegate("APMAgent.obtainFluencyUsage", // $NON-NLS-1
            new TianyanMonitorDelegator.CyclicalReportDelegate() {
                @Override
                public Bundle onCyclicalReport(String moduleName, Context context, long deltaTime) {
                    return obtainFluencyUsage();
                }
            });

        TianyanMonitorDelegator.putClientAutoEventDelegate("APMAgent.ClientAutoEvent",// $NON-NLS-1
            new TianyanMonitorDelegator.ClientAutoEventDelegate() {
                @Override
                public Object onMonitorForeground(String source, Context context, long timeStamp) {
                    // Coming to the foreground starts the ANR watchdog and going to the background
                    // stops it, so it only runs while the app is in front.
                    MonitorBackgroundHandler.getInstance().onMonitorForeground();
                    startAnrWatch();
                    MemoryMonitor.getInstance().onUserResume();
                    return null;
                }

                @Override
                public Object onMonitorBackground(String source, Context context, String topActivity, long timeStamp) {
                    MonitorBackgroundHandler.getInstance().onMonitorBackground();
                    stopAnrWatch();
                    MemoryMonitor.getInstance().onUserLeave();
                    return null;
                }
                @Override
                public Object onFrameworkForeground(String source, Context context, long timeStamp) {
                    FrameworkBackgroundHandler.getInstance().onFrameworkForeground();
                    return null;
                }

                @Override
                public Object onFrameworkBackground(String source, Context context, long timeStamp) {
                    FrameworkBackgroundHandler.getInstance().onFrameworkBackground();
                    return null;
                }
            });

    }

    /**
     * Runs once per process under isStartLogicInPushProc and registers two storage delegates: a
     * process-alive overview report and a cyclical usage report.
     */
    public void startLogicForPushProcess() {
        if(isStartLogicInPushProc){
            return;
        }
        isStartLogicInPushProc = true;
        TianyanMonitorDelegator.putProcessAliveReportDelegate(true, "APMAgent.storageUsageOverview", // $NON-NLS-1
            new TianyanMonitorDelegator.ProcessAliveReportDelegate() {
                @Override
                public Bundle onProcessAliveReport(String moduleName, Context context, long deltaTime, boolean daily) {
                    return APMAgentImpl.this.onStorageUsageOverview(moduleName, context, deltaTime, daily);
                }
            });
        //APStorage Start
        TianyanMonitorDelegator.putCyclicalReportDelegate("APMAgent.obtainStorageUsage", // $NON-NLS-1
            new TianyanMonitorDelegator.CyclicalReportDelegate() {
                @Override
                public Bundle onCyclicalReport(String moduleName, Context context, long deltaTime) {
                    // Uses the constructor's context rather than the context passed to the
                    // callback.
                    return new StorageProcessor().getCurrentStorageUsage(mContext);
                }
            });
    }
    @Override
    public void noteMemoryLeak(Map<String, String> memLeakData) {
        MemoryMonitor.getInstance().notifyLeak(memLeakData);
    }

    @Override
    public boolean isSmoothnessSampleWork() {
        return SmoothnessUtil.sampleCanWork();
    }

    @Override
    public void handleSmoothnessEvent(Bundle smoothnessData) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Events are dropped below API 16, and any exception is logged instead of thrown
                // back to the caller.
                MainLooperMonitor.getInstance(mContext).handleEvent(smoothnessData);
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
    }

    @Override
    public String obtainStorageStructure() {
        LoggerFactory.getTraceLogger().info(TAG, "obtainStorageStructure");
        String structure = null;
        try {
            // Returns null if building the folder tree throws.
            structure = new StorageProcessor().getFolderTree(mContext);
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, t);
        }
        return structure;
    }

    @Override
    public List<Bundle> obtainExtraUsages(long deltaElasped) {
        LoggerFactory.getTraceLogger().info(TAG, "obtainExtraUsages, deltaElasped: " + deltaElasped);
        List<Bundle> bundles = null;
        // The first getInnerService call may bind the service and block for up to four seconds;
        // the result is null if binding fails, the wait times out, or the remote call throws.
        if (getInnerService() != null) {
            try {
                bundles = getInnerService().obtainExtraUsages(deltaElasped);
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }
        }
        return bundles;
    }

    /**
     * 解绑内部服务
     */
    @Override
    public void disconnect() {
        LoggerFactory.getTraceLogger().error(TAG, "disconnect");
        if (mContext != null) {
            // Unbinds using this object as the connection; clearing the field afterwards makes the
            // next getInnerService call bind again.
            mContext.unbindService(APMAgentImpl.this);
        }
        apmInnerService = null;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LoggerFactory.getTraceLogger().error(TAG, "onServiceDisconnected");
        apmInnerService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LoggerFactory.getTraceLogger().error(TAG, "onServiceConnected service is null:" + (service == null));
        if (service != null) {
            // Stub.asInterface turns the binder into an IAPMInnerService proxy that the other
            // methods call through.
            apmInnerService = IAPMInnerService.Stub.asInterface(service);
        }
        // Notifies even when the binder is null, so a thread waiting in getInnerService wakes at
        // once instead of waiting out its four-second timeout.
        synchronized (APMAgentImpl.class) {
            APMAgentImpl.class.notifyAll();
        }
    }

    @Override
    public synchronized void startSmoothnessWatch(String event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                MainLooperMonitor.getInstance(mContext).startCal(event);
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
    }

    @Override
    public void stopSmoothnessWatch() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                MainLooperMonitor.getInstance(mContext).stopCal();
                // A full stop also clears the lag duplicate cache and saves the handler state,
                // which the screen-off path does not do.
                MainLooperMonitor.getInstance(mContext).clearLagDuplicateCache();
                SmoothnessEventHandler.getInstance(mContext).saveState();
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
    }

    private void stopSmoothnessWatchOnScreenOff() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                MainLooperMonitor.getInstance(mContext).stopCal();
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
    }

    private synchronized void startAnrWatch() {
        try {
            // The null check keeps repeated foreground events from registering a second watchdog;
            // the task is registered with a 0 ms delay and a 5000 ms period.
            if (anrWatchDog == null) {
                anrWatchDog = new ANRWatchDog(mContext, 5000);
                APMTimer.getInstance().register(anrWatchDog, 0, TimeUnit.SECONDS.toMillis(5));
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
    }

    private void stopAnrWatch() {
        try {
            // Unregisters the task and nulls the field, so the next foreground event builds a
            // fresh watchdog.
            if (anrWatchDog != null) {
                APMTimer.getInstance().unregister(anrWatchDog);
                anrWatchDog = null;
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
    }

    private synchronized IAPMInnerService getInnerService() {
        // Returns the cached proxy when present; otherwise it binds with BIND_AUTO_CREATE and
        // waits for the connection callback.
        if (apmInnerService != null) {
            return apmInnerService;
        }
        Intent serviceIntent = new Intent(mContext, APMInnerService.class);
        if (!mContext.bindService(serviceIntent, APMAgentImpl.this, Context.BIND_AUTO_CREATE)) {
            LoggerFactory.getTraceLogger().error(TAG, "bind IAPMInnerService fail");
            return null;
        }
        // Waits on the class monitor, which is the same one onServiceConnected notifies; after the
        // wait it returns whatever the callback set, which is still null on a timeout or an
        // interrupt.
        synchronized (APMAgentImpl.class) {
            try {
                APMAgentImpl.class.wait(4000);
            } catch (InterruptedException e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }
        }
        return apmInnerService;
    }

    private Bundle obtainFluencyUsage() {
        LoggerFactory.getTraceLogger().info(TAG, "obtainFluencyUsage");
        Bundle bundle = null;
        // Below API 16 no bundle is built and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            bundle = new Bundle();
            bundle.putString("fluencyUsage", MainLooperMonitor.getInstance(mContext).getTotalScore());
            bundle.putString("appFluency", SmoothnessEventHandler.getInstance(mContext).getSmoothnessScoreByType("APP"));
            // Resetting after reading the scores means each cycle reports only the fluency data
            // gathered since the last report.
            SmoothnessEventHandler.getInstance(mContext).reset(null, true);
        }
        return bundle;
    }


    // 输出全局存储概要
    private Bundle onStorageUsageOverview(String moduleName, Context context, long deltaTime, boolean daily) {
        // 采样一周才回传一次；采样回传日期，同手机客户端唯一标识hash到[0,7）
        if (daily && "StorageUsageOverview".equals(moduleName)) {
            try {
                // The day index is milliseconds divided by 86 400 000, taken mod 7, and the client
                // slot is the absolute hash of the client id, taken mod 7. For example, day 19000
                // gives 19000 % 7 = 2, and a client hash of -9 gives 9 % 7 = 2, so they match and
                // the report is sent. Each client therefore reports on one day in seven.
                if (System.currentTimeMillis() / TimeUnit.DAYS.toMillis(1) % 7 == Math.abs(LoggerFactory.getLogContext().getClientId().hashCode()) % 7) {
                    String ret = new StorageProcessor().getOverview(context);
                    // Strips commas, equals signs, carets and pipes from the overview text before
                    // putting it in the bundle.
                    String ret2 = ret.replaceAll(",", "").replaceAll("=", "").replaceAll("\\^", "").replaceAll("\\|", "");
                    Bundle result = new Bundle();
                    // The limit is 50 * 1024 = 51 200 characters; a longer overview is replaced by
                    // a short marker string rather than sent.
                    if (ret2.length() > 50 * 1024) {
                        result.putString("StorageUsageOverview", "Overview too big."); // $NON-NLS-1
                    } else {
                        result.putString("StorageUsageOverview", ret2);
                    }
                    return result;
                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }
        }
        // Null is returned when the report is not daily, the module name differs, the day does not
        // match the client's slot, or building the overview throws.
        return null;
    }
}
