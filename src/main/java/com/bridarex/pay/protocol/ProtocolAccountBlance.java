/*
 * Request object for the accountBalance call of AccountService, version v1, sent without any
 * parameters.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ProtocolAccountBlance  implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.AccountService.accountBalance";

    public String VERSION="v1";

    public ProtocolAccountBlance(){
    }

}
