/*
 * Request for the Alipay web pay call; API_NAME and VERSION select the gateway method.
 */
package szy.poppay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 支付宝网页支付
 */
public class ProtocolAliPay implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.pop.service.PayOrderService.aliPay";
    public String VERSION = "v1";
}
