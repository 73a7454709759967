/*
 * Request object for MerchantBankService.getLatestBankCardInfo, version v1, sent without
 * parameters.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ProtocolNewBindCardInfo implements IMTOPDataObject {

    public String API_NAME = "com.quatevex.parent.client.service.MerchantBankService.getLatestBankCardInfo";

    public String VERSION="v1";


}
