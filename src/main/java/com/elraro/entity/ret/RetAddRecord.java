/*
 * Carries a share address and an IntegralTaskInfo on top of RetMessage, each stored and returned
 * unchanged through a plain getter/setter pair.
 */
package com.elraro.entity.ret;

import com.elraro.entity.IntegralTaskInfo;

public class RetAddRecord extends RetMessage {

    private String shareaddr;
    private IntegralTaskInfo integralTaskInfo;

    public String getShareaddr() {
        return shareaddr;
    }

    public void setShareaddr(String shareaddr) {
        this.shareaddr = shareaddr;
    }

    public IntegralTaskInfo getIntegralTaskInfo() {
        return integralTaskInfo;
    }

    public void setIntegralTaskInfo(IntegralTaskInfo integralTaskInfo) {
        this.integralTaskInfo = integralTaskInfo;
    }
}
