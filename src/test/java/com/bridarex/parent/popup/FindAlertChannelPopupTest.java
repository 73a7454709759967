/*
 * Uses a running MyWalletActivity as host for PopupPage and answers the course alert request on a
 * LocalServer. Popup "1110" sends channel 2. For an alert of content type 14, its picture opens
 * VideoAlbumActivity with the alert's content id and type and closes the dialog. Popup "1109"
 * sends channel 1, and an alert of content type 5 leaves nothing showing. PopupManager is reset
 * after each test.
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
import com.bridarex.parent.media.ui.VideoAlbumActivity;
import com.bridarex.parent.pay.ui.activity.MyWalletActivity;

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
 * Find-channel course alerts, popups 1109/1110: the channel's course alert is asked for and its
 * picture opens the course album it names; an alert of another content type shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FindAlertChannelPopupTest {

    private static final String ALERT = "/appOpenServer/course/getAlert/v1.0";

    private LocalServer server;
    private ActivityController<MyWalletActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // The host is built in setUp, so tearDown destroys it without a null check.
        controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // PopupManager is a singleton, so it is reset for the next test.
        PopupManager.getInstance().reset();
        server.close();
    }

    @Test
    public void channelTwosAlertOpensItsVideoAlbum() throws Exception {
        server.answer(ALERT, "{\"alert\":{\"id\":\"pb11\",\"contentType\":14,\"contentId\":\"pb11-album\",\"image\":\"http://127.0.0.1/c.png\"}}");
        MyWalletActivity activity = controller.get();

        PopupPage.show(activity, "1110", null);

        // The channel is read as an int from the request body: popup 1110 sends 2 here, and 1109
        // sends 1 below.
        assertEquals(2, server.awaitBody(ALERT).getIntValue("channel"));
        Dialog dialog = PopupPage.awaitDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.ivGuide).performClick();
        // Idling runs the work the click posted before the started activity and the dialog's state
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VideoAlbumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pb11-album", next.getStringExtra("content_id"));
        assertEquals(14, next.getIntExtra("content_type", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anAlertOfAnotherContentTypeShowsNothing() throws Exception {
        server.answer(ALERT, "{\"alert\":{\"id\":\"pb11\",\"contentType\":5,\"contentId\":\"x\",\"image\":\"http://127.0.0.1/c.png\"}}");

        PopupPage.show(controller.get(), "1109", null);

        assertEquals(1, server.awaitBody(ALERT).getIntValue("channel"));
        // waitFor's result is ignored; the assertions that follow do the checking.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !PopupManager.getInstance().isShowing();
            }
        });
        assertFalse(PopupManager.getInstance().isShowing());
        Dialog latest = ShadowDialog.getLatestDialog();
        // latest is null when no dialog was made at all, which also passes.
        assertTrue(latest == null || !latest.isShowing());
    }
}
