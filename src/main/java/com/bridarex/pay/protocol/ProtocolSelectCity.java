/*
 * Request object for MerchantBankService.getAreaList, version v1, sent without parameters.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ProtocolSelectCity implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.MerchantBankService.getAreaList";

    public String VERSION="v1";

    public ProtocolSelectCity(){
    }

}
