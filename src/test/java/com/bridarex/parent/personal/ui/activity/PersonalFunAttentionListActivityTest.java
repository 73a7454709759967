/*
 * Runs PersonalFunAttentionListActivity in Robolectric against a LocalServer, with the shared user
 * id swapped in before the test and put back after it. The screen is started as a fans list for
 * one author. The test waits for the answered fan to appear as the list's first bound row, then
 * checks that the request carried the author id. Last, it checks that tapping that row starts
 * PersonalHomePageActivity with the fan's id under "uid".
 */
package com.bridarex.parent.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Fans and following lists: an author's fans list asks /appOpenServer/follow/getFansList for
 * that author, lists the fans, and a fan's row opens that fan's home page.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalFunAttentionListActivityTest {

    private LocalServer server;
    private ActivityController<PersonalFunAttentionListActivity> controller;
    private String savedUserId;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // The user id lives on the shared UserManager singleton, so the earlier value is kept for
        // tearDown; without this, later tests would run as this test's user.
        savedUserId = UserManager.getInstance().getUserInfo().getUserid();
        UserManager.getInstance().getUserInfo().setUserid("pb10b-me");
    }

    @After
    public void tearDown() {
        // controller stays null if setup failed before the activity was built, so only a built
        // screen is torn down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UserManager.getInstance().getUserInfo().setUserid(savedUserId);
        server.close();
    }

    @Test
    public void fansAreListedAndOpenTheirPage() throws Exception {
        String path = "/appOpenServer/follow/getFansList/v1.0";
        server.answer(path, "{\"data\":[{\"userId\":\"pb10b-fan\",\"nickname\":\"Ann\",\"userType\":1,\"followStatus\":0}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalFunAttentionListActivity.class)
                .putExtra(PersonalFunAttentionListActivity.IS_FANS_LIST, true)
                .putExtra(PersonalFunAttentionListActivity.CONCERN_ID, "pb10b-author")
                .putExtra(PersonalFunAttentionListActivity.CONCERN_TYPE, 2);
        controller = Robolectric.buildActivity(PersonalFunAttentionListActivity.class, intent).setup();
        final PersonalFunAttentionListActivity activity = controller.get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);

        // The list fills only after the answer arrives, so the test polls until the adapter has a
        // row and row 0 is bound to a view holder; the click below needs that holder.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                        && list.findViewHolderForAdapterPosition(0) != null;
            }
        });
        assertNotNull("no request to " + path + "; got " + server.bodies.keySet(), server.bodies.get(path));
        // The author id may travel in the body or in the query string, so both are joined with "?"
        // and searched together.
        String sent = server.bodies.get(path) + "?" + server.queries.get(path);
        assertTrue(sent, sent.contains("pb10b-author"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PersonalHomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pb10b-fan", next.getStringExtra("uid"));
    }
}
