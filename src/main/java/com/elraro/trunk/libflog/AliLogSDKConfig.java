/*
 * Chainable settings for sending logs to a log service: access id and key, endpoint, project, one
 * store name per log kind, and an optional callback that supplies extra key-value fields. Each
 * setter returns this so calls can be chained, and the getters hand the values back unchanged.
 */
package com.elraro.trunk.libflog;

import java.util.Map;

public class AliLogSDKConfig {
    /**
     * Both stay null until setAliAccess sets them together.
     */
    private String aliAccessId;
    private String aliAccessKey;
    /**
     * The endpoint and project name hold fixed defaults until replaced by their setters.
     */
    private String endPoint = "https://cn-hangzhou.log.aliyuncs.com"; //日志持久域名
    private String projectName = "your-project-name";
    /**
     * Store names default to a short fixed name per log kind; appLoadLogStoreName has a getter but
     * no setter, so it keeps its default.
     */
    private String errorLogStoreName = "error";
    private String infoLogStoreName = "info";
    private String countLogStoreName = "count";
    private String pushLogStoreName = "push";
    private String devLogStoreName = "dev";
    private String appLoadLogStoreName = "appload";

    //自定义增加的日志信息
    private CustomExtraLogMap customExtraLogMap;

    public String getAliAccessId() {
        return aliAccessId;
    }

    public String getAliAccessKey() {
        return aliAccessKey;
    }

    /**
     * Sets id and key in one call and returns this, so new AliLogSDKConfig().setAliAccess(id,
     * key).setProjectName(p) chains.
     */
    public AliLogSDKConfig setAliAccess(String aliAccessId, String aliAccessKey) {
        this.aliAccessId = aliAccessId;
        this.aliAccessKey = aliAccessKey;
        return this;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public AliLogSDKConfig setEndPoint(String endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    public String getProjectName() {
        return projectName;
    }

    public AliLogSDKConfig setProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    public String getErrorLogStoreName() {
        return errorLogStoreName;
    }

    public AliLogSDKConfig setErrorLogStoreName(String errorLogStoreName) {
        this.errorLogStoreName = errorLogStoreName;
        return this;
    }

    public String getInfoLogStoreName() {
        return infoLogStoreName;
    }

    public AliLogSDKConfig setInfoLogStoreName(String infoLogStoreName) {
        this.infoLogStoreName = infoLogStoreName;
        return this;
    }

    public String getCountLogStoreName() {
        return countLogStoreName;
    }

    public AliLogSDKConfig setCountLogStoreName(String countLogStoreName) {
        this.countLogStoreName = countLogStoreName;
        return this;
    }

    public String getPushLogStoreName() {
        return pushLogStoreName;
    }

    public AliLogSDKConfig setPushLogStoreName(String pushLogStoreName) {
        this.pushLogStoreName = pushLogStoreName;
        return this;
    }

    public String getDevLogStoreName() {
        return devLogStoreName;
    }

    public AliLogSDKConfig setDevLogStoreName(String devLogStoreName) {
        this.devLogStoreName = devLogStoreName;
        return this;
    }

    public String getAppLoadLogStoreName() {
        return appLoadLogStoreName;
    }

    public CustomExtraLogMap getCustomExtraLogMap() {
        return customExtraLogMap;
    }

    public AliLogSDKConfig setCustomExtraLogMap(CustomExtraLogMap customExtraLogMap) {
        this.customExtraLogMap = customExtraLogMap;
        return this;
    }

    /**
     * Gives a map of extra fields; this class only stores the callback and never calls it.
     */
    public interface CustomExtraLogMap{
        Map<String, String> getExtraMap();
    }

}
