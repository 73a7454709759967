/*
 * Supplies one global configuration object for the IM SDK's customisation layer and fixes its
 * feature switches. Tribe @ features, auto login, blacklist, compressed contact heads and
 * conversation drafts are turned on. Input status and message read status are turned off.
 */
package com.elraro.zthome.libopenim;

import com.alibaba.mobileim.aop.Pointcut;

/**
 * YWSDK 全局配置
 */
public class YWSDKGlobalConfig extends com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig {

    private YWSDKGlobalConfig(Pointcut pointcut) {
        super(pointcut);
    }


    // ################ Singleton ################
    public static volatile YWSDKGlobalConfig mInstance=null;

    /**
     * Double-checked locking on the class, together with the volatile field, builds a single
     * instance; it is created with a null Pointcut.
     */
    public static YWSDKGlobalConfig getInstance(){
        if(mInstance==null){
            synchronized (YWSDKGlobalConfig.class){
                if(mInstance==null){
                    mInstance = new YWSDKGlobalConfig(null);
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean enableTheTribeAtRelatedCharacteristic() {
        return true;
    }


    @Override
    public boolean enableAutoLogin() {
        return true;
    }


    @Override
    public boolean enableBlackList() {
        return true;
    }


    @Override
    public boolean enableCompressContactHead() {
        return true;
    }


    @Override
    public boolean enableInputStatus() {
        return false;
    }


    @Override
    public boolean enableMsgReadStatus() {
        return false;
    }


    @Override
    public boolean enableConversationDraft() {
        return true;
    }


    /**
     * 10 * 60 evaluates to 600.
     */
    @Override
    public long getReadyProfileReUpdateTimeGap() {
        return 10 * 60;
    }
}
