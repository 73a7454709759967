/*
 * Starts MainActivity with both after-register flags set in the params cache and answers the
 * invite request. It then polls Robolectric's shown dialogs for an InviteFamilyAfterRegisterDialog
 * that is still showing. It checks the dialog's title against the answer, checks the share type
 * and relation code in the sent body, and checks that the show-dialog flag was cleared. The flags
 * are saved before the test and restored after it, and PopupManager is reset at both ends so that
 * popup state from another test cannot decide what shows.
 */
package com.bridarex.parent.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.invitefamily.view.InviteFamilyAfterRegisterDialog;
import com.bridarex.parent.popup.PopupManager;
import com.bridarex.school.SameThreadRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Main-screen popups (the invite-family share popup R0001): after registering and adding a baby,
 * the main screen asks /invite/parent (1352, share type 3) for the invite share text once, and the popup queue shows
 * the after-register invite dialog with the answered title on the landing tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainInvitePopupTest {

    /**
     * The invite path whose recorded body carries the share type and relation code.
     */
    private static final String INVITE = "/invite/parent/1352/v2.0";
    private LocalServer server;
    private ActivityController<MainActivity> controller;
    private boolean savedNeedDialog;
    private boolean savedRegisterAddBaby;

    @Before
    public void setUp() throws Exception {
        SameThreadRequests.install(); // first: each request (the shell's start-up version check too) ends in this test
        server = new LocalServer();
        // The current values are read first, so tearDown can put back whatever was there before
        // this test set them.
        savedNeedDialog = AppParams.getInstance().getParamsCache().getSpParam("is_add_baby_need_show_dialog", Boolean.class, false);
        savedRegisterAddBaby = AppParams.getInstance().getParamsCache().getSpParam("is_register_add_baby", Boolean.class, false);
        PopupManager.getInstance().reset();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SameThreadRequests.restore();
        PopupManager.getInstance().reset();
        AppParams.getInstance().getParamsCache().saveSp("is_add_baby_need_show_dialog", savedNeedDialog);
        AppParams.getInstance().getParamsCache().saveSp("is_register_add_baby", savedRegisterAddBaby);
        server.close();
    }

    @Test
    public void aNewFamilyGetsTheInviteDialogOnce() throws Exception {
        // The title is what the dialog must show; the nested sharewxinfo block gives the share
        // part its fields.
        server.answer(INVITE, "{\"title\":\"Join Leo's family IP\",\"content\":\"Come and see\",\"shareRecordId\":\"r-ip\","
                + "\"sharewxinfo\":{\"wxtitle\":\"Leo\",\"wxcontent\":\"Join\",\"sharemsgurl\":\"https://m.example.com/i\"}}");
        // Together these two flags mark a family that has just registered and added a baby; the
        // first flag is expected to be consumed.
        AppParams.getInstance().getParamsCache().saveSp("is_add_baby_need_show_dialog", true);
        AppParams.getInstance().getParamsCache().saveSp("is_register_add_baby", true);
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();

        final Dialog[] shown = new Dialog[1];
        assertTrue("sent " + server.bodies.keySet(), LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every dialog shown so far is scanned, since other popups may open around the
                // invite dialog; only one that is still showing counts.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof InviteFamilyAfterRegisterDialog && dialog.isShowing()) {
                        shown[0] = dialog;
                    }
                }
                return shown[0] != null;
            }
        }));
        TextView title = (TextView) shown[0].findViewById(R.id.tv_title);
        assertEquals("Join Leo's family IP", title.getText().toString());
        // The body is form-decoded and its spaces are removed, so the checks hold for JSON with or
        // without spacing.
        String sent = Uri.decode(server.bodies.get(INVITE)).replace(" ", "");
        // The type may be sent as a number or as a string, hence the optional quotes; (?s) lets .*
        // match across line breaks.
        assertTrue(sent, sent.matches("(?s).*\"type\":\"?3\"?.*") && sent.contains("\"relationcode\":\"other\""));
        // The default is true, so this passes only if false was actually stored.
        assertFalse(AppParams.getInstance().getParamsCache().getSpParam("is_add_baby_need_show_dialog", Boolean.class, true));
    }
}
