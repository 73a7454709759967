/*
 * Opens a bridge web page through DSPage and calls parent.jumpTo with a takePrize action. It then
 * reads the claim body the local server received at PRIZE. The reward dialog comes up
 * asynchronously, so LocalServer.waitFor polls for it. Clicking its button must start the shop
 * page with the award's URL and close the dialog.
 */
package com.bridarex.parent.invitefamily.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.parent.web.ui.activity.DSPage;
import com.bridarex.web.WebShopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Claim invite rewards: an H5 page's "takePrize" claims the prize at /score/reward/receiveHisPrize;
 * once claimed, the lottery reward is shown (RewardGetDialog) and its button opens the reward's shop page.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogHelperTest {

    /**
     * The path, with its version suffix, that the claim request is posted to.
     */
    private static final String PRIZE = "/score/reward/receiveHisPrize/v1.0";

    private LocalServer server;
    private ActivityController<DSBridgeWebApiActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        // setUp does not build the controller, so it stays null if the test fails before opening
        // the page.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void aClaimedLotteryRewardIsShownAndOpensTheShop() throws Exception {
        controller = DSPage.open("https://example.org/pb11-invite", "Invite");
        DSBridgeWebApiActivity activity = controller.get();

        // In this payload, rewardType 2, activityId and rewardId are expected in the claim body as
        // receiveContentType, receiveContentId and rewardIds. The awardInfo entry of type 7
        // carries the title and URL that the dialog uses.
        DSPage.call(activity, "parent.jumpTo", "{\"action\":\"takePrize\",\"data\":{\"activityId\":\"pb11-act\","
                + "\"rewardId\":\"pb11-reward\",\"rewardType\":2,\"awardInfo\":[{\"id\":\"aw-1\",\"title\":\"Lucky spin\","
                + "\"rewardType\":7,\"rewardData\":\"https://example.org/pb11-draw\"}]}}");

        JSONObject body = server.awaitBody(PRIZE);
        assertEquals(2, body.getIntValue("receiveContentType"));
        assertEquals("pb11-act", body.getString("receiveContentId"));
        assertEquals("pb11-reward", body.getString("rewardIds"));
        // The dialog appears only after the claim answer, so it is polled for rather than checked
        // at once.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof RewardGetDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        }));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The award's title is shown in the first content line.
        assertEquals("Lucky spin", ((TextView) dialog.findViewById(R.id.tv_content_1)).getText().toString());

        dialog.findViewById(R.id.tv_share_btn).performClick();
        // Runs the main-thread work queued by the click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.org/pb11-draw", next.getStringExtra("url"));
        assertFalse(dialog.isShowing());
    }
}
