/*
 * Tracks connection state for the TIM SDK and relays connect and disconnect events to IMFactory.
 * Each construction registers the instance as TIMManager's connection listener. mInited becomes
 * true on the first connect or disconnect callback. Until then, onLoginSuccess stands in for the
 * connect signal.
 */
package com.bridarex.chat.util.tx;

import com.bridarex.chat.util.IMFactory;
import com.bridarex.chat.util.IMSwitchHelper;
import com.tencent.TIMConnListener;
import com.tencent.TIMManager;

public class ConnectEvent implements TIMConnListener {
    private static final String TAG = "ZtTImConnectEvent";
    /**
     * Set by either SDK connection callback and never cleared, so onLoginSuccess acts only before
     * the first one arrives.
     */
    private boolean mInited = false;
    private boolean mConnected = false;
    private static ConnectEvent self = null;

    public static ConnectEvent getInstance(){
        if(self == null){
            synchronized (ConnectEvent.class){
                if(self == null){
                    self = new ConnectEvent();
                }
            }
        }
        return self;
    }

    public ConnectEvent(){
        TIMManager.getInstance().setConnectionListener(this);
    }

    @Override
    public void onConnected() {
        mInited = true;
        mConnected = true;
        IMFactory.getInstance().onConnected();
        // Re-checks login after IMFactory has been told about the connection.
        TxSDKHelper.getInstance().checkLogin();
    }

    @Override
    public void onDisconnected(int i, String s) {
        mInited = true;
        mConnected = false;
        // The SDK's own code and message are not passed on; IMFactory always receives -1.
        IMFactory.getInstance().onDisconnected(-1);
    }

    @Override
    public void onWifiNeedAuth(String s) {

    }

    public void onLoginSuccess(){
        // Marks the connection up regardless of IMSwitchHelper, but notifies IMFactory only when
        // useTx() is true.
        if(!mInited){
            mConnected = true;
            if (IMSwitchHelper.getInstance().useTx()) {
                IMFactory.getInstance().onConnected();
            }
        }
    }

    public boolean isConnected(){
        return mConnected;
    }
}
