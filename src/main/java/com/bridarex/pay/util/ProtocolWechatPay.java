package com.bridarex.pay.util;

/**
 * The POP pay-order request as the app's pay helpers name it; the fields and the API are those of
 * szy.poppay.protocol.ProtocolWechatPay.
 */
public class ProtocolWechatPay extends szy.poppay.protocol.ProtocolWechatPay {
}
