/*
 * Tests the video guide popup against two answers from the guide path. In the first, the jump is
 * JSON embedded as an escaped string, with type "2" and a url argument. Clicking the picture must
 * start WebApiActivity with that url, close the dialog and free the queue. The second answer has
 * an empty jump. The test then waits for the manager to stop showing and checks that no dialog is
 * up.
 */
package com.bridarex.parent.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.content.Intent;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.pay.ui.activity.MyWalletActivity;
import com.bridarex.web.WebApiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Video guide, popup 1101: the guide asked from /affairs/guide (13318, v2.0) shows its picture;
 * a tap on it opens the guide's link and closes the popup; a guide without a link shows nothing and frees the queue.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoGuideDialogTest {

    private static final String GUIDE = "/affairs/guide/13318/v2.0";

    private LocalServer server;
    private ActivityController<MyWalletActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        PopupManager.getInstance().reset();
        server.close();
    }

    @Test
    public void theGuidePictureOpensItsLink() throws Exception {
        // unifyjump is a string that holds JSON, hence the double escaping: each \\\" in the Java
        // literal becomes \" in the answer text, which JSON parsing turns back into a quote inside
        // the string.
        server.answer(GUIDE, "{\"icon\":\"http://127.0.0.1/guide.png\",\"unifyjump\":"
                + "\"{\\\"type\\\":\\\"2\\\",\\\"args\\\":{\\\"url\\\":\\\"https://example.org/pb11-live\\\",\\\"isOperate\\\":\\\"0\\\"}}\"}");
        MyWalletActivity activity = controller.get();

        PopupPage.show(activity, "1101", null);

        server.awaitBody(GUIDE);
        Dialog dialog = PopupPage.awaitDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.ivGuide).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebApiActivity.class.getName(), next.getComponent().getClassName());
        // The url extra must be the one inside the embedded jump's args.
        assertEquals("https://example.org/pb11-live", next.getStringExtra("url"));
        assertFalse(dialog.isShowing());
        assertFalse(PopupManager.getInstance().isShowing());
    }

    @Test
    public void aGuideWithoutLinkShowsNothing() throws Exception {
        server.answer(GUIDE, "{\"icon\":\"http://127.0.0.1/guide.png\",\"unifyjump\":\"\"}");
        MyWalletActivity activity = controller.get();

        PopupPage.show(activity, "1101", null);

        server.awaitBody(GUIDE);
        // No dialog is expected, so the test waits on the manager's flag rather than on a dialog.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !PopupManager.getInstance().isShowing();
            }
        });
        assertFalse(PopupManager.getInstance().isShowing());
        Dialog latest = ShadowDialog.getLatestDialog();
        // Null is accepted as well, since the run may never have created a dialog at all.
        assertTrue(latest == null || !latest.isShowing());
    }
}
