/*
 * Starts WeChat sign-in through one lazily created WxLoginApi whose listener forwards success,
 * error, cancel and not-installed results to a WxDataCallBack.
 */
package com.bridarex.common.model;

import android.content.Context;

import com.bridarex.common.inter.WxDataCallBack;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.model.BaseParentModel;
import com.quatevex.sharesdk.OnLoginListener;
import com.quatevex.sharesdk.weixin.WxLoginApi;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WxLoginModel extends BaseParentModel implements IBaseParentModel {

    /**
     * Created on the first login and reused afterwards.
     */
    private WxLoginApi wxAuth;

    /**
     * 微信登录
     */
    public void login(Context context, final WxDataCallBack callBack) {
        // Because the api and its listener are built only once, the context and callBack from the
        // first login call are kept, and later calls deliver results to that first callBack.
        if (null == wxAuth) {
            wxAuth = new WxLoginApi(context, "YOUR_WECHAT_APP_ID", new OnLoginListener() {
                @Override
                public void onSucess(BaseResp baseResp) {
                    // The response is cast to an authorization response, which throws
                    // ClassCastException for any other response type.
                    SendAuth.Resp auth = (SendAuth.Resp) baseResp;
                    callBack.onSuccess(auth);
                }

                @Override
                public void onError(String error) {
                    callBack.onError(error);
                }

                @Override
                public void onCancel() {
                    callBack.onCancel();
                }

                @Override
                public void onErrorUninstallWx() {
                    callBack.onErrorUninstallWx();
                }
            });
        }
        wxAuth.login();
    }
}
