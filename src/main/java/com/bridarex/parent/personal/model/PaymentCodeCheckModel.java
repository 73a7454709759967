/*
 * Sends a payment code to the wallet check endpoint and reports the parsed ResultBean, or the
 * server error, to the caller. Both are skipped once the model has been destroyed.
 */
package com.bridarex.parent.personal.model;

import com.bridarex.parent.pay.bean.ResultBean;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;

public class PaymentCodeCheckModel extends BaseParentModel {

    public void checkPaymentCode(String psw, final DataCallBack callBack){
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost()+"/wallet/checkPaymentCode/v1.0",1,true);
        // psw is sent exactly as given under "cipher"; this method does no encoding.
        commonRequestParam.put("cipher",psw);
        HttpManager.requestOnUiThread(commonRequestParam, new ParseTaskListener<ResultBean>(ResultBean.class) {
            @Override
            public void onResult(ResultBean resultBean) {
                // hasCanceled is always false, so this destroyed check is what keeps late replies
                // from reaching the caller; callBack must be non-null.
                if (!isDestroyed()) {
                    callBack.onSuccess(resultBean);
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 errorResultBean2) {
                super.onTaskError(errorResultBean2);
                if (!isDestroyed()) {
                    callBack.onError(errorResultBean2.getCode(), errorResultBean2.getMsg());
                }
            }
        });
    }

}
