/*
 * Builds a DingReplyAdapter on the application context and feeds it a page of two replies, an
 * empty page and one pushed reply. It then checks the order of reply ids and the texts of one
 * rendered row. The reply helper fills only the fields these checks read.
 */
package com.bridarex.ding.detail;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The replies of a ding: pages are appended in order, a reply just sent goes on top, and each row
 * shows the writer, the time ("MM-dd HH:mm") and the text.
 */
@RunWith(RobolectricTestRunner.class)
public class DingReplyAdapterTest {

    private static DReply reply(long id, String from, String sendtime, String content) {
        DReply reply = new DReply();
        reply.setReplyid(id);
        reply.setFromusername(from);
        reply.setSendtime(sendtime);
        reply.setContent(content);
        return reply;
    }

    @Test
    public void pagesAppendAndSentReplyGoesOnTop() {
        DingReplyAdapter adapter = new DingReplyAdapter(RuntimeEnvironment.getApplication());
        Calendar time = Calendar.getInstance();
        // A fixed local time whose MM-dd HH:mm rendering is checked below; the seconds and
        // milliseconds left over from now do not appear in that format.
        time.set(2018, Calendar.DECEMBER, 21, 9, 5);

        ArrayList<DReply> page = new ArrayList<>();
        page.add(reply(7, "Teacher Li", String.valueOf(time.getTimeInMillis()), "Received"));
        page.add(reply(6, "Dad", String.valueOf(time.getTimeInMillis()), "OK"));
        adapter.addData(page);
        // An empty page must change nothing, so the count stays at three.
        adapter.addData(new ArrayList<DReply>());
        // The pushed reply has a null sendtime; its row is never rendered here, so formatting of a
        // null time is not exercised.
        adapter.pushReplyItem(reply(8, "Mum", null, "On my way"));

        assertEquals(3, adapter.getCount());
        // The pushed reply comes first, then the page in its given order, with 7 before 6.
        assertEquals(8L, adapter.getItem(0).getReplyId());
        assertEquals(7L, adapter.getItem(1).getReplyId());
        assertEquals(6L, adapter.getItem(2).getReplyId());

        // Position 1 is the first page reply; the FrameLayout parent lets the row inflate with
        // layout params.
        View row = adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("Teacher Li", ((TextView) row.findViewById(R.id.replyFrom)).getText().toString());
        assertEquals("12-21 09:05", ((TextView) row.findViewById(R.id.replyTime)).getText().toString());
        assertEquals("Received", ((TextView) row.findViewById(R.id.content)).getText().toString());
    }
}
