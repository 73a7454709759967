/*
 * Two Robolectric tests of PersonalHomePageActivity against a LocalServer, each run with the
 * shared user id set to "user-1" and restored afterwards. The first answers the author detail
 * request and waits for the signature text. It then checks that the request named both the author
 * and the signed-in user, checks the fans count and the collapsing header's title and size, and
 * checks that the follow control posts the author as concernId. The second answers with a failure
 * return code, finds the visible page that offers a wired back control, taps it twice and expects
 * the activity to finish.
 */
package com.bridarex.parent.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * User homepage (the parent app's author page): PersonalHomePageActivity, opened as a fan's row opens it
 * ("uid"), asks /appOpenServer/author/detail for that author on behalf of the signed-in user and shows the
 * author's signature and counts, and the author's name as the title of its header; "follow" sends the author to /appOpenServer/follow/user.
 * When the author fails to load, the error page's back control leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomePageActivityTest {

    private LocalServer server;
    private ActivityController<PersonalHomePageActivity> controller;
    private String savedUserId;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedUserId = UserManager.getInstance().getUserInfo().getUserid();
        UserManager.getInstance().getUserInfo().setUserid("user-1");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UserManager.getInstance().getUserInfo().setUserid(savedUserId);
        server.close();
    }

    @Test
    public void asksForTheAuthorAndShowsThem() throws Exception {
        String path = "/appOpenServer/author/detail/v1.0";
        server.answer(path, "{\"id\":\"author-1\",\"name\":\"Dr. Wen\",\"signature\":\"Sleep, then play\",\"authorType\":1,"
                + "\"isFollow\":\"0\",\"followNumStr\":\"7\",\"fanNumStr\":\"1.2k\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class)
                .putExtra("uid", "author-1");
        controller = Robolectric.buildActivity(PersonalHomePageActivity.class, intent).setup();
        final PersonalHomePageActivity activity = controller.get();

        // waitFor's result is asserted, and the message lists the keys of the recorded bodies, so
        // a failure shows which requests the screen did send.
        assertTrue("profile not shown; sent " + server.bodies.keySet(), LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Sleep, then play".contentEquals(((TextView) activity.findViewById(R.id.view_user_signature)).getText());
            }
        }));
        String sent = server.bodies.get(path) + "?" + server.queries.get(path);
        assertTrue(sent, sent.contains("author-1") && sent.contains("user-1"));
        assertEquals("1.2k", ((TextView) activity.findViewById(R.id.fans_num_txt)).getText().toString());
        // Draining the main looper runs work posted to it before the header's title and height are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        CollapsingToolbarLayout header = (CollapsingToolbarLayout) activity.findViewById(R.id.collapse_toolbar);
        assertEquals("Dr. Wen", String.valueOf(header.getTitle()));
        // isShown alone passes for a view of zero size, so a height above zero also proves the
        // header was laid out.
        assertTrue(header.isShown() && header.getHeight() > 0);

        activity.findViewById(R.id.rtv_attention).performClick();
        assertEquals("author-1", server.awaitBody("/appOpenServer/follow/user/v1.0").getString("concernId"));
    }

    @Test
    public void aProfileThatFailsToLoadIsLeftByTheErrorPagesBack() throws Exception {
        // The failure answer goes straight into the answers map, as a full reply with returncode
        // 20001 and an empty body, instead of through answer(...).
        server.answers.put("/appOpenServer/author/detail/v1.0", "{\"returncode\":20001,\"message\":\"failed\",\"body\":{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class)
                .putExtra("uid", "author-1");
        controller = Robolectric.buildActivity(PersonalHomePageActivity.class, intent).setup();
        final PersonalHomePageActivity activity = controller.get();
        // The error page is a sibling of person_state_view, so the search walks that view's
        // parent's children.
        final ViewGroup pages = (ViewGroup) activity.findViewById(R.id.person_state_view).getParent();
        // A one-element array lets the anonymous Callable hand the found back control out, since a
        // captured local must be effectively final.
        final View[] back = new View[1];
        assertTrue("no error page", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < pages.getChildCount(); i++) {
                    View page = pages.getChildAt(i);
                    // Only a visible page counts, and a back control without a click listener is
                    // skipped, so the poll ends only once the shown page's back is wired.
                    back[0] = page.getVisibility() == View.VISIBLE ? page.findViewById(R.id.iv_title_bar_left) : null;
                    if (back[0] != null && back[0].hasOnClickListeners()) {
                        return true;
                    }
                }
                return false;
            }
        }));
        // the first back on the task's root only warns
        back[0].performClick();
        back[0].performClick();
        // isFinishing turns true as soon as finish() is called, before the controller destroys the
        // activity.
        assertTrue(activity.isFinishing());
    }
}
