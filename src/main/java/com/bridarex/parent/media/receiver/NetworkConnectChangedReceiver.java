/*
 * Turns system connectivity-change broadcasts into NetWorkStateEvent messages posted through
 * MessageUtil. The code is 0 for a connected Wi-Fi network, 1 for a connected mobile network, and
 * 2 when there is no active network or it is not connected. A connected network of any other type
 * posts nothing. Details of the active network are then logged.
 */
package com.bridarex.parent.media.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridarex.parent.media.event.NetWorkStateEvent;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.LogUtil;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    public static final String TAG = "NetworkConnectChangedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Broadcasts with any other action are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            LogUtil.error(TAG, "wifi状态" + "android.net.conn.CONNECTIVITY_CHANGE");
            // A null result means there is no active network, which is handled below the same way
            // as a disconnected one, with code 2.
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                if (info.isConnected()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        LogUtil.error(TAG, "当前WiFi连接可用 ");
                        MessageUtil.post(new NetWorkStateEvent(0));
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        LogUtil.error(TAG, "当前移动网络连接可用 ");
                        MessageUtil.post(new NetWorkStateEvent(1));
                    }
                } else {
                    LogUtil.error(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                    MessageUtil.post(new NetWorkStateEvent(2));
                }
                // Network details are logged only when an active network exists, whichever event
                // was posted.
                LogUtil.error(TAG, "info.getTypeName()" + info.getTypeName());
                LogUtil.error(TAG, "getSubtypeName()" + info.getSubtypeName());
                LogUtil.error(TAG, "getState()" + info.getState());
                LogUtil.error(TAG, "getDetailedState()" + info.getDetailedState().name());
                LogUtil.error(TAG, "getDetailedState()" + info.getExtraInfo());
                LogUtil.error(TAG, "getType()" + info.getType());
            } else {
                LogUtil.error(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                MessageUtil.post(new NetWorkStateEvent(2));
            }
        }
    }
}
