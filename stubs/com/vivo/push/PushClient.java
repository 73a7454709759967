// Stand-in for the vivo push SDK: push needs a vivo phone; elsewhere turning push on answers 101. No push server is behind it,
// so no registration id is issued.
package com.vivo.push;

import android.content.Context;
import android.os.Build;

public class PushClient {
    public static final int STATE_NOT_SUPPORTED = 101;
    private static PushClient instance;
    private final Context context;
    private boolean initialized;
    private boolean pushOn;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.BRAND) || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!initialized || !isSupport()) {
            listener.onStateChanged(STATE_NOT_SUPPORTED);
            return;
        }
        pushOn = true;
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return null;
    }
}
