/*
 * Base addresses for four gateway environments, kept as public non-final fields that any caller
 * can reassign.
 */
package mtopsdk.mtop.util;

public class PopProxyConstant {

    public static String BASE_URL_ENV_TEST = "test.paygw.example/";

    public static String BASE_URL_ENV_TEST_SANDBOX = "sandbox.paygw.example/";

    public static String BASE_URL_ENV_PREPARE = "pre.paygw.example/";

    public static String BASE_URL_ENV_ONLINE =  "online.paygw.example/";
}
