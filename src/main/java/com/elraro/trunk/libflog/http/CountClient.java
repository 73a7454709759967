/*
 * Keeps one shared LOGClient for uploading statistics batches, together with the credentials
 * behind it. Credentials come from the FLog configuration, fall back to values persisted through
 * LogRemember, and are written back there. An asynchronous authorization request through FLog's
 * HTTP service can then replace them, rebuild the client, and refresh both the table-name map and
 * the stored reporting settings. mAccessEnable works as a gate so that only one authorization
 * request is outstanding: getAuthAccess clears it before sending, and the callbacks set it again.
 * uploadCount posts a batch through the current client, or starts an authorization when there is
 * no client yet.
 */
package com.elraro.trunk.libflog.http;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.aliyun.logsdk.LogException;
import com.aliyun.logsdk.LOGClient;
import com.aliyun.logsdk.LogGroup;
import com.elraro.trunk.libflog.AliLogSDKConfig;
import com.elraro.trunk.libflog.AuthAccessListener;
import com.elraro.trunk.libflog.FLog;
import com.elraro.trunk.libflog.http.bean.AuthAccessBean;
import com.elraro.trunk.libflog.http.bean.CountResult;
import com.elraro.trunk.libflog.http.bean.JsonParseUtil;
import com.elraro.trunk.libflog.statistical.utils.CountLog;
import com.elraro.trunk.libflog.utils.LogRemember;

import java.lang.reflect.Type;
import java.util.HashMap;

public class CountClient {
    /**
     * 是否允许发起授权请求.
     */
    private boolean mAccessEnable = false;
    private static final String TAG = "CountHttp";
    /**
     * 权限监听.
     */
    private AuthAccessListener authAccessListener;
    /**
     * LOG服务器的Client.
     */
    private LOGClient mLogClient;
    /**
     * LOG服务器的EndPoint.
     */
    private String endpoint;
    /**
     * 日志授权的ID.
     */
    private String accessId;
    /**
     * 日志授权的Key.
     */
    private String accessKey;
    /**
     * 日志项目名.
     */
    private String projectName;
    /**
     * 表名关联.
     */
    HashMap<String, String> logstoreMap;
    /**
     * Volatile so the double-checked locking in getDefault publishes a fully constructed instance
     * to threads that skip the lock.
     */
    private static volatile CountClient instance;

    /**
     * 构造Client.
     */
    private CountClient() {
        // Order matters: every normal return of initLogClient leaves mAccessEnable true, which is
        // what lets the getAuthAccess call right after it send a request, so building the
        // singleton starts an authorization round whenever initLogClient returns normally.
        initLogClient();
        getAuthAccess();
    }

    /**
     * 单例模式.
     * @return CountClient
     */
    public static CountClient getDefault() {
        if (instance == null) {
            synchronized (CountClient.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each constructing a client.
                if (instance == null) {
                    instance = new CountClient();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化LogClient.
     */
    private void initLogClient() {
        AliLogSDKConfig aliLogSDKConfig = FLog.getInstance().getConfig().getAliLogSDKConfig();
        // Without an FLog config, no field is filled from persisted values; the gate is opened so
        // that a later getAuthAccess can still fetch credentials.
        if (aliLogSDKConfig == null) {
            CountLog.d(TAG, "config 为空");
            mAccessEnable = true;
            return;
        }
        endpoint = aliLogSDKConfig.getEndPoint();
        accessId = aliLogSDKConfig.getAliAccessId();
        accessKey = aliLogSDKConfig.getAliAccessKey();
        projectName = aliLogSDKConfig.getProjectName();
        String logStore = null;
        try {
            // Each empty config value is replaced by the one persisted from an earlier run, so a
            // config without credentials still works after an authorization has been stored; the
            // merged values are then persisted again.
            if (TextUtils.isEmpty(endpoint)) {
                endpoint = LogRemember.getString("endpoint", "");
            }
            if (TextUtils.isEmpty(accessId)) {
                accessId = LogRemember.getString("accesskeyid", "");
            }
            if (TextUtils.isEmpty(accessKey)) {
                accessKey = LogRemember.getString("accesskeysecret", "");
            }
            if (TextUtils.isEmpty(projectName)) {
                // The project name falls back to a fixed default when neither the config nor
                // storage has one.
                projectName = LogRemember.getString("projectName", "ztjy");
            }
            LogRemember.putString("endpoint", endpoint);
            LogRemember.putString("accesskeysecret", accessKey);
            LogRemember.putString("accesskeyid", accessId);
            LogRemember.putString("projectName", projectName);
            //上次授权保存的表
            logStore = LogRemember.getString("Logstore", "");
        } catch (Exception e) {
            // A storage failure is only printed; the check below then works with whatever fields
            // were set before the failure.
            e.printStackTrace();
        }
        // The client is built only when endpoint, id and key are all non-empty; the project name
        // is not checked.
        if (!TextUtils.isEmpty(endpoint) && !TextUtils.isEmpty(accessId)
                && !TextUtils.isEmpty(accessKey)) {
            CountLog.d(TAG, "初始化LOGClient  projectName " + projectName);
            CountLog.d(TAG, "初始化LOGClient  endpoint " + endpoint);
            CountLog.d(TAG, "初始化LOGClient  accessId " + accessId);
            CountLog.d(TAG, "初始化LOGClient  accessKey ***");
            mLogClient = new LOGClient(endpoint, accessId, accessKey, projectName);
            mAccessEnable = true;
            // An empty stored map leaves logstoreMap as it was, so a map parsed by an earlier
            // authorization in this process survives.
            if (!TextUtils.isEmpty(logStore)) {
                Type type = new TypeReference<HashMap<String, String>>() { }.getType();
                logstoreMap = JsonParseUtil.parseObject(logStore, type);
            }
            if (logstoreMap == null) {
                CountLog.d(TAG, "初始化 logstoreMap null   ");
            } else {
                CountLog.d(TAG, "初始化 logstoreMap  " + logstoreMap.size());
            }
        } else {
            CountLog.d(TAG, "日志授权为空");
            // With incomplete credentials mLogClient keeps its previous value (null on a first
            // run) and the gate is still opened, so each later uploadCount asks for authorization
            // again.
            mAccessEnable = true;
        }
    }

    /**
     * May return null until complete credentials have been seen.
     */
    public LOGClient getLogClient() {
        return mLogClient;
    }

    /**
     * 授权监听.
     * @param auth 授权
     */
    public void setAuthAccessListener(AuthAccessListener auth) {
        authAccessListener = auth;
    }

    /**
     * 获取授权
     */
    public synchronized void getAuthAccess() {
        CountLog.d(TAG, "授权   " + mAccessEnable);
        // Returns at once while an earlier request has not reached onSuccess or onFail, so
        // repeated calls from uploadCount do not stack requests; synchronized makes the check and
        // the clear a single step.
        if (!mAccessEnable) return;
        mAccessEnable = false;
        FLog.getInstance().getThridHttpService().getAuthAccess(new HttpBaseCallback<AuthAccessBean>() {
            @Override
            public void onSuccess(AuthAccessBean result) {
                try {
                    AliLogSDKConfig config = FLog.getInstance().getConfig().getAliLogSDKConfig();
                    if (config != null) {
                        // With a config, the new credentials are written into the config object
                        // itself; initLogClient below reads them back from there and persists
                        // them.
                        config.setAliAccess(result.getBody().getAccesskeyid(), result.getBody().getAccesskeysecret())
                                .setEndPoint(result.getBody().getEndpoint());
                    } else {
                        // Without a config, initLogClient returns before touching these fields, so
                        // the client is built here directly from the response.
                        endpoint = result.getBody().getEndpoint();
                        accessId = result.getBody().getAccesskeyid();
                        accessKey = result.getBody().getAccesskeysecret();
                        if (!TextUtils.isEmpty(endpoint) && !TextUtils.isEmpty(accessId)
                                && !TextUtils.isEmpty(accessKey)) {
                            if (TextUtils.isEmpty(projectName)) {
                                projectName = LogRemember.getString("projectName", "ztjy");
                            }
                            mLogClient = new LOGClient(endpoint, accessId, accessKey, projectName);
                        }
                    }
                    CountLog.d(TAG, "授权 1 " + (result != null));
                    // Re-running initLogClient rebuilds the client from the merged config and
                    // stored values and reopens the gate.
                    initLogClient();
                    CountLog.d(TAG, "授权 2 " + (result != null));
                    if (result != null) {
                        //保存当前授权表
                        LogRemember.putString("Logstore", result.getBody().getLogstore());
                        //更新表
                        Type type = new TypeReference<HashMap<String, String>>() { }.getType();
                        // The stored copy is replaced first so the next start-up reads it in
                        // initLogClient; the parsed map is what uploadCount uses to translate
                        // table names.
                        logstoreMap = JsonParseUtil.parseObject(result.getBody().getLogstore(), type);
                        if (logstoreMap == null) {
                            CountLog.d(TAG, "授权 logstoreMap null   ");
                        } else {
                            CountLog.d(TAG, "授权 logstoreMap  " + logstoreMap.size());
                        }
                        //更新报数
                        LogRemember.putString("logcountonce",
                                result.getBody().getLogcountonce());
                        // These two values are only stored here; nothing in this class reads them
                        // back.
                        LogRemember.putString("loginterval",
                                result.getBody().getLoginterval());
                        CountLog.d(TAG, "报数时机  " + result.getBody().getLogcountonce()
                                + "   " + result.getBody().getLoginterval());
                    }
                    if (config != null) {
                        // Reads the config back from FLog, builds the client once more, persists
                        // the credentials, and notifies the listener; this is skipped when there
                        // was no config.
                        updateAliLogSDKConfig(FLog.getInstance().getConfig().getAliLogSDKConfig());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CountLog.d(TAG, "授权 失败 " + e.getMessage());
                } finally {
                    // The finally reopens the gate even when parsing or storage threw, so a bad
                    // response does not block later requests.
                    mAccessEnable = true;
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // The gate reopens without a retry; the next uploadCount that finds no client
                // starts another request.
                mAccessEnable = true;
                CountLog.d(TAG, "获取日志授权失败:" + errorMsg);
            }
        });
    }

    /**
     * 更新授权.
     * @param config 授权配置
     */
    public void updateAliLogSDKConfig(AliLogSDKConfig config) {
        // The fields are overwritten before the check, so incomplete input still replaces them,
        // but the credentials are persisted, the client rebuilt and the listener notified only
        // when all three are non-empty. A null config throws inside the try and is only printed.
        try {
            endpoint = config.getEndPoint();
            accessId = config.getAliAccessId();
            accessKey = config.getAliAccessKey();
            if (!TextUtils.isEmpty(endpoint) && !TextUtils.isEmpty(accessId)
                    && !TextUtils.isEmpty(accessKey)) {
                LogRemember.putString("accesskeyid", accessId);
                LogRemember.putString("accesskeysecret", accessKey);
                LogRemember.putString("endpoint", endpoint);
                if (TextUtils.isEmpty(projectName)) {
                    projectName = LogRemember.getString("projectName", "ztjy");
                }
                mLogClient = new LOGClient(endpoint, accessId, accessKey, projectName);
                if (authAccessListener != null) {
                    authAccessListener.onAuthAcess(config);
                }
            } else {
                CountLog.d(TAG, "更新日志授权失败，数据为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传统计数据.
     * @param logItem 统计数据
     * @param tableName 表名
     * @return CountResult
     */
    public CountResult uploadCount(LogGroup logItem, String tableName) {
        CountResult result;
        // Without a client no upload is attempted; an authorization round is started and a result
        // with code "ClientIsNull" is returned.
        if (mLogClient == null) {
            getAuthAccess();
            result = new CountResult("ClientIsNull", "1", "ClientIsNull");
        } else {
            String logstore = null;
            try {
                // tableName is translated through logstoreMap, and a missing key or empty value
                // falls back to tableName itself: with the map {"pv":"app_pv"}, "pv" posts to
                // app_pv and "click" posts to click.
                if (logstoreMap != null && logstoreMap.containsKey(tableName)) {
                    logstore = logstoreMap.get(tableName);
                }
                if (TextUtils.isEmpty(logstore)) {
                    logstore = tableName;
                }
                mLogClient.PostLog(logItem, logstore);
                CountLog.maxLogE(TAG, "上报成功:"
                        + "   上报的表  " + logstore + "   日志： " + logItem.LogToJsonString());
            } catch (LogException e) {
                // A service error returns early with the client's error code, request id and
                // message; only LogException is caught here.
                result = new CountResult(e.GetErrorCode(), e.GetRequestId(), e.GetErrorMessage());
                return result;
            }
            result = new CountResult("succeed", "0", "uploadCount succeed");
        }
        return result;
    }
}
