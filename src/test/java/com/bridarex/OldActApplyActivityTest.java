/*
 * Drives ActApplyActivity under Robolectric against a local SchoolServer. setUp points the static
 * RequestConfig.httpAddr at that server and tearDown restores it, so every request the screen
 * makes in between lands there. The test checks the third headcount button, types a remark and
 * calls the sign-up handler. It then checks the JSON body the server recorded and that the screen
 * finishes with the success result code.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bridarex.school.SchoolServer;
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
 * Sign up for a school activity: ActApplyActivity sends /school/message/2.2 1024 with the
 * activity's msgid, the picked headcount and the remark; a 10000 answer closes the form with the success result
 * that the detail page waits for.
 */
@RunWith(RobolectricTestRunner.class)
public class OldActApplyActivityTest {

    private SchoolServer server;
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        // The shared static address is saved before it is replaced, so tearDown can put back
        // whatever value other tests expect.
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
    }

    @After
    public void tearDown() {
        // Restored before the server closes, so the static address never outlives this test's
        // server.
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void signUpSendsHeadcountAndRemarkAndReturnsSuccess() throws Exception {
        // The id goes in as an int extra, and the body check below expects the same number back as
        // an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActApplyActivity.class).putExtra("msgid", 1024088);
        final ActApplyActivity activity = Robolectric.buildActivity(ActApplyActivity.class, intent).setup().get();
        ((RadioButton) activity.findViewById(R.id.button_three)).setChecked(true);
        ((EditText) activity.findViewById(R.id.applyEt)).setText("two children");
        // Calls the click handler directly instead of performing a click on a view.
        activity.onApplyClick(null);

        JSONObject sent = server.awaitBody("/school/message/2.2", 1024);
        assertEquals(1024088, sent.getInt("msgid"));
        // With button_three checked above, the body is expected to carry a joinnumber of 3.
        assertEquals(3, sent.getInt("joinnumber"));
        assertEquals("two children", sent.getString("remark"));
        // Finishing follows the server's answer, so the state is polled through waitFor rather
        // than read once.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        assertEquals(ActApplyActivity.RESULTCODE_APPLY_SUCCESS, shadowOf(activity).getResultCode());
    }
}
