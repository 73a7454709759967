/*
 * Checks the weekly recipe screen in both of its layouts against a local SchoolServer answering
 * /message 1190. The table case then taps the left header control and reads the start date sent
 * with /message 1191, which must be the Monday of the previous week. The picture case checks only
 * the time range text and that the image layout is shown. Lists and text are polled because they
 * fill only after the answer is handled.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.BabyRecipeInfo;
import com.bridarex.school.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Weekly recipe: BabyRecipeActivity asks /message 1190 for the current week's recipe; a table
 * recipe lists each day with the meals it shows (show 1), a picture recipe shows its time range, and "last week"
 * asks /message 1191 for the week that starts on the Monday before.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyRecipeActivityTest {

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
    public void tableRecipeListsTheShownMealsAndLastWeekStartsOnMonday() throws Exception {
        // 2026-05-06 is a Wednesday.
        server.answer("/message", 1190, "{\"currentmode\":1,\"currentdate\":\"2026-05-06\",\"textinfolist\":["
                + "{\"id\":1,\"date\":\"2026-05-06\",\"weekstr\":\"Wed\",\"contentlist\":["
                + "{\"type\":1,\"show\":1,\"content\":\"Rice porridge\",\"picurls\":\"\"},"
                + "{\"type\":3,\"show\":0,\"content\":\"Hidden lunch\",\"picurls\":\"\"}]}]}");
        // The single day has two meals but only the first has show 1, so the list ends with two
        // rows: the day heading and the rice porridge row, the hidden lunch being left out.
        final BabyRecipeActivity activity = Robolectric.buildActivity(BabyRecipeActivity.class).setup().get();

        // Awaiting the request first confirms the load has started before the list is polled.
        server.awaitBody("/message", 1190);
        final ListView meals = (ListView) activity.findViewById(R.id.lv_listview_course);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return meals.getAdapter() != null && meals.getAdapter().getCount() == 2;
            }
        }));
        // Index 1 is the first meal row, after the day heading at index 0.
        assertEquals("Rice porridge", ((BabyRecipeInfo) meals.getAdapter().getItem(1)).getContent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_text).getVisibility());

        activity.findViewById(R.id.tv_left).performClick();
        // From currentdate 2026-05-06 the week's Monday is 2026-05-04, and the Monday seven days
        // earlier is 2026-04-27, the start date the 1191 request must carry.
        assertEquals("2026-04-27", server.awaitBody("/message", 1191).getString("startdate"));
    }

    @Test
    public void pictureRecipeShowsItsTimeRange() throws Exception {
        server.answer("/message", 1190, "{\"currentmode\":2,\"currentdate\":\"2026-05-06\",\"imginfo\":"
                + "{\"starttime\":\"2026-05-04\",\"endtime\":\"2026-05-08\",\"imgurl\":\"\"}}");
        final BabyRecipeActivity activity = Robolectric.buildActivity(BabyRecipeActivity.class).setup().get();

        server.awaitBody("/message", 1190);
        final TextView time = (TextView) activity.findViewById(R.id.tv_image_time);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // contains rather than equals, so any label text around the range does not fail
                // the check.
                return time.getText().toString().contains("2026-05-04 ~ 2026-05-08");
            }
        }));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_image).getVisibility());
    }
}
