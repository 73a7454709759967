/*
 * Exercises the server-driven queue instead of PopupPage.show. The test answers the query path
 * with a list of popup codes and asks the manager for the page's list. Its callback then has the
 * activity show popups for that page. The first test checks the query and status-update bodies and
 * the dialog left showing. The second lists, ahead of the alert, a code the app cannot show, and
 * expects the alert to appear anyway. Setup installs a current baby whose uid must come back as
 * childId, and teardown restores the saved baby.
 */
package com.bridarex.parent.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.pay.ui.activity.MyWalletActivity;
import com.bridarex.parent.personal.ui.fragment.TabMeFragment;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;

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
 * Popup queue: a page asks /parent/pop/query which popups it should show (its page code, the
 * current child); the server's popup (here the operations alert 1113) is fetched and shown on the page, and its
 * showing is reported to /parent/pop/status/update.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupManagerTest {

    private LocalServer server;
    private ActivityController<MyWalletActivity> controller;
    private BabyInfo savedBaby;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Resetting before anything is queued clears popups left in the shared singleton.
        PopupManager.getInstance().reset();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("pb11-baby");
        baby.setStudentid("pb11-student");
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        // setUp leaves the controller null, since each test builds the activity only after
        // registering its server answers.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        PopupManager.getInstance().reset();
        UserManager.getInstance().setCurrentBaby(savedBaby);
        server.close();
    }

    @Test
    public void theServersPopupForThePageIsShownAndReported() throws Exception {
        server.answer("/parent/pop/query/v1.0", "{\"popwindow\":[{\"popcode\":\"1113\",\"ext\":\"\"}]}");
        server.answer("/appOpenServer/alert/getOperationAlert/v1.0",
                "{\"alertData\":{\"id\":\"pb11-alert-" + System.nanoTime() + "\",\"image\":\"http://127.0.0.1/a.png\",\"jumpData\":\"\"}}");
        controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
        final MyWalletActivity activity = controller.get();
        // The page name is the fragment's simple class name, yet the query must carry P_CODE_1108
        // as pageId, so the manager maps names to codes.
        final String page = TabMeFragment.class.getSimpleName();

        PopupManager.getInstance().setPageName(page);
        // The callback ignores def and hands showing to the activity for the same page name.
        PopupManager.getInstance().requestPopupList(page, new PopupCallBack() {
            @Override
            public void onGetPopupList(boolean def) {
                activity.showPopuWindow(page);
            }
        });

        JSONObject query = server.awaitBody("/parent/pop/query/v1.0");
        assertEquals(PopupConstant.P_CODE_1108, query.getString("pageId"));
        assertEquals("pb11-baby", query.getString("childId"));
        server.awaitBody("/appOpenServer/alert/getOperationAlert/v1.0");
        JSONObject status = server.awaitBody("/parent/pop/status/update/v1.0");
        // popCodes is compared as JSON text, so the array must hold exactly the one shown code, in
        // that form.
        assertEquals("[\"1113\"]", status.getJSONArray("popCodes").toJSONString());
        assertEquals("pb11-baby", status.getString("childId"));
        // The alert dialog only appears after its own request completes, so the test waits for it
        // to be showing before asserting.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Unlike the single-popup tests, the dialog is left open here, so the manager must still
        // report showing.
        assertTrue(PopupManager.getInstance().isShowing());
    }

    @Test
    public void aServerPopupThisAppCannotShowGivesWayToTheNext() throws Exception {
        // The unshowable code comes first, so reaching the alert request shows the queue moved
        // past it.
        server.answer("/parent/pop/query/v1.0", "{\"popwindow\":[{\"popcode\":\"1111\",\"ext\":\"\"},{\"popcode\":\"1113\",\"ext\":\"\"}]}");
        server.answer("/appOpenServer/alert/getOperationAlert/v1.0",
                "{\"alertData\":{\"id\":\"pb11-next-" + System.nanoTime() + "\",\"image\":\"http://127.0.0.1/a.png\",\"jumpData\":\"\"}}");
        controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
        final MyWalletActivity activity = controller.get();
        final String page = PopupPage.PAGE;

        PopupManager.getInstance().setPageName(page);
        PopupManager.getInstance().requestPopupList(page, new PopupCallBack() {
            @Override
            public void onGetPopupList(boolean def) {
                activity.showPopuWindow(page);
            }
        });

        server.awaitBody("/appOpenServer/alert/getOperationAlert/v1.0");
        assertNotNull(PopupPage.awaitDialog());
    }
}
