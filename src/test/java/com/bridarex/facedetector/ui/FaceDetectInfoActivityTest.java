/*
 * Checks the face-collection entry screen when the server reports no stored face. A recognition
 * answer with an empty userPic is served before the activity is built. The test then waits until
 * the activity has both started another screen and begun finishing, and checks that the started
 * screen is FaceDetectorActivity.
 */
package com.bridarex.facedetector.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bridarex.school.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

/**
 * Face collection: FaceDetectInfoActivity asks /user/face/recognition/get for the stored
 * face; with none stored it goes straight to the capture page and closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectInfoActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * The answer is registered before setup() runs onCreate, so the screen gets it even if it asks
     * as soon as it is created. userPic is spliced into the JSON as is, so callers pass plain
     * text.
     */
    private FaceDetectInfoActivity open(String userPic) {
        server.answerPath("/user/face/recognition/get/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\","
                + "\"body\":{\"userPic\":\"" + userPic + "\"}}");
        return Robolectric.buildActivity(FaceDetectInfoActivity.class).setup().get();
    }

    @Test
    public void noStoredFaceGoesToTheCapturePage() throws Exception {
        final FaceDetectInfoActivity activity = open("");
        final ShadowActivity shadow = shadowOf(activity);
        // A one-element array lets the anonymous Callable keep the first intent it sees.
        // getNextStartedActivity removes the intent it returns, so without this cache a later
        // poll, waiting on isFinishing, would see null again.
        final Intent[] next = new Intent[1];
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (next[0] == null) {
                    next[0] = shadow.getNextStartedActivity();
                }
                return next[0] != null && activity.isFinishing();
            }
        }));
        assertEquals(FaceDetectorActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
