/*
 * Request for the pay type list call; API_NAME and VERSION select the gateway method.
 */
package szy.poppay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 支付方式列表
 */
public class ProtocolQueryPayTypeList implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.pop.service.PayOrderService.queryPayTypeList";
    public String VERSION = "v1";
}
