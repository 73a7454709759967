/*
 * Drives ArchivesActivity against a local SchoolServer that serves a canned teacher record on the
 * versioned 1005 path. The test waits for the request, checks the userid it carried, waits for the
 * fields to fill, counts the honour images and clicks the phone number to catch the dial intent.
 * It then clears the recorded request and fakes a downward drag on the refresh root to see the
 * same path requested again. setUp and tearDown swap the static RequestConfig.httpAddr, and setUp
 * also sets Srelogin to false before the screen opens.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.school.SchoolServer;
import com.elraro.util.PreferenceHelper;
import com.http.request.RequestConfig;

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
 * Teacher profile: ArchivesActivity, opened with the teacher's user id, asks
 * /school/userinfo/teacher 1005 for that teacher, shows name, phone, school and profile, and a tap on the phone
 * number dials it; each honour shows as a picture in the honours row; a pull down on the page asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class OldArchivesActivityTest {

    private SchoolServer server;
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        // The old BaseActivity re-logs in from saved credentials when an earlier screen left "Srelogin" set.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
    }

    @After
    public void tearDown() {
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void teacherArchiveIsRequestedShownAndDialled() throws Exception {
        // The canned answer carries two honours, which is why the honours row is expected to hold
        // exactly two children.
        server.answerPath("/school/userinfo/teacher/1005/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"username\":\"Ms Lin\",\"phone\":\"13800001005\","
                + "\"graduate\":\"Normal College\",\"profile\":\"Ten years of music\",\"honourList\":[\"Best teacher\",\"Music award\"]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArchivesActivity.class)
                .putExtra("teacher_userid", "teacher-arch-1005");
        // visible() attaches a window and the focus change is forced by hand, so the screen has a
        // focused window before any check.
        final ArchivesActivity activity = Robolectric.buildActivity(ArchivesActivity.class, intent).setup().visible().get();
        activity.onWindowFocusChanged(true);

        // A versioned request: the server sees /school/userinfo/teacher/1005/v1.0.
        final String path = "/school/userinfo/teacher/1005/v1.0";
        SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // server.raw maps a request path to its raw body string, so the request is matched
                // on the path key alone.
                return server.raw.containsKey(path);
            }
        });
        // The result of waitFor is ignored above; this assertion makes the check and lists the
        // paths that did arrive if it fails.
        assertTrue("no 1005 request; got " + server.raw.keySet(), server.raw.containsKey(path));
        JSONObject body = new JSONObject(server.raw.get(path));
        assertEquals("teacher-arch-1005", body.getString("userid"));
        final TextView name = (TextView) activity.findViewById(R.id.tv_name);
        // The views fill only after the answer arrives, so the name is polled; once it matches,
        // the other fields are read directly.
        assertTrue("archive not shown", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Ms Lin".contentEquals(name.getText());
            }
        }));
        TextView phone = (TextView) activity.findViewById(R.id.tv_sjh);
        assertEquals("13800001005", phone.getText().toString());
        assertEquals("Normal College", ((TextView) activity.findViewById(R.id.tv_byyx)).getText().toString());
        assertEquals("Ten years of music", ((TextView) activity.findViewById(R.id.tv_grjj)).getText().toString());
        LinearLayout honours = (LinearLayout) activity.findViewById(R.id.ll_rytp);
        // Two honours give two children, and only the second child is checked to be an ImageView.
        assertEquals(2, honours.getChildCount());
        assertTrue(honours.getChildAt(1) instanceof ImageView);

        phone.performClick();
        // getNextStartedActivity takes intents off Robolectric's queue in order, so the dial
        // intent must be the first one not yet taken.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800001005", dial.getDataString());

        // a pull down on the page asks for the archive again
        server.raw.remove(path);
        View page = activity.findViewById(R.id.refresh_root);
        // The drag starts near the top at y=10 and moves down to y=200, then y=400, a 390 pixel
        // pull, then lifts; all four events share downTime 0, with event times of 0, 10, 20 and 30
        // ms.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 400, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, 400, 0));
        // The key was removed before the drag, so only a fresh request made after the pull can
        // make this true.
        assertTrue("a pull asked nothing", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.raw.containsKey(path);
            }
        }));
    }
}
