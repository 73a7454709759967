/*
 * Checks DayOffMessageActivity against a canned 10928 reply. The first test awaits the first-page
 * request, waits for rows, lays the RecyclerView out by hand and taps the first row to check the
 * detail intent. The second test checks that a row whose notifytime falls on a different day from
 * the row above shows its date tip. Both keep the controller so tearDown can destroy the activity
 * before the server closes.
 */
package com.bridarex.dayoff_mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Leave messages: DayOffMessageActivity asks /signmanageserver/leave/appHandle 10928 for the
 * first 20 leave messages (selindex -1), lists them, and a tap opens the leave's detail by its docid.
 */
@RunWith(RobolectricTestRunner.class)
public class DayOffMessageActivityTest {

    private SchoolServer server;
    private ActivityController<DayOffMessageActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        // The controller is null when a test fails before building the activity, and the check
        // keeps tearDown from throwing on top of that failure.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void messagesAreListedAndATapOpensTheLeave() throws Exception {
        // A single message, with 31 as the server's next-page cursor.
        server.answer("/signmanageserver/leave/appHandle", 10928, "{\"selindex\":31,\"messagelist\":["
                + "{\"docid\":\"doc-msg-7\",\"leaveusername\":\"Tom\",\"status\":1,\"statusdesc\":\"Approved\","
                + "\"leaveapplicationtime\":\"2026-05-04 08:00\",\"notifytime\":\"2026-05-04 09:00\"}]}");
        controller = Robolectric.buildActivity(DayOffMessageActivity.class).setup();
        DayOffMessageActivity activity = controller.get();

        JSONObject sent = server.awaitBody("/signmanageserver/leave/appHandle", 10928);
        assertEquals(-1, sent.getInt("selindex"));
        assertEquals(20, sent.getInt("size"));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.dayoff_recyclerView);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= 1;
            }
        }));
        // Manual measure and layout create the view holders; findViewHolderForAdapterPosition
        // finds none for a list that has not been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DayOffDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("doc-msg-7", next.getStringExtra("docid"));
    }

    @Test
    public void aRowOnAnotherDayThanTheRowAboveShowsItsDate() throws Exception {
        // The two messages carry notifytimes on different days, newest first, so the second row
        // starts a new day.
        server.answer("/signmanageserver/leave/appHandle", 10928, "{\"selindex\":31,\"messagelist\":["
                + "{\"docid\":\"doc-msg-7\",\"leaveusername\":\"Tom\",\"notifytime\":\"2026-05-04 09:00:00\"},"
                + "{\"docid\":\"doc-msg-6\",\"leaveusername\":\"Amy\",\"notifytime\":\"2026-05-03 17:00:00\"}]}");
        controller = Robolectric.buildActivity(DayOffMessageActivity.class).setup();
        final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.dayoff_recyclerView);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= 2;
            }
        }));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // The date tip on the second row is expected to be visible because its day differs from
        // the first row's.
        View secondDate = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_leave_message_time_tip);
        assertEquals(View.VISIBLE, secondDate.getVisibility());
    }
}
