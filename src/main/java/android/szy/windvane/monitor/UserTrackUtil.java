package android.szy.windvane.monitor;

import android.szy.windvane.util.TaoLog;

import java.util.Arrays;

/**
 * The hybrid framework's tracking events. There is no tracking service in this app, so an event is
 * written to the hybrid log.
 */
public class UserTrackUtil {
    private static final String TAG = "UserTrackUtil";

    public static void commitEvent(int eventId, String arg1, String arg2, String arg3, String[] args) {
        if (TaoLog.getLogStatus()) {
            TaoLog.d(TAG, eventId + " " + arg1 + " " + arg2 + " " + arg3 + " " + Arrays.toString(args));
        }
    }

    public static void commitEvent(int eventId, String arg1, String arg2, String arg3, String detail) {
        commitEvent(eventId, arg1, arg2, arg3, new String[]{detail});
    }
}
