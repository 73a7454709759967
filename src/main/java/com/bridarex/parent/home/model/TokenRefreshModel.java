/*
 * Sends a token refresh request that carries the stored refresh token as a bearer header, leaving
 * the reply entirely to the caller's listener. When TextUtils.isEmpty finds the refresh token null
 * or empty, nothing is sent and the listener is never called.
 */
package com.bridarex.parent.home.model;

import android.text.TextUtils;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.login.constant.LoginConstant;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;

public class TokenRefreshModel extends BaseParentModel {
    public void refreshToken(AbstractHttpTaskListener listener){
        if(!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getRefreshToken())){
            CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/userserver/info/login/refresh/token/v1.0", 1, true);
            param.addHeader(LoginConstant.AUTHORIZATION_HEADER, LoginConstant.BEARER_PREFIX + UserManager.getInstance().getUserInfo().getRefreshToken());
            HttpManager.requestOnUiThread(param, listener);
        }
    }
}
