/*
 * Sets a signed-in user and a current baby on the UserManager singleton, then follows one role
 * from PermissionManagerActivity into PermissionUsersActivity in a single test. Along the way it
 * checks the rolelist request body, the role row's text, the intent a tap starts, and the
 * updateroleuser body after the second user is tapped and Save is pressed. setUp saves the
 * previous user and tearDown restores it and clears the baby, so other tests sharing the singleton
 * keep their own state. Each page's fragment is found by type in its fragment manager.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SchoolServer;
import com.bridarex.school.bean.PermissionItem;
import com.bridarex.school.ui.fragment.PermissionManagerFragment;
import com.bridarex.school.ui.fragment.PermissionUsersFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * Role permissions: PermissionManagerActivity asks /family/familyauth/rolelist for the
 * baby's roles (child and parent ids), shows each role with the names of its authorised users only, and a tap
 * opens the role's users page with the role, where both users show and a tap grants one (Save sends the granted).
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerActivityTest {

    private SchoolServer server;
    /**
     * UserManager is process-wide and the test replaces its user, so the earlier one is kept here
     * for tearDown.
     */
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedUser = UserManager.getInstance().getUserInfo();
        UserInfo user = new UserInfo();
        user.setUserid("u-perm-1");
        // These ids are what the request must carry: the userid becomes parentId and the babyuid
        // becomes childId in the rolelist body.
        UserManager.getInstance().setUserInfo(user);
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("baby-perm-1");
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearCurrentBaby();
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    @Config(qualifiers = "h1000dp") // room for both users
    public void rolesAreListedWithTheirAuthorisedUsersAndATapOpensTheRole() throws Exception {
        // One role with two users, authed 1 for p1 and authed 0 for p2, so the row names only the
        // first user while the users page shows both.
        server.answerPath("/family/familyauth/rolelist/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":"
                + "{\"rolelist\":[{\"roleId\":\"r-7\",\"roleName\":\"Pick-up\",\"roleUsers\":["
                + "{\"parentId\":\"p1\",\"parentName\":\"Ann\",\"relationName\":\"Mum\",\"authed\":1},"
                + "{\"parentId\":\"p2\",\"parentName\":\"Bob\",\"relationName\":\"Dad\",\"authed\":0}]}]}}");
        PermissionManagerActivity activity = Robolectric.buildActivity(PermissionManagerActivity.class).setup().get();
        PermissionManagerFragment fragment = null;
        // Keeps the last PermissionManagerFragment found; if none is attached, roles stays null
        // and the wait below throws NullPointerException.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PermissionManagerFragment) {
                fragment = (PermissionManagerFragment) f;
            }
        }
        final PermissionManagerFragment roles = fragment;
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getDataCount counts the roles taken from the reply, so 1 means the single role
                // has arrived.
                return roles.getAdapter().getDataCount() == 1;
            }
        }));
        JSONObject sent = new JSONObject(server.raw.get("/family/familyauth/rolelist/v1.0"));
        assertEquals("baby-perm-1", sent.getString("childId"));
        assertEquals("u-perm-1", sent.getString("parentId"));

        RecyclerView list = roles.getRecyclerView();
        // Measuring and laying out at exactly 1080 by 1920 makes the list create its row views
        // before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = null;
        // Picks a child that holds the permission title; children without that view are passed
        // over, and the last match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_permission_title) != null) {
                row = list.getChildAt(i);
            }
        }
        assertEquals("Pick-up", ((TextView) row.findViewById(R.id.tv_permission_title)).getText().toString());
        String users = ((TextView) row.findViewById(R.id.tv_permission_user)).getText().toString();
        // Both halves matter: the row must name the authorised user and must leave out the one
        // with authed 0.
        assertTrue(users, users.contains("Ann") && !users.contains("Bob"));

        // Under Robolectric the tap does not launch anything; getNextStartedActivity returns the
        // intent that was recorded.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionUsersActivity.class.getName(), next.getComponent().getClassName());
        // arg1 carries the role as a Parcelable PermissionItem, whose roleId must be the tapped
        // role's id.
        assertEquals("r-7", ((PermissionItem) next.getParcelableExtra("arg1")).getRoleId());

        // The role's users page lists both users, one row each; a tap on Bob grants him and Save sends both.
        PermissionUsersActivity usersPage = Robolectric.buildActivity(PermissionUsersActivity.class, next).setup().get();
        // As on the first page, the fragment is found by type among those the activity attached.
        PermissionUsersFragment usersFragment = null;
        for (Fragment f : usersPage.getSupportFragmentManager().getFragments()) {
            if (f instanceof PermissionUsersFragment) {
                usersFragment = (PermissionUsersFragment) f;
            }
        }
        final RecyclerView userList = usersFragment.getRecyclerView();
        assertTrue("second user not shown", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The second row must exist, have a real height and end inside the list, which the
                // h1000dp qualifier leaves room for; otherwise the row might not be created or
                // would fall below the list.
                return userList.getChildCount() == 2 && userList.getChildAt(1).getHeight() > 0
                        && userList.getChildAt(1).getBottom() <= userList.getHeight();
            }
        }));
        View bob = userList.getChildAt(1);
        // The title is parentName followed directly by relationName with no separator.
        assertEquals("BobDad", ((TextView) bob.findViewById(R.id.tv_user_title)).getText().toString());
        bob.performClick();
        usersFragment.getView().findViewById(R.id.tv_right).performClick();
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.raw.containsKey("/family/familyauth/updateroleuser/v1.0");
            }
        }));
        JSONObject update = new JSONObject(server.raw.get("/family/familyauth/updateroleuser/v1.0"));
        assertEquals("r-7", update.getString("roleId"));
        // parentIds holds the granted ids in list order: p1, which was already authorised, then
        // the newly tapped p2; the string form is compared, so order and quoting must match
        // exactly.
        assertEquals("[\"p1\",\"p2\"]", update.getJSONArray("parentIds").toString());
    }
}
