/*
 * Two network calls for coin top-up: loading the price list and creating a recharge order. Each
 * builds a CommonRequestParam with the user id, OS type and app version, posts it through
 * HttpManager, and wraps the response in an IntegralRequestTask typed to the expected bean. On
 * success the parsed bean goes to the caller's onSuccess; on failure the code and message go to
 * onError. Neither call keeps state in the model, so they can be made in any order.
 */
package com.bridarex.parent.article.data;

import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.article.bean.RechargeNewBean;
import com.bridarex.parent.article.contract.RechargeContract;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.find.bean.OrderBean;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.utils.AppUtils;

public class RechargeModel extends BaseParentModel implements RechargeContract.IRechargeModel {

    @Override
    public void getRechargeList(final DataCallBack<RechargeNewBean> callBack) {
        CommonRequestParam task = new CommonRequestParam(
                HostConfig.getInstance().getApiHttpsUrl() + "/appOpenServer/coin/priceList/v1.0",
                1, false);

        task.put("osType", 1);
        // getUserInfo() is dereferenced directly, so this call needs a logged-in user or it throws
        // before the request is built.
        task.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        task.put("productType", 15);
        task.put("isVerify", 0);
        // The version name is read from the application instance on every call.
        task.put("appVersion", AppUtils.getVersionName(SBApplication.getInstance()));

        HttpManager.requestPostingToMainThread(task, new IntegralRequestTask<RechargeNewBean>(RechargeNewBean.class) {

            @Override
            public void onResult(RechargeNewBean bean) {
                // The base task's onResult runs before the bean is forwarded to the caller.
                super.onResult(bean);
                callBack.onSuccess(bean);
            }

            @Override
            public void onTaskFailed(ResultBean2 result) {
                // Unlike onResult, the failure path does not call the base method and goes
                // straight to the caller.
                callBack.onError(result.getCode(), result.getMsg());
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    @Override
    public void createRechargeOrder(String goodsId, String price, String payCode, final DataCallBack callBack) {
        CommonRequestParam task = new CommonRequestParam(
                HostConfig.getInstance().getApiHttpsUrl() + "/appOpenServer/coin/recharge/v1.0",
                1, false);

        // Parameter keys differ from the argument names: goodsId is sent as contentId, price as
        // contentType and payCode as payWay.
        task.put("contentId", goodsId);
        task.put("contentType", price);
        task.put("payWay", payCode);
        task.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        task.put("fromType", 1);
        task.put("osType", 1);
        task.put("appVersion", AppUtils.getVersionName(SBApplication.getInstance()));

        HttpManager.requestPostingToMainThread(task, new IntegralRequestTask<OrderBean>(OrderBean.class) {

            @Override
            public void onResult(OrderBean bean) {
                super.onResult(bean);
                callBack.onSuccess(bean);
            }

            @Override
            public void onTaskFailed(ResultBean2 result) {
                callBack.onError(result.getCode(), result.getMsg());
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

        });
    }
}
