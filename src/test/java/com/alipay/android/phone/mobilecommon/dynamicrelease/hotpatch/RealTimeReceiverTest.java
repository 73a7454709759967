/*
 * Sends the config-change broadcast and checks what lands in the "DynamicRelease" preferences. The
 * static fixture agent supplies the config values and the app context. setUp clears the store, and
 * tearDown resets the static fixture, because both outlive a single test.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.hotpatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Hot-patch config change, the manifest's RealTimeReceiver: on the framework's
 * CONFIG_CHANGE broadcast the hot-patch settings are copied from the config service into the "DynamicRelease"
 * store (force flag, clean pattern); a blank value leaves the stored one as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class RealTimeReceiverTest {

    private Application app;
    private SharedPreferences store;

    @Before
    public void setUp() {
        // The receiver gets its context through the fixture agent, so the agent must hold the app
        // before any broadcast.
        app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.appContext = app;
        store = app.getSharedPreferences("DynamicRelease", Context.MODE_PRIVATE);
        // commit() clears synchronously, so no value from an earlier run is left.
        store.edit().clear().commit();
    }

    @After
    public void tearDown() {
        // Static fields survive between tests in the same process and must be reset here.
        LauncherApplicationAgent.config.clear();
        LauncherApplicationAgent.appContext = null;
    }

    /**
     * Sends the broadcast to this package only, then waits up to ten seconds, draining the main
     * looper, because the receiver stores its values asynchronously. On timeout it returns quietly
     * and the assertions fail.
     */
    private void configChanged(String expectedPattern) throws Exception {
        app.sendBroadcast(new Intent(RealTimeReceiver.ACTION_CONFIG_CHANGED).setPackage(app.getPackageName()));
        long end = System.currentTimeMillis() + 10000;
        // Waits on the pattern because each round uses a new one. The force flag alone could not
        // show that the second round had finished.
        while (!expectedPattern.equals(store.getString("hotpatch_clean_pattern", null))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theConfigServicesHotpatchSettingsAreStored() throws Exception {
        LauncherApplicationAgent.config.put("hotpatch_isforce", "false");
        LauncherApplicationAgent.config.put("hotpatch_clean_pattern", "hy11.*Crash");

        configChanged("hy11.*Crash");

        assertEquals("hy11.*Crash", store.getString("hotpatch_clean_pattern", null));
        assertTrue(store.contains("hotpatch_isforce"));
        // The default is true, so reading false proves "false" was stored as a boolean.
        assertEquals(false, store.getBoolean("hotpatch_isforce", true));

        // A blank force flag with a new pattern: the pattern is replaced while the flag keeps its
        // stored false.
        LauncherApplicationAgent.config.put("hotpatch_isforce", "");
        LauncherApplicationAgent.config.put("hotpatch_clean_pattern", "hy11.*Other");
        configChanged("hy11.*Other");
        assertEquals("hy11.*Other", store.getString("hotpatch_clean_pattern", null));
        assertEquals(false, store.getBoolean("hotpatch_isforce", true));
    }
}
