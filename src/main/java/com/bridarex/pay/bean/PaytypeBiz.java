package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Parameterless request object naming the API that lists pay types, version v2.
 */
public class PaytypeBiz implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.AccountBillDetailService.getPayTypes";
    public String VERSION = "v2";
}
