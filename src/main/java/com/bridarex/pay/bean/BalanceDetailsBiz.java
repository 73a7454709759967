/*
 * Request for one balance record's detail, sent under the API_NAME and VERSION fields with the
 * record id and type.
 */
package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 收支明细详情
 */
public class BalanceDetailsBiz implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.AccountBillDetailService.getBalanceDetail";
    public String VERSION = "v1";
    /**
     * Both id and type default to 0 when their setters are not called.
     */
    private long id;
    private int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
