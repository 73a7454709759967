package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Parameterless request object for the API that reports whether a pay password is set.
 */
public class NeedSetPwdBiz implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.AccountService.isSetPayPwd";
    public String VERSION = "v1";
}
