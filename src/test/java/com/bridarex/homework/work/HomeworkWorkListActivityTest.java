/*
 * Runs HomeworkWorkListActivity against a SchoolServer primed per test for /Homework/13705/v1.0.
 * The test polls the adapter through rowsTitled until each page's last row appears. It then checks
 * the cursor query sent for the second page, lays the list out and taps the first row. Because
 * homeworkId and homeworkStudentId differ in every generated row, the test can tell which of the
 * two the screen sends as the cursor and which it passes on.
 */
package com.bridarex.homework.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.homework.work.bean.BaseWorkBean;
import com.bridarex.homework.work.bean.HomeworkWorkBean;
import com.bridarex.homework.work.adapter.HomeworkWorkListAdapter;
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
 * My homework submissions: HomeworkWorkListActivity asks /Homework/13705/v1.0 (GET) for the
 * first page, lists the homework rows, asks the next page with the last row's homeworkStudentId as the cursor,
 * and a tap on an unsubmitted row opens its detail page with the homework id and link.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkWorkListActivityTest {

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
     * Builds two rows whose homeworkId is 900 plus their homeworkStudentId. For example,
     * page(true, 31) gives (931, 31, "Hw 31") and (932, 32, "Hw 32").
     */
    private static String page(boolean more, int firstId) {
        return "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"isMore\":" + more + ",\"list\":["
                + "{\"homeworkId\":" + (900 + firstId) + ",\"homeworkStudentId\":" + firstId
                + ",\"title\":\"Hw " + firstId + "\",\"uri\":\"http://127.0.0.1/hw/" + firstId + "\"},"
                + "{\"homeworkId\":" + (901 + firstId) + ",\"homeworkStudentId\":" + (firstId + 1)
                + ",\"title\":\"Hw " + (firstId + 1) + "\",\"uri\":\"http://127.0.0.1/hw/" + (firstId + 1) + "\"}]}}";
    }

    /**
     * Counts only adapter entries that are homework rows; other BaseWorkBean kinds in the data,
     * such as markers, are skipped.
     */
    private static int rowsTitled(HomeworkWorkListAdapter adapter, String prefix) {
        int n = 0;
        for (BaseWorkBean bean : adapter.getDatas()) {
            if (bean instanceof HomeworkWorkBean.HomeworkWorkListBean
                    && ((HomeworkWorkBean.HomeworkWorkListBean) bean).getTitle().startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void firstPageIsShownNextPageSendsTheLastRowAsCursorAndATapOpensTheDetail() throws Exception {
        server.answerPath("/Homework/13705/v1.0", page(true, 31));
        final HomeworkWorkListActivity activity = Robolectric.buildActivity(HomeworkWorkListActivity.class).setup().get();
        SuperRecyclerView superList = (SuperRecyclerView) activity.findViewById(R.id.recyclerView);
        final HomeworkWorkListAdapter adapter = (HomeworkWorkListAdapter) superList.getAdapter();
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for "Hw 32", the page's second row, means the whole first page has
                // arrived.
                return rowsTitled(adapter, "Hw 32") >= 1;
            }
        }));

        // The second page's rows are 33 and 34, and isMore is false.
        server.answerPath("/Homework/13705/v1.0", page(false, 33));
        activity.onMoreAsked(2, 1, 1);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // "Hw 34" is the second page's last row.
                return rowsTitled(adapter, "Hw 34") >= 1;
            }
        }));
        // The cursor is the last row's homeworkStudentId (32), not its homeworkId (932).
        assertEquals("homeworkStudentId=32", server.queries.get("/Homework/13705/v1.0"));

        // The list must be measured and laid out before it has child rows to search.
        RecyclerView list = superList.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && "Hw 31".equals(title.getText().toString())) {
                row = list.getChildAt(i);
            }
        }
        // If no row titled "Hw 31" was found, row is null here and the test fails.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkDetailActivity.class.getName(), next.getComponent().getClassName());
        // 931 is 900 + 31, the homeworkId of the tapped row "Hw 31".
        assertEquals(931, next.getIntExtra("homeworkId", 0));
    }
}
