// Stand-in for the Qt statistics SDK: a plain stand-in that keeps the channel and device key it is
// started with. It uploads nothing, so the app's callback (a com.valbelix.callback.QtCallBack) is
// never called.
package com.q;

import android.app.Application;

public class Qt {
    private static String channel;
    private static String deviceKey;

    public static synchronized void init(Application application, String chan, String key, Object callBack) {
        channel = chan;
        deviceKey = key;
    }
}
