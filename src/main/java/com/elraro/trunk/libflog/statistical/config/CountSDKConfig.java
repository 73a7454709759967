/*
 * Process-wide settings holder reached through getDefault, which creates the single instance on
 * its first call inside a class-level lock. It stores an AliLogSDKConfig and two int settings; the
 * ints read as 0 and the config as null until their setters run.
 */
package com.elraro.trunk.libflog.statistical.config;

import com.elraro.trunk.libflog.AliLogSDKConfig;

public class CountSDKConfig {

    private static CountSDKConfig instance;

    private AliLogSDKConfig aliLogSDKConfig;

    private int uploadTime;
    private int uploadCount;


    /**
     * Private, so code outside this class cannot create a second instance and gets the shared one
     * from getDefault.
     */
    private CountSDKConfig() {
    }

    public static CountSDKConfig getDefault() {
        if (instance == null) {
            synchronized (CountSDKConfig.class) {
                if (instance == null) {
                    instance = new CountSDKConfig();
                }
            }
        }
        return instance;
    }

    public void setAliLogSDKConfig(AliLogSDKConfig aliLogSDKConfig) {
        this.aliLogSDKConfig = aliLogSDKConfig;
    }

    public AliLogSDKConfig getAliLogSDKConfig() {
        return aliLogSDKConfig;
    }

    public int getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(int uploadTime) {
        this.uploadTime = uploadTime;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }
}
