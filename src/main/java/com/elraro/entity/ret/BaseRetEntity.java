package com.elraro.entity.ret;

/**
 * An old answer with the status codes HttpRequestServer hands to the response handle:
 * REQ_SUCCESS the answer was read, REQ_FAILED empty or unreadable, REQ_EXCEPTION timed out.
 */
public class BaseRetEntity extends RetMessage {

    public static final String REQ_SUCCESS = "-30000";
    public static final String REQ_FAILED = "-30001";
    public static final String REQ_EXCEPTION = "-30002";

    /** The server's return code is "10000". */
    public boolean isSuccess() {
        return "10000".equals(getReturncode());
    }

    public String getReturnmsg() {
        return getMessage();
    }
}
