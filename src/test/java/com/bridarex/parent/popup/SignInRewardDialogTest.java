/*
 * Answers the sign-in path with two rewards, queues the sign-in popup, and checks the query string
 * for the app type and the current child's uid. The dialog must show the type 7 reward's title and
 * description along with the answer's button text. Clicking the button must start WebShopActivity
 * with that reward's link and close the dialog. Setup installs a baby that has only a uid, and
 * teardown restores the saved one.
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
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.pay.ui.activity.MyWalletActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.web.WebShopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Daily sign-in reward, popup 1112: the sign-in info is asked for the signed-in parent and the
 * current child; of its rewards the shop reward (type 7) is shown, and its button opens the reward's shop page.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInRewardDialogTest {

    /**
     * This request is checked through its query string rather than a body.
     */
    private static final String SIGN_IN = "/score/module/getSignInInfo/v1.0";

    private LocalServer server;
    private ActivityController<MyWalletActivity> controller;
    private BabyInfo savedBaby;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("pb11-sign-baby");
        UserManager.getInstance().setCurrentBaby(baby);
        controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        PopupManager.getInstance().reset();
        UserManager.getInstance().setCurrentBaby(savedBaby);
        server.close();
    }

    @Test
    public void theShopRewardIsShownAndOpensItsPage() throws Exception {
        // The type 3 reward is listed first, so seeing the second one's text proves the dialog
        // picks a reward by type rather than by position.
        server.answer(SIGN_IN, "{\"buttonText\":\"Go get it\",\"reward\":["
                + "{\"rewardType\":3,\"title\":\"Points\",\"description\":\"10 points\",\"rewardData\":\"https://example.org/points\"},"
                + "{\"rewardType\":7,\"title\":\"Gift\",\"description\":\"A shop gift\",\"rewardData\":\"https://example.org/pb11-gift\"}]}");
        MyWalletActivity activity = controller.get();

        PopupPage.show(activity, "1112", null);

        server.awaitBody(SIGN_IN);
        // queries keeps the raw query string per path; the contains checks accept any other
        // parameters and any order.
        String query = server.queries.get(SIGN_IN);
        assertTrue(query, query.contains("appType=parent"));
        assertTrue(query, query.contains("childId=pb11-sign-baby"));
        Dialog dialog = PopupPage.awaitDialog();
        assertNotNull(dialog);
        assertEquals("Gift", ((TextView) dialog.findViewById(R.id.award_title)).getText().toString());
        assertEquals("A shop gift", ((TextView) dialog.findViewById(R.id.award_describe)).getText().toString());
        TextView button = (TextView) dialog.findViewById(R.id.award_btn);
        assertEquals("Go get it", button.getText().toString());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric returns the next intent the activity recorded as started, or null if none
        // was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebShopActivity.class.getName(), next.getComponent().getClassName());
        // The url extra must be the type 7 reward's data, not the type 3 one listed before it.
        assertEquals("https://example.org/pb11-gift", next.getStringExtra("url"));
        assertFalse(dialog.isShowing());
    }
}
