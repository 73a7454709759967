/*
 * Asks the open server for the status of one order and passes the parsed OrderQueryBean, or the
 * error code and message, to the caller's callback.
 */
package com.bridarex.parent.find.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.find.bean.OrderQueryBean;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;

public class OrderQueryModel extends BaseParentModel {

    /**
     * The callback is used without a null check in both branches, so callers must pass one.
     */
    public void queryOrderStatus(String orderNo, final DataCallBack<OrderQueryBean> callback) {

        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/order/status/v1.0",1,false);
        param.put("orderNo",orderNo);

        HttpManager.requestPostingToMainThread(param, new ParseTaskListener<OrderQueryBean>(OrderQueryBean.class) {
            @Override
            public void onResult(OrderQueryBean orderQueryBean) {
                callback.onSuccess(orderQueryBean);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 error) {
                // The base listener's error handling runs first, then the code and message are
                // forwarded to the callback.
                super.onTaskError(error);
                callback.onError(error.getCode(), error.getMsg());
            }
        });
    }
}
