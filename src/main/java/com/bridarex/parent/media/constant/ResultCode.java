/*
 * Holds integer result codes as public static final constants, each named after its own value.
 */
package com.bridarex.parent.media.constant;

public class ResultCode {
    public static final int CODE_10001 = 10001;
    public static final int CODE_10002 = 10002;
    public static final int CODE_10003 = 10003;
    public static final int CODE_10004 = 10004;
    public static final int CODE_10005 = 10005;
    public static final int CODE_10010 = 10010;
    public static final int CODE_10011 = 10011;

    /**
     * Shares the value 10005 with CODE_10005, so the two compare equal.
     */
    public static final int CODE_10005_ALIAS = 10005;

    public static final int CODE_10021 = 10021;
    public static final int CODE_10022 = 10022;
    public static final int CODE_10023 = 10023;
}
