/*
 * Request object that asks for one page of withdrawal records by pageNo.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 提现记录
 */
public class ProtocolExtralRecord implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.WithdrawService.getWithdrawRecord";
    public String VERSION = "v1";
    /**
     * Defaults to 0 when setPageNo is never called, and no range check is made.
     */
    private int pageNo;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
