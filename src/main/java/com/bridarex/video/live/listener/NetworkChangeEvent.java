/*
 * Registers a connectivity broadcast receiver on construction and forwards each broadcast to a
 * listener set later. Broadcasts that arrive while no listener is set are dropped. unregister must
 * get the activity the receiver was registered with, and must be called only once.
 * unregisterReceiver throws IllegalArgumentException for a receiver that is no longer registered.
 */
package com.bridarex.video.live.listener;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NetworkChangeEvent {

    private NetworkListener networkListener;

    public interface NetworkListener{
        public void onNetworkChange();
    }

    public NetworkChangeEvent(Activity mContext)
    {
        mContext.registerReceiver(receiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The try keeps a listener exception from escaping onReceive; the exception is
                // printed instead.
                try{
                    if(networkListener!=null)
                        networkListener.onNetworkChange();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        },new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    private BroadcastReceiver receiver;


    public void unregister(Activity mContext)
    {
        mContext.unregisterReceiver(receiver);
    }

    public void setNetworkListener(NetworkListener networkListener) {
        this.networkListener = networkListener;
    }
}
