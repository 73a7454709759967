/*
 * Request object with no arguments; it only names the service method and its version.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 实名认证
 */
public class ProtocolUserCertificate implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.AccountService.certificate";
    public String VERSION = "v1";
}
