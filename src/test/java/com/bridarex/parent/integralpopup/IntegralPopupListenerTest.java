/*
 * One test drives the points popups end to end on a MyWalletActivity that has been registered as
 * the screen in front. The main looper is run by hand. The first idle shows the points dialog.
 * Idling for 2100 ms lets its two-second timer close it and brings up the lottery dialog. A click
 * then starts the shop page from that activity. PopupManager is reset on both sides of each test,
 * so popups queued by another test can't appear here.
 */
package com.bridarex.parent.integralpopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.pay.ui.activity.MyWalletActivity;
import com.bridarex.parent.popup.PopupManager;
import com.bridarex.parent.view.IntegralDialog;
import com.bridarex.parent.view.IntegralRewardDialog;
import com.bridarex.web.WebShopActivity;
import com.quatevex.common.integral.bean.IntegralTaskBean;
import com.quatevex.ui.uibase.utils.UIBaseConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Points popups: a finished points task shows its points and care score on the screen in front
 * (IntegralDialog), which closes itself after two seconds; then its lottery reward shows (IntegralRewardDialog),
 * whose button opens the reward's shop page.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegralPopupListenerTest {

    /**
     * Opened before each test and closed after it.
     */
    private LocalServer server;
    private ActivityController<MyWalletActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Resets before the screen is built, so no popup left over from an earlier test shows
        // ahead of this one.
        PopupManager.getInstance().reset();
        controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
        // Puts the wallet screen on the activity stack that UIBaseConfig keeps, so the popups have
        // a screen in front to show on.
        UIBaseConfig.getManager().add(controller.get());
    }

    @After
    public void tearDown() {
        // Takes the activity off the stack before destroying it, so a later test does not find a
        // destroyed screen there.
        UIBaseConfig.getManager().getActivityStack().remove(controller.get());
        controller.pause().stop().destroy();
        PopupManager.getInstance().reset();
        server.close();
    }

    /**
     * Builds one reward with a fixed title; the type decides which popup uses the data.
     */
    private static IntegralTaskBean.TaskBean.RewardBean reward(int type, String data) {
        IntegralTaskBean.TaskBean.RewardBean reward = new IntegralTaskBean.TaskBean.RewardBean();
        reward.setRewardType(type);
        reward.setRewardData(data);
        reward.setTitle("Lucky draw");
        return reward;
    }

    @Test
    public void pointsShowThenTheLotteryRewardOpensTheShop() throws Exception {
        IntegralTaskBean.TaskBean task = new IntegralTaskBean.TaskBean();
        task.setTaskNumber("pb11-task");
        task.setTitle("Sent a baby card");
        List<IntegralTaskBean.TaskBean.RewardBean> rewards = new ArrayList<>();
        // Type 1 carries the points "5" and type 2 the care score "3", both shown by the first
        // dialog; type 7 carries the URL that the lottery dialog opens.
        rewards.add(reward(1, "5"));
        rewards.add(reward(2, "3"));
        rewards.add(reward(7, "https://example.org/pb11-draw"));
        task.setRewards(rewards);
        IntegralTaskBean bean = new IntegralTaskBean();
        bean.setTask(task);

        new IntegralPopupListener().reportIntegralSuccess(bean);
        // The popup is posted to the main looper, so it only shows once the queued work runs.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog points = ShadowDialog.getLatestDialog();
        assertTrue(points instanceof IntegralDialog);
        assertTrue(points.isShowing());
        MyWalletActivity activity = controller.get();
        assertEquals("Sent a baby card", ((TextView) points.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(activity.getString(R.string.add_integral, "5"),
                ((TextView) points.findViewById(R.id.tv_integral_score)).getText().toString());
        assertEquals(activity.getString(R.string.add_care, "3"),
                ((TextView) points.findViewById(R.id.tv_care_score)).getText().toString());

        // 2100 ms passes the two-second auto-close with a 100 ms margin, which also lets the
        // lottery dialog that follows appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        assertFalse(points.isShowing());
        Dialog draw = ShadowDialog.getLatestDialog();
        assertTrue(draw instanceof IntegralRewardDialog);
        assertTrue(draw.isShowing());
        draw.findViewById(R.id.tv_share_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The shop page is started from the wallet screen, so its shadow holds the intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.org/pb11-draw", next.getStringExtra("url"));
        assertFalse(draw.isShowing());
    }
}
