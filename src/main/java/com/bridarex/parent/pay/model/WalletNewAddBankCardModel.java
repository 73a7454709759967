package com.bridarex.parent.pay.model;

import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.pay.bean.CheckCertificateBankBean;
import com.bridarex.parent.pay.bean.ResultBean;
import com.bridarex.parent.pay.contract.WalletNewAddBankCardContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;

/**
 * The two server steps for adding a bank card to the wallet. loadCheckCertificateBank asks whether
 * a card number can be bound and returns a CheckCertificateBankBean. loadaddBankCard binds the
 * card with its account name, number, bank number and default flag, and returns a ResultBean.
 * Nothing here enforces calling the check before the add. Both report failures through
 * onTaskFailed with the code and message.
 */
public class WalletNewAddBankCardModel extends BaseParentModel implements WalletNewAddBankCardContract.IModel{

    /**
     * 检查银行卡是否能被绑定
     * @param bankCardNumber
     * @param callback
     */
    @Override
    public void loadCheckCertificateBank(String bankCardNumber, final DataCallBack callback) {
        CommonRequestParam param=new CommonRequestParam(HostConfig.getInstance().getServerHost()
                +"/wallet/checkCertificateBank/v1.0",1,true);
        // Only the card number is sent for the check, with no format or length validation here.
        param.put("bankCardNumber",bankCardNumber);
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<CheckCertificateBankBean>(CheckCertificateBankBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 resultbean) {
                callback.onError(resultbean.getCode(),resultbean.getMsg());

            }

            @Override
            public void onResult(CheckCertificateBankBean checkCertificateBankBean) {
                // The bean goes straight to the callback without calling the base onResult.
                callback.onSuccess(checkCertificateBankBean);
            }
        });
    }


    /**
     * 添加收款商户（目前是绑定银行卡）
     * @param bankAccount
     * @param bankCardNumber
     * @param bankNo
     * @param defaultView
     * @param callback
     */
    @Override
    public void loadaddBankCard(String bankAccount, String bankCardNumber, String bankNo, boolean defaultView, final DataCallBack callback) {
        CommonRequestParam param=new CommonRequestParam(HostConfig.getInstance().getServerHost()
                +"/wallet/addBankCard/v1.0",1,true);
        // The three string fields are put unchanged. Empty or null values are left for the server
        // to reject.
        param.put("bankAccount",bankAccount);
        param.put("bankCardNumber",bankCardNumber);
        param.put("bankNo",bankNo);
        // The boolean defaultView is sent as given.
        param.put("defaultView",defaultView);
        // ResultBean here is the pay package's bean, distinct from the ResultBean2 that carries
        // failures.
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<ResultBean>(ResultBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 resultbean) {
                // Only the code and message reach the caller, and callback must be non-null.
                callback.onError(resultbean.getCode(),resultbean.getMsg());

            }

            @Override
            public void onResult(ResultBean resultBean) {
                callback.onSuccess(resultBean);

            }
        });

    }
}
