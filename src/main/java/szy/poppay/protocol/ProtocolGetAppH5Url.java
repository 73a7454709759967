/*
 * Request for the app H5 URL call; API_NAME and VERSION select the gateway method.
 */
package szy.poppay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * App H5 支付地址
 */
public class ProtocolGetAppH5Url implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.pop.service.PayOrderService.getAppH5Url";
    public String VERSION = "v1";
}
