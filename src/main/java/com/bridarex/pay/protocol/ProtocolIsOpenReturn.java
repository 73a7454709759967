/*
 * Request object for AccountBillDetailService.isOpenReturn, version v1, which carries no
 * parameters of its own.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ProtocolIsOpenReturn  implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.AccountBillDetailService.isOpenReturn";

    public String VERSION="v1";

    public ProtocolIsOpenReturn(){
    }

}
