/*
 * Opens the detail screen with the request id in the arg1 extra against a SchoolServer fixture,
 * waits for the note to show, then checks the log row and the cancel request. The bodies the
 * server records in server.raw are the evidence for both the detail query and the cancel. setUp
 * enables ButterKnife clicks before any screen is built, and tearDown closes the server.
 */
package com.bridarex.health.takemedicine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Medicine request detail and cancel: TakeMedicineDescActivity asks
 * /health/dose/register/detail/p for the request, shows a waiting request with the child and the note, and a
 * cancel with a reason leaves as /health/dose/register/cancel with that request's id.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeMedicineDescActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        SchoolServer.enableButterKnifeClicks();   // the cancel row is an @OnClick
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aWaitingRequestIsShownAndCancelledWithItsId() throws Exception {
        // The fixture has a single operateLog entry, so the log list has exactly one row to check.
        server.answerPath("/health/dose/register/detail/p/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":"
                + "{\"id\":\"dose-7\",\"status\":0,\"studentName\":\"Tom\",\"sex\":\"male\",\"registerInfo\":"
                + "{\"requiredDoseTime\":\"05-06 12:00\",\"doseDesc\":\"After lunch\",\"photos\":[]},\"operateLog\":"
                + "[{\"operateTime\":\"05-06 08:00\",\"operatorInfo\":\"Mom\",\"actionName\":\"Registered\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeMedicineDescActivity.class).putExtra("arg1", "dose-7");
        final TakeMedicineDescActivity activity = Robolectric.buildActivity(TakeMedicineDescActivity.class, intent).setup().get();

        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView desc = (TextView) activity.findViewById(R.id.apply_tv_desc);
                return desc != null && "After lunch".equals(desc.getText().toString());
            }
        }));
        // The detail query sends the id taken from the arg1 extra.
        assertEquals("dose-7", new JSONObject(server.raw.get("/health/dose/register/detail/p/v1.0")).getString("id"));
        // the log row (item_timer_line.xml) holds the timeline and the text that LogHolder looks up
        ViewGroup logList = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.logView)).getChildAt(3);
        TextView logRow = (TextView) logList.getChildAt(0).findViewById(R.id.tv_log);
        // The row joins operateTime, operatorInfo and actionName with single spaces: 05-06 08:00,
        // Mom and Registered.
        assertEquals("05-06 08:00 Mom Registered", logRow.getText().toString());
        // A positive height shows the row was laid out, not only filled with text.
        assertTrue(logRow.getHeight() > 0);

        // The cancel row opens a dialog, and the reason typed into et_reason is sent when tv_ok is
        // clicked.
        activity.findViewById(R.id.rel_cancel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_reason)).setText("Feeling better");
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.raw.containsKey("/health/dose/register/cancel/v1.0");
            }
        }));
        // The cancel body carries the same request id as the detail query and the typed reason.
        JSONObject sent = new JSONObject(server.raw.get("/health/dose/register/cancel/v1.0"));
        assertEquals("dose-7", sent.getString("id"));
        assertEquals("Feeling better", sent.getString("reason"));
    }
}
