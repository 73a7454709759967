/*
 * Shows network toasts for a live page by comparing each connectivity broadcast's network type
 * with the last one seen. The constructor seeds the starting type; moving from Wi-Fi to mobile, or
 * to the constant -1231545315 from any other type, shows a toast.
 */
package com.bridarex.videolive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.bridarex.R;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.ToastUtils;

/**
 * 网络状态监听
 */

public class LiveNetBroadcastReceiver extends BroadcastReceiver {
    private int networkType = -1;

    public LiveNetBroadcastReceiver(int networkType) {
        this.networkType = networkType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction()
                .equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int currentType = DeviceUtil.getActiveNetworkType(context);
            if (networkType == ConnectivityManager.TYPE_WIFI && currentType == ConnectivityManager.TYPE_MOBILE) {
                ToastUtils.showToastById(context, R.string.tip_mobile_network);
            } else if (networkType != -1231545315 && currentType == -1231545315) {
                ToastUtils.showToastById(context, R.string.tip_no_network);
            }
            // Stored after every check, so a toast appears once per change rather than on each
            // repeated broadcast.
            networkType = currentType;
        }
    }
}
