/*
 * Sets up the logging and statistics SDK at startup. It picks a log project name from the saved
 * "change_net" setting, then builds an FLog configuration that plugs in LogExtraMap for per-record
 * fields, LogHttpService2 for uploads and LogThreadPool for background work. After that it
 * disables CountLog and starts system counting. All of this sits in one catch of Throwable, so a
 * failure at any step skips the steps after it and only prints a stack trace.
 */
package com.bridarex.base.init;

import com.bridarex.base.SBApplication;
import com.bridarex.base.logconfig.LogExtraMap;
import com.bridarex.base.logconfig.LogHttpService2;
import com.bridarex.base.logconfig.LogThreadPool;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.utils.CommonUtils;
import com.calvorix.util.Remember;
import com.elraro.trunk.libflog.AliLogSDKConfig;
import com.elraro.trunk.libflog.FLog;
import com.elraro.trunk.libflog.FLogConfig;
import com.elraro.trunk.libflog.statistical.utils.CountLog;
import com.quatevex.common.utils.DeviceUtil;

public class LogInitializer {

    /** 日志、统计sdk*/
    public static void init() {
        try {
            AliLogSDKConfig config = new AliLogSDKConfig()
                    .setCustomExtraLogMap(new LogExtraMap());

            // The stored value defaults to 0 when unset. For example, 5 or 9 selects "ztjy-demo",
            // and any value outside 0 to 11 matches no branch and leaves the project name unset.
            int netType = Remember.getInt("change_net", 0);
            if (netType == 0) {
                config.setProjectName("ztjy");
            } else if (netType == 1) {
                config.setProjectName("ztjy-debug");
            } else if (netType == 2 || netType == 3 || netType == 4 || netType == 8) {
                config.setProjectName("ztjy-test");
            } else if (netType == 5 || netType == 9) {
                config.setProjectName("ztjy-demo");
            } else if (netType == 6 || netType == 7 || netType == 10
                    || netType == 11) {
                config.setProjectName("ztjy");
            }

            FLog.init(SBApplication.getInstance().getContext(), new FLogConfig.Builder()
                    .aliLogSDKConfig(config)
                    .cacheDir(CommonUtils.getAppDirectoryPath("flog"))
                    .maxCacheSize(30)
                    .uuid(DeviceUtil.getDeviceKey(SBApplication.getInstance()
                            .getContext())).setCatchCrashMode(3).build()
                    , new LogHttpService2(), new LogThreadPool());

            CountLog.setEnabled(false);
            CountSetting.initSystemCount(SBApplication.getInstance().getContext());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
