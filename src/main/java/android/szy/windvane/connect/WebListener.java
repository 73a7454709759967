/*
 * Callback that receives downloaded bytes and headers plus an int action code, such as the token
 * constants declared here.
 */
package android.szy.windvane.connect;

import java.util.Map;

public interface WebListener {
    public static int TOKEON_WAP_MODULE = 4;
    public static int TOKEON_WAP_MODULE_SILENT = 5;
    public static int TOKEN_CHECK_UPDATE = 6;
    public static int TOKEN_DO_UPDATE = 7;

    public void callback(byte[] data, Map<String, String> header, int action);
}
