/*
 * Checks the final join step. The test builds the check page from an intent carrying a
 * SchoolCheckInfo and a baby uid, taps the join button and waits until the activity is finishing.
 * It then reads the body sent to the 10053 path. The server is only created and closed around the
 * test, and no canned answer is registered before the tap.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;
import com.bridarex.school.model.SchoolCheckInfo;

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
 * Join a school: on the check page, 加入学校 sends /school/manage 10053 with the class under
 * classid and the baby under babyuid, and the page closes on success.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinSchoolCheckActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void joiningSendsTheClassAndTheBabyEachInItsPlace() throws Exception {
        SchoolCheckInfo info = new SchoolCheckInfo();
        info.setSchoolname("Sunny School");
        info.setClassid("c-2");
        // The extras mirror what the code-entry page passes on: the check info under
        // "schoolCheckInfo" and the uid under "babyuid".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinSchoolCheckActivity.class);
        intent.putExtra("schoolCheckInfo", info);
        intent.putExtra("babyuid", "baby-join-2");
        final JoinSchoolCheckActivity activity = Robolectric.buildActivity(JoinSchoolCheckActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_join_school).performClick();

        // Finishing is the success signal, so the body is read only after it, once the request has
        // been received.
        assertTrue("sent: " + server.raw.keySet(), SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        JSONObject sent = new JSONObject(server.raw.get("/school/manage/10053/v1.0"));
        assertEquals("c-2", sent.getString("classid"));
        assertEquals("baby-join-2", sent.getString("babyuid"));
    }
}
