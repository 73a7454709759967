/*
 * Request object for the bill URL API, carrying only API_NAME and VERSION and no parameters.
 */
package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BillUrlBiz implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.AccountBillDetailService.getUrl";
    public String VERSION = "v3.0";
}
