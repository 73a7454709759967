package com.quatevex.common.constant;

/**
 * Protocol constants.
 */
public class Constant {

    /** reqcodeversion of the common protocol header */
    public static final String REQ_CODE_VERSION = "5.3";

    /** The customer-service page opened in the browser where the service module is off. */
    public static final String SERVICE_URL = "SERVICE_URL";
}
