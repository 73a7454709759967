package com.bridarex.login.bean;

import java.io.Serializable;

/**
 * An advertised APK to download: where from, what it installs as, and the ad it came from (for
 * the download statistics). Handed to AdDownLoadService as the "adDownloadInfo" extra.
 */
public class AdDownloadInfo implements Serializable {
    private int advertId;
    private String platform;
    private int spaceId;
    private String url;
    private String packageName;
    private String appName;

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(int spaceId) {
        this.spaceId = spaceId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
