/*
 * Relays push events through an Android started service. start packs the event code and message
 * into intent extras. onStartCommand unpacks them and hands them to PushEventDispatcher, which
 * does the real work in a background task. Binding is not supported, since onBind returns null.
 */
package com.quatevex.szypush.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class SzyPushService extends Service {

    private final String TAG = PushUtils.getTagPrefix() + SzyPushService.class.getSimpleName();
    private static final String EVENT = "event";
    private static final String CUSTOM_MSG = "message";

    /**
     * Both extras use the private key constants, so only onStartCommand reads them back.
     */
    public static void start(Context context, int event, SzyPushMessage szyPushMessage) {
        Intent intent = new Intent();
        intent.setClass(context, SzyPushService.class);
        intent.putExtra(EVENT, event);
        intent.putExtra(CUSTOM_MSG, szyPushMessage);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts a sticky service. Super's default
        // result is START_STICKY.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        try {
            // A missing event extra yields -1, which dispatch rejects.
            int event = intent.getIntExtra(EVENT, -1);
            SzyPushMessage szyPushMessage = (SzyPushMessage) intent.getSerializableExtra(CUSTOM_MSG);
            // A null message throws a NullPointerException here. The catch below logs it, so
            // dispatch is never reached.
            Log.d(TAG, "onStartCommand ==> event:" + event + "  szyPushMessage:" + szyPushMessage.toString());

            PushEventDispatcher.getInstance().dispatch(this, event, szyPushMessage);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "onStartCommand ==> " + e.getMessage());
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
