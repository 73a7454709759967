/*
 * Drives the teacher profile against the fake school server. Both requests are answered up front,
 * and the activity is built from an Intent carrying the same extras the address book sends. The
 * main looper is advanced past the delayed first load, and the test waits until the name and level
 * are both shown. It then checks the ids each request carried and the other labels. Last, it
 * checks that tapping the phone row starts a dial Intent with the archive's number.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Teacher profile: TeacherActivity, opened as the address book opens it (userId, userType,
 * schoolId), asks /school/userinfo/teacher 1005 (v1.0) for the teacher's archive and /scorelevel/getUserLevelInfo
 * 1213 for the level, shows name, phone, school, profile and level name, and a tap on the phone row dials it.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherActivityTest {

    /** A versioned request goes to the host without /ZTHServer. */
    private static final String ARCHIVE = "/school/userinfo/teacher/1005/v1.0";

    /**
     * Fake server that replays the canned answers and records each received body in raw.
     */
    private SchoolServer server;
    private ActivityController<TeacherActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void archiveAndLevelAreRequestedShownAndThePhoneIsDialled() throws Exception {
        // answerPath takes a full path and the whole envelope with returncode, message and body.
        // answer, used below, takes a path, a request code and only the body.
        server.answerPath(ARCHIVE, "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"username\":\"Ms Lin\","
                + "\"phone\":\"13800001005\",\"isshowphone\":1,\"graduate\":\"Normal College\","
                + "\"profile\":\"Ten years of music\"}}");
        server.answer("/scorelevel/getUserLevelInfo", 1213, "{\"userlevelinfo\":{\"levelname\":\"Gold\"}}");
        // userId and schoolId come back in the archive request, and userId and userType in the
        // level request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherActivity.class)
                .putExtra("userId", "teacher-49").putExtra("userType", "teacher").putExtra("schoolId", "school-49");
        controller = Robolectric.buildActivity(TeacherActivity.class, intent).setup();
        final TeacherActivity activity = controller.get();
        // The first load starts from the pull header 100 ms after the screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));

        final TextView name = (TextView) activity.findViewById(R.id.tv_teachername);
        final TextView level = (TextView) activity.findViewById(R.id.rtv_teacherlevel);
        // Both labels are awaited together because the two answers may arrive in either order.
        assertTrue("not shown", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Ms Lin".contentEquals(name.getText()) && "Gold".contentEquals(level.getText());
            }
        }));
        // The archive body uses the lower-case keys userid and schoolid.
        JSONObject archive = new JSONObject(server.raw.get(ARCHIVE));
        assertEquals("teacher-49", archive.getString("userid"));
        assertEquals("school-49", archive.getString("schoolid"));
        JSONObject levelBody = server.awaitBody("/scorelevel/getUserLevelInfo", 1213);
        assertEquals("teacher-49", levelBody.getString("userid"));
        assertEquals("teacher", levelBody.getString("usertype"));
        // The phone shown is the archive's phone field, the same number the dial check expects
        // below.
        assertEquals("13800001005", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("Normal College", ((TextView) activity.findViewById(R.id.tv_teacherschool)).getText().toString());
        assertEquals("Ten years of music", ((TextView) activity.findViewById(R.id.tv_teacherdes)).getText().toString());

        activity.findViewById(R.id.ll_callphone).performClick();
        // The click starts the dial Intent at once, so it is the next started activity.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The data is the tel: scheme followed by the shown number.
        assertEquals("tel:13800001005", dial.getDataString());
    }
}
