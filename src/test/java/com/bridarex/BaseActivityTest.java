/*
 * Starts MessageActivity against a local SchoolServer with Robolectric's receiver export-flag
 * check turned on. It then checks the flags of the receivers for the offline and guide actions.
 * Last, it sends the offline broadcast and reads the dialog it opens.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bridarex.school.SchoolServer;
import com.http.request.RequestConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The old screens' shared receiver: it takes the app's own finish, offline, transfer and guide broadcasts and,
 * on Android 14 as the app targets it, no other app's.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private SchoolServer server;
    private String savedAddr;

    /**
     * The request address is static, so it is saved here and restored in tearDown to keep requests
     * on the local server.
     */
    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
    }

    @After
    public void tearDown() {
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void receiverTakesOnlyTheAppsOwnBroadcasts() {
        // as Android 14 does for an app that targets it: a receiver must say whether other apps may reach it
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        MessageActivity activity;
        // The check only matters while the activity registers its receiver during creation. The
        // finally block clears the property even if creation throws.
        try {
            activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        // Only receivers filtering one of the two actions are checked. Masking the flags with
        // RECEIVER_NOT_EXPORTED tests that single bit.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.intentFilter.hasAction("com.bridarex.activity.tick.offline")
                    || wrapper.intentFilter.hasAction("com.bridarex.guide.record")) {
                assertEquals(Context.RECEIVER_NOT_EXPORTED, wrapper.flags & Context.RECEIVER_NOT_EXPORTED);
            }
        }

        // Sent from the app itself, so it still reaches a receiver that is not exported.
        activity.sendBroadcast(new Intent("com.bridarex.activity.tick.offline"));
        // Delivers the broadcast, which builds and shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtcontent);
        assertEquals(activity.getString(R.string.dialog_other_login), text.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
