/*
 * Tracks IM connection state by registering as TIMManager's connection listener when constructed,
 * usually through getInstance. Connect and disconnect events set the connected flag and are
 * forwarded to ImManager.
 */
package com.bridarex.chat.util.session;

import com.bridarex.chat.util.ImManager;
import com.tencent.TIMConnListener;
import com.tencent.TIMManager;

public class ImConnectionMonitor implements TIMConnListener {

    private static final String TAG = "ZtTImConnectEvent";

    private static ImConnectionMonitor instance = null;

    private boolean eventReceived = false;
    private boolean connected = false;

    public ImConnectionMonitor() {
        TIMManager.getInstance().setConnectionListener(this);
    }

    public static ImConnectionMonitor getInstance() {
        if (instance == null) {
            synchronized (ImConnectionMonitor.class) {
                if (instance == null) {
                    instance = new ImConnectionMonitor();
                }
            }
        }
        return instance;
    }

    @Override
    public void onConnected() {
        eventReceived = true;
        connected = true;
        ImManager.getInstance().notifyConnected();
        TxSdkManager.getInstance().ensureLoggedIn();
    }

    @Override
    public void onWifiNeedAuth(String str) {
        // no-op
    }

    @Override
    public void onDisconnected(int i, String str) {
        eventReceived = true;
        connected = false;
        ImManager.getInstance().notifyDisconnected(-1);
    }

    /**
     * Acts only before any connection event has arrived. It then assumes a connection, sets the
     * flag and, unless mock mode is on, reports connected to ImManager. After a real event it
     * leaves the state to the listener callbacks.
     */
    public void checkConnection() {
        if (eventReceived) {
            return;
        }
        connected = true;
        if (!ImManager.getInstance().isMockEnabled()) {
            ImManager.getInstance().notifyConnected();
        }
    }

    public boolean isConnected() {
        return connected;
    }
}
