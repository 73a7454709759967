/*
 * Cancels a medicine request by sending its id and reason. The reply is parsed as a
 * CancelMedicineBean, and success or failure is forwarded to the callback.
 */
package com.bridarex.health.takemedicine.model;

import com.bridarex.health.takemedicine.bean.CancelMedicineBean;
import com.bridarex.health.takemedicine.contract.WaitMedicineContract;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;

public class WaitMedicineModel extends BaseParentModel implements WaitMedicineContract.Model {
    @Override
    public void loadData(String reason, String id, final DataCallBack<CancelMedicineBean> callback) {
        XMNewRequestParam param = new XMNewRequestParam("/health/dose/register/cancel/v1.0", 0);
        param.put("reason", reason);
        param.put("id", id);
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<CancelMedicineBean>(CancelMedicineBean.class) {

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                // The callback may be null, in which case results are not delivered anywhere.
                if (callback != null) callback.onError(resultBean.getCode(), resultBean.getMsg());
            }

            @Override
            public void onResult(CancelMedicineBean dataBean) {
                if (callback != null) {
                    // The parsed bean is forwarded without a null check, unlike in the list model.
                    callback.onSuccess(dataBean);
                }
            }

            @Override
            public boolean hasCanceled() {
                // Reports the task as cancelled once this model is destroyed.
                return isDestroyed();
            }
        });
    }
}
