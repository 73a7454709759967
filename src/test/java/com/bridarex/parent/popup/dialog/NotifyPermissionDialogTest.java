/*
 * Shows the notification-permission prompt as popup 1105 over a wallet screen, logging each
 * listener callback as a string. It taps the prompt's button and idles the main looper. It then
 * checks the started intent's action and package data, and that start, show and dismiss were
 * logged in that order. A LocalServer is opened before each test and closed after it.
 */
package com.bridarex.parent.popup.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.pay.ui.activity.MyWalletActivity;
import com.bridarex.parent.popup.PopupManagerListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification-permission prompt, popup 1105: the prompt shows, and "open settings" closes it
 * and opens this app's details page in the system settings.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyPermissionDialogTest {

    private LocalServer server;
    private ActivityController<MyWalletActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        // controller is null only when the test failed before building the screen; the server is
        // closed either way.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void openSettingsLeadsToTheAppsSettingsPage() {
        controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
        MyWalletActivity activity = controller.get();
        // Each callback adds an entry, so the last assertion checks both which callbacks ran and
        // their order.
        final List<String> events = new ArrayList<>();
        PopupManagerListener listener = new PopupManagerListener() {
            @Override
            public void onPopupStart(String showPopupType, String nextPopupType) {
                events.add("start " + nextPopupType);
            }

            @Override
            public void onPopupShow(String currPopupType, String nextPopupType, Dialog showDialog) {
                events.add("show " + nextPopupType);
            }

            @Override
            public boolean onPopupPrepare(String currPopupType, String nextPopupType) {
                // Always lets the popup go ahead; prepare calls leave no entry in events.
                return true;
            }

            @Override
            public void onPopupDissmis(String currPopupType, String nextPopupType, boolean isEmpty) {
                events.add("dismiss " + nextPopupType + " " + isEmpty);
            }
        };

        NotifyPermissionDialog prompt = new NotifyPermissionDialog();
        // "pb10b-popup" and the code "1105" go in beside the listener; the code is what each
        // logged entry reports.
        prompt.show(activity, "pb10b-popup", "1105", listener);
        // Read right after show with no looper idle, so the dialog must already be showing.
        assertTrue(prompt.dialog.isShowing());

        // The tap goes to the view with id R.id.ftv_view_grade inside the prompt's own dialog.
        prompt.dialog.findViewById(R.id.ftv_view_grade).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", next.getAction());
        // The data is the URI "package:" followed by the running app's package name.
        assertEquals("package:" + activity.getPackageName(), next.getDataString());
        assertEquals("[start 1105, show 1105, dismiss 1105 true]", events.toString());
    }
}
