/*
 * Receives Umeng push messages: the "body" extra is parsed as JSON, its body.custom string is
 * parsed again as JSON and handed to the UPushHelper singleton. A missing field or malformed JSON
 * is caught, and the message is dropped.
 */
package com.quatevex.lib.push;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengMessageService;

import org.json.JSONObject;

public class PushMessageService extends UmengMessageService {
    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            String message = intent.getStringExtra("body");
            JSONObject jsonObject = new JSONObject(message);
            String data = jsonObject.optJSONObject("body").optString("custom");
            jsonObject = new JSONObject(data);

            UPushHelper.getInstance().onReceive(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
