// Stand-in for the Alibaba OpenIM (Baichuan) SDK: user id and password of a login.
package com.alibaba.mobileim;

public class YWLoginParam {
    private final String userId;
    private final String password;
    private long loginTimeOut;

    private YWLoginParam(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId, password);
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }

    public long getLoginTimeOut() {
        return loginTimeOut;
    }

    /**
     * IYWLoginService.login never reads this timeout and answers at once.
     */
    public void setLoginTimeOut(long loginTimeOut) {
        this.loginTimeOut = loginTimeOut;
    }
}
