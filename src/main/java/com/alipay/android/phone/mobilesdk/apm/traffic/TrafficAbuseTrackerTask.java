/*
 * Runs as a recurring timer job that may end the app's own process, but only between hours 0 and 6
 * of the local day. In that window the checks are skipped when the active network is Wi-Fi or
 * background monitoring is off. Otherwise a kill is flagged in two cases: a file write and
 * read-back fails on devices whose brand contains "xiaomi", or this uid's received plus sent bytes
 * exceed the stored baseline by more than 50 MiB. mLastTotalTraffic carries that baseline across
 * runs, and every path that skips the checks resets it to zero so the next checked run samples it
 * again.
 */
package com.alipay.android.phone.mobilesdk.apm.traffic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;

import com.alipay.android.phone.mobilesdk.apm.util.APMTimerJob;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.util.FileUtil;
import com.alipay.tianyan.mobilesdk.TianyanLoggingStatus;

import java.io.File;
import java.util.Calendar;

public class TrafficAbuseTrackerTask extends APMTimerJob {
    private static final String TAG = TrafficAbuseTrackerTask.class.getSimpleName();
    private final Context mContext;
    private long mLastTotalTraffic = 0;

    public TrafficAbuseTrackerTask(Context context){
        mContext = context;
    }

    @Override
    protected void doJob() {
        final Calendar cal = Calendar.getInstance();
        // Hours 7 to 23 skip all checks; only hours 0 through 6 reach the else branch.
        if(cal.get(Calendar.HOUR_OF_DAY) > 6) {
            // 6点后清零 TrafficStats
            mLastTotalTraffic = 0;
        } else {
            // 如果是wifi环境，不做检测
            try {
                // A lookup failure is only logged, and the run continues as if not on Wi-Fi; a
                // null active network is also not treated as Wi-Fi.
                ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if(networkInfo != null && ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                    mLastTotalTraffic = 0;
                    return;
                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }
            if(!TianyanLoggingStatus.isMonitorBackground()) {
                mLastTotalTraffic = 0;
            } else { //先检测小米是否禁止后台运行，如果禁止，杀
                boolean needkill = false;
                if(Build.BRAND != null && Build.BRAND.toLowerCase().contains("xiaomi")) {
                    String str = Long.toString(System.currentTimeMillis());
                    String read = null;
                    try {
                        File file = new File(mContext.getExternalFilesDir("applog"), str);
                        FileUtil.writeFile(file, str, true);
                        read = FileUtil.readFile(file);
                        file.delete();
                    } catch (Throwable e) {
                        LoggerFactory.getTraceLogger().error(TAG, e);
                    }
                    // read stays null if any step threw, so a failed write, a failed read or
                    // differing content all set the kill flag.
                    if(!str.equals(read)) {
                        // 说明1）写失败 2）读失败 3）不一致
                        needkill = true;
                    }
                }
                // 检测两次执行之间所消耗的流量
                int uid = LoggerFactory.getProcessInfo().getUserId();
                // The baseline is sampled only while it is zero or less and is not refreshed
                // afterwards, so the 50<<20 = 52,428,800-byte limit counts from the first sampled
                // run until a reset. If both TrafficStats counters return -1 (unsupported), the
                // sum stays negative and is sampled again on each run.
                if(mLastTotalTraffic <= 0){
                    mLastTotalTraffic = TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid);
                } else if((TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid) - mLastTotalTraffic) > 50<<20) {
                    needkill = true;
                }
                if(needkill) {
                    LoggerFactory.getMonitorLogger().footprint(TAG, "kill process", null, null, null, null);
                    LoggerFactory.getTraceLogger().error(TAG, "kill process");
                    // Flushes logging before the kill so the records above can be written before
                    // the process ends.
                    LoggerFactory.getLogContext().flush(true);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    // Reached only if killProcess has not already ended the process.
                    System.exit(10);
                }
            }
        }
    }
}
