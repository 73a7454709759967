/*
 * Checks the detail screen's request and summary. setUp makes a baby with a student id the current
 * one in UserManager, and tearDown clears it. The test serves the detail answer, opens the screen
 * with the date as "arg1", and waits until the status message text appears. It then checks that
 * the request carried the student id and the date, and that the date is shown in tv_time.
 */
package com.bridarex.health.check.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bridarex.R;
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

import java.util.concurrent.Callable;

/**
 * Health check detail: CheckDetailActivity, opened with a check date from the list, asks
 * /health/checkup/p/detail/v1.0 for the baby's checks of that date and shows the date and the day's summary.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckDetailActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("stu-checkd-1");
        // The request's studentId comes from this current baby, as the assert on the sent body
        // shows.
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearCurrentBaby();
        server.close();
    }

    @Test
    public void theDatesChecksAreRequestedAndItsSummaryShown() throws Exception {
        // The answer's list carries one check stage, but only statusMsg is asserted, as the day's
        // summary.
        server.answerPath("/health/checkup/p/detail/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":"
                + "{\"status\":\"1\",\"statusMsg\":\"A slight cough at noon\",\"list\":[{\"checkStage\":\"1\","
                + "\"status\":\"1\",\"symptom\":\"Cough\",\"temperature\":\"36.8\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckDetailActivity.class)
                .putExtra("arg1", "2026-03-04");
        final CheckDetailActivity activity = Robolectric.buildActivity(CheckDetailActivity.class, intent).setup().get();

        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Null-checked so a poll made before the view is present returns false instead of
                // throwing.
                TextView summary = (TextView) activity.findViewById(R.id.tv_statusMsg);
                return summary != null && "A slight cough at noon".equals(summary.getText().toString());
            }
        }));
        // The raw body sent to this path, parsed with org.json to check the fields the screen
        // filled in.
        JSONObject sent = new JSONObject(server.raw.get("/health/checkup/p/detail/v1.0"));
        assertEquals("stu-checkd-1", sent.getString("studentId"));
        assertEquals("2026-03-04", sent.getString("checkDate"));
        assertEquals("2026-03-04", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
    }
}
