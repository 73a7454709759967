/*
 * Request object for one page of records, chosen by pageNo.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 交易记录
 */
public class ProtocolExchangeRecord implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.AccountBillDetailService.getExchangeRecord";
    public String VERSION = "v1";
    /**
     * An int, so an unset page number is 0 rather than null.
     */
    private int pageNo;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
