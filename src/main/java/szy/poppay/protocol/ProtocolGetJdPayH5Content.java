/*
 * Request for the JD H5 pay call; API_NAME and VERSION select the gateway method.
 */
package szy.poppay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 京东 H5 支付
 */
public class ProtocolGetJdPayH5Content implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.pop.service.PayOrderService.getJdPayH5Content";
    public String VERSION = "v1";
}
