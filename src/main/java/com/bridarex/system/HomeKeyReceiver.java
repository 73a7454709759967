package com.bridarex.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridarex.utils.CameraUtils;

/**
 * The home key of CameraUtils.startListener: leaving the app with the home key marks it, so the
 * next CameraUtils.requestCamera runs its camera-service check once.
 */
public class HomeKeyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            CameraUtils.isUseHomeKey = true;
        }
    }
}
