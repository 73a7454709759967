// Stand-in for the Getui push SDK (igexin): Getui's receiver for Huawei pushes. A broadcast with "token" hands it to onToken, one with
// "msg" bytes to onPushMsg, one with "pushState" to onPushState; nothing else arrives.
package com.igexin.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class HmsPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (extras.containsKey("token")) {
            onToken(context, extras.getString("token"), extras);
        }
        if (extras.containsKey("msg")) {
            onPushMsg(context, extras.getByteArray("msg"), extras);
        }
        if (extras.containsKey("pushState")) {
            onPushState(context, extras.getBoolean("pushState"));
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
