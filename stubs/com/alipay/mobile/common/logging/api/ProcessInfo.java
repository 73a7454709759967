// Stand-in for the Alipay mPaaS logging SDK: facts about the running process.
package com.alipay.mobile.common.logging.api;

public class ProcessInfo {

    /** There is no signed-in Alipay user here. */
    public String getUserId() {
        return null;
    }

    public boolean isMainProcess() {
        return true;
    }
}
