package com.quatevex.lib.push;

import android.content.Context;

import org.json.JSONObject;

/**
 * What the push channels hand on to the app: the device token once registered, the messages
 * (as the JSON of their custom field), pass-through data, and MiPush's background updates.
 */
public interface MessageEven {

    void onRegisterSuccess(String pushType, String deviceToken);

    void onReceive(Context context, JSONObject jsonObject);

    void onTransfer(JSONObject jsonObject);

    void onMiPushBackgroundUpdateMessage(JSONObject msg);
}
