package com.bridarex.parent.pay.model;

import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.pay.bean.BalanceDetailBean;
import com.bridarex.parent.pay.contract.IncomeDetailContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;

/**
 * Fetches a single income or expense record by its id and delivers it as a BalanceDetailBean. It
 * uses IntegralRequestTask, which reports failures through onTaskFailed rather than onTaskError.
 */
public class IncomeDetailModel extends BaseParentModel implements IncomeDetailContract.IModel {

    /**
     * 获取收支明细详情数据
     */
    @Override
    public void loadBalenceDetailData(long id, final DataCallBack callBack) {
        CommonRequestParam requestProperty=new CommonRequestParam(
                HostConfig.getInstance().getServerHost()+"/wallet/getInOutDetail/v1.0",
                1,true);
        // The id is a long sent as-is. No check is made here for zero or negative values.
        requestProperty.put("id",id);
        HttpManager.requestOnUiThread(requestProperty, new IntegralRequestTask<BalanceDetailBean>(BalanceDetailBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 resultbean) {
                // Unlike onResult, this override does not call super, so only the caller's onError
                // sees the failure.
                callBack.onError(resultbean.getCode(),resultbean.getMsg());

            }

            @Override
            public void onResult(BalanceDetailBean balanceDetailBean) {
                // The base task's onResult runs before the bean is handed to callBack, which has
                // no null check.
                super.onResult(balanceDetailBean);
                callBack.onSuccess(balanceDetailBean);

            }
        });

    }
}
