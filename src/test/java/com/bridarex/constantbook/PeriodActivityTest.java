/*
 * Two tests drive PeriodActivity against a SchoolServer that answers the period list path with
 * canned JSON. After setup, each test gives the window focus and then polls with
 * SchoolServer.waitFor, because the answer arrives on its own time. The first test lays the
 * RecyclerView out by hand to get real rows, taps one, and launches the detail activity from the
 * captured intent. The second checks that the empty view takes the list's exact place and size.
 */
package com.bridarex.constantbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Old contact book, "period": PeriodActivity, once its window has focus, asks /affairs 13303
 * (v1.0) for the first page of the baby's report periods (selindex -1), lists each by its name, and a tap opens
 * the period's detail page, which opens with its back control.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodActivityTest {

    /**
     * Path under which the list request's body is recorded and the canned answer is served.
     */
    private static final String LIST = "/affairs/13303/v1.0";
    private SchoolServer server;
    private ActivityController<PeriodActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void periodsAreListedAndATapOpensTheDetail() throws Exception {
        // The answer's selindex of 12 is only what the server returns; the request checked below
        // must still carry -1 for the first page.
        server.answerPath(LIST, "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"hasnext\":false,"
                + "\"selindex\":12,\"commentlist\":[{\"commentid\":701,\"contactname\":\"Spring term, week 3\","
                + "\"sign\":true}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PeriodActivity.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(PeriodActivity.class, intent).setup().windowFocusChanged(true);
        final PeriodActivity activity = controller.get();

        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertTrue("sent: " + server.raw.keySet(), SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The single period yields two or more adapter items, so the condition is >= 2
                // rather than == 1.
                return list.getAdapter().getItemCount() >= 2;
            }
        }));
        assertEquals(-1, new JSONObject(server.raw.get(LIST)).getInt("selindex"));
        // The activity was never made visible, so an exact 1080x1920 measure and layout are forced
        // to create rows before getChildAt(0).
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("Spring term, week 3", ((TextView) row.findViewById(R.id.tv_period_title)).getText().toString());

        // The tap goes to the row's viewItem child, not to the row root.
        row.findViewById(R.id.viewItem).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PeriodDetailActivity.class.getName(), next.getComponent().getClassName());
        // Launching from the captured intent gives the detail page the extras the list put in for
        // that period.
        PeriodDetailActivity detail = Robolectric.buildActivity(PeriodDetailActivity.class, next).setup().get();
        // set up past its back control: the page's own bar replaces the common title bar
        assertEquals(View.GONE, detail.mTitleHeaderBar.getVisibility());
        // isShown is true only if the view and all its ancestors are visible, so this also proves
        // the page's own bar is displayed.
        assertTrue(detail.findViewById(R.id.iv_back).isShown());
    }

    @Test
    public void anEmptyAnswerShowsTheEmptyViewInPlaceOfTheList() throws Exception {
        // An empty commentlist, and no selindex in the answer.
        server.answerPath(LIST, "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"hasnext\":false,"
                + "\"commentlist\":[]}}");
        // Built without start()'s intent, so this page runs with no extras.
        controller = Robolectric.buildActivity(PeriodActivity.class).setup().windowFocusChanged(true);
        final PeriodActivity activity = controller.get();
        final TextView message = (TextView) activity.findViewById(R.id.tvMsg);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The height check waits until the message is laid out, not just given its text.
                return "暂无数据".contentEquals(message.getText()) && message.getHeight() > 0;
            }
        }));
        View empty = activity.findViewById(R.id.viewNull);
        View list = activity.findViewById(R.id.swipeRefreshLayout);
        assertTrue(empty.isShown() && message.getParent() == empty);
        // Equal height and top mean the empty view covers exactly the area of the list it
        // replaces.
        assertEquals(list.getHeight(), empty.getHeight());
        assertEquals(list.getTop(), empty.getTop());
    }
}
