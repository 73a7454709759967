/*
 * Requests payment parameters from the pay-order gateway for WeChat or Alipay app payment and
 * hands the parsed model to a DataCallBack. Both methods build a CommonRequestParam from the pop
 * host URL plus a service path, add the serialized protocol and the app's version name, and post
 * it through HttpManager with an IntegralRequestTask. The task's parseBody turns the gateway's
 * JSON envelope into a ResponseBean, and its failure and result hooks forward to the callback's
 * onError and onSuccess.
 */
package com.bridarex.pay.util;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DataParserUtil;

public class PayOrderApi {

    /**
     * Reports to callBack in one of two ways: onSuccess with the parsed WeChatModel, or onError
     * with a code and a message.
     */
    public void requestWechatPay(ProtocolWechatPay protocol, final DataCallBack<WeChatModel> callBack){

        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getPopUrl() +
                "/gw/com.quatevex.pop.service.PayOrderService.wechatPay/v1/", 0, false);
        // The protocol is serialized to JSON and goes into "data", which the URL carries encoded.
        commonRequestParam.put("data", DataParserUtil.toJSONString(protocol));
		commonRequestParam.put("appversion", AppUtils.getVersionName(SBApplication.getInstance()));

        HttpManager.requestPostingToMainThread(commonRequestParam, new IntegralRequestTask<WeChatModel>(WeChatModel.class) {
            @Override
            public void onTaskFailed(ResultBean2 resultBeanFailed) {
                // Without a failure bean the callback still gets onError, with code 0 and an empty
                // message, so a failure that has no details still reaches the caller.
                if(resultBeanFailed!=null){
                    callBack.onError(resultBeanFailed.getCode(),resultBeanFailed.getMsg());
                }else {
                    callBack.onError(0,"");
                }
            }

            @Override
            public boolean hasCanceled() {
                // Always false: this task never reports itself canceled, whatever has happened to
                // the caller in the meantime.
                return false;
            }

            @Override
            public void onResult(WeChatModel response) {
                callBack.onSuccess(response);
            }

            @Override
            public ResponseBean parseBody(String body) throws Exception {
                JSONObject jsonObj = DataParserUtil.parseObject(body);
                ResponseBean<WeChatModel> responseBean = new ResponseBean<WeChatModel>();
                // The envelope's boolean success field picks the branch; a false value goes to the
                // error branch.
                if(DataParserUtil.getBoolean(jsonObj, "success")){
                    // On success the sub-code is fixed at 10000 rather than read from the body,
                    // while errorMsg is still copied as the message.
                    responseBean.setSubCode(10000);
                    responseBean.setMsg(DataParserUtil.getString(jsonObj, "errorMsg"));
                    // The nested data object is mapped onto WeChatModel and stored as the bean's
                    // payload.
                    JSONObject jsonData = DataParserUtil.getJSONObject(jsonObj, "data");
                    WeChatModel weChatModel = DataParserUtil.toBean(jsonData, WeChatModel.class);
                    responseBean.setData(weChatModel);
                }else {
                    // On failure the server's errorCode becomes the sub-code and no data is set,
                    // so the bean carries only a code and a message.
                    responseBean.setSubCode(DataParserUtil.getInt(jsonObj, "errorCode"));
                    responseBean.setMsg(DataParserUtil.getString(jsonObj, "errorMsg"));
                }
                return responseBean;
            }
        });
    }

    /**
     * Same flow as requestWechatPay; only the service path and the model class parsed from data
     * differ.
     */
    public void requestAliAppPay(ProtocolAliAppPay protocol, final DataCallBack<AliAppPayModel> callBack){
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getPopUrl() +
                "/gw/com.quatevex.pop.service.PayOrderService.aliAppPay/v1/", 0, false);
        // Sent the same way as the WeChat request.
        commonRequestParam.put("data", DataParserUtil.toJSONString(protocol));
		commonRequestParam.put("appversion", AppUtils.getVersionName(SBApplication.getInstance()));

        HttpManager.requestPostingToMainThread(commonRequestParam, new IntegralRequestTask<AliAppPayModel>(AliAppPayModel.class) {
            @Override
            public void onTaskFailed(ResultBean2 resultBeanFailed) {
                if(resultBeanFailed!=null){
                    callBack.onError(resultBeanFailed.getCode(),resultBeanFailed.getMsg());
                }else {
                    callBack.onError(0,"");
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(AliAppPayModel response) {
             callBack.onSuccess(response);
            }

            @Override
            public ResponseBean parseBody(String body) throws Exception {
                JSONObject jsonObj = DataParserUtil.parseObject(body);
                ResponseBean<AliAppPayModel> responseBean = new ResponseBean<AliAppPayModel>();
                // Branches on success exactly as the WeChat parser does, with AliAppPayModel in
                // place of WeChatModel.
                if(DataParserUtil.getBoolean(jsonObj, "success")){
                    responseBean.setSubCode(10000);
                    responseBean.setMsg(DataParserUtil.getString(jsonObj, "errorMsg"));
                    JSONObject jsonData = DataParserUtil.getJSONObject(jsonObj, "data");
                    AliAppPayModel aliAppPayModel = DataParserUtil.toBean(jsonData, AliAppPayModel.class);
                    responseBean.setData(aliAppPayModel);
                }else {
                    responseBean.setSubCode(DataParserUtil.getInt(jsonObj, "errorCode"));
                    responseBean.setMsg(DataParserUtil.getString(jsonObj, "errorMsg"));
                }
                return responseBean;
            }
        });
    }
}
