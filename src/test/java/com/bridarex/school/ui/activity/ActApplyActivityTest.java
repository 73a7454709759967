package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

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

import java.util.concurrent.Callable;

/**
 * Sign up for an activity: ActApplyActivity, opened from the activity's detail page with its
 * msgid, sends the picked number of accompanying parents and the note as /school/message/2.2 1024 and, when
 * the school accepts, closes with the success result; a second pick in the other row replaces the first.
 */
@RunWith(RobolectricTestRunner.class)
public class ActApplyActivityTest {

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
    public void pickedNumberAndNoteAreSentAndSuccessClosesWithTheResult() throws Exception {
        server.answer("/school/message/2.2", 1024, "\"ok\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActApplyActivity.class).putExtra("msgid", 321);
        final ActApplyActivity activity = Robolectric.buildActivity(ActApplyActivity.class, intent).setup().get();

        ((RadioButton) activity.findViewById(R.id.rb_five)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.rb_two)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_tips)).setText("13800138000");
        activity.findViewById(R.id.tv_apply).performClick();

        JSONObject sent = server.awaitBody("/school/message/2.2", 1024);
        assertEquals(321, sent.getInt("msgid"));
        assertEquals(2, sent.getInt("joinnumber"));
        assertEquals("13800138000", sent.getString("remark"));
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        assertEquals(ActApplyActivity.RESULTCODE_APPLY_SUCCESS, shadowOf(activity).getResultCode());
    }
}
