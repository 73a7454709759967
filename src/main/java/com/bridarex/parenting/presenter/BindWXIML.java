/*
 * Wraps the BindWXNetWork requests for binding, unbinding, reading binding info, withdrawing and
 * saving an ask number, and relays each answer to a BindWxCallback. Each public method sends one
 * request with an HttpBack built around an ObjResponse of the expected result class. In
 * onResponse, a ResultHelper unpacks the response, and the callback receives its mCode, its msg
 * and, where there is one, the parsed object. The activity given to the constructor is passed to
 * every request. The calls don't block: results arrive later through the callback, and no state is
 * kept between requests.
 */
package com.bridarex.parenting.presenter;

import com.bridarex.http.ObjResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.modelex.BindWXInfo;
import com.bridarex.modelex.EditInfoResult;
import com.bridarex.modelex.WithDrawInfo;
import com.bridarex.modelex.WxLoginInfo;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;

public class BindWXIML {

    /**
     * Package-private, so only types in this package can implement it. Each method gets the code
     * and message of one request, plus the parsed object where that request has one.
     */
    interface BindWxCallback {

        void getBindUuidDelegate(String code, String msg, WxLoginInfo wxLoginInfo);

        void getBindInfo(String code, String msg, BindWXInfo info);

        void unBindWXDelegate(String data, String message);

        void getWithDrawCrashDelegate(String data, String msg, WithDrawInfo withDrawInfo);

        void saveQaNumberDelegate(String code, String msg, EditInfoResult resultInfo);

        void getPostWithDrawCrashDelegate(String code, String msg, Object obj);
    }

    /**
     * Receives every result; only bindUuid checks it for null before calling it.
     */
    private BindWxCallback callback;
    private XActivity activity;
    /**
     * Created once in the constructor and shared by every request this instance sends.
     */
    private SzyProtocolContract.BindWXNetWork wxNetwork;

    /**
     * The network implementation is created here rather than passed in, so each instance owns its
     * own.
     */
    public BindWXIML(BindWxCallback callback, XActivity activity) {
        this.wxNetwork = new BindWXNetWork();
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * Sends uuidMsg and reports the parsed WxLoginInfo through getBindUuidDelegate.
     */
    public void bindUuid(String uuidMsg) {
        wxNetwork.bindUUID(uuidMsg
                , new HttpBack(new ObjResponse<WxLoginInfo>(WxLoginInfo.class)) {

                    @Override
                    public void onResponse(HttpResultModel response) {
                        // The answer is read through ResultHelper. getObj is cast to
                        // the class given to ObjResponse, so the two must match.
                        ResultHelper resultHelper = new ResultHelper(response);
                        WxLoginInfo wxLoginInfo = (WxLoginInfo) resultHelper.getObj();
                        // With a null callback, the result is dropped without notice.
                        if (callback != null)
                            callback.getBindUuidDelegate(resultHelper.getObjResponse().mCode, resultHelper.getObjResponse().msg, wxLoginInfo);
                    }

                }, activity);
    }

    /**
     * Requests the current binding info and passes the parsed BindWXInfo to the callback's
     * getBindInfo.
     */
    public void getBindInfo() {
        wxNetwork.getBindInfo(new HttpBack(new ObjResponse<BindWXInfo>(BindWXInfo.class)) {

            @Override
            public void onResponse(HttpResultModel response) {
                ResultHelper resultHelper = new ResultHelper(response);
                BindWXInfo bindWXInfo = (BindWXInfo) resultHelper.getObj();
                BindWXIML.this.callback
                        .getBindInfo(resultHelper.getObjResponse().mCode, resultHelper.getObjResponse().msg, bindWXInfo);
            }

        }, activity);
    }

    /**
     * The ObjResponse of Object.class reads no typed payload, so the callback gets only the code
     * and message.
     */
    public void unBindWX() {
        wxNetwork.unBindWX(new HttpBack(new ObjResponse<Object>(Object.class)) {

            @Override
            public void onResponse(HttpResultModel response) {
                ResultHelper resultHelper = new ResultHelper(response);
                BindWXIML.this.callback.unBindWXDelegate(resultHelper.getObjResponse().mCode, resultHelper.getObjResponse().msg);
            }

        }, activity);
    }

    /**
     * Sends ratio and delivers the parsed WithDrawInfo through getWithDrawCrashDelegate.
     */
    public void getWithDrawCrash(String ratio) {
        wxNetwork.withDrawCrash(ratio, new HttpBack(new ObjResponse<WithDrawInfo>(WithDrawInfo.class)) {

            @Override
            public void onResponse(HttpResultModel response) {
                ResultHelper resultHelper = new ResultHelper(response);
                WithDrawInfo withDrawInfo = (WithDrawInfo) resultHelper.getObj();
                BindWXIML.this.callback.getWithDrawCrashDelegate(resultHelper.getObjResponse().mCode, resultHelper.getObjResponse().msg, withDrawInfo);
            }

        }, activity);
    }

    /**
     * The number is sent as given; any check on it is left to the caller.
     */
    public void saveQaNumber(String number) {
        wxNetwork.saveQaNumber(number, new HttpBack(new ObjResponse<EditInfoResult>(EditInfoResult.class)) {

            @Override
            public void onResponse(HttpResultModel response) {
                ResultHelper resultHelper = new ResultHelper(response);
                EditInfoResult editInfoResult = (EditInfoResult) resultHelper.getObj();
                BindWXIML.this.callback.saveQaNumberDelegate(resultHelper.getObjResponse().mCode, resultHelper.getObjResponse().msg, editInfoResult);
            }

        }, activity);
    }

    /**
     * Sends money as a string and passes on the result parsed against Object.class, untyped.
     */
    public void postWithDrawCrash(String money) {
        wxNetwork.postWithDrawCrash(money, new HttpBack(new ObjResponse<Object>(Object.class)) {

            @Override
            public void onResponse(HttpResultModel response) {
                ResultHelper resultHelper = new ResultHelper(response);
                Object object = resultHelper.getObj();
                BindWXIML.this.callback.getPostWithDrawCrashDelegate(resultHelper.getObjResponse().mCode, resultHelper.getObjResponse().msg, object);
            }

        }, activity);
    }


}
