/*
 * Detects an Android platform upgrade by comparing the current SDK_INT with the level stored in
 * the "DynamicRelease" preferences. When they differ, it wipes the hotpatch state: the logged
 * hotpatch version, the manager's patches, every stored preference, a cache file in the files dir
 * and the processor's task state.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.hotpatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.alipay.euler.andfix.patch.PatchManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.io.File;

/**
 * 通过SharedPreferences存储的key<Build.VERSION.SDK_INT, current api level>来
 * 判断系统是否做过upgrade操作,从而做出对应的处理
 *
 */
public final class ApiLevelChanged {
    public static final String KEY_API_LEVEL = "Build.VERSION.SDK_INT";

    /**
     * 判断系统是否是做过upgrade操作,执行对应的清理工作
     */
    public static boolean processApiLevelChanged(Context ctx, PatchManager manager){
        SharedPreferences preferences = ctx.getSharedPreferences("DynamicRelease",
            Context.MODE_PRIVATE);
        // The check must run before any clearing, because it is also what records the level on the
        // first call.
        boolean apiLevelChanged = isApiLevelChanged(preferences);
        TraceLogger.d("DynamicRelease",
            "apiLevelChanged=" + apiLevelChanged + (apiLevelChanged ? ", goto clear hotpatch things." : "."));
        if (apiLevelChanged) {
            // 清除热补丁信息,并清空SharedPreferences中的数据
            LoggerFactory.getLogContext().setHotpatchVersion("0");
            manager.cleanPatches(false);
            // This clear also removes KEY_API_LEVEL, so the next call stores the new level and
            // returns false instead of reporting the same upgrade again.
            preferences.edit().clear().apply();

            File cacheFile = new File(ctx.getFilesDir(), "hotpach.cache");
            if(cacheFile.exists()){
                LoggerFactory.getTraceLogger().debug("DynamicRelease", "clearHotpatchState() : " + cacheFile);
                // If the delete fails, deleteOnExit asks the VM to remove the file when it exits
                // instead.
                boolean remove = cacheFile.delete();
                if (!remove) {
                    cacheFile.deleteOnExit();
                }
            }
            //清除热补丁任务状态
            HotpatchProcessor.clearHotpatchState(ctx);
        }
        return apiLevelChanged;
    }

    private static boolean isApiLevelChanged(SharedPreferences preferences) {
        boolean apiLevelChanged = false;
        int currentApiLevel = Build.VERSION.SDK_INT;
        if (preferences.contains(KEY_API_LEVEL)) {
            // The default argument is never used because contains was checked first; a stored 28
            // with a current 30 gives true.
            int lasttimeApiLevel = preferences.getInt(KEY_API_LEVEL, currentApiLevel);
            apiLevelChanged = currentApiLevel != lasttimeApiLevel;
        } else {
            // With no stored level (first run or after a clear), the current level is recorded and
            // no change is reported, so a fresh state is not treated as an upgrade.
            preferences.edit().putInt(KEY_API_LEVEL, currentApiLevel).apply();
        }
        return apiLevelChanged;
    }
}
