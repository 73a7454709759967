/*
 * Checks the invite screen against a local stub server. setUp signs in a user whose id matches one
 * of the two stubbed parents. The test builds the activity, polls until the success view shows,
 * then reads the first group's grid adapter one row at a time. tearDown puts the earlier user
 * back, so the shared UserManager carries no state into later tests, and closes the server.
 */
package com.bridarex.baby.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Invite family: InvitedFamilyActivity asks /family/group 1349 (v1.0) on opening and shows the invite text
 * and the family relations of each group, each with its relation name; the signed-in parent's own row is marked.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitedFamilyActivityTest {

    /**
     * Stub server made fresh for each test and closed in tearDown.
     */
    private SchoolServer server;
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        // Kept so tearDown can restore it, because UserManager is shared by every test in the run.
        savedUser = UserManager.getInstance().getUserInfo();
        UserInfo user = new UserInfo();
        // This id equals the second parentid in the stubbed parentlistone, and that match is what
        // makes that row the "me" row.
        user.setUserid("p-1349-me");
        UserManager.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void showsInviteTextAndRelations() throws Exception {
        // Registered before buildActivity because the page asks on opening. parentlisttwo and
        // parentlistthree are empty, so only the first grid has rows.
        server.answerPath("/family/group/1349/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{"
                + "\"content\":\"Invite the family to watch the baby grow\",\"hasvideo\":\"0\","
                + "\"parentlistone\":[{\"parentid\":\"p-1349\",\"relationname\":\"Grandma\",\"relationcode\":\"GM\",\"optype\":1,\"loginnum\":3},"
                + "{\"parentid\":\"p-1349-me\",\"relationname\":\"Mother\",\"relationcode\":\"MM\",\"optype\":1,\"loginnum\":9}],"
                + "\"parentlisttwo\":[],\"parentlistthree\":[]}}");
        final InvitedFamilyActivity activity = Robolectric.buildActivity(InvitedFamilyActivity.class).setup().get();

        // The answer is handled asynchronously, so the test polls for viewSuccess instead of
        // asserting right after setup().
        assertTrue("invite page not shown", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.viewSuccess).getVisibility() == View.VISIBLE;
            }
        }));
        assertEquals("Invite the family to watch the baby grow",
                ((TextView) activity.findViewById(R.id.tvTopMsg)).getText().toString());
        GridView one = (GridView) activity.findViewById(R.id.scrollOneView);
        assertEquals(2, one.getAdapter().getCount());
        // A null convertView asks the adapter to build a new row, so each row is checked on its
        // own view.
        View other = one.getAdapter().getView(0, null, one);
        assertEquals("Grandma", ((TextView) other.findViewById(R.id.tvRelation)).getText().toString());
        // Row 0's parentid p-1349 differs from the signed-in p-1349-me, so its me badge stays
        // GONE. Row 1 matches and shows the badge.
        assertEquals(View.GONE, other.findViewById(R.id.tvHeadMe).getVisibility());
        View mine = one.getAdapter().getView(1, null, one);
        assertEquals("Mother", ((TextView) mine.findViewById(R.id.tvRelation)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tvHeadMe).getVisibility());
    }
}
