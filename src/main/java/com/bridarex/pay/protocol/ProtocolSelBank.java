/*
 * Request object for MerchantBankService.getBankList, version v1, sent without parameters.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ProtocolSelBank implements IMTOPDataObject {


    public String API_NAME = "com.quatevex.parent.client.service.MerchantBankService.getBankList";

    public String VERSION="v1";

    public ProtocolSelBank(){
    }


}
