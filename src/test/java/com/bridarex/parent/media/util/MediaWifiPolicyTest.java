/*
 * Exercises MediaWifiPolicy's static rules for playing media off Wi-Fi, with the shadow
 * ConnectivityManager set to a chosen network. setUp initialises Core and Remember under the
 * test's own store name. It also turns the non-Wi-Fi setting off and resets the play times, so
 * every test starts from the same policy state.
 */
package com.bridarex.parent.media.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvorix.util.Remember;
import com.quatevex.common.Core;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MediaWifiPolicyTest {

    private ConnectivityManager connectivity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Core.init(app);
        Remember.init(app, "media_wifi_policy_test");
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        MediaWifiPolicy.setNonWifiPlayEnabled(false);
        MediaWifiPolicy.resetPlayTimes();
    }

    /**
     * Sets the active network to an available one of the given type, CONNECTED or DISCONNECTED.
     */
    private void network(int type, boolean connected) {
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected));
    }

    @Test
    public void promptOnlyOnMobileWithTheSettingOff() {
        // By these asserts, canPlayOnNonWifi is true only where a prompt is due. It is false on
        // Wi-Fi, true on connected mobile with the setting off, and false again once the setting
        // is on.
        network(ConnectivityManager.TYPE_WIFI, true);
        assertFalse(MediaWifiPolicy.canPlayOnNonWifi());
        assertFalse(MediaWifiPolicy.isNoNetwork());

        network(ConnectivityManager.TYPE_MOBILE, true);
        assertTrue(MediaWifiPolicy.canPlayOnNonWifi());

        MediaWifiPolicy.setNonWifiPlayEnabled(true);
        assertTrue(MediaWifiPolicy.isNonWifiPlayEnabled());
        assertFalse(MediaWifiPolicy.canPlayOnNonWifi());

        // A disconnected mobile network counts as no network at all.
        network(ConnectivityManager.TYPE_MOBILE, false);
        assertTrue(MediaWifiPolicy.isNoNetwork());
    }

    @Test
    public void acceptedPlayHoldsUntilReset() {
        network(ConnectivityManager.TYPE_MOBILE, true);
        // Recording a play on mobile with the setting off makes canPlayOnNonWifi false until
        // resetPlayTimes clears the record.
        MediaWifiPolicy.recordNonWifiPlayTimeIfDisabled();
        assertFalse(MediaWifiPolicy.canPlayOnNonWifi());

        MediaWifiPolicy.resetPlayTimes();
        assertTrue(MediaWifiPolicy.canPlayOnNonWifi());
    }

    @Test
    public void declinedPromptHoldsUntilReset() {
        // No time is stored after setUp's reset. markPlayTime puts one inside the window that
        // isPlayTimeWithinWindow checks, and resetPlayTimes takes it out again.
        assertFalse(MediaWifiPolicy.isPlayTimeWithinWindow());
        MediaWifiPolicy.markPlayTime();
        assertTrue(MediaWifiPolicy.isPlayTimeWithinWindow());
        MediaWifiPolicy.resetPlayTimes();
        assertFalse(MediaWifiPolicy.isPlayTimeWithinWindow());
    }
}
