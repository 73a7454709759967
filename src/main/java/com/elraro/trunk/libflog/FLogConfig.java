/*
 * Holds logging settings that only the nested `Builder` produces, since the constructor is private
 * and the only setter on the built object is for the SDK config. The `Builder` starts from
 * defaults: a 200 MB cache, immediate reporting online and offline, debug off, crash mode 0 and no
 * UUID. It also picks a cache directory from the storage state. `build` copies every field into a
 * new `FLogConfig`, so later builder changes don't touch configs already built.
 */
package com.elraro.trunk.libflog;

import android.os.Environment;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FLogConfig {
    /**
     * 日志触发策略 每条日志都上报
     */
    public static final int NETWORK_IMMEDIATELY = 2;
    /**
     * 日志触发策略 连接WIFI时上报
     */
    public static final int NETWORK_ONLY_WIFI = 1;

    /**
     * A source-only marker with no members: it labels policy parameters for readers and tools, is
     * dropped at compile time and restricts no value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkPolicy {
    }

    /**
     * Private, so that only `Builder.build` inside this class creates instances.
     */
    private FLogConfig() {};

    private String deviceUUID;      //设备唯一标识UUID( 不设置自动生成)
    private String cacheDir;        //日志缓存目录 (默认优先使用SD卡/FLog目录，无SD卡目录内部存储/data/FLog)
    private int maxCacheSize;       //日志缓存最大单位MB (默认200M)
    private int onlineLogPolicy;    //在线日志触发策略 (连接wifi上报|立即上报)
    private int offlineLogPolicy;    //离线日志触发策略 (连接wifi上报|立即上报)
    private boolean isDebug;
    private AliLogSDKConfig aliLogSDKConfig;        //Ali log sdk配置
    private int catchCrashMode; //异常自动捕获，默认关闭

    public AliLogSDKConfig getAliLogSDKConfig() {
        return aliLogSDKConfig;
    }

    /**
     * The one setter on a built config; `FLog` reads this value once, when it first creates its
     * log HTTP service.
     */
    public void setAliLogSDKConfig(AliLogSDKConfig aliLogSDKConfig) {
        this.aliLogSDKConfig = aliLogSDKConfig;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public int getMaxCacheSize() {
        return maxCacheSize;
    }

    public int getOnlineLogPolicy() {
        return onlineLogPolicy;
    }

    public int getOfflineLogPolicy() {
        return offlineLogPolicy;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public int getCatchCrashMode() {
        return catchCrashMode;
    }

    public static class Builder {
        private static final String DEFAULT_CACHE_DIR = "FLog";
        private AliLogSDKConfig aliLogSDKConfig;
        private String uuid;
        private String cacheDir;
        private int maxCacheSize = 200;//默认200M
        private int onlinePolicy = NETWORK_IMMEDIATELY;//默认每条日志都上报
        private int offlinePolicy = NETWORK_IMMEDIATELY;//默认每条日志都上报
        private boolean isDebug = false;
        private int catchCrashMode = 0;

        /**
         * The cache directory is decided when the builder is created, not at `build`. Mounted
         * external storage gives its root plus `File.separator` plus "FLog"; otherwise the data
         * directory plus "FLog" is used. A later `cacheDir` call overrides either choice.
         */
        public Builder() {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DEFAULT_CACHE_DIR;
            } else {
                cacheDir = Environment.getDataDirectory() + File.separator + DEFAULT_CACHE_DIR;
            }
        }

        public Builder aliLogSDKConfig(AliLogSDKConfig aliLogSDKConfig) {
            this.aliLogSDKConfig = aliLogSDKConfig;
            return this;
        }

        /**
         * 设置日志缓存最大值
         * @param maxCacheSize 日志缓存最大值（单位：MB）
         * @return
         */
        public Builder maxCacheSize(int maxCacheSize) {
            // Stored unchecked, so zero or a negative size is kept as given.
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public Builder cacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * 设置在线日志触发策略
         * @param onlinePolicy
         * @return
         */
        public Builder onlineLogPolicy(@NetworkPolicy int onlinePolicy) {
            this.onlinePolicy = onlinePolicy;
            return this;
        }

        /**
         * 设置离线日志触发策略
         * @param offlinePolicy
         * @return
         */
        public Builder offlineLogPolicy(@NetworkPolicy int offlinePolicy) {
            this.offlinePolicy = offlinePolicy;
            return this;
        }

        public Builder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setCatchCrashMode(int mode) {
            this.catchCrashMode = mode;
            return this;
        }

        public FLogConfig build() {
            // Each call makes a new config from the builder's current values, so one builder can
            // produce several configs with different settings.
            FLogConfig flogConfig = new FLogConfig();
            flogConfig.aliLogSDKConfig = this.aliLogSDKConfig;
            flogConfig.cacheDir = this.cacheDir;
            flogConfig.deviceUUID = this.uuid;
            flogConfig.maxCacheSize = this.maxCacheSize;
            flogConfig.onlineLogPolicy = this.onlinePolicy;
            flogConfig.offlineLogPolicy = this.offlinePolicy;
            flogConfig.isDebug = this.isDebug;
            flogConfig.catchCrashMode = this.catchCrashMode;
            return flogConfig;
        }
    }
}
