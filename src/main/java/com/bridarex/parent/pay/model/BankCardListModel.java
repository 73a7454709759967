/*
 * Fetches the list of bank cards bound to the wallet and passes the parsed BankCardListBean, or
 * the error code and message, to a DataCallBack.
 */
package com.bridarex.parent.pay.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.pay.bean.BankCardListBean;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;

/**
 * @描述:获取银行卡列表
 */

public class BankCardListModel extends BaseParentModel{


    /**
     * 获取银行卡列表
     * @param callback
     */
    public void loadBindBankList(final DataCallBack callback){
        // This uses the server host with the same 1 and true arguments as the other wallet
        // requests.
        CommonRequestParam requestProperty=new CommonRequestParam(HostConfig.getInstance().getServerHost()
                +"/wallet/getBindBankList/v1.0", 1,true);
        HttpManager.requestOnUiThread(requestProperty, new ParseTaskListener<BankCardListBean>(BankCardListBean.class) {
            @Override
            public void onResult(BankCardListBean bankCardListBean) {
                // There is no null check, so callback must be non-null or this throws when the
                // response arrives.
                callback.onSuccess(bankCardListBean);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                // The base listener's error handling runs before the caller's onError.
                super.onTaskError(resultBean);
                callback.onError(resultBean.getCode(),resultBean.getMsg());
            }
        });
    }
}
