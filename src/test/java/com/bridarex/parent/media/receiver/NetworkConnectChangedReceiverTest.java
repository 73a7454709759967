/*
 * Sends NetworkConnectChangedReceiver Intents while the shadow ConnectivityManager reports a
 * chosen active network. A Recorder on the default EventBus records the state carried by each
 * NetWorkStateEvent the receiver posts. The Recorder is registered before each test and
 * unregistered after, so one test's events never reach another test's list.
 */
package com.bridarex.parent.media.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridarex.parent.media.event.NetWorkStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectChangedReceiverTest {

    public static class Recorder {
        final List<Integer> states = new ArrayList<>();

        @Subscribe
        public void onEvent(NetWorkStateEvent event) {
            states.add(event.getNetState());
        }
    }

    private final Recorder recorder = new Recorder();
    private Context context;
    private ConnectivityManager connectivity;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        EventBus.getDefault().register(recorder);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(recorder);
    }

    /**
     * Sets the active network first, then calls onReceive directly. The Intent carries only the
     * action, with no extras.
     */
    private void receive(NetworkInfo info, String action) {
        shadowOf(connectivity).setActiveNetworkInfo(info);
        new NetworkConnectChangedReceiver().onReceive(context, new Intent(action));
    }

    /**
     * Builds an available NetworkInfo of the given type with subtype 0. It is CONNECTED when
     * connected is true and DISCONNECTED otherwise.
     */
    private static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
    }

    @Test
    public void connectivityChangePostsWifiMobileAndNone() {
        receive(network(ConnectivityManager.TYPE_WIFI, true), ConnectivityManager.CONNECTIVITY_ACTION);
        receive(network(ConnectivityManager.TYPE_MOBILE, true), ConnectivityManager.CONNECTIVITY_ACTION);
        receive(network(ConnectivityManager.TYPE_WIFI, false), ConnectivityManager.CONNECTIVITY_ACTION);
        receive(null, ConnectivityManager.CONNECTIVITY_ACTION);

        // Connected Wi-Fi gives 0 and connected mobile gives 1. A disconnected network and no
        // active network at all both give 2.
        assertEquals(java.util.Arrays.asList(0, 1, 2, 2), recorder.states);
    }

    @Test
    public void otherActionsAndOtherNetworkTypesPostNothing() {
        // A screen-on action posts nothing even with Wi-Fi up. An ethernet connection under
        // CONNECTIVITY_ACTION posts nothing either.
        receive(network(ConnectivityManager.TYPE_WIFI, true), Intent.ACTION_SCREEN_ON);
        receive(network(ConnectivityManager.TYPE_ETHERNET, true), ConnectivityManager.CONNECTIVITY_ACTION);

        assertEquals(0, recorder.states.size());
    }
}
