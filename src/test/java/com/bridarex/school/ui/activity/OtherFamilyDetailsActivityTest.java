/*
 * Drives OtherFamilyDetailsActivity the way the app opens it. A started caller activity launches
 * it through IntentBuilder, and the intent Robolectric records is replayed into a real controller.
 * The test then checks the request body captured in server.raw and the views filled from the
 * canned reply. After a recreate it checks that the profile is still shown and that exactly one
 * back-stack entry exists. The controller field is shared with tearDown, which finishes the
 * activity only when one was built.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;
import com.quatevex.common.utils.IntentBuilder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Family-member profile, another member: OtherFamilyDetailsActivity, opened from a life record
 * with the member's user id, the baby and the student id, asks /family/baby 10705 (type growth) for that member
 * and shows the name it was opened with, the member's nickname, circle nickname, experience and level.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherFamilyDetailsActivityTest {

    /**
     * answerPath keys the canned reply by this string, and raw keys the captured request body by
     * the same string, so both must match it exactly.
     */
    private static final String INFO = "/family/baby/10705/v2.0";
    private SchoolServer server;
    /**
     * Set only once the test builds the activity; tearDown checks it for null, so a test that
     * fails earlier still closes the server.
     */
    private ActivityController<OtherFamilyDetailsActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs the remaining lifecycle steps so the activity does not outlive the server,
            // which is closed right after.
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void memberIsAskedForAndShown() throws Exception {
        // The reply has returncode 10000 with the member under body.userinfo; exp is the number
        // 120, which the page is expected to show as the text "120".
        server.answerPath(INFO, "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"userinfo\":{"
                + "\"nickname\":\"Grandpa Wang\",\"parentname\":\"Wang\",\"familyrelation\":\"YY\",\"exp\":120,"
                + "\"familynick\":\"Tom's grandpa\",\"levelname\":\"Gold\",\"photourl\":\"\"}}}");
        // A started activity gives IntentBuilder a real context; shadowOf(caller) then hands back
        // the intent instead of launching it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The key is babayId as written; the childid assertion below passes only if the activity
        // reads this same key.
        IntentBuilder.with(caller, OtherFamilyDetailsActivity.class).putString("userId", "u-other-5")
                .putString("babayId", "baby-other-2").putString("studentid", "stu-9").putString("callName", "Grandpa").start();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(OtherFamilyDetailsActivity.class, intent).setup();
        final OtherFamilyDetailsActivity activity = controller.get();

        // The wait keys on the circle nickname, which comes only from the reply, so once it shows,
        // the request was sent and answered; the message lists the sent paths, so a wrong path
        // shows in the failure.
        assertTrue("sent: " + server.raw.keySet(), SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Tom's grandpa".equals(text(activity, R.id.tv_tsbbd));
            }
        }));
        JSONObject sent = new JSONObject(server.raw.get(INFO));
        assertEquals("u-other-5", sent.getString("userid"));
        assertEquals("baby-other-2", sent.getString("childid"));
        assertEquals("stu-9", sent.getString("studentid"));
        assertEquals("growth", sent.getString("type"));
        // callName comes from the intent, not from the reply, so the name view keeps the caller's
        // "Grandpa" while tv_tadxm shows the reply's nickname.
        assertEquals("Grandpa", text(activity, R.id.name));
        assertEquals("Grandpa Wang", text(activity, R.id.tv_tadxm));
        assertEquals("120", text(activity, R.id.tv_experience));
        assertEquals("Gold", text(activity, R.id.tv_level));

        // Turned: one profile page, and it still knows the member.
        controller.recreate();
        final OtherFamilyDetailsActivity turned = controller.get();
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Tom's grandpa".equals(text(turned, R.id.tv_tsbbd));
            }
        }));
        // A count other than 1 here would mean recreate left no profile fragment or added a second
        // one over the restored one.
        assertEquals(1, turned.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * Reads a view's text by id; it throws ClassCastException if the view is not a TextView and
     * NullPointerException if the id is not found.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
