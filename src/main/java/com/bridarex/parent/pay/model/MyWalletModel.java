package com.bridarex.parent.pay.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.pay.bean.AccountBalanceBean;
import com.bridarex.parent.pay.contract.MyWalletContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.ui.uibase.model.BaseModel;

/**
 * Fetches the wallet's account balance and passes the parsed AccountBalanceBean, or the error code
 * and message, to a DataCallBack.
 */
public class MyWalletModel extends BaseModel implements MyWalletContract.IMyWalletModel {

    public MyWalletModel() {
    }

    @Override
    public void loadAccountBalance(final DataCallBack callback) {

        // This request carries no parameters of its own, only what CommonRequestParam adds from
        // the URL and the 1 and true arguments.
        CommonRequestParam requestProperty = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/wallet/accountBalance/v1.0", 1, true);

        HttpManager.requestOnUiThread(requestProperty, new ParseTaskListener<AccountBalanceBean>(AccountBalanceBean.class){
            @Override
            public void onResult(AccountBalanceBean accountBalanceBean) {
                // The bean goes to the caller as parsed, with no null check on callback.
                callback.onSuccess(accountBalanceBean);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                // The base listener's error handling runs first, then the caller's onError.
                super.onTaskError(resultBean);
                callback.onError(resultBean.getCode(),resultBean.getMsg());
            }
        });
    }
}
