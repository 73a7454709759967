/*
 * Runs the rename screen against a LocalServer, created fresh in setUp along with the screen,
 * which is launched with group "g-42", type 2 and name "Class A". The first test edits the name
 * and taps OK. It then checks the posted body as raw JSON text, waits for the screen to finish and
 * reads back its result. The second test enters only spaces and checks that no request reaches the
 * server and that a prompt toast appears.
 */
package com.bridarex.chat.chatinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Rename group (ChangeGroupNameActivity, started by the group settings with groupid, grouptype
 * and groupname): the name and its length are shown; OK sends /im/groupchat/updategroupname/v1.0 with the group
 * and the new name and returns the name to the caller; a blank name is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeGroupNameActivityTest {
    private static final String PATH = "/im/groupchat/updategroupname/v1.0";

    private LocalServer server;
    private ChangeGroupNameActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeGroupNameActivity.class)
                .putExtra("groupid", "g-42").putExtra("grouptype", 2).putExtra("groupname", "Class A");
        activity = Robolectric.buildActivity(ChangeGroupNameActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void newNameIsSentAndReturned() throws Exception {
        EditText name = (EditText) activity.findViewById(R.id.et_group_name);
        assertEquals("Class A", name.getText().toString());
        // "Class A" is seven characters, the space included, hence "7".
        assertEquals("7", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());

        name.setText("Class A parents");
        activity.findViewById(R.id.tv_right).performClick();

        JSONObject body = server.awaitBody(PATH);
        String sent = body.toJSONString();
        // Matched on the JSON text, so the quoted "2" pins grouptype to being sent as a string
        // rather than a number.
        assertTrue(sent, sent.contains("\"groupid\":\"g-42\""));
        assertTrue(sent, sent.contains("\"grouptype\":\"2\""));
        assertTrue(sent, sent.contains("\"groupname\":\"Class A parents\""));
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // Asserted again because the value returned by waitFor is not checked.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Class A parents", shadowOf(activity).getResultIntent().getStringExtra("groupname"));
    }

    @Test
    public void blankNameIsNotSent() throws Exception {
        ((EditText) activity.findViewById(R.id.et_group_name)).setText("   ");
        activity.findViewById(R.id.tv_right).performClick();
        // Gives any request the tap might start time to arrive before the server is checked for
        // the absence of the body.
        Thread.sleep(300);
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        // Three spaces count as blank, so the path never shows up in the server's recorded bodies.
        assertFalse(server.bodies.containsKey(PATH));
        assertFalse(activity.isFinishing());
        // Compared with the app string input_content, so the check follows whatever text that
        // resource holds.
        assertEquals(activity.getString(R.string.input_content), ShadowToast.getTextOfLatestToast());
    }
}
