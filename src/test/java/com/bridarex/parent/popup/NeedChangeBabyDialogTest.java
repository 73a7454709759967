/*
 * Queues the switch-baby popup with a BabyInfo as its extra data and checks that the dialog names
 * that baby. A click on its button must close the dialog and lead to the baby-list request
 * reaching the server. Teardown cancels LoginLauncher's task before destroying the activity,
 * because the switch begun by the click may still be running when the test ends.
 */
package com.bridarex.parent.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.pay.ui.activity.MyWalletActivity;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.bean.BabyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Switch to the newly added baby, popup R0002: the new baby is named in the popup, and "go and
 * see" closes it and starts the switch, whose first step asks for the baby list (/family/baby/list 1343, v4.0).
 */
@RunWith(RobolectricTestRunner.class)
public class NeedChangeBabyDialogTest {

    private LocalServer server;
    private ActivityController<MyWalletActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
    }

    @After
    public void tearDown() {
        LoginLauncher.cancelTask();
        controller.pause().stop().destroy();
        PopupManager.getInstance().reset();
        server.close();
    }

    @Test
    public void goAndSeeSwitchesToTheNewBaby() throws Exception {
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("pb11-new-baby");
        baby.setNickname("Dou Dou");

        // The BabyInfo travels through the queue as the popup's extra data; only its uid and
        // nickname are set, and the nickname is what the dialog must show.
        PopupPage.show(controller.get(), "R0002", baby);

        Dialog dialog = PopupPage.awaitDialog();
        assertNotNull(dialog);
        assertEquals("Dou Dou", ((TextView) dialog.findViewById(R.id.tv_new_baby)).getText().toString());

        dialog.findViewById(R.id.btn_go_to_see).performClick();
        // Idling the main looper runs the work posted by the click before the dialog's state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // The test's final check is that the switch's request for the baby list arrives at the
        // server.
        server.awaitBody("/family/baby/list/1343/v4.0");
    }
}
