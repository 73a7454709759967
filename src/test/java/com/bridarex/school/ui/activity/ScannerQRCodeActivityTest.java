/*
 * Sets a current baby and a media info provider in setUp, then opens ScannerQRCodeActivity in
 * join-class mode. A code string is handed straight to the presenter's handleDecode instead of
 * being scanned. The test waits for the /sys/init body and checks three of its fields, then waits
 * for the next started activity. That activity must be JoinSchoolCheckActivity, carrying the class
 * id from the reply and the baby's uid. tearDown finishes the activity, clears the baby and closes
 * the server.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.SchoolServer;
import com.bridarex.school.model.SchoolCheckInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;

/**
 * Scan a QR code, join-class mode: the text the decoder hands to the scanner's presenter (a class
 * code link of type 3) goes to /sys/init 11410 (v2.0) with the scan mode, the type and the link; the school's
 * answer opens JoinSchoolCheckActivity with the class it names and the baby. (The camera decoder itself is the
 * native ZBar engine, a stand-in here.)
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerQRCodeActivityTest {

    private SchoolServer server;
    private ActivityController<ScannerQRCodeActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("baby-scan-4");
        baby.setStudentid("stu-scan-4");
        UserManager.getInstance().setCurrentBaby(baby);
        // The beep: Robolectric's player plays any source once it is told its length.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // MediaInfo(100, 0) gives a 100 ms duration and no preparation delay, returned for
                // every data source.
                return new ShadowMediaPlayer.MediaInfo(100, 0);
            }
        });
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UserManager.getInstance().clearCurrentBaby();
        server.close();
    }

    @Test
    public void aClassCodeIsSentAndOpensTheClassCheck() throws Exception {
        // The reply's type is the string "3", and its classid is the value expected in the started
        // intent.
        server.answerPath("/sys/init/11410/v2.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"type\":\"3\",\"schoolname\":\"Sunny Kindergarten\",\"classname\":\"Class 3\","
                + "\"classid\":\"cls-9\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScannerQRCodeActivity.class)
                .putExtra(ScannerQRCodeActivity.SCAN_MODE_KEY, ScannerQRCodeActivity.SCANNER_MODE_FOR_JOINCLASS);
        controller = Robolectric.buildActivity(ScannerQRCodeActivity.class, intent).setup();
        final ScannerQRCodeActivity activity = controller.get();
        String code = "https://qr.example.invalid/join?type=3&c=cls-9";
        // handleDecode receives the text as if the decoder had read it; the request it triggers is
        // waited for rather than read at once.
        activity.getScannerQrCodePresenter().handleDecode(code);

        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.raw.containsKey("/sys/init/11410/v2.0");
            }
        }));
        JSONObject sent = new JSONObject(server.raw.get("/sys/init/11410/v2.0"));
        assertEquals("3", sent.getString("sceneid"));
        assertEquals("3", sent.getString("qrcodetype"));
        assertEquals(code, sent.getString("qrcodecontent"));
        // A one-element array lets the anonymous Callable hand the intent it found back to the
        // test, since it cannot assign to a local variable.
        final Intent[] next = new Intent[1];
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity consumes the intent it returns, so it is kept in next[0]
                // instead of being read again after the wait.
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        }));
        assertEquals(JoinSchoolCheckActivity.class.getName(), next[0].getComponent().getClassName());
        // The class info travels as a Serializable SchoolCheckInfo, whose class id must be the
        // reply's classid.
        SchoolCheckInfo info = (SchoolCheckInfo) next[0].getSerializableExtra("schoolCheckInfo");
        assertEquals("cls-9", info.getClassid());
        // babyuid comes from the baby set in setUp, not from the reply.
        assertEquals("baby-scan-4", next[0].getStringExtra("babyuid"));
    }
}
