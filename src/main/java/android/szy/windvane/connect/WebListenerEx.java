/*
 * Variant of WebListener that also passes a LockObject; ResDownloader calls it with
 * TOKEON_DOWN_RES.
 */
package android.szy.windvane.connect;

import android.szy.windvane.thread.LockObject;

import java.util.Map;

public interface WebListenerEx {
    public static int TOKEON_DOWN_RES = 0x0001;
    public static String VERSION = "version";

    public void callback(byte[] data, Map<String, String> header, int action, LockObject mLock);
}
