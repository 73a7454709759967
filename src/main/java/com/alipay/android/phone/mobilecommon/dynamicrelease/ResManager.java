package com.alipay.android.phone.mobilecommon.dynamicrelease;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.ReflectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Res Manager (download from server, put to local, get from local)
 */
public class ResManager {

    public static final String TAG = "ResManager";

    // 获取本地资源错误信息
    public static final int SUCCESS = 0;
    public static final int ERR_NOT_IN_DISK = 1;
    public static final int ERR_DOWNLOAD_FAILED_NOT_IN_DISK = 2;
    public static final int ERR_DOWNLOAD_FAILED = 3;
    public static final int ERR_PUT_TO_DISK = 4;
    public static final int ERR_GET_LOCAL_PATH = 5;
    public static final int ERR_DISK_SIZE_NOT_ENOUGH = 6;
    public static final int ERR_PARAM = 7;
    public static final int ERR_NO_UPDATE = 8;
    public static final int ERR_MOVE_FILE = 9;
    public static final int ERR_NO_VERSION = 10;
    public static final int ERR_ALREADY_SAVE_BUT_NOT_IN_DISK = 11;

    // 业务类型
    public static final String BUSI_KOUBEI = "KOUBEI";

    // 启动时需要清理磁盘的所有业务
    private static final String[] ALL_BUSI = new String[]{
            BUSI_KOUBEI
    };

    /**
     * This class is loaded by name through reflection, so renaming or moving it breaks
     * getResManager without any compile error. Its static method g takes one String and must
     * return a ResManagerApi.
     */
    public static final String RESMANAGER_IMPL = "com.alipay.android.phone.mobilecommon.dynamicrelease.ResManagerImpl";

    /**
     * Caches one manager per busi value. Only non-null managers are stored, so a failed lookup is
     * tried again on the next call.
     */
    private static HashMap<String, ResManagerApi> resManagerApiHashMap =
            new HashMap<String, ResManagerApi>();

    /**
     * id and version identify one resource zip. The fields are public and set directly by callers.
     */
    public static class ResParams {
        public String id;
        public String version;
        public ResParams() {}

        public ResParams(String id, String version) {
            this.id = id;
            this.version = version;
        }
    }

    /**
     * The two-argument constructor leaves url and md5 null.
     */
    public static class ResGetParams extends ResParams {
        public String url;
        public String md5;
        public ResGetParams() {}

        public ResGetParams(String id, String version) {
            super(id, version);
        }

        public ResGetParams(String id, String version, String url, String md5) {
            super(id, version);
            this.url = url;
            this.md5 = md5;
        }
    }

    /**
     * inAsset stays false unless the four-argument constructor sets it.
     */
    public static class ResPutParams extends ResParams {
        public String path;
        public boolean inAsset = false;
        public ResPutParams() {}

        public ResPutParams(String id, String version, String path) {
            super(id, version);
            this.path = path;
        }

        public ResPutParams(String id, String version, String path, boolean inAsset) {
            super(id, version);
            this.path = path;
            this.inAsset = inAsset;
        }
    }

    /**
     * retCode is SUCCESS or one of the ERR_ codes declared above.
     */
    public static class ResResult {
        // errorCode
        public int retCode;
        // id of local zip file
        public String id;
        // version of local zip file
        public String version;
        // path of local zip file
        public String path;
        public ResResult() {}

        public ResResult(int retCode, String id, String version, String path) {
            this.retCode = retCode;
            this.id = id;
            this.version = version;
            this.path = path;
        }
    }

    public static interface ResResultsCallback {
        void onResults(List<ResResult> results);
    }

    /**
     * from local for app use
     * @param context
     * @param busi enum in ResManager
     * @param params
     * @param callback
     */
    public static void getResFromDisk(Context context, String busi, List<ResGetParams> params, ResResultsCallback callback) {
        // If there is no manager for busi, getResManager returns null and the callback receives an
        // empty list, as in the entry points below. Other exceptions are only logged at info level.
        try {
            ResManagerApi mResMgr = getResManager(busi, callback);
            if (mResMgr == null) {
                return;
            }
            mResMgr.getResFromDisk(params, callback);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().info(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * This method will force try to download the latest resource files from server if the file is not exist on the device.
     *
     * @param context
     * @param busi one of ResManager.BUSI_* , not null
     * @param params lists of {@link ResGetParams}
     * @param callback 结果回调
     */
    public static void getResFromNet(Context context, String busi, List<ResGetParams> params, ResResultsCallback callback) {
        try {
            ResManagerApi mResMgr = getResManager(busi, callback);
            if (mResMgr == null) {
                return;
            }
            mResMgr.getResFromNet(context, params, callback);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().info(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * 无论本地是否已经存在资源zip包，该方法均去云端下载最新的资源zip包。
     *
     * @param context
     * @param busi one of ResManager.BUSI_* , not null
     * @param params lists of {@link ResGetParams}
     * @param callback 结果回调
     */
    public static void getLatestResFromNet(Context context, String busi, List<ResGetParams> params,
                                           ResResultsCallback callback) {
        try {
            ResManagerApi mResMgr = getResManager(busi, callback);
            if (mResMgr == null) {
                return;
            }
            mResMgr.getLatestResFromNet(context, params, callback);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().info(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * 预热本地缓存
     * @param context
     * @param busi  one of ResManager.BUSI_*, not null
     * @param params
     * @param callback
     */
    public static void putResToDisk(Context context, String busi, List<ResPutParams> params, ResResultsCallback callback) {
        try {
            ResManagerApi mResMgr = getResManager(busi, callback);
            if (mResMgr == null) {
                return;
            }
            mResMgr.putResToDisk(context, params, callback);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().info(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * 预热本地缓存
     * @param resources
     * @param busi  one of ResManager.BUSI_*, not null
     * @param params
     * @param callback
     */
    public static void putResToDisk(Resources resources, String busi, List<ResPutParams> params, ResResultsCallback callback) {
        try {
            ResManagerApi mResMgr = getResManager(busi, callback);
            if (mResMgr == null) {
                return;
            }
            mResMgr.putResToDisk(resources, params, callback);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().info(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * 在主进程中为所有业务清理磁盘缓存
     * @param context
     */
    public static void cleanDiskOnStart(Context context) {
        // Runs only in the main process and does nothing in any other process.
        if (LoggerFactory.getProcessInfo().isMainProcess()) {
            for (String busiType:ALL_BUSI) {
                // Each business type has its own try, so one failure does not stop the remaining
                // types from being cleaned.
                try {
                    ResManagerApi mResMgr = getResManager(busiType);
                    mResMgr.cleanDiskOnStart(context);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().info(TAG, Log.getStackTraceString(e));
                }
            }
        }
    }

    public static void setStorage(Context context, String busi, boolean flag) {
        try {
            ResManagerApi mResMgr = getResManager(busi);
            mResMgr.setStorage(context, flag);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().info(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * The manager for busi, as getResManager(busi); without one, the callback receives an empty
     * list and null is returned.
     */
    private static ResManagerApi getResManager(String busi, ResResultsCallback callback) {
        ResManagerApi mResMgr = getResManager(busi);
        if (mResMgr == null && callback != null) {
            callback.onResults(new ArrayList<ResResult>());
        }
        return mResMgr;
    }

    /**
     * Returns the cached manager for busi, or creates one by reflection. Returns null when
     * creation fails or g returns null, and nothing is cached in that case.
     */
    private static ResManagerApi getResManager(String busi) {
        if (resManagerApiHashMap.containsKey(busi)) {
            // Only non-null managers are put into the map, so this never returns null.
            return resManagerApiHashMap.get(busi);
        } else {
            // These parameter types must match the signature of g exactly, or the reflective
            // lookup fails.
            Class<?>[] classes = new Class[]{String.class};
            ResManagerApi resManagerApi = null;
            try {
                resManagerApi = (ResManagerApi)ReflectUtil.invokeMethod(RESMANAGER_IMPL, "g", classes, new String[]{busi});
                if (resManagerApi != null) {
                    resManagerApiHashMap.put(busi, resManagerApi);
                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().info(TAG, Log.getStackTraceString(e));
            }

            return resManagerApi;
        }
    }

    /**
     * The object returned by g is cast to this interface, so the class named in RESMANAGER_IMPL
     * must implement it.
     */
    interface ResManagerApi {
        void getResFromDisk(List<ResGetParams> params, ResResultsCallback callback);
        void getResFromNet(Context context, List<ResGetParams> params, ResResultsCallback callback);
        void getLatestResFromNet(Context context, List<ResGetParams> params, ResResultsCallback callback);
        void putResToDisk(Context context, List<ResPutParams> params, ResResultsCallback callback);
        void putResToDisk(Resources resources, List<ResPutParams> params, ResResultsCallback callback);
        void cleanDiskOnStart(Context context);
        void setStorage(Context context, boolean flag);
    }
}
