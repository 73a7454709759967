/*
 * Checks the class-code step of joining a school. setUp installs a current baby with a known uid
 * in UserManager. The test answers the 10052 path with one class, types a code, taps next and
 * waits until the next started activity is the check page. It then compares the captured request
 * body and the started intent's extras with the typed code and the baby's uid. tearDown clears the
 * current baby so it does not leak into other tests.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.SchoolServer;
import com.bridarex.school.model.SchoolCheckInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

/**
 * Join a school: on JoinSchoolActivity the parent types the class code and taps next; the
 * code is checked with /school/manage 10052 (as classuuid, with the baby's uid) and the answer's class opens
 * JoinSchoolCheckActivity with the baby's uid.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinSchoolActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("baby-join-1");
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearCurrentBaby();
        server.close();
    }

    @Test
    public void typedCodeIsCheckedAndTheClassOpensTheCheckPage() throws Exception {
        server.answerPath("/school/manage/10052/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":"
                + "{\"schoolname\":\"Sunny Kindergarten\",\"classname\":\"Class 3\",\"classid\":\"c-3\"}}");
        JoinSchoolActivity activity = Robolectric.buildActivity(JoinSchoolActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_school_id)).setText("CODE42");
        // The click only starts the request; the answer arrives later, which is why the started
        // activity is awaited below.
        activity.findViewById(R.id.btn_next).performClick();

        final ShadowActivity shadow = shadowOf(activity);
        final Intent[] next = new Intent[1];
        boolean opened = SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so the found intent is
                // kept in next[0] for the later assertions; a one-element array is used because
                // the anonymous Callable can only capture effectively final locals.
                next[0] = shadow.getNextStartedActivity();
                return next[0] != null && next[0].getComponent().getClassName().equals(JoinSchoolCheckActivity.class.getName());
            }
        });
        // On failure the message lists the paths the server received, which shows whether the
        // request went out at all.
        assertTrue("sent: " + server.raw.keySet(), opened);
        JSONObject sent = new JSONObject(server.raw.get("/school/manage/10052/v1.0"));
        assertEquals("CODE42", sent.getString("classuuid"));
        assertEquals("baby-join-1", sent.getString("babyuid"));
        assertEquals("baby-join-1", next[0].getStringExtra("babyuid"));
        // The class name travels inside the serialized SchoolCheckInfo extra and comes from the
        // server's classname field.
        assertEquals("Class 3", ((SchoolCheckInfo) next[0].getSerializableExtra("schoolCheckInfo")).getClassname());
    }
}
