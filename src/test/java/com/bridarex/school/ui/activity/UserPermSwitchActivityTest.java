/*
 * Exercises the admin-transfer screen against the fake school server. setUp puts a signed-in user
 * and a current baby into UserManager. The test answers the family and transfer requests, waits
 * for the list and lays it out to get real rows. It clicks the one member, confirms in the dialog,
 * then checks the transfer body and that the screen finishes with RESULT_OK. tearDown restores the
 * shared UserManager state.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Old permission pages (transfer the admin role): UserPermSwitchActivity asks /family/baby
 * 10810 (v1.0) for the family grouped by permission, lists the tip, each group's title and its members; a tap on
 * a member and the confirm send /family/familyauth/transferrole/v1.0 (baby, own parent id, the member's parent
 * id), and the school's acceptance closes the screen with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPermSwitchActivityTest {

    /**
     * One string serves as the canned answer's key, the poll condition and the lookup of what was
     * sent.
     */
    private static final String TRANSFER = "/family/familyauth/transferrole/v1.0";

    private SchoolServer server;
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        // Kept so tearDown can restore the user other tests see.
        savedUser = UserManager.getInstance().getUserInfo();
        UserInfo user = new UserInfo();
        user.setUserid("u-switch-48");
        UserManager.getInstance().setUserInfo(user);
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("baby-switch-48");
        // This babyuid is sent as childId in the transfer.
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearCurrentBaby();
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void aMemberIsPickedAndTheAdminRoleIsTransferredToHim() throws Exception {
        server.answerPath("/family/baby/10810/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":"
                + "{\"content\":\"Pick the new admin\",\"qxlist\":[{\"qxname\":\"Family\",\"parentlist\":["
                + "{\"parentid\":\"p-dad-48\",\"parentname\":\"Bob\",\"relationname\":\"Dad\",\"type\":0}]}]}}");
        // Answered before the activity starts, so the server already has the reply when the
        // confirm fires.
        server.answerPath(TRANSFER, "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":\"done\"}");
        Activity activity = Robolectric.buildActivity(UserPermSwitchActivity.class).setup().get();

        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.view_family);
        assertTrue("family not listed", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One group with one member gives three items: the tip, the group title and the
                // member row.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
            }
        }));
        // The list is measured and laid out by hand at 1080x1920 so its rows exist as child views;
        // getChildAt finds nothing before layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View member = null;
        // Only the member row contains ftv_username; the tip and title rows return null and are
        // skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.ftv_username);
            if (name != null) {
                // The member text is parentname followed by relationname in brackets.
                assertEquals("Bob(Dad)", name.getText().toString());
                member = list.getChildAt(i);
            }
        }
        assertNotNull(member);

        member.performClick();
        // The click shows a confirm dialog; getLatestDialog fetches it without needing a reference
        // from the activity.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_ok).performClick();
        // The transfer is sent asynchronously after confirm, so the test polls for its path.
        assertTrue("no transfer", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.raw.containsKey(TRANSFER);
            }
        }));
        JSONObject sent = new JSONObject(server.raw.get(TRANSFER));
        assertEquals("baby-switch-48", sent.getString("childId"));
        // originalParentId is the signed-in user's userid, and targetParentId is the picked
        // member's parentid.
        assertEquals("u-switch-48", sent.getString("originalParentId"));
        assertEquals("p-dad-48", sent.getString("targetParentId"));
        // A final copy for the anonymous Callable, since activity itself is not final.
        final Activity screen = activity;
        assertTrue("not closed", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        }));
        // The result code is read from the shadow after finish has been called.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
