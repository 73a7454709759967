package com.quatevex.common.constant;

/**
 * Protocol constants.
 */
public class Constant {

    /** reqcodeversion of the common protocol header */
    public static final String REQ_CODE_VERSION = "5.3";
}
