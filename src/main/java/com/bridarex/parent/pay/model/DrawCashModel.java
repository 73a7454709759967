/*
 * Two wallet withdrawal calls that send the same accountBankId and amount to different endpoints.
 * checkWithdrawRule asks the server to validate the withdrawal, and createWithdrawApply submits
 * the application. Nothing here requires the check to run before the create; callers must sequence
 * them. Each forwards the untyped parsed result or the failure code and message to the
 * DataCallBack.
 */
package com.bridarex.parent.pay.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.pay.contract.DrawCashContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.ui.uibase.model.BaseModel;

public class DrawCashModel extends BaseModel implements DrawCashContract.IDrawCashModel{

    /**
     * 校验提现金额
     * @param accountBankId
     * @param amount
     * @param callback
     */
    @Override
    public void checkWithdrawRule(String accountBankId, long amount, final DataCallBack callback) {
        CommonRequestParam requestProperty=new CommonRequestParam(HostConfig.getInstance().getServerHost()
                + "/wallet/withdraw/checkWithdrawRule/v1.0", 1,true);
        // The amount is a long and is put into the request unchanged, with no range or sign check
        // here.
        requestProperty.put("accountBankId",accountBankId);
        requestProperty.put("amount",amount);
        // The untyped listener gives onResult a plain Object. Interpreting the rule-check outcome
        // is left to the caller.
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
                super.onTaskError(resultBean);
                callback.onError(resultBean.getCode(),resultBean.getMsg());
            }
        });
    }

    /**
     * 创建提现申请
     * @param accountBankId
     * @param amount
     * @param callback
     */
    @Override
    public void createWithdrawApply(String accountBankId, long amount, final DataCallBack callback) {
        CommonRequestParam requestProperty=new CommonRequestParam(HostConfig.getInstance().getServerHost()
                + "/wallet/withdraw/create/v1.0", 1,true);
        // The same two fields as the rule check are sent, so a caller that checked first should
        // pass identical values here.
        requestProperty.put("accountBankId",accountBankId);
        requestProperty.put("amount",amount);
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
                // The base handling runs before the caller's onError, and callback must be
                // non-null.
                super.onTaskError(resultBean);
                callback.onError(resultBean.getCode(),resultBean.getMsg());
            }
        });
    }
}
