package com.bridarex.ding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hides the ding overlay when the user leaves the app with the home key.
 */
public class DingHomeKeyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            DingToastManager.getInstance().hideToast(context);
        }
    }
}
