/*
 * Two-string startup response. Neither value is parsed or validated here, so the time string has
 * whatever format the server sends.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

/**
 * 启动接口IRecordStart
 *
 */
public class RetRecordStart implements Serializable {
    /**
     * A fixed id keeps earlier serialized copies readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -3979213749957725607L;
    /**
     * 	服务器端当前时间
     */
    private String servertime;
    
    /**
     * 更新模块版本  
     */
    private String upgrademodulsversion;

    public String getServertime() {
        return servertime;
    }

    public void setServertime(String mServertime) {
        this.servertime = mServertime;
    }

    public String getUpgrademodulsversion() {
        return upgrademodulsversion;
    }

    public void setUpgrademodulsversion(String mUpgrademodulsversion) {
        this.upgrademodulsversion = mUpgrademodulsversion;
    }
    
    
}
