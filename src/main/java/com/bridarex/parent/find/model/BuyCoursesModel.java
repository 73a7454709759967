/*
 * Drives the course purchase flow. loadData fetches an order preview for a content item.
 * createOrder submits the order with the chosen pay way and price. paySuccess reports a completed
 * payment by its order number. The first two methods forward results to the caller's callback,
 * while paySuccess takes no callback and only logs the outcome. All three identify the user by the
 * id UserManager holds at call time.
 */
package com.bridarex.parent.find.model;

import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.login.DataSpecialCallBack;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.find.bean.BuyCoursesBean;
import com.bridarex.parent.find.bean.OrderBean;
import com.bridarex.parent.find.contract.BuyCoursesContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.LogUtil;

public class BuyCoursesModel extends BaseParentModel implements BuyCoursesContract.IBuyCoursesModel {
    @Override
    public void loadData(String id, int contentType, final DataCallBack<BuyCoursesBean> callback) {
        // The preview response is mapped straight to BuyCoursesBean through the class passed to
        // the listener, with no custom parsing here.
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/course/orderPreview/v1.0", 1, false);
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.put("contentId", id);
        param.put("contentType", contentType);
        param.put("osType", 1);
        param.put("appVersion", AppUtils.getVersionName(SBApplication.getInstance()));
        HttpManager.requestOnUiThread(param, new ParseTaskListener<BuyCoursesBean>(BuyCoursesBean.class) {
            @Override
            public void onResult(BuyCoursesBean buyCoursesBean) {
                callback.onSuccess(buyCoursesBean);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 result) {
                super.onTaskError(result);
                callback.onError(result.getCode(),result.getMsg());
            }
        });
    }

    @Override
    public void createOrder(String id, int contentType, String payWay, String price, final DataSpecialCallBack<OrderBean> callback) {
        // Unlike the other requests in this class, the order is created through getApiHttpsUrl.
        // price is sent as the caller's string, unchanged.
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiHttpsUrl() + "/appOpenServer/order/create/v1.0", 1, false);
        param.put("contentId", id);
        param.put("contentType", contentType);
        param.put("payWay",payWay);
        param.put("userRole", "1");
        param.put("userId",UserManager.getInstance().getUserInfo().getUserid());
        param.put("fromType", "1");
        param.put("osType",1);
        param.put("appVersion",AppUtils.getVersionName(SBApplication.getInstance()));
        param.put("price",price);
        HttpManager.requestOnUiThread(param, new ParseTaskListener<OrderBean>(OrderBean.class) {
            @Override
            public ResponseBean parseBody(String body) throws Exception {
                return super.parseBody(body);
            }

            @Override
            public void onResult(OrderBean orderBean) {
                callback.onSuccess(orderBean);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2<OrderBean> result) {
                super.onTaskError(result);
                // The three-argument onError also passes result.getData(), so the caller receives
                // any OrderBean the failed response carried, not just the code and message.
                callback.onError(result.getCode(),result.getMsg(),result.getData());
            }
        });
    }


    @Override
    public void paySuccess(String outTradeNo) {
        // Fire-and-forget: the outcome is only logged, so a failed report is neither retried nor
        // passed back to the caller.
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/order/report/v1.0", 1, false);
        param.put("orderNo",outTradeNo);
        param.put("userId",UserManager.getInstance().getUserInfo().getUserid());
        HttpManager.requestOnUiThread(param, new ParseTaskListener() {
            @Override
            public ResponseBean parseBody(String body) throws Exception {
                return super.parseBody(body);
            }

            @Override
            public void onResult(Object o) {
                // Both outcomes log through LogUtil.error, so success reports also appear at error
                // level.
                LogUtil.error("BuyCoursesModel","pay SUCCESS report SUCCESS ....");
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 result) {
                super.onTaskError(result);
                LogUtil.error("BuyCoursesModel","pay SUCCESS report error ....");
            }
        });
    }
}
