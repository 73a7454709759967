/*
 * Holds one process-wide facade that initialises the mobile IM SDK and hands out a YWIMKit for
 * each user. init must run first: it builds the singleton, whose constructor runs initSdk, and
 * then stores the IM provider; getInstance returns null before that. Login state lives in the
 * EServiceHelper that getAccount creates lazily. As a result, getIMKit succeeds only after
 * getAccount has been called and the helper reports a non-empty current user id. The kit is cached
 * and is rebuilt on the main thread whenever the logged-in user changes.
 */
package com.elraro.zthome.libopenim;

import android.app.Application;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.wxlib.util.SysUtil;
import com.elraro.zthome.libopenim.helper.ChattingAdviceRegistry;
import com.elraro.zthome.libopenim.helper.EServiceHelper;
import com.elraro.zthome.libopenim.provider.IAliYWConfigProvider;
import com.elraro.zthome.libopenim.provider.IAliYWIMProvider;
import com.elraro.zthome.libopenim.provider.IGeoMessageProvider;
import com.elraro.zthome.libopenim.util.AliYWSDKException;

/**
 * 提供全局接口，支持整个应用中进行IM相关调用
 *
 */
public class IMSdkManager {

    private Application application;
    private static IMSdkManager instance;
    private YWIMKit imKit;
    private IAliYWConfigProvider configProvider;
    private IAliYWIMProvider imProvider;
    private IGeoMessageProvider geoProvider;
    private EServiceHelper account;

    /**
     * Calling init again replaces the singleton and runs initSdk again; the old instance's
     * account, kit and geo provider are not carried over.
     */
    public static void init(@NonNull Application application, @NonNull IAliYWConfigProvider configProvider, @NonNull IAliYWIMProvider imProvider) {
        instance = new IMSdkManager(application, configProvider);
        instance.setIMProvider(imProvider);
    }

    public static IMSdkManager getInstance() {
        return instance;
    }

    private IMSdkManager(Application application, IAliYWConfigProvider configProvider) {
        this.application = application;
        this.configProvider = configProvider;
        initSdk(application);
    }

    public Application getApplication() {
        return application;
    }

    /**
     * 获取YWIMKit。必须在UI线程中调用本方法
     *
     * @return 返回YWIMKit实例，如果未初始化或未登录，则抛出AliYWSDKException
     */
    public YWIMKit getIMKit() throws AliYWSDKException {
        // All three checks must pass; account stays null until getAccount has been called, so a
        // new instance always throws here.
        if (imProvider == null || account == null || TextUtils.isEmpty(account.getCurrentUserId())) {
            //非法阿里云IM使用
            throw new AliYWSDKException("请先初始化并登录");
        }
        String loginUserId = account.getCurrentUserId();
        // The cached kit is reused only while it belongs to the current user; a user switch
        // requests a new kit from YWAPI with the configured app key.
        if (imKit == null || !imKit.getIMCore().getLoginUserId().equals(loginUserId)) {
            // Only creating a kit is limited to the main thread; a cached kit for the same user is
            // returned on any thread.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                imKit = YWAPI.getIMKitInstance(loginUserId, configProvider.initAppKey());
            } else {
                throw new AliYWSDKException("请在UI线程获取本实例");
            }
        }
        return imKit;
    }

    /**
     * 获取SDK外部配置类
     */
    public IAliYWConfigProvider getConfigProvider() {
        return configProvider;
    }

    /**
     * 设置IM SDK外部提供类
     */
    public void setIMProvider(IAliYWIMProvider provider) {
        this.imProvider = provider;
    }

    /**
     * 获取IM SDK外部提供类
     */
    public IAliYWIMProvider getIMProvider() {
        return imProvider;
    }

    /**
     * 获取地理位置消息提供类
     */
    public IGeoMessageProvider getGeoMessageProvider() {
        return geoProvider;
    }

    public void setGeoMessageProvider(IGeoMessageProvider geoProvider) {
        this.geoProvider = geoProvider;
    }

    /**
     * 账号登录登出相关
     */
    public EServiceHelper getAccount() {
        // Created on first call and kept for the life of this instance; getIMKit reads the current
        // user id from it.
        if (account == null) {
            account = new EServiceHelper();
        }
        return account;
    }

    /**
     * 初始化SDK
     *
     * @param application
     */
    private void initSdk(Application application) {
        SysUtil.setApplication(application);
        // Setup is skipped in the TCMS service process and in any non-main process, so only the
        // main process registers the chatting advices and calls YWAPI.init.
        if (!SysUtil.isTCMSServiceProcess(application)) {
            if (SysUtil.isMainProcess()) {
                ChattingAdviceRegistry.registerAdvices();
                //必须首先执行这部分代码, 如果在":TCMSSevice"进程中，无需进行初始化。
                YWAPI.init(application, configProvider.initAppKey());
            }
        }
    }
}
