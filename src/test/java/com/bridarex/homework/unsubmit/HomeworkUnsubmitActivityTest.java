/*
 * Runs HomeworkUnsubmitActivity against a SchoolServer that each test primes with canned JSON for
 * /Homework/13716/v1.0, then polls with SchoolServer.waitFor because the answers reach the adapter
 * asynchronously. The page helper builds two-row answers. The first test loads a page, asks for
 * the next one, checks the cursor, lays out the list and taps a row. The second test checks that
 * an empty follow-up page ends the list without hiding it.
 */
package com.bridarex.homework.unsubmit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.homework.unsubmit.adapter.HomeworkUnsubmitAdapter;
import com.bridarex.homework.work.bean.LoadEndBean;
import com.bridarex.homework.workdetail.WorkDetailActivity;
import com.bridarex.school.SchoolServer;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Unsubmitted homework: HomeworkUnsubmitActivity asks /Homework/13716/v1.0 (GET) for the
 * homework still to hand in, shows each with its title, class and teacher and deadline, asks the next page with
 * the last homeworkId, and a tap opens the homework's detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkUnsubmitActivityTest {

    /**
     * Created in setUp and closed in tearDown, so answers primed in one test never carry into the
     * next.
     */
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Builds a success body (returncode "10000") with exactly two rows, ids firstId and firstId +
     * 1. For example, page(true, 71) gives "Read 71" and "Read 72", and 72 is the id the next-page
     * request must send.
     */
    private static String page(boolean more, int firstId) {
        StringBuilder rows = new StringBuilder();
        for (int id = firstId; id < firstId + 2; id++) {
            // A comma goes before every row except the first, which keeps the JSON array valid.
            rows.append(id > firstId ? "," : "").append("{\"homeworkId\":").append(id).append(",\"title\":\"Read ")
                    .append(id).append("\",\"content\":\"Page 10\",\"className\":\"Class 3\",\"teacherName\":\"Ms Li\","
                    + "\"teacherRole\":\"(Chinese)\",\"createTime\":\"2026-05-04 09:30:00\",\"endTime\":\"05-06\","
                    + "\"detailUrl\":\"http://127.0.0.1/hw/").append(id).append("\"}");
        }
        // The boolean is concatenated as a bare true or false literal, so isMore parses as a JSON
        // boolean.
        return "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"isMore\":" + more + ",\"list\":[" + rows + "]}}";
    }

    @Test
    public void homeworkToHandInIsListedPagedByLastIdAndATapOpensIt() throws Exception {
        // Primed before the activity is built, because the test waits for the first page without
        // triggering any request itself.
        server.answerPath("/Homework/13716/v1.0", page(true, 71));
        HomeworkUnsubmitActivity activity = Robolectric.buildActivity(HomeworkUnsubmitActivity.class).setup().get();
        SuperRecyclerView superList = (SuperRecyclerView) activity.findViewById(R.id.recyclerView);
        final HomeworkUnsubmitAdapter adapter = (HomeworkUnsubmitAdapter) superList.getAdapter();
        // The first page is in only when both of its rows have reached the adapter.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getDatas().size() >= 2;
            }
        }));

        // Re-priming the same path replaces its answer, so the next request gets rows 73 and 74
        // with isMore false.
        server.answerPath("/Homework/13716/v1.0", page(false, 73));
        // Called directly instead of scrolling the list to its end.
        activity.onMoreAsked(2, 1, 1);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The cursor must be the last id of the first page: 71 and 72 were shown, so
                // "homeworkId=72".
                return "homeworkId=72".equals(server.queries.get("/Homework/13716/v1.0"));
            }
        }));

        // Without a window the RecyclerView has no child views until it is measured and laid out.
        RecyclerView list = superList.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = null;
        // If no row reads "Read 71", row stays null and the next line fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && "Read 71".equals(title.getText().toString())) {
                row = list.getChildAt(i);
            }
        }
        // Checked with contains, since the teacher's name may share the view with other text.
        assertTrue(((TextView) row.findViewById(R.id.tv_name)).getText().toString().contains("Ms Li"));
        row.performClick();
        // The intent the tap started must target WorkDetailActivity and carry the tapped row's id,
        // 71.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(71, next.getIntExtra("homeworkId", 0));
    }

    @Test
    public void anEmptyNextPageKeepsTheListShownAndEndsIt() throws Exception {
        server.answerPath("/Homework/13716/v1.0", page(true, 71));
        HomeworkUnsubmitActivity activity = Robolectric.buildActivity(HomeworkUnsubmitActivity.class).setup().get();
        SuperRecyclerView superList = (SuperRecyclerView) activity.findViewById(R.id.recyclerView);
        final HomeworkUnsubmitAdapter adapter = (HomeworkUnsubmitAdapter) superList.getAdapter();
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getDatas().size() >= 2;
            }
        }));

        // An empty list with isMore false, arriving after two rows are already shown.
        server.answerPath("/Homework/13716/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"isMore\":false,\"list\":[]}}");
        activity.onMoreAsked(2, 1, 1);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The load-end marker must be the last adapter entry.
                return adapter.getDatas().get(adapter.getDatas().size() - 1) instanceof LoadEndBean;
            }
        }));
        // The list view stays VISIBLE after the empty page, so the rows already loaded stay on
        // screen.
        assertEquals(View.VISIBLE, superList.getVisibility());
    }
}
