// Stand-in for the Alibaba OpenIM (Baichuan) SDK: login of the kit's user. Login keeps the user when the id matches the kit's and a password is
// given; logout clears it.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;

public class IYWLoginService {
    private final YWIMKit kit;

    IYWLoginService(YWIMKit kit) {
        this.kit = kit;
    }

    public void login(YWLoginParam param, IWxCallback callback) {
        YWIMCore core = kit.getIMCore();
        if (param == null || !core.getLoginUserId().equals(param.getUserId())
                || param.getPassword() == null || param.getPassword().isEmpty()) {
            core.state = YWLoginState.fail;
            if (callback != null) {
                callback.onError(-1, "login refused");
            }
            return;
        }
        core.state = YWLoginState.success;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(IWxCallback callback) {
        kit.getIMCore().state = YWLoginState.idle;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
