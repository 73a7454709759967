/*
 * Moves the app start count from an older local store into the shared parameter cache when
 * upgrading from a version below TRANSFER_VERSION_CODE, and otherwise reads it from the cache.
 * Both paths return the count, and any failure is logged and yields 0.
 */
package com.bridarex.parent.utils;

import android.text.TextUtils;

import com.bridarex.utils.GsonSharePreference;
import com.calvorix.util.Remember;
import com.quatevex.common.Core;
import com.quatevex.common.utils.LogUtil;

/**
 * 版本升级时对原来放在本地存储的用户信息进行迁移
 */
public class UserDataTransfer {

    public static final int TRANSFER_VERSION_CODE = 302;//低于此版本时需要迁移数据

    //迁移应用启动次数
    public static int transferAppStartTimes(String lastVersionCode){
        int startTimes = 0;
        try {
                // A blank last version counts as 0 and takes the migration path. A non-numeric one
                // throws, is caught below and leaves the result at 0.
                int mLastVersionInt = TextUtils.isEmpty(lastVersionCode) ? 0 : Integer.valueOf(lastVersionCode);
                if (mLastVersionInt < TRANSFER_VERSION_CODE) {
                    LogUtil.info("UserDataTransfer", "transferAppStartTimes() lastVersionCode="+lastVersionCode);
                    //从旧存储读取并迁移到参数缓存
                    startTimes = Remember.getInt("APP_START_TIMES", 0);
                    // A nonzero old count is copied into the cache under the new key and the old
                    // key is cleared. A zero means there is nothing to move, so the cached value
                    // is used instead.
                    if (startTimes != 0){
                        Core.getInstance().getParamsCacheManager().put("app_start_times", startTimes);
                        GsonSharePreference.getInstance().clearKey("APP_START_TIMES");
                    } else {
                        startTimes = Core.getInstance().getParamsCacheManager().get("app_start_times", Integer.class, 0);
                    }
                }else {
                    startTimes = Core.getInstance().getParamsCacheManager().get("app_start_times", Integer.class, 0);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return startTimes;
    }

    public static void onVersionUpgraded(String lastVersionCode){

    }


}
