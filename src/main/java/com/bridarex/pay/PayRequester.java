/*
 * Requests payment data from four tuition-bill endpoints and passes each parsed response to the
 * PayDialogInterface given at construction. Each method builds an XMNewRequestParam for its path
 * and adds the bill number, plus a school id for the mini-program lookup. It then calls
 * HttpManager.requestOnUiThread with an anonymous IntegralRequestTask typed to the expected bean.
 * Success goes to a matching onGet...Success callback, and every failure goes to the shared onFail
 * with the server message. The dialog reference is the only state, and no call order is enforced
 * here.
 */
package com.bridarex.pay;

import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;

public class PayRequester {
    /**
     * Receives every result and may be null, in which case responses and failures are dropped
     * without any notice.
     */
    private PayDialogInterface payDialog;

    public PayRequester(PayDialogInterface payDialog){
        this.payDialog = payDialog;
    }

    /**
     * 支付方式
     */
    public void fetchPayTypes(){
        // No query values are added, so only the path selects the data. The three methods below
        // repeat this same anonymous-task pattern.
        XMNewRequestParam payWayParam = new XMNewRequestParam("/fms/h5/parent/tuitionbillcharge/paytype",0);
        payWayParam.setMethod(0);
        HttpManager.requestOnUiThread(payWayParam,new IntegralRequestTask<PayWayBean>(PayWayBean.class) {

            @Override
            public void onResult(PayWayBean data) {

                // A null parsed body calls neither the success nor the failure callback, so the
                // dialog hears nothing back for that request.
                if (data != null && payDialog != null) {
                    payDialog.onGetPaywaySuccess(data);
                }
            }
            // Returns false unconditionally because no cancel state is kept for these tasks.
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                // All four requests report failure through this same onFail, so the dialog can
                // tell which request failed only from the message text.
                if(payDialog != null) {
                    payDialog.onFail(resultBean.getMsg());
                }
            }
        });
    }

    /**
     * 支付宝支付
     * @param billDetailNum     fms产生的订单号
     */
    public void requestAliPay(String billDetailNum){
        XMNewRequestParam payParam = new XMNewRequestParam("/fms/h5/parent/tuitionbillcharge/alik12/pay",0);
        // Unlike fetchPayTypes and requestWxMiniAppInfo, this method never calls setMethod, so the
        // request keeps whatever method XMNewRequestParam starts with.
        payParam.put("billDetailNum", billDetailNum);
        HttpManager.requestOnUiThread(payParam,new IntegralRequestTask<AliPayBean>(AliPayBean.class) {

            @Override
            public void onResult(AliPayBean data) {

                if (data != null && payDialog != null) {
                    payDialog.onGetAliPaySuccess(data);
                }
            }
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                if(payDialog != null) {
                    payDialog.onFail(resultBean.getMsg());
                }
            }
        });
    }

    /**
     * 微信支付
     * @param billDetailNum
     */
    public void requestWxPay(String billDetailNum){
        XMNewRequestParam payParam = new XMNewRequestParam("/fms/h5/parent/tuitionbillcharge/wechat/pay",0);
        // Same flow as requestAliPay, differing only in the path and in parsing the response into
        // WxPayBean for onGetWxPaySuccess.
        payParam.put("billDetailNum", billDetailNum);
        HttpManager.requestOnUiThread(payParam,new IntegralRequestTask<WxPayBean>(WxPayBean.class) {

            @Override
            public void onResult(WxPayBean data) {

                if (data != null && payDialog != null) {
                    payDialog.onGetWxPaySuccess(data);
                }
            }
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                if(payDialog != null) {
                    payDialog.onFail(resultBean.getMsg());
                }
            }
        });
    }

    /**
     * 获取微信小程序小程序信息
     * @param billDetailNum
     * @param schoolId
     */
    public void requestWxMiniAppInfo(String billDetailNum, String schoolId){
        XMNewRequestParam payParam = new XMNewRequestParam("/fms/h5/parent/tuitionbillcharge/applet/detail",0);
        payParam.setMethod(0);
        payParam.put("billDetailNum", billDetailNum);
        // schoolId is the only extra parameter among the four requests. Both values must be put
        // before requestOnUiThread receives the param on the next call.
        payParam.put("schoolId", schoolId);

        HttpManager.requestOnUiThread(payParam,new IntegralRequestTask<WxMiniAppInfo>(WxMiniAppInfo.class) {

            @Override
            public void onResult(WxMiniAppInfo data) {

                if (data != null && payDialog != null) {
                    payDialog.onGetWxMiniAppInfoSuccess(data);
                }
            }
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                if(payDialog != null) {
                    payDialog.onFail(resultBean.getMsg());
                }
            }
        });
    }
}
