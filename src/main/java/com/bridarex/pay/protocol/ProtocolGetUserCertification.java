/*
 * Request object for AccountService.getUserCertification, version v3.0, fetching real-name
 * certification info with no parameters.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取实名认证信息
 */

public class ProtocolGetUserCertification  implements IMTOPDataObject{

    public String API_NAME = "com.quatevex.parent.client.service.AccountService.getUserCertification";
    public String VERSION="v3.0";

    public ProtocolGetUserCertification(){

    }

}
