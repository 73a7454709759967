/*
 * setUp sends RequestConfig.httpAddr to a local SchoolServer, lets the beep play under the shadow
 * player, and builds the scanner with its title and baby id extras. tearDown runs the rest of the
 * lifecycle before restoring the address and closing the server. Each test calls handleDecode
 * directly with already decoded text, skipping the camera. It then checks either the 1160 request
 * and the toast from its answer, or that no request was recorded and the screen stays open.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bridarex.school.SchoolServer;
import com.elraro.util.PreferenceHelper;
import com.http.request.RequestConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Scan a device QR code for the baby: ScannerQRCodeActivity, opened from the school page with the
 * title and baby id, sends a decoded {devkey, randomcode} code to /request 1160 with the baby id; a bound answer is
 * told and closes the scanner. A code that is no device code is told as not recognised and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScannerQRCodeActivityTest {

    private SchoolServer server;
    private String savedAddr;
    private ActivityController<ScannerQRCodeActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        // Re-login is turned off so that no login request runs alongside the scanner's own
        // request.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
        // The beep: Robolectric's player plays any source once it is told its length.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // A duration of 100 ms and no preparation delay let the beep that follows a decode
                // play through under Robolectric.
                return new ShadowMediaPlayer.MediaInfo(100, 0);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScannerQRCodeActivity.class)
                .putExtra("title", "Scan").putExtra("babyId", "baby-scan-19");
        // setup() takes the activity to the resumed state, so the scanner is live before
        // handleDecode is called.
        controller = Robolectric.buildActivity(ScannerQRCodeActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        // The activity is taken through pause, stop and destroy before the server it talks to is
        // closed.
        controller.pause().stop().destroy();
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void deviceCodeIsSentAndABoundAnswerClosesTheScanner() throws Exception {
        // answerWhole supplies the whole envelope rather than just a body, so returncode 10000 and
        // the message reach the activity; that message is the text the toast must show.
        server.answerWhole("/request", 1160, "{\"returncode\":\"10000\",\"message\":\"Device bound\",\"body\":{}}");
        final ScannerQRCodeActivity activity = controller.get();
        activity.handleDecode("{\"devkey\":\"dev-77\",\"randomcode\":\"rc-88\"}");

        JSONObject body = server.awaitBody("/request", 1160);
        // The decoded fields are renamed on the way out: devkey is sent as deviceid, randomcode as
        // qrcode, and babyid comes from the intent extra.
        assertEquals("dev-77", body.getString("deviceid"));
        assertEquals("rc-88", body.getString("qrcode"));
        assertEquals("baby-scan-19", body.getString("babyid"));
        assertTrue("answer not told", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Device bound".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        // This runs main-thread work scheduled up to 500 ms ahead, which is where the close after
        // the toast is expected to happen.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCodeThatIsNoDeviceCodeIsToldAndNotSent() throws Exception {
        ScannerQRCodeActivity activity = controller.get();
        activity.handleDecode("http://example.invalid/page");
        // Idling the looper runs the posted toast for the unrecognised text.
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.can_not_find_qrcode), ShadowToast.getTextOfLatestToast());
        // A short pause gives any stray request time to arrive before the test checks that none
        // was recorded.
        Thread.sleep(300);
        // forms is keyed by servlet path and command number; the key for 1160 under
        // /ZTHServer/request stays absent when nothing was sent.
        assertFalse(server.forms.containsKey("/ZTHServer/request#1160"));
        assertFalse(activity.isFinishing());
    }
}
