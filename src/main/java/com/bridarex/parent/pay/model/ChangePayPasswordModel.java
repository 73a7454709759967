/*
 * Two payment-password operations on the wallet server: resetPayPwd sends a code and a cipher, and
 * changePayPwd sends the new and the current cipher. Each builds a request against the server
 * host, posts it, and forwards the untyped parsed result or the failure code and message to the
 * DataCallBack. Neither method checks its inputs, so null or empty values go to the server
 * unchanged.
 */
package com.bridarex.parent.pay.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.pay.contract.ChangePayPasswordContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.ui.uibase.model.BaseModel;

public class ChangePayPasswordModel extends BaseModel implements ChangePayPasswordContract.IChangePayPasswordModel {



    @Override
    public void resetPayPwd(String code, String cipher, final DataCallBack callback){
        // The code and cipher are put under their own parameter names exactly as given.
        CommonRequestParam requestProperty = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/wallet/resetPaymentCode/v1.0", 1,true);
        requestProperty.put("code",code);
        requestProperty.put("cipher",cipher);
        // The listener has no type argument, so onResult receives a plain Object and callers must
        // cast it themselves.
        HttpManager.requestOnUiThread(requestProperty, new ParseTaskListener() {
            @Override
            public void onResult(Object o) {
                callback.onSuccess(o);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                // The base error handling runs first. Then callback is used without a null check,
                // so it must be non-null.
                super.onTaskError(resultBean);
                callback.onError(resultBean.getCode(),resultBean.getMsg());

            }
        });
    }


    @Override
    public void changePayPwd(String newCipher, String currentCipher, final DataCallBack callback){
        // Both ciphers go in one request under distinct keys. Swapping the arguments would send
        // the current value as the new one.
        CommonRequestParam requestProperty = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/wallet/modifyPaymentCode/v1.0", 1,true);
        requestProperty.put("newCipher",newCipher);
        requestProperty.put("currentCipher",currentCipher);
        HttpManager.requestOnUiThread(requestProperty, new ParseTaskListener() {
            @Override
            public void onResult(Object o) {
                callback.onSuccess(o);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                // As in resetPayPwd, base error handling runs before the caller's onError.
                super.onTaskError(resultBean);
                callback.onError(resultBean.getCode(),resultBean.getMsg());

            }
        });
    }
}
