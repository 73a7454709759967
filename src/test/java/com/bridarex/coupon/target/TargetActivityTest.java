/*
 * Drives TargetActivity end to end against a local SchoolServer. The server is told what to answer
 * for the family request, and the activity is started with a coupon extra. The test then waits for
 * the list to fill, taps the second member, confirms the dialog, and checks the give request body
 * and the result the activity finishes with. The user and current baby held by the UserManager
 * singleton are swapped for test values before the test and put back after, because the request
 * fields compared below come from them.
 */
package com.bridarex.coupon.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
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
 * Give coupon to a family member: TargetActivity lists the family from /family/baby 10802 v2.0 (for the
 * coupon's class, eligibility type and number), a tap on a member opens the confirm dialog, and confirming sends
 * /coupon 12607 (coupon, member, baby, way 0, giver) and closes with RESULT_OK_GEI and the coupon.
 */
@RunWith(RobolectricTestRunner.class)
public class TargetActivityTest {

    /**
     * A fresh server for each test, closed in tearDown so the next test starts with its own
     * answers.
     */
    private SchoolServer server;
    private UserInfo savedUser;
    private BabyInfo savedBaby;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        // Saved so tearDown can restore the singleton; otherwise later tests in the same process
        // would see this test's user and baby.
        savedUser = UserManager.getInstance().getUserInfo();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        UserInfo user = new UserInfo();
        user.setUserid("u-4407");
        UserManager.getInstance().setUserInfo(user);
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("s-4407");
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        UserManager.getInstance().setCurrentBaby(savedBaby);
        server.close();
    }

    @Test
    public void givesTheCouponToTheConfirmedMember() throws Exception {
        // Fields shared by both members: eligible, usable, not yet used, and expiring after the
        // now time. So neither row is refused as ineligible or already used.
        String member = "\"familyrelation\":\"R\",\"iseligible\":\"1\",\"usable\":\"1\",\"isusecoupon\":0,"
                + "\"isactivate\":\"true\",\"isread\":\"false\",\"nowtime\":\"2026-12-10\",\"expiredtime\":\"2026-12-31\"";
        // Row 0 carries the signed-in user's own id and row 1 another member. The adapter does not
        // offer row 0 by default, which is why the tap below goes to row 1.
        server.answerPath("/family/baby/10802/v2.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":"
                + "{\"parentlist\":[{\"parentid\":\"u-4407\",\"parentname\":\"Me\"," + member + "},"
                + "{\"parentid\":\"p-4408\",\"parentname\":\"Grandma Li\"," + member + "}]}}");
        CouponList.Coupon coupon = new CouponList.Coupon();
        coupon.setCouponno("CP-77");
        coupon.setCouponname("Milk voucher");
        coupon.setClassid("c-9");
        coupon.setEligibletype("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TargetActivity.class).putExtra("couponListBean", coupon);
        // setup() runs create, start and resume, which sends the family request. The list fills
        // only once the answer is handled, so the test polls instead of asserting at once.
        final TargetActivity activity = Robolectric.buildActivity(TargetActivity.class, intent).setup().get();

        final ListView list = (ListView) activity.findViewById(R.id.listview);
        assertTrue("family not listed", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        }));
        // raw holds the request as sent for that path, so this is a plain substring check for the
        // coupon number and the class id.
        String asked = server.raw.get("/family/baby/10802/v2.0");
        assertTrue(asked, asked.contains("CP-77") && asked.contains("c-9"));

        // Builds row 1 straight from the adapter and clicks its root view, the view the adapter's
        // tap handler sits on.
        list.getAdapter().getView(1, null, list).findViewById(R.id.view_root).performClick();
        // The confirm dialog is the latest dialog shown; clicking its tv_right view is the
        // confirmation that sends the give request.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_right).performClick();

        // Waits for the /coupon request with command 12607 and returns its parsed body for the
        // field checks below.
        JSONObject sent = server.awaitBody("/coupon", 12607);
        assertEquals("CP-77", sent.getString("couponno"));
        assertEquals("p-4408", sent.getString("parentid"));
        assertEquals("s-4407", sent.getString("babyid"));
        // way is sent as a JSON number, so it is read with getInt, while the ids are strings.
        assertEquals(0, sent.getInt("way"));
        assertEquals("u-4407", sent.getString("shareparentid"));
        // The screen closes after the give request rather than at the tap, so finishing is polled
        // as well.
        assertTrue("screen not closed", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        // The result code is the screen's own give code, not the platform RESULT_OK.
        assertEquals(TargetActivity.RESULT_OK_GEI, shadowOf(activity).getResultCode());
        // The coupon comes back under arg1; only its number is compared.
        assertEquals("CP-77", ((CouponList.Coupon) shadowOf(activity).getResultIntent().getSerializableExtra("arg1")).getCouponno());
    }
}
