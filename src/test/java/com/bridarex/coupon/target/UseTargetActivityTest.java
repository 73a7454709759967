/*
 * Runs UseTargetActivity against a local SchoolServer that answers both the family request and the
 * /coupon 12612 use request. The test walks the whole flow: wait for the single member row, tap
 * it, confirm, read back the use request, wait for the follow-up dialog, check its texts and close
 * it. Only the current baby in UserManager is replaced, saved before and restored after the test,
 * because the babyid sent in the use request is checked against it.
 */
package com.bridarex.coupon.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Use coupon for someone / recharge: UseTargetActivity lists the family (the user's own row may be
 * picked too), confirming a usable member sends /coupon 12612 (member, baby, coupon, source 6); for another
 * member the answer opens the "tell them" dialog with the baby and relation, and closing it ends the screen OK.
 */
@RunWith(RobolectricTestRunner.class)
public class UseTargetActivityTest {

    /**
     * A fresh server for each test, closed in tearDown.
     */
    private SchoolServer server;
    /**
     * Saved so tearDown puts back the shared singleton's baby for later tests.
     */
    private BabyInfo savedBaby;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("s-5512");
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setCurrentBaby(savedBaby);
        server.close();
    }

    @Test
    public void rechargesForTheConfirmedMemberAndOffersToTellThem() throws Exception {
        // Only one member, at position 0. Tapping it still reaches the confirm dialog, so this
        // screen lets the first row be picked.
        server.answerPath("/family/baby/10802/v2.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"parentlist\":["
                + "{\"parentid\":\"p-5513\",\"parentname\":\"Grandpa Wu\",\"parentaccount\":\"13900005513\",\"familyrelation\":\"R\","
                + "\"iseligible\":\"1\",\"usable\":\"1\",\"isusecoupon\":0,\"isactivate\":\"true\",\"isread\":\"false\","
                + "\"nowtime\":\"2026-12-10\",\"expiredtime\":\"2026-12-31\"}]}}");
        // The reply's message is shown in the dialog's time line, and babyname and relation fill
        // its label. isme 0 is the other-member case that brings up this dialog.
        server.answerWhole("/coupon", 12612, "{\"returncode\":\"10000\",\"message\":\"30 days added\",\"body\":"
                + "{\"isme\":0,\"babyname\":\"Doudou\",\"relation\":\"Grandpa\",\"phone\":\"13900005513\"}}");
        CouponList.Coupon coupon = new CouponList.Coupon();
        coupon.setCouponno("CP-88");
        coupon.setClassid("c-3");
        coupon.setEligibletype("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseTargetActivity.class).putExtra("couponListBean", coupon);
        // Building the activity with setup() sends the family request at once, so both answers are
        // registered beforehand.
        final UseTargetActivity activity = Robolectric.buildActivity(UseTargetActivity.class, intent).setup().get();

        final ListView list = (ListView) activity.findViewById(R.id.listview);
        assertTrue("family not listed", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        }));
        // Builds row 0 from the adapter and clicks its root view, the view the tap handler sits
        // on.
        list.getAdapter().getView(0, null, list).findViewById(R.id.view_root).performClick();
        // The latest dialog is the confirm dialog, and its tv_right view confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();

        // Waits for the use request and returns its parsed body.
        JSONObject sent = server.awaitBody("/coupon", 12612);
        assertEquals("p-5513", sent.getString("parentid"));
        assertEquals("s-5512", sent.getString("babyid"));
        assertEquals("CP-88", sent.getString("couponno"));
        // source is sent as a JSON number, unlike the ids.
        assertEquals(6, sent.getInt("source"));
        // The dialog appears only after the reply is handled, so the test polls until the latest
        // dialog is showing and has the label view.
        assertTrue("no tell-them dialog", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.tv_label) != null;
            }
        }));
        Dialog told = ShadowDialog.getLatestDialog();
        // The label is the resource template filled with the reply's babyname first and relation
        // second.
        assertEquals(activity.getString(R.string.recharge_dialog_tips, "Doudou", "Grandpa"),
                ((TextView) told.findViewById(R.id.tv_label)).getText().toString());
        // The reply's message text appears unchanged in the time view.
        assertEquals("30 days added", ((TextView) told.findViewById(R.id.tv_time)).getText().toString());
        // Closing this dialog is what ends the screen, with RESULT_OK rather than the give
        // screen's own code.
        told.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
