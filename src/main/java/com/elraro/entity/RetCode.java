package com.elraro.entity;

/**
 * Server return codes that the old screens test an answer's returncode against (BusMapActivity:
 * the session's token was refused or has run out). Their wire values are in no file: each holds
 * its own name (value rule).
 */
public class RetCode {

    public static final String TOKEN_ERROR = "TOKEN_ERROR";

    public static final String TOKEN_OUTDATE = "TOKEN_OUTDATE";
}
