/*
 * Checks the operations alert popup against a canned alert answer. Setup replaces the user's
 * SchoolInfo with one that has a type and a city code, and teardown puts the saved one back. The
 * first test reads the request body for the school and client types, then closes the picture
 * dialog. The second shows the same alert three times, then a fourth, and expects the queue to end
 * with no dialog up. Each test builds its alert id from System.nanoTime, so no earlier run has
 * shown that id.
 */
package com.bridarex.parent.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.pay.ui.activity.MyWalletActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.SchoolInfo;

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
 * Operations alert, popup 1113: the alert is asked for the school's type and region and its
 * picture is shown until closed; the same alert shows at most three times to one user.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationalAlertDialogTest {

    private static final String ALERT = "/appOpenServer/alert/getOperationAlert/v1.0";

    private LocalServer server;
    private ActivityController<MyWalletActivity> controller;
    /**
     * Saved in setup so teardown can restore whatever school the user manager held before.
     */
    private SchoolInfo savedSchool;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedSchool = UserManager.getInstance().getSchoolInfo();
        SchoolInfo school = new SchoolInfo();
        // The type is set as the string "2", but the request body must carry the integer 2.
        school.setSchooltype("2");
        school.setZipcitycode("pb11-city");
        UserManager.getInstance().setSchoolInfo(school);
        controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        PopupManager.getInstance().reset();
        UserManager.getInstance().setSchoolInfo(savedSchool);
        server.close();
    }

    private void answerAlert(String id) {
        // The answer carries only the caller's id, an image path and an empty jump.
        server.answer(ALERT, "{\"alertData\":{\"id\":\"" + id + "\",\"image\":\"http://127.0.0.1/alert.png\",\"jumpData\":\"\"}}");
    }

    @Test
    public void theAlertForTheSchoolIsShownUntilClosed() throws Exception {
        answerAlert("pb11-a-" + System.nanoTime());

        PopupPage.show(controller.get(), "1113", null);

        JSONObject body = server.awaitBody(ALERT);
        assertEquals(2, body.getIntValue("schoolType"));
        assertEquals(1, body.getIntValue("clientType"));
        Dialog dialog = PopupPage.awaitDialog();
        assertNotNull(dialog);
        assertNotNull(dialog.findViewById(R.id.ivGuide));
        dialog.findViewById(R.id.ivClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(PopupManager.getInstance().isShowing());
    }

    @Test
    public void oneAlertShowsAtMostThreeTimes() throws Exception {
        answerAlert("pb11-b-" + System.nanoTime());
        // Three complete show-and-close rounds with the same id.
        for (int i = 0; i < 3; i++) {
            PopupPage.show(controller.get(), "1113", null);
            Dialog dialog = PopupPage.awaitDialog();
            assertNotNull("show " + (i + 1), dialog);
            dialog.findViewById(R.id.ivClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        }
        // Removing the recorded body means the next awaitBody can only succeed once the fourth
        // show has asked the server again.
        server.bodies.remove(ALERT);

        PopupPage.show(controller.get(), "1113", null);

        server.awaitBody(ALERT);
        // Waits until the manager reports nothing showing, then checks that the latest dialog
        // Robolectric recorded is not showing, so no fourth dialog is up.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !PopupManager.getInstance().isShowing();
            }
        });
        assertFalse(PopupManager.getInstance().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
