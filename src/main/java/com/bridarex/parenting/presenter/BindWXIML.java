package com.bridarex.parenting.presenter;

import com.bridarex.http.ObjResponse;
import com.bridarex.http.ProtocolResponse;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.modelex.BindWXInfo;
import com.bridarex.modelex.EditInfoResult;
import com.bridarex.modelex.WithDrawInfo;
import com.bridarex.modelex.WxLoginInfo;
import com.calvorix.base.XActivity;
import com.quatevex.common.net.http.HttpCallback;
import com.quatevex.common.net.http.HttpResponse2;

/**
 * Runs the WX binding and withdrawal requests. Each handler passes the parsed header code, message
 * and payload to the single BindWxCallback.
 */
public class BindWXIML {

    /**
     * Receives each result on the HTTP callback. The header mCode and msg are passed through
     * unchanged.
     */
    interface BindWxCallback {

        void getBindUuidDelegate(String code, String msg, WxLoginInfo wxLoginInfo);

        void getBindInfo(String code, String msg, BindWXInfo info);

        void unBindWXDelegate(String data, String message);

        void getWithDrawCrashDelegate(String data, String msg, WithDrawInfo withDrawInfo);

        void saveQaNumberDelegate(String code, String msg, EditInfoResult resultInfo);

        void getPostWithDrawCrashDelegate(String code, String msg, Object obj);
    }

    private BindWxCallback callback;
    private XActivity activity;
    private SzyProtocolContract.BindWXNetWork wxNetwork;

    /**
     * The network layer is created here, not passed in. Every request is tied to the given
     * activity.
     */
    public BindWXIML(BindWxCallback callback, XActivity activity) {
        this.wxNetwork = new BindWXNetWorkImpl();
        this.callback = callback;
        this.activity = activity;
    }

    public void bindUuid(String uuidMsg) {
        wxNetwork.bindUUID(uuidMsg
                , new HttpCallback(new ObjResponse<WxLoginInfo>(WxLoginInfo.class)) {

                    @Override
                    public void onResponse(HttpResponse2 response) {
                        // The response is wrapped and parsed before it is read. getData is cast to
                        // the class given to ObjResponse, so the two must match.
                        ProtocolResponse pb2 = new ProtocolResponse(response);
                        pb2.parse();
                        WxLoginInfo wxLoginInfo = (WxLoginInfo) pb2.getData();
                        // Skips delivery when no callback was supplied.
                        if (callback != null)
                            callback.getBindUuidDelegate(pb2.getHeader().mCode, pb2.getHeader().msg, wxLoginInfo);
                    }

                }, activity);
    }

    public void getBindInfo2() {
        wxNetwork.getBindInfo(new HttpCallback(new ObjResponse<BindWXInfo>(BindWXInfo.class)) {

            @Override
            public void onResponse(HttpResponse2 response) {
                ProtocolResponse pb2 = new ProtocolResponse(response);
                pb2.parse();
                BindWXInfo bindWXInfo = (BindWXInfo) pb2.getData();
                BindWXIML.this.callback
                        .getBindInfo(pb2.getHeader().mCode, pb2.getHeader().msg, bindWXInfo);
            }

        }, activity);
    }

    /**
     * Only the header code and message are reported; no payload is read.
     */
    public void unBindWX() {
        wxNetwork.unBindWX(new HttpCallback(new ObjResponse<Object>(Object.class)) {

            @Override
            public void onResponse(HttpResponse2 response) {
                ProtocolResponse pb2 = new ProtocolResponse(response);
                pb2.parse();
                BindWXIML.this.callback.unBindWXDelegate(pb2.getHeader().mCode, pb2.getHeader().msg);
            }

        }, activity);
    }

    /**
     * ratio is forwarded as the given string, with no parsing here.
     */
    public void getWithDrawCrash(String ratio) {
        wxNetwork.withDrawCrash(ratio, new HttpCallback(new ObjResponse<WithDrawInfo>(WithDrawInfo.class)) {

            @Override
            public void onResponse(HttpResponse2 response) {
                ProtocolResponse pb2 = new ProtocolResponse(response);
                pb2.parse();
                WithDrawInfo withDrawInfo = (WithDrawInfo) pb2.getData();
                BindWXIML.this.callback.getWithDrawCrashDelegate(pb2.getHeader().mCode, pb2.getHeader().msg, withDrawInfo);
            }

        }, activity);
    }

    public void saveQaNumber(String number) {
        wxNetwork.saveQaNumber(number, new HttpCallback(new ObjResponse<EditInfoResult>(EditInfoResult.class)) {

            @Override
            public void onResponse(HttpResponse2 response) {
                ProtocolResponse pb2 = new ProtocolResponse(response);
                pb2.parse();
                EditInfoResult withDrawInfo = (EditInfoResult) pb2.getData();
                BindWXIML.this.callback.saveQaNumberDelegate(pb2.getHeader().mCode, pb2.getHeader().msg, withDrawInfo);
            }

        }, activity);
    }

    /**
     * money is forwarded as a string. The payload is passed on as Object because the response is
     * parsed with ObjResponse<Object>.
     */
    public void postWithDrawCrash(String money) {
        wxNetwork.postWithDrawCrash(money, new HttpCallback(new ObjResponse<Object>(Object.class)) {

            @Override
            public void onResponse(HttpResponse2 response) {
                ProtocolResponse pb2 = new ProtocolResponse(response);
                pb2.parse();
                Object object = pb2.getData();
                BindWXIML.this.callback.getPostWithDrawCrashDelegate(pb2.getHeader().mCode, pb2.getHeader().msg, object);
            }

        }, activity);
    }


}
