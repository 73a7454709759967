// Stand-in for the Alibaba OpenIM (Baichuan) SDK: the kit's user and login state.
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.YWLoginState;

public class YWIMCore {
    private final String loginUserId;
    volatile YWLoginState state = YWLoginState.idle;

    YWIMCore(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public YWLoginState getLoginState() {
        return state;
    }
}
