/*
 * Login constants: a version string plus timeout and retry delay in milliseconds.
 */
package com.bridarex.login.constants;

public class LoginConstants {
    public static final String VERSION = "2";
    public static final int TIMEOUT_MS = 1_500;
    public static final int RETRY_DELAY_MS = 1_500;
}
