package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Parameterless request object naming the logout API, version v1.
 */
public class LogoutBiz implements IMTOPDataObject {
    public String API_NAME = "com.suyu.client.sys.logout";
    public String VERSION = "v1";
}
