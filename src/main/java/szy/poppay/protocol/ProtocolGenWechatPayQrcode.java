/*
 * Request for the WeChat QR code call; API_NAME and VERSION select the gateway method.
 */
package szy.poppay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 微信二维码支付
 */
public class ProtocolGenWechatPayQrcode implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.pop.service.PayOrderService.genWechatPayQrcode";
    public String VERSION = "v1";
}
