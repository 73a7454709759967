/*
 * Provides a process-wide logging entry point. `init` stores the application context and builds
 * one instance. While it is built, that instance starts network-status watching, sets up
 * LogRemember storage and registers crash catching with the configured mode. Callers then use the
 * static nested facades `Count`, `Info`, `Err`, `Push` and `Appload`, which forward to lazily
 * created log implementations and do nothing while no instance exists. `initTask`, called after
 * `init`, hands startup upload work to the caller-supplied thread pool once per process. Helpers
 * such as the HTTP service, policy, system info and upload object are created on first use and
 * reused afterwards.
 */
package com.elraro.trunk.libflog;

import android.content.Context;

import com.elraro.trunk.libflog.crash.CatchCrashRegister;
import com.elraro.trunk.libflog.db.CheckEventManager;
import com.elraro.trunk.libflog.db.FlogDBManage;
import com.elraro.trunk.libflog.db.PageEvent;
import com.elraro.trunk.libflog.http.IThridHttpService;
import com.elraro.trunk.libflog.http.LogHttpService;
import com.elraro.trunk.libflog.http.ThridHttpService;
import com.elraro.trunk.libflog.impl.ApploadLogLogImpl;
import com.elraro.trunk.libflog.impl.CountLogImpl;
import com.elraro.trunk.libflog.impl.ErrorLogImpl;
import com.elraro.trunk.libflog.impl.IApploadLog;
import com.elraro.trunk.libflog.impl.ICountLog;
import com.elraro.trunk.libflog.impl.IErrorLog;
import com.elraro.trunk.libflog.impl.IInfoLog;
import com.elraro.trunk.libflog.impl.IPushLog;
import com.elraro.trunk.libflog.impl.InfoLogImpl;
import com.elraro.trunk.libflog.impl.PushLogImpl;
import com.elraro.trunk.libflog.netstatus.NetworkStatusManager;
import com.elraro.trunk.libflog.policy.FLogPolicy;
import com.elraro.trunk.libflog.policy.FLogPolicyDefault;
import com.elraro.trunk.libflog.utils.LogRemember;
import com.elraro.trunk.libflog.utils.PackageUtil;
import com.elraro.trunk.libflog.utils.QiniuUPLoad;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class FLog {
    /**
     * Assigned only by `init`, so `getInstance` returns null before `init` has run, which is why
     * every facade method tests it first.
     */
    private static FLog sLog = null;
    /**
     * Set by `initTask`, not by `init`, so `isInited` can be false while an instance already
     * exists.
     */
    private static boolean inited = false;
    private ThridHttpService thridHttpService;
    private FLogConfig config;
    private LogHttpService logHttpService;
    private IThreadPoolManager threadPoolManager;
    private ICountLog iCountLog;
    private IErrorLog iErrorLog;
    private IInfoLog iInfoLog;
    private IPushLog iPushLog;
    private IApploadLog iApploadLog;
    private FLogPolicy mPolicy;
    private SystemInfo systemInfo;
    private QiniuUPLoad mUPload;//上传
    /**
     * Must be assigned before the constructor runs, because the constructor and `getSystemInfo`
     * read it through `getApplicationContext`.
     */
    private static Context sApplicationContext;
    private CheckEventManager mCheckEventManager;

    /**
     * Double-checked creation: the outer null test skips locking after the first call, and the
     * inner test under the class lock lets only one racing thread construct. Later calls with a
     * different context, config, service or pool change nothing.
     */
    public static void init(Context context, FLogConfig config, IThridHttpService service, @NotNull IThreadPoolManager threadPoolManager) {
        if (sLog == null) {
            synchronized (FLog.class) {
                if (sLog == null) {
                    sApplicationContext = context;
                    sLog = new FLog(config, service, threadPoolManager);
                }
            }
        }
    }

    public static Context getApplicationContext(){
       return sApplicationContext;
    }

    public static FLog getInstance() {
        return sLog;
    }

    public static boolean isInited() {
        return inited;
    }

    /**
     * Creates the upload object on first call, whereas `getUPload` returns the field unchanged and
     * so yields null until this method has run once.
     */
    public QiniuUPLoad getUpLoad() {
        if (mUPload == null) {
            mUPload = new QiniuUPLoad();
        }
        return mUPload;
    }

    private IErrorLog getErrorLog() {
        if (iErrorLog == null) {
            iErrorLog = new ErrorLogImpl(this);
        }
        return iErrorLog;
    }

    private IInfoLog getInfoLog() {
        if (iInfoLog == null) {
            iInfoLog = new InfoLogImpl(this);
        }
        return iInfoLog;
    }

    /**
     * Builds the error log through `getErrorLog` first, so the count log and the `Err` facade
     * share one error log instance.
     */
    private ICountLog getCountLog() {
        if (iCountLog == null) {
            iCountLog = new CountLogImpl(this, getErrorLog());
        }
        return iCountLog;
    }


    private IPushLog getPushLog() {
        if (iPushLog == null) {
            iPushLog = new PushLogImpl(this);
        }
        return iPushLog;
    }

    public IApploadLog getApploadLog() {
        if (iApploadLog == null) {
            iApploadLog = new ApploadLogLogImpl(this);
        }
        return iApploadLog;
    }

    public CheckEventManager getCheckEventManager() {
        if (mCheckEventManager == null) {
            mCheckEventManager = new CheckEventManager();
        }
        return mCheckEventManager;
    }

    /**
     * Only the first call after `init` schedules work, because the `inited` check and set happen
     * together under the instance lock. A call made before `init` does nothing and leaves `inited`
     * false, so a later call can still run.
     */
    public static void initTask() {
        FLog log = FLog.getInstance();
        if (log != null) {
            synchronized (log) {
                if (inited) {
                    return;
                }
                inited = true;
            }

            // The startup steps run on the caller's pool, not the calling thread. An exception in
            // any step is printed and swallowed, so the steps after it are skipped and the caller
            // never sees the failure.
            log.getThreadPoolManager().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        FLog flog = FLog.getInstance();
                        if (flog != null) {
                            //删除开发测试日志
                            FlogDBManage.getInstance().delLogByLevel("dev");
                            // After the dev entries are gone, device details from `getSystemInfo`
                            // are submitted, `startEmptyWork` is called for the "appload" and then
                            // the "push" kind, and finally the online-log check starts.
                            LogHttpService logService = flog.getLogHttpService();
                            logService.submitDevLog(flog.getSystemInfo());
                            logService.startEmptyWork("appload");
                            logService.startEmptyWork("push");
                            logService.startCheckOnlineLog();
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public IThreadPoolManager getThreadPoolManager() {
        return threadPoolManager;
    }

    public QiniuUPLoad getUPload() {
        return mUPload;
    }

    /**
     * `mPolicy` is assigned only here, so this `FLogPolicyDefault` is the policy every caller
     * gets.
     */
    public FLogPolicy getPolicy() {
        if (mPolicy == null) {
            mPolicy = new FLogPolicyDefault();
        }
        return mPolicy;
    }

    public FLogConfig getConfig() {
        return config;
    }

    /**
     * Built once from the stored context and config. When no UUID is configured, its id generation
     * reads LogRemember, which the constructor has already initialized.
     */
    public SystemInfo getSystemInfo() {
        if (systemInfo == null) {
            systemInfo = new SystemInfo(getApplicationContext(), config);
        }

        return systemInfo;
    }

    /**
     * Reads `config.getAliLogSDKConfig` only when the service is first created; later calls return
     * the cached service as is.
     */
    public LogHttpService getLogHttpService() {
        if (logHttpService == null) {
            logHttpService = new LogHttpService(config.getAliLogSDKConfig());
        }
        return logHttpService;
    }

    public ThridHttpService getThridHttpService() {
        return thridHttpService;
    }

    /**
     * The setup calls read the static context rather than a parameter, which is why `init` assigns
     * it before constructing. The LogRemember store is named from the package name, e.g. package
     * `com.example.app` gives `com.example.app_flog`.
     */
    private FLog(FLogConfig config, IThridHttpService service, IThreadPoolManager threadPoolManager) {
        //初始化 网络状态监听
        NetworkStatusManager.init(getApplicationContext());
        //初始化 LogRemember
        LogRemember.init(getApplicationContext(), PackageUtil.getAppPackageInfo(getApplicationContext()).packageName + "_flog");
        //注册崩溃
        CatchCrashRegister.register(getApplicationContext(), config.getCatchCrashMode());
        this.config = config;
        // The caller's service is wrapped, so `getThridHttpService` returns the wrapper, not the
        // object passed to `init`.
        this.thridHttpService = new ThridHttpService(service);
        this.threadPoolManager = threadPoolManager;
    }

    /**
     * Every method is a no-op until `init` has created the instance, and each forwards to the
     * lazily built count log or page-event manager.
     */
    public static class Count {
        public static void onEvent(String eventId, String value) {
            if (FLog.getInstance() != null) {
                FLog.getInstance().getCountLog().onEvent(eventId, value);
            }
        }

        public static void onEvent(String eventId) {
            if (FLog.getInstance() != null) {
                // Same as the two-argument form, with an empty string as the value.
                FLog.getInstance().getCountLog().onEvent(eventId, "");
            }
        }

        public static void onActivityResume() {
            if (FLog.getInstance() != null) {
                FLog.getInstance().getCountLog().onAppResume();
            }
        }

        public static void onAcitvityPaused() {
            if (FLog.getInstance() != null) {
                FLog.getInstance().getCountLog().onAppPause();
            }
        }

        public static void onappToBackground() {
            if (FLog.getInstance() != null) {
                FLog.getInstance().getCountLog().onAppToBackground();
            }
        }

        public static void onAppProcessKill() {
            if (FLog.getInstance() != null) {
                FLog.getInstance().getCountLog().onAppProcessKill();
            }
        }

        /**
         * activity start
         * @param pageId
         * @param pageName
         * @param eventId
         * @param wavVideoId
         * @param wavVideoName
         */
        public static void onPageStart(@NotNull String pageId, @NotNull String pageName, @NotNull String eventId, @NotNull String wavVideoId, @NotNull String wavVideoName) {
            if (FLog.getInstance() != null) {
                // The start time is taken at call time. This activity form keeps `pageName` but
                // passes an empty `extendParams`, while `onPageStartExt` passes the caller's
                // `extendParams`.
                PageEvent pageEvent = new  PageEvent(pageId, System.currentTimeMillis(), pageName, eventId, wavVideoId, wavVideoName, "");
                FLog.getInstance().getCheckEventManager().onPageStart(pageEvent);
            }
        }

        /**
         *  activity start
         * @param pageId
         * @param pageName
         * @param eventId
         * @param wavVideoId
         * @param wavVideoName
         * @param extendParams
         */
        public static void onPageStartExt(@NotNull String pageId, @NotNull String pageName, @NotNull String eventId, @NotNull String wavVideoId, @NotNull String wavVideoName, @NotNull String extendParams) {
            if (FLog.getInstance() != null) {
                PageEvent pageEvent = new  PageEvent(pageId, System.currentTimeMillis(), pageName, eventId, wavVideoId, wavVideoName, extendParams);
                FLog.getInstance().getCheckEventManager().onPageStart(pageEvent);
            }
        }


        /**
         * fragment start
         * @param pageId
         * @param eventId
         * @param wavVideoId
         * @param wavVideoName
         */
        public static void onPageStart(@NotNull String pageId, @NotNull  String eventId, @NotNull  String wavVideoId, @NotNull String wavVideoName) {
            if (FLog.getInstance() != null) {
                // Fragment form: the page-name slot and `extendParams` are both filled with empty
                // strings.
                PageEvent pageEvent = new  PageEvent(pageId, System.currentTimeMillis(), "", eventId, wavVideoId, wavVideoName, "");
                FLog.getInstance().getCheckEventManager().onPageStart(pageEvent);
            }
        }


        /**
         *  fragment start
         * @param pageId
         * @param eventId
         * @param wavVideoId
         * @param wavVideoName
         * @param extendParams
         */
        public static void onPageStartExt(@NotNull String pageId, @NotNull String eventId, @NotNull String wavVideoId, @NotNull String wavVideoName, @NotNull String extendParams) {
            if (FLog.getInstance() != null) {
                // Empty page name as in the fragment form, but with the caller's `extendParams`.
                PageEvent pageEvent = new  PageEvent(pageId, System.currentTimeMillis(), "", eventId, wavVideoId, wavVideoName, extendParams);
                FLog.getInstance().getCheckEventManager().onPageStart(pageEvent);
            }
        }

        /**
         *  stop  page
         * @param pageId
         */
        public static void onPageStop(@NotNull String pageId) {
            if (FLog.getInstance() != null) {
                // Only `pageId` reaches the manager; no timestamp is taken here.
                FLog.getInstance().getCheckEventManager().onPageStop(pageId);
            }
        }
    }

    public static class Info {
        public static void onInfo(String title, String content) {
            if (FLog.getInstance() != null) {
                FLog.getInstance().getInfoLog().onInfo(title, content);
            }
        }
    }

    /**
     * `d`, `i`, `w`, `e` and `c` map to `debug`, `info`, `warning`, `error` and `crash` on the
     * shared error log; `e`, `c` and `upload` carry an extra data string.
     */
    public static class Err {
        public static void d(String tag, String msg) {
            if (FLog.getInstance() != null) {
                FLog.getInstance().getErrorLog().debug(tag, msg);
            }
        }

        public static void i(String tag, String msg) {
            if (FLog.getInstance() != null) {
                FLog.getInstance().getErrorLog().info(tag, msg);
            }
        }

        public static void w(String tag, String msg) {
            if (FLog.getInstance() != null) {
                FLog.getInstance().getErrorLog().warning(tag, msg);
            }
        }

        public static void e(String tag, String msg, String data) {
            if (FLog.getInstance() != null) {
                FLog.getInstance().getErrorLog().error(tag, msg, data);
            }
        }

        public static void c(String tag, String msg, String data) {
            if (FLog.getInstance() != null) {
                FLog.getInstance().getErrorLog().crash(tag, msg, data);
            }
        }

        /**
         * 代表七牛异常log
         * @param tag
         * @param prefix    前缀
         * @param msg
         */
        public static void q(String tag, int prefix, String msg) {
            if (FLog.getInstance() != null) {
                FLog.getInstance().getErrorLog().qiniu(tag, prefix, msg);
            }
        }

        public static void upload(String tag, String msg, String data) {
            if (FLog.getInstance() != null) {
                FLog.getInstance().getErrorLog().upload(tag, msg, data);
            }
        }
    }

    /**
     * Forwards either separate fields or a ready-made parameter map to the lazily built push log.
     */
    public static class Push {
        public static void onPush(String levle, String content, boolean network, boolean result) {
            if (FLog.getInstance() != null) {
                FLog.getInstance().getPushLog().onPush(levle, content, network, result);
            }
        }

        public static void onPush(HashMap<String, String> params) {
            if (FLog.getInstance() != null) {
                FLog.getInstance().getPushLog().onPush(params);
            }
        }
    }

    /**
     * Forwards to `getApploadLog`, which is public, so callers can also reach the same instance
     * directly.
     */
    public static class Appload {
        /**
         * appload 事件日志
         * @param level
         * @param errorType
         * @param url
         * @param routing
         * @param errorDetail
         */
        public static void onEvent(String level, String errorType, String url, String routing, String errorDetail) {
            if (FLog.getInstance() != null) {
                FLog.getInstance().getApploadLog().onEvent(level, errorType, url, routing, errorDetail);
            }
        }


        /**
         * appload 统计日志
         * @param level
         * @param errorType
         * @param url
         * @param customParams
         * @param errorDetail
         */
        public static void onCount(String level, String errorType, String url, String customParams, String errorDetail) {
            if (FLog.getInstance() != null) {
                FLog.getInstance().getApploadLog().onCount(level, errorType, url, customParams, errorDetail);
            }
        }
    }
}
