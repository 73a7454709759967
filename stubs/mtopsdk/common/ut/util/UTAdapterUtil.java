// Stand-in for the MTOP SDK's user-tracking adapter: there is no tracking service here, so an event is
// written to the log.
package mtopsdk.common.ut.util;

import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

public class UTAdapterUtil {

    public static void commit(String page, int eventId, Object arg1, Object arg2, Object arg3, Map<String, String> args) {
        TBSdkLog.d("UTAdapterUtil", page + " " + eventId + " " + arg1 + " " + arg2 + " " + arg3 + " " + args);
    }
}
