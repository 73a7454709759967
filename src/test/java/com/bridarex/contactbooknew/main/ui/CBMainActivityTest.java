/*
 * Both tests build CBMainActivity with a current baby set in UserManager and canned answers on the
 * SchoolServer. They poll with SchoolServer.waitFor because requests complete on their own time.
 * answerTerms gives one current term, which fixes the years and term number that the detail
 * request must carry. The first test checks that request's body and the cover texts. The second
 * checks where the reminder's button leads and the follow-up request it triggers.
 */
package com.bridarex.contactbooknew.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.contactbooknew.detail.ui.CBDetailActivity;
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

import java.util.concurrent.Callable;

/**
 * Contact book by term: CBMainActivity asks /affairs/termlist for the baby's terms, then
 * /affairs/parent/detail for the current term (its years and term number), and shows the cover's school name,
 * baby, class and term.
 */
@RunWith(RobolectricTestRunner.class)
public class CBMainActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        BabyInfo baby = new BabyInfo();
        // The detail request must carry this studentid.
        baby.setStudentid("stu-cb-1");
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearCurrentBaby();
        server.close();
    }

    private void answerTerms() {
        // One current term, 2026-2027 term 1; the detail request is expected to carry these
        // fields.
        String term = "{\"termname\":\"2026 autumn\",\"current\":true,\"schoolyearstart\":2026,\"schoolyearend\":2027,\"term\":1}";
        server.answerPath("/affairs/termlist/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":"
                + "{\"currentTerm\":" + term + ",\"list\":[" + term + "]}}");
    }

    @Test
    public void currentTermDetailIsRequestedAndShownOnTheCover() throws Exception {
        answerTerms();
        // gradename and classname are given so that the joined class line can be checked.
        server.answerPath("/affairs/parent/detail/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":"
                + "{\"schoolname\":\"Sunny Kindergarten\",\"gradename\":\"Middle\",\"classname\":\"Class 3\","
                + "\"studentname\":\"Lily\",\"termname\":\"2026 autumn\",\"affairs\":[{\"commentid\":7}]}}");
        final CBMainActivity activity = Robolectric.buildActivity(CBMainActivity.class).setup().get();

        // Waiting for the detail path, not the term list, ensures that the second request of the
        // chain went out.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.raw.containsKey("/affairs/parent/detail/v1.0");
            }
        }));
        JSONObject sent = new JSONObject(server.raw.get("/affairs/parent/detail/v1.0"));
        assertEquals("stu-cb-1", sent.getString("studentid"));
        assertEquals(2026, sent.getInt("schoolyearstart"));
        assertEquals(2027, sent.getInt("schoolyearend"));
        assertEquals(1, sent.getInt("term"));

        final TextView school = (TextView) activity.findViewById(R.id.tv_school_name);
        // Its result is not asserted; if the text never arrives, the equality check below fails
        // instead.
        SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return school.getText().length() > 0;
            }
        });
        assertEquals("Sunny Kindergarten", school.getText().toString());
        assertEquals("Lily", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // Grade and class are expected joined by a hyphen: Middle and Class 3 give Middle-Class 3.
        assertEquals("Middle-Class 3", ((TextView) activity.findViewById(R.id.tv_class)).getText().toString());
        assertEquals("2026 autumn", ((TextView) activity.findViewById(R.id.tv_term)).getText().toString());
    }

    /**
     * The reminder's button opens the book at its affair: two pages (school, home) per affair, the home page
     * for a home reminder (type 1); a remark reminder (type 2) also asks the server to drop its cached copy.
     */
    @Test
    public void reminderOpensTheBookAtItsAffairPage() throws Exception {
        answerTerms();
        // Two affairs, 7 and 8; the reminder points at 8 with type 2.
        server.answerPath("/affairs/parent/detail/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":"
                + "{\"schoolname\":\"Sunny Kindergarten\",\"affairs\":[{\"commentid\":7},{\"commentid\":8}],"
                + "\"tips\":{\"commentid\":8,\"type\":2,\"info\":\"Week 2 has a remark\",\"buttoninfo\":\"View\"}}}");
        final CBMainActivity activity = Robolectric.buildActivity(CBMainActivity.class).setup().get();
        final TextView tips = (TextView) activity.findViewById(R.id.tv_tips);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Week 2 has a remark".equals(tips.getText().toString());
            }
        }));

        activity.findViewById(R.id.tv_click).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CBDetailActivity.class.getName(), next.getComponent().getClassName());
        // With two pages per affair, affair 7 holds pages 0 and 1 and affair 8 holds 2 and 3, so
        // index 2 is the school page of affair 8.
        assertEquals(2, next.getIntExtra("index", -1));
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled, because the cache drop request goes out after the tap on its own time.
                return server.raw.containsKey("/affairs/parent/deleteCache/v1.0");
            }
        }));
        assertEquals(8, new JSONObject(server.raw.get("/affairs/parent/deleteCache/v1.0")).getInt("commentid"));
    }
}
