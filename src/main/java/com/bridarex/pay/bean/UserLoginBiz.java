package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Parameterless request object naming the mtop.login.user API, version v1.
 */
public class UserLoginBiz implements IMTOPDataObject {
    public String API_NAME = "mtop.login.user";
    public String VERSION = "v1";
}
