/*
 * Request object for MerchantBankService.getMerchantBankList, version v1; it sends nothing beyond
 * its API name and version.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ProtocolBindBankCard  implements IMTOPDataObject{
        public String API_NAME = "com.quatevex.parent.client.service.MerchantBankService.getMerchantBankList";

        public String VERSION="v1";

        public ProtocolBindBankCard(){
        }
}
