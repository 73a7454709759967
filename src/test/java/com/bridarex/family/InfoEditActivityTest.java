package com.bridarex.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;
import com.http.request.RequestConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Family member screens (old family screens: edit my own details): InfoEditActivity, opened as the older
 * "my details" screen opens it for the name ("req_code" 1001, "content" the current name), saves the typed name
 * through /group/2.2 1051 (truename) and, when the server takes it, closes with the new name as its result.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoEditActivityTest {

    private SchoolServer server;
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
    }

    @After
    public void tearDown() {
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void savesTheNameAndReturnsIt() throws Exception {
        server.answerWhole("/group/2.2", 1051, "{\"returncode\":\"10000\",\"message\":\"Saved\",\"body\":{\"integralTaskInfo\":{\"returntype\":0}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoEditActivity.class)
                .putExtra("req_code", 1001).putExtra("content", "Lin");
        final InfoEditActivity activity = Robolectric.buildActivity(InfoEditActivity.class, intent).setup().visible().get();

        EditText name = (EditText) activity.findViewById(R.id.et_name);
        assertEquals("Lin", name.getText().toString());
        name.setText("Lin Mei");
        activity.findViewById(R.id.btn_save).performClick();

        assertEquals("Lin Mei", server.awaitBody("/group/2.2", 1051).getString("truename"));
        assertTrue("the screen did not close", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Lin Mei", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
