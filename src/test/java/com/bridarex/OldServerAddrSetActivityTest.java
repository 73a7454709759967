/*
 * The test keeps the global RequestConfig.httpAddr and afterwards wipes the three stored keys, so
 * the typed address neither leaks into other tests nor persists in preferences. One test covers
 * both buttons in order. A first instance saves. A second instance must show the stored HTTP
 * address before reset is pressed on it.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bridarex.http.HostUrls;
import com.elraro.util.PreferenceHelper;
import com.http.request.RequestConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Hidden server setting: ServerAddrSetActivity stores the typed master address, port and HTTP
 * address and points the old requests at the HTTP address at once; reset forgets it and goes back to the default server.
 */
@RunWith(RobolectricTestRunner.class)
public class OldServerAddrSetActivityTest {

    private String savedAddr;
    private PreferenceHelper prefs;

    @Before
    public void setUp() {
        // The address is saved because a successful save rewrites this static field.
        savedAddr = RequestConfig.httpAddr;
        prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // All three keys are cleared here as well, so a later test starts from the default server
        // even if an assertion failed before reset ran.
        prefs.remove("http_addr");
        prefs.remove("master_ip");
        prefs.remove("master_port");
        RequestConfig.httpAddr = savedAddr;
    }

    @Test
    public void saveStoresAndAppliesTheAddressResetForgetsIt() {
        ServerAddrSetActivity activity = Robolectric.buildActivity(ServerAddrSetActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.master_ip)).setText("test-master.local");
        ((EditText) activity.findViewById(R.id.master_port)).setText("9100");
        ((EditText) activity.findViewById(R.id.http_address)).setText("http://test-server.local/ZTHServer");
        activity.findViewById(R.id.btn_baocun).performClick();

        assertTrue(activity.isFinishing());
        assertEquals("test-master.local", prefs.getString("master_ip"));
        // The port is typed as text but stored as an int, so "9100" must come back as 9100.
        assertEquals(9100, prefs.getInt("master_port"));
        assertEquals("http://test-server.local/ZTHServer", prefs.getString("http_addr"));
        assertEquals("http://test-server.local/ZTHServer", RequestConfig.httpAddr);

        // A fresh instance reads the address from preferences, which shows that save persisted it
        // rather than only changing the static field.
        ServerAddrSetActivity again = Robolectric.buildActivity(ServerAddrSetActivity.class).setup().get();
        assertEquals("http://test-server.local/ZTHServer",
                ((EditText) again.findViewById(R.id.http_address)).getText().toString());
        again.findViewById(R.id.btn_reset).performClick();
        assertTrue(again.isFinishing());
        // Reset points requests back at HostUrls.SERVER_URL at once, before any restart.
        assertEquals(HostUrls.SERVER_URL, RequestConfig.httpAddr);
        // reset forgets it in the old app holder's store (new PreferenceHelper(null)), the app's own store.
        assertEquals("", new PreferenceHelper(null).getString("http_addr", ""));
    }
}
