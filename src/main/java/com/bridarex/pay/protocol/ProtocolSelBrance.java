/*
 * Request object that filters the branch list by bank id and city id.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 开户网点列表
 */
public class ProtocolSelBrance implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.MerchantBankService.getBankDotList";
    public String VERSION = "v1";
    /**
     * Boxed Long, so an id left unset is null, which is not the same as an id of 0.
     */
    private Long bankId;
    private Long cityId;

    public Long getBankId() {
        return bankId;
    }

    public void setBankId(Long bankId) {
        this.bankId = bankId;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }
}
