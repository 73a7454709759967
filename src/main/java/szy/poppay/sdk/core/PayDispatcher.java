/*
 * Wraps IPaySol for callers outside the pay package. Each static method sends its protocol through
 * one shared PaySolImpl and turns the BaseCallbackObject result into the caller's info interface:
 * success gets the model, and error gets the failure message.
 */
package szy.poppay.sdk.core;

import szy.poppay.impl.BaseCallbackObject;
import szy.poppay.impl.IPaySol;
import szy.poppay.impl.PaySolImpl;
import szy.poppay.model.AliAppPayModel;
import szy.poppay.model.WeChatModel;
import szy.poppay.protocol.ProtocolAliAppPay;
import szy.poppay.protocol.ProtocolWechatPay;
import szy.poppay.sdk.callBack.AliAppPayInfo;
import szy.poppay.sdk.callBack.WechatPayInfo;

/**
 * 对外的下单入口：向 POP 网关下 App 支付单，结果在主线程交给 AliAppPayInfo / WechatPayInfo。
 */
public class PayDispatcher {

    /**
     * One instance is shared by every call of both methods, so it is created once with the class.
     */
    private static IPaySol paySol = new PaySolImpl();

    public static void payByAliApp(ProtocolAliAppPay protocol, final AliAppPayInfo info) {
        paySol.getAliAppPay(protocol, new BaseCallbackObject<AliAppPayModel>() {
            @Override
            public void onSuccess(AliAppPayModel model) {
                info.success(model);
            }

            @Override
            public void onFail(String msg) throws Exception {
                info.error(msg);
            }
        });
    }

    public static void payByWechat(ProtocolWechatPay protocol, final WechatPayInfo info) {
        paySol.getWeChatPay(protocol, new BaseCallbackObject<WeChatModel>() {
            @Override
            public void onSuccess(WeChatModel model) {
                info.success(model);
            }

            @Override
            public void onFail(String msg) throws Exception {
                info.error(msg);
            }
        });
    }
}
