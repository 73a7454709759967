/*
 * Decides when to remove all hot patches because of native crashes. At init, the newest file in
 * the crash directory is scanned for a line marking a startup crash. If one is found, patches are
 * cleaned; otherwise the whole file is tested against a configurable regex. A listener then treats
 * crashes reported during the run the same way, using StartupSafeguard to tell startup crashes
 * apart. The regex is read lazily from the DynamicRelease preferences and can be replaced through
 * setCleanPatchPattern.
 */
package com.alipay.euler.andfix;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.hotpatch.ApiLevelChanged;
import com.alipay.euler.andfix.patch.PatchManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.nativecrash.NativeCrashHandlerApi;
import com.alipay.mobile.quinox.startup.StartupSafeguard;
import com.alipay.mobile.quinox.utils.LogUtil;
import com.alipay.mobile.quinox.utils.StreamUtil;
import com.alipay.mobile.quinox.utils.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

/**
 *
 * 支付宝的AndFix管理类。
 *
 * <p>
 * 启动时检查最近一次的crash记录：如果是启动期的native crash（StartupCrash为true），则删除所有补丁；
 * 否则根据配置的正则表达式判断是否需要删除补丁。运行期间的native crash也按同样方式处理。
 * </p>
 *
 */
public class AlipayAndfixManager {
    final static String TAG = "DynamicRelease_AndFix";
    private static AlipayAndfixManager sInstance;
    private PatchManager mPatchManager;
    private final Context mAppContext;

    @SuppressWarnings("unused")
	final static String APP_RUNNING = "App_Running";

	private final static String APP_EXIT = "App_Exit";
    /**
     * 启动时检查上次crash记录的状态
     */
    private final static String APP_STARTUP = "App_StartUp";
    /**
     * SharedPreferences中清理补丁的正则表达式的key
     */
    public final static String KEY_HOTPATCH_CLEAN_PATTERN = "hotpatch_clean_pattern";
    private Pattern mCleanPatchPattern;
    private boolean mCleanPatternLoaded = false;

    /**
     * Double-checked creation: the first caller's context is kept and later contexts are ignored.
     */
    public static AlipayAndfixManager createInstance(Context context) {
        if (sInstance == null) {
            synchronized(AlipayAndfixManager.class) {
                if (sInstance == null) {
                    sInstance = new AlipayAndfixManager(context);
                }
            }
        }
        return sInstance;
    }


    /**
     * Returns null until createInstance has run.
     */
    public static AlipayAndfixManager getInstance() {
        return sInstance;
    }

    private AlipayAndfixManager(Context context) {
        LoggerFactory.getTraceLogger().debug(TAG, "AlipayAndfixManager() => new PatchManager()");
        mAppContext = context.getApplicationContext();
        mPatchManager = new PatchManager(context, new AlipayLogger());
    }

    /**
     * 初始化
     * @param appVersion 版本号
     * @return PatchManager
     */
    public PatchManager init(String appVersion, boolean debug){
    	// Crash records from the previous run are checked before this run's crash listener is set,
    	// and before the patch manager is initialised with the version.
    	long startAt = System.currentTimeMillis();
        LoggerFactory.getTraceLogger().debug(TAG, "PatchManager.init(versionName=" + appVersion + ", debuggable=" + debug + ")");
        checkLastCrash(mAppContext);
        initCrashOnStartup();
        mPatchManager.init(appVersion, debug);//当前版本
        //process api-level changed
        ApiLevelChanged.processApiLevelChanged(mAppContext, mPatchManager);
        LoggerFactory.getTraceLogger().info(TAG, "AlipayAndfixManager.init() cost " + (System.currentTimeMillis() - startAt) + " ms.");
        return mPatchManager;
    }

    public PatchManager getPatchManager(){
        return mPatchManager;
    }

    /**
     * 设置启动日志清理补丁的正则表达式
     * @param rule
     */
    public synchronized void setCleanPatchPattern(String rule) {
		LoggerFactory.getTraceLogger().debug(TAG, "setCleanPatchPattern(" + rule + ")");
		// An empty rule clears the pattern, which disables regex-based cleaning.
		if (StringUtil.isEmpty(rule)) {
			mCleanPatchPattern = null;
			return;
		} else {
			// If compile fails, the previous pattern stays in effect, because the field is only
			// assigned on success.
			try {//如果表达式无效就直接忽略。所以可能报错。
				mCleanPatchPattern = Pattern.compile(rule);
			} catch (Throwable e) {
				LoggerFactory.getTraceLogger().warn(TAG, e);
			}
		}
	}

    /**
     * initCrashOnStartup和checkLastCrash也会调用到。
     */
    public synchronized boolean filter(String exception) {
		// The flag is set before reading, so the stored rule is loaded at most once per instance,
		// even when the key is absent. A rule set earlier through setCleanPatchPattern is replaced
		// if one is stored.
		if (!mCleanPatternLoaded) {
			mCleanPatternLoaded = true;
			SharedPreferences sp = mAppContext.getSharedPreferences("DynamicRelease", Context.MODE_MULTI_PROCESS);
			String rule = sp.getString(KEY_HOTPATCH_CLEAN_PATTERN, null);
			if (rule != null) {
				setCleanPatchPattern(rule);
			}
		}
		if (mCleanPatchPattern != null) {
			// find() searches anywhere in the text, so a rule such as "libfoo\\.so" matches a
			// crash log that contains that name on any line.
			if (mCleanPatchPattern.matcher(exception).find()) {
				LoggerFactory.getTraceLogger().debug(TAG, "cleanPatchPattern.filter()==true. Go to cleanPatches()");
				AlipayLogger.writeLog(true);
				mPatchManager.cleanPatches(false);
			} else {
				LogUtil.e(TAG, "mCleanPatchPattern.matcher(exception).find() return false");
			}
		}else{
			LogUtil.w(TAG, "mCleanPatchPattern==null");
		}
		// Returns false on every path, cleaned or not; callers use filter only for its effect.
		return false;
    }

    public void initCrashOnStartup(){
        //捕获当前运行期间的native crash
		Log.d(TAG, "initCrashOnStartup.setOnNativeCrashUploadListener()");
		// Crashes reported while this process runs go to handleNativeCrash if StartupSafeguard
		// marks the run as a startup crash; otherwise they go to the regex filter.
		NativeCrashHandlerApi.setOnNativeCrashUploadListener(
				new NativeCrashHandlerApi.OnNativeCrashUploadListener() {
					@Override
					public void onUpload(String nativeCrash) {
						// 当前运行状态中，获取startup_crash
						boolean isAppStartUpCrash = StartupSafeguard.getInstance().isStartupCrash();
						LoggerFactory.getTraceLogger().warn(
								TAG,
								"OnNativeCrashUpload(log=[" +(nativeCrash==null?"null":"****")+ "]), startupCrash="
										+ isAppStartUpCrash);
						if (nativeCrash == null) {
							return;
						}
						// APP_EXIT is passed as the state, so writeLog gets true here, whereas the
						// startup check passes APP_STARTUP and gets false.
						if (isAppStartUpCrash) {
							// 启动期发生native crash
							handleNativeCrash(new ByteArrayInputStream(nativeCrash.getBytes()), APP_EXIT);

						} else {
							filter(nativeCrash);
						}
					}
				});

	}

	/**
	 * 扫描crash目录，找到最新的crash记录。<br>
	 * step1：如果是启动期的native crash，则删除补丁；</br>
	 * step2：否则用清理补丁的正则表达式判断是否需要删除补丁。
	 *
	 * @param context
	 */
	private void checkLastCrash(Context context) {
		// getDir creates this directory under the app's data directory if needed.
		File file = context.getDir("crash", 0);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }
        File[] crashes = file.listFiles();
        if (crashes == null || crashes.length <= 0) {
            return;
        }
        // Picks the newest record by lastModified; the strict > keeps the first of equal
        // timestamps.
        long upd = 0;
        File youngestFile = null;//找到最new的crash
        for (File crash : crashes) {
            long lastModified = crash.lastModified();
            if (lastModified > upd) {
                upd = lastModified;
                youngestFile = crash;
            }
        }

        boolean filter=false;
        try {
            filter = handleNativeCrash(new FileInputStream(youngestFile), APP_STARTUP);
        } catch (Exception e1) {
            LoggerFactory.getTraceLogger().warn(TAG, e1);
        }
        // Only reached when no StartupCrash line was found or reading failed. The file is opened
        // again because handleNativeCrash closed the first stream.
        if (!filter) {
            //不是启动期的native crash，则再用正则表达式判断是否需要因为这个crash而移除补丁
            try {
                String title = StreamUtil.streamToString(new FileInputStream(youngestFile));
                filter(title);
            } catch (FileNotFoundException e) {
                 LoggerFactory.getTraceLogger().warn(TAG, e);
            }
        }
    }

    /**
     * 读取crash日志，如果是启动期崩溃（StartupCrash为true），则直接删除补丁
     * @param
     * @return 是否删除了补丁
     */
    final boolean handleNativeCrash(InputStream inputStream, String AppState) {
        // Stops at the first line that starts with StartupCrash and contains "true", e.g.
        // "StartupCrash: true". It then logs, writes native_crash_times=1 with a synchronous
        // commit, and cleans patches.
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(inputStream);
            BufferedReader bufReader = new BufferedReader(reader, 8192);//8K
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                if (line.startsWith("StartupCrash") && line.contains(Boolean.toString(true))) {
                	LoggerFactory.getTraceLogger().error(TAG, "AlipayAndfixManager.handleNativeCrash(" + AppState + "): " + line);
                	AlipayLogger.writeLog(APP_EXIT.equals(AppState));
                    mAppContext.getSharedPreferences("framework_preferences", Context.MODE_PRIVATE).edit().putInt("native_crash_times", 1).commit();
                    mPatchManager.cleanPatches(false);
					return true;
                }
            }
            // No matching line, or an exception while reading, yields false, which sends
            // checkLastCrash on to the regex filter.
            return false;

        } catch (Exception e) {
        	LoggerFactory.getTraceLogger().warn(TAG, e);
        } finally {
            StreamUtil.closeSafely(reader);
        }
        return false;
    }
}
