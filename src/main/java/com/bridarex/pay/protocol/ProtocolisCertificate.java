/*
 * Request object for AccountService.isCertificate, version v3.0, asking whether real-name
 * certification is done; it carries no parameters.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 判断是否已实名认证
 */

public class ProtocolisCertificate implements IMTOPDataObject {

    public String API_NAME = "com.quatevex.parent.client.service.AccountService.isCertificate";
    public String VERSION="v3.0";

    public ProtocolisCertificate(){

    }
}
