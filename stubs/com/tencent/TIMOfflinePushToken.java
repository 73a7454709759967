// Stand-in for the Tencent IM SDK (TIM): the device's offline push token, kept by TIMManager.
package com.tencent;

public class TIMOfflinePushToken {
    private String token;
    private long bussid;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getBussid() {
        return bussid;
    }

    public void setBussid(long bussid) {
        this.bussid = bussid;
    }
}
