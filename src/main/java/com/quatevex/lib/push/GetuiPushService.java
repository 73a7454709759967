package com.quatevex.lib.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that the GeTui push SDK runs its connection in (PushManager.initialize). It is
 * started, not bound.
 */
public class GetuiPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
