// Stand-in for the Alibaba OpenIM (Baichuan) SDK: global switches, with the SDK's defaults, for an app to override.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;

public class YWSDKGlobalConfig extends BaseAdvice {
    public YWSDKGlobalConfig(Pointcut pointcut) {
        super(pointcut);
    }

    public boolean enableTheTribeAtRelatedCharacteristic() {
        return false;
    }

    public boolean enableAutoLogin() {
        return false;
    }

    public boolean enableBlackList() {
        return false;
    }

    public boolean enableCompressContactHead() {
        return false;
    }

    public boolean enableInputStatus() {
        return true;
    }

    public boolean enableMsgReadStatus() {
        return true;
    }

    public boolean enableConversationDraft() {
        return false;
    }

    /** Seconds between profile refreshes. */
    public long getReadyProfileReUpdateTimeGap() {
        return 24 * 60 * 60;
    }
}
