package com.quatevex.lib.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

/**
 * Receives what the GeTui push SDK delivers (registerPushIntentService): the client id, which is
 * this device's token, and message payloads, whose text is a JSON object; both go on through
 * UPushHelper. The SDK's intents carry them as the "clientid" and "payload" extras.
 */
public class GetuiIntentService extends IntentService {

    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_PAYLOAD = "payload";

    public GetuiIntentService() {
        super("GetuiIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
        if (clientId != null) {
            onReceiveClientId(this, clientId);
        }
        byte[] payload = intent.getByteArrayExtra(EXTRA_PAYLOAD);
        if (payload != null) {
            onReceiveMessageData(this, payload);
        }
    }

    public void onReceiveClientId(Context context, String clientId) {
        UPushHelper.getInstance().onRegisterSuccess("getui", clientId);
    }

    /**
     * A payload that is not a JSON object is dropped.
     */
    public void onReceiveMessageData(Context context, byte[] payload) {
        try {
            JSONObject json = new JSONObject(new String(payload, "UTF-8"));
            UPushHelper.getInstance().onReceive(context, json);
        } catch (Exception e) {
            Log.w("Upush", "bad getui payload", e);
        }
    }
}
