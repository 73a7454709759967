/*
 * Declares the payment calls that pay screens and PayDispatcher make. Each method pairs one
 * protocol request object with a callback typed to the response model of that call, so the request
 * class fixes both the gateway method and the model the callback receives. PayDispatcher reaches
 * it through one PaySolImpl.
 */
package szy.poppay.impl;

import szy.poppay.model.AliAppPayModel;
import szy.poppay.model.AliPayModel;
import szy.poppay.model.AliPayQrcodeModel;
import szy.poppay.model.H5UrlModel;
import szy.poppay.model.JDongModel;
import szy.poppay.model.WeChatModel;
import szy.poppay.model.WechatPayQrcodeModel;
import szy.poppay.model.paytype.PayTypeModel;
import szy.poppay.protocol.ProtocolAliAppPay;
import szy.poppay.protocol.ProtocolAliPay;
import szy.poppay.protocol.ProtocolGenAliPayQrcode;
import szy.poppay.protocol.ProtocolGenWechatPayQrcode;
import szy.poppay.protocol.ProtocolGetAppH5Url;
import szy.poppay.protocol.ProtocolGetJdPayH5Content;
import szy.poppay.protocol.ProtocolQueryPayTypeList;
import szy.poppay.protocol.ProtocolWechatPay;

/**
 * POP 支付接口：每个方法发送一个协议对象，结果经 callback 回到主线程。
 */
public interface IPaySol {

    void getPayTypeList(ProtocolQueryPayTypeList queryPayTypeList, BaseCallbackObject<PayTypeModel> callback);

    void getAliPayApp(ProtocolAliPay aliPay, BaseCallbackObject<AliPayModel> callback);

    void getAliPayQcode(ProtocolGenAliPayQrcode aliPayQrcode, BaseCallbackObject<AliPayQrcodeModel> callback);

    /**
     * Its result, WeChatModel, carries the parts of a WeChat pay request, and
     * PayDispatcher.payByWechat goes through this method.
     */
    void getWeChatPay(ProtocolWechatPay wechatPay, BaseCallbackObject<WeChatModel> callback);

    void getWeChatPayQcode(ProtocolGenWechatPayQrcode genWechatPayQrcode, BaseCallbackObject<WechatPayQrcodeModel> callback);

    void getJingDong(ProtocolGetJdPayH5Content jdPayH5Content, BaseCallbackObject<JDongModel> callback);

    void getAppH5Url(ProtocolGetAppH5Url appH5Url, BaseCallbackObject<H5UrlModel> callback);

    /**
     * PayDispatcher.payByAliApp goes through this method, and the model it yields is what
     * AliAppPayInfo.success receives.
     */
    void getAliAppPay(ProtocolAliAppPay aliAppPay, BaseCallbackObject<AliAppPayModel> callback);
}
