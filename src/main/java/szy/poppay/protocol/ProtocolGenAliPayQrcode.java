/*
 * Request for the Alipay QR code call; API_NAME and VERSION select the gateway method.
 */
package szy.poppay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 支付宝二维码支付
 */
public class ProtocolGenAliPayQrcode implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.pop.service.PayOrderService.genAliPayQrcode";
    public String VERSION = "v1";
}
