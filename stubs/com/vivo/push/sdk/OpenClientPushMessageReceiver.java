// Stand-in for the vivo push SDK: the app's receiver. A broadcast with "regId" is handed to onReceiveRegId, one with
// "skipContent" to onNotificationMessageClicked; nothing else arrives.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String regId = intent.getStringExtra("regId");
        if (regId != null) {
            onReceiveRegId(context, regId);
        }
        String skip = intent.getStringExtra("skipContent");
        if (skip != null) {
            UPSNotificationMessage msg = new UPSNotificationMessage();
            msg.setTitle(intent.getStringExtra("title"));
            msg.setContent(intent.getStringExtra("content"));
            msg.setSkipContent(skip);
            onNotificationMessageClicked(context, msg);
        }
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
