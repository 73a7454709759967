package com.bridarex.parent.pay.model;

import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.pay.contract.WalletBankCardContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;

/**
 * Unbinds one bank card from the wallet by its account bank id and reports success or the failure
 * code and message to a DataCallBack.
 */
public class WalletBankCardModel extends BaseParentModel implements WalletBankCardContract.IModel{

    /**
     * 解除绑定
     * @param accountBankId
     * @param callback
     */
    @Override
    public void loadDeleteMerchantBank(String accountBankId, final DataCallBack callback) {
        CommonRequestParam param=new CommonRequestParam(HostConfig.getInstance().getServerHost()+"/wallet/deleteBankCard/v1.0",1,true);
        // accountBankId is sent unchanged. A null or empty id is not rejected here.
        param.put("accountBankId",accountBankId);
        // The response is parsed as Object. onResult here does not call super and forwards the
        // object directly.
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<Object>(Object.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 resultbean) {
                // Failures come through onTaskFailed, and callback must be non-null.
                callback.onError(resultbean.getCode(),resultbean.getMsg());
            }

            @Override
            public void onResult(Object o) {
                callback.onSuccess(o);
            }
        });
    }

}
